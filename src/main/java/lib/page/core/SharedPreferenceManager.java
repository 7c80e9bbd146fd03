/*
 * Static helpers over the app's default SharedPreferences, taken from the context that
 * BaseApplication2.getAppContext() returns. Every read and write goes through getPreferences(),
 * and most methods are other names for one getter or setter. All writes use apply(), so a value
 * can be read back at once while the disk write finishes later. The generic get and set choose the
 * typed accessor from the runtime type of the default value or the stored value.
 */
package lib.page.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Static getters and setters over the app's default preferences (also read through PreferenceManager). */
public class SharedPreferenceManager {

    /**
     * Each helper calls this again instead of keeping a field; Android hands back the same cached
     * instance for the default file.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication2.getAppContext());
    }

    public static SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    public static SharedPreferences get() {
        return getPreferences();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolValue(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /**
     * The put*, set* and save* setters all end up here or in the three typed puts below, and each
     * makes one edit and calls apply().
     */
    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setBoolValue(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Reads the value stored under key with the type of defValue; defValue when absent. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // An absent key returns defValue exactly as given, even when it is null, without touching
        // a typed getter.
        SharedPreferences sp = getPreferences();
        if (!sp.contains(key)) return defValue;
        // The type of defValue picks the getter, so get("count", 5) returns an Integer. If the
        // stored value has another type, the Android getter throws ClassCastException.
        if (defValue instanceof Boolean) return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        if (defValue instanceof Integer) return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        if (defValue instanceof Long) return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
        if (defValue instanceof Float) return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
        // Anything that is not Boolean, Integer, Long or Float is read as a String, so defValue
        // must be a String or null here, or the cast fails.
        return (T) sp.getString(key, (String) defValue);
    }

    /** Stores value under key with its own type (Boolean, Int, Long, Float or String). */
    public static <T> void set(String key, T value) {
        // A Double or any other type is stored as its toString(), so 1.5 becomes "1.5". A null
        // value is passed to putString, which Android treats as removing the key.
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static <T> void put(String key, T value) {
        set(key, value);
    }

    // The names other callers use for the getters and setters above.
    public static SharedPreferences getDefaultPreferences() { return getPreferences(); }
    public static int getIntValue(String key, int defValue) { return getInt(key, defValue); }
    public static long getLongValue(String key, long defValue) { return getLong(key, defValue); }
    public static void setIntValue(String key, int value) { putInt(key, value); }
    public static void setLongValue(String key, long value) { putLong(key, value); }
    public static int getIntValueSharedByKey(String key, int defValue) { return getInt(key, defValue); }
    public static boolean getBoolValueSharedByKey(String key, boolean defValue) { return getBoolean(key, defValue); }
    public static String getStringValueSharedByKey(String key, String defValue) { return getString(key, defValue); }
    public static void saveInt(String key, int value) { putInt(key, value); }
    public static void saveBool(String key, boolean value) { putBoolean(key, value); }

    /** Adds one to the int stored under key (0 when absent). */
    public static void increment(String key) { putInt(key, getInt(key, 0) + 1); }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * The key is removed whatever its type; getters then return their default.
     */
    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
