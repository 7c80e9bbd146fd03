// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.network2

internal interface KeyValueStore {
    fun contains(key: String): Boolean
    fun getLong(key: String, def: Long): Long
    fun putLong(key: String, value: Long)
    fun remove(key: String)
}
