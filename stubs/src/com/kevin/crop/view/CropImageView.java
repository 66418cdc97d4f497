/*
 * Stand-in for the crop library's com.kevin.crop.view.CropImageView (not served by any registry):
 * a small working replacement written from its callers. It keeps a crop frame of the target
 * aspect ratio in the middle of the view, keeps the picture under it, and cropImage() cuts out
 * what the frame shows.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropImageView extends TransformImageView {

    /** Space between the frame and the view's edges, in dp. */
    private static final int FRAME_MARGIN_DP = 16;

    protected final RectF cropRect = new RectF();
    /** Width / height of the frame; 0 takes the picture's own ratio. */
    private float targetAspectRatio;
    /** Shows the frame; set by UCropView. */
    OverlayView overlayView;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        onImageLaidOut();
    }

    @Override
    protected void onImageLaidOut() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) bitmap.getWidth() / bitmap.getHeight();
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        float maxWidth = getWidth() - 2 * margin;
        float maxHeight = getHeight() - 2 * margin;
        float width = Math.min(maxWidth, maxHeight * ratio);
        float height = width / ratio;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
        // The picture starts centred and just covering the frame.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(imageMatrix);
    }

    /**
     * Cuts out the part of the picture inside the frame, at the picture's own resolution but no
     * larger than the maximum result size. Returns null while there is no picture or frame.
     */
    public Bitmap cropImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        coverCropFrame();
        float scale = getCurrentScale();
        float outWidth = cropRect.width() / scale;
        float outHeight = cropRect.height() / scale;
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (outWidth > maxResultImageSizeX || outHeight > maxResultImageSizeY)) {
            float fit = Math.min(maxResultImageSizeX / outWidth, maxResultImageSizeY / outHeight);
            outWidth *= fit;
            outHeight *= fit;
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(outWidth)), Math.max(1, Math.round(outHeight)),
                Bitmap.Config.ARGB_8888);
        Matrix toResult = new Matrix(imageMatrix);
        toResult.postTranslate(-cropRect.left, -cropRect.top);
        toResult.postScale(result.getWidth() / cropRect.width(), result.getHeight() / cropRect.height());
        new Canvas(result).drawBitmap(bitmap, toResult, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Scales the picture up and moves it until it covers the whole frame again. */
    public void coverCropFrame() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF bounds = getImageBounds();
        float scale = Math.max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height());
        if (scale > 1) {
            postScale(scale, cropRect.centerX(), cropRect.centerY());
            bounds = getImageBounds();
        }
        float dx = 0;
        float dy = 0;
        if (bounds.left > cropRect.left) {
            dx = cropRect.left - bounds.left;
        } else if (bounds.right < cropRect.right) {
            dx = cropRect.right - bounds.right;
        }
        if (bounds.top > cropRect.top) {
            dy = cropRect.top - bounds.top;
        } else if (bounds.bottom < cropRect.bottom) {
            dy = cropRect.bottom - bounds.bottom;
        }
        postTranslate(dx, dy);
    }
}
