package cn.velnovex.edog.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives the edit field the focus and opens the soft keyboard on it.
 */
class EditTextFocusTask implements Runnable {

	final EditText editText;

	EditTextFocusTask(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
