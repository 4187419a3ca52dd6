/*
 * Sends logs to android.util.Log, with isDebug acting as one global switch that gates only d.
 */
package com.ym.sdk.utils

import android.util.Log

object LogUtil {
    /** Debug logs are written only while this is set; errors always are. */
    var isDebug = false

    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
