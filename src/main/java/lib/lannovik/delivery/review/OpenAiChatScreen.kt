/*
 * Starts the AI chat activity from the review screen and ignores any error the launch throws.
 */
package lib.lannovik.delivery.review

import android.content.Intent
import lib.lannovik.aichatbot.AiActivity

internal fun openAiChatScreen(activity: ReviewActivity) {
    with(activity){

        try {
            startActivity(Intent(activity, AiActivity::class.java))
        }
        catch (_: Throwable) { }

    }
}
