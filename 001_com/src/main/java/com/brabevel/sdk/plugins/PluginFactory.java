package com.brabevel.sdk.plugins;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.MWStatistics;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Creates the plugins of one type (MWChannels, MWStatistics or MWADs) from a set of class names
 * and hands each to the facade of that type; a class is registered once.
 */
public class PluginFactory {

    private static final Set<String> registered = new HashSet<>();

    public static void registerPlugin(Class<?> type, Set<String> classNames) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Sorted, so the plugins are registered in the same order on every run.
        for (String className : new TreeSet<>(classNames)) {
            Class<?> clazz = Class.forName(className);
            if (!type.isAssignableFrom(clazz) || !registered.add(type.getName() + "/" + className)) {
                continue;
            }
            Object plugin = clazz.newInstance();
            if (type == MWChannels.class) {
                YYChannels.getInstance().addYyChannels((MWChannels) plugin);
            } else if (type == MWStatistics.class) {
                YYStatistics.getInstance().addYyStatistics((MWStatistics) plugin);
            } else if (type == MWADs.class) {
                YYADs.getInstance().addYyADs((MWADs) plugin);
            }
        }
    }
}
