/*
 * Runs one ad type over a list of sources whose order is their priority. init wires every source
 * to report to this control, and chooseAdSource and resetAdSource then move a cyclic cursor over
 * that list, kept in currIndex, currAdSource and currAdSourceName. The AdLifecycle overrides log
 * every outcome and forward it to the Unity object "CMYSDK" as one "code|adType|adPoint" string.
 * Subclasses supply the type, the loading, the showing, the scheduling, the reward callback and
 * the container.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import com.unity3d.player.UnityPlayer
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.ym.sdk.utils.LogUtil

/**
 * Mediates one ad type over several sources, given in priority order. Every source reports to the
 * control, which tells the game through Unity.
 */
abstract class BaseAdControl<T : IBaseAd> : AdLifecycle {
    val adSources = mutableListOf<T>()
    /**
     * Recomputed on every read, so index i always names source i of adSources.
     */
    val adSourceNames: List<String> get() = adSources.map { it.adSourceName }
    var currAdSourceName = ""
        private set
    var currAdSource: T? = null
    /**
     * Cursor into adSources, moved only by chooseAdSource and resetAdSource.
     */
    private var currIndex = 0

    lateinit var adHolder: AdHolder
    var adPoint = ""
    val adType: String get() = myAdType()

    /** Seconds between timed shows; 0 means none. */
    var time = 0

    /** True while a video of this control is on the screen. */
    var showVideo = false

    /** Starts the control: each source, with its posId, is init'ed to report here. */
    fun init(activity: Activity, adHolder: AdHolder, sources: List<Pair<T, String>>) {
        // adHolder is lateinit, so reading it before init throws
        // UninitializedPropertyAccessException.
        this.adHolder = adHolder
        // Sources are appended in the given order, which makes list order the priority, and a
        // second init adds to the sources already there.
        sources.forEach { (adSource, posId) ->
            adSource.init(activity, this, posId)
            adSources.add(adSource)
        }
        // Points the cursor at the first source, and with no sources the lookup of index 0 throws
        // IndexOutOfBoundsException.
        resetAdSource()
    }

    /** Keeps the current source, or moves to the next one; after the last comes the first. */
    fun chooseAdSource(isChange: Boolean) {
        // With three sources, a change from index 2 gives (2 + 1) % 3 = 0, the first source again,
        // while without a change only the current fields are refreshed; with no sources the modulo
        // throws ArithmeticException.
        if (isChange) currIndex = (currIndex + 1) % adSources.size
        currAdSource = adSources[currIndex]
        currAdSourceName = adSourceNames[currIndex]
    }

    fun resetAdSource() {
        currIndex = 0
        chooseAdSource(false)
    }

    fun preloadAdSource(adSource: T) {
        adSource.loadAd()
    }

    fun reportToUnity(code: String, adType: String, adPoint: String) {
        // The game receives a single string, for example "show|fullScreenVideo|level1", in which
        // the code comes first.
        UnityPlayer.UnitySendMessage("CMYSDK", "onAdCallBack", "$code|$adType|$adPoint")
    }

    fun reportEvent(event: String, posId: String, adSourceName: String) {
        LogUtil.d("cmy", "event: $event, posId: $posId, source: $adSourceName")
    }

    override fun onAdReady(adSource: IBaseAd) {
        // This is logged at debug level under "cmy", and the tests' readyCount counts these lines,
        // so it sees readiness only while LogUtil.isDebug is set.
        LogUtil.d("cmy", "$adType ready: ${adSource.adSourceName}")
    }

    override fun onAdShow(adSource: IBaseAd) {
        // These callbacks report the adPoint field as it stands when the SDK calls back, not the
        // point that was passed to a show.
        reportToUnity("show", adType, adPoint)
    }

    override fun onAdClick(adSource: IBaseAd) {
        reportToUnity("click", adType, adPoint)
    }

    override fun onAdClose(adSource: IBaseAd) {
        reportToUnity("close", adType, adPoint)
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        LogUtil.e("cmy", "$adType failed: ${adSource.adSourceName}, $errCode, $errMsg")
        // A failure is logged at error level whatever isDebug says, and it is also sent to the
        // game as "failed".
        reportToUnity("failed", adType, adPoint)
    }

    /**
     * Both are empty here, so a reward reported by a source, as OPPORewardVideo.onReward does,
     * goes nowhere unless a subclass overrides them.
     */
    override fun getReward() {}

    override fun rewardFailed() {}

    abstract fun myAdType(): String

    abstract fun loadAd()

    abstract fun showAd(activity: Activity?, adPoint: String)

    abstract fun showAd(activity: Activity?, adPoint: String, adSource: String)

    abstract fun startSchedule(time: Int, isStart: Boolean)

    abstract fun addRewardCallBack(callBack: RewardCallBack)

    abstract fun createAdContainer(adContainer: ViewGroup?, position: Position?)

    abstract fun hideAd()
}
