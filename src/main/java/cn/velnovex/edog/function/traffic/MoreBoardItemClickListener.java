/*
 * Opens the detail screen for a clicked board, taking the id from the first comma-separated field
 * and the title from the sixth.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项单击事件监听器
 */
class MoreBoardItemClickListener implements AdapterView.OnItemClickListener {
	
	final MoreBoardActivity activity;

	MoreBoardItemClickListener(MoreBoardActivity moreBoardActivity) {
		super();
		this.activity = moreBoardActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		String board = this.activity.boardItems.get(position);
		String[] parts = board.split(",");
		
		// The id goes into a static field, not the intent, so it must be set before startActivity.
		// For example, "12,a,b,c,d,Ring Road" gives id 12.
		MoreBoardDetailActivity.setBoardId(Integer.valueOf(parts[0]));
		Intent intent = new Intent();
		intent.setClass(this.activity, MoreBoardDetailActivity.class);
		intent.putExtra("title", parts[5]);
		this.activity.startActivity(intent);
	}

}
