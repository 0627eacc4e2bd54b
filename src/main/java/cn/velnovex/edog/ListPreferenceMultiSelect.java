package cn.velnovex.edog;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * A list preference whose entries are checked one by one. It stores the newer settings' camera
 * type flags: one '1' or '0' per type, in the order of TYPES, so "11111011" has type 6 (drunk
 * driving) unchecked. Flags of types the list does not show are kept.
 */
public class ListPreferenceMultiSelect extends ListPreference {

	public static final String ALL = "11111111";
	/**
	 * The type each flag stands for: the newer settings' eight (types 1 to 6, then 8 jams and 9
	 * construction), then 7 no parking, which the newer settings lack and keep at eight flags.
	 */
	private static final String TYPES = "123456897";

	private boolean[] checked;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A value too short to hold the newer settings' flags counts as all checked, as they read it;
	 * a missing no-parking flag counts as checked.
	 */
	private static String flags(CharSequence value) {
		String flags = value == null || value.length() < ALL.length() ? ALL : value.toString();
		return flags.length() < TYPES.length() ? flags + "1" : flags;
	}

	/** The checked values (types) of a stored value. */
	public static String[] parseStoredValue(CharSequence value) {
		String flags = flags(value);
		ArrayList<String> types = new ArrayList<String>();
		for (int i = 0; i < TYPES.length(); i++) {
			if (flags.charAt(i) != '0') {
				types.add(String.valueOf(TYPES.charAt(i)));
			}
		}
		return types.toArray(new String[types.size()]);
	}

	@Override
	protected void onPrepareDialogBuilder(Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] values = getEntryValues();
		checked = new boolean[values.length];
		String flags = flags(getValue());
		for (int i = 0; i < values.length; i++) {
			checked[i] = flags.charAt(TYPES.indexOf(values[i].toString())) != '0';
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
		char[] flags = flags(getValue()).toCharArray();
		for (int i = 0; i < values.length; i++) {
			flags[TYPES.indexOf(values[i].toString())] = checked[i] ? '1' : '0';
		}
		String result = new String(flags);
		if (callChangeListener(result)) {
			setValue(result);
		}
	}
}
