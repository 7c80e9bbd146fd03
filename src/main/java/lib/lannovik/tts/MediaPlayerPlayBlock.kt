/*
 * Sets path as the player's data source, then hands the player to prepareAndPlay.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal suspend fun playFromSource(player: MediaPlayer, path: String) {
    player.setDataSource(path)
    MediaPlayerTtsPlayer.prepareAndPlay(player)
}
