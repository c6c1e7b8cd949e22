package com.ellaro.lib.listener;

/**
 * The entry's name for the plugin's init listener: one listener, handed on to ApiConstant.initAPI.
 */
public interface OnInitListener extends com.ellaro.plugin.core.lib.listener.OnInitListener {
}
