/*
 * Keeps the clear button visible while the field holds any text, updating on every edit; the
 * before and after callbacks do nothing.
 */
package cn.velnovex.edog.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {
	final UITextField textField;
	
	ClearButtonTextWatcher(UITextField textField) {
		this.textField = textField;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace counts, so a single space shows the button; INVISIBLE keeps the button's
		// space in the layout, unlike GONE.
		if (s.length() > 0) {
			this.textField.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.textField.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {}
}
