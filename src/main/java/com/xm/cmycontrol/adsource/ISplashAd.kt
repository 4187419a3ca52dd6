/*
 * A splash source needs both the activity and a container when it is shown.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

interface ISplashAd : IBaseAd {
    fun getPosId(): String

    fun showAd(activity: Activity, adContainer: ViewGroup)
}
