/*
 * Starts the OPPO ad SDK with the app id read from CMYSDK's parameters, sets debug mode to match
 * LogUtil, and hands the result to an OppoInitListener.
 */
package com.selvatix.oppo

import android.content.Context

import com.heytap.msp.mobad.api.InitParams
import com.heytap.msp.mobad.api.MobAdManager
import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.connector.InitAD
import com.ym.sdk.utils.LogUtil

class OppoAdInitializer : InitAD {
    override fun init(context: Context?) {
        val oppoAdParameter = CMYSDK.appIdParameter?.oppoAdParameter ?: ""
        val params = InitParams.Builder().setDebug(LogUtil.isDebug).build()
        LogUtil.d("cmyoppoad", "OPPO 官方广告 SDK 初始化 ==> aar 版本号: 1.2.2, oppoAppId: $oppoAdParameter")
        // The version string passed here is what the listener records on both success and failure.
        MobAdManager.getInstance().init(context, oppoAdParameter, params, OppoInitListener("4.6.4.014"))
    }
}
