/*
 * Checks that the content database installs and that the item manager reads it correctly: paging
 * through a category, the neighbours of an item, search by word or Thai meaning, and the typed
 * data parsed for each item. Before each test, setUp sets the shared application context and
 * constants and then installs the database. The tests then go through the LannoVikItemManger and
 * LannoVikDBHelper singletons, which read that installed copy.
 */
package lib.lannovik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.AppManager;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.data3.ItemDataPattern;
import lib.lannovik.data.data3.ItemDataSentence;
import lib.lannovik.data.data3.InfoboxData;
import lib.lannovik.data.data3.ItemDataWord;
import lib.lannovik.data.data3.ItemDataWordParser;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.BaseApplication2;
import net.lannovik.enth.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bundled content database (asset enth_20240125.db) as the learn cards read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentDatabaseTest {

    @Before
    public void setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();   // what the app's onCreate sets
        // The install runs only after both globals are set, so anything it reads from them is
        // already in place.
        AppManager.INSTANCE.setMConstants(new Constants());
        LannoVikDBHelper.getInstance().installDatabase();
    }

    /**
     * Keeps each item's content in list order, so the assertions check the order of the items as
     * well as which items appear.
     */
    private static List<String> contents(List<Item3> items) {
        List<String> result = new ArrayList<>();
        for (Item3 item : items) result.add(item.getContent());
        return result;
    }

    @Test
    public void installsTheAssetAndPagesThroughACategory() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        assertTrue(manager.hasData());
        // The default of -1 makes the check fail if the install never wrote the version key.
        assertEquals(1004, SharedPreferenceManager.getInt("LANNOVIK_DB_VER", -1));

        // The arguments are category, page size and offset: offsets 0, 3 and 6 with a size of 3
        // walk three back-to-back pages of category 100, nine items with no overlap.
        assertEquals(List.of("book", "house", "water"), contents(manager.getItemsByCategoryPaged(100, 3, 0)));
        assertEquals(List.of("friend", "eat", "happy"), contents(manager.getItemsByCategoryPaged(100, 3, 3)));
        assertEquals(List.of("school", "big", "sad"), contents(manager.getItemsByCategoryPaged(100, 3, 6)));

        // Item 10003 is the last of the first page, so its next item comes from the second page:
        // the step crosses the page boundary.
        Item3 water = manager.getItemById(10003);
        assertEquals("friend", manager.findNextItem(water).getContent());
        // The PREV cursor yields the item before water. The caller owns the cursor and closes it.
        Cursor prev = LannoVikDBHelper.getInstance().getAdjacentItemCursor(LannoVikDBHelper.Direction.PREV, water);
        assertTrue(prev.moveToFirst());
        assertEquals("house", new Item3(prev).getContent());
        prev.close();
        // Item 10001 ("book") is the first item of the category, so PREV gives an empty cursor
        // rather than wrapping around.
        Cursor beforeFirst = LannoVikDBHelper.getInstance().getAdjacentItemCursor(LannoVikDBHelper.Direction.PREV, manager.getItemById(10001));
        assertEquals(0, beforeFirst.getCount());
        beforeFirst.close();
    }

    @Test
    public void searchesWordsAndThaiMeanings() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        assertEquals(List.of("big", "book"), contents(manager.searchItemsFast("b", 10)));
        assertEquals("happy", manager.searchItems("hap", 10).get(0).getContent());
        // A Thai query finds "cat", so searchItems looks in the meanings as well as in the words.
        assertEquals(List.of("cat"), contents(manager.searchItems("แมว", 10)));
        assertFalse(manager.containsKeyword("zebra"));
    }

    @Test
    public void itemsCarryTheirParsedData() {
        LannoVikItemManger manager = LannoVikItemManger.INSTANCE;
        // The cast only works because each item's data is built as the subtype for its type. A
        // mismatch would throw a ClassCastException.
        ItemDataWord book = (ItemDataWord) manager.getItemById(10001).getItemData();
        assertEquals(List.of("หนังสือ"), book.getExamples());
        assertEquals(List.of("/bʊk/"), book.getPronunciations());
        assertEquals(List.of("I read a book.", "ฉันอ่านหนังสือ", ""), book.getSentences().get(0));
        ItemDataSentence hello = (ItemDataSentence) manager.getItemById(200001).getItemData();
        assertEquals(List.of("สบายดีไหม"), hello.getMeanings());
        ItemDataPattern pattern = (ItemDataPattern) manager.getItemById(200004).getItemData();
        assertEquals("ฉันอยากจะ ~", pattern.getPatternText());
        assertEquals(Item3.TYPE.PATTERN, manager.getItemById(200004).getType());
    }

    @Test
    public void theAltLayoutKeepsItsInfoboxColumnsInOrder() {
        ItemDataWord word = (ItemDataWord) LannoVikItemManger.INSTANCE.getItemById(10001).getItemData();
        // Existing infoboxes are cleared first, so the list holds only those parsed below.
        word.getInfoboxes().clear();
        // Each key k, l, m and n holds one infobox. fillAltItem appends them in key order, which
        // gives ids 1, 2, 3, 4.
        new ItemDataWordParser("{\"k\":[{\"infobox_id\":1}],\"l\":[{\"infobox_id\":2}],\"m\":[{\"infobox_id\":3}],\"n\":[{\"infobox_id\":4}]}")
                .fillAltItem(word);
        List<Integer> ids = new ArrayList<>();
        for (InfoboxData infobox : word.getInfoboxes()) ids.add(infobox.getId());
        assertEquals(List.of(1, 2, 3, 4), ids);
    }
}
