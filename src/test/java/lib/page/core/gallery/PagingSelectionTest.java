/*
 * Checks PagingViewModel.onClickItem on two items: one editable with a false starting selection,
 * one view-only with no selection at all.
 */
package lib.page.core.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paging through pictures: a tap selects or unselects an editable picture, a view-only one stays unselectable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagingSelectionTest {
    @Test
    public void tapTogglesOnlyEditablePictures() {
        PagingViewModel vm = new PagingViewModel();
        // The second argument is the starting selection that getSelected returns; the third marks
        // the item editable.
        PagingViewModel.PagingItem editable = new PagingViewModel.PagingItem("content://a", false, true);
        PagingViewModel.PagingItem viewOnly = new PagingViewModel.PagingItem("content://b", null, false);

        vm.onClickItem(editable);
        assertEquals(Boolean.TRUE, editable.getSelected());
        vm.onClickItem(editable);
        assertEquals(Boolean.FALSE, editable.getSelected());
        // A view-only item that starts at null stays null, so a tap neither selects it nor sets it
        // to false.
        vm.onClickItem(viewOnly);
        assertNull(viewOnly.getSelected());
    }
}
