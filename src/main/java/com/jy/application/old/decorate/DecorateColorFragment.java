/*
 * Lets the user tune six colour adjustments of the icon through seek bars that range from 0 to
 * 100, with 50 as the neutral point. Each bar writes its value into the matching DecorateState
 * field. DecorateState.applyAll then rebuilds the image from the original, and the shared preview
 * view shows the result. A back image beside each bar puts its value back to 50. Views are looked
 * up from the host activity, so onAttach must store the host before onActivityCreated binds them.
 */
package com.jy.application.old.decorate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jy.iconchanger.R;

public class DecorateColorFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	private SeekBar brightnessSeek, contrastSeek, hueSeek, saturationSeek, temperatureSeek, tintSeek;
	private ImageView brightnessBack, contrastBack, hueBack, saturationBack, temperatureBack, tintBack;
	private Activity host;
	private ImageView previewView;

	/**
	 * The listener is registered before setProgress(50), so each call fires onProgressChanged and
	 * writes 50 into DecorateState. Binding the tab therefore sets every adjustment to neutral.
	 * previewView is looked up last, after those callbacks have already run.
	 */
	void bindViews(){
		brightnessSeek = (SeekBar) host.findViewById(R.id.decorate_color_brightness_seek);
		brightnessBack = (ImageView) host.findViewById(R.id.decorate_color_brightness_back);
		brightnessSeek.setOnSeekBarChangeListener(this);
		brightnessSeek.setProgress(50);
		brightnessSeek.setMax(100);
		brightnessBack.setOnClickListener(this);
		
		contrastSeek = (SeekBar) host.findViewById(R.id.decorate_color_contrast_seek);
		contrastBack = (ImageView) host.findViewById(R.id.decorate_color_contrast_back);
		contrastSeek.setOnSeekBarChangeListener(this);
		contrastSeek.setProgress(50);
		contrastSeek.setMax(100);
		contrastBack.setOnClickListener(this);
		
		hueSeek = (SeekBar) host.findViewById(R.id.decorate_color_hue_seek);
		hueBack = (ImageView) host.findViewById(R.id.decorate_color_hue_back);
		hueSeek.setOnSeekBarChangeListener(this);
		hueSeek.setProgress(50);
		hueSeek.setMax(100);
		hueBack.setOnClickListener(this);
		
		saturationSeek = (SeekBar) host.findViewById(R.id.decorate_color_saturation_seek);
		saturationBack = (ImageView) host.findViewById(R.id.decorate_color_saturation_back);
		saturationSeek.setOnSeekBarChangeListener(this);
		saturationSeek.setProgress(50);
		saturationSeek.setMax(100);
		saturationBack.setOnClickListener(this);
		
		
		temperatureSeek = (SeekBar) host.findViewById(R.id.decorate_color_temperature_seek);
		temperatureBack = (ImageView) host.findViewById(R.id.decorate_color_temperature_back);
		temperatureSeek.setOnSeekBarChangeListener(this);
		temperatureSeek.setProgress(50);
		temperatureSeek.setMax(100);
		temperatureBack.setOnClickListener(this);
		
		tintSeek = (SeekBar) host.findViewById(R.id.decorate_color_tint_seek);
		tintBack = (ImageView) host.findViewById(R.id.decorate_color_tint_back);
		tintSeek.setOnSeekBarChangeListener(this);
		tintSeek.setProgress(50);
		tintSeek.setMax(100);
		tintBack.setOnClickListener(this);
		
		previewView = (ImageView) host.findViewById(R.id.decorate_icon);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.host = activity;
	}

	/**
	 * Resets only the value whose back image was tapped. For example, with brightness at 80,
	 * tapping its back image stores 50, so applyAll then skips the brightness step. setProgress
	 * also fires onProgressChanged when the bar had moved, and the final applyAll runs either way.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.decorate_color_brightness_back){
			DecorateState.brightness = 50;
			brightnessSeek.setProgress(50);
		}else if(id == R.id.decorate_color_contrast_back){
			DecorateState.contrast = 50;
			contrastSeek.setProgress(50);
		}else if(id == R.id.decorate_color_hue_back){
			DecorateState.hue = 50;
			hueSeek.setProgress(50);
		}else if(id == R.id.decorate_color_saturation_back){
			DecorateState.saturation = 50;
			saturationSeek.setProgress(50);
		}else if(id == R.id.decorate_color_temperature_back){
			DecorateState.temperature = 50;
			temperatureSeek.setProgress(50);
		}else if(id == R.id.decorate_color_tint_back){
			DecorateState.tint = 50;
			tintSeek.setProgress(50);
		}
		DecorateState.applyAll();
		previewView.setImageBitmap(DecorateState.current);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_decorate_color, container, false);
	}
	
	/**
	 * Fires for user drags and for programmatic setProgress alike, because fromUser is not
	 * checked. Each change rebuilds the whole image from the original.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		 int seekId = seekBar.getId();
		 if (seekId == R.id.decorate_color_brightness_seek ) DecorateState.brightness = progress;
		 else if (seekId == R.id.decorate_color_contrast_seek ) DecorateState.contrast = progress;
		 else if (seekId == R.id.decorate_color_hue_seek) DecorateState.hue = progress;
		 else if (seekId == R.id.decorate_color_saturation_seek) DecorateState.saturation = progress;
		 else if (seekId == R.id.decorate_color_temperature_seek) DecorateState.temperature = progress;
		 else if (seekId == R.id.decorate_color_tint_seek) DecorateState.tint = progress;		
		 DecorateState.applyAll();
		// Exceptions from setting the preview are swallowed; during bindViews this runs while
		// previewView has not yet been looked up.
		try {
			previewView.setImageBitmap(DecorateState.current);
		} catch (Exception e) {
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
