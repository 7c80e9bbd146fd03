/*
 * Reads and writes small app settings in one private SharedPreferences store named
 * "preference_store", which each method looks up again from the application context. Two click
 * flags are cached in public static Boolean fields. Each is loaded from the store on first use and
 * not read again while the field is non-null, so later writes to those keys elsewhere go unseen.
 * The category helpers parse JSON text stored under fixed keys. When the key is missing or the
 * text will not parse, they fall back to null or to whatever was parsed so far.
 */
package lib.lannovik._deprecate.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.BaseApplication2;
import lib.page.core.util.CLog;
import lib.lannovik._deprecate.model.CategoryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PreferenceUtils {

    /**
     * Null means not yet loaded; once set, isMoreButtonClicked returns this value instead of
     * rereading the store.
     */
    public static Boolean moreButtonClicked;
    public static Boolean ttsButtonClicked;

    /**
     * True when the key has never been written.
     */
    public static boolean isFirstGuide() {
        return getPreferences(BaseApplication2.getAppContext()).getBoolean("is_first_guide", true);
    }


    // The guide help is shown at most three times; each showing is counted.
    public static boolean shouldShowGuideHelp() {
        SharedPreferences sp = getPreferences(BaseApplication2.getAppContext());
        int helpCount = sp.getInt("guide_help", 0);
        CLog.logError("help_view_count =>" + helpCount);
        boolean result = true;

        // Stored counts 0, 1 and 2 return true and are advanced; at 3 nothing more is written, so
        // the count stays at 3 and every later call returns false.
        if (helpCount > 2) {
            result = false;
        } else {
            helpCount++;
            // apply() writes to disk asynchronously, but the in-memory store updates at once, so
            // the next call in the same process reads the new count.
            sp.edit().putInt("guide_help", helpCount).apply();
        }

        return result;
    }

    public static String getPinCode() {
        // Empty string when no pin has been stored.
        return getPreferences(BaseApplication2.getAppContext()).getString("pin_code", "");
    }

    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public static boolean isMoreButtonClicked() {
        if (moreButtonClicked == null) {
            moreButtonClicked = getPreferences(BaseApplication2.getAppContext()).getBoolean("is_more_button_clicked", true);
        }
        return moreButtonClicked;
    }

    // Once the TTS help has been counted more than three times, this always returns true.
    public static boolean shouldShowTtsHelp() {
        // The cached flag is read first even when the count check below returns before using it;
        // it defaults to false when the key is absent.
        if (ttsButtonClicked == null) {
            ttsButtonClicked = getPreferences(BaseApplication2.getAppContext()).getBoolean("is_tts_button_clicked", false);
        }
        SharedPreferences sp = getPreferences(BaseApplication2.getAppContext());
        int count = sp.getInt("tts_help", 0);
        // Example: stored counts 0 to 3 each store the next count (1 to 4) and return the cached
        // flag; once 4 is stored, every call returns true without writing.
        if (count > 3) {
            return true;
        } else {
            sp.edit().putInt("tts_help", ++count).apply();
        }
        return ttsButtonClicked;
    }

    public static boolean isLockEnabled() {
        return getPreferences(BaseApplication2.getAppContext()).getBoolean("use_lock", false);
    }

    public static CategoryItem getCurrentCategoryItem() {
        Context ctx = BaseApplication2.getAppContext();
        SharedPreferences pref = getPreferences(ctx);
        // A null default separates an absent key from stored text; text that fails to parse is
        // printed and also yields null.
        String json = pref.getString("current_category_item", null);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                CLog.logError(" JSON => " + jsonObject.toString());
                return CategoryItem.fromJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The raw list holds Integer ids taken from each stored object's "id" field.
     */
    public static List getSelectedCategories() {
        List selectedItems = new ArrayList();
        Context ctx = BaseApplication2.getAppContext();
        SharedPreferences pref = getPreferences(ctx);
        // The "[]" default gives an empty list when nothing has been saved.
        String selectedItemStr = pref.getString("selected_categories", "[]");
        try {
            JSONArray savedItems = new JSONArray(selectedItemStr);
            for (int i = 0; i < savedItems.length(); i++) {
                // A failure part-way through keeps the ids already added; for [{"id":3},{}],
                // getInt throws on the second element and the result is [3].
                JSONObject item = savedItems.getJSONObject(i);
                selectedItems.add(item.getInt("id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return selectedItems;
    }

    public static void setPinCode(String pin) {
        getPreferences(BaseApplication2.getAppContext()).edit().putString("pin_code", pin).apply();
    }
}
