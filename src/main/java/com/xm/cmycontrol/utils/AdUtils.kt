package com.xm.cmycontrol.utils

import android.content.res.Resources
import android.util.TypedValue

/** dp to px, at the screen's density. */
fun getPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/** The sources that load only when an ad is to be shown, and so are never preloaded. */
fun isDirectLoadToShowAdSource(adSourceName: String): Boolean = adSourceName == "h" || adSourceName == "z"
