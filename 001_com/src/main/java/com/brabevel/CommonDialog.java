/*
 * Drives one reusable dialog through several account pages. showDialog or login stores the
 * callbacks and calls open, which shows the dialog and then fills the page through showPage.
 * onClick reads both text fields and routes by the current type to a SdkRequestDispatcher request,
 * each with a listener. A successful login or registration hands the user to BrabeVelSDK. A
 * successful settings change runs done(), which updates the shared UserInfo state, refreshes the
 * float window and fires the stored callbacks once. type, page and changeMobileKey persist between
 * clicks, so the order of steps on one instance matters.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * The account dialog. Its pages: 0 login box (with registration, quick registration, phone login
 * and the saved accounts), 1 bind phone, 2 real name, 3 change password, 4 change phone (a code to
 * the bound phone, then the new phone); 0 with "antiAddiction" is the real name that cannot be
 * skipped.
 */
public class CommonDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * REGISTER, PHONE_LOGIN and NEW_PHONE are reached only from inside the dialog: the first two
     * through the links on LOGIN, and NEW_PHONE after a successful CHANGE_PHONE step.
     */
    public static final int LOGIN = 0, BIND_PHONE = 1, REAL_NAME = 2, CHANGE_PASSWORD = 3, CHANGE_PHONE = 4,
            REGISTER = 5, PHONE_LOGIN = 6, NEW_PHONE = 7;

    public final Activity activity;
    /**
     * The page now on screen; onClick chooses the submit request by this value.
     */
    public int type;
    /**
     * Only the exact value "antiAddiction" changes behaviour; any other string, the empty one
     * included, shows the requested type.
     */
    public String page = "";
    public LoginCallBack loginCallBack;
    /**
     * done() calls passerCallBack and completeCallback once each and then clears them.
     */
    public MethodPasserCallBack passerCallBack;
    public CompleteCallback completeCallback;
    // 换绑手机第一步返回的凭证
    public String changeMobileKey = "";
    /**
     * Created in onCreate, so it is null until the dialog has been shown once.
     */
    public SdkRequestDispatcher dispatcher;
    public TextView titleText;
    public EditText firstEdit;
    public EditText secondEdit;
    public Button codeButton;
    public Button submitButton;
    public View returnButton;
    public View linksLayout;
    public RecyclerView accountList;
    public AccountListAdapter accountAdapter;
    public CountDownTimer codeTimer;

    /**
     * context is used for the dialog window; activity is used for resource lookups, toasts and the
     * dispatcher.
     */
    public CommonDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every resource is looked up by its name, so the layout and each view id must exist under
        // these exact names in the app's resources.
        setContentView(id("layout", "yy_account_layout"));
        // Back presses and outside touches do not close the dialog; only the return button or a
        // successful request does.
        setCancelable(false);
        dispatcher = new SdkRequestDispatcher(activity);
        titleText = findViewById(id("id", "tv_account_title"));
        firstEdit = findViewById(id("id", "et_account_first"));
        secondEdit = findViewById(id("id", "et_account_second"));
        codeButton = findViewById(id("id", "btn_account_code"));
        submitButton = findViewById(id("id", "btn_account_submit"));
        returnButton = findViewById(id("id", "iv_account_return"));
        linksLayout = findViewById(id("id", "ll_account_links"));
        accountList = findViewById(id("id", "rv_account_list"));
        // All six clickable views share this dialog as their listener; onClick tells them apart by
        // view id.
        for (View v : new View[]{codeButton, submitButton, returnButton, findViewById(id("id", "tv_account_register")),
                findViewById(id("id", "tv_account_quick")), findViewById(id("id", "tv_account_phone"))}) {
            v.setOnClickListener(this);
        }
        accountList.setLayoutManager(new LinearLayoutManager(activity));
        // Picking a saved account logs in with that account's stored token, and the adapter's
        // refresh callback hides the list.
        accountAdapter = new AccountListAdapter(activity, new AccountListAdapter.ActionCallback() {
            @Override
            public void onSelectAccount(AccountDataBean account) {
                dispatcher.loginWithToken(account.getToken(), loginListener());
            }

            @Override
            public void onRefresh() {
                accountList.setVisibility(View.GONE);
            }
        });
        accountList.setAdapter(accountAdapter);
    }

    /**
     * Runs the lookup on every call; onClick compares the clicked view's id with these results.
     */
    private int id(String type, String name) {
        return MappingDerUtil.getResource(activity, type, name);
    }

    public void showDialog(int type, LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        open(type, "");
    }

    public void showDialog(int type, String page, CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
        open(type, page);
    }

    public void login(int type, LoginCallBack loginCallBack, MethodPasserCallBack passerCallBack) {
        this.passerCallBack = passerCallBack;
        showDialog(type, loginCallBack);
    }

    /**
     * show() must come before showPage, because the first show runs onCreate, which finds the
     * views that showPage writes to.
     */
    public final void open(int type, String page) {
        this.page = page;
        show();
        showPage(type);
    }

    public final boolean isAntiAddiction() {
        return "antiAddiction".equals(page);
    }

    public final void showPage(int type) {
        // With page "antiAddiction", every request becomes REAL_NAME; for example, showPage(LOGIN)
        // still shows the real-name page.
        this.type = isAntiAddiction() ? REAL_NAME : type;
        // The entries are, in order: title, hint of the first field, hint of the second field, and
        // label of the submit button.
        String[] texts;
        switch (this.type) {
            case BIND_PHONE: texts = new String[]{"绑定手机", "手机号", "验证码", "绑定"}; break;
            case REAL_NAME: texts = new String[]{"实名认证", "姓名", "身份证号", "提交"}; break;
            case CHANGE_PASSWORD: texts = new String[]{"修改密码", "新密码", "确认新密码", "修改"}; break;
            case CHANGE_PHONE: texts = new String[]{"换绑手机", "", "原手机验证码", "下一步"}; break;
            case NEW_PHONE: texts = new String[]{"换绑手机", "新手机号", "验证码", "换绑"}; break;
            case REGISTER: texts = new String[]{"注册账号", "账号", "密码", "注册"}; break;
            case PHONE_LOGIN: texts = new String[]{"手机登录", "手机号", "验证码", "登录"}; break;
            default: texts = new String[]{"账号登录", "账号", "密码", "登录"}; break;
        }
        titleText.setText(texts[0]);
        // On CHANGE_PHONE the first field holds the bound phone and is locked, which is why that
        // page's first hint is empty.
        firstEdit.setText(this.type == CHANGE_PHONE ? UserInfo.Mobile : "");
        firstEdit.setEnabled(this.type != CHANGE_PHONE);
        firstEdit.setHint(texts[1]);
        secondEdit.setText("");
        secondEdit.setHint(texts[2]);
        // Masking applies only to the second field; on CHANGE_PASSWORD the first field shows its
        // text.
        boolean password = this.type == LOGIN || this.type == REGISTER || this.type == CHANGE_PASSWORD;
        secondEdit.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        submitButton.setText(texts[3]);
        boolean code = this.type == BIND_PHONE || this.type == CHANGE_PHONE || this.type == NEW_PHONE || this.type == PHONE_LOGIN;
        codeButton.setVisibility(code ? View.VISIBLE : View.GONE);
        linksLayout.setVisibility(this.type == LOGIN ? View.VISIBLE : View.GONE);
        // The saved accounts are reloaded before they are counted, so the list shows only if
        // accounts exist now.
        if (this.type == LOGIN) {
            accountAdapter.refreshData();
        }
        accountList.setVisibility(this.type == LOGIN && accountAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The return button is hidden on LOGIN and on the real-name page that cannot be skipped,
        // so neither page can be closed from here.
        returnButton.setVisibility(this.type == LOGIN || isAntiAddiction() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String first = firstEdit.getText().toString().trim();
        String second = secondEdit.getText().toString().trim();
        String token = TokenStore.getToken();
        int vid = v.getId();
        // Return from REGISTER or PHONE_LOGIN goes back to the login box; on every other page it
        // closes the dialog.
        if (vid == id("id", "iv_account_return")) {
            if (type == REGISTER || type == PHONE_LOGIN) {
                showPage(LOGIN);
            } else {
                dismiss();
            }
        } else if (vid == id("id", "tv_account_register")) {
            showPage(REGISTER);
        } else if (vid == id("id", "tv_account_phone")) {
            showPage(PHONE_LOGIN);
        } else if (vid == id("id", "tv_account_quick")) {
            // The null password tells registerListener to take the password from the server's
            // answer.
            dispatcher.loadRandomRegistration(registerListener(null));
        } else if (vid == id("id", "btn_account_code")) {
            // The purpose is "login" on PHONE_LOGIN, "unbind" on CHANGE_PHONE (sent to the
            // prefilled bound phone), and "bind" otherwise. The countdown starts whether the
            // request succeeds or not.
            dispatcher.getVerifyCode(first, type == PHONE_LOGIN ? "login" : type == CHANGE_PHONE ? "unbind" : "bind", loginListener());
            startCodeTimer();
        } else if (vid == id("id", "btn_account_submit")) {
            if (first.isEmpty() || second.isEmpty()) {
                toast("请填写完整");
                return;
            }
            switch (type) {
                case LOGIN: dispatcher.loginNormal(first, second, loginListener()); break;
                case REGISTER: dispatcher.registerNormal(first, second, registerListener(second)); break;
                case PHONE_LOGIN: dispatcher.loginByPhoneCode(first, second, loginListener()); break;
                // The lambda keeps the new number in UserInfo.Mobile only after the server accepts
                // the binding.
                case BIND_PHONE: dispatcher.bindMobile(token, first, second, queryListener(() -> UserInfo.Mobile = first)); break;
                // On success this first step only keeps the key and moves to NEW_PHONE; done() is
                // not called yet.
                case CHANGE_PHONE: dispatcher.getChangeMobileKey(token, first, second, new QueryListener() {
                        @Override
                        public void onQueryResult(UserDataBean userData, String type) {
                            changeMobileKey = userData.getUnique_code();
                            showPage(NEW_PHONE);
                        }

                        @Override
                        public void onFailure(int code, int requestCode, String message) {
                            toast(message);
                        }
                    });
                    break;
                // The old number is still read from UserInfo.Mobile here; the update then replaces
                // it with the new one.
                case NEW_PHONE: dispatcher.changeMobile(token, first, second, changeMobileKey, UserInfo.Mobile, queryListener(() -> UserInfo.Mobile = first)); break;
                // setRealName takes the ID number before the name, so second is passed before
                // first.
                case REAL_NAME: dispatcher.setRealName(token, second, first, queryListener(() -> UserInfo.isIdCard = 1)); break;
                case CHANGE_PASSWORD:
                    // The two passwords are compared after trimming, so "abc " and "abc" count as
                    // equal.
                    if (!first.equals(second)) {
                        toast("两次输入的密码不一致");
                        return;
                    }
                    dispatcher.modifyPassword(token, first, queryListener(() -> { }));
                    break;
            }
        }
    }

    public final void startCodeTimer() {
        codeButton.setEnabled(false);
        // Counts down 60 s, ticking once a second; integer division shows, for example, 59999 ms
        // left as "59s".
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText("获取验证码");
            }
        };
        codeTimer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer and restoring the button means the dialog reopens with an enabled
        // code button.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeButton.setEnabled(true);
            codeButton.setText("获取验证码");
        }
        super.dismiss();
    }

    public final void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logins of the login box: on success the SDK takes the user, on error the server's message
     * shows and the box stays.
     */
    public final LoginBoxListener loginListener() {
        // onFailure is overridden here to show a toast, so onLoginError is reached only if the
        // dispatcher calls it directly. The dialog is closed before the SDK takes the user.
        return new LoginBoxListener() {
            @Override
            public void onLoginSuccess(UserDataBean userData) {
                dismiss();
                BrabeVelSDK.getInstance().loginSucceeded(userData);
            }

            @Override
            public void onLoginError(int code) {
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                toast(message);
            }
        };
    }

    /**
     * A registration logs the new account in and saves its account and password as a picture.
     * password is null for the quick registration, whose answer holds it.
     */
    public final ConfigListener registerListener(String password) {
        // The account picture is saved before the dialog closes, and its outcome message is shown
        // as a toast.
        return new ConfigListener() {
            @Override
            public void onConfigLoaded(UserDataBean userData) {
                // For a normal registration the typed password is used; for a quick one, password
                // is null and the server's generated password is taken instead.
                String pass = password != null ? password : userData.getPassword();
                AccountScreenshotUtil.saveAccountScreenshot(activity, userData.getName(), pass, message -> toast(message));
                dismiss();
                BrabeVelSDK.getInstance().loginSucceeded(userData);
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                toast(message);
            }
        };
    }

    /**
     * Account settings: a success updates the user's state and the float window's list, closes
     * the page and tells whoever opened it.
     */
    public final QueryListener queryListener(Runnable update) {
        return new QueryListener() {
            @Override
            public void onQueryResult(UserDataBean userData, String type) {
                // The answer's data and type are ignored; any success goes to done with this
                // page's state update.
                done(update);
            }

            @Override
            public void onFailure(int code, int requestCode, String message) {
                toast(message);
            }
        };
    }

    /**
     * The update runs first, so the float window refresh below reads the new values. The callbacks
     * are cleared after use, so a later success on the same dialog does not fire them again.
     */
    public final void done(Runnable update) {
        update.run();
        toast("操作成功");
        // getInstance can return null when no float window exists.
        if (FloatWindowManager.getInstance() != null) {
            FloatWindowManager.getInstance().updateItems(null);
            FloatWindowManager.getInstance().refreshUid();
        }
        dismiss();
        if (passerCallBack != null) {
            passerCallBack.onPass();
            passerCallBack = null;
        }
        if (completeCallback != null) {
            completeCallback.onComplete();
            completeCallback = null;
        }
    }
}
