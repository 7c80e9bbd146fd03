/*
 * Fixed-size thread pool that turns away submitted tasks once running plus queued work reaches
 * queueCapacity, returning an already-cancelled future instead of queuing. beforeExecute and
 * afterExecute keep the running-task count that submit checks. The work queue itself is unbounded,
 * so this count is what sets the limit.
 */
package com.kakao.adfit.network

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class LimitedThreadPoolExecutor(
    poolSize: Int,
    private val queueCapacity: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    threadFactory: ThreadFactory,
    handler: RejectedExecutionHandler
) : ThreadPoolExecutor(
    poolSize,
    poolSize,
    keepAliveTime,
    unit,
    LinkedBlockingQueue<Runnable>(),
    threadFactory,
    handler
) {
    private val activeCount = AtomicInteger()

    /**
     * With queueCapacity 4, two running and one queued gives 3 < 4, so a task is accepted; a
     * second queued task makes 4 and the next one is refused.
     */
    private fun hasCapacity(): Boolean = queue.size + activeCount.get() < queueCapacity

    override fun afterExecute(r: Runnable, t: Throwable?) {
        try {
            super.afterExecute(r, t)
        } finally {
            activeCount.decrementAndGet()
        }
    }

    override fun beforeExecute(t: Thread, r: Runnable) {
        try {
            super.beforeExecute(t, r)
        } finally {
            activeCount.incrementAndGet()
        }
    }

    override fun submit(task: Runnable): Future<*> {
        return if (hasCapacity()) {
            super.submit(task)
        } else {
            CancelledFuture()
        }
    }

    /**
     * Returned for a refused task: it reports done and cancelled, and get throws
     * CancellationException.
     */
    class CancelledFuture : Future<Any?> {
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = true
        override fun isCancelled(): Boolean = true
        override fun isDone(): Boolean = true
        override fun get(): Any? {
            throw CancellationException()
        }

        override fun get(timeout: Long, unit: TimeUnit): Any? {
            throw CancellationException()
        }
    }
}
