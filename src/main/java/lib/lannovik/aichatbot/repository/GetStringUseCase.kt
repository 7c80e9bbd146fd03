package lib.lannovik.aichatbot.repository

import android.content.Context
import androidx.annotation.StringRes

/** Reads a string resource, so view models need no Context of their own. */
class GetStringUseCase(private val context: Context) {
    operator fun invoke(@StringRes resId: Int): String = context.getString(resId)
}
