/*
 * Passes the word example items to the word list adapter.
 */
package lib.lannovik.aichat.ui

import lib.lannovik.data.data3.Item3

private fun ResponseGptFragment.observeRandomWordExample(list: MutableList<Item3>) {
    wordListAdapter.submitList(list)
}
