/*
 * Checks each OPPO adapter alone against a RecordingLifecycle: the banner, the four native
 * variants and their configured click area, and the splash in both orientations. Every show goes
 * into a FrameLayout set as the activity's content, and the test compares the events heard and the
 * texts shown.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selvatix.common.AdConfig
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.oppoad.R
import com.xm.oppoad.RecordingLifecycle
import com.xm.oppoad.idleMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OppoAdsTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * A single recorder is shared by all ads, so the native loop clears it for each ad.
     */
    private val lifecycle = RecordingLifecycle()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    /**
     * Looks views up inside container, so it only finds what is currently shown there.
     */
    private fun text(id: Int) = container.findViewById<TextView>(id).text.toString()

    @Test
    fun bannerIsAddedWhenReady() {
        val banner = OPPOBanner()
        banner.init(activity, lifecycle, "b1")
        banner.showAd(container)
        // Lets the banner's posted work run before the click.
        idleMain()
        // The banner view is the container's first child, and clicking it yields the click event.
        container.getChildAt(0).performClick()
        assertEquals(listOf("ready", "show", "click"), lifecycle.events)
        // Shown again elsewhere, the same banner view moves to the new container.
        val other = FrameLayout(activity)
        banner.showAd(other)
        idleMain()
        // The view is moved and not copied, which leaves the first container empty.
        assertEquals(listOf(0, 1), listOf(container.childCount, other.childCount))
    }

    @Test
    fun nativeAdsRenderTheirDataAndReportShowAndClick() {
        // Only the large variant's description holds the title, two spaces, and then the
        // description text.
        val expectedDescs = mapOf(
            OPPONativeAd() to "A native ad for position n1",
            OPPONativeAdLarge() to "Ad n1  A native ad for position n1",
            OPPONativeAdMiddle() to "A native ad for position n1",
            OPPONativeAdSmall() to "A native ad for position n1")
        for ((ad, desc) in expectedDescs) {
            // The recorder is shared, so each ad starts with no events.
            lifecycle.events.clear()
            ad.init(activity, lifecycle, "n1")
            ad.loadAd()
            idleMain()
            ad.showAd(container)
            idleMain()
            container.findViewById<View>(R.id.click_bn).performClick()
            assertEquals(listOf("Ad n1", desc, "Open"), listOf(text(R.id.title_tv), text(R.id.desc_tv), text(R.id.click_bn)))
            assertEquals(listOf("ready", "show", "click"), lifecycle.events)
            // The reused view moves to another container.
            val other = FrameLayout(activity)
            // Moving the view out also empties container, so the next ad's findViewById calls
            // cannot find this ad's views.
            ad.showAd(other)
            idleMain()
            assertEquals(listOf(0, 1), listOf(container.childCount, other.childCount))
        }
    }

    @Test
    fun clickAreaTakesItsConfiguredHeight() {
        // AdConfig is process-wide, so these values stay set for any later test that reads them.
        AdConfig.putConfig("NativeAD_M", listOf("40"))
        AdConfig.putConfig("NativeAD_S", listOf("0"))
        val middle = show(OPPONativeAdMiddle())
        assertEquals(View.VISIBLE, middle.visibility)
        // Expects 40 dp converted to pixels, which at density 2.0 would be 80.
        assertEquals((40 * activity.resources.displayMetrics.density).toInt(), middle.layoutParams.height)
        // A configured 0 hides the small variant's click area.
        assertEquals(View.GONE, show(OPPONativeAdSmall()).visibility)
    }

    /**
     * Does not idle after showAd, so the click area is read straight after the show.
     */
    private fun show(ad: INativeAd): View {
        ad.init(activity, lifecycle, "n1")
        ad.loadAd()
        idleMain()
        ad.showAd(container)
        return container.findViewById(R.id.click_area)
    }

    @Test
    fun splashShowsInBothOrientationsAndFailsWithoutPosId() {
        for (orientation in listOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            activity.requestedOrientation = orientation
            val splash = OPPOSplashAd()
            splash.init(activity, lifecycle, "s1")
            splash.showAd(activity, container)
            // Each orientation gets its own splash, and idling lets it show and then close.
            idleMain()
        }
        // A splash with an empty posId is expected to fail with code 1001 and never show.
        OPPOSplashAd().apply { init(activity, lifecycle, "") }.showAd(activity, container)
        idleMain()
        // Events accumulate across the loop: a show and a close for each orientation, then the
        // failure.
        assertEquals(listOf("show", "close", "show", "close", "failed:1001"), lifecycle.events)
    }
}
