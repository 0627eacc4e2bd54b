/*
 * Keeps at most one styled dialog at a time in static fields and shows it as a timed toast. Each
 * show method calls buildDialog, which closes any dialog on screen and drops its pending
 * auto-close. It then posts the show 10 ms later and, when showTime is positive, starts the
 * countdown ring and posts an auto-close task showTime + 10 ms later. Those tasks and the default
 * button listeners end in dismissDialog and resetDialog, which drop every view reference. The
 * handlers come from new Handler(), so the first call must be on a thread with a Looper.
 */
package cn.velnovex.edog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnovex.edog.widget.CircleProgress;
import cn.velnovex.edog.widget.CustomDialog;
import cn.velnovex.edoglite.R;

/**
 * 自定义对话框风格的 Toast
 */
public class DialogManager {
	/**
	 * Package-visible so the show and auto-close tasks can reach it; set to null by every reset.
	 */
	static CustomDialog dialog = null;
	private static ImageView iconView = null;
	private static TextView titleView = null;
	private static TextView messageView = null;
	private static RelativeLayout container = null;
	private static Button rightButton = null;
	/**
	 * Package-visible so the auto-close tasks can click it; looked up again for every new dialog.
	 */
	static Button leftButton = null;
	/**
	 * Set back to 193 before each build and passed as the dialog height, next to a fixed width of
	 * 320.
	 */
	private static float dialogHeight = 193.0f;
	private static float dialogPadding = 20.0f;
	private static CircleProgress progressView = null;
	private static Handler showHandler = null;
	private static Handler dismissHandler = null;
	/**
	 * The one pending auto-close task. removeCallbacks only finds the instance that was posted,
	 * which is why buildDialog removes it before a show method stores a new one.
	 */
	private static Runnable dismissRunnable = null;

