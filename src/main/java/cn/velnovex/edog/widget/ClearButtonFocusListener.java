/*
 * Shows the clear button only while the field has focus and holds non-blank text, so it never
 * stays visible on an unfocused field.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class ClearButtonFocusListener implements View.OnFocusChangeListener 
{	
	final UITextField textField;

	ClearButtonFocusListener(UITextField textField) {
		this.textField = textField;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {        
    	if (hasFocus) 
    	{    		
    		// Trimming makes text of only spaces count as empty here, unlike
    		// ClearButtonTextWatcher, which checks the raw length.
    		String text = this.textField.editText.getText().toString().trim();
    		
    		if(text.length() > 0) {
    			this.textField.clearButton.setVisibility(View.VISIBLE);
    		} else {
    			this.textField.clearButton.setVisibility(View.INVISIBLE);		    			
    		}
    	}
    	else 
    	{
    		// Hide the clear button
    		this.textField.clearButton.setVisibility(View.INVISIBLE);
    	}
    }
}
