/*
 * Shows a centered, focusable popup of share buttons and tracks it through static fields, so every
 * caller shares one popup. toggle() either builds a new instance and shows it or dismisses the
 * current one. Every item button sends its view id to the ItemSelectionListener. The close button
 * and any other dismissal reset the statics.
 */
package cn.velnovex.edog.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

public class SharePopupMenu {
	/**
	 * 是否正在显示
	 */
	private static boolean shown = false;

	/**
	 * Shared by all instances and cleared on dismissal; toggle() checks instance to choose between
	 * opening and closing.
	 */
	volatile static PopupWindow popupWindow = null;
	volatile static SharePopupMenu instance = null;

	ItemSelectionListener listener = null;
	private Activity activity = null;

	private View.OnClickListener itemClickListener = new ShareItemClickListener(
			this);

	public SharePopupMenu(Activity activity, ItemSelectionListener listener) {
		this.listener = listener;
		this.activity = activity;
	}

	public static boolean isShowing() {
		return shown;
	}

	/**
	 * shown is set even when popupWindow already exists, and in that case nothing is rebuilt or
	 * shown again.
	 */
	private void show(View parent) {
		shown = true;

		if (popupWindow == null) {
			View contentView = this.activity.getLayoutInflater().inflate(
					R.layout.popup_menu_share_pnt, null);
			popupWindow = new PopupWindow(this.activity);

			Resources res = activity.getResources();

			// A background drawable lets the PopupWindow close on an outside touch or the back
			// key, which then fires PopupDismissListener.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			int width = res
					.getDimensionPixelSize(R.dimen.page_window_width);
			int height = res
					.getDimensionPixelSize(R.dimen.page_window_height);
			popupWindow.setWidth(width);
			popupWindow.setHeight(height);
			popupWindow.setContentView(contentView);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);

			// show popup windows
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			Logger.logMessage("content View " + contentView);

			// All seven item views share one listener and are told apart by view id.
			contentView.findViewById(R.id.btn_add_camera).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.btn_add_accident_prone)
					.setOnClickListener(itemClickListener);
			contentView.findViewById(R.id.btn_add_congestion)
					.setOnClickListener(itemClickListener);
			contentView.findViewById(R.id.btn_add_construction)
					.setOnClickListener(itemClickListener);
			contentView.findViewById(R.id.btn_add_drunk_driving)
					.setOnClickListener(itemClickListener);
			contentView.findViewById(R.id.btn_add_illegal_parking)
					.setOnClickListener(itemClickListener);
			contentView.findViewById(R.id.linearlayout_sendmoodmsg)
					.setOnClickListener(itemClickListener);

			contentView.findViewById(R.id.btn_close_window).setOnClickListener(
					new PopupCloseClickListener(this));
		}
	}

	public static void dismiss() {
		// The flag is reset even if the popup is already closed.
		shown = false;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			instance = null;
		}
	}

	public synchronized static void toggle(Activity activity,
			ItemSelectionListener itemSelectionListener, View parent) {
		// After an outside-touch dismissal instance is null, so the next call opens a new popup
		// even though shown is still true.
		if (instance == null || !isShowing()) {
			instance = new SharePopupMenu(activity, itemSelectionListener);
			instance.show(parent);
		} else {
			dismiss();
		}
	}
}
