package com.brabevel;

import java.util.ArrayList;

/**
 * All three methods deliver through a ResponseListener.
 */
public interface DataCallback {

    void onData(ResponseListener listener);

    void loadConfiguration(String key, ResponseListener listener);

    void loadConfigurationList(String selectKey, ArrayList<String> selectMap, ResponseListener listener);
}
