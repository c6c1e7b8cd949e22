/*
 * Registration requests for a random account or a chosen account and password, answered through a
 * ConfigListener.
 */
package com.brabevel;

public interface ConfigLoader {
    void loadRandomRegistration(ConfigListener configListener);
    void registerNormal(String account, String password, ConfigListener configListener);
}
