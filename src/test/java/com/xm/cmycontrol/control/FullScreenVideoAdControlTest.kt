/*
 * Drives FullScreenVideoAdControl under Robolectric with OPPOFullScreenVideo and
 * NoFillDirectSource sources, and checks the messages the game receives. It covers the preload
 * started by a failed show, priority, show by source name, the timed show, and how load-to-show
 * sources fall back up to the retry limit.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.os.Looper
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.newcmysdk.ad.oppo.OPPOFullScreenVideo
import com.xm.oppoad.NoFillDirectSource
import com.xm.oppoad.drain
import com.xm.oppoad.idleMain
import com.xm.oppoad.readyCount
import com.xm.oppoad.unityMessages
import com.xm.oppoad.waitUntil
import com.ym.sdk.utils.LogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoAdControlTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // readyCount needs this, because it counts debug lines that are written only while isDebug
        // is set.
        LogUtil.isDebug = true
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = drain()

    /**
     * Builds a fresh control with the given fusion model; sources keep their order, so the first
     * pair has the top priority.
     */
    private fun control(model: String, vararg sources: Pair<IFullScreenVideoAd, String>) =
        FullScreenVideoAdControl().apply { init(activity, AdHolder(FusionData(model)), sources.toList()) }

    @Test
    fun preloadsShowsTheBestReadyAdAndShowsOnSchedule() {
        val first = OPPOFullScreenVideo()
        val control = control("a", first to "fs1", OPPOFullScreenVideo() to "fs2")

        // Nothing loaded yet: "RR", and the show starts the preload.
        control.showAd(activity, "start")
        // Two ready lines are expected because the show with nothing loaded started loads of both
        // sources.
        waitUntil { readyCount() >= 2 }
        control.showAd(activity, "level1")
        // Runs the show and close callbacks posted to the main looper before the check.
        idleMain()
        // The first source, at priority 0, is the one that was shown.
        assertSame(first, control.currAdSource)

        // The close reloads the shown source, which the show by name then takes.
        waitUntil { readyCount() >= 3 }
        control.showAd(activity, "level2", "o")
        idleMain()
        // No source is named "x", so this show is answered with RR at level3.
        control.showAd(activity, "level3", "x")

        // Asks for a show in five seconds, and idleFor then advances the looper clock, which
        // idleMain never does.
        control.startSchedule(5, true)
        waitUntil { readyCount() >= 4 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The timed show is expected under level2, the point of the last ad actually shown, and
        // not under level3.
        assertEquals(
            listOf("RR|fullScreenVideo|start", "show|fullScreenVideo|level1", "close|fullScreenVideo|level1",
                "show|fullScreenVideo|level2", "close|fullScreenVideo|level2", "RR|fullScreenVideo|level3",
                "show|fullScreenVideo|level2", "close|fullScreenVideo|level2"),
            unityMessages())
    }

    @Test
    fun loadToShowSourcesFallBackUntilTheRetryLimit() {
        // Both load-to-show sources fail, so the preloaded OPPO ad is shown.
        val oppo = OPPOFullScreenVideo()
        // h and z are load-to-show sources, so loadAd preloads only oppo, which is why a single
        // ready line is awaited.
        val fallsBack = control("a", NoFillDirectSource("h") to "h1", NoFillDirectSource("z") to "z1", oppo to "fs1")
        fallsBack.loadAd()
        waitUntil { readyCount() >= 1 }
        fallsBack.showAd(activity, "p1")
        idleMain()
        // The failures of h and z never reach the game, because for p1 only show and close are
        // expected.
        assertSame(oppo, fallsBack.currAdSource)

        // With as many failures as sources, the failure reaches the game.
        control("a", NoFillDirectSource("h") to "h1", NoFillDirectSource("z") to "z1").showAd(activity, "p2")
        idleMain()
        // Model "e" gives up at the first failure.
        control("e", NoFillDirectSource("h") to "h1", oppo to "fs1").showAd(activity, "p3")
        idleMain()
        assertEquals(listOf("show|fullScreenVideo|p1", "close|fullScreenVideo|p1", "failed|fullScreenVideo|p2",
            "failed|fullScreenVideo|p3"), unityMessages())
    }
}
