/*
 * Keeps one process-wide list of statistics plugins and reports the game's events to each plugin,
 * in the order the plugins were added. The lifecycle calls inherited from YYPlugins loop over the
 * same list through plugins().
 */
package com.brabevel.sdk.plugins;

import com.brabevel.sdk.base.MWStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the statistics plugins and passes each call on to all of them.
 */
public class YYStatistics extends YYPlugins<MWStatistics> {

    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * list.
     */
    private static final YYStatistics yyStatistics = new YYStatistics();

    private final List<MWStatistics> statistics = new ArrayList<>();

    public static YYStatistics getInstance() {
        return yyStatistics;
    }

    /**
     * Nothing stops duplicates, so a plugin added twice receives every call twice.
     */
    public void addYyStatistics(MWStatistics plugin) {
        statistics.add(plugin);
    }

    @Override
    List<MWStatistics> plugins() {
        return statistics;
    }

    public void registered(String loginWay) {
        for (MWStatistics plugin : statistics) plugin.registered(loginWay);
    }

    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) {
        for (MWStatistics plugin : statistics) plugin.pay(goodsName, goodsId, payChannel, isSuccess, amount);
    }

    public void creatingRole(String roleName) {
        for (MWStatistics plugin : statistics) plugin.creatingRole(roleName);
    }

    public void levelLog(int level) {
        for (MWStatistics plugin : statistics) plugin.levelLog(level);
    }

    /**
     * Every plugin gets the same map instance, so a change one plugin makes is seen by the plugins
     * after it.
     */
    public void action(String eventName, HashMap<String, Object> map) {
        for (MWStatistics plugin : statistics) plugin.action(eventName, map);
    }

    public void exitGame() {
        for (MWStatistics plugin : statistics) plugin.exitGame();
    }
}
