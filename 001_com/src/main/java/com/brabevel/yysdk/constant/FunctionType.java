package com.brabevel.yysdk.constant;

/**
 * The GM store's function, handed to the channel with openGMStore; no value is used yet.
 */
public enum FunctionType {
}
