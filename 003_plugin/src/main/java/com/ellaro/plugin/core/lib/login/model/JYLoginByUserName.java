/*
 * Builds the username-and-password page of the login dialog and sends its login. A click on the
 * login button posts both fields through HttpUtils.post. A refused answer writes the server's msg
 * into the page's message view and leaves the dialog as it is. An accepted one stores login type
 * 2, using the dialog's context, and posts a UserLogin event carrying user_id and token.
 */
package com.ellaro.plugin.core.lib.login.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.constant.ApiConstant;
import com.ellaro.plugin.core.lib.utils.HttpUtils;
import com.ellaro.plugin.core.lib.utils.SharedPreferencesUtils;
import com.ellaro.plugin.libs.event.bean.UserLogin;
import com.ellaro.plugin.libs.framework.fragment.YTSFragment;
import com.ellaro.plugin.windows.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The login dialog's username page: account and password against GYLN_USER_LOGIN. A refused
 * login shows the server's message on the page.
 */
public class JYLoginByUserName extends YTSFragment {

    private final BaseDialog dialog;

    public JYLoginByUserName(BaseDialog dialog, TextView phoneLogin, TextView usernameLogin,
                             JYLoginByPhone loginByPhone, JYLoginByUserName loginByUserName) {
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because YTSFragment.attach adds the returned view to the container
        // itself; with true, inflate would return the container instead of the page.
        View view = inflater.inflate(R.layout.gyln_page_login_username, container, false);
        final EditText account = view.findViewById(R.id.gyln_et_account);
        final EditText password = view.findViewById(R.id.gyln_et_password);
        final TextView message = view.findViewById(R.id.gyln_tv_message);
        view.findViewById(R.id.gyln_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so each click sends what is typed then; empty
                // fields go as empty strings.
                Map<String, String> params = new HashMap<>();
                params.put("username", account.getText().toString());
                params.put("password", password.getText().toString());
                HttpUtils.post(ApiConstant.GYLN_USER_LOGIN, params, (code, msg, data) -> {
                    // Any code but 1 counts as a refusal, including HttpUtils' -1 for a failed
                    // request.
                    if (code != 1) {
                        message.setText(msg);
                        return;
                    }
                    SharedPreferencesUtils.getInstance().setLastLoginType(dialog.getContext(), 2);
                    EventBus.getDefault().post(new UserLogin(data.get("user_id").getAsString(), data.get("token").getAsString()));
                });
            }
        });
        return view;
    }
}
