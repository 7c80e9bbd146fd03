package lib.lannovik.games;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import lib.lannovik.games.waddle.WaddleActivity;
import lib.lannovik.games.waddle.WaddleKeyButton.State;
import org.junit.Test;

/** Waddle's answer checking: exact letters first, misplaced ones only as often as the word holds them. */
public class WaddleRulesTest {
    @Test
    public void exactAndMisplacedLetters() {
        assertEquals(Arrays.asList(State.CORRECT, State.CORRECT, State.CORRECT, State.CORRECT, State.CORRECT),
                WaddleActivity.Companion.scoreGuess("apple", "APPLE"));
        // TABLE against BREAD: A, B and E are in the word elsewhere.
        assertEquals(Arrays.asList(State.WRONG, State.CERTAIN, State.CERTAIN, State.WRONG, State.CERTAIN),
                WaddleActivity.Companion.scoreGuess("TABLE", "BREAD"));
    }

    @Test
    public void aRepeatedLetterCountsOnlyAsOftenAsTheWordHasIt() {
        // PAPER against APPLE: P(0) misplaced, A(1) misplaced, P(2) exact, E(3) misplaced, R wrong.
        assertEquals(Arrays.asList(State.CERTAIN, State.CERTAIN, State.CORRECT, State.CERTAIN, State.WRONG),
                WaddleActivity.Companion.scoreGuess("PAPER", "APPLE"));
        // LLAMA against HELLO: only two L's in the answer, A's are absent.
        assertEquals(Arrays.asList(State.CERTAIN, State.CERTAIN, State.WRONG, State.WRONG, State.WRONG),
                WaddleActivity.Companion.scoreGuess("LLAMA", "HELLO"));
    }
}
