/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;

/** What the video ads share: they answer on the main looper, and an empty posId fails. */
abstract class VideoAd {
    private final String posId;
    private final Handler main = new Handler(Looper.getMainLooper());

    VideoAd(String posId) {
        this.posId = posId;
    }

    abstract void onFailed(int errCode, String errMsg);

    abstract void onReady();

    /** The video plays through at once. */
    abstract void onPlay();

    private void answer(Runnable answer) {
        main.post(() -> {
            if (posId == null || posId.isEmpty()) {
                onFailed(MobAdManager.ERROR_EMPTY_ID, "posId is empty");
            } else {
                answer.run();
            }
        });
    }

    public void loadAd() {
        answer(this::onReady);
    }

    public void showAd() {
        answer(this::onPlay);
    }
}
