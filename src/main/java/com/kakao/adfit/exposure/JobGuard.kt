package com.kakao.adfit.exposure

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Coroutine Job 상태 관리를 위한 헬퍼 클래스입니다.
 *
 * 내부적으로 `state`(ACTIVE/COMPLETED/CANCELED)와 `CompletableDeferred` 를 사용해
 * 완료/취소를 원자적으로 처리합니다.
 *
 * - 취소: [cancel] 은 연결된 [Job] 을 취소합니다.
 * - 완료: 작업 본문 마지막에 [tryComplete] 호출이 필요합니다.
 *
 * 사용 예시
 * ```kotlin
 * val guard = JobGuard()
 * guard.setJob(
 *   scope.launch {
 *     if (!guard.isActive()) return@launch
 *     delay(1000)
 *     if (!guard.isActive()) return@launch
 *     doWork()
 *     guard.tryComplete()
 *   }
 * )
 * guard.completion.complete(Unit)
 * // 이후 필요 시 호출 자리에서 guard.awaitWithTimeout(timeoutMs) 로 대기
 * ```
 */
internal class JobGuard {

    companion object {

        private const val ACTIVE = 0

        private const val COMPLETED = 1

        private const val CANCELED = 2

    }

    @Volatile
    private var job: Job? = null

    /**
     * The state leaves ACTIVE only once, through compareAndSet, and then never changes again.
     */
    private val state = AtomicInteger(ACTIVE)

    /** 내부 완료 신호 */
    val completion = CompletableDeferred<Unit>()

    /**
     * 이 가드가 아직 활성 상태인지 여부를 반환합니다.
     */
    fun isActive(): Boolean = state.get() == ACTIVE

    /**
     * 현재 작업의 진행 상태를 추적하는 [Job]을 설정합니다.
     *
     * 일반적으로 다음과 같은 방식으로 사용됩니다:
     *
     * ```
     * val jobGuard = JobGuard()
     * val job = scope.launch { ... }
     * jobGuard.setJob(job)
     * ```
     *
     * 이미 완료되었거나 취소된 이후에는 [Job]을 설정할 수 없습니다.
     *
     * ### 예외 처리
     * [JobGuard]이 이미 취소된 상태라면 전달된 [job]을 취소하며, 완료 또는 취소된 상태에서는 참조를 저장하지 않습니다.
     *
     * @param job 이 [JobGuard]에 연결할 [Job] 인스턴스
     */
    fun setJob(job: Job?) {
        // Null is always stored, so cancel and tryComplete can drop the reference after leaving
        // ACTIVE. A non-null job is kept only while ACTIVE, and is dropped without cancelling once
        // COMPLETED.
        if (job == null || isActive()) {
            this.job = job
            return
        }
        if (state.get() == CANCELED) {
            job.cancel()
        }
    }

    /**
     * 내부 [Job]을 취소합니다.
     *
     * @return 성공적으로 취소 상태로 전이되었으면 true, 이미 완료되었거나 취소된 경우 false
     */
    fun cancel(): Boolean {
        // The compareAndSet lets only one of cancel and tryComplete win. Only the winner cancels
        // the job.
        if (state.compareAndSet(ACTIVE, CANCELED)) {
            job?.cancel()
            setJob(null)
            return true
        } else {
            return false
        }
    }

    /**
     * 내부 [Job] 작업 중 마지막 작업에서 호출하여 완료 상태로 전이합니다.
     *
     * @return 성공적으로 완료 상태로 전이되었으면 true, 이미 완료되었거나 취소된 경우 false
     */
    fun tryComplete(): Boolean {
        if (state.compareAndSet(ACTIVE, COMPLETED)) {
            setJob(null)
            return true
        }
        return false
    }

    /**
     * 내부 [Job] 작업이 완료될 때까지 대기한 뒤 완료 상태로 전이합니다.
     *
     * @param timeoutMs 내부 [Job] 작업 완료 대기 타임아웃 (ms)
     */
    suspend fun awaitThenComplete(timeoutMs: Long = 1000L): Boolean {
        // tryComplete runs only if the wait returned true.
        return awaitWithTimeout(timeoutMs) && tryComplete()
    }

    /**
     * 내부 [Job] 작업이 완료될 때까지 대기합니다.
     *
     * [completion]을 [withTimeout]으로 감싸 타임아웃을 직접 처리합니다.
     * 이미 완료되었거나 취소된 상태에서 호출하면 예외 없이 false 를 리턴합니다.
     *
     * @param timeoutMs 내부 [Job] 작업 완료 대기 타임아웃 (ms)
     * @return 정상 완료 시 true, 타임아웃/취소/미제출이면 false
     */
    suspend fun awaitWithTimeout(timeoutMs: Long): Boolean {
        if (!isActive()) return false
        // completion marks that setJob has been called, not that the job has finished. Once it is
        // set, no waiting happens.
        if (!completion.isCompleted) {
            try {
                withTimeout(timeoutMs) { completion.await() }
            } catch (e: TimeoutCancellationException) {
                return false
            }
        }
        // The state is checked again because it may change during the wait. Without a registered
        // job, the result is false.
        return isActive() && job != null
    }

}
