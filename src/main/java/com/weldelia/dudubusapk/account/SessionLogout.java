/*
 * Clears local login state on sign-out: it cancels all notifications, logs out of the Qiyu
 * customer-service SDK, unbinds the Getui push alias, removes the saved login keys from
 * SharedPreferences, and ends the Rongyun IM session when a Rongyun token is stored.
 */
package com.weldelia.dudubusapk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.weldelia.dudubusapk.getui.NotificationHelper;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 退出登录时进行的相关清理操作，如解绑推送别名
 *
 */

public class SessionLogout {
    public static void logout(Context context){
        //取消所有的notification
        new NotificationHelper().cancelAll();
        //七鱼logout
        Unicorn.logout();

        // The userID is read here, before the removals below; an empty userID gives the alias
        // "dudu_".
        String alias = "dudu_" + PrefsHelper.getString(context, "userID", "");
        PushManager.getInstance().unBindAlias(context,alias, true);

        //清除登陆时持久化的数据
        SharedPreferences preferences = context
                .getSharedPreferences("com.weldelia.dodobusapk",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove("userID");
        edit.remove("userName");
        edit.remove("cookie");
        edit.remove("token");
        edit.remove("nick");
        edit.remove("avatar");
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();

        //退出登录的时候清除融云token
        if(!TextUtils.isEmpty(PrefsHelper.getString(context,"rongyunToken",""))){
            RongyunService.getInstance(context).logout();
            // Blanking the token makes the check above fail on a later logout, so the IM logout
            // runs once per stored token.
            PrefsHelper.setString(context,"rongyunToken","");
        }
    }
}
