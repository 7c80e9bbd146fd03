@file:JvmName("BindingAdaptersKt")
@file:JvmMultifileClass

package lib.lannovik.games

import android.widget.ImageView
import android.widget.TextView

/** The player's own row: (score data, rank). */
fun bindProfileImage(view: ImageView, myData: Pair<LeaderBoardActivity.ScoreData, Int>?) {
    bindImageUrl(view, myData?.first?.profileUrl)
}

fun bindRank(view: TextView, myData: Pair<LeaderBoardActivity.ScoreData, Int>?) {
    // findUserRank answers -1 when the player has no score yet: no rank then.
    view.text = myData?.second?.takeIf { it > 0 }?.toString() ?: "-"
}

fun bindScore(view: TextView, myData: Pair<LeaderBoardActivity.ScoreData, Int>?) {
    view.text = myData?.first?.score?.toString() ?: "0"
}

fun setDifficultyText(view: TextView, difficulty: AlphaCrossActivity.Difficulty?) {
    view.text = difficulty?.name?.lowercase()?.replaceFirstChar { it.uppercase() } ?: ""
}
