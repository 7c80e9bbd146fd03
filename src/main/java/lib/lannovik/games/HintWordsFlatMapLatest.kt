package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class HintWordsFlatMapLatest(
    private val model: HintWordsViewModel,
) {

    // The emitted key only triggers a fresh collection; its value is not used
    suspend fun collect(collector: FlowCollector<List<HintWord>>, level: Long) {
        // Each State emission rebuilds the list and rereads level and favorite for every word.
        val flow = model.stateFlow
            .map(HintWordsStateWords())
            .map(HintWordsItemMapper())
        collector.emitAll(flow)
    }
}
