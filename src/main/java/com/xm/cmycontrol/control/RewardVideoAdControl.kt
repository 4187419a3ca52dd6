/*
 * Manages reward video ads. It preloads the configured ad sources into a queue of ready ads, and
 * on a show request either serves a queued ad or, for sources that load and show directly, picks a
 * source and shows it at once. onAdReady fills the queue, tagging each ad with its position in
 * adSources. Failures of direct sources switch to another source until retryCount reaches the
 * number of source names. Closing an ad starts a fresh preload and restarts the scheduled task,
 * and reward results go to the single registered RewardCallBack.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.RewardVideoThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.xm.cmycontrol.utils.isDirectLoadToShowAdSource
import com.ym.sdk.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardVideoAdControl : BaseAdControl<IRewardVideoAd>() {

    /**
     * Only the most recently registered callback is kept, since addRewardCallBack overwrites it.
     */
    private var callBack: RewardCallBack? = null
    /**
     * Ads reported ready by onAdReady wait here until a show request polls them out.
     */
    private val availableQueue = AvailableQueue()
    /**
     * Counts source switches during one direct-load-to-show attempt and is compared against
     * adSourceNames.size.
     */
    private var retryCount = 0
    /**
     * Remembered so onAdClose can restart the schedule with the same flag.
     */
    private var isStartSchedule = false

    override fun loadAd() {
        // Runs off the caller's thread so the delay below never blocks it; each preload runs in
        // its own child coroutine, so the loads run concurrently.
        GlobalScope.launch(Dispatchers.Default) {
            var count = 0
            adSources.forEach {
                // count follows the position in adSources, the same index onAdReady uses, so the
                // contains check compares like with like.
                var availableAd = AvailableAd(count++, it)
                //判断预加载队列中是否已经包含该广告源
                if (!availableQueue.contains(availableAd)
                    && !it.adSourceName.equals("h")
                    && !it.adSourceName.equals("z")
                ) {
                    // "o" 广告源延迟 1 秒再加载
                    if (it.adSourceName.equals("o")) {
                        // The delay suspends the loop itself, so every source after "o" also
                        // starts at least a second later.
                        delay(1000)
                    }
                    launch {
                        preloadAdSource(it)
                    }
                }
            }
        }
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {}

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        this.adPoint = adPoint
        // Reset first so failures from an earlier show do not use up the source list for this one.
        if (isDirectLoadToShowAdSource(currAdSourceName)) {
            resetRetryCount()
            changeAdSourceAndDirectLoadToShow(false)
        } else {
            showAdFromAvailableQueue()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        // If no ready ad has this name, the caller gets the "RR" report and a failed reward, and
        // preloading starts again.
        if (null != availableQueue.peekAvailableAdByName(adSource)) {
            this.adPoint = adPoint
            var obj = availableQueue.pollAvailableAdByName(adSource)?.obj
            if (obj is IRewardVideoAd) {
                showCurrAd(obj)
            }
        } else {
            reportToUnity("RR", adType, adPoint)
            callBack?.rewardFailed("")
            loadAd()
        }
    }

    override fun hideAd() {}

    private fun showCurrAd(rewardAd: IRewardVideoAd) {
        currAdSource = rewardAd
        // Showing is posted to the UI thread because showAd may be reached from a coroutine or
        // scheduler thread.
        UIHandler.post {
            rewardAd.showAd()
        }
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
        this.callBack = callBack
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
        LogUtil.d("cmy", "reward 定时任务时间间隔为 time = $time, 0 则不开启定时任务")
        isStartSchedule = isStart
        // A time of 0 or isStart false schedules nothing, but the flag is still stored for
        // onAdClose.
        if (time > 0 && isStart) {
            this.time = time
            ScheduledManager.scheduleRewardVideo(RewardVideoThread(this), time)
        }
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // indexOf gives -1 if the source is not in adSources.
        val availableAd = AvailableAd(adSources.indexOf(adSource), adSource)
        availableQueue.offer(availableAd)
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        // retryCount only increments when the source is direct. With three source names, the first
        // two failures switch sources, and the third makes retryCount 3, so base handling runs.
        // Advertising model "e" never switches.
        if (isDirectLoadToShowAdSource(adSource.adSourceName) && !isOutOfSourceCount(++retryCount) && !adHolder.fusionData.advertisingModel.equals("e")) {
            LogUtil.d("cmy", "直接加载即展示广告源形式失败:" + currAdSourceName)
            //直接加载即展示广告源形式失败
            changeAdSourceAndDirectLoadToShow(true)
        } else {
            super.onAdFailed(adSource, errCode, errMsg)
        }
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        showVideo = true
    }

    override fun myAdType(): String {
        return "rewardVideo"
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        // Reloading on close refills the queue for the next show.
        loadAd()
        showVideo = false
        startSchedule(time, isStartSchedule)
    }

    override fun getReward() {
        callBack?.getReward()
    }

    override fun rewardFailed() {
        callBack?.rewardFailed("")
    }

    private fun changeAdSourceAndDirectLoadToShow(isChange: Boolean) {
        chooseAdSource(isChange)
        if (isDirectLoadToShowAdSource(currAdSourceName)) {
            LogUtil.d("cmy", "直接加载即展示:" + currAdSourceName)
            // chooseAdSource must have set currAdSource, or these !! throw.
            reportEvent("oncall", currAdSource!!.posId, currAdSource!!.adSourceName)
            //直接加载即展示广告源形式
            showCurrAd(currAdSource!!)
        } else {
            //先判断队列中是否有广告源,没有则在重新加载
            LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示:" + currAdSourceName)
            // The chosen source is not direct, so a queued ad is served instead.
            if (availableQueue.peek() != null) {
                LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,有已加载好的广告源:" + currAdSourceName)
                var obj = availableQueue.poll()?.obj
                if (obj is IRewardVideoAd) {
                    showCurrAd(obj)
                    resetAdSource()
                }
            } else {
                //先判断当前广告源是否是数组中的最后一个,是的话则不在加载,否则继续加载
                if (adSourceNames.last() == currAdSourceName) {
                    // No ready ad and no source left to try, so give up the same way as an
                    // empty-queue show.
                    LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,无已加载好的广告源,当前广告源已经是最后一个:" + currAdSourceName)
                    resetAdSource()
                    reportToUnity("RR", adType, adPoint)
                    callBack?.rewardFailed("")
                    loadAd()
                } else {
                    LogUtil.d("cmy", "从预加载队列中选择可用广告源去展示,无已加载好的广告源,当前广告源不是最后一个:" + currAdSourceName)
                    // Keeps retryCount in step with this extra switch before recursing to the next
                    // source.
                    retryCount++
                    changeAdSourceAndDirectLoadToShow(true)
                }
            }
        }
    }

    private fun showAdFromAvailableQueue() {
        // Same fallback as the named showAd: report, fail the reward, preload again.
        if (availableQueue.peek() != null) {
            availableQueue.poll()?.apply {
                val obj = this.obj
                if (obj is IRewardVideoAd) {
                    showCurrAd(obj)
                }
            }
        } else {
            reportToUnity("RR", adType, adPoint)
            callBack?.rewardFailed("")
            loadAd()
        }
    }

    private fun isOutOfSourceCount(index: Int): Boolean {
        // An index equal to the size means every source name has been tried.
        return index >= adSourceNames.size
    }

    private fun resetRetryCount() {
        retryCount = 0
    }
}
