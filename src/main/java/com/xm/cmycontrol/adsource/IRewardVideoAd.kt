/*
 * A reward video source shows itself without a container, and any reward it earns is reported back
 * through the lifecycle.
 */
package com.xm.cmycontrol.adsource

interface IRewardVideoAd : IBaseAd {
    val posId: String

    fun showAd()
}
