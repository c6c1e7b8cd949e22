/*
 * Shows a payment QR code with a title and a two-minute countdown that polls the order status.
 * showQrCode shows the dialog, which creates its views, and then loads the image and starts the
 * timer. On each tick the seconds left are updated, and when they are a multiple of 5 BrabeVelSDK
 * checks the order with a callback that closes the dialog on success. When time runs out or the
 * return button is pressed, the dialog closes and the SDK's pay details dialog is shown again.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 支付二维码对话框
 * 用于展示支付二维码,包含支付状态轮询和进度显示
 */
public class QrCodePayDialog extends BaseDialog2 {

    /** 父Activity */
    public Activity activity;
    /** 二维码图片View */
    public ImageView qrCodeImage;
    /** 倒计时文本View */
    public TextView countdownText;
    /** 标题文本View */
    public TextView titleText;

    /** 倒计时器 */
    public CountDownTimer countDownTimer;

    /**
     * 构造函数
     * @param context 应用上下文
     * @param activity 父Activity
     * @param themeResId 主题资源ID
     */
    public QrCodePayDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Relies on countDownTimer having been created by startCountdown before the dialog is
        // dismissed.
        countDownTimer.cancel();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_qr_code_layout"));
        // Back presses and outside touches are ignored, so the dialog ends only through the timer,
        // the return button or a successful payment.
        setCancelable(false);
        initViews();
    }

    /**
     * 初始化视图组件
     */
    public final void initViews() {

        ImageView qrReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_qr_return"));
        qrCodeImage = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_qr_code"));
        countdownText = findViewById(MappingDerUtil.getResource(activity,"id","tv_yy_qr_time"));
        titleText = findViewById(MappingDerUtil.getResource(activity,"id","tv_yy_qr_title"));

        qrReturn.setOnClickListener(v -> {
            countDownTimer.cancel();
            dismiss();
            // One more order check is sent as the dialog closes, after the timer has stopped
            // polling.
            BrabeVelSDK.getInstance().checkingOrder(createPayCallback());
            BrabeVelSDK.getInstance().payDetailsDialog.show();
        });
    }

    /**
     * 创建支付状态回调
     * @return 支付状态回调接口
     */
    public final PayStatusCallBack createPayCallback() {
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                countDownTimer.cancel();
                dismiss();
            }

            @Override
            public void payFailed() {
            }
        };
    }

    /**
     * 显示支付二维码
     * @param title 标题文本
     * @param qrCodeUrl 二维码图片URL
     */
    public void showQrCode(String title, String qrCodeUrl) {
        // show must come first: the first show runs onCreate, which binds titleText and the other
        // views used next.
        super.show();
        titleText.setText(title);
        startCountdown(qrCodeUrl);
    }

    /**
     * 启动倒计时
     * @param qrCodeUrl 二维码图片URL
     */
    public final void startCountdown(String qrCodeUrl) {
        ImageLoader.load(activity, qrCodeImage, qrCodeUrl);

        // 120000 ms in steps of 1000 ms.
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 114999 ms gives 114, and 115000 ms gives 115,
                // which triggers an order check.
                int seconds = (int) (millisUntilFinished / 1000);
                countdownText.setText(String.valueOf(seconds));

                // 每5秒查询一次订单状态
                if (seconds % 5 == 0) {
                    BrabeVelSDK.getInstance().checkingOrder(createPayCallback());
                }
            }

            @Override
            public void onFinish() {
                dismiss();
                BrabeVelSDK.getInstance().payDetailsDialog.show();
            }
        };

        countDownTimer.start();
    }
}
