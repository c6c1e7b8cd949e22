// Stand-in for the X3D engine (host of the game): holds the game's channel SDK and keeps the
// login results and logouts the game reports, so that a run can read them.
package com.obvifen.x3dgame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformHelper {
    private static IQdSDKAbstract sdk;
    private static final List<String> loginResults = new ArrayList<>();
    private static int logoutCount;

    public static void init(IQdSDKAbstract platformSdk, Activity gameActivity) {
        sdk = platformSdk;
    }

    public static IQdSDKAbstract getSdk() {
        return sdk;
    }

    /** Each result is kept as "status|uid|name|msg|[authInfo...]". */
    public static void loginResult(int status, String uid, String name, String msg, String[] authInfo) {
        loginResults.add(status + "|" + uid + "|" + name + "|" + msg + "|" + Arrays.toString(authInfo));
    }

    public static List<String> getLoginResults() {
        return loginResults;
    }

    public static void logoutCallback() {
        logoutCount++;
    }

    public static int getLogoutCount() {
        return logoutCount;
    }
}
