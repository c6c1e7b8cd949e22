package com.brabevel;

import java.util.ArrayList;

/**
 * All three methods deliver through a ResponseListener.
 */
public interface DataCallback {

    void onData(ResponseListener listener);

    void onDataWithKey(String key, ResponseListener listener);

    void onDataList(String selectKey, ArrayList<String> selectMap, ResponseListener listener);
}
