package lib.page.core.unlock

import kotlinx.coroutines.flow.FlowCollector

/** Forwards whether each emitted mode is the tap-to-unlock UI. */
class IsTapUnlockCollector<T : Any>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<UnlockUiMode> {
    override suspend fun emit(value: UnlockUiMode) {
        // Emits true only for TAP; SLIDE and any other mode emit false.
        collector.emit(value = value == UnlockUiMode.TAP)
    }
}
