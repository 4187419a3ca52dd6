/*
 * Checks that OppoAdInitializer adds one YMSdkModel per init, first with an app id set and then
 * with none, and expects each init to end with a different code.
 */
package com.selvatix.oppo

import com.xm.cmycontrol.AppIdParameter
import com.xm.cmycontrol.CMYSDK
import com.xm.oppoad.idleMain
import com.ym.sdk.sdkmodel.YMSdkModelUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OppoAdInitializerTest {
    @Test
    fun initRecordsTheOutcome() {
        CMYSDK.appIdParameter = AppIdParameter("30001")
        OppoAdInitializer().init(RuntimeEnvironment.getApplication())
        // Idles the main looper after each init, so any work the init posted there finishes before
        // the next step.
        idleMain()
        CMYSDK.appIdParameter = null
        OppoAdInitializer().init(RuntimeEnvironment.getApplication())
        idleMain()
        // takeLast(2) limits the check to the records of these two calls, whatever the shared list
        // held before.
        assertEquals(listOf("oppoad/4.6.4.014/1", "oppoad/4.6.4.014/1001"),
            YMSdkModelUtils.sdkModels.takeLast(2).map { "${it.sdkName}/${it.version}/${it.initCode}" })
    }
}
