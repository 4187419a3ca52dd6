/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Requests and shows a plain splash on construction, then dismisses it. */
public class SplashAd {
    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(MobAdManager.ERROR_EMPTY_ID, "posId is empty");
                return;
            }
            listener.onAdShow();
            listener.onAdDismissed();
        });
    }
}
