/*
 * Controls full-screen video ads. It preloads ad sources in background coroutines, queues each
 * source that reports ready, and shows from that queue when asked. Sources for which
 * isDirectLoadToShowAdSource holds skip the queue: chooseAdSource picks one and it is shown at
 * once. On failure it moves to the next source until retryCount reaches the number of source
 * names. Closing an ad triggers a reload and restarts the optional timed schedule, and every show
 * is posted to the UI thread.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup

import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.FullScreenThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.xm.cmycontrol.utils.isDirectLoadToShowAdSource
import com.ym.sdk.utils.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FullScreenVideoAdControl : BaseAdControl<IFullScreenVideoAd>() {
    override fun myAdType(): String = "fullScreenVideo"
    /**
     * Remembered so that onAdClose can restart the schedule with the last flag given.
     */
    private var isStartSchedule = false
    /**
     * Counts sources tried in one direct-load cycle and is compared against adSourceNames.size;
     * showAd resets it when it takes the direct path.
     */
    private var retryCount = 0

    private val availableQueue = AvailableQueue()
    override fun loadAd() {
        GlobalScope.launch (Dispatchers.Default){
            // Each source is wrapped with its list index, and it is preloaded only if the queue
            // holds no equal entry.
            adSources.forEachIndexed { index, adSource ->
                val availableAd = AvailableAd(index, adSource)
                if (!availableQueue.contains(availableAd)) {
                    // "h" and "z" sources are not preloaded
                    when (adSource.adSourceName) {
                        "h" -> {
                        }
                        "z" -> {
                        }
                        else -> {
                            // Each preload runs in its own child coroutine, so sources load
                            // concurrently on the Default dispatcher.
                            launch {
                                preloadAdSource(adSource)
                            }
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        this.adPoint = adPoint
        // The direct path keeps the current source (false) rather than advancing to the next one.
        if (isDirectLoadToShowAdSource(currAdSourceName)) {
            resetRetryCount()
            changeAdSourceAndDirectLoadToShow(false)
            return
        }
        if (availableQueue.peek() != null) {
            showAvailableAd()
        } else {
            // With nothing queued, this call shows nothing: it reports "RR" and starts loading
            // again.
            reportToUnity("RR", adType, adPoint)
            loadAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        // Looks only at queued ads of the named source and ignores the direct-load path; adPoint
        // is updated only when such an ad is found.
        if (availableQueue.peekAvailableAdByName(adSource) != null) {
            this.adPoint = adPoint
            val availableAd = availableQueue.pollAvailableAdByName(adSource)
            val ad = availableAd?.obj
            if (ad is IFullScreenVideoAd){
                showCurrAd(ad)
            }
        } else {
            //重新加载
            reportToUnity("RR", adType, adPoint)
            loadAd()
        }
    }

    private fun showCurrAd(fullVideoAd: IFullScreenVideoAd) {
        // Recorded before posting, so currAdSource already names this ad when showAd runs on the
        // UI thread.
        currAdSource = fullVideoAd
        UIHandler.post { fullVideoAd.showAd() }
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
        LogUtil.d("cmy", "fullScreen 定时任务时间间隔为 time = $time, 0则不开启定时任务")
        this.isStartSchedule = isStart
        // A time of 0 or less, or isStart false, only stores the flag, and the previous interval
        // is kept.
        if (time > 0 && isStart) {
            this.time = time
            ScheduledManager.scheduleFullVideo(FullScreenThread(this), time)
        }
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // Queued with its position in adSources, the same pairing that loadAd checks against.
        val availableAd = AvailableAd(adSources.indexOf(adSource), adSource)
        availableQueue.offer(availableAd)
    }


    override fun addRewardCallBack(callBack: RewardCallBack) {
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        showVideo = true
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        // Reloads after a close and restarts the schedule with the stored interval and flag.
        loadAd()
        showVideo = false
        startSchedule(time, isStartSchedule)
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        // retryCount is incremented only for direct-load sources because of short-circuiting. With
        // 3 source names and retryCount 2, it becomes 3 and counts as out, so the base failure
        // handling runs. An advertisingModel of "e" also disables switching.
        if (isDirectLoadToShowAdSource(adSource.adSourceName)
                && !isOutOfSourceCount(++retryCount)
                && adHolder.fusionData.advertisingModel != "e") {
            LogUtil.d("cmy", "直接加载即展示广告源形式失败:$currAdSourceName")
            changeAdSourceAndDirectLoadToShow(true)
        } else {
            super.onAdFailed(adSource, errCode, errMsg)
        }
    }

    private fun changeAdSourceAndDirectLoadToShow(isChange: Boolean) {
        chooseAdSource(isChange)
        if (isDirectLoadToShowAdSource(currAdSourceName)) {
            LogUtil.d("cmy", "直接加载即展示:$currAdSourceName")
            reportEvent("oncall", currAdSource!!.posId, currAdSource!!.adSourceName)
            showCurrAd(currAdSource!!)
        } else {
            LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示:$currAdSourceName")
            if (availableQueue.peek() != null) {
                LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,有已加载好的广告源:$currAdSourceName")
                showAvailableAd()
            } else if (adSourceNames.last() == currAdSourceName) {
                LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,无已加载好的广告源,当前广告源已经是最后一个,重置下一次展示广告源为首位:$currAdSourceName")
                resetAdSource()
                reportToUnity("RR", adType, adPoint)
                loadAd()
            } else {
                LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,无已加载好的广告源,当前广告源不是最后一个:$currAdSourceName")
                // Otherwise it tries the next source. The recursion stops at a direct-load source,
                // at a non-empty queue, or at the last source.
                retryCount++
                changeAdSourceAndDirectLoadToShow(true)
            }
        }
    }

    private fun showAvailableAd() {
        val availableAd = availableQueue.poll()
        val ad = availableAd?.obj
        // The polled entry is shown only if it is an IFullScreenVideoAd.
        if (ad is IFullScreenVideoAd){
            showCurrAd(ad)
        }
    }

    private fun isOutOfSourceCount(retryCount: Int): Boolean {
        return retryCount >= adSourceNames.size
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
    }

    override fun hideAd() {
    }


}
