package com.brabevel.yysdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by type and name in the app's package (0 when there is none).
 */
public class MappingDerUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
