package lib.lannovik.delivery.review

import kotlinx.coroutines.Job

/**
 * This advances only once job completes, and join also returns if job was cancelled.
 */
internal suspend fun completeReviewAfter(job: Job, activity: ReviewActivity){
    with(activity) {
        // 작업이 끝날 때까지 대기
        job.join()
        // 다음 단어로 이동
        viewModel.moveToNext(false)
    }
}
