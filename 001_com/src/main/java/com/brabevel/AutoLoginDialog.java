/*
 * Auto-login dialog: it shows the saved account and counts down four seconds, then logs in with
 * the saved token through SdkRequestDispatcher and closes. Tapping switch account cancels the
 * countdown and opens the login box instead. The dialog is its own LoginBoxListener. On success it
 * refreshes the SDK's cached user data, shows the float window and may show an after-login popup.
 * On failure it reopens the login box, first clearing the saved token and account for a few codes.
 * Views are bound in onCreate, and onStart, which starts the timer, depends on them.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class AutoLoginDialog extends BaseDialog2 implements View.OnClickListener, LoginBoxListener {
    public TextView switchAccountText;
    public TextView countdownText;
    public Activity activity;
    public TextView userNameText;
    public CountDownTimer countDownTimer;
    public AccountApi accountApi;

    public AutoLoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Every dismissal, including the one after the countdown and the one after a
            // successful login, resets the SDK's login status to false; errors while closing are
            // only printed.
            BrabeVelSDK.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        userNameText = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "tv_automatic_user_name"));
        countdownText = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "tv_countdown"));
        switchAccountText = this.findViewById(MappingDerUtil.getResource(this.activity, "id",
                "tv_switch_account"));
        switchAccountText.setOnClickListener(this);

    }

    public final void initAccountApi(){
        accountApi = new SdkRequestDispatcher(activity);
    }

    @Override
    public void onClick(View v) {
        // Only the switch-account text is registered with this listener, so any click means
        // switching; cancelling first keeps onFinish from starting a token login behind the login
        // box.
        countDownTimer.cancel();
        dismiss();
        BrabeVelSDK.getInstance().loginBox();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MappingDerUtil.getResource(this.activity, "layout",
                "automatic_login_layout"));
        // Back and outside taps cannot close the dialog, so it ends only through the countdown,
        // the switch button or a login result.
        this.setCancelable(false);
        initViews();
        initAccountApi();
    }

    @Override
    public void onStart() {
        super.onStart();
        userNameText.setText("账号：" + TokenStore.getAccount());
        countDownTimer = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated: with 2600 ms left the text reads 2s.
                String text = String.valueOf((int) (millisUntilFinished / 1000));
                countdownText.setText(text + "s");
            }

            @Override
            public void onFinish() {
                accountApi = new SdkRequestDispatcher(activity);
                accountApi.loginWithToken(TokenStore.getToken(),AutoLoginDialog.this);
                AutoLoginDialog.this.dismiss();
            }
        };
        countDownTimer.start();

    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginCallBack loginCallBack = BrabeVelSDK.getInstance().loginCallBack;
    }

    @Override
    public void onLoginSuccess(UserDataBean userData) {
        BrabeVelSDK.getInstance().modifyCacheInformation(userData);
        BrabeVelSDK.getInstance().loginOauthToken(userData);
        dismiss();
        BrabeVelSDK.getInstance().showFloatWindows();
        if(BrabeVelSDK.getInstance().popupConfigBean!=null&&BrabeVelSDK.getInstance().popupConfigBean.getAfter_login()!=null){
            BrabeVelSDK.getInstance().checkPopup("after_login",BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(),null);
        }
    }

    @Override
    public void onLoginError(int code) {
        // 这些错误码下清除保存的 token 和账号
        if (code == 1101 || code == 1102 || code == 1103) {
            TokenStore.setToken("");
            TokenStore.setAccount("");
        }
        BrabeVelSDK.getInstance().loginBox();
    }
}
