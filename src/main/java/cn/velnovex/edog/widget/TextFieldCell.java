/*
 * A table row that holds an optional title and a UITextField, inflated from table_cell_textfield
 * and stretched to fill this layout. The constructor arguments choose the title text and the hint;
 * the setters reach into the same inflated tree by id.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.velnovex.edoglite.R;

public class TextFieldCell extends LinearLayout
{
    private RelativeLayout root;
    private LayoutInflater inflater;

	private CharSequence title;
	private Context context;

	public TextFieldCell(Context context, Integer titleResourceId, Integer hintResourceId) 
	{
		super(context);
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's XML layout params are dropped and the explicit
		// params below apply.
		root = (RelativeLayout) inflater.inflate(R.layout.table_cell_textfield, null); 
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 

		// A null title id hides the title with GONE, so it takes no space.
		if(titleResourceId != null) {
			this.title = context.getString(titleResourceId.intValue());
			((TextView)root.findViewById(R.id.title)).setText(this.title.toString());
		} else {
			((TextView)root.findViewById(R.id.title)).setVisibility(View.GONE);
		}
		
		if(hintResourceId != null) {
			UITextField field = (UITextField)root.findViewById(R.id.input_text);
			field.setHint(hintResourceId);
			// Overrides UITextField's default right alignment, so only hinted fields are
			// left-aligned.
			field.editText.setGravity(Gravity.LEFT);
		}
		
		addView(root, params);
	}
	
	public TextView getTitleView() {
		return ((TextView)this.root.findViewById(R.id.title));
	}
	
	/**设置ToggleButton状态*/
	public void setToggleButtonState(boolean isChecked)
	{
		((ToggleButton)this.root.findViewById(R.id.toggle_btn)).setChecked(isChecked);
	}

	/**是否是密码（隐藏）*/
	public void setPwd(boolean isPwd)
	{
		// Only turns masking on; passing false leaves any earlier masking in place.
		if (isPwd)
		{
			((UITextField)root.findViewById(R.id.input_text)).editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
