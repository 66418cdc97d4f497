/*
 * Chat input plugin that opens BaiduLocationActivity and sends the returned coordinates and
 * address as a location message. onClick stores the RongExtension and starts the activity with
 * REQUEST_LOCATION. onActivityResult later uses that stored extension to find the target
 * conversation, so it relies on onClick having run first.
 */
package com.weldelia.dudubusapk.view.rongyun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.weldelia.dudubusapk.view.rongyun.BaiduLocationActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/**
 * 聊天输入栏的"位置"按钮, 由 DuduExtensionModule 加入插件列表; 选点页面是 BaiduLocationActivity
 */
public class BaiDuLocationPlugin implements IPluginModule {

    /**
     * Matched in onActivityResult so results for other requests are ignored.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Kept between onClick and onActivityResult to supply the target id and conversation type.
     */
    private RongExtension extension;

    @Override
    public String getTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        extension.startActivityForResult(this, new Intent(currentFragment.getActivity(), BaiduLocationActivity.class), REQUEST_LOCATION);
    }

    /**
     * 选中的位置作为位置消息发到当前会话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            // A missing latitude or longitude extra becomes 0, and a missing address becomes null.
            LocationMessage location = LocationMessage.obtain(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("address"));
            // The null arguments leave the message's optional send settings unset.
            RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), location), null, null, null);
        }
    }
}
