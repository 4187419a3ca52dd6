/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Serves a plain video that plays through at once when shown. */
public class InterstitialVideoAd extends VideoAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    @Override
    void onFailed(int errCode, String errMsg) {
        listener.onAdFailed(errCode, errMsg);
    }

    @Override
    void onReady() {
        listener.onAdReady();
    }

    @Override
    void onPlay() {
        listener.onAdShow();
        listener.onVideoPlayComplete();
        listener.onAdClose();
    }
}
