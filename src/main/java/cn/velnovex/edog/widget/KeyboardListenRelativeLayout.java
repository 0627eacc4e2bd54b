/*
 * Reports soft-keyboard show and hide from height changes alone: every height change after the
 * first layout calls the listener, with SHOW when the new height is below the tallest height seen
 * so far and HIDE when it is back at that height.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tells when the soft keyboard shows or hides, from the layout's height shrinking or growing back.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;

	public interface OnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	private OnKeyboardStateChangedListener listener;
	private int fullHeight = 0;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// fullHeight only grows. For example, heights 1200 then 700 report SHOW, and 700 back to
		// 1200 reports HIDE.
		fullHeight = Math.max(fullHeight, h);
		// oldh is 0 on the first layout, so that layout is not reported. Changes to width alone
		// are not reported either.
		if (listener != null && oldh > 0 && h != oldh) {
			listener.onKeyboardStateChanged(h < fullHeight ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
