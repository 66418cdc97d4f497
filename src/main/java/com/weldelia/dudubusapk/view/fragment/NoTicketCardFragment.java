/*
 * A fragment whose view is fragment_no_ticketcard, inflated without attaching it to container; it
 * holds no state or logic.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldelia.dodobusapk.R;

/**
 * 没有车票/车票卡时显示的空页面
 */
public class NoTicketCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_ticketcard, container, false);
    }
}
