/*
 * Static fields for the logged-in user's state, holding empty strings and 0 until they are set.
 */
package com.brabevel;

/**
 * The logged-in user's state.
 */
public class UserInfo {
    public static String uId = "";
    public static String gameId = "";
    public static String Mobile = "";
    public static int isIdCard = 0;
}
