/*
 * Adapts the ad SDK's splash ad to the app's ISplashAd interface and acts as its own SDK listener.
 * init stores the position id and lifecycle, builds the request parameters (3000 ms fetch timeout,
 * app name as title, app version as description) and records whether the activity requested
 * landscape. showAd then creates the landscape or portrait splash ad from that state, so init must
 * run first. SDK callbacks are logged and forwarded to the AdLifecycle with this object as the
 * source.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.ViewGroup

import com.heytap.msp.mobad.api.ad.LandSplashAd
import com.heytap.msp.mobad.api.ad.SplashAd
import com.heytap.msp.mobad.api.listener.ISplashAdListener
import com.heytap.msp.mobad.api.params.SplashAdParams
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.utils.AppUtils
import com.ym.sdk.utils.LogUtil

class OPPOSplashAd : ISplashAd, ISplashAdListener {

    companion object {
        private const val TAG: String = "cmyoppoad"
        private const val ADSourceName: String = "o"
        /**
         * Milliseconds, handed to setFetchTimeout when init builds the parameters.
         */
        private const val FETCH_TIME_OUT: Long = 3000    // 广告加载超时时间
    }

    /**
     * Stays empty until init runs; showAd passes it to the SDK unchanged.
     */
    private var posId = ""
    private var splashAdParams: SplashAdParams? = null
    private var adLifecycle: AdLifecycle? = null
    private var landscape = false


    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "OPPO Splash id: $posId")

        this.adLifecycle = adLifecycle
        this.posId = posId

        splashAdParams = SplashAdParams.Builder()
            .setFetchTimeout(FETCH_TIME_OUT) // 请求广告的最大超时时间
            .setTitle(AppUtils.getAppName(activity)) // 应用名称
            .setDesc(AppUtils.getAppVersion(activity)) // 应用描述
            .build()
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value sets the flag, so sensor or reverse
        // landscape requests choose the portrait ad.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            landscape = true
        }
    }

    override fun loadAd() {
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        if (landscape) {
            LogUtil.d(TAG, "横屏广告 load")
            // The ad object is not stored; its results reach this class only through the listener
            // callbacks below.
            LandSplashAd(activity, posId, this, splashAdParams)
        } else {
            LogUtil.d(TAG, "竖屏屏广告 load")
            SplashAd(activity, posId, this, splashAdParams)
        }
    }

    override fun getADSourceName(): String {
        return ADSourceName
    }

    override fun getPosId(): String {
        return posId
    }

    override fun onAdClick() {
        LogUtil.d(TAG, "开屏广告点击")
        adLifecycle?.onAdClick(this)
    }

    override fun onAdDismissed() {
        // A skip and a normal close are both reported to the lifecycle as a close.
        LogUtil.d(TAG, "开屏广告跳过或关闭")
        adLifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        LogUtil.e(TAG, "开屏广告显示错误码：$errCode, 错误日志：$errMsg")
        // The integer code is passed on as its string form.
        adLifecycle?.onAdFailed(this, errCode.toString(), errMsg)
    }

    override fun onAdShow() {
        LogUtil.d(TAG, "开屏广告显示开始")
        adLifecycle?.onAdShow(this)
    }

    override fun onAdFailed(message: String?) {
    }

    override fun onAdShow(data: String?) {
    }
}
