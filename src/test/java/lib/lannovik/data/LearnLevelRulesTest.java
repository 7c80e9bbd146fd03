/*
 * Tests the user-side learning rules in the user database against the installed content database.
 * A saved level decides whether findNextItem skips an item. Saved category progress decides where
 * study resumes. Study history feeds the totals and the day-based review lists. Before each test,
 * setUp sets the application context and constants and then installs the content database.
 */
package lib.lannovik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lib.lannovik.AppManager;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.DataManager;
import lib.lannovik.data.user.DateReview;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.data.user.UserDBHelper;
import lib.page.core.BaseApplication2;
import net.lannovik.enth.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The learn-level, repeat and review rules over user.db (UserDBHelper) and the content database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LearnLevelRulesTest {

    @Before
    public void setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();   // what the app's onCreate sets
        AppManager.INSTANCE.setMConstants(new Constants());
        LannoVikDBHelper.getInstance().installDatabase();
    }

    @Test
    public void aKnownWordIsSkippedUntilItIsUnknownAgain() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        UserDBHelper user = UserDBHelper.getInstance();
        Item3 house = manager.getItemById(10002);
        Item3 water = manager.getItemById(10003);

        // With water (10003) at level 3, the step after house skips it and lands on friend. At
        // that point countItemsAtLevel(4) reads 0.
        user.learnLevelItems.saveLevel(3, water);
        assertEquals("friend", manager.findNextItem(house).getContent());
        assertEquals(0, EditedDataManager.INSTANCE.countItemsAtLevel(4));

        // Setting water back to level 1 makes it the next item after house again. The count asked
        // with 4 now reads 1.
        user.learnLevelItems.saveLevel(1, water);
        assertEquals("water", manager.findNextItem(house).getContent());
        assertEquals(1, EditedDataManager.INSTANCE.countItemsAtLevel(4));
    }

    @Test
    public void studyGoesOnWhereItStoppedAndRepeatsAfterTheLastItem() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        UserDBHelper user = UserDBHelper.getInstance();
        // The category is set first because getLastViewedItem answers for the current category.
        manager.setCurrentCategoryId(800);

        // With no saved progress, "improve" is returned as the resume point.
        assertEquals("improve", manager.getLastViewedItem().getContent());
        // Saved progress on 80002 makes "decision" the item to resume at.
        user.categoryProgressItems.saveProgress(800, 80002, "decision", "study");
        assertEquals("decision", manager.getLastViewedItem().getContent());
        // Saving progress on "achieve" gives "improve" again, so study starts over from there.
        user.categoryProgressItems.saveProgress(800, 80004, "achieve", "study");
        assertEquals("improve", manager.getLastViewedItem().getContent());
    }

    @Test
    public void todaysReviewHoldsTheWordsStudiedToday() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        // Two study entries on the same day give a total of 2 and two month-history pairs.
        DataManager.INSTANCE.addHistory("main", "study", manager.getItemById(10001));
        DataManager.INSTANCE.addHistory("main", "study", manager.getItemById(10006));

        assertEquals(2, DataManager.INSTANCE.getSumDataOne());
        assertEquals(2, DataManager.INSTANCE.getMonthHistoryPairs().size());
        DateReview.Item today = DataManager.INSTANCE.getTodayReviewItem(DateReview.TODAY);
        // Today's review holds both words within the range 0 to 10. Yesterday's review has none,
        // since no history was written then.
        assertEquals(2, DataManager.INSTANCE.getIntervalReviewItems(today, 0, 10).size());
        assertTrue(DataManager.INSTANCE.getIntervalReviewItems(DataManager.INSTANCE.getTodayReviewItem(DateReview.YESTERDAY), 0, 10).isEmpty());
    }
}
