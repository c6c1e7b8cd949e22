package com.brabevel;

/**
 * Outcome of a permission request made through PermissionCallbackNotifier.
 */
public abstract class PermissionResultCallback {
    public abstract void onPass();

    public abstract void onFail();
}
