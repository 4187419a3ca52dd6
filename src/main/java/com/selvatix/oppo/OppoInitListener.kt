/*
 * Receives the OPPO ad SDK's initialization result and registers an "oppoad" SdkModel through
 * YMSdkModelUtils, carrying the version given at construction plus an init code.
 */
package com.selvatix.oppo

import com.heytap.msp.mobad.api.listener.IInitListener
import com.ym.sdk.sdkmodel.YMSdkModel
import com.ym.sdk.sdkmodel.YMSdkModelUtils
import com.ym.sdk.utils.LogUtil

class OppoInitListener(private val version: String): IInitListener {

    override fun onFailed(code: String?) {
        LogUtil.d("cmyoppoad", "OPPO 官方广告 SDK 初始化 onFailed: $code")
        // On failure, the SDK's own code is stored as the init code; it may be null.
        YMSdkModelUtils.addSdkModel(
            YMSdkModel.Builder()
                .setSdkName("oppoad")
                .setVersion(version)
                .setInitCode(code)
                .build())
    }

    override fun onSuccess() {
        LogUtil.d("cmyoppoad", "OPPO 官方广告 SDK 初始化 onSuccess")
        // Success is recorded with the fixed init code "1", in the same entry shape as a failure.
        YMSdkModelUtils.addSdkModel(
            YMSdkModel.Builder()
                .setSdkName("oppoad")
                .setVersion(version)
                .setInitCode("1")
                .build())
    }

}
