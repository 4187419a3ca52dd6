package com.xm.cmycontrol.utils

import android.os.Handler
import android.os.Looper

/** Runs what is posted on the main looper. */
object UIHandler : Handler(Looper.getMainLooper())
