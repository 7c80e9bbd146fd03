/*
 * Runs a Waddle game screen whose views are built in code: a background, hint icons, a hint line,
 * a guess grid and an on-screen keyboard. On creation it starts flows for hint visibility, hint
 * counts and rotating background photos, then loads the level's category and saved round on a
 * coroutine. Words are played one at a time from the round's shuffled id list; each submitted
 * guess is scored, recorded in the round and can end the word. Leaving the screen saves the round
 * on the IO dispatcher. Hint counts live in shared preferences, and reward events arrive on the
 * main thread through EventBus between onStart and onStop.
 */
package lib.lannovik.games.waddle

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.LayoutWaddleHintGroupBinding
import lib.lannovik.databinding.LayoutWaddleLevelResultBinding
import lib.lannovik.games.GameActivity
import lib.lannovik.games.GameCategory
import lib.lannovik.games.GameResourceDownloader
import lib.lannovik.games.GameUtils
import lib.lannovik.games.GetCategoryUseCase
import lib.lannovik.games.database.WaddleHintHelper
import lib.lannovik.games.database.WordBankHelper
import lib.lannovik.games.popup.WaddleGetHintActivity
import lib.lannovik.games.popup.WaddleHintType
import lib.lannovik.games.saves.UserDataManager
import lib.lannovik.games.saves.saveWaddleData
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Waddle: guess the hidden word of spellCount letters in [MAX_TRIES] tries. Each guess must be a
 * word of the word bank (word_bank.db); its letters are marked CORRECT (right place), CERTAIN (in
 * the word elsewhere) or WRONG. The words and their hints come from the waddle hint database. The
 * bulb hint shows the word's next hint, the eraser marks one letter the word lacks; when a hint
 * runs out, WaddleGetHintActivity offers more for a rewarded ad. Progress of the level
 * (WADDLE_CRR_LEVEL) is saved as WADDLE_<level>_5.bin. A solved word is told in the games' correct-answer
 * dialog (dialog_waddle_dialog); its OK moves on to the next word.
 */
class WaddleActivity : GameActivity() {
    companion object {
        /**
         * Sets both the grid's row count and the tries per word; once currentRow reaches it,
         * typing stops.
         */
        const val MAX_TRIES = 6
        const val BULB_KEY = "WADDLE_BULB_HINT_COUNT"
        const val ERASER_KEY = "WADDLE_ERASER_HINT_COUNT"
        /**
         * Upper-case keys; keys is indexed by these characters, so guesses are upper-cased before
         * lookups. The last row also gets Enter and Delete.
         */
        private val KEY_ROWS = listOf("QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM")

        /** Wordle scoring: exact letters first, then the rest against the letters still unmatched. */
        fun scoreGuess(guess: String, answer: String): List<WaddleKeyButton.State> {
            // Both sides are upper-cased, so scoring ignores case.
            val g = guess.uppercase()
            val a = answer.uppercase()
            // One state per guessed letter, WRONG until proven otherwise.
            val result = MutableList(g.length) { WaddleKeyButton.State.WRONG }
            val left = HashMap<Char, Int>()
            g.indices.forEach { i ->
                if (i < a.length && g[i] == a[i]) result[i] = WaddleKeyButton.State.CORRECT
                else if (i < a.length) left[a[i]] = (left[a[i]] ?: 0) + 1
            }
            g.indices.forEach { i ->
                val n = left[g[i]] ?: 0
                // Each unmatched answer letter can raise at most one guessed letter to CERTAIN,
                // because its count drops with each use.
                if (result[i] != WaddleKeyButton.State.CORRECT && n > 0) {
                    result[i] = WaddleKeyButton.State.CERTAIN
                    left[g[i]] = n - 1
                }
            }
            return result
        }
    }

