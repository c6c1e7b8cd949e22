/*
 * Copies a reported role's zone and role fields into the key names SDKGYLN expects and hands them
 * over with setRoleInfo.
 */
package com.selrivik.channel;

import android.app.Activity;

import com.ellaro.lib.SDKGYLNManager;
import com.selrivik.pksuper.protocol.model.icallback.IPkSubmit;
import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;

import java.util.HashMap;

public class PkSubmit implements IPkSubmit {
    private Activity mActivity;

    public PkSubmit(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onSubmit(PKReportRoleInfo data) {

        HashMap<String, String> roleInfo = new HashMap<String, String>();
        // Zone id and zone name become server_id and server_name.
        roleInfo.put("server_id", data.getZone_id());
        roleInfo.put("server_name", data.getZone_name());
        roleInfo.put("role_id", data.getRole_id());
        roleInfo.put("role_name", data.getRole_name());
        roleInfo.put("role_level", data.getRole_level());
        // combat_number and role_action are fixed values, not taken from data, so every submission
        // sends "0" and "3".
        roleInfo.put("combat_number", "0");
        roleInfo.put("role_action", "3");
        SDKGYLNManager.getInstance().setRoleInfo(roleInfo);
    }
}
