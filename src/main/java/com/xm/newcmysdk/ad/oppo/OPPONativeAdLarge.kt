/*
 * Loads one OPPO native advance ad and draws it into a large layout that this class inflates. init
 * sets up the shared ImageLoader and creates the NativeAdvanceAd with this object as its load
 * listener. loadAd requests ads, and onAdSuccess keeps the first item and reports ready, while a
 * null or empty list counts as a failure. showAd inflates the layout once, and renderAd fills in
 * the images, the title, a description line that repeats the title, and the button text. It then
 * binds the button and the top area as clickable views and places the view in the container.
 * Click, show and display errors go to the AdLifecycle.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.selvatix.config.BuildConfig
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.oppoad.R
import com.ym.sdk.utils.LogUtil

class OPPONativeAdLarge : INativeAd, INativeAdvanceLoadListener, INativeAdvanceInteractListener {
    private var nativeAdvanceAd: NativeAdvanceAd? = null
    private var advanceData: INativeAdvanceData? = null
    private var adView: View? = null
    private var activity: Activity? = null

    var posId: String = ""
        private set
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO Native Large id: $posId")
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId
        // ImageLoader is a process-wide singleton and this runs on every init; the library ignores
        // init once a configuration is set, so the first one stays.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity))
        nativeAdvanceAd = NativeAdvanceAd(activity, posId, this)
    }

    private var lifecycle: AdLifecycle? = null

    override fun loadAd() {
        // Before init the logged object is null and the load call below is skipped.
        LogUtil.d("cmyoppoad", "原生广告L load,"+nativeAdvanceAd)
        nativeAdvanceAd?.loadAd()
    }

    override fun onAdFailed(errCode: Int, errMsg: String?) {
        LogUtil.e("cmyoppoad", "原生广告L加载出错，code: $errCode, msg: ${errMsg ?: ""}," + posId)
        // A null message is passed on as an empty string, so the lifecycle always receives
        // non-null text.
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg ?: "")
        BuildConfig.sdkVersionCode
    }

    override fun onAdSuccess(dataList: List<INativeAdvanceData>?) {
        // Both a null list and an empty one fail this test and are reported as a failure with the
        // literal code "null".
        if (dataList?.isNotEmpty() == true) {
            LogUtil.d("cmyoppoad", "原生广告L加载成功！")
            // Only the first item is kept and any others are dropped; a later successful load
            // replaces it.
            advanceData = dataList[0]
            lifecycle?.onAdReady(this)
        } else {
            LogUtil.d("cmyoppoad", "原生广告L数据为空！")
            lifecycle?.onAdFailed(this, "null", "广告数据为空！")
        }
    }

    override fun onClick() {
        LogUtil.d("cmyoppoad", "原生广告L被点击")
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "原生广告L展示出错，code: $errCode, msg: $errMsg")
        // An error raised while showing is reported through the same onAdFailed as a load failure.
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg)
    }

    override fun onShow() {
        LogUtil.d("cmyoppoad", "原生广告L成功展示")
        lifecycle?.onAdShow(this)
    }

    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d("cmyoppoad", "原生广告L show")
        // Inflated only on the first showAd, with attachToRoot false so the container only
        // supplies layout params; later calls reuse this view.
        if (adView == null) {
            adView =
                LayoutInflater.from(activity).inflate(R.layout.oppo_native_ad_layout_large, adContainer, false)
        }
        renderAd(adContainer)
    }

    fun renderAd(container: ViewGroup) {
        // This covers null data, when no load has succeeded, and an item the SDK marks invalid;
        // either way nothing is drawn and the container keeps its old content.
        if (advanceData?.isAdValid != true) {
            return
        }
        // Only the first image is shown, even when the ad carries several.
        if (advanceData?.imgFiles != null && advanceData?.imgFiles!!.isNotEmpty()) {
            val imgFile = advanceData!!.imgFiles[0]
            val imageView = adView?.findViewById<ImageView>(R.id.img_iv)
            ImageLoader.getInstance().displayImage(imgFile.url, imageView)
        }

        if (advanceData!!.logoFile != null) {
            val logoFile = advanceData!!.logoFile
            val logoIv: ImageView? = adView?.findViewById(R.id.logo_iv)
            ImageLoader.getInstance().displayImage(logoFile.url, logoIv)
        }
        // A missing title or desc counts as empty: title "A" with desc null gives "A  ".
        val desc:String = (advanceData!!.title ?: "") + "  "+ (advanceData!!.desc ?: "")

        // The title appears twice, on its own here and again at the start of the description line.
        adView?.findViewById<TextView>(R.id.title_tv)?.text = advanceData!!.title ?: ""
        adView?.findViewById<TextView>(R.id.desc_tv)?.text = desc

        val clickBn = adView?.findViewById<Button?>(R.id.click_bn)
        // When the ad has no button text, a fixed default label is shown instead of empty text.
        clickBn?.text = advanceData!!.clickBnText ?: "获取奖励"
        advanceData!!.setInteractListener(this)
        val adContainer: NativeAdvanceContainer? = adView?.findViewById(R.id.native_ad_container)
        val topRl = adView?.findViewById<ViewGroup>(R.id.top_rl)
        // The whole top group, not just the image, is registered as clickable together with the
        // button.
        val clickViews = listOf(clickBn, topRl)
        advanceData!!.bindToView(activity, adContainer, clickViews)
        // Detaching first lets a repeated showAd, on this or another container, re-add the reused
        // adView without a parent conflict.
        (adView?.parent as? ViewGroup)?.removeView(adView)
        // Removes whatever the container held before, including an ad drawn by an earlier call.
        container.removeAllViews()
        container.addView(adView)

    }

    override fun getADSourceName(): String {
        return "o"
    }

}
