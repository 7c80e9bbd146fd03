/*
 * Holds a search field, a count label and a result list. Each text change is trimmed and passed to
 * search. An empty keyword cancels the running search and clears the results; any other keyword
 * goes to the view model, by the current mode, with listener receiving the results. adapter and
 * textCount are set only in onViewCreated, so search or a listener callback before then would
 * throw.
 */
package lib.lannovik.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.data3.Item3

/**
 * The main screen's search drawer (MainActivity.showSearch): searches the content database as the
 * user types; a result row opens the word popup (SearchResultAdapter).
 */
class SearchDrawerFragment : Fragment() {

    /** WORD searches word text and data (searchItems), MEAN only word starts (searchItemsFast). */
    enum class MODE { WORD, MEAN }

    interface SearchListener {
        fun onSearchResult(count: Int, list: List<Item3>)
    }

    /**
     * Read on each search call, so a change applies from the next keystroke; results already shown
     * stay.
     */
    var mode = MODE.WORD

    private val viewModel: SearchDrawerFragmentViewModel by viewModels()
    private lateinit var adapter: SearchResultAdapter
    private lateinit var textCount: TextView

    private val listener = object : SearchListener {
        override fun onSearchResult(count: Int, list: List<Item3>) {
            // The label shows the size of the list received, so it always matches what is
            // submitted below.
            textCount.text = list.size.toString()
            // Submits a copy (toList) rather than the caller's list object.
            adapter.submitList(list.toList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_drawer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SearchResultAdapter(this)
        textCount = view.requireViewById(R.id.text_search_count)
        view.requireViewById<RecyclerView>(R.id.recycler_search).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Because of trim, input of only spaces counts as empty and clears the results.
        view.requireViewById<EditText>(R.id.edit_search).doAfterTextChanged { search(it.toString().trim()) }
        view.requireViewById<View>(R.id.button_close).setOnClickListener { AppManager.toggleMainSearch(false) }
    }

    fun search(keyword: String) {
        // Set before the empty check, so a cleared search also resets the adapter's word.
        adapter.mSearchWord = keyword
        if (keyword.isEmpty()) {
            // Null-safe: when no search has started there is nothing to cancel.
            viewModel.searchingJob?.cancel()
            textCount.text = ""
            adapter.submitList(emptyList())
            return
        }
        // WORD uses searchContent; any other mode, here only MEAN, uses searchMeanItemsInLocal.
        if (mode == MODE.WORD) viewModel.searchContent(keyword, listener)
        else viewModel.searchMeanItemsInLocal(keyword, listener)
    }
}
