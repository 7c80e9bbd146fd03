/*
 * Draws a word-search letter grid as a custom View, lets the user drag straight lines across
 * cells, checks each spelled string against an answer list, and runs hint and shuffle effects on
 * top of the grid. Grid, answers and the word-to-cells map arrive through setters that post their
 * work to the UI thread. onMeasure derives the square cell size, and onTouchEvent turns a drag
 * into a row, column or diagonal of cells. On release it builds a WordLine, keeps it in
 * correctLines when it matches, and reports it to the callback. Hints and the shuffle run in a
 * private coroutine scope, return to the main thread for every grid change, and are serialised by
 * a mutex. Fever mode scrolls a repeating gradient under the trail and under fever lines through
 * infinite animators.
 */
package lib.lannovik.games.infinity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.res.ResourcesCompat

import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.atan2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.games.CustomGridView.Hint
import lib.lannovik.games.CustomGridView.WordLine
import lib.lannovik.games.WordMean

class InfinityCustomGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Answer words; ACTION_UP uppercases them before comparing, and applyAnswers also loads both
     * hint queues from this list.
     */
    private val answers = ArrayList<WordMean>()
    /**
     * Maps a word, spelled as in WordMean.word, to its cells as (row, col). A hammer hint uses the
     * first pair and a thunderbolt hint uses every pair.
     */
    private val charDataMap = HashMap<String, List<Pair<Int, Int>>>()
    /**
     * Each cell holds its letter, its own Paint and a hit flag. A hint sets the flag, and onDraw
     * whitens hit cells while they are under the live selection.
     */
    private val grid = ArrayList<MutableList<Triple<Char, Paint, Boolean>>>()
    @Volatile
    private var cellSize: Int = 0
    /**
     * Accepted lines, at most one per word, redrawn every frame. Their animators are cancelled
     * when new grid data arrives and on detach.
     */
    private val correctLines = mutableListOf<WordLine>()
    @Volatile
    private var startCell: Pair<Int, Int>? = null
    @Volatile
    private var endCell: Pair<Int, Int>? = null
    /**
     * Cells of the drag in progress. ACTION_MOVE replaces them only at an angle that is a multiple
     * of 45 degrees, so the last aligned line stays while the finger is off-angle.
     */
    private val selectedCells = mutableListOf<Pair<Int, Int>>()
    @Volatile
    private var wordSelectedCallback: ((WordLine) -> Unit)? = null
    /**
     * Template paint needing the context's font; every cell gets its own copy so a per-cell colour
     * change never reaches other cells.
     */
    private val textPaintLazy: kotlin.Lazy<Paint> = lazy { createTextPaint(context) }

    private val outlinePaint = Paint().apply {
        color = Color.parseColor("#CC000617")
        strokeWidth = 50f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    /**
     * Paint for the live trail. Each ACTION_DOWN sets its shader, and onDraw sets its stroke width
     * to cellSize.
     */
    private val trailPaint = Paint().apply {
        strokeWidth = 50f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private val gesturePath = Path()
    /**
     * Rebuilt from selectedCells in onDraw and reset whenever the selection changes or the grid is
     * replaced.
     */
    private val selectionPath = Path()

    /**
     * Read both by touch handling and by onDraw to choose gradients and to start or stop line
     * animators.
     */
    private val feverMode = AtomicBoolean(false)
    private val feverModeAnimatorLazy: kotlin.Lazy<ValueAnimator> = lazy { createFeverAnimator() }

    /**
     * Work runs on Dispatchers.Default. The SupervisorJob keeps one failed top-level launch from
     * cancelling the others. onDetachedFromWindow cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Held for a whole useHint pass, so hints run one at a time, each first joining the previous
     * hintJob.
     */
    private val hintLock = Mutex()

    @Volatile
    private var hintJob: Job? = null
    @Volatile
    private var shuffleJob: Job? = null

    /**
     * Two-stop trail gradients in Color.parseColor's #AARRGGBB form, all sharing the same alpha
     * byte. One pair is picked at random on each non-fever ACTION_DOWN.
     */
    private val lightColorPairs = listOf(
        "#b355fbff" to "#b3fdffdd",
        "#b3a36eff" to "#b3bfffc8",
        "#b3feffd3" to "#b362ffcb",
        "#b3ff8e6c" to "#b3fff197",
        "#b34eaaff" to "#b3e1ffdd",
        "#b3ffe072" to "#b3ffb8ba",
        "#b3fff9a9" to "#b3877aff",
        "#b3a07aff" to "#b3a6e3ff",
        "#b3f0ff99" to "#b370f8ff",
        "#b36893ff" to "#b3f0b4ff"
    )

    private val  vividColors = listOf(
        Color.parseColor("#82F0FF"),
        Color.parseColor("#F082FF"),
        Color.parseColor("#FFF78C"),
        Color.parseColor("#82FFE4"),
        Color.parseColor("#FF9F82"),
        Color.parseColor("#BD97FF"),
        Color.parseColor("#FF97D0"),
        Color.parseColor("#97CDFF"),
        Color.parseColor("#FFD597"),
        Color.parseColor("#9CFF97")
    )

    private fun getFeverModeAnimator(): ValueAnimator {
        return feverModeAnimatorLazy.value
    }

    private fun getRandomLightColor(): Pair<String, String> {
        return lightColorPairs.random()
    }
    private var vividColorIndex = 0
    /**
     * Hands out the colours in rotation rather than at random. The value is read before the index
     * advances, so calls return indices 0 through 9 and then 0 again.
     */
    private fun getRandomVividColor(): Int {
        return vividColors[vividColorIndex].also {
            vividColorIndex = (vividColorIndex + 1) % vividColors.size
        }
    }

    private fun getTextPaint(): Paint {
        return textPaintLazy.value
    }

    /**
     * Counts 0 to 1000 every 2000 ms without end. Because the fever gradient repeats every 1000
     * px, translating by -1000 looks identical to 0, so each restart is seamless.
     */
    private fun createFeverAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f,1000f).apply {
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateTrailShader(it)
            }
        }
    }

    /**
     * setTranslate replaces the whole matrix, so the offset depends only on progress.
     * postInvalidate lets the redraw be requested from any thread.
     */
    private fun updateTrailShader(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val matrix = Matrix()
        trailPaint.shader?.getLocalMatrix(matrix)
        matrix.setTranslate(-progress, 0f)
        trailPaint.shader?.setLocalMatrix(matrix)
        postInvalidate()
    }

    /**
     * Cleared in the finally blocks of both hint routines and when a hint finds no word. Within
     * this class it is only ever cleared; callers reach it through getHintInProgress.
     */
    private val hintInProgress = AtomicBoolean(false)
    /**
     * Both queues start with the same answers in the same order. A thunderbolt hint also removes
     * its word from this queue, so a word shown by thunderbolt is not offered to a later hammer
     * hint.
     */
    private val hammerHintQueue: Queue<WordMean> = LinkedList()
    private val thunderHintQueue: Queue<WordMean> = LinkedList()

    /**
     * Does the same as updateTrailShader but for one WordLine's own paint, and calls invalidate
     * directly because the line animators are started from onDraw on the main thread.
     */
    private fun shiftSelectionShader(paint: Paint, animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val matrix = Matrix()
        paint.shader?.getLocalMatrix(matrix)
        matrix.setTranslate(-progress, 0f)
        paint.shader?.setLocalMatrix(matrix)
        invalidate()
    }

    private fun formatCellLetter(cell: Pair<Int, Int>): String {
        return grid[cell.first][cell.second].first.toString().uppercase(Locale.ROOT)
    }

    /**
     * Reloading the answers refills both queues, so hints start again from the first answer.
     */
    private fun applyAnswers(answers: List<WordMean>) {
        this.answers.clear()
        this.answers.addAll(answers)
        synchronized(hammerHintQueue) {
            hammerHintQueue.clear()
            hammerHintQueue.addAll(answers)
        }
        synchronized(thunderHintQueue) {
            thunderHintQueue.clear()
            thunderHintQueue.addAll(answers)
        }
    }

    private fun applyCharDataMap(charDataMap: HashMap<String, List<Pair<Int, Int>>>) {
        this.charDataMap.clear()
        this.charDataMap.putAll(charDataMap)
    }

    /**
     * A whitespace cell gets a random letter from A to Z. State from the previous puzzle is
     * cleared: the selection path, the correct lines together with their animators, and any
     * running hint. requestLayout makes onMeasure recompute cellSize for the new dimensions.
     */
    private fun applyGridData(data: Array<CharArray>) {
        grid.clear()
        grid.addAll(data.map { row ->
            row.map { c ->
                val char = c.takeIf { !it.isWhitespace() } ?: ('A'..'Z').random()
                Triple(char, Paint(getTextPaint()),false)
            }.toMutableList()
        })
        selectionPath.reset()
        correctLines.forEach { it.callBackFlashAnimator.cancel() }
        correctLines.clear()
        hintJob?.cancel()
        hintJob = null
        requestLayout()
        invalidate()
    }

    /**
     * Posting keeps every change to answers on the UI thread. Posts run in order, so setAnswers
     * followed by setData applies in that order.
     */
    fun setAnswers(answers: List<WordMean>) {
        post {
            applyAnswers(answers)
        }
    }

    fun setCharDataMap(charDataMap: HashMap<String, List<Pair<Int, Int>>>) {
        post {
            applyCharDataMap(charDataMap)
        }
    }

    fun setData(data: Array<CharArray>) {
        post {
            applyGridData(data)
        }
    }

    /**
     * compareAndSet(!x, x) leaves the flag at x in both cases: if it already holds x the swap
     * fails and x remains. The posted block then starts or cancels the shared animator to match.
     */
    fun setIsFeverMode(isFeverMode: Boolean) {
        this.feverMode.compareAndSet(isFeverMode.not(), isFeverMode)
        post {
            if (this.feverMode.get()) {
                if (this.getFeverModeAnimator().isRunning.not()) {
                    this.getFeverModeAnimator().start()
                }
            } else {
                if (this.getFeverModeAnimator().isRunning) {
                    this.getFeverModeAnimator().cancel()
                }
            }
        }
    }

    /**
     * Integer division picks the square, then the octagon rejects its cut corners. With cellSize
     * 100 and a touch at (205, 10): col 2, row 0, and the local point (5, 10) lies where 5 + 10 <
     * cut ≈ 29.3, outside the octagon, so the result is null.
     */
    fun findCellAt(x: Float, y: Float, cellSize: Int): Pair<Int, Int>? {
        val col = (x / cellSize).toInt()
        val row = (y / cellSize).toInt()

        if (row !in grid.indices || col !in grid[0].indices) return null

        val cellPath = createOctagonPath(row, col, cellSize)
        val touchRegion = Region()
        val bounds = Rect(col * cellSize, row * cellSize, (col + 1) * cellSize, (row + 1) * cellSize)
        touchRegion.setPath(cellPath, Region(bounds))

        return if (touchRegion.contains(x.toInt(), y.toInt())) Pair(row, col) else null
    }

    /**
     * Bresenham's line walk from start to end inclusive, on (row, col) pairs. For (0,0) to (2,2):
     * err starts at 0, and each step moves both axes, giving (0,0), (1,1), (2,2). For rows,
     * columns and 45-degree diagonals, as ACTION_MOVE passes, every cell on the segment appears
     * once.
     */
    fun getLineCells(start: Pair<Int, Int>, end: Pair<Int, Int>): List<Pair<Int, Int>> {
        val cells = mutableListOf<Pair<Int, Int>>()
        var x0 = start.second
        var y0 = start.first
        val x1 = end.second
        val y1 = end.first
        val dx = abs(x1 - x0)
        val dy = -abs(y1 - y0)
        val sx = if (x0 < x1) 1 else -1
        val sy = if (y0 < y1) 1 else -1
        var err = dx + dy

        while (true) {
            cells.add(Pair(y0, x0))
            if (x0 == x1 && y0 == y1) break
            val e2 = 2 * err
            if (e2 >= dy) { err += dy; x0 += sx }
            if (e2 <= dx) { err += dx; y0 += sy }
        }
        return cells
    }

    /**
     * Rows grow downward, so dy is start row minus end row to make "up" 90 degrees. For (2,0) to
     * (0,2): dx = 2, dy = 2, giving 45. Negative results are shifted into [0, 360). The same cell
     * twice gives atan2(0, 0) = 0, a single-cell line.
     */
    fun getAngle(start: Pair<Int, Int>, end: Pair<Int, Int>): Double {
        val dx = (end.second - start.second).toDouble()
        val dy = (start.first - end.first).toDouble()
        val angle = Math.toDegrees(atan2(dy, dx))
        return if (angle < 0) angle + 360 else angle
    }

    /**
     * True for 0, 45, …, 315. For (0,0) to (1,2) the angle is about 333.43, so it is rejected and
     * the previous selection stays.
     */
    fun isAlignedAngle(angle: Double): Boolean {
        return angle % 45 == 0.0
    }

    fun setOnWordSelected(onWordSelected: ((WordLine) -> Unit)?) {
        wordSelectedCallback = onWordSelected
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels shuffle and hint work. After this the scope stays cancelled, so later launches
        // in it do not run. Infinite animators are cancelled as well; line animators restart from
        // onDraw and the fever animator from the next touch.
        scope.cancel()
        if (feverModeAnimatorLazy.isInitialized()) getFeverModeAnimator().cancel()
        correctLines.forEach { it.callBackFlashAnimator.cancel() }
    }

    /**
     * Returning true keeps the view receiving the rest of the gesture. A touch outside every
     * octagon leaves startCell null, so that drag selects nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                gesturePath.moveTo(event.x, event.y)
                startCell = findCellAt(event.x, event.y, cellSize)
                selectedCells.clear()
                startCell?.let { selectedCells.add(it) }

                // Fever trail: a gradient repeating every 1000 px, scrolled by the shared
                // animator.
                if (feverMode.get()) {
                    trailPaint.shader = LinearGradient(
                        0f, 0f, 1000f, 0f,
                        intArrayOf(
                            Color.parseColor("#5CF6FF"),
                            Color.parseColor("#6A67FF"),
                            Color.parseColor("#CB5EFF"),
                            Color.parseColor("#FFFBA0"),
                            Color.parseColor("#76FFB5"),
                            Color.parseColor("#5CF6FF")
                        ),
                        null,
                        Shader.TileMode.REPEAT
                    )
                    if (getFeverModeAnimator().isRunning.not()) {
                        getFeverModeAnimator().start()
                    }
                } else {
                    // Normal trail: a static two-colour gradient across the view width, clamped
                    // beyond it.
                    val width = width.toFloat()
                    val colorArray = getRandomLightColor().toList()
                        .map { Color.parseColor(it) }
                        .toIntArray()

                    trailPaint.shader = LinearGradient(
                        0f, 0f, width, 0f,
                        colorArray,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }

                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                gesturePath.lineTo(event.x, event.y)
                // A null endCell, from a point between octagons or off the grid, leaves the
                // selection unchanged.
                endCell = findCellAt(event.x, event.y, cellSize)

                if (startCell != null && endCell != null) {
                    val angle = getAngle(startCell!!, endCell!!)

                    if (isAlignedAngle(angle)) {
                        val newLine = getLineCells(startCell!!, endCell!!)
                        selectedCells.clear()
                        selectionPath.reset()
                        selectedCells.addAll(newLine)
                    }
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                if (grid.isNotEmpty()) {
                    // Copied so that clearing selectedCells below does not empty the line's cells.
                    val currentCells = selectedCells
                        .toMutableList()

                    val selectedString = currentCells.joinToString("") { formatCellLetter(it) }
                    val isFever = feverMode.get()
                    // Local copy; the next ACTION_DOWN assigns a new shader to the field, leaving
                    // this copy with the current one.
                    val trailPaint = Paint(trailPaint)
                    // Seeded at the fever animator's fraction so the line's gradient stays in
                    // phase with the trail. It is started later from onDraw, and only for fever
                    // lines.
                    val callBackFlashAnimator = ValueAnimator.ofFloat(0f,1000f).apply {
                        duration = 2000
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = LinearInterpolator()
                        setCurrentFraction(getFeverModeAnimator().animatedFraction)
                        addUpdateListener {
                            shiftSelectionShader(trailPaint, it)
                        }
                    }

                    val line = WordLine(
                        cells = currentCells,
                        word = selectedString,
                        paint = trailPaint,
                        isFever = isFever,
                        callBackFlashAnimator = callBackFlashAnimator,
                    )
                    // Letters come from formatCellLetter already uppercased, so the match ignores
                    // case but not direction: a word dragged backwards does not match.
                    val answersWords = answers.map { it.word.uppercase(Locale.ROOT) }
                    if (answersWords.contains(selectedString)) {
                        // A word found again is not added twice, but the callback below still
                        // receives the new line.
                        if (!correctLines.any { it.word == line.word }) {
                            correctLines.add(line)
                        }
                        // Matched cells get a fresh white text paint and lose the hit flag, which
                        // removes any hint colour.
                        selectedCells.forEach { (row, col) ->
                            grid[row][col] = Triple(grid[row][col].first, Paint(getTextPaint()), false)
                        }
                    }

                    // Runs for every release on a non-empty grid, including misses and an empty
                    // selection, which gives an empty word.
                    wordSelectedCallback?.invoke(line)
                }

                selectionPath.reset()
                gesturePath.reset()
                selectedCells.clear()
                startCell = null
                endCell = null
                invalidate()
            }
        }
        return true
    }

    /**
     * Ignored while a shuffle is active. The random grid is built on Default, and every grid
     * change happens on Main. The loop swaps letters every 100 ms until stopShuffleEffect or the
     * scope's cancellation ends it. The random grid stays in place until setData replaces it.
     */
    fun startShuffleEffect(targetRow: Int, targetCol: Int) {
        if (shuffleJob?.isActive == true) return

        shuffleJob = scope.launch {
            val newGrid = Array(targetRow) {
                CharArray(targetCol) { ('A'..'Z').random() }
                    .map { Triple(it, Paint(getTextPaint()), false) }
                    .toMutableList()
            }

            withContext(Dispatchers.Main) {
                applyShuffledLists(newGrid)
            }

            withContext(Dispatchers.Main) {
                selectionPath.reset()
                finishShuffleStep()
            }

            withContext(Dispatchers.Main) {
                restoreShuffledCells()
            }

            hintJob?.cancel()
            hintJob = null

            while (isActive) {
                withContext(Dispatchers.Main) {
                    animateShuffleFrame()
                }
                postInvalidate()
                delay(100)
            }
        }

    }

    fun stopShuffleEffect() {
        shuffleJob?.cancel()
        shuffleJob = null
    }

    private fun applyShuffledLists(newGrid: Array<MutableList<Triple<Char, Paint, Boolean>>>) {
        grid.clear()
        grid.addAll(newGrid)
        // Grid dimensions may differ from the old grid, so onMeasure must recompute cellSize.
        requestLayout()
    }

    private fun finishShuffleStep() {
        invalidate()
    }

    private fun restoreShuffledCells() {
        for (i in grid.indices) {
            for (j in grid[i].indices) {
                val (char, paint, _) = grid[i][j]
                grid[i][j] = Triple(char, paint, false)
            }
        }
    }

    // Puts a new random letter into every cell for one frame of the shuffle effect
    private fun animateShuffleFrame() {
        for (row in grid) {
            for (col in row.indices) {
                val (_, paint, hit) = row[col]
                row[col] = Triple(('A'..'Z').random(), paint, hit)
            }
        }
    }

    /**
     * Reveals one cell: it is recoloured and marked hit, then its on-screen rectangle is passed to
     * the caller's animation. Both steps run on Main because they touch the grid and the view's
     * location. The finally block clears hintInProgress even on cancellation or when wordPos is
     * null.
     */
    private suspend fun performHammerHint(
        hintColor: Int,
        wordPos: Pair<Int, Int>?,
        gridRows: Int,
        gridCols: Int,
        cellSize: Int,
        animationBlock: suspend CoroutineScope.(Rect?) -> Unit
    ) {
        try {
            wordPos?.let {
                val (row, col) = it

                withContext(Dispatchers.Main) {
                    val (char, _, _) = grid[row][col]
                    val newPaint = Paint(getTextPaint()).apply { color = hintColor }
                    grid[row][col] = Triple(char, newPaint, true)
                    invalidate()
                }

                val hammerRect = withContext(Dispatchers.Main) {
                    getCellScreenRect(row, col, gridRows, gridCols, cellSize)
                }
                withContext(Dispatchers.Main) {
                    hammerRect?.let { rect -> animationBlock(rect) }
                }
            }
        } finally {
            hintInProgress.set(false)
        }
    }

    /**
     * Runs two Main coroutines together: the caller's animation, which gets an empty Rect, and a
     * reveal that recolours the word's cells one by one, 150 ms apart, so a five-letter word takes
     * about 750 ms. Both share the main thread and interleave at their suspension points. awaitAll
     * waits for both before the finally block.
     */
    private suspend fun performThunderboltHint(
        color: Int,
        meanViewMap: HashMap<String, View>,
        wordPos: List<Pair<Int, Int>>,
        animationBlock: suspend CoroutineScope.(Rect?) -> Unit
    ) {
        try {
            coroutineScope { listOf(
                async (Dispatchers.Main) {
                    animationBlock(Rect())
                },
                async(Dispatchers.Main) {
                    wordPos.forEach { (row, col) ->
                        val newPaint = Paint(getTextPaint()).apply { this.color = color }
                        val (char, _, _) = grid[row][col]
                        grid[row][col] = Triple(char, newPaint,true)
                        invalidate()
                        delay(150)
                    }
                }
            ).awaitAll() }
        } finally {
            hintInProgress.set(false)
        }
    }

    /**
     * Each call takes the lock, waits for the previous hintJob, polls its queue on Main, and
     * snapshots the grid to get its size. targetWord is lowercased to key meanViewMap, while
     * charDataMap is looked up with the word as stored. hintJob is a child of this launch and is
     * assigned before the lock is released, so the next call's join waits for its animation.
     */
    fun useHint(
        meanViewMap: HashMap<String, View>,
        hint: Hint,
        consume: Boolean,
        animationBlock: suspend CoroutineScope.(Rect?) -> Unit
    ) {
        scope.launch {
            hintLock.withLock {
                hintJob?.join()

                var targetWord = ""

                val wordPos = withContext(Dispatchers.Main) {
                    if (hint == Hint.Hammer) {
                        // An empty queue gives a null wordPos, which goes to the else branch that
                        // clears hintInProgress.
                        hammerHintQueue.poll()?.let { res ->
                            targetWord = res.word.lowercase()
                            charDataMap[res.word]
                        }
                    } else {
                        thunderHintQueue.poll()?.let { res ->
                            targetWord = res.word.lowercase()
                            hammerHintQueue.remove(res)
                            charDataMap[res.word]
                        }
                    }
                }

                val gridData = withContext(Dispatchers.Main) {
                    grid.toList()
                }
                
                if (gridData.isNotEmpty() && gridData.getOrNull(0)?.isNotEmpty() != false) {
                    val gridRows = gridData.size
                    val gridCols = gridData[0].size
                    val gridCellSize = cellSize
                    // Taken before wordPos is checked, so a poll that finds no cells still
                    // advances the colour rotation.
                    val hintColor = getRandomVividColor()

                    if (wordPos != null) {
                        EventLogger.sendEventLog("word_search_action_${if (hint == Hint.Hammer) "hammer" else "thunder"}")

                        try {
                            meanViewMap[targetWord]?.let {
                                withContext(Dispatchers.Main) {
                                    it.setBackgroundColor(hintColor)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        hintJob = when (hint) {
                            Hint.Hammer -> launch {
                                performHammerHint(
                                    wordPos = wordPos.firstOrNull(),
                                    hintColor = hintColor,
                                    gridRows = gridRows,
                                    gridCols = gridCols,
                                    cellSize = gridCellSize,
                                    animationBlock = animationBlock
                                )
                            }
                            Hint.Thunderbolt -> launch {
                                // Spends one stored thunder hint only when at least one remains.
                                // At 0 the stored count stays and no cells are recoloured.
                                val currentThunderHint = SharedPreferenceManager.getInt("THUNDER_HINT", 0)
                                if (currentThunderHint - 1 >= 0) {
                                    SharedPreferenceManager.putInt("THUNDER_HINT", currentThunderHint - 1)
                                    performThunderboltHint(
                                        color = hintColor,
                                        meanViewMap = meanViewMap,
                                        wordPos = wordPos,
                                        animationBlock = animationBlock
                                    )
                                }
                            }
                        }
                    } else {
                        hintInProgress.set(false)
                    }
                }
            }
        }
    }

    /**
     * With cut = s / (2 + √2), each straight edge s − 2·cut equals each diagonal cut·√2, so the
     * octagon is regular. For s = 100, cut ≈ 29.29 and every edge ≈ 41.42.
     */
    private fun createOctagonPath(row: Int, col: Int, cellSize: Int): Path {
        val path = Path()
        val left = col * cellSize.toFloat()
        val top = row * cellSize.toFloat()
        val right = left + cellSize
        val bottom = top + cellSize
        val cut = cellSize / (2 + Math.sqrt(2.0)).toFloat()

        val vertices = listOf(
            Pair(left + cut, top),
            Pair(right - cut, top),
            Pair(right, top + cut),
            Pair(right, bottom - cut),
            Pair(right - cut, bottom),
            Pair(left + cut, bottom),
            Pair(left, bottom - cut),
            Pair(left, top + cut)
        )

        vertices.forEachIndexed { i, (x, y) ->
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }

    /**
     * Cell bounds in view coordinates, offset by the view's position on screen. Returns null for a
     * cell outside the given grid size.
     */
    private fun getCellScreenRect(row: Int, col: Int, gridRows: Int, gridCols: Int, cellSize: Int): Rect? {
        if (row !in 0 until gridRows || col !in 0 until gridCols) return null

        val left = col * cellSize
        val top = row * cellSize
        val right = left + cellSize
        val bottom = top + cellSize

        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val gridX = location[0]
        val gridY = location[1]

        return Rect(
            gridX + left,
            gridY + top,
            gridX + right,
            gridY + bottom
        )
    }

    /**
     * These getters return the live objects, not copies, so callers change the view's state
     * directly.
     */
    fun getCorrectLines(): List<WordLine> {
        return correctLines
    }

    fun getHammerHintQueue(): Queue<WordMean> = hammerHintQueue

    fun getThunderHintQueue(): Queue<WordMean> {
        return thunderHintQueue
    }

    fun getHintInProgress(): AtomicBoolean {
        return hintInProgress
    }

    /**
     * Drawing order is: accepted lines first, then the live trail, then the letters, so the text
     * stays on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rectSize = cellSize

        correctLines.forEach { line ->
            val startCell = line.cells.firstOrNull()
            val endCell = line.cells.lastOrNull()

            if (startCell != null && endCell != null) {
                val cx = startCell.second * rectSize + rectSize / 2f
                val cy = startCell.first * rectSize + rectSize / 2f
                val ex = endCell.second * rectSize + rectSize / 2f
                val ey = endCell.first * rectSize + rectSize / 2f

                canvas.drawLine(cx, cy, ex, ey, line.paint)
            }

            // Fever line animators are started or cancelled here on every frame, which restarts
            // them after a detach. Non-fever lines keep a static gradient.
            if (line.isFever) {
                if (feverMode.get()) {
                    if (line.callBackFlashAnimator.isRunning.not()) {
                        line.callBackFlashAnimator.start()
                    }
                } else {
                    if (line.callBackFlashAnimator.isRunning) {
                        line.callBackFlashAnimator.cancel()
                    }
                }
            }
        }

        selectedCells.forEachIndexed { index, (row, col) ->
            val cx = col * rectSize + rectSize / 2f
            val cy = row * rectSize + rectSize / 2f

            // moveTo plus lineTo to the same point makes a zero-length segment, which the round
            // cap draws as a dot, so a single-cell selection is visible.
            if (index == 0) {
                selectionPath.moveTo(cx, cy)
                selectionPath.lineTo(cx, cy)
            } else {
                selectionPath.lineTo(cx, cy)
            }
        }

        // Line paints copied at ACTION_UP carry this width, which covers a full cell.
        trailPaint.strokeWidth = rectSize.toFloat()
        canvas.drawPath(selectionPath, trailPaint)

        for (row in grid.indices) {
            for (col in grid[row].indices) {
                val left = col * rectSize
                val top = row * rectSize

                // A missing cell ends that row's loop instead of throwing.
                val (char, paint, hit) = grid.getOrNull(row)?.getOrNull(col) ?: break

                // Hint-coloured cells under the live selection are drawn white from a copy, so the
                // stored paint keeps its hint colour.
                val drawPaint = if (hit && paint.color != Color.WHITE && selectedCells.contains(row to col)) {
                    Paint(paint).apply {
                        color = Color.WHITE
                    }
                } else {
                    paint
                }

                paint.textAlign = Paint.Align.CENTER
                paint.textSize = rectSize * 0.5f

                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline until the glyph box is centred in the cell.
                val baseline = top + (rectSize / 2f) - (paint.descent() + paint.ascent()) / 2

                canvas.drawText(
                    char.toString().uppercase(Locale.ROOT),
                    left + (rectSize / 2f),
                    baseline,
                    drawPaint
                )
            }
        }
    }

    /**
     * For 8 columns and 10 rows in a 1080 × 1500 spec, cellSize = min(135, 150) = 135, giving a
     * 1080 × 1350 grid. resolveSize still honours an exact spec. The first row's length counts as
     * the column count for all rows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (grid.isNotEmpty()) {
            val rows = grid.size
            val cols = grid[0].size
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)

            cellSize = minOf(width / cols, height / rows)

            val finalWidth = cols * cellSize
            val finalHeight = rows * cellSize
            setMeasuredDimension(resolveSize(finalWidth, widthMeasureSpec), resolveSize(finalHeight, heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Recomputes cellSize from the size the view actually received, which may differ from the
     * measured one.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (grid.isNotEmpty()) {
            val rows = grid.size
            val cols = grid[0].size
            cellSize = minOf(w / cols, h / rows)
        }
    }

    companion object {
        /**
         * White, centred and anti-aliased text in the roboto_medium font resource. Every cell
         * paint is copied from this one.
         */
        private fun createTextPaint(context: Context): Paint {
            return Paint().apply {
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                color = Color.WHITE
                typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            }
        }
    }
}
