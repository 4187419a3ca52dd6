/*
 * Wraps the OPPO InterstitialVideoAd as an IFullScreenVideoAd, passing this object as its listener
 * so that ready, show, click, close and error callbacks reach the AdLifecycle given to init. init
 * must run first: mInterstitialVideoAd is lateinit, so calling loadAd or showAd before init throws
 * UninitializedPropertyAccessException.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.ym.sdk.utils.LogUtil

class OPPOFullScreenVideo : IFullScreenVideoAd, IInterstitialVideoAdListener {
    private var lifecycle: AdLifecycle? = null

    override var posId: String = ""
        private set
    override  fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO FullScreenVideo id: $posId")
        this.posId = posId
        lifecycle = adLifecycle
        mInterstitialVideoAd = InterstitialVideoAd(activity, posId, this)
    }


    /**
     * Assigned only in init, and each init replaces it with a new SDK object bound to the new
     * posId.
     */
    private lateinit var mInterstitialVideoAd: InterstitialVideoAd

    override fun loadAd() {
        mInterstitialVideoAd.loadAd()
    }

    override fun onAdClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onAdClose() {
        lifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad","全屏视频广告出错: $errCode, $errMsg")
        // The numeric code is passed on as text, so code 40 reaches the lifecycle as "40".
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg)
    }

    override fun onAdFailed(errMsg: String) {
    }

    override fun onAdReady() {
        lifecycle?.onAdReady(this)
    }

    override fun onAdShow() {
        lifecycle?.onAdShow(this)
    }

    override fun onVideoPlayComplete() {

    }

    override fun showAd() {
        mInterstitialVideoAd.showAd()
    }

    override fun getADSourceName(): String {
        return "o"
    }
}
