/*
 * Shows and dismisses an indeterminate progress dialog in a FragmentActivity. showDialog and
 * dismissDialog look it up by this class's simple name as the fragment tag, so showDialog never
 * adds a second one. The message travels in the fragment arguments and is kept across recreation
 * through saved state.
 */
package com.jy.application.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment {

	private String message = null;

	public static DialogFragment newInstance(String message) {
		Bundle args = new Bundle();
		args.putString("message", message);

		DialogFragment fragment = new ProgressDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * dismissAllowingStateLoss lets this run after the activity has saved its state. Nothing
	 * happens when no dialog is found.
	 */
	public static void dismissDialog(FragmentActivity activity) {
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		final Fragment dialog = fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
		if(dialog != null && dialog instanceof DialogFragment) {
			((DialogFragment) dialog).dismissAllowingStateLoss();
		}
	}

	public static void showDialog(FragmentActivity activity, String message) {
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();

		final String tag = ProgressDialogFragment.class.getSimpleName();
		final Fragment prev = fragmentManager.findFragmentByTag(tag);

		// An existing dialog is left as it is, so a repeated call does not change its message.
		if (prev == null) {
			DialogFragment newFragment = newInstance(message);
			transaction.add(newFragment, tag);
			transaction.show(newFragment);
		}
		// Allowing state loss avoids an exception when this is called after onSaveInstanceState.
		// The transaction is committed even when nothing was added.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After recreation the saved message is used; otherwise it comes from the arguments that
		// newInstance set.
		if(savedInstanceState != null) {
			message = savedInstanceState.getString("message");
		} else {
			message = getArguments().getString("message");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
	}
}
