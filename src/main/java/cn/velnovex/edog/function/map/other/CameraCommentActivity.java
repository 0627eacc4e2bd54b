/*
 * Screen for writing a comment on a point. It reads the point id from the "pid" extra, using -1
 * when the extra is absent. The title bar has a back button and a publish button, each handled by
 * its own listener class. The back key finishes with animation and then passes the event to the
 * superclass.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edoglite.R;

public class CameraCommentActivity extends BaseActivity {
	int pointId = -1;
	EditText commentInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayoutId(R.layout.comment);

		Intent intent = getIntent();
		pointId = intent.getIntExtra("pid", -1);

		this.setupToolbar();
	}
	
	private void setupToolbar() {
		// The input field is looked up together with the title bar setup, before the listeners are
		// attached.
		commentInput = (EditText) findViewById(R.id.et_newchat);
		
		this.showLeftButton(); // 标题栏设置
		this.setLeftButtonRes(R.string.string_back);
		this.setTitleResource(R.string.comments);

		this.showRightButton();
		this.getRightButton().setText(R.string.published);
		
		this.setLeftClickListener(new CameraCommentClickListener(this));
		this.setRightClickListener(new CameraCommentSubmitListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            this.finishWithAnimation();
	            break;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
