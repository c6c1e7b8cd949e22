package com.brabevel.yysdk.callback;

/**
 * The GM store's listener, handed to the channel with openGMStore; no member is called yet.
 */
public interface IGmTopupCallback {
}
