/*
 * Inflates processed layouts and builds their binding classes directly, checking that each
 * generated Impl constructor finds its views by tag or by id. It also checks that a view-binding
 * class inflates, and that every layout registered in two data binder mappers inflates through
 * DataBindingUtil. The mapper tables are read by reflection from a private static SparseIntArray
 * whose keys are layout resource ids. The final assertion fixes the combined number of registered
 * layouts.
 */
package lib.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;
import lib.lannovik.databinding.ActivityAiBindingImpl;
import lib.lannovik.databinding.DialogAiContinueBinding;
import lib.lannovik.databinding.LayoutDeliveryBottomActionBindingImpl;
import lib.lannovik.databinding.LayoutWaddleLevelResultBindingImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Processed layouts bind as the mapper binds them: the Impl finds its tagged and id views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingTest {
    /**
     * AppCompat widgets need an AppCompat theme to inflate; a fresh themed inflater is built on
     * each call.
     */
    private LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        return LayoutInflater.from(context);
    }

    @Test
    public void mappedLayoutsBindTheirViews() {
        View view = inflater().inflate(R.layout.layout_waddle_level_result, null, false);
        // Before binding, the root carries the tag the binder keys on; constructing the Impl
        // clears it, as asserted below.
        assertEquals("layout/layout_waddle_level_result_0", view.getTag());
        // No DataBindingComponent is supplied; the Impl resolves its fields from the given root
        // view alone.
        LayoutWaddleLevelResultBindingImpl result = new LayoutWaddleLevelResultBindingImpl(null, view);
        assertNotNull(result.back);
        assertNull(view.getTag());

        View bottom = inflater().inflate(R.layout.layout_delivery_bottom_action, null, false);
        LayoutDeliveryBottomActionBindingImpl action = new LayoutDeliveryBottomActionBindingImpl(null, bottom);
        assertNotNull(action.aiChatbotLottie);
        assertEquals(bottom, action.getRoot());

        // A view-binding include is found by its id.
        View ai = inflater().inflate(R.layout.activity_ai, null, false);
        // The id lookup and the include binding's root must be the same view object.
        assertEquals(ai.findViewById(R.id.ad_view), new ActivityAiBindingImpl(null, ai).adView.getRoot());
    }

    @Test
    public void viewBindingFindsItsViews() {
        DialogAiContinueBinding binding = DialogAiContinueBinding.inflate(inflater());
        assertNotNull(binding.editQuestion);
        assertNotNull(binding.btnEnter);
    }

    /** Every layout that the mappers list inflates through DataBindingUtil into its binding. */
    @Test
    public void everyMappedLayoutBindsThroughDataBindingUtil() throws Exception {
        // Unlike inflater(), this uses the app's own theme for every mapped layout.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int count = 0;
        for (Class<?> mapper : new Class<?>[] {lib.lannovik.DataBinderMapperImpl.class, lib.page.core.DataBinderMapperImpl.class}) {
            Field field = mapper.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
            field.setAccessible(true);
            // The field is static, so get takes null as its receiver.
            SparseIntArray layouts = (SparseIntArray) field.get(null);
            // count advances once per table entry across both mappers, so it ends as the sum of
            // both table sizes.
            for (int i = 0; i < layouts.size(); i++, count++) {
                // The name is resolved before inflating so that any failure can be reported
                // against the layout.
                String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layouts.keyAt(i));
                try {
                    assertNotNull(name, DataBindingUtil.inflate(inflater, layouts.keyAt(i), null, false));
                } catch (RuntimeException e) {
                    // A failed inflation becomes an assertion failure labelled with the layout
                    // name instead of an unlabelled runtime error.
                    throw new AssertionError(name, e);
                }
            }
        }
        // Adding or removing a layout in either mapper changes the total and fails here.
        assertEquals(128 + 54, count);
    }
}
