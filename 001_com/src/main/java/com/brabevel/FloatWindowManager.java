/*
 * Builds and drives the account panel of the floating window: a popup whose list mixes configured
 * web entries with account rows for user name, phone, real-name status, password change and
 * logout. The constructor creates the common dialog, inflates a layout for the SDK's screen
 * orientation, fills the list and shows the UID. Row taps come back through ItemClickListener to
 * handleItemClick, which picks a CommonDialog, a toast, logout, or a PopWindow for the row's URL.
 * Closing that PopWindow shows the panel again. getOrCreate keeps one shared instance, and
 * updateItems rebuilds the rows in place.
 */
package com.brabevel;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

public class FloatWindowManager {
    public DetailDialog detailDialog;
    public FloatWindowAdapter adapter;
    public View rootView;
    /**
     * items is the list the adapter shows; otherItems only stages the non-pinned configured
     * entries during buildItems. Both must be cleared before each rebuild, or rows repeat.
     */
    public ArrayList<FloatWindowDataBean> items = new ArrayList<>();
    public ArrayList<FloatWindowDataBean> otherItems = new ArrayList<>();
    public TextView uidText;
    public ImageView avatarView;
    public LoginCallBack loginCallback;
    public CommonDialog commonDialog;
    public final Activity activity;
    /**
     * Set only by getOrCreate, so the activity from its first call stays in use. Later calls
     * return the same object, and only the callback can be swapped, through setLoginCallback.
     */
    public static FloatWindowManager instance;

    public FloatWindowManager(Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallback = loginCallBack;
        init();
    }

    public static Activity getActivity(FloatWindowManager manager) {
        return manager.activity;
    }

    public final void init() {
        initDialog();
        initView();
    }

