/*
 * Gives the game one shared entry object: login, payment, reward-ad order loading and level
 * reports go to the BrabeVelSDK singleton, while uid, token, protocol status, device data and
 * signatures are read from static or singleton stores. It keeps no state of its own, so each call
 * reflects whatever those stores hold at that moment, and getUid and getToken return values only
 * after other code has filled them.
 */
package com.brabevel.yysdk;

import android.app.Activity;

import com.brabevel.SignUtil;
import com.brabevel.TokenStore;
import com.brabevel.UserInfo;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import java.util.HashMap;
import java.util.SortedMap;

/**
 * Facade the game calls; each method only forwards to BrabeVelSDK, UserInfo, TokenStore, XDataBean
 * or SignUtil.
 */
public class BrabeVelChannel implements MWChannels {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final BrabeVelChannel brabeVelChannel = new BrabeVelChannel();

    private BrabeVelChannel() {}

    //整个工程中获取唯一对象的方法
    public static BrabeVelChannel getInstance() {
        return brabeVelChannel;

    }
    public void login(Activity activity, LoginCallBack loginCallBack) {

        BrabeVelSDK.getInstance().login(activity,loginCallBack);
    }


    public void pay(
            String order, String price, String goodsId, String goodsName,
            String roleId, String roleName, String serverId,
            String serverName, int roleLevel, String extendParams,UserDataBean userDataBean,PayStatusCallBack payStatusCallBack
    ) {
        BrabeVelSDK.getInstance().pay( order,  price,  goodsId,
                 goodsName, roleId,  roleName,
                 serverId, serverName,  roleLevel,extendParams,userDataBean,payStatusCallBack);
    }
    public void loadADOrder(ADDataCallBack adDataCallBack) {
        BrabeVelSDK.getInstance().loadRewardVideoAdOrder(adDataCallBack);

    }

    /** A level reached: the level popups of the configuration are checked. */
    @Override
    public void levelLog(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        // Only roleLevel is passed on; the role, name and server arguments are ignored here.
        BrabeVelSDK.getInstance().levelPopup(roleLevel);
    }


    //获取uid
    public String getUid() {
        return  UserInfo.uId;
    }

    //获取Token
    public String getToken() {
        return  TokenStore.getToken();
    }

    //返回所有设备，用户和游戏信息
    public HashMap<String,Object> getMsgData() {
        // XDataBean builds a new map on each call, so the caller may change the result without
        // touching the shared data.
        return XDataBean.getInstance().getHashMap();
    }
    //返回签名内容
    public String getMsg(SortedMap<String, Object> parm) {
       return SignUtil.sign(parm);
    }
    public  Boolean getprotocolStatu(){
        return TokenStore.getProtocolStatus();

    }

    public void agreement(){
        BrabeVelSDK.getInstance().agreementDialog(true);
    }


    public  void  protocolStatus(boolean protocolStatus) {
        // The status is stored before agreementNotice runs, so anything that reads TokenStore
        // during the notice sees the new value.
        TokenStore.setProtocolStatus(protocolStatus);
        BrabeVelSDK.getInstance().agreementNotice();
    }

}
