/*
 * Blocking dialog shown for a heartbeat result carried in a UserDataBean. Its message text comes
 * from that bean, and code 1027 shows a real-name button while any other code shows a quit button.
 * The real-name button opens a CommonDialog for anti-addiction and closes this dialog once that
 * reports completion; the quit button finishes the activity and ends the process. onCreate sets
 * the layout, then binds the views, then fills them, because initDialog uses the views and creates
 * the CommonDialog that onClick needs.
 */
package com.brabevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class HeartbeatDialog extends BaseDialog2 implements View.OnClickListener {


    public final Activity activity;
    public RelativeLayout realNameLayout;
    public RelativeLayout quitGameLayout;
    public TextView messageText;
    public UserDataBean userData;
    public CommonDialog commonDialog;

    public HeartbeatDialog(Activity activity, int themeResId, UserDataBean userData) {
        super(activity, themeResId);
        this.activity = activity;
        this.userData = userData;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MappingDerUtil.getResource(activity,"layout","heartbeat_event_enforcement_layout"));
        // Not cancelable, so the player has to take one of the two offered actions.
        this.setCancelable(false);
        initViews();
        initDialog();
    }
    public final void initViews() {
        messageText = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "tv_heartbeat_event_message"));
        realNameLayout = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "rl_heartbeat_event_real_name_layout"));
        quitGameLayout = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "rl_heartbeat_event_quit_game_layout"));

        this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "btn_heartbeat_event_real_name")).setOnClickListener(this);
        this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "btn_heartbeat_event_quit_game")).setOnClickListener(this);


    }
    public final void initDialog() {
        // Both buttons are wired in initViews; which one the player can reach depends only on
        // which layout is made visible here.
        if (userData.getCode() == 1027) {
            realNameLayout.setVisibility(View.VISIBLE);
            quitGameLayout.setVisibility(View.GONE);
            // Closes an already showing mandatory real-name dialog so the two do not stack.
            // mandatoryRealNameDialog must be non-null here.
            if (BrabeVelSDK.getInstance().mandatoryRealNameDialog.isShowing()) {
                BrabeVelSDK.getInstance().mandatoryRealNameDialog.dismiss();
            }

        } else {

            realNameLayout.setVisibility(View.GONE);
            quitGameLayout.setVisibility(View.VISIBLE);
        }
        messageText.setText(userData.getMessage());
        commonDialog = new CommonDialog(this.activity, this.activity, MappingDerUtil.getResource(
                this.activity, "style", "common_dialog"));
    }
    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name at runtime rather than used as constants, so the
        // clicked id is matched with if-else comparisons; a click on any other view does nothing.
        int id = v.getId();
        if (id == MappingDerUtil.getResource(this.activity, "id",
                "btn_heartbeat_event_real_name")) {
            commonDialog.showDialog(0, "antiAddiction", new CompleteCallback() {
                @Override
                public void onComplete() {
                    HeartbeatDialog.this.dismiss();
                }
            });
        } else if (id == MappingDerUtil.getResource(this.activity, "id",
                "btn_heartbeat_event_quit_game")) {
            activity.finish();
            // System.exit stops the whole process right after the activity is asked to finish, so
            // nothing after this runs.
            System.exit(0);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
    }
    @Override
    public void show() {
        super.show();
    }
}
