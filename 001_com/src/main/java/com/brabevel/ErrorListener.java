package com.brabevel;

/**
 * Error side of every request: the server's code (or -1), the request code, and the message to
 * show.
 */
public interface ErrorListener {
    void onFailure(int code, int requestCode, String message);
}