	/**
	 * Posts dismissRunnable showTime + 10 ms ahead, so it runs after the show posted at 10 ms; for
	 * showTime 3000 it runs at 3010 ms.
	 */
	public static void scheduleDismiss(int showTime) {
		try {
			if (dismissHandler == null) {
				dismissHandler = new Handler();
			}
			dismissHandler.postDelayed(dismissRunnable, showTime + 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Showing is posted 10 ms later rather than done inline; ShowManagedDialogTask reposts itself if
	 * show throws.
	 */
	static void scheduleShow() {
		try {
			if (showHandler == null) {
				showHandler = new Handler();
			}
			showHandler.postDelayed(new ShowManagedDialogTask(), 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ring is reset and stopped first so a countdown left over from an earlier dialog does not
	 * carry on. The countdown is in whole seconds: 2500 ms gives 2, and anything under 1000 ms
	 * gives 0.
	 */
	private static void showProgress(int showTime) {
		try {
			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
				progressView.resetProgress();
				progressView.stopProgress();
				progressView.startCountdown(showTime / 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One-button message labelled with app_ok; with no listener that button just closes the
	 * dialog. With showTime 0 or less the dialog stays until closed.
	 */
	public static void showMessage(Context context, CharSequence title,
			CharSequence message, int showTime) {
		try {
			// Showing a window on a finishing activity fails, so the call is dropped.
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			buildDialog(context, null, title, message,
					context.getResources().getString(R.string.app_ok), null,
					null, null, true, null);
			// buildDialog leaves dialog null when it fails before creating the dialog, so nothing
			// is scheduled then.
			if (dialog != null) {
				scheduleShow();
				if (showTime > 0) {
					showProgress(showTime);
					dismissRunnable = new DismissOnlyTask();
					scheduleDismiss(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like showMessage but with a caller-chosen label and listener; on timeout the left button is
	 * clicked, so the listener runs as if tapped.
	 */
	public static void showButtonDialog(Context context, CharSequence title,
			CharSequence message, CharSequence btnName, View.OnClickListener ocl,
			int showTime) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			buildDialog(context, null, title, message, btnName, null, ocl, null,
					true, null);
			if (dialog != null) {
				scheduleShow();
				if (showTime > 0) {
					showProgress(showTime);
					dismissRunnable = new LeftClickDismissTask();
					scheduleDismiss(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as showButtonDialog, but the caller decides whether back-key cancel is allowed and
	 * receives the cancel callback.
	 */
	public static void showButtonDialogCancelable(Context context,
			CharSequence title, CharSequence message, CharSequence btnName,
			View.OnClickListener ocl, boolean cancelable,
			DialogInterface.OnCancelListener dloc, int showTime) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			buildDialog(context, null, title, message, btnName, null, ocl,
					null, cancelable, dloc);
			if (dialog != null) {
				scheduleShow();
				if (showTime > 0) {
					showProgress(showTime);
					dismissRunnable = new CancelableLeftClickDismissTask();
					scheduleDismiss(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two buttons, always cancelable with no cancel listener; on timeout the left button is
	 * clicked.
	 */
	public static void showTwoButtonDialog(Context context, CharSequence title,
			CharSequence message, CharSequence btnNamel, CharSequence btnNameR,
			View.OnClickListener oclL, View.OnClickListener oclR, int showTime) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			buildDialog(context, null, title, message, btnNamel, btnNameR,
					oclL, oclR, true, null);
			if (dialog != null) {
				scheduleShow();
				if (showTime > 0) {
					showProgress(showTime);
					dismissRunnable = new TwoButtonLeftClickDismissTask();
					scheduleDismiss(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button form with caller control over cancel; the timeout also clicks the left button.
	 */
	public static void showTwoButtonDialogCancelable(Context context,
			CharSequence title, CharSequence message, CharSequence btnNamel,
			CharSequence btnNameR, View.OnClickListener oclL,
			View.OnClickListener oclR, boolean cancelable,
			DialogInterface.OnCancelListener dloc, int showTime) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			buildDialog(context, null, title, message, btnNamel, btnNameR,
					oclL, oclR, cancelable, dloc);
			if (dialog != null) {
				scheduleShow();
				if (showTime > 0) {
					showProgress(showTime);
					dismissRunnable = new CancelableTwoButtonLeftClickDismissTask();
					scheduleDismiss(showTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the parent of an embedded child activity, so the dialog is attached to the top-level
	 * window.
	 */
	private static Activity getRootActivity(Activity a) {
		if (a.getParent() != null) {
			return a.getParent();
		} else {
			return a;
		}
	}

	/**
	 * Builds and fills the new dialog and returns the shared field. A context that is not an
	 * Activity throws at the cast after the reset; the exception is caught and dialog stays null.
	 */
	private static CustomDialog buildDialog(Context context, Drawable iconDrawable,
			CharSequence title, CharSequence message, CharSequence btnNamel,
			CharSequence btnNameR, View.OnClickListener oclL,
			View.OnClickListener oclR, boolean cancelable,
			DialogInterface.OnCancelListener dloc) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return null;
				}
			}
			// Any pending auto-close is dropped, and a dialog already on screen is closed first.
			if (dismissHandler != null) {
				dismissHandler.removeCallbacks(dismissRunnable);
			}
			if (dialog != null && dialog.isShowing()) {
				dismissDialog();
				resetDialog();
			}

			// Runs even when nothing was showing, so a dialog that was built but never shown is
			// dropped too.
			resetDialog();
			dialogHeight = 193.0f;
			dialog = new CustomDialog(
					getRootActivity((Activity) context),
					320,
					(int) dialogHeight,
					R.layout.layout_dialog, R.style.Theme_dialog);
			// Right after the reset these fields are all null, so each view is looked up in the
			// new dialog's layout.
			if (iconView == null) {
				iconView = (ImageView) dialog.findViewById(R.id.iv_icon);
			}
			if (titleView == null) {
				titleView = (TextView) dialog.findViewById(R.id.title);
			}
			if (messageView == null) {
				messageView = (TextView) dialog.findViewById(R.id.message);
			}
			if (leftButton == null) {
				leftButton = (Button) dialog.findViewById(R.id.btn_left);
			}
			if (rightButton == null) {
				rightButton = (Button) dialog.findViewById(R.id.btn_right);
			}
			if (progressView == null) {
				progressView = (CircleProgress) dialog
						.findViewById(R.id.circleProgress);
			}
			// Hidden by default; only showProgress makes it visible.
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}

			if (iconDrawable != null
					&& iconDrawable instanceof Drawable) {
				iconView.setImageDrawable(iconDrawable);
			} else {
				iconView.setImageDrawable(null);
			}

			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setText("");
			}
			if (message != null) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText("");
			}

			// A null or empty label hides the button; otherwise the label and the given listener
			// are set.
			if (btnNamel == null || "".equals(btnNamel)) {
				leftButton.setText("");
				leftButton.setVisibility(View.GONE);
			} else {
				leftButton.setText(btnNamel);
				leftButton.setOnClickListener(oclL);
			}

			if (btnNameR == null || "".equals(btnNameR)) {
				rightButton.setText("");
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setText(btnNameR);
				rightButton.setOnClickListener(oclR);
			}

			// A missing listener becomes a plain close, even on a hidden button, so an auto-close
			// click on it still closes the dialog.
			if (oclL == null) {
				leftButton.setOnClickListener(new DismissClickListener());
			}
			if (oclR == null) {
				rightButton.setOnClickListener(new RightDismissClickListener());
			}

			// A cancel listener is attached only when the dialog can be cancelled.
			dialog.setCancelable(cancelable);
			if (cancelable) {
				dialog.setOnCancelListener(dloc);
			} else {
				dialog.setOnCancelListener(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Unlike dismissDialog, Dialog.cancel also fires the OnCancelListener set in buildDialog.
	 * Either way the pending auto-close is dropped and the fields are cleared.
	 */
	public static void cancelDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				if (dismissHandler != null) {
					dismissHandler.removeCallbacks(dismissRunnable);
				}
				dialog.cancel();
				resetDialog();
			} else {
				resetDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes without firing the cancel listener; the fields are cleared even when nothing is
	 * showing.
	 */
	public static void dismissDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				if (dismissHandler != null) {
					dismissHandler.removeCallbacks(dismissRunnable);
				}
				dialog.dismiss();
				resetDialog();
			} else {
				resetDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the references only and does not close the window; a dialog still on screen stays
	 * there but can no longer be reached through these fields.
	 */
	static void resetDialog() {
		try {
			dialog = null;
			iconView = null;
			titleView = null;
			messageView = null;
			if (container != null) {
				container.removeAllViews();
				container = null;
			}
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
				progressView.stopProgress();
				progressView = null;
			}
			leftButton = null;
			rightButton = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only while a built dialog is on screen.
	 */
	public static boolean isDialogShowing() {
		if (dialog != null && dialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}
}
