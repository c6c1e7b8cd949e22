// Stand-in for the X3D engine (host of the game): the expansion file (OBB) setting, read from the
// manifest's meta-data "x3d_open_obb" (off when absent), and the path where Android keeps the file.
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

public class obbHelper {

    public static boolean IsOpenObb(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean("x3d_open_obb", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** main.VERSION_CODE.PACKAGE.obb in the app's OBB folder; null when either is unknown. */
    public static String GetObbPath(Activity activity) {
        File dir = activity.getObbDir();
        if (dir == null) {
            return null;
        }
        try {
            long versionCode = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            return new File(dir, "main." + versionCode + "." + activity.getPackageName() + ".obb").getPath();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
