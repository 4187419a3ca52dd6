/*
 * The constructor is private, so a record can only be made through Builder. The setters chain,
 * unset fields stay null, and each build() makes a new YMSdkModel from the Builder's current
 * values.
 */
package com.ym.sdk.sdkmodel

/**
 * One SDK's init record: its name, its version and the code its init ended with.
 */
class YMSdkModel private constructor(val sdkName: String?, val version: String?, val initCode: String?) {

    class Builder {
        private var sdkName: String? = null
        private var version: String? = null
        private var initCode: String? = null

        fun setSdkName(sdkName: String) = apply { this.sdkName = sdkName }

        fun setVersion(version: String) = apply { this.version = version }

        fun setInitCode(initCode: String?) = apply { this.initCode = initCode }

        fun build() = YMSdkModel(sdkName, version, initCode)
    }
}
