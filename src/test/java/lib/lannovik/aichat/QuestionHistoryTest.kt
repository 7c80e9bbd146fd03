/*
 * Runs DatabaseRepository's question grouping and QuestionHistoryViewModel's edit, delete and save
 * flow against the app's stored question database. setUp sets BaseApplication2.appContext before
 * getInstance is called. tearDown closes both singletons so that the next test opens them again.
 * The view model's calls return jobs, which await drives to completion.
 */
package lib.lannovik.aichat

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import lib.lannovik.aichat.data.DatabaseRepository
import lib.lannovik.aichat.data.database.UserAiQuestionDatabase
import lib.lannovik.aichat.data.model.GroupState
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.ui.QuestionHistoryViewModel
import lib.page.core.BaseApplication2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AI question history: question groups, and what deleting in edit mode does once saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuestionHistoryTest {
    private lateinit var repo: DatabaseRepository

    @Before
    fun setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication()
        repo = DatabaseRepository.getInstance()!!
    }

    @After
    fun tearDown() {
        DatabaseRepository.close()
        UserAiQuestionDatabase.close()
    }

    /**
     * Each round idles the main looper, so that work the job posted there can run, and then sleeps
     * 5 ms for background threads. Without the idling, a job that waits on the main thread would
     * never complete.
     */
    private fun Job.await() {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * The default groupId 0 asks for a new question. A follow-up passes its parent's group.
     * getOrThrow fails the test if the insert gives a failed Result.
     */
    private fun ask(question: String, groupId: Int = 0) = runBlocking {
        repo.insertQuestionUserContent(QuestionUserContent(question = question, response = "answer to $question", groupId = groupId)).getOrThrow()
    }

    @Test
    fun aNewQuestionOpensTheNextGroupAndAFollowUpStaysInIt() {
        val first = ask("look forward to")
        val followUp = ask("and in the past?", first.groupId)
        val other = ask("run out of")
        // The first question opens group 1, the follow-up passes 1 and stays in it, and the next
        // new question opens group 2.
        assertEquals(1, first.groupId)
        assertEquals(1, followUp.groupId)
        assertEquals(2, other.groupId)
    }

    @Test
    fun deletingDisablesAQuestionButTheLastEnabledOneTakesItsGroup() {
        val first = ask("look forward to")
        ask("and in the past?", first.groupId)
        val other = ask("run out of")
        val vm = QuestionHistoryViewModel()

        // Entering edit mode fills cachedHistories, which holds all three stored questions.
        vm.onClickEdit().await()
        val cached = vm.cachedHistories.value.map { it.questionUserContent }
        assertEquals(3, cached.size)
        // Each cached row gets its groupState before it is handed to onClickDelete.
        vm.onClickDelete(cached.first { it.id == first.id }.apply { groupState = GroupState.None }).await()
        vm.onClickDelete(cached.first { it.id == other.id }.apply { groupState = GroupState.LastEnabled }).await()
        vm.onClickSaveEdit().await()

        val saved = runBlocking { repo.getAllUserContents().getOrThrow() }
        // After saving, two rows are stored and both are in group 1: the first question is kept
        // but disabled, and the other row stays enabled.
        assertEquals(listOf(1, 1), saved.map { it.groupId })
        assertEquals(false, saved.first { it.id == first.id }.dataEnable)
        assertEquals(true, saved.first { it.id != first.id }.dataEnable)
    }
}
