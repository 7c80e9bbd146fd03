package lib.lannovik.games

import android.content.Context

/** Whether a network the games can use (Wi-Fi, cellular, Ethernet) is up. */
class IsNetworkAvailableUseCase(private val context: Context) {
    operator fun invoke(): Boolean = GameUtils.isNetworkAvailable()
}
