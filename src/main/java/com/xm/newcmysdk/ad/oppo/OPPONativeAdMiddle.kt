/*
 * Wraps the OPPO (heytap) native advance ad SDK behind the INativeAd contract, using the
 * middle-size layout. init stores the activity, lifecycle and position id, configures the shared
 * ImageLoader and builds the SDK ad with this object as its load listener, so init must come
 * before loadAd. Load results arrive in onAdSuccess or onAdFailed and are passed on to the
 * AdLifecycle. showAd inflates the layout once, then bindAdView fills it from adData, registers
 * this object for interaction callbacks and puts it into the container. After that, clicks,
 * impressions and display errors also reach the lifecycle.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.graphics.Color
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
import com.selvatix.common.AdConfig
import com.selvatix.common.AdReporter
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.utils.getPx
import com.xm.oppoad.R
import com.ym.sdk.utils.LogUtil

/**
 * One object serves both as the INativeAd given to callers and as the SDK's load and interaction
 * listener, so every SDK callback reports `this` to the lifecycle.
 */
class OPPONativeAdMiddle: INativeAd, INativeAdvanceLoadListener,
    INativeAdvanceInteractListener {
    private var lifecycle: AdLifecycle?=null
    private var activity: Activity?=null
    private var posId: String = ""
    /**
     * Stays null until init runs, so a loadAd call before init sends no request.
     */
    private var nativeAd: NativeAdvanceAd?=null
    /**
     * Holds the first ad of the latest successful load. A later failed load does not clear it.
     */
    private var adData: INativeAdvanceData? = null
    /**
     * Inflated on the first showAd and reused by every later show.
     */
    private var adView: View? = null

    override fun getADSourceName(): String {
        return "o"
    }
    // 初始化广告，可做实例化SDK
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d("cmyoppoad", "OPPO Native Middle id: $posId")
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId

        //图片加载初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));


        // Passing `this` routes the request's outcome to onAdSuccess or onAdFailed below.
        nativeAd = NativeAdvanceAd(activity, posId, this)


    }

    //OPPO原生广告api：loadAd被调用时具体的广告请求逻辑逻辑
    override fun loadAd() {
        LogUtil.d("cmyoppoad", "原生广告M load,$nativeAd")
        nativeAd?.loadAd()

    }

    override fun onAdFailed(errCode: Int, errMsg: String?) {
        LogUtil.e("cmyoppoad", "原生广告M加载出错，code: $errCode, msg: ${errMsg?:""},$posId,")
        // The SDK's int code is turned into a string and a null message into an empty string to
        // fit the lifecycle signature.
        lifecycle?.onAdFailed(this, errCode.toString(), errMsg?:"")
        // 仅引用上报类的伴生对象
        AdReporter
    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // A null or empty list is treated as a failure and reported with the code "null".
        if (dataList != null && dataList.size>0){
            LogUtil.d("cmyoppoad", "原生广告M加载成功！")
            // Only the first ad is kept; any further items in the list are ignored.
            adData = dataList[0]
           lifecycle?.onAdReady(this)
        }else{
            LogUtil.d("cmyoppoad", "原生广告M数据为空！")
            lifecycle?.onAdFailed(this,"null", "广告数据为空！")
        }
    }

    override fun onClick() {
        LogUtil.d("cmyoppoad", "原生广告M被点击")
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "原生广告M展示出错，code: $errCode, msg: $errMsg")
        // Errors at display time go to the same lifecycle onAdFailed as load errors.
        lifecycle?.onAdFailed(this,errCode.toString(), errMsg)
    }

    override fun onShow() {
    //可在显示回调添加自定义逻辑
        LogUtil.d("cmyoppoad", "原生广告M成功展示")
        lifecycle?.onAdShow(this)
    }

    // 广告展示，传入广告容器控件ViewGroup
    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d("cmyoppoad", "原生广告M show")
        if (adView == null)
            // Inflating with attachToRoot false applies the container's layout params without
            // attaching the view; bindAdView does the attaching.
            adView = LayoutInflater.from(activity)
                .inflate(R.layout.oppo_native_ad_layout_middle, adContainer, false)
        // When adData is null or no longer valid, nothing is added, so calling showAd before
        // onAdSuccess leaves the container unchanged.
        bindAdView(adContainer)
    }

    fun bindAdView(adContainer: ViewGroup){
        adData?.let{ data ->
            if (data.isAdValid) {
                if (data.imgFiles != null && data.imgFiles.size > 0) {
                    val file = data.imgFiles[0]
                    //图片控件ImageView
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

                // 点击区域高度控制
                val clickArea = adView?.findViewById<ViewGroup>(R.id.click_area)
                // Config key "NativeAD_M" sets the click area's height. Its first entry is used
                // when present and not "0", so an entry of "60" sets the height to getPx(60). The
                // entry must parse as an Int, or toInt throws NumberFormatException. Without the
                // key, the click area keeps its layout height and visibility.
                if(AdConfig.hasConfig("NativeAD_M")){
                    val clickAreaStr = AdConfig.getConfig("NativeAD_M")
                    LogUtil.d("cmyoppoad", "点击区域值配置:$clickAreaStr")
                    if(clickAreaStr != null && clickAreaStr.firstOrNull() != null && clickAreaStr.firstOrNull()!="0"){
                        //限制高度
                        val layoutParams = clickArea?.layoutParams
                        val height = clickAreaStr.first()?:"0"
                        layoutParams?.height = getPx(height.toInt()).toInt()
                        clickArea?.layoutParams = layoutParams

                        // In debug builds the click area is tinted so its size can be seen on
                        // screen.
                        if (LogUtil.isDebug)
                            clickArea?.setBackgroundColor(Color.parseColor("#4DFFF3B6"))

                        clickArea?.visibility = View.VISIBLE
                    }
                }

                // 广告标题
                val titleTv = adView?.findViewById<TextView>(R.id.title_tv)
                titleTv?.text = data.title?: ""
                // 广告描述
                val descTv = adView?.findViewById<TextView>(R.id.desc_tv)
                descTv?.text = data.desc?: ""

                // 展示"获取奖励"按钮
                val clickBn = adView?.findViewById<Button>(R.id.click_bn)
                // Used when the SDK gives no button text.
                clickBn?.text = data.clickBnText ?: "获取奖励"


                // 设置广告回调监听
                data.setInteractListener(this@OPPONativeAdMiddle)

                //广告曝光上报api，clickBn、topRl可设置点击事件
                val nativeAdvanceContainer = adView?.findViewById<NativeAdvanceContainer>(R.id.native_ad_container)
                val topRl = adView?.findViewById<ViewGroup>(R.id.top_rl)

                // Entries are null if the layout lacks that id. Together these are the views
                // offered to the SDK as click targets.
                val clickableViews: List<View?> = listOf(
                        clickBn,
                        topRl,
                        clickArea //大图广告增加点击区域
                )
                // Hands the container and click targets to the SDK. The resulting onShow and
                // onClick callbacks come back through the listener set just above.
                data.bindToView(activity, nativeAdvanceContainer, clickableViews)

                // adView may still be a child from an earlier show, of this or another container.
                // Detaching it first keeps addView from rejecting a view that has a parent.
                (adView?.parent as? ViewGroup)?.removeView(adView)
                // Clears anything else the container held, so the ad becomes its only child.
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
        }

    }


}
