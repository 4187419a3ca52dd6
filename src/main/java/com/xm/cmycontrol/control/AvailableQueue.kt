/*
 * Orders loaded ads by source priority and holds at most one entry per source, because offer skips
 * any source already present, compared by identity. The by-name methods pick the lowest index
 * among the entries of that source name.
 */
package com.xm.cmycontrol.control

import com.xm.cmycontrol.adsource.IBaseAd
import java.util.PriorityQueue

/** A loaded ad and the priority of its source: the lower index is shown first. */
class AvailableAd(val index: Int, val obj: IBaseAd)

/**
 * The loaded ads waiting to be shown, by priority. Sources report back on other threads, so every
 * access is synchronized.
 */
class AvailableQueue {
    /**
     * Entries with equal index come out in no guaranteed order.
     */
    private val queue = PriorityQueue<AvailableAd>(compareBy { it.index })

    /** True when an ad of the same source is queued. */
    @Synchronized
    fun contains(availableAd: AvailableAd): Boolean = queue.any { it.obj === availableAd.obj }

    @Synchronized
    fun offer(availableAd: AvailableAd) {
        if (!contains(availableAd)) queue.offer(availableAd)
    }

    @Synchronized
    fun peek(): AvailableAd? = queue.peek()

    @Synchronized
    fun poll(): AvailableAd? = queue.poll()

    /** The best queued ad of the named source. */
    @Synchronized
    fun peekAvailableAdByName(adSourceName: String): AvailableAd? =
        queue.filter { it.obj.adSourceName == adSourceName }.minByOrNull { it.index }

    /**
     * remove finds the entry by equals, which is identity for AvailableAd, so exactly the entry
     * that was peeked is the one removed.
     */
    @Synchronized
    fun pollAvailableAdByName(adSourceName: String): AvailableAd? =
        peekAvailableAdByName(adSourceName)?.also { queue.remove(it) }
}
