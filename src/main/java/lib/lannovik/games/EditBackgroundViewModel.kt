package lib.lannovik.games

import androidx.lifecycle.ViewModel

/**
 * The game background choice: the game's own art or the player's photos.
 */
class EditBackgroundViewModel : ViewModel() {
    enum class BackgroundImage { Default, Custom }
}
