/*
 * Hands a word list to the model's adapter through submitList.
 */
package lib.lannovik.games

internal class HintWordsSubmitter(
    private val model: HintWordsViewModel,
) : suspend (List<HintWord>) -> Unit {

    override suspend fun invoke(list: List<HintWord>) {
        model.adapter.submitList(list)
    }
}
