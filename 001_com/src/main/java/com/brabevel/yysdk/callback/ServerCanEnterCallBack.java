package com.brabevel.yysdk.callback;

/**
 * The channel's answer to serverCanEnter; no member is called yet.
 */
public interface ServerCanEnterCallBack {
}
