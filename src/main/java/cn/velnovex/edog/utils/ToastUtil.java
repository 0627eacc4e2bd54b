/*
 * Shows text in one shared custom toast placed near the bottom of the screen, with an animation
 * started on its view.
 */
package cn.velnovex.edog.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edoglite.R;

public class ToastUtil {

	private static View toastView = null;

	private static Toast toast = null;

	private static TextView messageView;

	public static void showToast(int resId, int duration) {
		showToast(App.context.getString(resId), duration);
	}

	/**
	 * 显示修改后的toast
	 * 
	 * @param text
	 * @param duration
	 */
	public static void showToast(String text, int duration) {
		// The toast and its view are built once, on first use, and then reused, so a later call
		// changes the text of the same toast.
		if (toast == null || messageView == null) {
			LayoutInflater inflate = LayoutInflater.from(App.context);
			toastView = inflate.inflate(R.layout.default_toast, null);
			toast = new Toast(App.context);
			toast.setView(toastView);
			messageView = (TextView) toastView.findViewById(R.id.message);
		}
		messageView.setText(text);
		Animation animation = AnimationUtils.loadAnimation(App.context,
				R.anim.rotate_infinite);
		// The same animation is attached before show() and started after it.
		toastView.setAnimation(animation);
		toast.setDuration(duration);
		toast.setGravity(Gravity.BOTTOM, 0, 150);
		toast.show();
		toastView.startAnimation(animation);
	}
}
