/*
 * One run makes at most one show, with a null activity, and a run skipped because a video is
 * showing leaves nothing pending to retry.
 */
package com.xm.cmycontrol.time

import com.xm.cmycontrol.control.FullScreenVideoAdControl

/** The timed show: the control's ad at its adPoint, unless a video is on the screen. */
class FullScreenThread(private val control: FullScreenVideoAdControl) : Runnable {
    override fun run() {
        if (!control.showVideo) control.showAd(null, control.adPoint)
    }
}
