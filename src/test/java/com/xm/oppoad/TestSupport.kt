/*
 * Test helpers over Robolectric's paused main looper and ShadowLog. They provide recorders and
 * always-failing sources for adapters and controls, and loops that idle the looper while
 * background threads keep working. They also turn log lines into ready counts and game messages.
 */
package com.xm.oppoad

import android.app.Activity
import android.os.Looper
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.cmycontrol.adsource.IRewardVideoAd
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Records what reaches an AdLifecycle, a word an event. */
class RecordingLifecycle : AdLifecycle {
    val events = mutableListOf<String>()
    override fun onAdReady(adSource: IBaseAd) { events += "ready" }
    override fun onAdShow(adSource: IBaseAd) { events += "show" }
    override fun onAdClick(adSource: IBaseAd) { events += "click" }
    override fun onAdClose(adSource: IBaseAd) { events += "close" }
    /**
     * Only the error code is kept, for example "failed:404" for NoFillDirectSource.
     */
    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) { events += "failed:$errCode" }
    override fun getReward() { events += "reward" }
    override fun rewardFailed() { events += "rewardFailed" }
}

/** A load-to-show source ("h" or "z") that has no ad whenever it is shown. */
class NoFillDirectSource(private val name: String) : IFullScreenVideoAd, IRewardVideoAd {
    private lateinit var lifecycle: AdLifecycle
    override var posId = ""
    override fun getADSourceName() = name
    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        lifecycle = adLifecycle
        this.posId = posId
    }
    /**
     * Nothing is loaded here, because a load-to-show source is never preloaded.
     */
    override fun loadAd() {}
    /**
     * The failure is reported synchronously, from inside the control's own show call.
     */
    override fun showAd() = lifecycle.onAdFailed(this, "404", "no fill")
}

/**
 * Runs only the tasks that are due now, while delayed tasks wait for idleFor.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds, while coroutines on other threads go on. */
fun waitUntil(done: () -> Boolean) {
    // Caps the wait at ten seconds, after which check throws IllegalStateException with "timed
    // out".
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleMain()
        // The sleep gives the other threads time to call back.
        Thread.sleep(10)
    }
}

/** Lets the loads that a test started end inside it, so that none reports to the next test. */
fun drain() {
    // Always waits a fixed 1.5 seconds, with no condition that ends it sooner.
    val end = System.currentTimeMillis() + 1500
    while (System.currentTimeMillis() < end) {
        idleMain()
        Thread.sleep(10)
    }
}

/** How many ads the controls have heard are ready (LogUtil.isDebug must be set). */
fun readyCount() = ShadowLog.getLogsForTag("cmy").count { " ready: " in it.msg }

/**
 * Keeps the text after the first '(' and strips all trailing ')' characters, so an adPoint ending
 * in ')' would lose that character too.
 */
fun unityMessages(): List<String> = ShadowLog.getLogsForTag("Unity").map { it.msg.substringAfter('(').trimEnd(')') }
