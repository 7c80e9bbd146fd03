/*
 * Runs one grammar quiz round: it either resumes a saved round or starts a new one from the
 * database's full grammar list, shows the item at currentItemIndex, and saves progress when the
 * screen pauses. onCreate inflates the binding and calls loadUserData, which fills the ID lists
 * before loadQuiz reads them. The lists and currentItemIndex are the round state that saveUserData
 * snapshots, and startTime with duration tracks play time across pauses.
 */
package lib.lannovik.games.grammer

import android.os.Bundle
import android.view.View
import lib.page.core.util.onThrottleClick
import lib.lannovik.databinding.ActivityGameGrammerBinding
import lib.lannovik.games.GameActivity
import lib.lannovik.games.GameUtils
import lib.lannovik.games.database.GameDBHelper
import lib.lannovik.games.saves.UserDataManager
import lib.lannovik.games.saves.saveGrammerData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GrammerActivity : GameActivity() {

    lateinit var binding: ActivityGameGrammerBinding

    lateinit var currentHistory: ArrayList<String>
    lateinit var currentHintList: ArrayList<String>
    lateinit var quizList: ArrayList<Int> // 문제 데이터의 ID
    lateinit var correctList: ArrayList<Int> // 정답 문제를 맞춘 데이터의 ID
    lateinit var failList: ArrayList<Int> // 정답 문제를 맞추지 못한 데이터의 ID
    var currentItemIndex: Int = 0
    var crrData: GrammerData? = null
    var userData: UserDataManager.UserGrammerData? = null

    /**
     * One quiz item whose choices hold the correct text plus each non-empty example, so there are
     * one to four entries, shuffled once at construction.
     */
    data class GrammerData(
        val id: Int,
        val question: String,
        val correct: String,
        val example1: String?,
        val example2: String?,
        val example3: String?,
        val comment: String
    ) {
        val choices = ArrayList<String>()
        var correctIndex: Int = 0 // 선택지 중 정답의 인덱스

        init {
            choices.add(correct)
            if (!example1.isNullOrEmpty()) choices.add(example1)
            if (!example2.isNullOrEmpty()) choices.add(example2)
            if (!example3.isNullOrEmpty()) choices.add(example3)
            
            choices.shuffle()
            
            // 셔플 후 정답의 인덱스 결정
            correctIndex = choices.indexOf(correct)
        }
    }

    var duration: Long = 0
    var startTime: Long = 0

    override fun initGame() {
    }

    fun initItem() {
        // A new round takes every grammar ID and is saved at once, so a later loadUserData resumes
        // it.
        quizList = ArrayList(GameDBHelper.getInstance().grammerList)
        correctList = ArrayList()
        failList = ArrayList()
        currentHistory = ArrayList()
        currentHintList = ArrayList()
        currentItemIndex = 0
        startTime = System.currentTimeMillis()
        saveUserData()
    }

    fun loadQuiz() {
        val helper = GameDBHelper.getInstance()
        // An index past the end of quizList throws here; a null result skips the block and leaves
        // the previous question on screen.
        crrData = helper.findItem(quizList[currentItemIndex])

        val buttons = arrayOf(binding.example01, binding.example02, binding.example03, binding.example04)
        
        crrData?.let { data ->
            binding.question.setQuizText(data.question)
            // All four buttons are hidden first so a question with fewer choices leaves none of
            // the last item's extra buttons showing.
            buttons.forEach { it.visibility = View.GONE }

            data.choices.forEachIndexed { index, choice ->
                if (choice.isNotEmpty()) {
                    buttons[index].visibility = View.VISIBLE
                    buttons[index].text = GameUtils.circledNumber(index + 1) + " " + choice
                    buttons[index].onThrottleClick {
                        // A tap only fills the blank with the chosen text; nothing here compares
                        // it with correctIndex.
                        binding.question.setAnswer(choice)
                    }
                } else {
                    buttons[index].visibility = View.GONE
                }
            }
        }
    }

    fun loadUserData() {
        userData = UserDataManager.loadGrammerHunterData()
        if (userData == null) {
            initItem()
        } else userData?.let {
            // A saved round resumes where it stopped.
            quizList = ArrayList(it.quizList ?: emptyList())
            correctList = ArrayList(it.correctList ?: emptyList())
            failList = ArrayList(it.failList ?: emptyList())
            currentHintList = ArrayList(it.hintList ?: emptyList())
            // History is not saved, so it starts empty on resume, while the stored duration keeps
            // earlier play time.
            currentHistory = ArrayList()
            currentItemIndex = it.currentIndex
            startTime = System.currentTimeMillis()
            duration = it.duration
        }
        loadQuiz()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGameGrammerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadUserData()
    }

    override fun onPause() {
        super.onPause()
        // Saving comes first because saveUserData adds the time since startTime itself; moving
        // startTime to now afterwards keeps that stretch from being counted twice.
        saveUserData()
        duration += System.currentTimeMillis() - startTime
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the clock so time spent away from the screen is not added to duration.
        startTime = System.currentTimeMillis()
    }

    fun saveUserData() {
        val data = UserDataManager.UserGrammerData()

        if (data.startTime == 0L)
            data.startTime = startTime
        data.duration = duration + System.currentTimeMillis() - startTime
        // Unset lists are saved as null; the other three lists are copied so later answers do not
        // change the snapshot, while quizList is passed as is.
        data.quizList = if (::quizList.isInitialized) quizList else null
        data.correctList = if (::correctList.isInitialized) ArrayList(correctList) else null
        data.failList = if (::failList.isInitialized) ArrayList(failList) else null
        data.currentIndex = currentItemIndex
        data.hintList = if (::currentHintList.isInitialized) ArrayList(currentHintList) else null
        lifecycleScope.launch { saveGrammerData(data) }
    }
}
