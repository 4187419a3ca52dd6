/*
 * Adapts the OPPO banner SDK to the IBannerAd contract. init builds the BannerAd, registers this
 * object as its listener and keeps the SDK's view, and every SDK callback is passed on to the
 * AdLifecycle given to init. loadAd does nothing. showAd stores the target container and only then
 * starts the SDK load, so onAdReady can put the view into that container. The order must be init
 * then showAd, because before init bannerAd is null and showAd loads nothing.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.listener.IBannerAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd
import com.ym.sdk.utils.LogUtil

class OPPOBanner : IBannerAd, IBannerAdListener {

    private  var bannerAd: BannerAd? = null
    private  var adView: View? = null
    override var posId: String = ""
        private set

    override  fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO Banner id: $posId")
        this.posId = posId
        lifecycle = adLifecycle

        bannerAd = BannerAd(activity, posId).apply {
            setAdListener(this@OPPOBanner)
        }
        // The view is taken once, right after construction and before any load, and onAdReady
        // later attaches this same view.
        adView = bannerAd?.adView

    }

    /**
     * Set by showAd and read by onAdReady, so a later showAd redirects the view into the most
     * recent container.
     */
    private var container: ViewGroup? = null

    override fun onAdClick() {
        LogUtil.d("cmyoppoad", "banner 广告点击")
        // lifecycle is null until init, so any callback arriving earlier is dropped without
        // notice.
        lifecycle?.onAdClick(this)
    }

    override fun onAdClose() {
        LogUtil.d("cmyoppoad", "banner 广告关闭")
        lifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "banner 广告加载失败 errCode = $errCode, errMsg = $errMsg")
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg)
    }

    override fun onAdFailed(msg: String) {

    }

    override fun onAdReady() {
        LogUtil.d("cmyoppoad", "banner 广告加载成功")
        lifecycle?.onAdReady(this)
        // If onAdReady arrives before showAd has stored a container, container is null and the
        // view is not added. A view shown before leaves its old container first.
        if (adView != null) {
            (adView?.parent as? ViewGroup)?.removeView(adView)
            container?.addView(adView)
        } else {
            LogUtil.e("cmyoppoad", "Banner广告视图为空！")
        }
    }

    override fun onAdShow() {
        LogUtil.d("cmyoppoad", "banner 广告显示")
        lifecycle?.onAdShow(this)
    }


    private var lifecycle: AdLifecycle? = null

    override fun loadAd() {
        // Loading is started from showAd
    }

    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d("cmyoppoad", "banner show")
        container = adContainer
        // Before init bannerAd is null and this call is skipped, so no callback follows.
        bannerAd?.loadAd()
    }

    override fun getADSourceName(): String {
        return "o"
    }

}
