/*
 * Adapts the OPPO (heytap) native advance ad SDK to INativeAd for the small layout, whose button
 * also carries a scale animation. init records the activity, lifecycle and position id, configures
 * the shared ImageLoader, creates the SDK ad with this object as load listener and loads the
 * animation; loadAd depends on that. The SDK's load callbacks keep the first returned ad in adData
 * or report failure, each forwarded to the AdLifecycle. showAd reuses a single inflated view, and
 * bindAdView fills it, hooks up interaction callbacks and attaches it to the container.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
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
import com.selvatix.common.AdConfig
import com.selvatix.common.AdReporter
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.utils.getPx
import com.xm.oppoad.R
import com.ym.sdk.utils.LogUtil

/**
 * Both the ad handed to callers and the listener for the SDK's load and interaction events, so
 * each callback reports this same object to the lifecycle.
 */
class OPPONativeAdSmall: INativeAd, INativeAdvanceLoadListener,
    INativeAdvanceInteractListener {
    private var lifecycle: AdLifecycle?=null
    private var activity: Activity?=null
    private var posId: String = ""
    /**
     * Null before init, which makes an early loadAd a silent no-op.
     */
    private var nativeAd: NativeAdvanceAd?=null
    /**
     * Kept from the most recent successful load and left unchanged by later failures.
     */
    private var adData: INativeAdvanceData? = null
    /**
     * Created on the first showAd and reused by each later one.
     */
    private var adView: View? = null
    /**
     * Loaded in init and attached to the button on each bind.
     */
    private var clickAnimation: Animation?= null

    override fun getADSourceName(): String {
        return "o"
    }
    // 初始化广告，可做实例化SDK
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO Native Small id: $posId")
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId

        //图片加载初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));


        // The SDK delivers this request's result to onAdSuccess or onAdFailed on this object.
        nativeAd = NativeAdvanceAd(activity, posId, this)

        clickAnimation = AnimationUtils.loadAnimation(activity, R.anim.clickbtn_scale)


    }

    //OPPO原生广告api：loadAd被调用时具体的广告请求逻辑逻辑
    override fun loadAd() {
        LogUtil.d("cmyoppoad", "原生广告S load,$nativeAd")
        nativeAd?.loadAd()

    }

    override fun onAdFailed(errCode: Int, errMsg: String?) {
        LogUtil.e("cmyoppoad", "原生广告S加载出错，code: $errCode, msg: ${errMsg?:""},$posId,")
        // The int code becomes a string, and a null message becomes an empty string, for the
        // lifecycle call.
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg?:"")
        // 仅引用上报类的伴生对象
        AdReporter
    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // A null or empty list is reported as a failure with code "null" instead of a ready ad.
        if (dataList != null && dataList.size>0){
            LogUtil.d("cmyoppoad", "原生广告S加载成功！")
            // Only index 0 is used; other returned ads are dropped.
            adData = dataList[0]
           lifecycle?.onAdReady(this)
        }else{
            LogUtil.d("cmyoppoad", "原生广告S数据为空！")
            lifecycle?.onAdFailed(this,"null", "广告数据为空！")
        }
    }

    override fun onClick() {
        LogUtil.d("cmyoppoad", "原生广告S被点击")
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "原生广告S展示出错，code: $errCode, msg: $errMsg")
        // Display-time errors share the lifecycle's onAdFailed path with load failures.
        lifecycle?.onAdFailed(this,errCode.toString(), errMsg)
    }

    override fun onShow() {
    //可在显示回调添加自定义逻辑
        LogUtil.d("cmyoppoad", "原生广告S成功展示")
        lifecycle?.onAdShow(this)
    }

    // 广告展示，传入广告容器控件ViewGroup
    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d("cmyoppoad", "原生广告S show")
        if (adView == null)
            // attachToRoot false gives the view the container's layout params without adding it;
            // bindAdView adds it later.
            adView = LayoutInflater.from(activity)
                .inflate(R.layout.oppo_native_ad_layout_small, adContainer, false)
        // Nothing is shown if adData is null or invalid, for example when showAd runs before a
        // load has succeeded.
        bindAdView(adContainer)
    }

    fun bindAdView(adContainer: ViewGroup){
        adData?.let{ data ->
            if (data.isAdValid) {
                if (data.imgFiles != null && data.imgFiles.size > 0) {
                    val file = data.imgFiles[0]
                    // Logs the URL of the single image used; any further images are ignored.
                    LogUtil.d("cmyoppoad","imgIv:${file.url}")
                    ImageLoader.getInstance().displayImage(
                            file.url,
                            adView?.findViewById<ImageView>(R.id.img_iv)
                    )
                }

                //Logo图片
                if (data.logoFile != null){
                    ImageLoader.getInstance().displayImage(
                            data.logoFile.url,
                            adView?.findViewById<ImageView>(R.id.logo_iv)
                    )
                }

                // 广告标题
                val titleTv = adView?.findViewById<TextView>(R.id.title_tv)
                titleTv?.text = data.title?: ""
                // 广告描述
                val descTv = adView?.findViewById<TextView>(R.id.desc_tv)
                descTv?.text = data.desc?: ""

                // 点击区域高度控制
                val clickArea = adView?.findViewById<ViewGroup>(R.id.click_area)
                // Key "NativeAD_S" controls the click area height. A first entry such as "40" that
                // is not "0" gives a height of getPx(40). The entry must parse as an Int, or toInt
                // throws NumberFormatException. If the key is absent, the layout's own height and
                // visibility stay.
                if(AdConfig.hasConfig("NativeAD_S")){
                    val clickAreaStr = AdConfig.getConfig("NativeAD_S")
                    LogUtil.d("cmyoppoad", "点击区域值配置:$clickAreaStr")
                    if(clickAreaStr != null && clickAreaStr.firstOrNull() != null && clickAreaStr.firstOrNull()!="0"){
                        //限制高度
                        val layoutParams = clickArea?.layoutParams
                        val height = clickAreaStr.first()?:"0"
                        layoutParams?.height = getPx(height.toInt()).toInt()
                        clickArea?.layoutParams = layoutParams

                        // Only in debug builds is the click area tinted, so its bounds can be
                        // checked.
                        if (LogUtil.isDebug)
                            clickArea?.setBackgroundColor(Color.parseColor("#4DFFF3B6"))

                            clickArea?.visibility = View.VISIBLE
                        }
                }

                // 展示"获取奖励"按钮
                val clickBn = adView?.findViewById<Button>(R.id.click_bn)

                //添加点击动画
                clickBn?.apply{
                    // Attaches the animation loaded in init to the button.
                    setAnimation(clickAnimation)
                }

                val topRl = adView?.findViewById<ViewGroup>(R.id.top_rl)
                // Falls back to the default label when the SDK gives no button text.
                clickBn?.text = data.clickBnText ?: "获取奖励"


                // 设置广告回调监听
                data.setInteractListener(this@OPPONativeAdSmall)

                //广告曝光上报api，clickBn、topRl可设置点击事件
                val nativeAdvanceContainer = adView?.findViewById<NativeAdvanceContainer>(R.id.native_ad_container)
                // Any entry is null if its id is missing from the layout. All three are passed to
                // the SDK as click targets.
                val clickableViews: List<View?> = listOf(clickBn,topRl,clickArea)
                // Registers the container and click targets with the SDK. Later impressions and
                // clicks come back as onShow and onClick through the listener set above.
                data.bindToView(activity, nativeAdvanceContainer, clickableViews)

                // adView may already sit in this or another container from a prior show. Detaching
                // it first stops addView from rejecting a view that has a parent.
                (adView?.parent as? ViewGroup)?.removeView(adView)
                // Empties the container so the ad view ends up as its only child.
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
        }

    }


}
