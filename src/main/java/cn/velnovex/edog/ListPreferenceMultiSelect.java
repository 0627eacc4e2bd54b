package cn.velnovex.edog;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose entries are checked one by one. The stored value joins the checked
 * entry values with SEPARATOR; "#ALL#" stands for every entry.
 */
public class ListPreferenceMultiSelect extends ListPreference {

	public static final String SEPARATOR = "OV=I=XseparatorX=I=VO";
	public static final String ALL = "#ALL#";

	private boolean[] checked;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The checked values of a stored value; null when nothing is stored. */
	public static String[] parseStoredValue(CharSequence value) {
		if (value == null || "".equals(value)) {
			return null;
		}
		return value.toString().split(SEPARATOR);
	}

	@Override
	protected void onPrepareDialogBuilder(Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] values = getEntryValues();
		checked = new boolean[values.length];
		String stored = getValue();
		String[] selected = parseStoredValue(stored);
		for (int i = 0; i < values.length; i++) {
			if (ALL.equals(stored)) {
				checked[i] = true;
			} else if (selected != null) {
				for (String s : selected) {
					if (s.equals(values[i].toString())) {
						checked[i] = true;
					}
				}
			}
		}
		builder.setMultiChoiceItems(entries, checked,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				});
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult || checked == null) {
			return;
		}
		CharSequence[] values = getEntryValues();
		StringBuilder value = new StringBuilder();
		boolean all = true;
		for (int i = 0; i < values.length; i++) {
			if (checked[i]) {
				if (value.length() > 0) {
					value.append(SEPARATOR);
				}
				value.append(values[i]);
			} else {
				all = false;
			}
		}
		String result = all ? ALL : value.toString();
		if (callChangeListener(result)) {
			setValue(result);
		}
	}
}
