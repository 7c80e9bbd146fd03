/*
 * Passes the example sentences to the sentence adapter for display.
 */
package lib.lannovik.aichat.ui

import lib.lannovik.aichat.data.ExampleSentence

private fun ResponseGptFragment.observeRandomSentenceExample(it: List<ExampleSentence>) {
    sentenceAdapter.submitList(it)
}