    /** The screen's views, built in code. */
    class Binding(activity: WaddleActivity) {
        /**
         * A FrameLayout, so the background lies under the column, and the level result, inflated
         * into root, lies over both.
         */
        val root = FrameLayout(activity)
        val background = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val hintGroup = LayoutWaddleHintGroupBinding.inflate(activity.layoutInflater)
        val hintContent: View get() = hintGroup.root
        val hintText = TextView(activity).apply { gravity = Gravity.CENTER }
        val menu = Button(activity).apply { setText(R.string.game_waddle_menu) }
        val grid = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val keyboard = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        /**
         * One list of cells per grid row, indexed [row][column]; buildGrid refills it for every
         * word.
         */
        val cells = ArrayList<List<WaddleTextView>>()
        /**
         * Filled once by buildKeyboard; scoring, hint marking and the eraser's choice of letter
         * all look keys up here.
         */
        val keys = HashMap<Char, WaddleKeyButton>()

        init {
            root.addView(background, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            listOf(menu, hintContent, hintText, grid, keyboard).forEach { column.addView(it) }
            root.addView(column, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    lateinit var binding: Binding
    /**
     * Null until loadLevel finds categories; the save file name then falls back to level.
     */
    internal var _currentCategory: GameCategory? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The round being played: word ids, position, results, current guesses and time. It is
     * replaced by loadLevel and showLevelClear.
     */
    private var data = UserDataManager.UserWaddleData()
    /** Set once loadLevel has the stored round; before that a pause has nothing of its own to save. */
    private var loaded = false
    /**
     * Null until showWord loads a word; typing, submitting and hints do nothing meanwhile.
     */
    private var word: WaddleWord? = null
    /**
     * Letters of the row being typed; they join currentHistory only when submitted.
     */
    private val typed = StringBuilder()
    /**
     * Bulb hints shown for the current word; showWord resets it, and it is not part of the saved
     * round.
     */
    private var hintShown = 0

    /**
     * Read anew on each use, so a level written to preferences by the level dialog or the
     * next-level button is seen at once.
     */
    private val level: Int
        get() = SharedPreferenceManager.getInt("WADDLE_CRR_LEVEL", AppManager.getInstance().getConstants().crrStage)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before buildKeyboard, which fills binding.keys.
        binding = Binding(this)
        setContentView(binding.root)
        buildKeyboard()
        binding.menu.setOnClickListener {
            WaddlePauseFragment().show(supportFragmentManager, WaddlePauseFragment.TAG)
        }
        binding.hintGroup.hintBulb.setType(WaddleHintView.Type.Bulb)
        binding.hintGroup.hintEraser.setType(WaddleHintView.Type.Eraser)
        binding.hintGroup.hintBulb.setOnClickListener { useHint(WaddleHintType.Bulb) }
        binding.hintGroup.hintEraser.setOnClickListener { useHint(WaddleHintType.Eraser) }

        lifecycleScope.launch { waddle_hintVisibleFlow().collect { waddle_applyHintVisibility(it) } }
        lifecycleScope.launch {
            waddle_hintCountsPrefsFlow().map { waddle_loadHintCounts(it) }.collect { waddle_updateHintBadges(binding.hintGroup, it) }
        }
        lifecycleScope.launch {
            // A null photo URI falls back to the bundled background drawable.
            waddle_sharedPreferencesFlow().map { waddle_loadImageUriList(it) }
                .waddle_imageUriRotations(this)
                .collect { uri -> if (uri != null) waddle_bindBackgroundImage(uri) else binding.background.setImageResource(R.drawable.waddle_background) }
        }
        // Runs without blocking onCreate; until it finishes, word is null and loaded is false.
        lifecycleScope.launch { loadLevel() }
        // Only on a fresh start, since a restored activity gets its shown dialogs back from the
        // fragment manager.
        if (savedInstanceState == null && SharedPreferenceManager.getBoolean("SHOW_WADDLE_TUTORIAL", true)) {
            WaddleTutorialDialogFragment().show(supportFragmentManager, WaddleTutorialDialogFragment.TAG)
        }
        GameResourceDownloader.checkAndDownloadResources(lifecycleScope, GameResourceDownloader.waddleUrl)
    }

    override fun onStart() {
        super.onStart()
        // Guards against registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Paired with onStart, so reward events are handled only while the screen is visible.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        // Before loadLevel finishes there is no round of this level to save.
        if (!loaded) return
        val id = _currentCategory?.id ?: level
        val snapshot = data
        // Adds the span since startTime and restarts it, so the next pause does not count it
        // again: start 10,000 and now 70,000 adds 60,000 ms.
        snapshot.duration += System.currentTimeMillis() - snapshot.startTime
        snapshot.startTime = System.currentTimeMillis()
        // The file write runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { saveWaddleData(id, snapshot) }
    }

    override fun initGame() {
        config = gamesConfig.waddle
    }

    fun resumeMediaPlayer() {
        // Music resumes only when BGM_ENABLED is true or was never written.
        if (SharedPreferenceManager.getBoolean("BGM_ENABLED", true)) mediaPlayer?.start()
    }

    /** Writes a hint count (the bulb's unless told otherwise). */
    internal fun updateHintCount(context: Context, count: Int, key: String = BULB_KEY) {
        // Stored under the key given; useHint reads it back with 3 as the default.
        SharedPreferenceManager.putInt(key, count)
    }

    private suspend fun loadLevel() {
        // A failing or empty category flow gives an empty list, so the category is null and the id
        // falls back to level.
        val categories = runCatching { GetCategoryUseCase(this)().first() }.getOrDefault(emptyList())
        _currentCategory = categories.firstOrNull { it.id == level } ?: categories.firstOrNull()
        val id = _currentCategory?.id ?: level
        // For id 7 the file is WADDLE_7_5.bin; no saved round starts a new one.
        val saved = withContext(Dispatchers.IO) { UserDataManager.loadWaddleData("WADDLE_${id}_5.bin") }
        data = saved ?: newRound()
        // Restarts the clock, so time spent away from the level is not counted.
        data.startTime = System.currentTimeMillis()
        loaded = true
        showWord()
    }

    /** A round of the level from its first word, none played. */
    private suspend fun newRound() = UserDataManager.UserWaddleData().apply {
        // Without the hint database (it could not be opened) the round has no words.
        wordList = withContext(Dispatchers.IO) { runCatching { WaddleHintHelper.getInstance().getWordIds(spellCount).shuffled() }.getOrDefault(emptyList()) }
        correctList = emptyList()
        failList = emptyList()
        currentHistory = emptyList()
        hintList = emptyList()
    }

    /**
     * Every word of the level is played: its result tells the right answers and the play time and offers the next
     * level, this one again or another. The level starts afresh, so the save that leaving writes holds no finished round.
     */
    private suspend fun showLevelClear() {
        // Counted from the finished round before it is replaced, such as "8/10".
        val right = "${data.correctList.orEmpty().size}/${data.wordList.orEmpty().size}"
        // Adds the span still running to the stored duration.
        val played = data.duration + System.currentTimeMillis() - data.startTime
        // A fresh round replaces the finished one before any button is shown, so a pause from here
        // saves an unplayed round.
        data = newRound().apply { startTime = System.currentTimeMillis() }
        val categories = runCatching { waddle_loadLevelClearCategories() }.getOrDefault(emptyList())
        // indexOfFirst gives -1 when the current category is missing, which picks the first
        // category; after the last one getOrNull gives null and the button is hidden.
        val next = categories.getOrNull(categories.indexOfFirst { it.id == _currentCategory?.id } + 1)
        // Attached to root, so it covers the game views.
        val result = LayoutWaddleLevelResultBinding.inflate(layoutInflater, binding.root, true)
        result.levelClearTitle.text = _currentCategory?.name
        result.levelClearCorrectCount.text = right
        result.levelClearPlayTime.text = GameUtils.formatClock(played)
        result.nextLevel.text = next?.let { getString(R.string.game_waddle_next_level, it.name) }
        result.nextLevel.visibility = if (next == null) View.GONE else View.VISIBLE
        result.nextLevel.setOnClickListener {
            // The new level is stored before recreate, so loadLevel in the recreated activity
            // reads it.
            next?.let { SharedPreferenceManager.putInt("WADDLE_CRR_LEVEL", it.id) }
            recreate()
        }
        // Recreates with the same WADDLE_CRR_LEVEL, replaying the level.
        result.currentLevel.setOnClickListener { recreate() }
        result.selectLevel.setOnClickListener { WaddleSelectWordLevelDialogFragment().show(supportFragmentManager, WaddleSelectWordLevelDialogFragment.TAG) }
        result.menuBtn.setOnClickListener { WaddlePauseFragment().show(supportFragmentManager, WaddlePauseFragment.TAG) }
        result.back.setOnClickListener { finish() }
    }

    private suspend fun showWord() {
        val ids = data.wordList.orEmpty()
        // currentIndex past the last id means the level is finished, including a round with no
        // words.
        if (data.currentIndex >= ids.size) {
            waddle_deleteCurrentLevelSave()
            showLevelClear()
            return
        }
        // The word lookup runs on the IO dispatcher.
        word = withContext(Dispatchers.IO) { WaddleHintHelper.getInstance().findWordById(ids[data.currentIndex]) }
        hintShown = 0
        typed.clear()
        buildGrid()
        data.currentHistory.orEmpty().forEachIndexed { row, guess -> showGuess(row, guess) }
        // Keys are reset first so states from the previous word do not carry over; eraser letters
        // and guesses are then applied again.
        binding.keys.values.forEach { it.setDefaultState() }
        // An empty alphabet maps to a space, which has no key, so nothing is marked.
        data.hintList.orEmpty().forEach { binding.keys[it.alphabet.firstOrNull() ?: ' ']?.setWrongState() }
        data.currentHistory.orEmpty().forEach { markKeys(it) }
        binding.hintText.text = ""
    }

    private fun buildGrid() {
        binding.grid.removeAllViews()
        binding.cells.clear()
        repeat(MAX_TRIES) {
            val row = LinearLayout(this)
            // spellCount equal-weight cells per row.
            val cells = List(data.spellCount) { WaddleTextView(this) }
            cells.forEach { row.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(4, 4, 4, 4) }) }
            binding.grid.addView(row)
            binding.cells.add(cells)
        }
    }

