/*
 * Checks RewardVideoAdControl through its RewardCallBack and the game messages. A shown video pays
 * its reward, a show with nothing loaded fails at once with RR, and a failing load-to-show source
 * falls back to the loaded ad. The reload schedule runs only once started and runs again after
 * each close.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.os.Looper
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.newcmysdk.ad.oppo.OPPORewardVideo
import com.xm.oppoad.NoFillDirectSource
import com.xm.oppoad.drain
import com.xm.oppoad.idleMain
import com.xm.oppoad.readyCount
import com.xm.oppoad.unityMessages
import com.xm.oppoad.waitUntil
import com.ym.sdk.utils.LogUtil
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardVideoAdControlTest {
    private lateinit var activity: Activity
    /**
     * Shared by the callback of every control a test builds, and filled in call order.
     */
    private val heard = mutableListOf<String>()

    @Before
    fun setUp() {
        LogUtil.isDebug = true
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = drain()

    private fun control(vararg sources: Pair<IRewardVideoAd, String>) = RewardVideoAdControl().apply {
        init(activity, AdHolder(FusionData("a")), sources.toList())
        addRewardCallBack(object : RewardCallBack {
            override fun getReward() { heard += "reward" }
            override fun rewardFailed(msg: String) { heard += "rewardFailed:$msg" }
        })
    }

    @Test
    fun theShownVideoEarnsTheReward() {
        val control = control(OPPORewardVideo() to "rw1")
        control.loadAd()
        // Waits for the ready line, because a show made before it takes the RR path shown in the
        // next test.
        waitUntil { readyCount() >= 1 }
        control.showAd(activity, "shop")
        idleMain()
        // The reward travels from OPPORewardVideo.onReward through the control's getReward to this
        // callback.
        assertEquals(listOf("reward"), heard)
        assertEquals(listOf("show|rewardVideo|shop", "close|rewardVideo|shop"), unityMessages())
    }

    @Test
    fun withNothingReadyTheRewardFails() {
        val control = control(OPPORewardVideo() to "rw1")
        control.showAd(activity, "shop")
        control.showAd(activity, "bonus", "x")
        // No idling is needed here: with nothing loaded, the control answers both shows at once.
        assertEquals(listOf("rewardFailed:", "rewardFailed:"), heard)
        assertEquals(listOf("RR|rewardVideo|shop", "RR|rewardVideo|bonus"), unityMessages())
    }

    @Test
    fun aFailedLoadToShowSourceFallsBackToTheLoadedAd() {
        // h is never preloaded, so only rw1 can be ready, and it pays the reward once h's show
        // fails.
        val control = control(NoFillDirectSource("h") to "h1", OPPORewardVideo() to "rw1")
        control.loadAd()
        waitUntil { readyCount() >= 1 }
        control.showAd(activity, "shop")
        idleMain()
        assertEquals(listOf("reward"), heard)
    }

    @Test
    fun theTimedReloadRunsOnlyWhenStartedAndAgainAfterEachClose() {
        // The source with no posId reports "failed" at each load, so the failures count the loads.
        val control = control(OPPORewardVideo() to "", OPPORewardVideo() to "rw1")
        // Advances the looper clock five seconds and runs whatever falls due in that time.
        val fiveSeconds = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
        // With isStart false nothing is posted, so the five seconds that follow add no failure.
        control.startSchedule(5, false)
        fiveSeconds()
        control.startSchedule(5, true)
        // The started schedule loads both sources, and the one without a posId reports the first
        // failure before any show has set a point.
        fiveSeconds()
        waitUntil { readyCount() >= 1 }
        control.showAd(activity, "shop")
        // The close reloads the shown source, so a second ready line follows the show.
        waitUntil { readyCount() >= 2 }
        fiveSeconds()
        // Lets the last load's failure arrive before the check.
        drain()
        // After the close, two more failures carry the point shop, while the first ten seconds
        // held only one.
        assertEquals(listOf("failed|rewardVideo|", "show|rewardVideo|shop", "close|rewardVideo|shop",
            "failed|rewardVideo|shop", "failed|rewardVideo|shop"), unityMessages())
    }
}
