package lib.lannovik.aichat.data.model

/** Rows of the AI question history: a question, or the separator between two questions. */
sealed class QuestionUserContentItem {
    data class Content(val questionUserContent: QuestionUserContent) : QuestionUserContentItem()

    data class Separator(val isEditMode: Boolean, val showDashedLine: Boolean) : QuestionUserContentItem()
}
