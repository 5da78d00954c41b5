/*
 * Holds the editor's shared static state: the loaded original, the rendered current image, the
 * custom blend image and mode, and the integer settings written by the tabs. applyAll always
 * rebuilds current from original. It applies the chosen filter, then each adjustment that is not
 * at its neutral value, so settings can change in any order.
 */
package com.jy.application.old.decorate;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

import com.jy.util.AppLogger;
import com.jy.graphics.BitmapEffects;
import com.obmebex.imaging.cuttingroom.core.AndroidImage;

public class DecorateState {
	static Bitmap current, original;
	static PorterDuff.Mode blendMode;
	static Bitmap customImage;
	static int sizePercent = 100, cornerPercent = 0, overlayColor = 0, overlayStrength = 0, 
			brightness = 50, contrast = 50, hue = 50, saturation = 50, temperature = 50, tint = 50, filterType = 0;
	

	// 원본에서 시작해 필터와 각 보정값을 차례로 적용
	static void applyAll(){
		AppLogger.logDebug("DEOCRATE",  "change icon");
		// The previous result is recycled unless it is the original itself, as it is while no
		// filter or adjustment is active.
		if(current != null && current != original) current.recycle();
		current = original;
		
		switch (filterType) {
		case 1: current = BitmapEffects.blendWith(current, customImage, blendMode); break;
		case 2: current = BitmapEffects.grayscale(current); break;
		case 3: current = BitmapEffects.sepia(current); break;
		case 4: current = BitmapEffects.invert(current); break;
		case 5: current = AndroidImage.getBigBrotherFilteredImage(current); break;
		case 6: current = AndroidImage.getEdgeFilteredImage(current); break;
		case 7: current = AndroidImage.getMonitorFilteredImage(current); break;
		case 8: current = AndroidImage.getNeonFilteredImage(current); break;
		case 9: current = AndroidImage.getPixelateFilteredImage(current); break;
		}
		// 크기조정
		if(sizePercent < 100){
			// Uses integer scaling with a floor of 1. At 50 a 64x64 icon becomes 32x32; at 1 the
			// computed 0 is raised to 1.
			int scaleWidth = current.getWidth()*sizePercent/100;
			int scaleHeight = current.getHeight()*sizePercent/100;
			if(scaleWidth<1) scaleWidth = 1;
			if(scaleHeight<1) scaleHeight = 1;
			current = BitmapEffects.fitInside(current, scaleWidth, scaleHeight);
		}
		// Rounded corners
		if(cornerPercent > 0){
			float fraction = cornerPercent/100f;
			current = BitmapEffects.roundCorners(current, fraction);
		}
		// 밝기 조정
		if(brightness != 50){
			// Cubic mapping from 0-100 to a channel offset: 0 gives -255, and 100 gives about 266.
			float offsetbefore = 0.0007f*brightness*brightness*brightness -0.1034f*brightness*brightness + 8.5473f*brightness - 255f;
			current = BitmapEffects.offsetChannels(current, offsetbefore);

		}
		// 대조조정
		if(contrast != 50){
			// 0 gives a scale of 0.1 and 100 gives 2.8; 50 would give 0.95 but is skipped.
			float scalebefore = 0.0002f*contrast*contrast + 0.007f*contrast + 0.1f;
			current = BitmapEffects.scaleChannels(current,scalebefore);
		}
		// 색상 조정, 0-100 값을 -180~180도로 환산
		if(hue != 50){
			// For example, 75 gives 90 and 25 gives -90.
			float huebefore = ((float)360*hue/100) - 180;
			current = BitmapEffects.hueRotate(current, huebefore);
		}
		// 채도 조정
		if(saturation != 50){
				// 0 gives 0, 50 gives 1.0 and 100 gives 4.5.
				float saturationbefore = 0.0005f * saturation * saturation - 0.005f * saturation;
				current = BitmapEffects.saturate(current, saturationbefore);
		}
		// 온도 조정
				if(temperature != 50){
					// Linear mapping: 0 gives 1000, 50 gives 6550, and 100 gives 12100.
					float temperaturebefore = 1000 + 111*temperature;
					current = BitmapEffects.adjustTemperature(current, temperaturebefore);
				}
		// Tint조정
				if(tint != 50){
						// Mapped like saturation: 0 at 0, 1.0 at 50 and 4.5 at 100.
						float saturationbefore = 0.0005f * tint * tint - 0.005f * tint;
						//탭바에는 틴트라고 표시되나 이름은 새츄레이션이다.
						current = BitmapEffects.saturate(current, saturationbefore);
				}
		// 빛효과 조정
		if(overlayStrength > 0){
			// Each step of overlayStrength adds 0.1; for example, 5 gives 0.5.
			final float strength = overlayStrength * 0.1f;
			current = BitmapEffects.outerGlow(current, overlayColor, strength);
		}
	}
	
	static void resetDefaults(){
		AppLogger.logDebug("DEOCRATE",  "init decorate");
		sizePercent = 100;
		cornerPercent = 0;
		overlayColor = 0;
		overlayStrength = 0;
		brightness = 50;
		contrast = 50;
		hue = 50;
		saturation = 50;
		temperature = 50;
		tint = 50;
		filterType = 0;
		blendMode = PorterDuff.Mode.values()[0];
		// The custom blend image starts as the loaded icon, so it is the same bitmap object until
		// a crop replaces it.
		customImage = current;
	}
	
	public static void recycleAll() {
		AppLogger.logDebug("DEOCRATE",  "recycle icons");
		if(current != null)	current.recycle();
		if(original != null)original.recycle();
		if(customImage != null) customImage.recycle();
	}

}
