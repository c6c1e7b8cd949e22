package com.brabevel.other.sdk;

import com.ellaro.lib.application.SDKGYLNApplication;

/**
 * Empty subclass; all application behaviour comes from SDKGYLNApplication.
 */
public class PluginApplication extends SDKGYLNApplication {

}
