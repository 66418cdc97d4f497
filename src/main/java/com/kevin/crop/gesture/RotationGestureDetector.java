/*
 * Turns two-finger MotionEvents into rotation angles, one per move. onTouchEvent records pointer
 * indices on DOWN and POINTER_DOWN. On each MOVE where both indices are valid, it compares the
 * direction of the line between the two pointers now with that line at the previous sample.
 * computeAngle and updateRotation store the difference in the rotation field, which the listener
 * reads through getRotation inside onRotation. UP and POINTER_UP invalidate the indices, which
 * stops reports until the matching down action sets them again.
 */
package com.kevin.crop.gesture;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

/**
 * 旋转手势检测器
 */
public class RotationGestureDetector {

    // 无效点ID : 初始值为-1
    private static final int INVALID_POINTER_ID = -1;
    // 第一个按下的点
    private float prevX0;
    /**
     * The previous positions of the two tracked pointers; each MOVE compares the current pair
     * against them and then overwrites them, so rotation is measured between consecutive samples.
     */
    private float prevY0;
    // 第二个按下的点
    private float prevX1;
    private float prevY1;
    // 旋转的角度
    private float rotation;
    // 是否为第一次旋转
    private boolean isFirstRotation;
    // 回调监听器
    private OnRotationGestureListener listener;
    // 第一个按下的点ID
    private int pointerIndex0;
    // 第二个按下的点ID
    private int pointerIndex1;

    /**
     * 设置监听器
     * @param listener 旋转手势监听器
     */
    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;

        // Both indices start invalid, so MOVE events are ignored until a DOWN and a POINTER_DOWN
        // have been seen.
        pointerIndex0 = INVALID_POINTER_ID;
        pointerIndex1 = INVALID_POINTER_ID;
    }

    /**
     * 获取旋转角度
     * @return 当前旋转角度
     */
    public float getRotation() {
        // This is the angle change of the latest MOVE only, in degrees within [-180, 180], not a
        // running total.
        return rotation;
    }

    /**
     * 触屏事件处理
     * @param event 触屏事件参数
     * @return 默认返回TRUE
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 当前按下点的CUR PX0 : CUR PY0
                prevX0 = event.getX();
                prevY0 = event.getY();

                // 获取X0的pointerIndex
                pointerIndex0 = event.findPointerIndex(event.getPointerId(0));

                // reset
                rotation = 0.0f;
                // The flag makes the next MOVE report 0 and only refresh the stored points, so the
                // coordinates saved on the down actions are never passed to computeAngle.
                isFirstRotation = true;

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {

                // 第二个按下点的坐标
                prevX1 = event.getX();
                prevY1 = event.getY();

                // 第二个触摸点ID
                pointerIndex1 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));

                // reset
                rotation = 0.0f;
                isFirstRotation = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The pointer-count check keeps getX(pointerIndex1) within the event's pointers;
                // for example, index 1 needs at least two pointers.
                if (pointerIndex0 != INVALID_POINTER_ID && pointerIndex1 != INVALID_POINTER_ID && event.getPointerCount() > pointerIndex1) {
                    // 当前触摸点CurX1, CurY1
                    float curX1 = event.getX(pointerIndex0);
                    float curY1 = event.getY(pointerIndex0);
                    // 当前触摸点CurX2, CurY2
                    float curX2 = event.getX(pointerIndex1);
                    float curY2 = event.getY(pointerIndex1);

                    // 第一次旋转
                    if (isFirstRotation) {
                        rotation = 0.0f;
                        isFirstRotation = false;
                    } else {
                        // Pointer 1 is passed as the line's start and pointer 0 as its end in both
                        // samples, so the two angles describe the same vector. The return value is
                        // unused because updateRotation writes the field itself.
                        computeAngle(prevX1, prevY1, prevX0, prevY0, curX2, curY2, curX1, curY1);
                    }

                    // 调用回调函数
                    if (listener != null) {
                        listener.onRotation(this);
                    }

                    // 更新上一次旋转的坐标点
                    prevX0 = curX1;
                    prevY0 = curY1;
                    prevX1 = curX2;
                    prevY1 = curY2;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                pointerIndex0 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any secondary pointer lifting clears the second index, so rotation stops until
                // another POINTER_DOWN.
                pointerIndex1 = INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Every event is reported as consumed, whatever its action.
        return true;
    }

    /**
     * 计算旋转角度
     * @param prevX0 上一次连线起点坐标X
     * @param prevY0 上一次连线起点坐标Y
     * @param prevX1 上一次连线终点坐标X
     * @param prevY1 上一次连线终点坐标Y
     * @param curX0 当前连线起点坐标X
     * @param curY0 当前连线起点坐标Y
     * @param curX1 当前连线终点坐标X
     * @param curY1 当前连线终点坐标Y
     * @return 返回旋转角度
     */
    private float computeAngle(float prevX0, float prevY0, float prevX1, float prevY1, float curX0, float curY0, float curX1, float curY1) {
        // atan2 converted to degrees lies in [-180, 180], so the % 360 in updateRotation leaves
        // these values unchanged.
        float prevAngle = (float) Math.toDegrees((float) Math.atan2(prevY0 - prevY1, prevX0 - prevX1));
        float curAngle = (float) Math.toDegrees((float) Math.atan2(curY0 - curY1, curX0 - curX1));

        return updateRotation(prevAngle, curAngle);
    }

    /**
     * 更新角度
     * @param prevAngle 上一次旋转角度
     * @param curAngle 当前旋转角度
     * @return 返回旋转角度
     */
    private float updateRotation(float prevAngle, float curAngle) {
        // 控制角度范围
        rotation = (curAngle % 360) - (prevAngle % 360);

        // [-180, 180]
        if (rotation < -180.0f) {
            // The raw difference can reach ±360, so it is wrapped. For example, prev 170 and cur
            // -170 give -340, and adding 360 yields 20: a small turn across the ±180 seam rather
            // than almost a full turn back.
            rotation += 360.0f;
        } else if (rotation > 180.0f) {
            rotation -= 360.0f;
        }

        return rotation;
    }

    /**
     * 旋转手势监听器
     */
    public interface OnRotationGestureListener {
        // 定义旋转手势处理钩子
        boolean onRotation(RotationGestureDetector detector);
    }

    /**
     * 默认旋转手势监听器
     */
    public static class DefaultRotationGestureListener implements OnRotationGestureListener {
        @Override
        public boolean onRotation(RotationGestureDetector detector) {
            // A no-op listener that reports the event as not handled.
            return false;
        }
    }
}
