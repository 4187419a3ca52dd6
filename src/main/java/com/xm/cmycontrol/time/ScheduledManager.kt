/*
 * Keeps one pending main-thread task per kind, full-screen and reward, so a new schedule cancels
 * the earlier task of its own kind and leaves the other kind alone. Each post runs once, and a
 * repeat needs another schedule call.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.utils.UIHandler

/** Runs a timed task once; a new schedule of a kind replaces the one still pending. */
object ScheduledManager {
    private var fullVideoTask: Runnable? = null
    private var rewardVideoTask: Runnable? = null

    @Synchronized
    fun scheduleFullVideo(task: Runnable, seconds: Int) {
        fullVideoTask = replace(fullVideoTask, task, seconds)
    }

    @Synchronized
    fun scheduleRewardVideo(task: Runnable, seconds: Int) {
        rewardVideoTask = replace(rewardVideoTask, task, seconds)
    }

    private fun replace(pending: Runnable?, task: Runnable, seconds: Int): Runnable {
        // Removing a task that has already run does nothing.
        pending?.let { UIHandler.removeCallbacks(it) }
        // The 1000L makes the product a Long, because 3,000,000 seconds is 3e9 ms, which is past
        // Int.MAX_VALUE.
        UIHandler.postDelayed(task, seconds * 1000L)
        return task
    }
}
