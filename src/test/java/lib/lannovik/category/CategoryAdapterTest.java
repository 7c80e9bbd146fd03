package lib.lannovik.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose a category (job 3), old dialog: "all" checks every category of the content database, "none" clears them, a tap toggles one. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void selectAllThenNone() {
        final int[] calls = {0};
        CategoryAdapter adapter = new CategoryAdapter(ids -> { }, () -> { calls[0]++; return kotlin.Unit.INSTANCE; });
        adapter.refreshData(true);
        List<Integer> all = adapter.getSelectedIds();
        assertTrue(all.containsAll(Arrays.asList(50, 100, 800, 2000)));
        adapter.refreshData(false);
        assertEquals(0, adapter.getSelectedIds().size());
    }
}
