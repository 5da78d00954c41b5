/*
 * Lets the user crop the image named by the launching intent's data URI and hands the result back
 * as a PNG file instead of pixels in the intent. onCreate reads the size and aspect extras,
 * decodes the image downsampled toward screen size, and shows it in the crop view. Images under 40
 * pixels on a side are saved at once without cropping. The OK menu item saves the cropped region
 * and the cancel item returns RESULT_CANCELED. saveResult writes the file and sets RESULT_OK, and
 * onDestroy recycles the source bitmap.
 */
package com.jy.application.old.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.cropper.CropImageView;
import com.jy.application.old.StoragePaths;
import com.jy.application.old.activity.UpNavActivity;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;
import com.jy.util.ScreenSize;

import java.io.IOException;

/**
 * Activity for crop
 */
public class CropActivity extends UpNavActivity {

    /**
     * Requested output size; 0, the default when the extra is absent, means saveResult keeps the
     * cropped size as it is.
     */
    private int outputY;
    private int outputX;
    /**
     * Aspect parts default to 1, and any other pair turns on a fixed ratio for the crop box in
     * onCreate.
     */
    private int aspectY;
    private int aspectX;
    
    /** src bitmap */
    private Bitmap bitmap;

    /**
     * read extras
     * 
     * @param intent
     */
    private void readExtras(Intent intent) {
        if (intent == null)
            return;
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        aspectX = intent.getIntExtra("aspectX", 1);
        aspectY = intent.getIntExtra("aspectY", 1);
    }

    /**
     * save crop result
     * 
     * @param bitmap
     */
    private void saveResult(Bitmap bitmap) {
        // resize only when an output size is set
        if (outputX != 0 && outputY != 0) {
            // Both sizes must be non-zero; with only one of them set, the bitmap is saved without
            // passing through cropCenter.
            bitmap = BitmapUtils.cropCenter(new Matrix(), bitmap, outputX, outputY);
        }

        // If anything here throws, setResult is never called, so the caller gets the activity's
        // default RESULT_CANCELED.
        try {
            Bundle extras = new Bundle();
            String path = StoragePaths
                    .getStoragePath(CropActivity.this);
            // The caller receives only the boolean "data" extra and the "inline-data" action, and
            // must read the image from the storage path with ".icon" appended.
            BitmapUtils.saveAsPng(bitmap, path + ".icon");
            extras.putBoolean("data", true);
            setResult(RESULT_OK,
                    new Intent().setAction("inline-data").putExtras(extras));
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * whether image is too small
     * 
     * @return
     */
    private boolean isTooSmall() {
        // The check runs on the decoded bitmap, which may already be downsampled by inSampleSize,
        // not on the source file's size.
        return (bitmap.getWidth() < 40 || bitmap.getHeight() < 40);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check src
        if (getIntent().getData() == null) {
            finish();
            return;
        }

        // set content layout
        setContentView(R.layout.activity_crop);

        // read params
        readExtras(getIntent());

        // init crop view
        CropImageView cv = (CropImageView) findViewById(R.id.crop_imageview);

        // set aspect ratio
        if (aspectX != 1 || aspectY != 1) {
            // With the default 1:1 the box stays free-form; the ratio is still passed on below.
            cv.setFixedAspectRatio(true);
        }
        cv.setAspectRatio(aspectX, aspectY);

        // get src bitmap
        try {

            // raw bitmap info
            int displayW = ScreenSize.getScreenWidth(this);
            int displayH = ScreenSize.getScreenHeight(this);
            BitmapFactory.Options optsBound = BitmapUtils.decodeBounds(this, getIntent()
                    .getData());
            // Only the bounds are decoded first, so the sample size can be chosen to bring the
            // full decode near screen size before any pixels are loaded.
            int inSample = BitmapUtils.calculateInSampleSize(optsBound, displayW, displayH);

            // decode
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSample;
            bitmap = BitmapUtils.decodeUriOriented(this, getIntent().getData(), opts);

            // finish() only schedules closing, so onCreate still goes on to hand the bitmap to the
            // crop view below.
            if (isTooSmall()) {
                // image too small
                saveResult(bitmap);
                finish();
            }

        } catch (IOException ioex) {
            // io error
            AppLogger.logError(tag, "Get Image Failed",
                    ioex);
            // After a decode failure the bitmap stays null and the crop view is given null below.
            finish();
        }

        // display bitmap
        cv.setImageBitmap(bitmap);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.crop, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            // recycle frees the pixel memory right away, and the field is cleared so nothing later
            // touches the recycled bitmap.
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_crop_ok:
            // do save
            CropImageView cv = (CropImageView) findViewById(R.id.crop_imageview);
            // Logs the requested sizes and the source bitmap's size before saving.
            AppLogger
                    .logInfo(
                            "CropActivity",
                            String
                                    .format(
                                            "Crop Save, mOutputX:%d, mOutputY:%d, mAspectX:%d, mAspectY:%d, mBitmap(%dx%d) ",
                                            outputX, outputY, aspectX,
                                            aspectY, bitmap.getWidth(),
                                            bitmap.getHeight()));
            // The cropped region goes through the same saveResult path as a too-small source, and
            // the activity closes whether or not saving worked.
            saveResult(cv.getCroppedImage());
            finish();
            break;
        case R.id.menu_crop_cancel:
            // do cancel
            setResult(RESULT_CANCELED);
            finish();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
 		AppLogger.trackVisit(this);

    }

}
