package lib.lannovik.games

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The ways into the games hub: the learn screen (chooseGameActivity), the delivery, review,
 * statistics and memo screens' "play game" buttons and the quiz container. Each opens
 * [ChooseGameActivity].
 */
fun Context.chooseGameActivity() {
    startActivity(Intent(this, ChooseGameActivity::class.java).apply {
        if (this@chooseGameActivity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

fun Activity.startChooseGame(activity: Activity = this) = activity.chooseGameActivity()

fun Activity.openChooseGame(activity: Activity = this) = activity.chooseGameActivity()

fun startChooseGameActivity(activity: Activity) = activity.chooseGameActivity()

/** From the quiz container; finish = true also closes the calling screen. */
fun Activity.startChooseGameActivity(finish: Boolean) {
    chooseGameActivity()
    if (finish) finish()
}
