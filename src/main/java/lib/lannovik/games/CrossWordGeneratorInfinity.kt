/*
 * Builds letter grids for a crossword-style game on a char board indexed board[x][y], where x is
 * below wBlock and y is below hBlock. Each generate method starts from a blank board and feeds
 * words one at a time to the place methods. A place method scans start cells, asks the matching
 * canFit check whether every cell on the line is blank or already holds the same letter, and on
 * the first fit writes the letters and records one CharData per cell in the shared placements map.
 * Placed words are looked up through LannoVikItemManger, written into the caller's quizMap and the
 * instance's items map, and removed from the caller's word list. placements and items live on the
 * instance and nothing here clears them, so they build up across calls.
 */
package lib.lannovik.games

import android.graphics.Color
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3

// ---------------- 십자말풀이 생성기 ----------------
class CrossWordGeneratorInfinity {
    private val easyMode = true
    /**
     * Keyed by the word with spaces removed but case kept; each value lists that word's cells. A
     * later placement of the same word text replaces the earlier list, and entries from every
     * board this instance has built stay here.
     */
    val placements = HashMap<String, MutableList<CharData>>()
    /**
     * Keyed by the lowercase, space-free word. Its size is what both generate loops compare with
     * MAX_PAGE_COUNT, and since nothing here removes entries, once the cap is reached later
     * generate calls place no words.
     */
    val items = HashMap<String, Item3>()

    /**
     * One letter of a placed word: index is its position in word, x and y its cell in board[x][y]
     * terms, and color the single random color shared by every letter of that word.
     */
    data class CharData(
        val word: String,
        val char: Char,
        val color: Int,
        val index: Int,
        val x: Int,
        val y: Int
    )

    companion object {
        const val MIN_BOARD_SIZE = 8
        // Cap on items.size, checked before each word in generateCrossWord and
        // generateCrossFieldOneLine.
        const val MAX_PAGE_COUNT = 10
        const val DEFAULT_WIDTH = 10
        const val DEFAULT_HEIGHT = 10
        const val MAX_ATTEMPTS = 20
    }

    // ---------------- 배치 가능성 확인 ----------------

    fun canFitDiagonal(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int,
        easyMode: Boolean
    ): Boolean {
        // Walks down-right, with x and y both growing by one per letter; a 4-letter word from
        // (2,5) checks (2,5), (3,6), (4,7) and (5,8). No bounds check is done, so callers must
        // pick starts that keep the last cell inside the board.
        val wordLen = word.length
        for (i in 0 until wordLen) {
            val x = startX + i
            val y = startY + i
            val cell = board[x][y]
            val w = word[i]
            // 빈 셀이거나 동일한 글자여야 함
            if (cell != ' ' && cell != w) {
                // One clash rejects the whole start, while a matching letter lets two words share
                // a cell.
                return false
            }
        }
        // An empty word never enters the loop and fits at any start.
        return true
    }

    fun canFitAntiDiagonal(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        for (i in 0 until wordLen) {
            // Moves down-left: x falls while y rises, so the start needs x of at least wordLen-1
            // to stay on the board.
            val x = startX - i
            val y = startY + i
            val cell = board[x][y]
            val w = word[i]
            // 빈 셀이거나 동일한 글자여야 함
            if (cell != ' ' && cell != w) {
                return false
            }
        }
        return true
    }

    fun canFitHorizontal(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int
    ): Boolean {
        for (i in word.indices) {
            // Only x changes; every letter stays in row startY.
            val x = startX + i
            val y = startY
            // 만약 현재 셀이 비어있지 않고 단어 문자와 다르다면 배치 실패
            if (board[x][y] != ' ' && board[x][y] != word[i]) {
                return false
            }
        }
        return true
    }

    fun canFitVertical(
        word: String,
        board: Array<CharArray>,
        startX: Int,
        startY: Int
    ): Boolean {
        for (i in word.indices) {
            // Only y changes; every letter stays in column startX.
            val x = startX
            val y = startY + i
            if (board[x][y] != ' ' && board[x][y] != word[i]) {
                return false
            }
        }
        return true
    }

