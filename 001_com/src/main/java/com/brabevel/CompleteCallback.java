package com.brabevel;

/**
 * Told when a page of the account dialog has finished its work.
 */
public interface CompleteCallback {
    void onComplete();
}
