/*
 * Builds a word-search grid. generateBoard takes up to limit words, strips their spaces, gives
 * each a random color and tries the four directions in shuffled order until one succeeds. Each
 * place method draws up to MAX_ATTEMPTS random starts that keep the word on the grid. It then asks
 * its fits check whether each cell is blank or already holds the same letter, so words may cross
 * on shared letters. A placed word writes its letters to the board and its cells to
 * charDataByWord, and generateBoard then fills quizMap and tagsByWord.
 */
package lib.lannovik.games

import android.graphics.Color
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.utils.TagsHandler

class CrosswordGenerator {

    companion object {
        const val WORD_SIZE_LARGE = 8
        const val WORD_SIZE_SMALL = 5
        const val GRID_WIDTH = 10
        const val GRID_HEIGHT = 10
        const val MAX_ATTEMPTS = 20
    }

    val easyMode = true
    /**
     * Keyed by the space-stripped word in its original case; placing the same word again
     * overwrites its entry, and generateBoard does not clear this map.
     */
    val charDataByWord = HashMap<String, MutableList<CharData>>()
    /**
     * Stripped example texts per lowercased word, filled only for words that were placed.
     */
    val tagsByWord = HashMap<String, Set<String>>()


    /**
     * One placed letter: its position within the word and its board cell, where x indexes the
     * outer array and y the inner one.
     */
    data class CharData(
        val word: String,
        val char: Char,
        val color: Int,
        val index: Int,
        val x: Int,
        val y: Int
    )


    /**
     * Checks only letter conflicts, not bounds, so the caller must keep the word inside the board;
     * a cell holding 'A' accepts a word letter 'A' but rejects 'B'.
     */
    fun fitsHorizontal(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int
    ): Boolean {

        for (i in word.indices) {
            val current = board[startX + i][startY]
            val newChar = word[i]

            if (current != ' ' && current != newChar) return false
        }
        return true
    }

    fun fitsVertical(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int
    ): Boolean {

        for (i in word.indices) {
            val current = board[startX][startY + i]
            val newChar = word[i]

            if (current != ' ' && current != newChar) return false
        }
        return true
    }

    fun fitsDiagonalDown(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int,
        easy: Boolean
    ): Boolean {

        for (i in word.indices) {
            val current = board[startX + i][startY + i]
            val newChar = word[i]

            if (current != ' ' && current != newChar) return false

        }
        return true
    }


    /**
     * x shrinks while y grows, so startX must be at least the word length minus one.
     */
    fun fitsDiagonalUp(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int,
        easy: Boolean
    ): Boolean {

        for (i in word.indices) {
            val current = board[startX - i][startY + i]
            val newChar = word[i]

            if (current != ' ' && current != newChar) return false

        }
        return true
    }

    /**
     * Hue is a whole degree from 0 to 359, with saturation and value at full.
     */
    fun randomColor(): Int {
        val hue = Random.nextInt(360)
        return Color.HSVToColor(floatArrayOf(hue.toFloat(), 1f, 1f))
    }


    /**
     * The x bound keeps the last letter on the grid: a 3-letter word on a 10-wide grid starts at x
     * 0..7. A word longer than wBlock makes the bound zero or less, so Random.nextInt throws.
     * Returns false after MAX_ATTEMPTS misses, with the board unchanged.
     */
    fun placeHorizontal(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easy: Boolean
    ): Boolean {

        // Try random placement multiple times
        for (attempt in 1..MAX_ATTEMPTS) {

            // Pick random start position
            val x = Random.nextInt(wBlock - word.length + 1)
            val y = Random.nextInt(hBlock)

            if (fitsHorizontal(word, board, x, y)) {

                val list = mutableListOf<CharData>()

                // Place word
                word.forEachIndexed { i, c ->
                    val cx = x + i
                    board[cx][y] = c
                    list.add(CharData(word, c, color, i, cx, y))
                }

                // Stored only after every letter is written.
                charDataMap[word] = list
                return true
            }
        }

        return false // could not place
    }


