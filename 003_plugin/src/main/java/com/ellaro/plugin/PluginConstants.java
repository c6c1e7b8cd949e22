/*
 * Holds the plugin SDK's version code and version name as mutable static fields.
 */
package com.ellaro.plugin;

public class PluginConstants {

    public static int SDK_VERSION_CODE = 101;
    public static String SDK_VERSION_NAME = "1.0.1";
}
