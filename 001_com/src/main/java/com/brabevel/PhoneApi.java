package com.brabevel;

import java.util.ArrayList;

/**
 * Game configuration, heartbeat and popup requests of SdkApiClient; each answers a
 * UserDataCallback.
 */
public interface PhoneApi {
    void loadGameConfiguration(UserDataCallback observer);

    void sendHeartbeat(String token, UserDataCallback observer);

    void fetchPopupConfig(String type, ArrayList<String> popupIDs, UserDataCallback callback);
}
