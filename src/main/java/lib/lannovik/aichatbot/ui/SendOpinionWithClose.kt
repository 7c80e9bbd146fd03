/*
 * Packages the current situation and the user's opinion into WorkManager input data, then enqueues
 * a one-time ChatBotWorker job to deliver it in the background.
 */
package lib.lannovik.aichatbot.ui

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import lib.page.core.BaseApplication2
import lib.lannovik.aichatbot.util.ChatBotWorker
import org.orbitmvi.orbit.syntax.Syntax

/**
 *  opinion: Good = "2", Bad = "1", Report = ""
 */
internal fun Syntax<AiChatState, AiChatSideEffect>.sendOpinionWithClose(opinion: SettingViewModel.Opinion, list: List<String>) {
    // The stored opinion is this code, then ": ", then the non-empty list items joined by ", ".
    // For example, Bad with ["slow", "", "wrong"] gives "1: slow, wrong", and Good with an empty
    // list gives "2: ".
    val opinionCode = when(opinion) {
        SettingViewModel.Opinion.Good -> "2"
        SettingViewModel.Opinion.Bad -> "1"
        SettingViewModel.Opinion.Report -> ""
    }
    val situation = state.currentSituation

    val app = BaseApplication2.appContext
    val workRequest = OneTimeWorkRequest.Builder(ChatBotWorker::class.java)
        .setInputData(
            Data.Builder()
                .putBoolean("isSituation", true)
                .putLong("id", situation.id)
                .putString("title", situation.title)
                .putString("role", situation.role)
                .putString("question", situation.question)
                .putString("recommend", situation.recommend)
                .putString("opinion", opinionCode + list.filter{it.isNotEmpty()}
                            .joinToString(prefix = ": "))
                .build()
        ).build()
    // Enqueueing returns at once without waiting for the worker, and the chat state is not changed
    // here.
    WorkManager.getInstance(app).enqueue(workRequest)
}
