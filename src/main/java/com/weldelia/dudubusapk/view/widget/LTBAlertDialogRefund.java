/*
 * LTBAlertDialog variant whose content area holds a phone number that opens the dialer when
 * tapped.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Refund notice: LTBAlertDialog with the phone number to call, which opens the dialer on tap.
 */
public class LTBAlertDialogRefund extends LTBAlertDialog {

    /**
     * Private so that instances come only from the factory, which registers them through init.
     */
    private LTBAlertDialogRefund(Context context) {
        super(context);
    }

    public static LTBAlertDialogRefund getLtbAlertDialog(Context context, boolean canClick, boolean canOutClick) {
        return init(new LTBAlertDialogRefund(context), canClick, canOutClick);
    }

    /**
     * Uses the container slot, so it replaces any view passed to setViewContainer before, and it
     * has to be called before show.
     */
    public LTBAlertDialogRefund setPhone(final String phone) {
        TextView phoneView = new TextView(getContext());
        phoneView.setText(phone);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        setViewContainer(phoneView);
        return this;
    }
}
