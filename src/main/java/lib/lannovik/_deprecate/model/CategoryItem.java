package lib.lannovik._deprecate.model;

import org.json.JSONObject;

/**
 * The old version's current category, stored as JSON in the preference "current_category_item".
 * Read once when user.db moves its progress into the info table.
 */
public class CategoryItem {
    public int categoryId;
    public int startIndex;

    /** Missing fields read as 0. */
    public static CategoryItem fromJson(JSONObject json) {
        CategoryItem item = new CategoryItem();
        item.categoryId = json.optInt("categoryId", 0);
        item.startIndex = json.optInt("startIndex", 0);
        return item;
    }
}
