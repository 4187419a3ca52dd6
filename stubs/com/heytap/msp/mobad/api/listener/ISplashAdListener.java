/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String data);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int errCode, String errMsg);

    void onAdFailed(String errMsg);
}
