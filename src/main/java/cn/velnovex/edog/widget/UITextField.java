/*
 * A text input with an optional icon and a clear button, inflated from clearable_edit_text into
 * this layout. Only the AttributeSet constructor, used when inflating from XML, builds the
 * children; the plain one leaves editText, icon and clearButton null. The clear button starts
 * hidden and responds to typing and focus only after setupListeners() is called.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velnovex.edoglite.R;

public class UITextField extends RelativeLayout 
{
	LayoutInflater inflater = null;
	ImageView icon;
	public EditText editText;
	Button clearButton;

	public UITextField(Context context) {
	    super(context);
	}

	public UITextField(Context context, AttributeSet attrs) {
	    super(context, attrs);

	    inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.clearable_edit_text, this, true);	    
	    
	    editText = (EditText)findViewById(R.id.clearable_edit);
	    // Right-aligned by default; TextFieldCell switches hinted fields to left.
	    editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	    
    	clearButton = (Button)findViewById(R.id.clearable_button_clear);
    	clearButton.setVisibility(View.GONE);
    	setupClearButton();
    	
    	icon = (ImageView)findViewById(R.id.iv_edittext_ic);
    	icon.setVisibility(View.GONE);
    	
    	editText.setTextColor(context.getResources().getColor(R.color.setting_content_color));
    	editText.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint));
    	this.setBackgroundDrawable(null);
	}
	
	void setupClearButton() {
		clearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	void setHint(Integer id) {
		editText.setHint(id.intValue());
	}	
	
	public void setupListeners() {
		editText.addTextChangedListener(new ClearButtonTextWatcher(this));
		editText.setOnFocusChangeListener(new ClearButtonFocusListener(this));
	}
	
	public void setIcon(int resId)
	{
		// Ignored for ids of zero or less and when built with the one-argument constructor.
		if (icon != null && resId > 0) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(resId);
		}
	
	}

	/** The typed text, trimmed. */
	public String getValue() {
		return editText.getText().toString().trim();
	}
}
