package lib.lannovik.delivery.review

import kotlinx.coroutines.Job

/**
 * This matches completeReviewAfter but calls moveToNext with its default argument.
 */
internal suspend fun clearCacheAndCompleteReviewAfter(job: Job, activity: ReviewActivity){
    with(activity) {
        // 작업이 끝날 때까지 대기
        job.join()
        // 다음 단어로 이동
        viewModel.moveToNext()
    }
}
