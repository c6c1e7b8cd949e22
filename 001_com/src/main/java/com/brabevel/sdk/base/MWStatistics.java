package com.brabevel.sdk.base;

import java.util.HashMap;

/**
 * A statistics plugin (an analytics network): it receives the game's events; the application and
 * lifecycle calls do nothing unless the plugin needs them.
 */
public interface MWStatistics extends MWLifecycle {

    void registered(String loginWay);

    void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount);

    void creatingRole(String roleName);

    void levelLog(int level);

    void action(String eventName, HashMap<String, Object> map);

    void exitGame();
}
