/*
 * Each SDK gets one initializer, and the context it receives may be null.
 */
package com.xm.cmycontrol.connector

import android.content.Context

/** Initialises one ad SDK. */
interface InitAD {
    fun init(context: Context?)
}
