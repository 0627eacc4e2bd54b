/*
 * Shows one app-wide progress dialog, held in static fields along with its message view and
 * progress bar. Each show call dismisses and clears the previous dialog and builds a new
 * CustomDialog owned by the root activity. It then sets the text, an optional spinner drawable and
 * a cancel listener, and posts ShowDialogTask to display the dialog 10 ms later. The timed
 * variants also post a task that dismisses and clears everything 10 ms after the given delay.
 * Calls need a thread with a Looper, since new Handler() binds to the calling thread.
 */
package cn.velnovex.edog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnovex.edog.widget.CustomDialog;
import cn.velnovex.edoglite.R;

public class ProgressDialogHelper {
	private static TextView messageView = null;
	private static ProgressBar progressBar = null;
	static CustomDialog dialog = null;
	private static Handler handler = null;

	/**
	 * The shared handler is created lazily, on the thread of the first call.
	 */
	static void showDelayed() {
		try {
			if (handler == null)
				handler = new Handler();
			// Display is deferred until the handler's queue reaches the task. If show throws,
			// ShowDialogTask calls this again, so the attempt repeats every 10 ms.
			handler.postDelayed(new ShowDialogTask(), 10L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context context, CharSequence message) {
		// A finishing activity gets no dialog; showInternal repeats this check.
		if (((context instanceof Activity)) && (((Activity) context).isFinishing())) {
			return;
		}
		showInternal(context, message, null, true, null);
		showDelayed();
	}

	public static CustomDialog showWithTimeout(Context context, CharSequence message, Drawable drawable, int delay) {
		if (((context instanceof Activity)) && (((Activity) context).isFinishing())) {
			return null;
		}
		showInternal(context, message, drawable, true, null);
		showDelayed();

		// A separate Handler on the calling thread runs the timeout. The task dismisses whichever
		// dialog is current when it runs, which may be one shown by a later call.
		final Handler handler = new Handler();
		handler.postDelayed(new DismissDialogTask(), delay + 10);
		return dialog;
	}

	public static CustomDialog showResWithTimeout(Context context, int message, int drawable, int delay) {
		if (((context instanceof Activity)) && (((Activity) context).isFinishing())) {
			return null;
		}
		// The resource ids are resolved to a string and a drawable before taking the shared path.
		showInternal(context, context.getResources().getString(message), context.getResources().getDrawable(drawable), true, null);
		showDelayed();

		Handler handler = new Handler();
		handler.postDelayed(new ResetDialogTask(), delay + 10);
		return dialog;
	}

	public static void showCancelable(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
		if (((context instanceof Activity)) && (((Activity) context).isFinishing())) {
			return;
		}
		showInternal(context, message, null, true, listener);
		showDelayed();
	}

	private static Activity getRootActivity(Activity topActivity) {
		// An embedded activity's parent owns the dialog; a top-level activity owns it itself.
		return (topActivity.getParent() != null) ? topActivity.getParent() : topActivity;
	}

	private static CustomDialog showInternal(Context context, CharSequence message, Drawable drawable, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		try {
			// The current dialog is dismissed and references are cleared first, so every call builds a new dialog.
			dismiss();
			if (((context instanceof Activity)) && (((Activity) context).isFinishing()))
				return null;

			if ((dialog != null) && (dialog.isShowing())) {
				dismiss();
				reset();
			}
			if (dialog == null) {
				// The cast requires context to be an Activity. For any other Context the
				// ClassCastException is caught and logged, null is returned, and nothing is shown.
				dialog = new CustomDialog(getRootActivity((Activity) context), R.layout.layout_dialog_progress, R.style.Theme_dialog);
			}
			if (messageView == null)
				messageView = (TextView) dialog.findViewById(R.id.message);
			if (progressBar == null)
				progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
			// Without a drawable, the layout's own indeterminate drawable stays in use.
			if ((progressBar != null) && (drawable != null)) {
				progressBar.setIndeterminateDrawable(drawable);
			}
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(onCancelListener);

			messageView.setText(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static void setMessage(CharSequence message) {
		// Changes the text of the current dialog; after reset it does nothing.
		if (messageView != null)
			messageView.setText(message);
	}

	public static void dismiss() {
		try {
			// The references are cleared on both paths, so the next show builds a fresh dialog.
			if ((dialog != null) && (dialog.isShowing())) {
				dialog.dismiss();
				reset();
			} else {
				reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reset() {
		// Only drops the references; a dialog that is still showing is not dismissed, which needs
		// dismiss().
		dialog = null;
		progressBar = null;
		messageView = null;
	}

	public static boolean isShowing() {
		if ((dialog != null) && (dialog.isShowing())) {
			return true;
		}
		return false;
	}
}
