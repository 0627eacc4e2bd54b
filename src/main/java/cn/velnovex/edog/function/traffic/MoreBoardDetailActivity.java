/*
 * Shows one traffic board picture fetched by id. The id comes from a static field that the list's
 * item click sets before starting this activity, and the title comes from the intent's title
 * extra. requestBoard schedules a delayed loading dialog and starts the fetch. BoardPicCallback
 * posts the outcome to handler, which draws the picture or shows a toast. The cancelled flag, set
 * by onStop or a dialog cancel, makes late replies be ignored.
 */
package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

public class MoreBoardDetailActivity extends BaseActivity {

	ImageView boardImage;
	private HorizontalScrollView boardScroll;

	
	private RequestCallback picCallback;
	boolean cancelled = false;
	Handler handler;
	private Runnable loadingRunnable;
	protected DialogInterface.OnCancelListener cancelListener;
	private static int boardId = 0;

	public static void setBoardId(int id) {
		boardId = id;
	}

	public MoreBoardDetailActivity() {
		super();
		// The Handler binds to the looper of the thread that constructs the activity, so messages
		// are handled there.
		handler = new Handler(new BoardDetailHandlerCallback(this));
		picCallback = new BoardPicCallback(this);
		loadingRunnable = new LoadingDialogRunnable(this);
		cancelListener = new BoardDetailCancelListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayoutId(R.layout.layout_traffic_board);

		setupToolbar();
		bindViews();

		loadBoard();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void loadBoard() {
		requestBoard(boardId);
	}

	private void setupToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleText(getIntent().getStringExtra("title"));
		setLeftClickListener(new MoreBoardDetailClickListener(this));
	}

	private void requestBoard(int id) {
		// With a 100 ms delay, a reply handled sooner removes the runnable before the dialog
		// appears.
		handler.postDelayed(loadingRunnable, 100);
		cancelled = false;
		TrafficApi.getInstance().fetchBoardPic(this, id, picCallback);
	}

	private void bindViews() {
		boardImage = (ImageView) findViewById(R.id.iv_board);
		boardScroll = (HorizontalScrollView) findViewById(R.id.hsv_board);
	}

	final void dismissLoading() {
		handler.removeCallbacks(loadingRunnable);
		ProgressDialogHelper.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissLoading();
		cancelled = true;
	}

}
