package lib.lannovik.games.waddle

import lib.lannovik.games.infinity.InfinityWordLevel
import lib.page.core.SharedPreferenceManager

// Level picking of the Waddle level dialog: the choice is stored as WADDLE_CRR_LEVEL, which the
// dialog's state and the game read back.
class InfinityLevelUseCase {
    fun selectLevel(categoryId: Int, viewModel: WaddleSelectWordLevelViewModel) {
        SharedPreferenceManager.putInt("WADDLE_CRR_LEVEL", categoryId)
        viewModel.onClickClose()
    }

    fun setAdapterLevels(viewModel: WaddleSelectWordLevelViewModel, levels: List<InfinityWordLevel>) {
        viewModel.adapter.submitList(levels)
    }
}
