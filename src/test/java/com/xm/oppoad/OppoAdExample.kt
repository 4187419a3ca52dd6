/*
 * Runs the whole flow once and prints what comes back. The initializer runs and its init records
 * are printed. A full-screen control and a reward control are then loaded and shown, with what
 * they sent to the game. Last, the banner, native and splash adapters are each shown in their own
 * container, with the events they heard and the texts they show. Nothing is asserted, because the
 * output is meant to be read.
 */
package com.xm.oppoad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selvatix.common.AdConfig
import com.selvatix.oppo.OppoAdInitializer
import com.xm.cmycontrol.AppIdParameter
import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.control.AdHolder
import com.xm.cmycontrol.control.FullScreenVideoAdControl
import com.xm.cmycontrol.control.FusionData
import com.xm.cmycontrol.control.RewardVideoAdControl
import com.xm.newcmysdk.ad.oppo.OPPOBanner
import com.xm.newcmysdk.ad.oppo.OPPOFullScreenVideo
import com.xm.newcmysdk.ad.oppo.OPPONativeAd
import com.xm.newcmysdk.ad.oppo.OPPONativeAdLarge
import com.xm.newcmysdk.ad.oppo.OPPONativeAdMiddle
import com.xm.newcmysdk.ad.oppo.OPPONativeAdSmall
import com.xm.newcmysdk.ad.oppo.OPPORewardVideo
import com.xm.newcmysdk.ad.oppo.OPPOSplashAd
import com.ym.sdk.sdkmodel.YMSdkModelUtils
import com.ym.sdk.utils.LogUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README example: does an app's part, under Robolectric, and prints what came back.
 * Run it with `mvn -q test -Dtest=OppoAdExample`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class OppoAdExample {
    /**
     * Collects texts depth-first, and since a Button is a TextView, button labels are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Debug logging has to be on before any load begins, or readyCount below never rises.
        LogUtil.isDebug = true
        CMYSDK.appIdParameter = AppIdParameter("30001")
        AdConfig.putConfig("NativeAD_M", listOf("40"))
        AdConfig.putConfig("NativeAD_S", listOf("30"))
        // Idling lets the init finish its main-looper work before its records are printed.
        OppoAdInitializer().init(activity.application)
        idleMain()
        YMSdkModelUtils.sdkModels.forEach { println("init: ${it.sdkName} ${it.version} code ${it.initCode}") }

        val fullScreen = FullScreenVideoAdControl()
        fullScreen.init(activity, AdHolder(FusionData("a")), listOf(OPPOFullScreenVideo() to "fs1"))
        val reward = RewardVideoAdControl()
        reward.init(activity, AdHolder(FusionData("a")), listOf(OPPORewardVideo() to "rw1"))
        // Prints instead of recording, so the reward line appears in order among the output.
        reward.addRewardCallBack(object : RewardCallBack {
            override fun getReward() = println("reward: granted")
            override fun rewardFailed(msg: String) = println("reward: failed $msg")
        })
        fullScreen.loadAd()
        reward.loadAd()
        // Both controls need a loaded ad first, or their shows would be answered with RR.
        waitUntil { readyCount() >= 2 }
        fullScreen.showAd(activity, "level1")
        reward.showAd(activity, "shop")
        // Runs the show and close callbacks before the messages are printed.
        idleMain()
        unityMessages().forEach { println("to Unity: $it") }

        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(root)
        // Linked maps keep insertion order, so the printout follows the on-screen order.
        val containers = linkedMapOf<String, FrameLayout>()
        val heard = linkedMapOf<String, RecordingLifecycle>()
        // Each container is added to root as soon as it is made, which stacks the ads vertically.
        fun container(name: String) = FrameLayout(activity).also { root.addView(it); containers[name] = it }
        // Each ad gets its own recorder under the same name as its container, so getValue below
        // always finds one.
        fun lifecycle(name: String) = RecordingLifecycle().also { heard[name] = it }
        OPPOBanner().apply { init(activity, lifecycle("banner"), "b1") }.showAd(container("banner"))
        for ((name, ad) in listOf("native" to OPPONativeAd(), "native large" to OPPONativeAdLarge(),
                "native middle" to OPPONativeAdMiddle(), "native small" to OPPONativeAdSmall())) {
            ad.init(activity, lifecycle(name), "n1")
            ad.loadAd()
            // Idles between load and show so the load's callbacks have run, as in OppoAdsTest.
            idleMain()
            ad.showAd(container(name))
        }
        OPPOSplashAd().apply { init(activity, lifecycle("splash"), "s1") }.showAd(activity, container("splash"))
        // This idle also runs the banner's pending work, which was never idled on its own.
        idleMain()
        containers.forEach { (name, view) -> println("$name heard ${heard.getValue(name).events} and shows ${texts(view)}") }
    }
}
