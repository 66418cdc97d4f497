/*
 * Stand-in for the crop library's com.kevin.crop.UCrop (not served by any registry): a small
 * working replacement written from its callers. It builds the intent that starts the crop screen
 * and reads the result back.
 */
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    private static final String EXTRA_PREFIX = "com.kevin.crop";
    private static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    private static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    private static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    private static final String EXTRA_ASPECT_RATIO_SET = EXTRA_PREFIX + ".AspectRatioSet";
    private static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    private static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    private static final String EXTRA_MAX_SIZE_SET = EXTRA_PREFIX + ".MaxSizeSet";
    private static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    private static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

    /** The request code the crop screen is started with; callers dispatch its result on 69. */
    private static final int REQUEST_CROP = 69;

    private final Intent cropIntent = new Intent();
    private Class<? extends Activity> targetActivity;

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    /** Crops source into destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Fixes the crop frame to x:y. */
    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_SET, true);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** Limits the result to width x height pixels. */
    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_SET, true);
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /** The activity that shows the crop view. */
    public UCrop withTargetActivity(Class<? extends Activity> activityClass) {
        targetActivity = activityClass;
        return this;
    }

    /** Starts the crop screen for a result with request code 69. */
    public void start(Activity activity) {
        cropIntent.setClass(activity, targetActivity);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /** The Uri of the cropped image in a result intent. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The error a failed crop hands back, or null. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
