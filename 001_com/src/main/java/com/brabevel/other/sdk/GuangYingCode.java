/*
 * Keeps the game's login and pay callbacks in one lazily created singleton, so SDK result
 * listeners can reach them without holding a reference. GuangYingSDK stores each callback here
 * before starting a login or payment, and its listeners later call back into these methods. The
 * pay methods do nothing when no pay callback is stored.
 */
package com.brabevel.other.sdk;

import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GuangYingCode {

    private static GuangYingCode instance;
    public final String CHANNEL_ID = "132";      // sdk渠道

    public final String CHANNEL_SON_ID = "166";  // 渠道子id

    private LoginCallBack loginCallBack;

    private PayStatusCallBack payStatusCallBack;

    private GuangYingCode(){}

    public static GuangYingCode getInstance(){
        if (instance == null){
            instance = new GuangYingCode();
        }
        return instance;
    }


    /**
     * Wraps the SDK's user id and auth token in a JSON object with keys uid and auth, then passes
     * its text and the two channel ids above to the stored login callback.
     */
    public void setUserLoginRet(String userId , String auth){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid" ,userId);
            jsonObject.put("auth" , auth);
            loginCallBack.loginData(CHANNEL_ID ,CHANNEL_SON_ID, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void verificationData(){
        payStatusCallBack.verificationData(0,"");
    }


    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }

    public void payFailed(){
        if (payStatusCallBack != null){
            payStatusCallBack.payFailed();
        }
    }

    public void closePay(){
        if (payStatusCallBack != null){
            payStatusCallBack.closePay();
        }
    }

    public void paySuccessful(){
        if (payStatusCallBack != null){
            payStatusCallBack.paySuccessful();
        }
    }
}