    /**
     * Appends rows to items in panel order. Example: config entries [welfare, A, card] and an
     * 11-digit mobile give welfare, card, user name, change phone, real name, change password, A,
     * logout.
     */
    public final void buildItems() {
        // Welfare and card entries go to the top of the list, all other configured entries after the account items
        for (FloatWindowDataBean bean : BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList()) {
            if ("http://www.portal.example/welfare/".equals(bean.getUrl())) {
                items.add(bean);
            } else if ("https://events.portal.example/card".equals(bean.getUrl())) {
                items.add(bean);
            } else {
                otherItems.add(bean);
            }
        }

        // Account rows carry a null url, so handleItemClick routes them by label. The fourth
        // argument is the mipmap resource id as a string.
        items.add(new FloatWindowDataBean("用户名", null, TokenStore.getUserName(), String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_user_name"))));
        // Only a mobile of exactly 11 characters counts as bound and shows as the change-phone row
        // with the number. Any other length, empty included, gives the bind-phone row with an
        // empty value.
        if (UserInfo.Mobile.length() == 11) {
            items.add(new FloatWindowDataBean("换绑手机", null, UserInfo.Mobile, String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        } else {
            items.add(new FloatWindowDataBean("绑定手机", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        }

        // Only 1 means verified; every other value shows as unverified.
        if (UserInfo.isIdCard == 1) {
            items.add(new FloatWindowDataBean("实名认证", null, "已认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));
        } else {
            items.add(new FloatWindowDataBean("实名认证", null, "未认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));
        }

        items.add(new FloatWindowDataBean("修改密码", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_change_password"))));

        if (BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList().size() > 0) {
            items.addAll(otherItems);
        }

        items.add(new FloatWindowDataBean("退出登录", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_exit_login"))));
    }

    public final void initDialog() {
        commonDialog = new CommonDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
    }

    public final void initView() {
        detailDialog = new DetailDialog(this.activity);
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(this.activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_landscape_layout"), null);
        } else {
            rootView = LayoutInflater.from(this.activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_portrait_layout"), null);
        }
        detailDialog.setContentView(rootView);

        uidText = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_floating_user_id"));
        avatarView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "iv_user_icon"));

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("点击头像");
                // Debug builds report a test payment when the avatar is tapped
                if (LogUtil.getDebug()) {
                    LogUtil.d("广告付费6元");
                    Toast.makeText(getActivity(FloatWindowManager.this), "广告付费6元", Toast.LENGTH_LONG).show();
                    String channelId = BrabeVelSDK.getInstance().payChannel;
                    YYStatistics.getInstance().pay("goodsName", "1", channelId, true, Math.max((int) Double.parseDouble("6"), 1));
                }
            }
        });

        RecyclerView recyclerView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rv_floating_window_detailed"));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Clearing first keeps rows from doubling if initView runs again.
        items.clear();
        otherItems.clear();
        buildItems();
        // The adapter receives this same items list; updateItems refills it and hands it over
        // again.
        adapter = new FloatWindowAdapter(activity, items, new ItemClickListener(this));
        recyclerView.setAdapter(adapter);

        bindBackgroundClicks(rootView);

        refreshUid();
    }

    /**
     * Also serves as the close action of every PopWindow opened from openUrl, so the panel returns
     * after a page is closed.
     */
    public void show() {
        detailDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears SDK data and hides the floating windows. The login box reopens only when
     * isSwitchAccountLogin is set, while the login callback's switchAccount runs in every case.
     */
    public void logout() {
        BrabeVelSDK.getInstance().resetData();
        BrabeVelSDK.getInstance().hideFloatWindows();
        if (BrabeVelSDK.getInstance().isSwitchAccountLogin) {
            BrabeVelSDK.getInstance().loginBox();
        }
        loginCallback.switchAccount();
    }

    /**
     * Synchronized so two first calls cannot both create an instance.
     */
    public static synchronized FloatWindowManager getOrCreate(Activity activity, LoginCallBack loginCallBack) {
        if (instance == null) {
            instance = new FloatWindowManager(activity, loginCallBack);
        }
        return instance;
    }

    public static void dispatchItemClick(FloatWindowManager manager, int position, ArrayList list) {
        manager.handleItemClick(position, list);
    }

    public static FloatWindowManager getInstance() {
        return instance != null ? instance : null;
    }

    public final void bindBackgroundClicks(View view) {
        RelativeLayout outerBg = view.findViewById(
                MappingDerUtil.getResource(activity, "id", "rl_floating_window_background"));
        RelativeLayout innerBg = view.findViewById(
                MappingDerUtil.getResource(activity, "id", "rl_float_window_detailed_background"));

        // Tapping outside the panel closes it, taps on the panel itself are swallowed
        outerBg.setOnClickListener(v -> detailDialog.dismiss());
        innerBg.setOnClickListener(v -> {});
    }

    /**
     * A non-null item goes first, above even the pinned welfare and card rows; null only rebuilds.
     * Label-based routing still applies to the added item.
     */
    public void updateItems(FloatWindowDataBean item) {
        items.clear();
        otherItems.clear();
        if (item != null) {
            items.add(item);
        }
        buildItems();
        LogUtil.w("悬浮列表：" + items.toString());
        adapter.updateData(items);
    }

    /**
     * Reads UserInfo.uId at call time; the text does not follow later changes unless this runs
     * again.
     */
    public final void refreshUid() {
        uidText.setText("UID:" + UserInfo.uId);
    }

    public void setLoginCallback(LoginCallBack loginCallBack) {
        loginCallback = loginCallBack;
    }

    /**
     * Dispatch uses the row's label, not its position; position must be a valid index into data.
     */
    public final void handleItemClick(int position, ArrayList<FloatWindowDataBean> data) {
        LogUtil.w("position: " + position);
        LogUtil.w("data: " + data.get(position).toString());

        switch (data.get(position).getName()) {
            case "用户名":
                LogUtil.d("用户名");
                break;
            case "换绑手机":
            case "绑定手机":
                LogUtil.d("绑定手机");
                // The row value picks the dialog. The bind-phone row carries an empty value and
                // the change-phone row an 11-character number, so only the latter opens
                // CHANGE_PHONE.
                if (data.get(position).getValue().length() != 11) {
                    commonDialog.showDialog(CommonDialog.BIND_PHONE, loginCallback);
                    detailDialog.dismiss();
                } else {
                    commonDialog.showDialog(CommonDialog.CHANGE_PHONE, loginCallback);
                    detailDialog.dismiss();
                }
                break;
            case "实名认证":
                LogUtil.d("实名认证");
                // Checks UserInfo.isIdCard now instead of the row text, so a status that changed
                // since the list was built is used.
                if (UserInfo.isIdCard != 1) {
                    commonDialog.showDialog(CommonDialog.REAL_NAME, loginCallback);
                    detailDialog.dismiss();
                } else {
                    Toast.makeText(activity, "已实名认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case "修改密码":
                LogUtil.d("修改密码");
                commonDialog.showDialog(CommonDialog.CHANGE_PASSWORD, loginCallback);
                detailDialog.dismiss();
                break;
            case "退出登录":
                LogUtil.d("退出登录");
                detailDialog.dismiss();
                logout();
                break;
            // The named web rows and unknown labels all open the row's URL. openUrl ignores null
            // URLs, so a tap on an unmatched row without a URL does nothing.
            case "礼包福利":
                LogUtil.d("礼包福利");
                openUrl(data.get(position).getUrl());
                break;
            case "代金券":
                LogUtil.d("代金券");
                openUrl(data.get(position).getUrl());
                break;
            case "隐私协议":
                LogUtil.d("隐私协议");
                openUrl(data.get(position).getUrl());
                break;
            case "客服中心":
                LogUtil.d("客服中心");
                openUrl(data.get(position).getUrl());
                break;
            default:
                openUrl(data.get(position).getUrl());
                break;
        }
    }

    public void openUrl(String url) {
        if (url == null || url.length() <= 5) {
            return;
        }

        new PopWindow(activity, new ListenerCallback() {
            @Override
            public void onClose() {
                show();
            }
        }).show(url);
        detailDialog.dismiss();
    }
}
