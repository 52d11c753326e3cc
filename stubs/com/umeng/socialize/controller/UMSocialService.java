/* Stand-in for Umeng social's UMSocialService (an interface in the SDK): platform sign-in (doOauthVerify) and share
 * (postShare). No platform app or network service is on this host, so both report "not available" (sign-in: onError;
 * share: a status other than StatusCode.ST_CODE_SUCCESSED), unless a run or test hands over a platform's result with
 * setAuthResult / setShareResult; postedContent tells what a share handed over. Results reach the listener on the
 * main thread, after onStart, as the SDK's do. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMSocialService {
    /** The status a share reports when no result was handed over: the platform is not available. */
    private static final int NOT_AVAILABLE = -1;

    private static final Map<SHARE_MEDIA, Bundle> AUTH_RESULTS = new ConcurrentHashMap<>();
    private static final Map<SHARE_MEDIA, Integer> SHARE_RESULTS = new ConcurrentHashMap<>();
    private static final Map<SHARE_MEDIA, String> POSTED = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    private String shareContent;
    private UMImage shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    /** Hands over what signing in on a platform returns (e.g. "uid"); null takes it back (not available again). */
    public static void setAuthResult(SHARE_MEDIA platform, Bundle value) {
        if (value == null) {
            AUTH_RESULTS.remove(platform);
        } else {
            AUTH_RESULTS.put(platform, value);
        }
    }

    /** Hands over the status a share to a platform returns; null takes it back (not available again). */
    public static void setShareResult(SHARE_MEDIA platform, Integer statusCode) {
        if (statusCode == null) {
            SHARE_RESULTS.remove(platform);
        } else {
            SHARE_RESULTS.put(platform, statusCode);
        }
    }

    /** The text last posted to a platform, whether or not the platform was available; null when none was. */
    public static String postedContent(SHARE_MEDIA platform) {
        return POSTED.get(platform);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        this.shareMedia = media;
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final Bundle value = AUTH_RESULTS.get(platform);
        mainHandler.post(() -> {
            listener.onStart(platform);
            if (value != null) {
                listener.onComplete(new Bundle(value), platform);
            } else {
                listener.onError(new SocializeException(platform + " is not available"), platform);
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        POSTED.put(platform, String.valueOf(shareContent));
        Integer result = SHARE_RESULTS.get(platform);
        final int status = result == null ? NOT_AVAILABLE : result;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onStart();
                listener.onComplete(platform, status, entity);
            }
        });
    }
}