    // ---------------- 대각선 모드 배치 ----------------
    fun placeDiagonal(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // 대각선 배치 위치는 전체 영역 내에서 시도

        for (startX in 0..(wBlock - wordLen)) {
            for (startY in 0..(hBlock - wordLen)) {
                // Columns are the outer loop and rows go top to bottom, so the fitting start
                // nearest the top-left wins.
                if (canFitDiagonal(word, board, startX, startY, easyMode)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX + i
                        val y = startY + i
                        // Letters are written only after the whole line passed its check, so a
                        // rejected start leaves no partial letters.
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    // Replaces any earlier entry for the same word text.
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }

    fun placeDiagonalByColumn(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // 대각선 배치 위치는 전체 영역 내에서 시도 (시작 열은 무작위 순서)

        for (startX in (0..(wBlock - wordLen)).shuffled()) {
            for (startY in 0..(hBlock - wordLen)) {
                if (canFitDiagonal(word, board, startX, startY, easyMode)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX + i
                        val y = startY + i
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }

    fun placeAntiDiagonal(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        //  대각선 배치 위치는 전체 영역 내에서 시도
        for (startY in 0..(hBlock - wordLen)) {
            // Starting x at wordLen-1 keeps the last letter at x >= 0. With a 4-letter word and
            // wBlock 10, startX runs 3..9, and startX 3 fills x 3, 2, 1, 0 while y rises.
            for (startX in (wordLen-1) until  wBlock) {
                if (canFitAntiDiagonal(word, board, startX, startY, easyMode)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX - i
                        val y = startY + i
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }

    fun placeAntiDiagonalByRow(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        //  대각선 배치 위치는 전체 영역 내에서 시도 (시작 행은 무작위 순서)
        for (startY in (0..(hBlock - wordLen)).shuffled()) {
            for (startX in (wordLen-1) until  wBlock) {
                if (canFitAntiDiagonal(word, board, startX, startY, easyMode)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX - i
                        val y = startY + i
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }
    // ---------------- 가로 모드 배치 ----------------
    fun placeHorizontal(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // Any row can hold the word, so y covers the full height while x stops at wBlock-wordLen.
        // For example, 10 wide with 4 letters gives startX 0..6.
        for (startY in 0 until hBlock) {
            for (startX in 0..(wBlock - wordLen)) {
                if (canFitHorizontal(word, board, startX, startY)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX + i
                        val y = startY
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }

        return false
    }

    fun placeHorizontalByRow(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // 행은 무작위 순서로 시도
        for (startY in (0 until hBlock).shuffled()) {
            for (startX in 0..(wBlock - wordLen)) {
                if (canFitHorizontal(word, board, startX, startY)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX + i
                        val y = startY
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }

        return false
    }

    // ---------------- 세로 모드 배치 ----------------
    fun placeVertical(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // Any column can hold the word, so x covers the full width while y stops at
        // hBlock-wordLen.
        for (startX in 0 until wBlock) {
            for (startY in 0..(hBlock - wordLen)) {
                if (canFitVertical(word, board, startX, startY)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX
                        val y = startY + i
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }
    fun placeVerticalByColumn(
        word: String,
        board: Array<CharArray>,
        charDataMap: HashMap<String, MutableList<CharData>>,
        color: Int,
        wBlock: Int,
        hBlock: Int,
        easyMode: Boolean
    ): Boolean {
        val wordLen = word.length
        // 열은 무작위 순서로 시도
        for (startX in (0 until wBlock).shuffled()) {
            for (startY in 0..(hBlock - wordLen)) {
                if (canFitVertical(word, board, startX, startY)) {
                    val charDataList = mutableListOf<CharData>()
                    for (i in word.indices) {
                        val x = startX
                        val y = startY + i
                        board[x][y] = word[i]
                        charDataList.add(
                            CharData(
                                word = word,
                                char = word[i],
                                color = color,
                                index = i,
                                x = x,
                                y = y
                            )
                        )
                    }
                    charDataMap[word] = charDataList
                    return true
                }
            }
        }
        return false
    }
    // ---------------- generateCrossWord (단어 리스트 기반 십자말풀이 생성) ----------------

    suspend fun generateCrossWord(
        words: ArrayList<Triple<String, Any, Int>>,
        wBlock: Int,
        hBlock: Int,
        quizMap:ConcurrentHashMap<String, Triple<String, Any, Int>>
    ): Array<CharArray> {
        // A fresh blank board on each call; the space char is what the canFit checks treat as a
        // free cell.
        val board = Array(wBlock) { CharArray(hBlock) { ' ' } }
        val placedWords = arrayListOf<Triple<String, Any, Int>>()
        // Emptied so that quizMap describes only this board, unlike placements and items, which
        // keep earlier entries.
        quizMap.clear()

        // 단어 목록을 순회하며 십자말풀이에 배치
        for (wordItem in words){
            try {
                // Checked before each word, so items recorded by earlier calls count toward the
                // cap too.
                if (items.size >= MAX_PAGE_COUNT) break
                // Spaces are dropped so a phrase becomes one run of letters. This stripped form
                // goes on the board and, lowercased, keys quizMap and items.
                val word = wordItem.first.replace(" ", "")
                val color = randomColor()
                val randomPlacementType = Random.nextInt(4)

                // The four orientations are tried in random order, and the first that fits ends
                // the search. A word is skipped only when no horizontal, vertical or diagonal
                // start fits.
                val modList = arrayOf(0, 1, 2,3)
                modList.shuffle()
                var placed = false
                for (mod in modList) {
                    placed = when (mod) {
                        0 -> placeHorizontal(word, board, placements, color, wBlock, hBlock, easyMode)
                        1 -> placeVertical(word, board, placements, color, wBlock, hBlock, easyMode)
                        2 -> placeDiagonal(word, board, placements, color, wBlock, hBlock, easyMode)
                        3 -> placeAntiDiagonal(word, board, placements, color, wBlock, hBlock, easyMode)
                        else -> false
                    }
                    if (placed) break
                }

                // A word that did not fit stays in words for a later call.
                if(!placed) continue
                val tempItem = LannoVikItemManger.instance.getItemByNewId(wordItem.third)
                val examples = tempItem?.itemData?.examples
                // Only words whose item has at least one example are recorded and removed from
                // words. A word that fits but fails this test still leaves its letters on the
                // board and its entry in placements.
                if (tempItem != null && !examples.isNullOrEmpty()) {
                    // Any exception from the put is dropped, so items and placedWords are still
                    // updated.
                    runCatching { quizMap.put(word.lowercase(), wordItem) }
                    items[word.lowercase()] = tempItem
                    placedWords.add(wordItem)
                }
            }catch (e:Exception){
                // A failing word is logged and the loop moves on to the next one.
                e.printStackTrace()
            }
        }
        // Removes entries from the caller's list by Triple equality, so the next call works on the
        // words that are left.
        words.removeAll(placedWords.toSet())
        return board
    }

    /**
     * Fills a board the way generateCrossWord does, but records every placed word in quizMap
     * without an examples check. It stores in items only the entry for target, matched by
     * whole-Triple equality.
     */
    suspend fun generateCrossFieldOneLine(
        words: ArrayList<Triple<String, Any, Int>>,
        target: Triple<String, Any, Int>,
        wBlock: Int,
        hBlock: Int,
        quizMap:ConcurrentHashMap<String, Triple<String, Any, Int>>
    ): Array<CharArray>   {
        val board = Array(wBlock) { CharArray(hBlock) { ' ' } }
        val placedWords = arrayListOf<Triple<String, Any, Int>>()
        quizMap.clear()
        for (wordItem in words){
            try {
                if (items.size >= MAX_PAGE_COUNT) break
                val word = wordItem.first.replace(" ", "")
                val color = randomColor()
                var placed = false
                val randomPlacementType = Random.nextInt(4)

                val modList = arrayOf(0, 1, 2,3)
                modList.shuffle()
                for (mod in modList) {
                    placed = when (mod) {
                        0 -> placeHorizontal(word, board, placements, color, wBlock, hBlock, easyMode)
                        1 -> placeVertical(word, board, placements, color, wBlock, hBlock, easyMode)
                        2 -> placeDiagonal(word, board, placements, color, wBlock, hBlock, easyMode)
                        3 -> placeAntiDiagonal(word, board, placements, color, wBlock, hBlock, easyMode)
                        else -> false
                    }
                    // Recording happens as soon as one orientation succeeds, and break then skips
                    // the remaining orientations.
                    if (placed){
                        quizMap[word.lowercase()] = wordItem
                        val tempItem = LannoVikItemManger.instance.getItemByNewId(wordItem.third)
                        tempItem?.let {
                            if(wordItem == target){
                                items[word.lowercase()] = it
                            }
                        }
                        placedWords.add(wordItem)
                        break
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        // items에 대상 단어가 없으면 다시 생성
        words.removeAll(placedWords.toSet())
        // If at least one word went on the board but target is not in items, a fresh board is
        // built from the remaining words. Each pass removes at least one word, so the recursion
        // ends once a pass places nothing or target appears. quizMap and the returned board then
        // reflect only the last pass. If target is placed but its lookup returns null, target is
        // already removed, and passes continue until the list runs out.
        if (placedWords.isNotEmpty() && !items.containsKey(target.first.replace(" ", "").lowercase())){
            return generateCrossFieldOneLine(words,target,wBlock,hBlock,quizMap)
        }

        return board
    }

    // 무작위 방향으로 한 단어만 배치
    suspend fun placeSingleWord(wordItem: Triple<String, Any, Int>,wBlock: Int, hBlock: Int,  quizMap:ConcurrentHashMap<String, Triple<String, Any, Int>>) : Array<CharArray> {
        // Draws one of the four shuffled-axis place methods at random and never tries another
        // orientation. A word that does not fit that way yields a blank board and an empty
        // quizMap.
        val board = Array(wBlock) { CharArray(hBlock) { ' ' } }
        var placed = false
        val placedWords = arrayListOf<Triple<String, Any, Int>>()
        quizMap.clear()
        try {
            val word = wordItem.first.replace(" ", "")
            val color = randomColor()
            val index = Random.nextInt(4)
            when (index) {
                0 -> placed = placeHorizontalByRow(word, board, placements, color, wBlock, hBlock, easyMode)
                1 -> placed = placeVerticalByColumn(word, board, placements, color, wBlock, hBlock, easyMode)
                2 -> placed = placeDiagonalByColumn(word, board, placements, color, wBlock, hBlock, easyMode)
                3 -> placed = placeAntiDiagonalByRow(word, board, placements, color, wBlock, hBlock, easyMode)
            }
            if (placed){
                quizMap[word.lowercase()] = wordItem
                val tempItem = LannoVikItemManger.instance.getItemByNewId(wordItem.third)
                tempItem?.let {
                    // Stored without the examples check or the MAX_PAGE_COUNT cap used by the
                    // generate loops.
                    items[word.lowercase()] = it
                }
                placedWords.add(wordItem)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return board
    }

    // ---------------- 색상 생성 ----------------
    fun randomColor(): Int {
        // HSV(색상, 채도, 명도) 중 랜덤 색상
        // h=0~359, s=1.0f, v=1.0f (순수 색)
        val hue = Random.nextInt(360).toFloat()
        // Saturation and value fixed at 1 give a fully saturated, bright color, and only the hue
        // varies, from 0 to 359 degrees. HSVToColor returns it as an opaque ARGB int.
        return Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
    }
}
