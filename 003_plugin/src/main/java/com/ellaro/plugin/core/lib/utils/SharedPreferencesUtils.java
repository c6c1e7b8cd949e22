/*
 * Keeps the last login type in the private preferences file gyln_sdk; reading it gives 0 before
 * anything has been stored.
 */
package com.ellaro.plugin.core.lib.utils;

import android.content.Context;

/**
 * The SDK's stored settings: the last login type (1 phone, 2 username).
 */
public class SharedPreferencesUtils {

    private static final String NAME = "gyln_sdk";
    private static final String LAST_LOGIN_TYPE = "last_login_type";
    private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public int getLastLoginType(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(LAST_LOGIN_TYPE, 0);
    }

    public void setLastLoginType(Context context, int type) {
        // apply writes to disk asynchronously, but a later getInt in the same process already sees
        // the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(LAST_LOGIN_TYPE, type).apply();
    }
}
