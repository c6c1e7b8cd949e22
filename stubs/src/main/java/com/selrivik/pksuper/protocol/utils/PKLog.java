// Stand-in for the PK host SDK: its log, written to Android's log.
package com.selrivik.pksuper.protocol.utils;

import android.util.Log;

public class PKLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
