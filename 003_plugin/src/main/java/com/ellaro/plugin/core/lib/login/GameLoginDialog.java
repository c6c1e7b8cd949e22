/*
 * Login dialog with a phone tab and a username tab, each backed by a page fragment shown inside
 * one container. Tab taps and the dialog's first show both go through selectTab to highlight a tab
 * and switchNewPage to swap the visible page. On show, the saved last login type picks the
 * starting tab. Both pages are created once in initView and then only shown or hidden. The dialog
 * closes itself when a UserLogin or UserRegister event is delivered to it.
 */
package com.ellaro.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ellaro.plugin.R;
import com.ellaro.plugin.core.lib.login.model.JYLoginByPhone;
import com.ellaro.plugin.core.lib.login.model.JYLoginByUserName;
import com.ellaro.plugin.core.lib.utils.SharedPreferencesUtils;
import com.ellaro.plugin.libs.event.bean.UserLogin;
import com.ellaro.plugin.libs.event.bean.UserRegister;
import com.ellaro.plugin.libs.framework.fragment.YTSFragment;
import com.ellaro.plugin.libs.framework.fragment.YTSFragmentTransaction;
import com.ellaro.plugin.libs.layout.PercentFrameLayout;
import com.ellaro.plugin.windows.BaseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameLoginDialog extends BaseDialog {
    public GameLoginDialog(Context context) {
        super(context);
    }

    private TextView gyln_phone_login;
    private View gyln_phone_line;
    private TextView gyln_username_login;
    private View gyln_username_line;

    @Override
    public int getLayout() {
        return R.layout.gyln_dialog_game_login;
    }

    /**
     * Order matters here: the container is registered with the fragment layout manager and both
     * pages are created before the show listener can call switchNewPage, which adds pages into
     * that container.
     */
    @Override
    public void initView(View view) {
        gyln_phone_login = view.findViewById(R.id.gyln_phone_login);
        gyln_phone_line = view.findViewById(R.id.gyln_phone_line);
        gyln_username_login = view.findViewById(R.id.gyln_username_login);
        gyln_username_line = view.findViewById(R.id.gyln_username_line);

        gyln_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone tab resets its page to the normal state before switching to it;
                // the username page is shown as it was left.
                selectTab(gyln_phone_login);
                loginByPhone.resetNormalShow();
                switchNewPage(loginByPhone);
            }
        });
        gyln_username_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(gyln_username_login);
                switchNewPage(loginByUsername);
            }
        });
        pageContainer = view.findViewById(R.id.rl_fragment);

        getFragmentLayoutManager().setUp(pageContainer);

        initLoginView();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A stored last login type of 1 opens on the phone tab; any other value opens on
                // the username tab.
                if (SharedPreferencesUtils.getInstance().getLastLoginType(mContext) == 1) {
                    selectTab(gyln_phone_login);
                    switchNewPage(loginByPhone);

                } else {
                    selectTab(gyln_username_login);
                    switchNewPage(loginByUsername);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * EventBus delivers this on the main thread, so a finished registration can close the dialog
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRegister userRegister) {
        dismiss();
    }

    /**
     * A successful login closes the dialog the same way, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLogin userLogin) {
        dismiss();
    }

    /**
     * 展示登录框
     */
    public static void showLoginDialog(Activity activity) {
        new GameLoginDialog(activity).show();
    }


    /**
     * Both tabs are first reset to unselected grey, then the given one is marked selected and
     * dark. Underlines use INVISIBLE rather than GONE so the hidden one keeps its space. Any
     * TextView other than the phone tab shows the username underline.
     */
    public void selectTab(TextView textView) {
        //取消所有选择
        gyln_username_login.setSelected(false);
        gyln_username_login.setTextColor(Color.parseColor("#707070"));
        gyln_phone_login.setSelected(false);
        gyln_phone_login.setTextColor(Color.parseColor("#707070"));
        //设置选中标记
        textView.setSelected(true);
        textView.setTextColor(Color.parseColor("#0F0F2E"));

        if (textView == gyln_phone_login) {
            gyln_phone_line.setVisibility(View.VISIBLE);
            gyln_username_line.setVisibility(View.INVISIBLE);
        } else {
            gyln_phone_line.setVisibility(View.INVISIBLE);
            gyln_username_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 界面替换管理部分
     */
    private PercentFrameLayout pageContainer;
    private JYLoginByPhone loginByPhone;
    private JYLoginByUserName loginByUsername;

    /**
     * The page now on screen. It is null until the first switch, so the first call never takes the
     * early return.
     */
    private YTSFragment currentYTSFragment = null;

    /**
     * Called once from initView; the two pages built here are reused for every later switch, so
     * each keeps its state while hidden.
     */
    private void initLoginView() {
        loginByUsername = new JYLoginByUserName(this, gyln_phone_login, gyln_username_login, loginByPhone, loginByUsername);
        loginByPhone = new JYLoginByPhone(this, gyln_phone_login, gyln_username_login, loginByPhone, loginByUsername);

    }

    /**
     * Re-selecting the visible page does nothing. A page already added is just shown; otherwise it
     * is added into pageContainer on first use. Either way the old page is hidden in the same
     * committed transaction, and the new one is then remembered as current.
     */
    public void switchNewPage(YTSFragment nextYTSFragment) {
        if (nextYTSFragment == currentYTSFragment) {
            return;
        }

        YTSFragmentTransaction transaction = getFragmentLayoutManager().beginTransaction();
        if (nextYTSFragment.isAdded()) {
            transaction.show(nextYTSFragment).hide(currentYTSFragment);
        } else {
            transaction.add(pageContainer, nextYTSFragment).hide(currentYTSFragment);
        }
        transaction.commit();

        currentYTSFragment = nextYTSFragment;
    }


}
