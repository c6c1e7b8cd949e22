/*
 * Keeps the channel plugins registered through PluginFactory in a list on one shared instance. It
 * passes each login, pay, role, store and activity call on through plugins(). On every call,
 * plugins() picks the target: BrabeVelChannel alone while the list is empty, otherwise every
 * registered channel in the order added, without BrabeVelChannel. Adding a channel at any time
 * therefore moves later calls away from the SDK's own channel.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.sdk.base.MWChannels;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the channel plugins and passes each call on to them. With none registered the SDK's own
 * channel, BrabeVelChannel, takes the calls.
 */
public class YYChannels extends YYPlugins<MWChannels> {

    private static final YYChannels yyChannels = new YYChannels();

    /**
     * Filled by addYyChannels and never cleared, so once a channel is added, the SDK's own channel
     * no longer gets calls.
     */
    private final List<MWChannels> channels = new ArrayList<>();

    public static YYChannels getInstance() {
        return yyChannels;
    }

    public void addYyChannels(MWChannels channel) {
        channels.add(channel);
    }

    /** True while no other channel is registered, so BrabeVelChannel is the channel. */
    public boolean isBrabeVelSDK() {
        return channels.isEmpty();
    }

    @Override
    List<MWChannels> plugins() {
        // A new one-element list is built on each call, so the check follows registrations made
        // after startup. For example, with no channel registered, login goes to BrabeVelChannel;
        // once one channel is added, the next login goes only to that channel.
        return isBrabeVelSDK() ? Collections.singletonList(BrabeVelChannel.getInstance()) : channels;
    }

    /**
     * While no channel is registered, the activity callbacks reach BrabeVelChannel too.
     */
    public void onNewIntent(Intent data) {
        for (MWChannels channel : plugins()) channel.onNewIntent(data);
    }

    public void onSaveInstanceState(Bundle outState) {
        for (MWChannels channel : plugins()) channel.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (MWChannels channel : plugins()) channel.onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (MWChannels channel : plugins()) channel.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MWChannels channel : plugins()) channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (MWChannels channel : plugins()) channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With two channels registered, both run login with the same callback, which may then be
     * answered twice.
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        for (MWChannels channel : plugins()) channel.login(activity, loginCallBack);
    }

    /**
     * As with login, every channel in plugins() gets the order and the same payStatusCallBack.
     */
    public void pay(String order, String price, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        for (MWChannels channel : plugins()) channel.pay(order, price, goodsId, goodsName, roleId, roleName, serverId, serverName, roleLevel, extendParams, userDataBean, payStatusCallBack);
    }

    public void switchAccountLogin() {
        for (MWChannels channel : plugins()) channel.switchAccountLogin();
    }

    public void creatingRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel, String orientation) {
        for (MWChannels channel : plugins()) channel.creatingRole(roleId, roleName, gameServerId, gameserverName, roleLevel, orientation);
    }

    public void loginRole(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        for (MWChannels channel : plugins()) channel.loginRole(roleId, roleName, gameServerId, gameserverName, roleLevel);
    }

    public void levelLog(String roleId, String roleName, String gameServerId, String gameserverName, int roleLevel) {
        for (MWChannels channel : plugins()) channel.levelLog(roleId, roleName, gameServerId, gameserverName, roleLevel);
    }

    /** The first channel's number. */
    public String sdkChannelNumber() {
        // get(0) never fails, because plugins() holds BrabeVelChannel when no channel is
        // registered. With several channels, only the number of the first one added is answered.
        return plugins().get(0).sdkChannelNumber();
    }

    /**
     * Each channel gets the same exit callback. A channel left at the default answers nothing, so
     * the callback may never be called.
     */
    public void exitGame(ExitCallBack exitCallBack) {
        for (MWChannels channel : plugins()) channel.exitGame(exitCallBack);
    }

    public void serverCanEnter(String gameServerId, String gameserverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        for (MWChannels channel : plugins()) channel.serverCanEnter(gameServerId, gameserverName, serverCanEnterCallBack);
    }

    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback topupCallback) {
        for (MWChannels channel : plugins()) channel.openGMStore(functionType, activity, topupCallback);
    }

    /**
     * Hands the protocol agreement on to every channel in plugins(); the default implementation
     * does nothing with it.
     */
    public void agreementStatus(boolean isPass) {
        for (MWChannels channel : plugins()) channel.agreementStatus(isPass);
    }
}
