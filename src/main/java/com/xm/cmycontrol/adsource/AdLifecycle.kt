/*
 * These are the callbacks through which a source reports back: each control implements them and
 * passes itself to every source's init, so one control hears all of its sources.
 */
package com.xm.cmycontrol.adsource

/** Where an ad source reports what becomes of its ads. */
interface AdLifecycle {
    fun onAdReady(adSource: IBaseAd)

    fun onAdShow(adSource: IBaseAd)

    fun onAdClick(adSource: IBaseAd)

    fun onAdClose(adSource: IBaseAd)

    fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String)

    fun getReward()

    fun rewardFailed()
}
