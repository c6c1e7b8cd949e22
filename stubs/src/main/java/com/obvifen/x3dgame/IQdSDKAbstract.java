// Stand-in for the X3D engine (host of the game): the channel SDK interface the engine calls;
// the game's PlatformSdk implements it.
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public abstract class IQdSDKAbstract {

    public abstract String _QdgetPlatformAppId();

    public abstract String _QdgetChannelId();

    public abstract void _Qdinit(Activity context);

    public abstract void _Qdlogin(String param1, String param2, String param3, Object param4);

    public abstract void _Qdlogout(String param);

    public abstract void _QdonActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void _QdonDestory();

    public abstract void _QdonNewIntent(Intent intent);

    public abstract void _QdonPause();

    public abstract void _QdonRestart();

    public abstract void _QdonResume();

    public abstract void _QdonStart();

    public abstract void _QdonStop();

    public abstract void _QddoSdkQuit(Runnable param);

    public abstract boolean _QdisSdkQuit();

    public abstract void _Qdexit();

    public abstract void _QdpreOpenLogin();

    public abstract void _QdopenLogin();

    public abstract void _QdopenPay(int chargeId, int amount, int price, int pid, int sid, int rid,
                                    String platformUserId, String platformUserName, String serverName, String moneyName,
                                    float exchange, String roleName, String extra,
                                    String ext1, String ext2, String ext3);

    public abstract void _QdplayAnimation();

    public abstract void _QdshowDialog(String msg, String title);

    public abstract void _QdsetUserInfo(int selectServerVal, int level, int vipLvl, String playerId, String playerName,
                                        String game_server_group_id, String game_server_group_name, int serverId, String s);

    public abstract void _QdSendStatistic(String act, String user_info);

    public abstract int _QdgetLoginState(String userId);

    public abstract void _QdOpenWebus(Map<String, Object> keyValues);

    public abstract void _QdopenUserPanel();

    public abstract String _QdgetError(String str);

    public abstract void _QdopenYYBLogin(int channeludid);

    public abstract void _QdCallSdkFuncFromLua(int funcId, String param, int bHorontal);
}
