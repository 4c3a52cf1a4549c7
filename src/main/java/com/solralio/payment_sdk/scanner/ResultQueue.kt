package com.solralio.payment_sdk.scanner

import java.util.AbstractQueue
import java.util.LinkedList

/**
 * Bounded FIFO of recent results: when full, adding drops the oldest entry first, so size never
 * exceeds maxSize.
 */
internal class ResultQueue(val maxSize: Int) : AbstractQueue<QueueEntry>() {
    private val queue = LinkedList<QueueEntry>()
    override fun contains(element: QueueEntry): Boolean {
        return super.contains(element)
    }

    override fun remove(element: QueueEntry): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = queue.size

    override fun offer(e: QueueEntry?): Boolean {
        if (e == null) {
            throw NullPointerException("Null entries are not allowed")
        }
        // Checks equality only, so maxSize must be at least 1 for the bound to hold.
        if (size == maxSize) {
            queue.remove()
        }
        this.queue.add(e)
        return true
    }

    override fun iterator(): MutableIterator<QueueEntry> {
        return queue.iterator()
    }

    override fun peek(): QueueEntry? {
        return if (this.queue.isEmpty())
            null
        else this.queue.first
    }

    override fun poll(): QueueEntry? {
        return if (this.queue.isEmpty())
            null
        else this.queue.remove()
    }

    /*
     * Here the logic scans for and matches a modifiable confidenceCount of most recent data entries on the queue
     */
    fun resultMatch(confidenceCount: Int) : List<QueueEntry> {

        // keeps track of the last queue entry
        val last = queue.peekLast()

        // iterates through the queue
        for (i in queue){
            val current = i
            // gets every instance of the current queue entry in the queue
            val result = ArrayList<QueueEntry>();
            // Collects only entries whose barcode equals the newest entry's barcode; for any other
            // current entry the result stays empty.
            for (j in queue) {
                if(j.barcode == current.barcode) {
                    if(last?.barcode == j.barcode) {
                        result.add(j)
                    }
                }
            }
            // Returns the newest confidenceCount matches of the latest barcode; e.g. three matches
            // with a count of 2 returns the last two. An empty queue or too few matches returns an
            // empty list.
            if(result.size >= confidenceCount) {
                return result.slice(IntRange(result.size - confidenceCount, result.size - 1))
            }
        }

        return emptyList()
    }
}