    private fun buildKeyboard() {
        KEY_ROWS.forEachIndexed { index, letters ->
            val row = LinearLayout(this)
            // Enter leads the last row and Delete ends it.
            if (index == KEY_ROWS.lastIndex) row.addView(Button(this).apply {
                setText(R.string.game_waddle_enter)
                setOnClickListener { submit() }
            })
            letters.forEach { c ->
                val key = WaddleKeyButton(this).apply {
                    text = c.toString()
                    setOnClickListener { type(c) }
                }
                binding.keys[c] = key
                row.addView(key, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            if (index == KEY_ROWS.lastIndex) row.addView(Button(this).apply {
                setText(R.string.game_waddle_delete)
                setOnClickListener { erase() }
            })
            binding.keyboard.addView(row)
        }
    }

    /**
     * Submitted guesses so far, which is also the row being typed into.
     */
    private val currentRow: Int get() = data.currentHistory.orEmpty().size

    fun type(c: Char) {
        // Ignores input with no word, a full row or no rows left.
        if (word == null || typed.length >= data.spellCount || currentRow >= MAX_TRIES) return
        typed.append(c)
        // After the append the last letter's column is typed.length - 1.
        binding.cells[currentRow][typed.length - 1].text = c.toString()
    }

    fun erase() {
        if (typed.isEmpty()) return
        typed.deleteCharAt(typed.length - 1)
        // After the delete, typed.length is the column just emptied.
        binding.cells[currentRow][typed.length].text = ""
    }

    fun submit() {
        val answer = word ?: return
        val guess = typed.toString()
        if (guess.length != data.spellCount) return
        lifecycleScope.launch {
            // The answer always counts as a word; otherwise the word bank decides, and a lookup
            // failure counts as not a word.
            val known = guess.equals(answer.word, true) ||
                withContext(Dispatchers.IO) { runCatching { WordBankHelper.getInstance().findWord(guess) }.getOrDefault(false) }
            // A guess whose row was edited or whose word changed during the lookup is dropped.
            if (typed.toString() != guess || word !== answer) return@launch
            if (!known) {
                Toast.makeText(this@WaddleActivity, R.string.game_waddle_not_a_word, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val row = currentRow
            // Stored upper-cased, like the keys.
            data.currentHistory = data.currentHistory.orEmpty() + guess.uppercase()
            typed.clear()
            showGuess(row, guess)
            markKeys(guess)
            val solved = guess.equals(answer.word, true)
            // The word ends when solved or after its last row.
            if (solved || row + 1 >= MAX_TRIES) {
                EventLogger.sendEventLog(if (solved) "game_waddle_correct" else "game_waddle_fail")
                if (solved) data.correctList = data.correctList.orEmpty() + answer.id
                else {
                    data.failList = data.failList.orEmpty() + answer.id
                    Toast.makeText(this@WaddleActivity, getString(R.string.game_waddle_answer, answer.word), Toast.LENGTH_LONG).show()
                }
                // Moves to the next word and clears its guesses and eraser letters, so the saved
                // round starts that word afresh.
                data.currentIndex++
                data.currentHistory = emptyList()
                data.hintList = emptyList()
                // On success the next word waits for the dialog's OK; on failure it follows at
                // once.
                if (solved) showCustomCorrectAnswerDialog(getString(R.string.game_waddle_correct, answer.word.uppercase()), {
                    lifecycleScope.launch { showWord() }
                }) else showWord()
            }
        }
    }

    private fun showGuess(row: Int, guess: String) {
        // With no word loaded, nothing is drawn.
        val states = scoreGuess(guess, word?.word ?: return)
        binding.cells.getOrNull(row)?.forEachIndexed { i, cell ->
            cell.text = guess.getOrNull(i)?.uppercase() ?: ""
            cell.setState(states.getOrElse(i) { WaddleKeyButton.State.WRONG })
        }
    }

    private fun markKeys(guess: String) {
        val states = scoreGuess(guess, word?.word ?: return)
        guess.uppercase().forEachIndexed { i, c ->
            val key = binding.keys[c] ?: return@forEachIndexed
            // Key states only rise: CORRECT is never replaced, CERTAIN does not override CORRECT,
            // and WRONG marks only untouched keys.
            when (states[i]) {
                WaddleKeyButton.State.CORRECT -> key.setCorrectState()
                WaddleKeyButton.State.CERTAIN -> if (key.currentState != WaddleKeyButton.State.CORRECT) key.setCertainState()
                else -> if (key.currentState == WaddleKeyButton.State.DEFAULT) key.setWrongState()
            }
        }
    }

    /** Uses a hint, or offers more through a rewarded ad when none is left. */
    fun useHint(type: WaddleHintType) {
        val answer = word ?: return
        val key = if (type == WaddleHintType.Bulb) BULB_KEY else ERASER_KEY
        // Three hints are available when the count has never been stored.
        val count = SharedPreferenceManager.getInt(key, 3)
        // With none left, the hint screen opens for this hint type and no hint is used.
        if (count <= 0) {
            startActivity(Intent(this, WaddleGetHintActivity::class.java).putExtra(WaddleGetHintActivity.TYPE, type.name))
            return
        }
        when (type) {
            WaddleHintType.Bulb -> {
                // Empty hints are dropped, so a word with hint2 empty has two bulb steps.
                val hints = listOf(answer.hint1, answer.hint2, answer.hint3).filter { it.isNotEmpty() }
                // Once every hint is shown, the count is not spent.
                if (hintShown >= hints.size) return
                hintShown++
                binding.hintText.text = hints.take(hintShown).joinToString("\n")
            }
            WaddleHintType.Eraser -> {
                // Picks a letter absent from the answer whose key is still untouched; with none,
                // nothing is spent.
                val letter = binding.keys.keys.filter { !answer.word.contains(it, true) && binding.keys[it]?.currentState == WaddleKeyButton.State.DEFAULT }
                    .randomOrNull() ?: return
                binding.keys[letter]?.setWrongState()
                // Kept in the round so showWord marks the letter again after a reload.
                data.hintList = data.hintList.orEmpty() + UserDataManager.HintHistory(WaddleKeyButton.State.WRONG, letter.toString())
            }
        }
        // Written only after a hint was actually given.
        updateHintCount(this, waddle_decrementCount(count), key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaddleRewardEvent(event: WaddleGetHintActivity.WaddleRewardEvent) {
        mediaPlayer?.pause()
        // Music is paused before the rewarded ad starts.
        showRAd("waddle_hint", WaddleRewardListener(event, this))
    }
}
