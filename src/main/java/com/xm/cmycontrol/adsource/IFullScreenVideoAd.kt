/*
 * A full-screen video source shows itself without a container and keeps its own posId.
 */
package com.xm.cmycontrol.adsource

interface IFullScreenVideoAd : IBaseAd {
    val posId: String

    fun showAd()
}
