/*
 * Keeps ad settings in a ConcurrentHashMap, so any thread may read them or replace them, and a
 * later putConfig for a key replaces its whole list.
 */
package com.selvatix.common

import java.util.concurrent.ConcurrentHashMap

/** The app's ad settings: a key, such as "NativeAD_M", to its values. */
object AdConfig {
    private val configs = ConcurrentHashMap<String, List<String?>>()

    fun putConfig(key: String, values: List<String?>) {
        configs[key] = values
    }

    fun hasConfig(key: String): Boolean = configs.containsKey(key)

    fun getConfig(key: String): List<String?>? = configs[key]
}
