/*
 * Builds MatrixThread records for the live threads, marking the current thread and any listed
 * thread ids as crashed. Stack frames are attached through StackTraceFactory only when
 * attachStackTrace is true.
 */
package com.kakao.adfit.stacktrace

import com.kakao.adfit.matrix.MatrixThread
import com.kakao.adfit.matrix.StackTrace

internal class ThreadCollector(
    private val stackTraceFactory: StackTraceFactory,
    private val attachStackTrace: Boolean = false,
) {

    /**
     * Takes a fresh snapshot of every live thread and its stack from the JVM, then hands it to the
     * overload below.
     */
    fun collectThreads(collectList: List<Long>?): List<MatrixThread>? {
        val allThreads = Thread.getAllStackTraces()
        return collectThreads(allThreads, collectList)
    }

    fun collectThreads(
        threads: Map<Thread, Array<StackTraceElement>>,
        collectList: List<Long>?
    ): List<MatrixThread>? {
        val currentThread = Thread.currentThread()
        // An empty snapshot gives null, and in that case the current thread is not reported
        // either.
        if (threads.isEmpty()) return null
        val result = mutableListOf<MatrixThread>()
        // The current thread is always reported. If the snapshot lacks it, it is added first, with
        // its own live stack.
        if (!threads.containsKey(currentThread)) {
            result.add(createThreadInfo(true, currentThread.stackTrace, currentThread))
        }
        threads.onEach {
            // A null collectList means only the current thread is marked crashed. For example,
            // with collectList [5], the thread with id 5 is also marked.
            val crashed = (it.key == currentThread) || (collectList?.contains(it.key.id) ?: false)
            result.add(createThreadInfo(crashed, it.value, it.key))
        }
        return result
    }

    private fun createThreadInfo(
        crashed: Boolean,
        elements: Array<StackTraceElement>,
        thread: Thread,
    ): MatrixThread {
        val info = MatrixThread()
        info.name = thread.name
        info.priority = thread.priority
        info.id = thread.id
        info.daemon = thread.isDaemon
        info.state = thread.state.name
        info.crashed = crashed
        if (attachStackTrace) {
            val stackTrace = stackTraceFactory.createStackTrace(elements)
            // A stack that yields no frames leaves stacktrace unset instead of storing an empty
            // StackTrace.
            if (!stackTrace.isNullOrEmpty()) info.stacktrace = StackTrace(stackTrace)
        }
        return info
    }
}
