/*
 * Reads and writes string values by key in one private preferences file that every caller shares,
 * so each key, such as the agreement key, has one meaning across the whole SDK.
 */
package com.elritra.elritra.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own private SharedPreferences file, where the agreement state is kept.
 */
public class CHSharedPreferencess {
    public final static String PREFERENCES_NAME = "elritra_sdk_preferences";

    //第三个参数是没查到数据返回的默认值
    public static String getSharedPreferences(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns defValue when the key was never written, as for the agreement key before any
        // agree click.
        return sp.getString(key, defValue);
    }

    public static void setSharedPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
