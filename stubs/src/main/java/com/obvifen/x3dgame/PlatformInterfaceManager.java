// Stand-in for the X3D engine (host of the game): the bridge to the game's scripts; it keeps each
// script call ("function:param") so that a run can read them.
package com.obvifen.x3dgame;

import java.util.ArrayList;
import java.util.List;

public class PlatformInterfaceManager {
    private static final PlatformInterfaceManager INSTANCE = new PlatformInterfaceManager();

    private final List<String> scriptCalls = new ArrayList<>();

    public static PlatformInterfaceManager Instance() {
        return INSTANCE;
    }

    public void CallScriptFunc(String funcName, String param) {
        scriptCalls.add(funcName + ":" + param);
    }

    public List<String> getScriptCalls() {
        return scriptCalls;
    }
}
