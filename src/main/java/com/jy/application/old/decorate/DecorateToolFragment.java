/*
 * Edits the icon decoration through three seek bars (size, corner rounding, border strength), a
 * border color picker and one reset button per setting. Every change writes a static field of
 * DecorateState, calls DecorateState.applyAll, and then shows DecorateState.current in a preview
 * image that belongs to the activity's layout. Because this state is static and shared with the
 * color listener, the values survive this fragment's views and are restored into the bars on each
 * onCreateView.
 */
package com.jy.application.old.decorate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jy.iconchanger.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DecorateToolFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar iconSizeSeek, iconEdgeSeek, borderThickSeek;
	private ImageView iconSizeBack, iconEdgeBack, borderColorBack, borderThickBack;
	private Button borderColorChange;
	View borderColorView;
	ImageView iconPreview;

	void initViews(View v) {
		// icon size seek bar and back
		iconSizeSeek = (SeekBar) v.findViewById(R.id.decorate_tool_iconsize_seek);
		iconSizeBack = (ImageView) v.findViewById(R.id.decorate_tool_iconsize_back);
		// Progress is restored before the listener is attached, so loading the saved value does
		// not trigger applyAll.
		iconSizeSeek.setProgress(DecorateState.sizePercent);
		iconSizeSeek.setMax(100);
		iconSizeSeek.setOnSeekBarChangeListener(this);
		iconSizeBack.setOnClickListener(this);

		// icon edge
		iconEdgeSeek = (SeekBar) v.findViewById(R.id.decorate_tool_iconedge_seek);
		iconEdgeBack = (ImageView) v.findViewById(R.id.decorate_tool_iconedge_back);
		iconEdgeSeek.setProgress(DecorateState.cornerPercent);
		iconEdgeSeek.setMax(100);
		iconEdgeSeek.setOnSeekBarChangeListener(this);
		iconEdgeBack.setOnClickListener(this);

		// border color
		borderColorView = v.findViewById(R.id.decorate_tool_border_color_color);
		borderColorChange = (Button) v.findViewById(R.id.decorate_tool_border_color_change);
		borderColorBack = (ImageView) v.findViewById(R.id.decorate_tool_border_color_back);
		borderColorChange.setOnClickListener(this);
		borderColorBack.setOnClickListener(this);

		// border thickness
		borderThickSeek = (SeekBar) v.findViewById(R.id.decorate_tool_border_thick_seek);
		borderThickBack = (ImageView) v.findViewById(R.id.decorate_tool_border_thick_back);
		borderThickSeek.setProgress(DecorateState.overlayStrength);
		borderThickSeek.setMax(100);
		borderThickSeek.setOnSeekBarChangeListener(this);
		borderThickBack.setOnClickListener(this);

		// The preview is looked up in the activity rather than in v. The activity's content view
		// must therefore already contain R.id.decorate_icon when onCreateView runs, or later calls
		// on iconPreview fail.
		iconPreview = (ImageView) getActivity().findViewById(R.id.decorate_icon);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View clicked) {

		// Each reset button restores its setting's default and then re-renders. Size resets to
		// 100, corners to 0, strength to 0, and color to black. Calling setProgress also fires
		// onProgressChanged when the value changes, which rewrites the same field and renders once
		// more.
		int id = clicked.getId();

		if (id == R.id.decorate_tool_iconsize_back) {
			DecorateState.sizePercent = 100;
			iconSizeSeek.setProgress(DecorateState.sizePercent);
			DecorateState.applyAll();
			iconPreview.setImageBitmap(DecorateState.current);
		} else if (id == R.id.decorate_tool_iconedge_back) {
			DecorateState.cornerPercent = 0;
			iconEdgeSeek.setProgress(DecorateState.cornerPercent);
			DecorateState.applyAll();
			iconPreview.setImageBitmap(DecorateState.current);
		} else if (id == R.id.decorate_tool_border_color_back) {
			DecorateState.overlayColor = getResources().getColor(android.R.color.black);
			borderColorView.setBackgroundColor(DecorateState.overlayColor);
			DecorateState.applyAll();
			iconPreview.setImageBitmap(DecorateState.current);
		} else if (id == R.id.decorate_tool_border_thick_back) {
			DecorateState.overlayStrength = 0;
			borderThickSeek.setProgress(DecorateState.overlayStrength);
			DecorateState.applyAll();
			iconPreview.setImageBitmap(DecorateState.current);
		} else if (id == R.id.decorate_tool_border_color_change) {
			// The dialog opens on the current overlay color; the chosen color is applied in
			// DecorateColorListener.onOk.
			AmbilWarnaDialog ambil = new AmbilWarnaDialog(getActivity(), DecorateState.overlayColor, new DecorateColorListener(this));
			ambil.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_decorate_tool, container, false);
		initViews(v);
		return v;
	}

	/**
	 * Fires for user drags and for programmatic setProgress calls alike. For example, dragging the
	 * size bar to 40 sets sizePercent to 40 and re-renders at that size.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		int id = seekBar.getId();

		if (id == R.id.decorate_tool_iconsize_seek) {
			DecorateState.sizePercent = progress;
		} else if (id == R.id.decorate_tool_iconedge_seek) {
			DecorateState.cornerPercent = progress;
		} else if (id == R.id.decorate_tool_border_thick_seek) {
			DecorateState.overlayStrength = progress;
		}
		// applyAll runs even for a bar id not matched above, and it must finish before current is
		// read, or the preview shows the previous bitmap.
		DecorateState.applyAll();
		iconPreview.setImageBitmap(DecorateState.current);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
