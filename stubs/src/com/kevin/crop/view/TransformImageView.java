/*
 * Stand-in for the crop library's com.kevin.crop.view.TransformImageView (not served by any
 * registry): a small working replacement written from its callers. It loads the picked picture
 * and moves, scales and rotates it with one matrix; the TransformImageListener hears about each change.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    /** Listener for the picture: onAngleChanged after a rotation, onScaleChanged after a scale,
     * onImageLoaded once it is loaded, onImageLoadFailed when it can't be. */
    public interface TransformImageListener {
        void onAngleChanged(float currentAngle);

        void onScaleChanged(float currentScale);

        void onImageLoaded();

        void onImageLoadFailed(Exception e);
    }

    /** Larger pictures are decoded at a power-of-two fraction of their size. */
    private static final int MAX_DECODE_SIZE = 2048;

    protected final Matrix imageMatrix = new Matrix();
    protected Bitmap bitmap;
    protected int maxResultImageSizeX;
    protected int maxResultImageSizeY;
    private TransformImageListener transformListener;
    private final float[] matrixValues = new float[9];

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformListener = listener;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Decodes the picture at imageUri and shows it; throws when it can't be read. */
    public void setImageUri(Uri imageUri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageUri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot read the picture at " + imageUri);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = decode(imageUri, options);
        if (decoded == null) {
            throw new IOException("Cannot decode the picture at " + imageUri);
        }
        // Density none: the drawable then measures the bitmap in its own pixels, as the matrix does.
        decoded.setDensity(Bitmap.DENSITY_NONE);
        bitmap = decoded;
        setImageBitmap(decoded);
        onImageLaidOut();
        if (transformListener != null) {
            transformListener.onImageLoaded();
        }
    }

    private Bitmap decode(Uri imageUri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(imageUri);
        if (in == null) {
            throw new IOException("Cannot open " + imageUri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onImageLaidOut();
    }

    /** Called when the picture or the view's size changes; subclasses place the picture. */
    protected void onImageLaidOut() {
    }

    /** The picture's bounds on screen. */
    protected RectF getImageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    protected float getCurrentScale() {
        imageMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    protected float getCurrentAngle() {
        imageMatrix.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    protected void postTranslate(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);
        }
    }

    protected void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0 && deltaScale != 1) {
            imageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(imageMatrix);
            if (transformListener != null) {
                transformListener.onScaleChanged(getCurrentScale());
            }
        }
    }

    protected void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            imageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(imageMatrix);
            if (transformListener != null) {
                transformListener.onAngleChanged(getCurrentAngle());
            }
        }
    }
}
