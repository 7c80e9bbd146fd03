/*
 * Unit tests of CrosswordGenerator's fit and placement methods on char boards indexed as
 * board[x][y], where a space marks an empty cell. The fit checks accept a cell that is empty or
 * already holds the letter being placed. The placement calls write the word into the board and
 * record each letter in a map under the word. A failed placement changes neither the board nor the
 * map.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Word placement of the time-attack board: crossing on a shared letter, bounds, failed placement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrosswordGeneratorTest {
    /**
     * Builds w columns of h cells each, all spaces, so that board[x][y] addresses column x and row
     * y.
     */
    private static char[][] blank(int w, int h) {
        char[][] board = new char[w][h];
        for (char[] column : board) Arrays.fill(column, ' ');
        return board;
    }

    @Test
    public void wordsCrossOnlyOnTheSameLetter() {
        CrosswordGenerator g = new CrosswordGenerator();
        char[][] board = blank(5, 5);
        // The 'a' sits at x 2. "cat" started at x 1 puts its 'a' there and fits, "dog" would put
        // 'o' there and does not, and "ant" starts on that cell going down.
        board[2][0] = 'a';
        assertTrue(g.fitsHorizontal("cat", board, 1, 0));
        assertFalse(g.fitsHorizontal("dog", board, 1, 0));
        assertTrue(g.fitsVertical("ant", board, 2, 0));
    }

    @Test
    public void placedWordsStayOnTheBoardAndRecordEveryLetter() {
        CrosswordGenerator g = new CrosswordGenerator();
        // Each round uses a fresh board, so any difference between calls is covered by the checks.
        for (int i = 0; i < 50; i++) {
            char[][] board = blank(5, 5);
            HashMap<String, List<CrosswordGenerator.CharData>> map = new HashMap<>();
            assertTrue(g.placeDiagonalUp("tiger", board, (HashMap) map, 0, 5, 5, true));
            List<CrosswordGenerator.CharData> letters = map.get("tiger");
            assertEquals(5, letters.size());
            for (CrosswordGenerator.CharData c : letters) {
                // Each recorded letter sits on the board at its own coordinates and equals the
                // word's letter at its recorded index.
                assertEquals(c.getChar(), board[c.getX()][c.getY()]);
                assertEquals("tiger".charAt(c.getIndex()), c.getChar());
            }
            // up-right diagonal: x falls while y rises
            assertEquals(letters.get(0).getX() - 4, letters.get(4).getX());
            // Five letters on a 5 by 5 board: the last letter is 4 columns left of and 4 rows
            // below the first, so the diagonal spans the whole board.
            assertEquals(letters.get(0).getY() + 4, letters.get(4).getY());
        }
    }

    @Test
    public void aWordThatCannotFitLeavesTheBoardUntouched() {
        CrosswordGenerator g = new CrosswordGenerator();
        char[][] board = blank(3, 3);
        // Every cell holds 'z', so no letter of "abc" can go anywhere and placement has to fail.
        for (char[] column : board) Arrays.fill(column, 'z');
        HashMap<String, List<CrosswordGenerator.CharData>> map = new HashMap<>();
        assertFalse(g.placeHorizontal("abc", board, (HashMap) map, 0, 3, 3, true));
        assertTrue(map.isEmpty());
        for (char[] column : board) assertArrayEquals(new char[]{'z', 'z', 'z'}, column);
    }
}
