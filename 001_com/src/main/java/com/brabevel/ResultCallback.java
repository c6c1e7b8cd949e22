/*
 * Declares one request, loading the game report, answered through a ResultListener.
 */
package com.brabevel;

public interface ResultCallback {
    void loadGameReport(ResultListener listener);
}
