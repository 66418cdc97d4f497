/*
 * Callback that receives the clicked view and its position as an int.
 */
package com.weldelia.dudubusapk.callbacks;

import android.view.View;

public interface ItemClickListener {

    /**
     * item点击监听
     */
    void onItemClick(View v, int pos);

}
