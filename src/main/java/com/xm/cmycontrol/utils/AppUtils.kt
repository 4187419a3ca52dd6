/*
 * Reads the label and versionName of the activity's own package through its PackageManager.
 */
package com.xm.cmycontrol.utils

import android.app.Activity

object AppUtils {
    fun getAppName(activity: Activity): String =
        activity.applicationInfo.loadLabel(activity.packageManager).toString()

    /**
     * A null versionName is returned as an empty string.
     */
    fun getAppVersion(activity: Activity): String =
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
}
