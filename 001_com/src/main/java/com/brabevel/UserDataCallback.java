/*
 * Receives game config and popup config results as UserDataBean; the heartbeat hook defaults to
 * doing nothing.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface UserDataCallback extends ErrorListener {

    default void onHeartbeat(UserDataBean userData){

    }

    void onGameConfigLoaded(UserDataBean userData);
    void onPopupConfig(UserDataBean userData);
}
