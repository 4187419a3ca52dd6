/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/** Serves a plain reward video that plays through, and so earns the reward, at once when shown. */
public class RewardVideoAd extends VideoAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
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
        listener.onReward();
        listener.onAdClose();
    }
}
