/*
 * Turns a Throwable and its cause chain into a list of ExceptionEvents, one per throwable, each
 * with its stack frames, its type without the package prefix, its message and its thread id.
 * ExceptionMechanismException wrappers are unwrapped, and their mechanism and thread go onto the
 * event for the wrapped throwable.
 */
package com.kakao.adfit.stacktrace

import com.kakao.adfit.common.matrix.exception.ExceptionMechanismException
import com.kakao.adfit.matrix.ExceptionEvent
import com.kakao.adfit.matrix.MatrixMechanism
import com.kakao.adfit.matrix.StackTrace
import java.util.ArrayDeque
import java.util.Deque

class ThrowableConverter(private val stackTraceFactory: StackTraceFactory) {
    private fun toList(deque: Deque<ExceptionEvent>): List<ExceptionEvent> {
        return ArrayList(deque)
    }

    fun convert(throwable: Throwable): List<ExceptionEvent> {
        val chain = buildEventChain(throwable)
        return toList(chain)
    }

    private fun toEvent(
        e: Throwable,
        mechanism: MatrixMechanism?,
        thread: Thread?
    ): ExceptionEvent {
        val p = e.javaClass.`package`
        val name = e.javaClass.name
        val event = ExceptionEvent()
        val message = e.message
        // The package prefix is cut from the class name. For example,
        // java.lang.IllegalStateException becomes IllegalStateException, and a nested Outer$Inner
        // stays Outer$Inner.
        val type = if (null != p) name.replace("${p.name}.", "") else name
        val stackTrace = StackTrace(stackTraceFactory.createStackTrace(e.stackTrace))
        if (thread != null) {
            event.threadId = thread.id
        }
        event.stacktrace = stackTrace
        event.type = type
        event.mechanism = mechanism
        event.pkg = p?.name
        event.message = message
        return event
    }

    /**
     * The walk goes from the given throwable to its deepest cause. Each event is added at the
     * front, so the root cause ends up first and the given throwable last.
     */
    fun buildEventChain(throwable: Throwable): Deque<ExceptionEvent> {
        val result: Deque<ExceptionEvent> = ArrayDeque()
        // guards against cyclic cause chains
        val visited = mutableSetOf<Throwable>()
        var current: Throwable? = throwable
        // The walk stops at the end of the cause chain, or at the first throwable already seen.
        while (current != null && visited.add(current)) {
            var mechanism: MatrixMechanism? = null
            var thread: Thread? = null
            if (current is ExceptionMechanismException) {
                mechanism = current.mechanism
                thread = current.thread
                // The wrapped throwable takes the wrapper's place, and the wrapper itself is kept
                // if it wraps nothing. The next step then follows the cause of the wrapped
                // throwable.
                current = current.throwable ?: current
            } else {
                // Plain throwables are assigned to the thread doing the conversion.
                thread = Thread.currentThread()
            }
            result.addFirst(toEvent(current, mechanism, thread))
            current = current.cause
        }
        return result
    }
}
