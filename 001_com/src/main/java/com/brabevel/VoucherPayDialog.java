/*
 * Shows the same voucher screen and runs the same flow as VoucherDialog, but keeps its own cached
 * instance. getInstance reuses the dialog while the Activity stays the same, and showVoucher
 * stores the page URL and shows the dialog. The enter button opens the page in a PopWindow and
 * hides the dialog, and closing the pop window brings the dialog back. The back view goes through
 * onBackClicked, which only dismisses.
 */
package com.brabevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 代金券对话框类
 */
public class VoucherPayDialog extends BaseDialog2 {

    public Activity activity;
    public ImageView backButton, enterButton;
    public String voucherUrl;

    public static VoucherPayDialog instance;

    public VoucherPayDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public static VoucherPayDialog getInstance(Activity activity, int themeResId) {
        // This static instance is separate from VoucherDialog's, so both dialogs can exist for one
        // Activity.
        if (instance == null || instance.activity != activity) instance = new VoucherPayDialog(activity,themeResId);
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_voucher_layout"));
        setCancelable(false);
        initViews();
    }

    public final void initViews() {

        backButton = findViewById(MappingDerUtil.getResource(activity,"id","voucher_back"));
        backButton.setOnClickListener(v -> onBackClicked(v));

        enterButton = findViewById(MappingDerUtil.getResource(activity,"id","voucher_enter"));
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用代金券页面地址弹出浮窗
                PopWindow popWindow = new PopWindow(activity, new ListenerCallback() {
                    @Override
                    public void onClose() {
                        // 重新显示代金券对话框
                        show();
                    }
                });
                // voucherUrl is read when the button is tapped, so it holds whatever the last
                // showVoucher call stored.
                popWindow.show(voucherUrl);
                dismiss();
            }
        });

    }

    public void showVoucher(String url) {
        voucherUrl = url;
        super.show();
    }

    private void onBackClicked(View v) {
        dismiss();
    }
}
