/*
 * Builds a horizontal shake: CycleInterpolator swings the 10-pixel move back and forth counts
 * times within 1000 ms, so counts 5 gives five swings of 200 ms each, between -10 and +10.
 */
package com.weldelia.dudubusapk.utils;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ShakeAnimation {



    /**
     * 抽取出的震动效果
     * @param counts 次数
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
