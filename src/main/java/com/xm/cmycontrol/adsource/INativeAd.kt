/*
 * A native source renders into a container the caller supplies, and it declares no posId.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

interface INativeAd : IBaseAd {
    fun showAd(adContainer: ViewGroup)
}
