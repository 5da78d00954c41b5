/*
 * A list preference that lets several entries be ticked and stores them as one string joined by
 * "|". The checked array mirrors the entries. restoreChecked fills it from the stored value before
 * the dialog opens, MultiChoiceListener updates it while the user taps, and onDialogClosed turns
 * it back into a joined string on OK.
 */
package com.jy.application.old.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ListPreferenceMultiSelect extends ListPreference {

	private String        separator;
	private String        excludedValue=null;
	/**
	 * One flag per entry, index-aligned with getEntryValues(); it is package-visible so
	 * MultiChoiceListener can write into it.
	 */
	boolean[]     checked;          
	private Context       context;

	public ListPreferenceMultiSelect(Context context) {
		this(context, null);
	}

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.separator = "|";
		this.checked = new boolean[getEntries().length];
	}

	/**
	 * Example: [a, b, c] with "|" gives "a|b|c"; a null or empty iterable gives "".
	 */
	protected static String join(Iterable<? extends Object> values, String separator) {
		if (values != null) {
			Iterator<? extends Object> value = values.iterator();
			if (value.hasNext()) {
				StringBuilder joined = new StringBuilder(String.valueOf(value.next()));
				while (value.hasNext()) {
					joined.append(separator).append(value.next());
				}
				return joined.toString();
			}
		}
		return "";
	}

	private void restoreChecked() {
		CharSequence[] vals = getEntryValues();
		String val = getValue();

		String[] valSplit;
		// A value starting with "@" is read as a string-array resource id made of the digits after
		// the "@", and that array supplies the selections instead of the stored text.
		if (val.startsWith("@"))
			valSplit = context.getResources().getStringArray(
					Integer.parseInt(val.subSequence(1, val.length()).toString())
					);
		else
			valSplit = splitValue(val);

		// Ticks left from a cancelled dialog are cleared first.
		Arrays.fill(checked, false);
		if (valSplit != null){
			List<String> selections = Arrays.asList(valSplit);
			for (int i = 0; i < vals.length; i++) {
				if (selections.contains((String) vals[i]))
				{
					checked[i] = true;
				}
			}
		}
	}

	public String[] splitValue(CharSequence key) {
		// The separator is backslash-escaped because String.split takes a regular expression, and
		// "|" alone would match between every character; an empty value yields null, so nothing
		// gets ticked.
		return "".equals(key) ? null : ((String) key).split("\\" + separator);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

		ArrayList<String> vals = new ArrayList<String>();
		final String value;

		CharSequence[] entryValues = getEntryValues();

		if (positiveResult && entryValues != null) {

			for (int i = 0; i < entryValues.length; i++) {

				// Unticked entries, and the entry equal to excludedValue when that is set, are
				// left out of the result.
				if (checked[i]) {

					final String val = (String) entryValues[i];

					if(excludedValue==null || !val.equals(excludedValue)){
						vals.add(val);
					}

				}

			}

			// The listener receives the ArrayList itself, not the joined string, and the value is
			// stored only if the listener returns true.
			if (callChangeListener(vals)) {
				value = join(vals, separator);
				setValue(value);
			}

		}

	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();

		if (entries == null || entryValues == null || entries.length != entryValues.length ) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}
		// Must run before setMultiChoiceItems so the dialog shows the stored selection, since the
		// builder is handed this same array.
		restoreChecked();
		builder.setMultiChoiceItems(entries, checked, new MultiChoiceListener(this));

	}
	@Override
	public void setEntries(CharSequence[] entries){
		super.setEntries(entries);
		// Keeps checked the same length as the new entries, because restoreChecked and
		// onDialogClosed index it by entry position.
		checked = new boolean[entries.length];
	}

}
