/*
 * Builds the filter tab: a grid of sample thumbnails, each a prebuilt view whose Integer tag
 * identifies a filter, plus a dialog for the custom blend filter. populateFilters adds the none,
 * custom and sepia samples at once. It also starts one SampleLoaderTask per reflective
 * AndroidImage filter, and each task appends its sample to the adapter when it finishes. Tapping a
 * sample maps its tag to DecorateState.filterType, rebuilds the image and shows it in the shared
 * preview. The custom dialog holds a blend mode spinner and an image that can be replaced by
 * picking and cropping a picture.
 */
package com.jy.application.old.decorate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.crop.CropActivity;
import com.jy.iconchanger.R;
import com.jy.util.BitmapUtils;
import com.jy.graphics.BitmapEffects;
import com.obmebex.imaging.cuttingroom.core.AndroidImage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DecorateFilterFragment extends Fragment implements AdapterView.OnItemClickListener {
	private Activity host;
	/**
	 * Shared with SampleLoaderTask, which inflates its sample views with it; populateFilters sets
	 * it before starting any task.
	 */
	LayoutInflater inflater;
	private View customView;
	private ImageView customImageView;
	private Button changeImageButton;
	private Spinner modeSpinner;
	private GridView filterGrid;
	private AlertDialog dialog;
	private ArrayAdapter modeAdapter;
	/**
	 * Package-visible so SampleLoaderTask can append finished samples.
	 */
	FilterAdapter filterAdapter;
	/**
	 * Also read by CustomModeDialogListener to show the result once the custom filter is
	 * confirmed.
	 */
	ImageView previewView;
	private ArrayList items;

	// 필터 이름으로 필터적용해서 이미지를 리턴
	Bitmap applyFilterByName(String name) {
		// Looks up a static AndroidImage method that takes one Bitmap and applies it to the
		// original icon. A missing or failing method prints the trace and returns null, which
		// leaves that sample without an image.
		Bitmap resultImg = null;
		Method filterMethod;
		try {
			filterMethod = AndroidImage.class.getDeclaredMethod(name, Bitmap.class);
			resultImg = (Bitmap) filterMethod.invoke(null, DecorateState.original);
		} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
				| InvocationTargetException e) {
			e.printStackTrace();
		}
		return resultImg;
	}

	// 필터 리스트 정의를 위한것.
	void populateFilters() {
		// Only three samples are added synchronously, in the order none, custom, sepia. The
		// reflective samples arrive later from their tasks, so their grid order depends on when
		// each task completes.
		items = new ArrayList();
		filterGrid = (GridView) host.findViewById(R.id.decorate_filter_gridview);
		filterAdapter = new FilterAdapter(this, host, android.R.layout.simple_list_item_1, items);
		filterGrid.setAdapter(filterAdapter);
		filterGrid.setOnItemClickListener(this);
		previewView = (ImageView) host.findViewById(R.id.decorate_icon);

		if(inflater == null) inflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View noneFilterView = inflater.inflate(R.layout.view_decorate_filter_sample, null);
		// Tag values are the keys onItemClick switches on, not grid positions: 0 is none, 2 sepia,
		// 9 custom, and 1 and 3 to 8 are the background samples.
		noneFilterView.setTag(0);
		ImageView noneImageView = (ImageView) noneFilterView.findViewById(R.id.decorate_filter_sample_image);
		TextView noneTextView = (TextView) noneFilterView.findViewById(R.id.decorate_filter_sample_title);
		noneImageView.setImageBitmap(DecorateState.original);
		noneTextView.setText(R.string.decoration_none);

		// AndroidImage 필터 샘플은 백그라운드에서 만들어 추가
		new SampleLoaderTask(this).execute(1, "getBlackWhiteFilteredImage",
				getString(R.string.decoration_grayscale));
		new SampleLoaderTask(this).execute(3, "getInvertFilteredImage",
				getString(R.string.decoration_reverse));
		new SampleLoaderTask(this).execute(4, "getBigBrotherFilteredImage",
				getString(R.string.decoration_bigbro));
		new SampleLoaderTask(this).execute(6, "getMonitorFilteredImage",
				getString(R.string.decoration_monitor));
		new SampleLoaderTask(this).execute(7, "getNeonFilteredImage", getString(R.string.decoration_neon));
		new SampleLoaderTask(this).execute(5, "getEdgeFilteredImage", getString(R.string.decoration_edge));
		new SampleLoaderTask(this).execute(8, "getPixelateFilteredImage", getString(R.string.decoration_pixelate));

		// 세피효과 필터
		View sepiaFilterView = inflater.inflate(R.layout.view_decorate_filter_sample, null);
		sepiaFilterView.setTag(2);
		ImageView sepiaImageView = (ImageView) sepiaFilterView.findViewById(R.id.decorate_filter_sample_image);
		TextView sepiaTextView = (TextView) sepiaFilterView.findViewById(R.id.decorate_filter_sample_title);
		sepiaImageView.setImageBitmap(BitmapEffects.sepia(DecorateState.original));
		sepiaTextView.setText(R.string.decoration_sepia);

		// 블로딩 필터. 커스텀필터임
		View customFilterView = inflater.inflate(R.layout.view_decorate_filter_sample, null);
		customFilterView.setTag(9);
		// This local shadows the field of the same name; the field is the dialog's image and is
		// set only in buildCustomView.
		ImageView customImageView = (ImageView) customFilterView.findViewById(R.id.decorate_filter_sample_image);
		TextView customTextView = (TextView) customFilterView.findViewById(R.id.decorate_filter_sample_title);
		customImageView.setImageBitmap(DecorateState.original);
		customTextView.setText(R.string.decoration_custom);

		items.add(noneFilterView);
		items.add(customFilterView);
		items.add(sepiaFilterView);

	}

	// 블로딩하는 필터을 구성하는 부분. 필터이미지에 적용할 bitmap을 가져오고 블로딩효과 선택 spinner 초기화
	void buildCustomView() {
	// customView is inflated on every call, but the button, spinner and image are bound only while
	// they are still null. onItemClick calls this only while customView is null.
	if(inflater == null)
		inflater = (LayoutInflater) host.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		customView = inflater
				.inflate(R.layout.view_decorate_filter_custom, null);
		 if(changeImageButton == null) {
		changeImageButton = (Button) customView
				.findViewById(R.id.decorate_filter_custom_image_change);
		changeImageButton.setOnClickListener(new ChangeImageClickListener(
				this));
		 }
		 if(modeSpinner == null || modeAdapter == null)
			 setupModeSpinner();
		// 커스텀 필터 레이아웃 처음 불러올때 커스텀 이미지로 비트맵 불러옴.
		if(customImageView == null){
		customImageView = (ImageView) customView
				.findViewById(R.id.decorate_filter_custom_image);
		customImageView.setImageBitmap(DecorateState.customImage);

		}
	}

	// 블로딩효과 선택 spinner 초기화
	void setupModeSpinner() {
		if(modeSpinner == null)
			modeSpinner = (Spinner) customView
					.findViewById(R.id.decorate_filter_custom_mode_spinner);
		if(modeAdapter == null){
			// Names are listed in enum order, so a spinner position indexes
			// PorterDuff.Mode.values() directly in ModeSpinnerListener.
			PorterDuff.Mode[] values = PorterDuff.Mode.values();
			ArrayList list = new ArrayList(values.length);
			int i = 0, max = values.length;
			for (i = 0; i < max; i++)
				list.add(values[i].name());
			modeAdapter = new ArrayAdapter(host,
					android.R.layout.simple_spinner_dropdown_item, list);
			modeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));
		}
		modeSpinner.setAdapter(modeAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		populateFilters();
	}

	// 이미지 선택해서 결과를 받아올때 이벤트 진행하는 부분
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 carries a picked image URI, which is passed on to CropActivity as request 1.
		// Request 1 returns from cropping. A null Intent on either request shows an error toast
		// and stops.
		switch (requestCode) {
			case 0: // 이미지 선택에서 돌아오는 인텐트
				if (resultCode == Activity.RESULT_OK) {
					if (data == null) {
						Toast.makeText(host, "Error 010", Toast.LENGTH_LONG).show();
						break;
					}
					Uri uri = data.getData();
					Intent intent = new Intent(host, CropActivity.class);
					intent.setDataAndType(uri, "image/*");
					// 크롭용
					intent.putExtra("crop", "true");
					// The crop output size and aspect ratio match the original icon; for example,
					// a 96x96 icon asks for a 96x96 crop at ratio 96:96.
					final int width = DecorateState.original.getWidth();
					final int height = DecorateState.original.getHeight();
					intent.putExtra("outputX", width);
					intent.putExtra("outputY", height);
					intent.putExtra("aspectX", width);
					intent.putExtra("aspectY", height);
					intent.putExtra("scale", true);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 1);
				}
				break;
			case 1: // 크롭기능 돌아오는 인텐트
				if (resultCode == Activity.RESULT_OK) {
					if (data == null) {
						Toast.makeText(host, "Error 011", Toast.LENGTH_LONG).show();
						break;
					}
					// The cropped picture is read back from the storage path plus ".icon" rather
					// than from the returned extra. It replaces both DecorateState.customImage and
					// the dialog's image.
					if (data.hasExtra("data")) {
						DecorateState.customImage = BitmapUtils.decodeFile(StoragePaths
								.getStoragePath(host) + ".icon");
						customImageView.setImageBitmap(DecorateState.customImage);
					}
				}
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.host = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_decorate_filter, container, false);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	 // Tags 1 to 8 map to filter types one higher; for example, tag 3 (the invert sample) selects
	 // type 4, which applyAll runs as BitmapEffects.invert. Tag 0 clears the filter. Tag 9 only
	 // opens the dialog and leaves filterType unchanged until the dialog's OK button sets it to 1,
	 // so the applyAll below redraws the previous choice.
	 switch((Integer) view.getTag()){
	 case 1:DecorateState.filterType = 2;break;
	 case 2:DecorateState.filterType = 3;break;
	 case 3:DecorateState.filterType = 4;break;
	 case 4:DecorateState.filterType = 5;break;
	 case 5:DecorateState.filterType = 6;break;
	 case 6:DecorateState.filterType = 7;break;
	 case 7:DecorateState.filterType = 8;break;
	 case 8:DecorateState.filterType = 9;break;
	 case 0:DecorateState.filterType = 0;break;
	 case 9:
 	// 블로딩필터 설정 창을 띄운다.
		if(customView == null) buildCustomView();
		// The dialog is built once and reused, so the spinner selection and custom image persist
		// between openings.
		if(dialog == null){
			AlertDialog.Builder dialogFactory = new AlertDialog.Builder(host);
			dialogFactory.setView(customView);
			dialogFactory.setPositiveButton(android.R.string.ok, new CustomModeDialogListener(this));
			dialogFactory.setNegativeButton(android.R.string.cancel, null);
			dialog = dialogFactory.create();
		}
		dialog.show();break;
		}
		 DecorateState.applyAll();
		 previewView.setImageBitmap(DecorateState.current);
	}
}
