/*
 * Shows a red envelope screen with a return button and an envelope button. showRedEnvelope stores
 * the page URL and then shows the dialog. Tapping the envelope opens that page in a PopWindow and
 * closes the dialog. When the pop window is closed, BrabeVelSDK checks the order with a
 * RedEnvelopePayCallback, which dismisses this dialog on success.
 */
package com.brabevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class RedEnvelopeDialog extends BaseDialog2 {

    // Activity引用
    public Activity activity;
    // 红包页面地址
    public String redEnvelopeUrl;

    // 构造函数，初始化Activity和对话框样式
    public RedEnvelopeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity; // 保存父Activity的引用
    }

    // 重写退出对话框的方法
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    // 创建对话框时的初始化方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_red_envelope_layout")); // 设置布局
        setCancelable(false); // 防止对话框被取消
        initViews(); // 初始化视图组件
    }

    // 初始化视图组件
    public final void initViews() {
        
        // 返回按钮，点击后关闭对话框
        ImageView redEnvelopeReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_red_envelope_return"));
        redEnvelopeReturn.setOnClickListener(v -> {
            dismiss(); // 点击返回按钮退出当前对话框
        });

        // 红包按钮，点击后用红包页面地址弹出浮窗并关闭对话框
        ImageView redEnvelope = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_red_envelope"));
        redEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener refers to RedEnvelopeDialog.this, so the payment callback
                // still acts on this dialog after it has been dismissed below.
                PopWindow popWindow = new PopWindow(activity, new ListenerCallback() {
                    @Override
                    public void onClose() {
                        // the page may have been paid in: check the cached order
                        BrabeVelSDK.getInstance().checkingOrder(new RedEnvelopePayCallback(RedEnvelopeDialog.this));
                    }
                });
                popWindow.show(redEnvelopeUrl);
                dismiss(); // 退出当前对话框
            }
        });

    }

    // 保存红包页面地址并显示对话框
    public void showRedEnvelope(String url) {
        // Stored before the dialog is shown, because the envelope button reads redEnvelopeUrl when
        // it is tapped.
        redEnvelopeUrl = url;
        super.show(); // 显示对话框
    }
}
