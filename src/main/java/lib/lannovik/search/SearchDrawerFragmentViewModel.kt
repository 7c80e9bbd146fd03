/*
 * Runs item searches for a search drawer and keeps their results in one shared list,
 * mSearchResult. searchContent and searchMeanItemsInLocal run a local search on the IO dispatcher.
 * They then append the new batch to that list on the main thread and hand it to a SearchListener
 * through notiSearchResult. Each search stores its Job in searchingJob so that a later first-page
 * search can cancel it. parsingData fills the same list from an encrypted JSON response instead.
 */
package lib.lannovik.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.utils.MCrypt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchDrawerFragmentViewModel() : ViewModel() {


    /**
     * Most recent search job; it is replaced by each call to searchContent or
     * searchMeanItemsInLocal.
     */
    var searchingJob: Job? = null

    /**
     * Accumulates results across pages and is passed by reference to the listener, so later pages
     * grow the list the listener already holds.
     */
    internal val mSearchResult: MutableList<Item3> = mutableListOf<Item3>()


    /**
     * Returns the "count" field of the decrypted JSON rather than the number of parsed items. If
     * decryption or parsing fails, the list stays empty and 0 is returned.
     */
    internal fun parsingData(resource: String): Int {
        mSearchResult.clear()
        var jsonArray: JSONArray? = null
        var count = 0
        try {
            val trim = resource.trim { it <= ' ' }
            val plainBytes =
                MCrypt.decrypt(trim, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
            // Decoded with the platform default charset.
            val s = String(plainBytes)
            val jsonObject = JSONObject(s)
            jsonArray = jsonObject.getJSONArray("data")
            // If "data" is missing, getJSONArray throws before this line, so count keeps 0.
            count = jsonObject.optInt("count", 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val obj = jsonArray.getJSONObject(i)
                    mSearchResult.add(
                        Item3(
                            obj.optInt("item_id"),
                            obj.optString("data"),
                            obj.optInt("category_id"),
                            obj.optInt("position_abc_in_category"),
                            obj.optInt("position_in_category"),
                            obj.optString("word"),
                            obj.optString("concise")
                        )
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return count
    }

    /**
     * The listener receives the size of this batch only, together with the whole accumulated list.
     */
    suspend fun notiSearchResult(
        resultItemList: List<Item3>,
        listener: SearchDrawerFragment.SearchListener
    ) {
        val resultCount = resultItemList.size
        withContext(Dispatchers.Main) {
            CLog.v("Submit List : ${mSearchResult.size}")
            listener.onSearchResult(resultCount, mSearchResult)
        }
    }

    private suspend fun runQuerySearch(
        type: Int,
        src: String,
        page: Int,
        viewModel: SearchDrawerFragmentViewModel,
        listener: SearchDrawerFragment.SearchListener
    ) = coroutineScope {
    }

    fun querySearch(
        type: Int,
        src: String,
        page: Int,
        listener: SearchDrawerFragment.SearchListener
    ) {
        // searchMean and searchWord also arrive here, both with type 9.
        viewModelScope.launch(Dispatchers.IO) {
            runQuerySearch(type, src, page, this@SearchDrawerFragmentViewModel, listener)
        }
    }

    fun searchContent(
        keyword: String,
        listener: SearchDrawerFragment.SearchListener,
        listCount: Int = 0
    ) {


        val oldJob = this.searchingJob
        // Only a first-page request (listCount 0) cancels the running job. A paging request leaves
        // the old job running but drops the reference to it.
        if (oldJob != null && listCount == 0) {
            CLog.w("Job Cancel ${oldJob}")
            this.searchingJob?.cancel()
            this.searchingJob = null
        }

        this.searchingJob = viewModelScope.launch(Dispatchers.IO) {
            var list: MutableList<Item3>? = null
            // A new search starts from an empty list, while paging keeps earlier results. Changes
            // to the list inside jobs happen on the main thread.
            withContext(Dispatchers.Main) { if (listCount == 0) mSearchResult.clear() }
            CLog.v("keyWord : $keyword, mSearchResult : ${mSearchResult.size}, active : ${this.isActive}")
            // Fetches the first listCount + 50 matches and skips those already shown. For example,
            // listCount 50 fetches up to 100 and keeps items 51–100.
            list = LannoVikItemManger.instance.searchItems(keyword, listCount + 50).drop(listCount).toMutableList()
            CLog.v("keyWord : $keyword, listSize : ${list.size}, active : ${this.isActive}")
            // A job cancelled by a newer search skips appending and notifying, so stale results
            // are not shown.
            if (this.isActive) {
                withContext(Dispatchers.Main) { mSearchResult.addAll(list!!) }
                notiSearchResult(list!!, listener)
            }
        }

    }

    fun searchMean(src: String, page: Int, listener: SearchDrawerFragment.SearchListener) {
        querySearch(9, src, page, listener)
    }

    fun searchMeanItemsInLocal(
        keyword: String,
        listener: SearchDrawerFragment.SearchListener,
        listCount: Int = 0
    ) {
        val oldJob = this.searchingJob
        if (oldJob != null && listCount == 0) {
            CLog.w("Job Cancel ${oldJob}")
            this.searchingJob?.cancel()
            this.searchingJob = null
        }

        this.searchingJob = viewModelScope.launch(Dispatchers.IO) {
            var list: MutableList<Item3>? = null
            withContext(Dispatchers.Main) { if (listCount == 0) mSearchResult.clear() }
            // Same paging and cancellation flow as searchContent, but through searchItemsFast.
            list =
                LannoVikItemManger.instance.searchItemsFast(keyword, listCount + 50).drop(listCount).toMutableList()
            if (this.isActive) {
                withContext(Dispatchers.Main) { mSearchResult.addAll(list!!) }
                notiSearchResult(list!!, listener)
            }
        }


    }

    fun searchWord(src: String, page: Int, listener: SearchDrawerFragment.SearchListener) {
        querySearch(9, src, page, listener)
    }
}
