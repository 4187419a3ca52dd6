/*
 * Every source follows the same order: init once with the lifecycle and a posId, then loadAd and a
 * type-specific showAd, with every outcome reported through that lifecycle.
 */
package com.xm.cmycontrol.adsource;

import android.app.Activity;

/** One ad source: the adapter of one SDK for one ad type. */
public interface IBaseAd {
    /** A short name of the SDK, such as "o"; "h" and "z" are loaded only when shown. */
    String getADSourceName();

    void init(Activity activity, AdLifecycle adLifecycle, String posId);

    void loadAd();
}
