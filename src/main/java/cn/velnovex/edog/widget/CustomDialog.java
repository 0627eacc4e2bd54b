package cn.velnovex.edog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * A dialog whose layout is set on construction, so its views can be looked up before show().
 */
public class CustomDialog extends Dialog {

	/** width and height in dp. */
	public CustomDialog(Context context, int width, int height, int layout, int style) {
		this(context, layout, style);
		float density = context.getResources().getDisplayMetrics().density;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		getWindow().setAttributes(params);
	}

	public CustomDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
