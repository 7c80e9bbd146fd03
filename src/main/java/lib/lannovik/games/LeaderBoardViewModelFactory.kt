/*
 * Builds a LeaderBoardViewModel with a new GameSettingRepository whenever the requested class can
 * hold one, and throws IllegalArgumentException for any other class.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * リーダーボードのViewModelFactory
 * [LeaderBoardViewModel] を生成する
 */
class LeaderBoardViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(LeaderBoardViewModel::class.java)) {
            // The cast holds because the isAssignableFrom check confirmed that T accepts a
            // LeaderBoardViewModel.
            @Suppress("UNCHECKED_CAST")
            LeaderBoardViewModel(GameSettingRepository()) as T
        } else {
            throw IllegalArgumentException()
        }

}
