/*
 * Finds resource ids in the app's own package from a type and a name through getIdentifier, and
 * fetches strings by name.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Looks resources up by name in the app package. An absent name gives id 0.
 */
public class EfunResourceUtil {

    private static int findIdByName(Context context, String name, String type) {
        // A null context or name answers 0 without a lookup, the same as an absent name.
        if (context == null || name == null) {
            return 0;
        }
        // e.g. name "efunGameCode" with type "string" finds the string resource of that name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The string of that name, or "" when there is none.
     */
    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        if (id == 0) {
            return "";
        }
        // Reached only with a found id, so getString never gets 0.
        return context.getResources().getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return findIdByName(context, name, "string");
    }

    /**
     * These id finders return 0 for a missing name; callers must check for it before use.
     */
    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findColorIdByName(Context context, String name) {
        return findIdByName(context, name, "color");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return findIdByName(context, name, "layout");
    }

    public static int findViewIdByName(Context context, String name) {
        return findIdByName(context, name, "id");
    }

    public static int findAnimIdByName(Context context, String name) {
        return findIdByName(context, name, "anim");
    }

    public static int findArrayIdByName(Context context, String name) {
        return findIdByName(context, name, "array");
    }
}
