package com.brabevel;

/**
 * Receives a message to show the user.
 */
public interface MessageCallback {
    void onMessage(String message);
}
