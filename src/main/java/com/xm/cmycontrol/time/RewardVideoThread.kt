/*
 * Each run calls loadAd once and nothing else, so no show is ever made from here.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.control.RewardVideoAdControl

/** A reward video is never shown unasked: the timed task refreshes the preload. */
class RewardVideoThread(private val control: RewardVideoAdControl) : Runnable {
    override fun run() {
        control.loadAd()
    }
}
