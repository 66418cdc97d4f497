/*
 * Gives one view a 2 dp shadow through ShadowViewHelper, then sets its left, right and top margins
 * to minus the shadow offset. The bottom margin keeps its old value.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.shadowview.ShadowProperty;
import com.weldelia.dudubusapk.view.widget.shadowview.ShadowViewHelper;

public class ShadowLayoutHelper {


    private View view;
    private Context context ;
    public ShadowLayoutHelper( Context context ,View view) {

        this.view = view ;
        this.context = context ;
    }


    public void applyShadow() {

        ShadowProperty shadow = new ShadowProperty().setShadowColor(context.getResources().getColor(R.color.cb3ffffff)).setShadowRadius(DisplayInfo.dp2px(context, 2.0F));
        ShadowViewHelper.bindShadowHelper(shadow,view);

        // The view must sit in a LinearLayout; other layout params make this cast throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin=- shadow.getShadowOffset();
        layoutParams.rightMargin=- shadow.getShadowOffset();
        layoutParams.topMargin=- shadow.getShadowOffset();
        view.setLayoutParams(layoutParams);
    }



}
