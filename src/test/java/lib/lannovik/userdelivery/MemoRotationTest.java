/*
 * Checks the static rotation helper on UserContentViewModel's companion. Given a memo list, a
 * count and a start index, it returns the memos to deliver paired with the index where the next
 * delivery starts. One test chains two calls, passing the first call's returned index into the
 * second, and the other covers lists shorter than the count and empty lists.
 */
package lib.lannovik.userdelivery;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import lib.page.core.user.UserContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The memo delivery rotation: count memos at a time, wrapping, the next delivery starting after them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemoRotationTest {
    /**
     * Each memo's content is "memo" plus its position, so an assertion on content shows which
     * index the rotation picked.
     */
    private static List<UserContent> memos(int n) {
        List<UserContent> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            UserContent c = new UserContent();
            c.setContent("memo" + i);
            list.add(c);
        }
        return list;
    }

    @Test
    public void rotationWrapsAndAdvances() {
        List<UserContent> five = memos(5);
        // Five memos, count 3, start 0: memos 0 to 2 are delivered and the next start is 0 + 3 =
        // 3.
        Pair<List<UserContent>, Integer> first = UserContentViewModel.Companion.nextRotation(five, 3, 0);
        assertEquals("memo0", first.getFirst().get(0).getContent());
        assertEquals(3, (int) first.getSecond());
        // From 3 the rotation takes memos 3 and 4, then wraps to 0, so the next start is (3 + 3)
        // mod 5 = 1.
        Pair<List<UserContent>, Integer> second = UserContentViewModel.Companion.nextRotation(five, 3, first.getSecond());
        assertEquals("memo3", second.getFirst().get(0).getContent());
        assertEquals("memo0", second.getFirst().get(2).getContent());
        assertEquals(1, (int) second.getSecond());
    }

    @Test
    public void fewerMemosThanCountShowsAllAndEmptyShowsNone() {
        // Two memos with count 3 yield both, with no repeats. Zero memos yield an empty list.
        assertEquals(2, UserContentViewModel.Companion.nextRotation(memos(2), 3, 1).getFirst().size());
        assertEquals(0, UserContentViewModel.Companion.nextRotation(memos(0), 3, 0).getFirst().size());
    }
}
