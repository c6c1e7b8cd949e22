package com.brabevel;

public interface ConfigLoader {
    void loadConfig(ConfigListener configListener);
    void loadConfigWithKey(String str, String str2, ConfigListener configListener);
}
