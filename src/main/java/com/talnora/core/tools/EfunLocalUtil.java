/*
 * Reads a device id that is kept once found, and the app's version from the package manager,
 * giving "" rather than null when a version is unknown.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

import java.util.UUID;

/**
 * Device and app values.
 */
public class EfunLocalUtil {

    /**
     * The device id: ANDROID_ID, or else a random id made once and kept in "Efun.db".
     */
    public static String getEfunUUid(Context context) {
        // A kept id wins, so the first value found stays fixed for later calls even if ANDROID_ID
        // changes.
        String id = EfunDatabase.getSimpleString(context, "Efun.db", "efun_uuid");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Falls back to a random UUID when ANDROID_ID is empty, so the result is never empty.
            id = UUID.randomUUID().toString();
        }
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_uuid", id);
        return id;
    }

    /**
     * The app's version code as text, "" when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // e.g. version code 12 gives "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record of this app itself.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and turned into null so both version getters answer "".
            EfunLogUtil.logE("package info: " + e.getMessage());
            return null;
        }
    }
}
