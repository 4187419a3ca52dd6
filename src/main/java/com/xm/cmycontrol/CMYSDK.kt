/*
 * Holds the ad ids in one process-wide, mutable slot, and AppIdParameter carries a single nullable
 * id.
 */
package com.xm.cmycontrol

object CMYSDK {
    /** The app's ad ids, set by the app before the ad SDKs are initialised. */
    var appIdParameter: AppIdParameter? = null
}

class AppIdParameter(val oppoAdParameter: String?)
