package com.brabevel;

/**
 * Listener of the SDK's lists and windows: an item was clicked, or the window was closed.
 */
public interface ListenerCallback {
    default void onItemClick(int position) {
    }

    default void onClose() {
    }
}
