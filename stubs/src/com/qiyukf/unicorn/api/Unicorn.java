/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a hosted customer-service chat is not rebuilt. Written from the app's calls; no service
 * is ever available here, so the app never opens its chat.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    /** Whether an agent can be reached now: never, here. */
    public static boolean isServiceAvailable() {
        return false;
    }

    /** Hands the visitor to the service; there is none, so nothing is taken. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
    }
}
