/*
 * Declares requests for game configuration, a token heartbeat and popup configuration by type and
 * ids, answered through a ResponseListener.
 */
package com.brabevel;

import java.util.ArrayList;

public interface DataCallback {

    void loadGameConfiguration(ResponseListener listener);

    void sendHeartbeat(String token, ResponseListener listener);

    void fetchPopupConfig(String type, ArrayList<String> popupIDs, ResponseListener listener);
}
