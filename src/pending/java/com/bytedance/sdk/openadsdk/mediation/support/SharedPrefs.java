/*
 * Wraps an Android SharedPreferences file so that each read and write catches its own errors,
 * reports them through ErrorReporter and falls back to a default value. getInstance keeps one
 * wrapper per file name in a static map, and the instance methods act on that wrapper's prefs.
 * saveBugLog uses this to keep a bounded JSON array of log objects in a temp file.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedPrefs {
    /**
     * Null when no context was given or opening the file threw; each method then throws inside its
     * own try and returns its default.
     */
    private SharedPreferences prefs;
    private static Map<String, SharedPrefs> instances = new HashMap<>();

    private SharedPrefs(String name, Context context) {
        if (context != null) {
            try {
                // The file is opened through the application context, and the wrapper stores no
                // context of its own.
                prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 87);
            }
        }
    }

    /**
     * Appends toolObject to a JSON array kept as text under one key. At 100 or more entries the
     * object replaces index 99 instead of growing the array, so a full array of 100 keeps its
     * first 99 entries plus the newest. Stored text that cannot be parsed is reported, and the new
     * object is then not saved.
     */
    public static void saveBugLog(JSONObject toolObject) {
        try {
            String bug = SharedPrefs.getInstance("pagm_v3_temp", ContextHolder.getContext()).getString("pagm_key_v3_bug");
            JSONArray jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(bug)) {
                jsonArray = new JSONArray(bug);
            }
            if (jsonArray.length() >= 100) {
                jsonArray.put(99, toolObject);
            } else {
                jsonArray.put(toolObject);
            }
            SharedPrefs.getInstance("pagm_v3_temp", ContextHolder.getContext()).putString2("pagm_key_v3_bug", jsonArray.toString());
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 65);
        }
    }

    /**
     * Returns -1 when the key is absent or the read fails.
     */
    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    /**
     * Returns "" for an absent key; null only if the inner call itself throws.
     */
    public String getString(@NonNull String key) {
        String str = null;
        try {
            str = getString(key, "");
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 124);
        }
        return str;
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    /**
     * apply() removes the key in memory at once and writes to disk in the background.
     */
    public void remove2(@NonNull String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 365);
        }
    }

    public boolean contains(@NonNull String key) {
        boolean bool = false;
        try {
            bool = prefs.contains(key);
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 352);
        }
        return bool;
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * Unlike the other writes this uses commit(), which blocks until the file is written.
     */
    public void clear2() {
        try {
            prefs.edit().clear().commit();
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 375);
        }
    }

    public String getString(@NonNull String key, @NonNull String defValue) {
        String str = defValue;
        try {
            str = prefs.getString(key, defValue);
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 139);
        }
        return str;
    }

    public int getInt(@NonNull String key, int defValue) {
        int i = defValue;
        try {
            i = prefs.getInt(key, defValue);
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 177);
        }
        return i;
    }

    public long getLong(@NonNull String key, long defValue) {
        long l = defValue;
        try {
            l = prefs.getLong(key, defValue);
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 215);
        }
        return l;
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        boolean bool = defValue;
        try {
            bool = prefs.getBoolean(key, defValue);
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 291);
        }
        return bool;
    }

    /**
     * A null or empty name maps to the default file. A cached wrapper with null prefs is rebuilt,
     * so a call made before a context existed does not stick. A wrapper whose prefs is already
     * open is returned as is, even if a different context is passed.
     */
    public static SharedPrefs getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = "pagm_sdk_sp";
        }
        SharedPrefs sharedPrefs = instances.get(name);
        if (sharedPrefs == null || sharedPrefs.prefs == null) {
            sharedPrefs = new SharedPrefs(name, context);
            instances.put(name, sharedPrefs);
        }
        return sharedPrefs;
    }

    /**
     * Returns null when prefs could not be read.
     */
    public Map<String, ?> getAll() {
        Map map = null;
        try {
            map = prefs.getAll();
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 337);
        }
        return map;
    }

    public void setAnyDoorId(String anyDoorId) {
        putString2("any_door_id", anyDoorId);
    }

    public String getAnyDoorId() {
        // Returns null, not "", when no id has been stored.
        return getString("any_door_id", null);
    }

    /**
     * Like the other put methods it uses apply(): later reads see the value at once, and the write
     * reaches disk in the background.
     */
    public void putString2(@NonNull String key, @NonNull String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 110);
        }
    }

    public void putInt2(@NonNull String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 153);
        }
    }

    public void putLong2(@NonNull String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 191);
        }
    }

    public void putBoolean2(@NonNull String key, boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 267);
        }
    }
}
