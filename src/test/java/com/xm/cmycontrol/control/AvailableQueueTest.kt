/*
 * Traces AvailableQueue through four offers that leave three entries, because the second o1 offer
 * is skipped. The entries then come out as h at 0, o1 by name, and finally o2 at 2.
 */
package com.xm.cmycontrol.control

import com.xm.oppoad.NoFillDirectSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AvailableQueueTest {
    @Test
    fun servesByPriorityAndBySourceName() {
        val (h, o1, o2) = listOf(NoFillDirectSource("h"), NoFillDirectSource("o"), NoFillDirectSource("o"))
        val queue = AvailableQueue()
        queue.offer(AvailableAd(2, o2))
        queue.offer(AvailableAd(0, h))
        queue.offer(AvailableAd(1, o1))
        queue.offer(AvailableAd(1, o1))

        // contains matches by source and not by index, so index 7 still finds o2.
        assertTrue(queue.contains(AvailableAd(7, o2)))
        assertEquals(0, queue.peek()?.index)
        assertEquals(o1, queue.pollAvailableAdByName("o")?.obj)
        assertEquals(listOf(h, o2), listOf(queue.poll()?.obj, queue.poll()?.obj))
        assertNull(queue.poll())
    }
}
