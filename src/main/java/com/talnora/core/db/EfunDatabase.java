/*
 * Static helpers that read and write single typed values in private SharedPreferences files chosen
 * by name, so callers that pass the same name, such as the SDK settings, share one file.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store. Each file name (e.g. "Efun.db") is one SharedPreferences file.
 */
public class EfunDatabase {

    /**
     * MODE_PRIVATE keeps the file to this app; the same name always reaches the same file.
     */
    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when none is stored.
     */
    public static String getSimpleString(Context context, String file, String key) {
        return getPreferences(context, file).getString(key, "");
    }

    public static int getSimpleInteger(Context context, String file, String key) {
        // An absent key reads as 0, the same as a stored 0.
        return getPreferences(context, file).getInt(key, 0);
    }

    public static long getSimpleLong(Context context, String file, String key) {
        return getPreferences(context, file).getLong(key, 0L);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key, boolean defValue) {
        return getPreferences(context, file).getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        getPreferences(context, file).edit().putString(key, value).apply();
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        getPreferences(context, file).edit().putBoolean(key, value).apply();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        getPreferences(context, file).edit().putLong(key, value).apply();
    }

    public static void saveSimpleInteger(Context context, String file, String key, int value) {
        getPreferences(context, file).edit().putInt(key, value).apply();
    }
}
