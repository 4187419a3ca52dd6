/*
 * The SDK's version code is a const val, so the compiler inlines it wherever it is read.
 */
package com.selvatix.config

object BuildConfig {
    const val sdkVersionCode = 1
}
