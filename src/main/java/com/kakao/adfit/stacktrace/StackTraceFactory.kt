/*
 * Turns Java stack trace elements into StackFrame lists and decides which frames belong to the
 * app. Each non-null element becomes one frame, with its in-app flag set by isInApp, which tests
 * the class name against the include and exclude prefix lists given at construction.
 */
package com.kakao.adfit.stacktrace

import com.kakao.adfit.matrix.StackFrame

class StackTraceFactory(private val inAppExcludes: List<String>, private val inAppIncludes: List<String>) {

    /**
     * Returns null rather than an empty list when the array is null, empty or holds only null
     * elements.
     */
    fun createStackTrace(elements: Array<out StackTraceElement?>?): List<StackFrame>? {
        val list = mutableListOf<StackFrame>()
        elements?.onEach {
            if (null != it) {
                val klazz = it.className
                val method = it.methodName
                val file = it.fileName
                // Line numbers of zero or less mean no line is known, and negative numbers also
                // mark native frames, so these are stored as null.
                val line = it.lineNumber.takeIf { l -> l > 0 }
                val inApp = isInApp(it.className)
                val nativeMethod = it.isNativeMethod
                list.add(StackFrame(klazz, method, file, line, inApp, nativeMethod))
            }
        }.also { list.reverse() }
        return if (list.isEmpty()) null else list
    }

    fun isInApp(className: String?): Boolean {
        // A missing or empty class name counts as in-app. Includes are tested before excludes, so
        // a name matching both counts as in-app, and a name matching no include does not.
        return if (className.isNullOrEmpty()) {
            true
        } else {
            for (include in inAppIncludes) {
                if (className.startsWith(include)) return true
            }
            for (exclude in inAppExcludes) {
                if (className.startsWith(exclude)) return false
            }
            return false
        }
    }
}
