/*
 * Tests the grid's companion helpers for drag selection on cells given as pairs: the list of cells
 * between two ends, and whether the angle between them is a multiple of 45°.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The selection rule of the board: only straight 45° lines select, cell by cell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomGridViewTest {
    @Test
    public void aDiagonalDragSelectsTheCellsOnIt() {
        // From (0,3) to (2,1) each step adds 1 to the first value and takes 1 from the second;
        // both end cells are included, giving three cells.
        assertEquals(Arrays.asList(new Pair<>(0, 3), new Pair<>(1, 2), new Pair<>(2, 1)),
                CustomGridView.Companion.getLineCells(new Pair<>(0, 3), new Pair<>(2, 1)));
    }

    @Test
    public void onlyMultiplesOf45DegreesSelect() {
        CustomGridView.Companion grid = CustomGridView.Companion;
        // (4,0) to (0,4) is a diagonal and (2,5) to (2,0) a straight line, so both angles are
        // aligned.
        assertTrue(grid.isAlignedAngle(grid.getAngle(new Pair<>(4, 0), new Pair<>(0, 4))));
        assertTrue(grid.isAlignedAngle(grid.getAngle(new Pair<>(2, 5), new Pair<>(2, 0))));
        // Steps of 1 and 2 make an angle of about 63°, which is not a multiple of 45°, so it is
        // rejected.
        assertFalse(grid.isAlignedAngle(grid.getAngle(new Pair<>(0, 0), new Pair<>(1, 2))));
    }
}
