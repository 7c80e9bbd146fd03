package lib.lannovik.quiz

import lib.lannovik.data.user.UserDBHelper

/**
 * The quiz settings: the type on screen (kept in memory, set by the sub that loads an item) and
 * the difficulty and choice switch mode, kept in user.db's mime_quiz info row (data3, data4).
 */
object QuizUtil {

    enum class TYPE { x1CHOICE, x1CHOICE_SWITCH, SPELLING, ORDERING_SPELLING, ORDERING_WORD_SPELLING, ORDERING_SENTENCE, ORDERING_PATTERN, ORDERING_EXAM }

    enum class Difficulty { EASY, NORMAL, HARD }

    enum class SwitchMode { NORMAL, SWITCH, RANDOM }

    private var type = TYPE.x1CHOICE

    @JvmStatic fun getType(): TYPE = type
    @JvmStatic fun getQuizType(): TYPE = type
    @JvmStatic fun setQuizType(type: TYPE) { this.type = type }
    @JvmStatic fun setCurrentQuiz(type: TYPE) { this.type = type }

    /** data3 (difficulty) or data4 (switch mode) of the mime_quiz row, null without the row. */
    private fun quizColumn(column: String): String? =
        UserDBHelper.getInstance().info.queryQuizRow().use { if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(column)) else null }

    @JvmStatic fun getDifficulty(): Difficulty =
        Difficulty.entries.firstOrNull { it.name == quizColumn("data3") } ?: Difficulty.NORMAL
    @JvmStatic fun setDifficulty(difficulty: Difficulty) = UserDBHelper.getInstance().info.setQuizDifficulty(difficulty.name)
    var difficulty: Difficulty
        @JvmName("difficultyValue") get() = getDifficulty()
        @JvmName("difficultyValue") set(value) = setDifficulty(value)

    @JvmStatic fun getSwitchMode(): SwitchMode =
        SwitchMode.entries.firstOrNull { it.name == quizColumn("data4") } ?: SwitchMode.NORMAL
    @JvmStatic fun setSwitchMode(mode: SwitchMode) = UserDBHelper.getInstance().info.setQuizSwitchMode(mode.name)

    /** A wrong answer ends the run of right answers (the combo count shown on the wrong card). */
    @JvmStatic fun isComboResetEnabled(): Boolean = true
}
