/* Stand-in for Umeng analytics' MobclickAgent: usage statistics are not collected on this host, every call does
 * nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onKillProcess(Context context) {
    }
}
