/*
 * Stand-in for the crop library's com.kevin.crop.view.GestureCropImageView (not served by any
 * registry): a small working replacement written from its callers. A finger drags the picture,
 * two fingers pinch it (when scaling is on) and turn it (when rotating is on); on release the
 * picture is put back under the whole frame.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.kevin.crop.gesture.RotationGestureDetector;

public class GestureCropImageView extends CropImageView {

    private final GestureDetector dragDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotationGestureDetector rotationDetector;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private float midPointX;
    private float midPointY;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), midPointX, midPointY);
                return true;
            }
        });
        rotationDetector = new RotationGestureDetector(new RotationGestureDetector.OnRotationGestureListener() {
            @Override
            public boolean onRotation(RotationGestureDetector detector) {
                postRotate(detector.getRotation(), midPointX, midPointY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            midPointX = (event.getX(0) + event.getX(1)) / 2;
            midPointY = (event.getY(0) + event.getY(1)) / 2;
        }
        dragDetector.onTouchEvent(event);
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled) {
            rotationDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            coverCropFrame();
        }
        return true;
    }
}
