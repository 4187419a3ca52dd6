/*
 * Adapts the SDK's RewardVideoAd as the "o" reward source. init has to come first, because it
 * creates the SDK ad that loadAd and showAd call and registers this object as that ad's listener.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.ym.sdk.utils.LogUtil

/**
 * Reward video adapter. It forwards SDK callbacks to the lifecycle with this adapter as the
 * source, and hands the reward to the lifecycle's getReward.
 */
class OPPORewardVideo : IRewardVideoAd, IRewardVideoAdListener {
    /**
     * Stays null until init, so any callbacks that arrive earlier are dropped by the safe calls.
     */
    private var lifecycle: AdLifecycle? = null

    override var posId: String = ""
        private set
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO RewardVideo id: $posId")
        this.posId = posId
        lifecycle = adLifecycle
        mRewardVideoAd = RewardVideoAd(activity, posId, this)
    }

    /**
     * Because this is lateinit, calling loadAd or showAd before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRewardVideoAd: RewardVideoAd

    override fun loadAd() {
        mRewardVideoAd.loadAd()
    }

    override fun onAdClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onAdClose() {
        lifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad","激励视频广告出错: $errCode, $errMsg")
        // The SDK's Int code is passed on as a string, so 5 becomes "5".
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg)
    }

    override fun onAdReady() {
        lifecycle?.onAdReady(this)
    }

    override fun onAdShow() {
        lifecycle?.onAdShow(this)
    }

    /**
     * Left empty, so the reward is granted only through onReward and not when playback completes.
     */
    override fun onVideoPlayComplete() {

    }

    override fun onReward() {
        lifecycle?.getReward()
    }

    override fun showAd() {
        mRewardVideoAd.showAd()
    }

    override fun getADSourceName(): String {
        // The name is neither "h" nor "z", so isDirectLoadToShowAdSource is false and this source
        // can be preloaded.
        return "o"
    }
}
