// Stands in for the speech-recognition SDK's dialog: a dialog with one text field; what the user
// types comes back as the recognised text, cancel ends with an error.
package com.iflytek.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog {
	private final Context context;
	private RecognizerDialogListener listener;

	/**
	 * The params string is ignored here, unlike the speech SDK, which reads its recognition
	 * settings from it.
	 */
	public RecognizerDialog(Context context, String params) {
		this.context = context;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * All three arguments are ignored here, while the SDK uses them to choose the recognition
	 * engine and grammar.
	 */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void show() {
		final EditText input = new EditText(context);
		final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onEnd(new SpeechError());
			}
		};
		new AlertDialog.Builder(context).setView(input).setOnCancelListener(cancel)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RecognizerResult result = new RecognizerResult();
						result.text = input.getText().toString();
						ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
						results.add(result);
						listener.onResults(results, true);
						listener.onEnd(null);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel.onCancel(dialog);
					}
				}).show();
	}
}
