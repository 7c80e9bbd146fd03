/*
 * Appends the next page of briefing articles to a Compose state list, skips articles whose id is
 * already listed, then updates the more-pages flag and clears the loading flag. The fetch runs on
 * the IO dispatcher, and state is written back on the caller's context. When paging stops, the
 * reason is logged.
 */
package lib.page.core.briefing

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMoreBriefing(
    shown: List<BriefingArticle>,
    items: MutableState<List<BriefingArticle>>,
    hasMore: MutableState<Boolean>,
    category: MutableState<BriefingCategory>,
    loading: MutableState<Boolean>
) {
    val data = withContext(Dispatchers.IO) { BriefingRepository.fetchBriefing() }
    // 이미 목록에 있는 기사(id 기준)는 제외
    val seenIds = items.value.mapTo(HashSet()) { it.id }
    // Example: listed ids {1, 2} and fetched [2, 3] give fresh = [3]; a null fetch gives an empty
    // list.
    val fresh = data?.items?.filter { it.id !in seenIds } ?: emptyList()
    if (fresh.isNotEmpty()) items.value = items.value + fresh
    // 새 기사가 없으면 더 불러오지 않음
    hasMore.value = data != null && data.hasMore && fresh.isNotEmpty()
    if (!hasMore.value) {
        val why = when {
            data == null -> "FETCH_FAILED (예외)"
            data.items.isNotEmpty() && fresh.isEmpty() -> "DUPLICATE_PAGE (진짜 끝 아님 — 커서 리셋으로 이미 본 기사만 옴)"
            else -> "REPO_${BriefingRepository.sourceLabel()}"
        }
        Log.i(
            "BriefingScreen",
            "loadMore STOP why=$why fetched=${data?.items?.size ?: -1} fresh=${fresh.size} " +
                "total=${items.value.size} shown=${shown.size} category=${category.value.code}"
        )
    }
    loading.value = false
}
