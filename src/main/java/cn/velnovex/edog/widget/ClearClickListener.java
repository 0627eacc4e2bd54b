/*
 * Empties the field on tap; when the text watcher is installed, that change then hides the clear
 * button.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener 
{
	final UITextField textField;

	ClearClickListener(UITextField textField) {
		this.textField = textField;
	}

	@Override
	public void onClick(View v) {
		this.textField.editText.setText("");
	}
}
