package com.kakao.adfit.popup

import android.content.Context
import android.content.SharedPreferences
import com.kakao.adfit.exposure.Clock
import com.kakao.adfit.exposure.PreferencesProvider
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 팝업 광고의 일일 최대 노출 횟수 상한 관리.
 * - 모든 시각은 KST(GMT+9) 기준의 자정으로 산출 및 판정한다.
 *
 * Keys:
 * - prefix + "_popup_nextmidnighttime" : Long (Epoch millis)
 * - prefix + "_popup_donefortoday"     : Boolean
 * - prefix + "_popup_maxviewablecount"  : Long
 * - prefix + "_popup_todayviewablecount": Long
 */
internal class PopupFrequencyCap(
    private val adUnitId: String,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.defaultClock()
) {
    constructor(context: Context, adUnitId: String) : this(adUnitId, PreferencesProvider.getPreferences(context))

    companion object

    /**
     * Keys are prefixed with the ad unit id, so each unit keeps its own cap and daily state.
     */
    private val keyNextMidnight = "${adUnitId}_popup_nextmidnighttime"
    private val keyDoneForToday = "${adUnitId}_popup_donefortoday"
    private val keyMaxViewable = "${adUnitId}_popup_maxviewablecount"
    private val keyTodayViewable = "${adUnitId}_popup_todayviewablecount"

    val now: Long
        get() = clock.millis()

    /** 오늘 분 종료 표시 여부 (만료 시 일일 상태 초기화 포함) */
    val isDoneToday: Boolean
        get() {
            // Resets first, so a flag left from an earlier day reads as false.
            resetIfExpired()
            return prefs.getBoolean(keyDoneForToday, false)
        }

    /** 최대 노출 횟수 설정 갱신 (0 이하이면 상한/오늘 카운트 제거) */
    fun setMaxViewableCount(newValue: Long) {
        // Zero or less turns the cap off, so recordView then stops counting.
        if (newValue <= 0L) {
            val editor = prefs.edit()
            editor.remove(keyMaxViewable)
            editor.remove(keyTodayViewable)
            editor.apply()
            return
        }
        val current = prefs.getLong(keyMaxViewable, 0L)
        // Today's count is kept when only the maximum changes.
        if (current != newValue) {
            val editor = prefs.edit()
            editor.putLong(keyMaxViewable, newValue)
            editor.apply()
        }
    }

    /** 광고 뷰 기록 (max view 관리 중일 때만 유효) */
    fun recordView() {
        // Views are counted only while a maximum is set.
        if (!prefs.contains(keyMaxViewable)) {
            return
        }
        resetIfExpired()
        val editor = prefs.edit()
        // The day window starts at the first record after a reset.
        if (!prefs.contains(keyNextMidnight)) {
            editor.putLong(keyNextMidnight, computeNextMidnightTimestampKst())
        }
        val current = prefs.getLong(keyTodayViewable, 0L)
        editor.putLong(keyTodayViewable, current + 1L)
        editor.apply()
    }

    /** 만료(다음 자정 경과) 시 자동 초기화. 초기화 수행 시 true 반환 */
    fun resetIfExpired(): Boolean {
        return if (isNewDay()) {
            clearState()
            true
        } else {
            false
        }
    }

    /** 오늘 최대치를 도달했는지 */
    fun isMaxViewReached(): Boolean {
        val maxCount = prefs.getLong(keyMaxViewable, 0L)
        // Without a cap, the limit is never reached and no reset happens.
        if (maxCount <= 0L) {
            return false
        }
        resetIfExpired()
        val todayCount = prefs.getLong(keyTodayViewable, 0L)
        return todayCount >= maxCount
    }

    /** 오늘 분 종료 표시 및 (없으면) 다음 자정 기록 */
    fun markDoneForToday() {
        // A stale midnight is cleared first, so a fresh one is written.
        resetIfExpired()
        val editor = prefs.edit()
        if (!prefs.contains(keyNextMidnight)) {
            editor.putLong(keyNextMidnight, computeNextMidnightTimestampKst())
        }
        editor.putBoolean(keyDoneForToday, true)
        editor.apply()
    }

    /** 일일 상태 삭제 (doneForToday, nextMidnight, todayViewable 제거) */
    fun clearState() {
        val editor = prefs.edit()
        editor.remove(keyNextMidnight)
        editor.remove(keyDoneForToday)
        editor.remove(keyTodayViewable)
        editor.apply()
    }

    /** 자정이 경과했는지 여부. prefs 에 자정 키가 없으면 true(만료로 간주) 반환  */
    fun isNewDay(): Boolean {
        val nextMidnight = prefs.getLong(keyNextMidnight, 0L)
        // A missing midnight key counts as expired.
        if (nextMidnight <= 0L) return true
        // Example: at 23:30 KST, remaining is 1,800,000 ms, so it is still the same day.
        val remaining = nextMidnight - now
        // 이미 지났거나 하루보다 먼 경우 새로운 날로 간주
        return remaining <= 0L || remaining > TimeUnit.DAYS.toMillis(1)
    }

    /** 다음 자정 타임스탬프(KST, GMT+9)를 계산한다 */
    fun computeNextMidnightTimestampKst(): Long {
        // A fixed +9 offset has no daylight saving, so midnight is always KST midnight.
        val tz = TimeZone.getTimeZone("GMT+9")
        val calendar = Calendar.getInstance(tz)
        calendar.timeInMillis = now
        // Example: 15:20 KST moves to the next day at 00:00 KST, 8h40m later.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }
}
