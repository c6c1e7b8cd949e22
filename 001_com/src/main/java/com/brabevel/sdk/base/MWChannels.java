/*
 * Declares what a channel plugin must implement, login and pay. Every other call defaults to doing
 * nothing, so a channel overrides only the role, server, store and activity callbacks it needs.
 * YYChannels passes each of its calls on to the registered channels through these methods.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

/**
 * A channel plugin (a login and pay provider). Login and pay are its own; every other call does
 * nothing unless the channel needs it.
 */
public interface MWChannels extends MWLifecycle {

    void login(Activity activity, LoginCallBack loginCallBack);

    /**
     * Takes the order id, price, goods, role and server of an order that already exists, plus the
     * user's data, and reports through payStatusCallBack.
     */
    void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack);

    default void switchAccountLogin() {}

    default void exitGame(ExitCallBack exitCallBack) {}

    default void creatingRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel, String orientation) {}

    default void loginRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {}

    default void levelLog(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {}

    /**
     * Answers an empty string unless the channel overrides it; YYChannels reads it only from its
     * first channel.
     */
    default String sdkChannelNumber() {
        return "";
    }

    default void serverCanEnter(String gameServerId, String gameserverName, ServerCanEnterCallBack serverCanEnterCallBack) {}

    default void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback topupCallback) {}

    default void agreementStatus(boolean isPass) {}

    /**
     * These are the activity callbacks beyond MWLifecycle's, and YYChannels hands each of them on.
     */
    default void onNewIntent(Intent data) {}

    default void onSaveInstanceState(Bundle outState) {}

    default void onRestoreInstanceState(Bundle savedInstanceState) {}

    default void onConfigurationChanged(Configuration newConfig) {}

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
