/*
 * Wraps a PopupWindow, full width and content height by default, that dims the owning activity
 * while it is up and restores it on dismiss. createPPW must be called before any show method,
 * because it stores the activity that backgroundAlpha uses. It also sets touch, focus and keyboard
 * behaviour, calls the listener's setOnPpwContent and dims at once. The setters return this so
 * calls can be chained, and the dismiss listener undims the window and calls
 * setOnPpwDismissListner.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

/**
 * 功能描述：自动弹出键盘，设置背景颜色透明
 */
public class LtbPopupWindow {
    private static final String TAG=LtbPopupWindow.class.getSimpleName();
    private PopupWindow ppw;
    /**
     * Activity window alpha while the popup is set up, and after it is dismissed.
     */
    private float alpha_30=0.3f;
    private float alpha_100=1.0f;
    private Activity context;
    private OnLtbPpwDismissShowListner onPpwDismissShowListner;

    public LtbPopupWindow(View view) {
        ppw=new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public LtbPopupWindow createPPW(Activity context, OnLtbPpwDismissShowListner onPpwDismissShowListner){
        this.context=context;
        this.onPpwDismissShowListner=onPpwDismissShowListner;
        ppw.setTouchable(true);
        ppw.setFocusable(true);
        ppw.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        // INPUT_METHOD_NEEDED lets the keyboard appear over the popup, and ADJUST_RESIZE resizes
        // the popup to fit beside it.
        ppw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        ppw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(LtbPopupWindow.this.onPpwDismissShowListner!=null){
                    LtbPopupWindow.this.onPpwDismissShowListner.setOnPpwDismissListner();
                }
                LogUtil.info(TAG,"ppw backgroundAlpha(1.0f)");
                backgroundAlpha(alpha_100);
            }
        });
        if(LtbPopupWindow.this.onPpwDismissShowListner!=null){
            this.onPpwDismissShowListner.setOnPpwContent();
        }
        // Dimming happens at creation, not at show, so the activity stays dim until dismiss,
        // backgroundAlpha(1f) or isBackgroudAlphaChange(false).
        backgroundAlpha(alpha_30);
        LogUtil.info(TAG,"ppw backgroundAlpha(0.3f)");
        return this;
    }

    /**
     * Same as the other createPPW, but touch and focus are chosen by the caller and no soft input
     * mode is set here; showAtLocation still applies ADJUST_RESIZE.
     */
    public LtbPopupWindow createPPW(Activity context, boolean isTouch,boolean isFocus,OnLtbPpwDismissShowListner onPpwDismissShowListner){
        this.context=context;
        this.onPpwDismissShowListner=onPpwDismissShowListner;
        ppw.setTouchable(isTouch);
        ppw.setFocusable(isFocus);
        ppw.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        ppw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(LtbPopupWindow.this.onPpwDismissShowListner!=null){
                    LtbPopupWindow.this.onPpwDismissShowListner.setOnPpwDismissListner();
                }
                LogUtil.info(TAG,"ppw backgroundAlpha(1.0f)");
                backgroundAlpha(alpha_100);
            }
        });
        if(LtbPopupWindow.this.onPpwDismissShowListner!=null){
            this.onPpwDismissShowListner.setOnPpwContent();
        }
        backgroundAlpha(alpha_30);
        LogUtil.info(TAG,"ppw backgroundAlpha(0.3f)");
        return this;
    }

    public void dismiss(){
        ppw.dismiss();
    }

    public interface OnLtbPpwDismissShowListner{
        void setOnPpwDismissListner();
        void setOnPpwContent();
    }

    /**
     * Only exactly 1f clears FLAG_DIM_BEHIND; any other value adds it. The alpha applies to the
     * whole activity window, and context stays null until createPPW has run.
     */
    public void backgroundAlpha(float bgAlpha) {
        LogUtil.info(TAG,"backgroundAlpha="+bgAlpha);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if(bgAlpha==1f){
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Passing false undoes the dim from createPPW; passing true changes nothing.
     */
    public LtbPopupWindow isBackgroudAlphaChange(boolean isChangeAlpha){
        if(!isChangeAlpha){
            backgroundAlpha(alpha_100);
        }
        return this;
    }

    public LtbPopupWindow setAnim(int animStyle){
        ppw.setAnimationStyle(animStyle);
        return this;
    }

    public LtbPopupWindow setHeight(int height){
        ppw.setHeight(height);
        return this;
    }

    public LtbPopupWindow setWidth(int width){
        ppw.setWidth(width);
        return this;
    }

    public LtbPopupWindow showAsDropDown(View parentView){
        ppw.showAsDropDown(parentView);
        return this;
    }

    public LtbPopupWindow showAtLocation(View parentView,int gravity){
        // Resize mode is set again before showing, at offset 0,0 from the given gravity.
        ppw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ppw.showAtLocation(parentView,gravity ,0,0);
        return this;
    }
}
