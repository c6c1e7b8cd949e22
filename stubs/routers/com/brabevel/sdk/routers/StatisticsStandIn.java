// Stand-in for a statistics network (a plugin that the build ships in com.brabevel.sdk.routers):
// it keeps the calls it receives, so that a run can read them.
package com.brabevel.sdk.routers;

import android.app.Activity;
import android.os.Bundle;

import com.brabevel.sdk.base.MWStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatisticsStandIn implements MWStatistics {
    public static final List<String> calls = new ArrayList<>();

    public void registered(String loginWay) { calls.add("registered " + loginWay); }
    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount) { calls.add("pay " + goodsId); }
    public void creatingRole(String roleName) { calls.add("creatingRole " + roleName); }
    public void levelLog(int level) { calls.add("levelLog " + level); }
    public void action(String eventName, HashMap<String, Object> map) { calls.add("action " + eventName); }
    public void exitGame() { calls.add("exitGame"); }
    public void onCreate(Activity activity, Bundle savedInstanceState) { calls.add("onCreate"); }
    public void onStart(Activity activity) { calls.add("onStart"); }
    public void onReStart(Activity activity) { calls.add("onReStart"); }
    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onPause(Activity activity) { calls.add("onPause"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy(Activity activity) { calls.add("onDestroy"); }
}
