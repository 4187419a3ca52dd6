/*
 * The game side registers this callback to learn whether a reward video paid its reward or failed.
 */
package com.xm.cmycontrol.callback

/** Tells the game whether a reward video earned its reward. */
interface RewardCallBack {
    fun getReward()

    fun rewardFailed(msg: String)
}
