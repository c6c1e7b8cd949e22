/*
 * Keeps the SDK's saved values in one private SharedPreferences file, which init opens from the
 * application context. init must run first. Until then every getter answers an empty string or
 * false, and every setter writes nothing. The account list is stored as one JSON string of a
 * LinkedHashMap, read whole and written whole on each change.
 */
package com.brabevel;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * What the SDK keeps on the device: the login token, the account and user name, the accounts that
 * logged in (oldest first), the order being paid and whether the protocol was agreed.
 */
public class TokenStore {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("brabevel_sdk", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string.
     */
    private static String get(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    private static void put(String key, String value) {
        if (preferences != null) {
            // apply writes to disk in the background, but the new value can be read back at once.
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getToken() {
        return get("token");
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static String getAccount() {
        return get("account");
    }

    public static void setAccount(String account) {
        put("account", account);
    }

    public static String getUserName() {
        return get("user_name");
    }

    public static void setUserName(String userName) {
        put("user_name", userName);
    }

    public static LinkedHashMap<String, AccountDataBean> getAccounts() {
        // Gson reads an empty string as null, so on a first run with no saved accounts this
        // returns a new empty map.
        LinkedHashMap<String, AccountDataBean> accounts = new Gson().fromJson(get("accounts"),
                new TypeToken<LinkedHashMap<String, AccountDataBean>>() {}.getType());
        return accounts == null ? new LinkedHashMap<>() : accounts;
    }

    /**
     * Keeps the account as the newest one.
     */
    public static void saveAccount(String account, AccountDataBean bean) {
        LinkedHashMap<String, AccountDataBean> accounts = getAccounts();
        // The account is removed before put so that an account already saved moves to the end; put
        // alone would keep its old place in a LinkedHashMap. For example, saving B into [A, B, C]
        // gives [A, C, B].
        accounts.remove(account);
        accounts.put(account, bean);
        put("accounts", new Gson().toJson(accounts));
    }

    public static void remove(String account) {
        LinkedHashMap<String, AccountDataBean> accounts = getAccounts();
        accounts.remove(account);
        put("accounts", new Gson().toJson(accounts));
    }

    public static void cacheOrderId(String orderId) {
        put("order_id", orderId);
    }

    public static String getOrderId() {
        return get("order_id");
    }

    public static Boolean getProtocolStatus() {
        return preferences != null && preferences.getBoolean("protocol", false);
    }

    public static void setProtocolStatus(boolean status) {
        if (preferences != null) {
            preferences.edit().putBoolean("protocol", status).apply();
        }
    }
}
