/*
 * Collects init records in one process-wide CopyOnWriteArrayList, so readers can iterate while
 * other threads add.
 */
package com.ym.sdk.sdkmodel

import java.util.concurrent.CopyOnWriteArrayList

object YMSdkModelUtils {
    private val models = CopyOnWriteArrayList<YMSdkModel>()

    /** The init records, oldest first. */
    val sdkModels: List<YMSdkModel> get() = models

    fun addSdkModel(model: YMSdkModel) {
        models.add(model)
    }
}
