/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/** Serves one plain native ad a load; its images are framework drawables, read offline. */
public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Activity activity, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(MobAdManager.ERROR_EMPTY_ID, "posId is empty");
            } else {
                listener.onAdSuccess(Collections.singletonList(new Data(posId)));
            }
        });
    }

    private static class Data implements INativeAdvanceData {
        private final String posId;
        private INativeAdvanceInteractListener listener;

        Data(String posId) {
            this.posId = posId;
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.ic_menu_gallery);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_on;
        }

        @Override
        public String getTitle() {
            return "Ad " + posId;
        }

        @Override
        public String getDesc() {
            return "A native ad for position " + posId;
        }

        @Override
        public String getClickBnText() {
            return "Open";
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                if (view != null) view.setOnClickListener(v -> listener.onClick());
            }
            container.post(() -> listener.onShow());
        }
    }
}
