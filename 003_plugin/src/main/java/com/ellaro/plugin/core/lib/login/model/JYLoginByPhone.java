/*
 * Builds the phone page and wires its two buttons to HTTP requests. A successful phone login posts
 * UserRegister or UserLogin on EventBus. SDKGYLNManager subscribes to both and answers the pending
 * login once. The views are set only in onCreateView, which is why resetNormalShow first checks
 * isAdded.
 */
package com.ellaro.plugin.core.lib.login.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.ellaro.plugin.core.lib.utils.HttpUtils;
import com.ellaro.plugin.core.lib.utils.SharedPreferencesUtils;
import com.ellaro.plugin.libs.event.bean.UserLogin;
import com.ellaro.plugin.libs.event.bean.UserRegister;
import com.ellaro.plugin.libs.framework.fragment.YTSFragment;
import com.ellaro.plugin.windows.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The login dialog's phone page: asks for a code (GYLN_SEND_SMS), then logs in with phone and code
 * (GYLN_LOGIN_PHONE), which registers a phone the server does not know yet.
 */
public class JYLoginByPhone extends YTSFragment {

    private final BaseDialog dialog;
    private EditText phone;
    private EditText code;
    private Button sendCode;
    private TextView message;

    /**
     * Keeps only the dialog, whose context is used to store the last login type.
     */
    public JYLoginByPhone(BaseDialog dialog, TextView phoneLogin, TextView usernameLogin,
                          JYLoginByPhone loginByPhone, JYLoginByUserName loginByUserName) {
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gyln_page_login_phone, container, false);
        phone = view.findViewById(R.id.gyln_et_phone);
        code = view.findViewById(R.id.gyln_et_code);
        sendCode = view.findViewById(R.id.gyln_btn_send_code);
        message = view.findViewById(R.id.gyln_tv_phone_message);
        // The reply's message is shown whether or not it succeeded. On success the button is
        // disabled, so a second code cannot be requested until resetNormalShow enables it again.
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone.getText().toString());
                HttpUtils.post(ApiConstant.GYLN_SEND_SMS, params, (result, msg, data) -> {
                    message.setText(msg);
                    if (result == 1) {
                        sendCode.setEnabled(false);
                        sendCode.setText(R.string.gyln_code_sent);
                    }
                });
            }
        });
        view.findViewById(R.id.gyln_btn_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone.getText().toString());
                params.put("code", code.getText().toString());
                HttpUtils.post(ApiConstant.GYLN_LOGIN_PHONE, params, (result, msg, data) -> {
                    // On failure the page stays as it is and shows the server's message, so the
                    // player can correct the phone or code.
                    if (result != 1) {
                        message.setText(msg);
                        return;
                    }
                    // Saves 1 as the last login type before the event is posted, so it is already
                    // stored when the login is answered.
                    SharedPreferencesUtils.getInstance().setLastLoginType(dialog.getContext(), 1);
                    String userId = data.get("user_id").getAsString();
                    String token = data.get("token").getAsString();
                    // When is_new is 1 the server has just created the account, so UserRegister is
                    // posted; any other value posts UserLogin. SDKGYLNManager treats both the
                    // same.
                    EventBus.getDefault().post(data.get("is_new").getAsInt() == 1
                            ? new UserRegister(userId, token) : new UserLogin(userId, token));
                });
            }
        });
        return view;
    }

    /**
     * Back to the page's first state: fields and message empty, the code can be asked for again.
     * A page not shown yet has nothing to reset.
     */
    public void resetNormalShow() {
        // Before onCreateView runs, the view fields are still null.
        if (!isAdded()) {
            return;
        }
        phone.setText("");
        code.setText("");
        message.setText("");
        sendCode.setEnabled(true);
        sendCode.setText(R.string.gyln_send_code);
    }
}
