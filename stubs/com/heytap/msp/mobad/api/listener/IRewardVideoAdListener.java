/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.listener;

/** Shaped like IInterstitialVideoAdListener, plus the reward; failures come with a code. */
public interface IRewardVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoPlayComplete();

    /** The video has played far enough to earn the reward. */
    void onReward();

    void onAdFailed(int errCode, String errMsg);
}
