/*
 * Lets the user crop an image named by intent extras and returns the cropped JPEG through the
 * activity result. onCreate binds the views, initCropViews hooks up the listener and buttons, and
 * configureCropView sets the crop options and then calls readIntentExtras, which loads the input
 * image and records outputUri. When the image loads, cropListener fades the crop view in. Confirm
 * runs cropAndSave, which writes to outputUri and returns it with the aspect ratio, while failures
 * return result code 96 carrying the exception.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.kevin.crop.io.Closeables;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;

import java.io.OutputStream;

public class PersonalCropActivity extends LtbBaseActivity {
    private static final String TAG = "PersonalCropActivity";
    private Context context;
    /**
     * Both views are taken from actUcrop in initCropViews and are null until then, so nothing may
     * use them earlier.
     */
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    @Bind(R.id.act_ucrop)
    UCropView actUcrop;

    @Bind(R.id.tv_cancel_choose_pic)
    TextView tvCancelChoosePic;
    @Bind(R.id.tv_confirm_choose_pic)
    TextView tvConfirmChoosePic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK with the application before the layout is inflated.
        SDKInitializer.initialize(getApplication());

        // Needs to come before setContentView, since a window feature cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_crop_activity);
        ButterKnife.bind(this);
        context = this;
        initCropViews();

    }

    public void initCropViews() {
        cropImageView = actUcrop.getCropImageView();
        overlayView = actUcrop.getOverlayView();

        // The listener is attached before configureCropView starts loading the image, so the load
        // callbacks reach cropListener.
        cropImageView.setTransformImageListener(cropListener);

        tvConfirmChoosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
        tvCancelChoosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        configureCropView();
    }

    private void configureCropView() {

        cropImageView.setScaleEnabled(true);
        // Users may zoom but not rotate; the frame is drawn as a plain rectangle without grid
        // lines, and the area outside it is dimmed with personal_crop_color.
        cropImageView.setRotateEnabled(false);
        overlayView.setDimmedColor(getResources().getColor(R.color.personal_crop_color));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
        // Reading the extras, and with them loading the image, comes last, after the view options
        // are in place.
        readIntentExtras(this.getIntent());

    }

    /**
     * Crops the image, writes it as JPEG to the output Uri and sets the result.
     * If the crop returns no bitmap, an error result is set.
     */
    private void cropAndSave() {

        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = cropImageView.cropImage();
            if (croppedBitmap != null) {

                // Any failure while opening or writing the stream goes to the catch, which returns
                // the exception and closes the screen.
                outputStream = context.getContentResolver().openOutputStream(outputUri);
                // Quality 100 is the highest JPEG setting; the bitmap is recycled right after, so
                // it must not be touched again.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                croppedBitmap.recycle();
                // The caller gets outputUri and the ratio the view used, for example about 1.78
                // after a 16:9 request.
                setResultOk(outputUri, cropImageView.getTargetAspectRatio());
                finish();
            } else {
                setErrorResult(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setErrorResult(e);
            finish();
        } finally {
            // Runs on every path, including when no stream was opened.
            Closeables.closeQuietly(outputStream);
        }
    }

    /**
     * Set by readIntentExtras and read by cropAndSave; null when the OutputUri extra is absent.
     */
    private Uri outputUri;

    /**
     * Reads the input and output Uris, the aspect ratio and the maximum result size from the intent.
     * If either Uri is missing, an error result is set and the activity finishes.
     *
     * @param intent received intent that started CropActivity
     */
    private void readIntentExtras(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            setErrorResult(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }
        // The ratio is applied only when AspectRatioSet is true, and then both parts must be
        // positive: X 16 and Y 9 give 16 / 9 ≈ 1.78, while a zero or negative part passes 0.0F
        // instead.
        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }
        }
        // Both maximum sizes must be positive to be applied; otherwise only a warning is logged
        // and the view's limits stay as they were.
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    /**
     * The result extras use the same com.kevin.crop keys as the incoming extras, so the caller
     * reads OutputUri and CropAspectRatio back.
     */
    private void setResultOk(Uri imageUri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", imageUri)
                .putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
    }

    private void setErrorResult(Throwable throwable) {
        // Throwable is Serializable, so the exception can travel to the caller as an extra under
        // com.kevin.crop.Error.
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    /**
     * Only the two load callbacks act; angle and scale changes are ignored.
     */
    private TransformImageView.TransformImageListener cropListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onAngleChanged(float currentAngle) {

        }

        @Override
        public void onScaleChanged(float currentScale) {

        }

        @Override
        public void onImageLoaded() {
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The crop view becomes visible as the fade begins, and coverCropFrame is
                    // called at that same moment, before the image is seen.
                    actUcrop.setVisibility(View.VISIBLE);
                    cropImageView.coverCropFrame();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            actUcrop.startAnimation(fadeIn);
        }

        @Override
        public void onImageLoadFailed(Exception e) {
            // A failed load ends the screen with the exception as its result.
            setErrorResult(e);
            finish();
        }
    };
}
