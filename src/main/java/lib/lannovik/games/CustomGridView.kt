/*
 * Holds the board as rows of (letter, paint, hinted) cells and draws them each frame under the
 * correct lines and the live drag trail, with cellSize taken from the measured size. The setters
 * post their work to the UI thread, so they may be called from any thread and apply in call order.
 * A touch down picks the start cell, moves keep the selection to straight runs, and the touch up
 * turns the run into a WordLine that is stored when it spells an answer and passed to the callback
 * either way. Hints run on a private Default scope: a mutex takes them one at a time and each
 * waits for the previous effect job before starting its own.
 */
package lib.lannovik.games

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.atan2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lib.lannovik.R
import lib.page.core.util.EventLogger

/**
 * The letter board of the time-attack word search: draws the grid, lets the player drag a
 * straight line (horizontal, vertical or diagonal) over it and reports each line as a [WordLine];
 * lines that spell an answer stay drawn. Hammer and thunderbolt hints colour one letter or a whole
 * answer. The work of the hints and the shuffle is in the lambdas of this package
 * (hintTarget, useThunderHint, thunderboltBlink, shuffleEffect), which reach in through the
 * companion's accessors.
 */
class CustomGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Hint { Hammer, Thunderbolt }

    /**
     * paint is a copy of the trail paint at touch up, so each stored line keeps the gradient it
     * was drawn with.
     */
    data class WordLine(
        val cells: List<Pair<Int, Int>>,
        val word: String,
        val paint: Paint,
        val isFever: Boolean = false,
        val callBackFlashAnimator: ValueAnimator = ValueAnimator(),
    )

    /**
     * Matched case-insensitively against the dragged word on touch up.
     */
    private val answers = ArrayList<WordMean>()
    /**
     * Word to cell list, read by the hint functions through getWordPositions.
     */
    private val charDataMap = HashMap<String, MutableList<Pair<Int, Int>>>()
    /**
     * Indexed grid[row][col]; each cell has its own Paint so one letter can be recoloured alone,
     * and the flag is set when a hammer hint marks the cell and cleared when a correct word or
     * shuffleReset passes over it.
     */
    private val grid = ArrayList<MutableList<Triple<Char, Paint, Boolean>>>()
    /**
     * Written during measure and layout and read by the hint coroutine; it stays 0 until a measure
     * with a non-empty grid, and findCellAt returns null while it is 0.
     */
    @Volatile
    private var cellSize: Int = 0
    private val correctLines = mutableListOf<WordLine>()
    private var startCell: Pair<Int, Int>? = null
    private var endCell: Pair<Int, Int>? = null
    /**
     * Cells of the current drag in order; onDraw builds the trail from them.
     */
    private val selectedCells = mutableListOf<Pair<Int, Int>>()
    private var wordSelectedCallback: ((WordLine) -> Unit)? = null
    /**
     * If the font cannot be loaded the typeface stays null, which Paint treats as the default one;
     * every cell paint is a copy of this paint.
     */
    private val textPaint: Paint by lazy {
        Paint().apply {
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            color = Color.WHITE
            typeface = runCatching { ResourcesCompat.getFont(context, R.font.roboto_medium) }.getOrNull()
        }
    }
    /**
     * Its shader is replaced on every touch down and its width set to cellSize on every draw.
     */
    private val trailPaint = Paint().apply {
        strokeWidth = 50f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }
    /**
     * Rebuilt from selectedCells in each onDraw, so a reset elsewhere only clears it until the
     * next frame.
     */
    private val selectionPath = Path()

    /**
     * setAnswers refills both queues with every answer, holding each queue's lock while it does.
     */
    val hammerHintQueue: Queue<WordMean> = LinkedList()
    val thunderHintQueue: Queue<WordMean> = LinkedList()
    val hintInProgress = AtomicBoolean(false)

    /**
     * SupervisorJob keeps one failed hint or shuffle from cancelling the others;
     * onDetachedFromWindow cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Held only while a hint picks its target and launches its effect job.
     */
    private val hintLock = Mutex()
    /**
     * Read and replaced from hint coroutines and the main thread.
     */
    @Volatile
    private var effectJob: Job? = null
    @Volatile
    private var shuffleJob: Job? = null

    /**
     * Pairs of #AARRGGBB colours; a touch down picks one pair as the two ends of the trail
     * gradient.
     */
    private val lightColorPairs = listOf(
        "#b355fbff" to "#b3fdffdd", "#b3a36eff" to "#b3bfffc8", "#b3feffd3" to "#b362ffcb",
        "#b3ff8e6c" to "#b3fff197", "#b34eaaff" to "#b3e1ffdd", "#b3ffe072" to "#b3ffb8ba"
    )
    /**
     * A hint picks one of these for the letter paint and for the matching meaning view's
     * background.
     */
    private val vividColors = listOf("#82F0FF", "#F082FF", "#FFF78C", "#82FFE4", "#FF9F82", "#BD97FF")
        .map { Color.parseColor(it) }

    /**
     * post defers the work to the UI thread's queue, so the answers and queues change only between
     * frames and touch events.
     */
    fun setAnswers(answers: List<WordMean>) = post {
        this.answers.clear()
        this.answers.addAll(answers)
        synchronized(hammerHintQueue) { hammerHintQueue.clear(); hammerHintQueue.addAll(answers) }
        synchronized(thunderHintQueue) { thunderHintQueue.clear(); thunderHintQueue.addAll(answers) }
    }

    /**
     * Each list is copied, so later changes to the caller's lists do not reach the board.
     */
    fun setCharDataMap(charDataMap: Map<String, List<Pair<Int, Int>>>) = post {
        this.charDataMap.clear()
        charDataMap.forEach { (word, cells) -> this.charDataMap[word] = cells.toMutableList() }
    }

    /** data is indexed data[row][col]; a blank cell gets a random letter. */
    fun setData(data: Array<CharArray>) = post {
        grid.clear()
        // A blank cell gets a random letter, e.g. the row ['C', ' ', 'T'] becomes C, a random
        // letter, T; fresh Paint copies drop any hint colour from the last board.
        grid.addAll(data.map { row ->
            row.map { c -> Triple(c.takeIf { !it.isWhitespace() } ?: ('A'..'Z').random(), Paint(textPaint), false) }
                .toMutableList()
        })
        selectionPath.reset()
        correctLines.clear()
        // The running hint effect is cancelled with its board; its finally still clears
        // hintInProgress.
        effectJob?.cancel()
        effectJob = null
        // cellSize depends on the row and column counts, so a new board needs a new measure.
        requestLayout()
        invalidate()
    }

    fun setOnWordSelected(onWordSelected: ((WordLine) -> Unit)?) {
        wordSelectedCallback = onWordSelected
    }

    /**
     * Returns the live list, not a copy, so it also shows lines found later.
     */
    fun getCorrectLines(): List<WordLine> = correctLines

    /**
     * Takes the cell by plain division, then rejects the corners: with cellSize 100 the cut is
     * about 29.3, all eight edges of the octagon are about 41.4 long, and a touch at (5, 5) falls
     * in cell (0, 0)'s corner triangle and gives null.
     */
    fun findCellAt(x: Float, y: Float, cellSize: Int): Pair<Int, Int>? {
        val col = (x / cellSize).toInt()
        val row = (y / cellSize).toInt()
        if (cellSize <= 0 || row !in grid.indices || col !in grid[0].indices) return null
        // Octagonal cells: a touch in a corner triangle misses, so diagonal drags do not catch
        // the neighbouring cells.
        val cut = cellSize / (2 + Math.sqrt(2.0)).toFloat()
        val l = col * cellSize.toFloat()
        val t = row * cellSize.toFloat()
        val r = l + cellSize
        val b = t + cellSize
        val path = Path().apply {
            moveTo(l + cut, t); lineTo(r - cut, t); lineTo(r, t + cut); lineTo(r, b - cut)
            lineTo(r - cut, b); lineTo(l + cut, b); lineTo(l, b - cut); lineTo(l, t + cut); close()
        }
        // The clip region is the cell's rectangle, so the octagon is turned into whole pixels
        // inside that cell.
        val region = Region().apply { setPath(path, Region(l.toInt(), t.toInt(), r.toInt(), b.toInt())) }
        return if (region.contains(x.toInt(), y.toInt())) row to col else null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A down in a corner or off the board leaves startCell null, and moves then select
            // nothing until the next down.
            MotionEvent.ACTION_DOWN -> {
                startCell = findCellAt(event.x, event.y, cellSize)
                selectedCells.clear()
                startCell?.let { selectedCells.add(it) }
                // The gradient runs across the whole view width, from the first to the second
                // colour of a random pair.
                val colors = lightColorPairs.random().toList().map { Color.parseColor(it) }.toIntArray()
                trailPaint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                endCell = findCellAt(event.x, event.y, cellSize)
                val start = startCell
                val end = endCell
                // Only moves whose angle is a multiple of 45 degrees replace the selection; other
                // moves keep the last straight run, and moving back onto the start cell gives
                // angle 0 and a one-cell run.
                if (start != null && end != null && isAlignedAngle(getAngle(start, end))) {
                    selectedCells.clear()
                    selectedCells.addAll(getLineCells(start, end))
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (grid.isNotEmpty()) {
                    val cells = selectedCells.toList()
                    val word = cells.joinToString("") { (r, c) -> grid[r][c].first.toString().uppercase(Locale.ROOT) }
                    val line = WordLine(cells, word, Paint(trailPaint))
                    // A correct word is stored only once even if dragged again, and its cells get
                    // a fresh white paint with the hinted flag cleared, which removes a hammer
                    // colour.
                    if (answers.any { it.word.uppercase(Locale.ROOT) == word }) {
                        if (correctLines.none { it.word == word }) correctLines.add(line)
                        cells.forEach { (r, c) -> grid[r][c] = Triple(grid[r][c].first, Paint(textPaint), false) }
                    }
                    // Every finished drag, right or wrong, reaches the callback with its line.
                    wordSelectedCallback?.invoke(line)
                }
                selectionPath.reset()
                selectedCells.clear()
                startCell = null
                endCell = null
                invalidate()
            }
        }
        return true
    }

    /**
     * Uses one hint: a hammer marks the first letter of an answer not yet hinted, a thunderbolt
     * lights up every letter of one (and spends one THUNDER_HINT). Hints run one after another.
     */
    fun useHint(
        meanViewMap: HashMap<String, View>,
        hint: Hint,
        animationBlock: suspend CoroutineScope.(Rect) -> Unit
    ) {
        // Runs on the Default scope; the mutex holds a second hint back until the first has picked
        // its target and launched its effect, and join then waits for that effect to end.
        scope.launch {
            hintLock.withLock {
                effectJob?.join()
                // hintTarget writes into this holder the key of the meaning view to colour.
                val usedLetter = Ref.ObjectRef<String>().apply { element = "" }
                // The target is picked on the main thread, where the setters change the grid and
                // the queues.
                val wordPos = withContext(Dispatchers.Main) { hintTarget(hint, this@CustomGridView, usedLetter) }
                // No target or no board ends the hint here and clears hintInProgress.
                if (wordPos == null || grid.isEmpty()) {
                    hintInProgress.set(false)
                    return@withLock
                }
                val color = vividColors.random()
                EventLogger.sendEventLog("word_search_action_${if (hint == Hint.Hammer) "hammer" else "thunder"}")
                withContext(Dispatchers.Main) { meanViewMap[usedLetter.element]?.setBackgroundColor(color) }
                // This launch belongs to the outer coroutine, not to the lock, so the lock is
                // released once the job is stored and the next hint waits for it through join.
                effectJob = launch {
                    try {
                        if (hint == Hint.Hammer) {
                            // A hammer uses only the first cell of the target.
                            val (row, col) = wordPos.first()
                            val rect = withContext(Dispatchers.Main) {
                                // A coloured paint copy and a set flag mark this letter; the rect
                                // is read on the main thread because it asks for the view's screen
                                // position.
                                grid[row][col] = Triple(grid[row][col].first, Paint(textPaint).apply { this.color = color }, true)
                                invalidate()
                                cellScreenRect(row, col)
                            }
                            withContext(Dispatchers.Main) { hammerHintBody(rect, animationBlock) }
                        } else {
                            // The thunderbolt starts with an empty map of used cells.
                            useThunderHint(this@CustomGridView, color, HashMap(), wordPos, animationBlock)
                        }
                    } finally {
                        hintInProgress.set(false)
                    }
                }
            }
        }
    }

    fun startShuffleEffect(targetRow: Int, targetCol: Int) {
        // A call while a shuffle runs is ignored, so its target cell is not used.
        if (shuffleJob?.isActive == true) return
        shuffleJob = scope.launch { shuffleEffect(targetRow, targetCol, this@CustomGridView) }
    }

    fun stopShuffleEffect() {
        shuffleJob?.cancel()
        shuffleJob = null
    }

    /**
     * Screen position plus the cell offset: a view at (40, 300) with cellSize 100 gives Rect(240,
     * 400, 340, 500) for cell (1, 2); cells off the board give null.
     */
    private fun cellScreenRect(row: Int, col: Int): Rect? {
        if (row !in grid.indices || col !in grid[0].indices) return null
        val location = IntArray(2)
        getLocationOnScreen(location)
        val left = location[0] + col * cellSize
        val top = location[1] + row * cellSize
        return Rect(left, top, left + cellSize, top + cellSize)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the scope is cancelled, hints and shuffles launched on it no longer run.
        scope.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // cellSize is read once so the whole frame uses one value.
        val size = cellSize
        // Each correct line is one straight stroke between the centres of its end cells, as wide
        // as a cell.
        correctLines.forEach { line ->
            val s = line.cells.firstOrNull() ?: return@forEach
            val e = line.cells.last()
            line.paint.strokeWidth = size.toFloat()
            canvas.drawLine(s.second * size + size / 2f, s.first * size + size / 2f,
                e.second * size + size / 2f, e.first * size + size / 2f, line.paint)
        }
        // The trail is rebuilt from the selected cells every frame, the first centre starting the
        // path.
        selectionPath.reset()
        selectedCells.forEachIndexed { index, (row, col) ->
            val cx = col * size + size / 2f
            val cy = row * size + size / 2f
            if (index == 0) selectionPath.moveTo(cx, cy)
            selectionPath.lineTo(cx, cy)
        }
        trailPaint.strokeWidth = size.toFloat()
        canvas.drawPath(selectionPath, trailPaint)
        // Letters are drawn last so they sit above the strokes; the text is half a cell high and
        // the baseline moves by half of ascent plus descent to centre it vertically.
        for (row in grid.indices) {
            for (col in grid[row].indices) {
                val (char, paint, _) = grid[row][col]
                paint.textAlign = Paint.Align.CENTER
                paint.textSize = size * 0.5f
                val baseline = row * size + size / 2f - (paint.descent() + paint.ascent()) / 2
                canvas.drawText(char.toString().uppercase(Locale.ROOT), col * size + size / 2f, baseline, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (grid.isEmpty()) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With 1080 by 1500 available, 10 columns and 12 rows give min(108, 125) = 108, so the
        // view asks for 1080 by 1296 before resolveSize applies the parent's limits.
        cellSize = minOf(MeasureSpec.getSize(widthMeasureSpec) / grid[0].size, MeasureSpec.getSize(heightMeasureSpec) / grid.size)
        setMeasuredDimension(resolveSize(grid[0].size * cellSize, widthMeasureSpec), resolveSize(grid.size * cellSize, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputed from the final size, which may differ from the measured one.
        if (grid.isNotEmpty()) cellSize = minOf(w / grid[0].size, h / grid.size)
    }

    companion object {
        /**
         * Bresenham walk over (row, col) cells; callers pass only 45° multiples, so the result is
         * a straight run: (0,0) to (2,2) gives (0,0), (1,1), (2,2).
         */
        fun getLineCells(start: Pair<Int, Int>, end: Pair<Int, Int>): List<Pair<Int, Int>> {
            val cells = mutableListOf<Pair<Int, Int>>()
            var x0 = start.second
            var y0 = start.first
            val dx = abs(end.second - x0)
            val dy = -abs(end.first - y0)
            val sx = if (x0 < end.second) 1 else -1
            val sy = if (y0 < end.first) 1 else -1
            // For a 45-degree run dx equals -dy, so every step moves both the row and the column.
            var err = dx + dy
            while (true) {
                cells.add(y0 to x0)
                if (x0 == end.second && y0 == end.first) break
                val e2 = 2 * err
                if (e2 >= dy) { err += dy; x0 += sx }
                if (e2 <= dx) { err += dx; y0 += sy }
            }
            return cells
        }

        /** Degrees in [0, 360), rows growing downward. */
        fun getAngle(start: Pair<Int, Int>, end: Pair<Int, Int>): Double {
            // Rows grow downward, so the row difference is start minus end to make up positive:
            // (2,0) to (0,2) gives 45, (0,0) to (2,0) gives -90 and so 270, and equal cells give
            // 0.
            val angle = Math.toDegrees(atan2((start.first - end.first).toDouble(), (end.second - start.second).toDouble()))
            return if (angle < 0) angle + 360 else angle
        }

        /**
         * An exact remainder, so only angles that come out as exact multiples of 45 pass.
         */
        fun isAlignedAngle(angle: Double): Boolean = angle % 45 == 0.0

        /**
         * These accessors let the top-level hint and shuffle functions read and replace the view's
         * private state; they hand out the live objects.
         */
        fun getGridCells(view: CustomGridView): List<MutableList<Triple<Char, Paint, Boolean>>> = view.grid
        fun getTextPaint(view: CustomGridView): Paint = view.textPaint
        fun getWordPositions(view: CustomGridView): Map<String, MutableList<Pair<Int, Int>>> = view.charDataMap
        fun getSelectionPath(view: CustomGridView): Path = view.selectionPath
        fun getEffectJob(view: CustomGridView): Job? = view.effectJob
        fun setEffectJob(view: CustomGridView, job: Job?) { view.effectJob = job }

        /** The thunderbolt's animation and the letter-by-letter colouring run together. */
        suspend fun performThunderboltHint(
            view: CustomGridView,
            color: Int,
            used: HashMap<String, List<Triple<Char, Paint, Boolean>>>,
            usedWord: List<Pair<Int, Int>>,
            blink: suspend CoroutineScope.(Rect) -> Unit
        ) {
            // Both bodies run at once on the main thread and the call returns when both end; if
            // one fails, coroutineScope cancels the other.
            coroutineScope { listOf(
                async(Dispatchers.Main) { thunderboltHintBody(blink) },
                async(Dispatchers.Main) { thunderboltBlink(usedWord, view, color) }
            ).awaitAll() }
        }
    }
}

/** Shuffle steps of [shuffleEffect], run on the main thread. */
fun shuffleLists(view: CustomGridView, lists: Array<MutableList<Triple<Char, Paint, Boolean>>>) {
    // The cast holds because the grid is the view's own ArrayList; the rows are replaced and a new
    // layout recomputes cellSize for their count.
    val grid = CustomGridView.getGridCells(view) as MutableList<MutableList<Triple<Char, Paint, Boolean>>>
    grid.clear()
    grid.addAll(lists)
    view.requestLayout()
}

fun shuffleReset(view: CustomGridView) {
    // Clears every hinted flag, keeping letters and paints.
    CustomGridView.getGridCells(view).forEach { row ->
        for (i in row.indices) row[i] = Triple(row[i].first, row[i].second, false)
    }
}

fun shuffleSettle(view: CustomGridView) = view.invalidate()

fun shuffleStep(view: CustomGridView) {
    // Gives each cell a random letter, keeping its paint and flag; nothing is redrawn until
    // shuffleSettle.
    CustomGridView.getGridCells(view).forEach { row ->
        for (i in row.indices) row[i] = Triple(('A'..'Z').random(), row[i].second, row[i].third)
    }
}