    fun placeVertical(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easy: Boolean
    ): Boolean {

        for (attempt in 1..MAX_ATTEMPTS) {

            val x = Random.nextInt(wBlock)
            val y = Random.nextInt(hBlock - word.length + 1)

            if (fitsVertical(word, board, x, y)) {

                val list = mutableListOf<CharData>()

                word.forEachIndexed { i, c ->
                    val cy = y + i
                    board[x][cy] = c
                    list.add(CharData(word, c, color, i, x, cy))
                }

                charDataMap[word] = list
                return true
            }
        }

        return false
    }

    fun placeDiagonalDown(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easy: Boolean
    ): Boolean {
        for (attempt in 1..MAX_ATTEMPTS) {

            // Both coordinates are limited by the word length, so on a 10x10 grid a 4-letter word
            // starts with x and y in 0..6.
            val x = Random.nextInt(wBlock - word.length + 1)
            val y = Random.nextInt(hBlock - word.length + 1)


            if (fitsDiagonalDown(word, board, x, y, easy)) {

                val list = mutableListOf<CharData>()

                word.forEachIndexed { i, c ->
                    val cx = x + i
                    val cy = y + i
                    board[cx][cy] = c
                    list.add(CharData(word, c, color, i, cx, cy))
                }

                charDataMap[word] = list
                return true
            }
        }
        return false
    }


    fun placeDiagonalUp(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easy: Boolean
    ): Boolean {

        for (attempt in 1..MAX_ATTEMPTS) {

            // The shift lets x step down length - 1 times: a 4-letter word on a 10-wide grid
            // starts at x 3..9 and ends at x 0..6.
            val x = Random.nextInt(wBlock - word.length + 1) + word.length - 1

            val y = Random.nextInt(hBlock - word.length + 1)

            if (fitsDiagonalUp(word, board, x, y, easy)) {

                val list = mutableListOf<CharData>()

                word.forEachIndexed { i, c ->
                    val cx = x - i
                    val cy = y + i
                    board[cx][cy] = c
                    list.add(CharData(word, c, color, i, cx, cy))
                }

                charDataMap[word] = list
                return true
            }
        }
        return false
    }


    suspend fun generateBoard(
        words: List<Triple<String, Any, Int>>,
        wBlock: Int,
        hBlock: Int,
        limit: Int,
        quizMap: ConcurrentHashMap<String, Triple<String, Any, Int>>
    ): Array<CharArray> {

        var wb = wBlock
        var hb = hBlock


        // Outer index is width, inner is height; cells that no word covers stay ' ' in the
        // returned board.
        val board = Array(wb) { CharArray(hb) { ' ' } }

        words.take(limit).forEach { w ->
            try {

                val word = w.first.replace(" ", "")
                val color = randomColor()
                // Result is not used
                Random.nextInt(4)


                // Each direction is tried at most once per word; a word that fits none gets no
                // quizMap or tagsByWord entry.
                for (attempt in arrayOf(0, 1, 2, 3).apply { shuffle() }) {
                    val ok = when (attempt) {
                        0 -> placeHorizontal(word, board, charDataByWord, color, wb, hb, easyMode)
                        1 -> placeVertical(word, board, charDataByWord, color, wb, hb, easyMode)
                        2 -> placeDiagonalDown(
                            word,
                            board,
                            charDataByWord,
                            color,
                            wb,
                            hb,
                            easyMode
                        )

                        3 -> placeDiagonalUp(word, board, charDataByWord, color, wb, hb, easyMode)
                        else -> false
                    }

                    if (ok) {
                        // Lowercased here, unlike the charDataByWord key.
                        quizMap[word.lowercase()] = w
                        // A missing item or examples list gives an empty tag set.
                        val item = LannoVikItemManger.instance.getItemByNewId(w.third)
                        tagsByWord[word.lowercase()] = item?.itemData?.examples
                            ?.map { TagsHandler.stripTags(it) }
                            ?.toSet() ?: emptySet()
                        break
                    }
                }

            } catch (e: Exception) {
                // An exception ends this word's attempts, including directions not yet tried, and
                // the loop moves on to the next word.
                e.printStackTrace()
            }
        }

        return board
    }
}
