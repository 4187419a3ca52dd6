/*
 * A banner source is shown into a container the caller supplies and keeps its own posId.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

interface IBannerAd : IBaseAd {
    val posId: String

    fun showAd(adContainer: ViewGroup)
}
