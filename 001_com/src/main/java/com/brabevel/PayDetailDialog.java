/*
 * Non-cancelable dialog that shows an order's goods, amount and discount with a list of payment
 * methods, and starts the chosen payment. showPayDetails shows the dialog first, which runs
 * onCreate to inflate the layout and find the views; it then merges the bean's three payment lists
 * into payTypes and calls bindData, which fills the views and selects the first method by default.
 * PayTypeSelectListener rewrites the selected action, type, name and host. The pay button sends a
 * request matching the selected type, and the dispatcher reports back through the FormListener
 * methods, which hide the loading dialog and open a payment page or a QR dialog.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.List;

/* 支付详情信息页面 */
public class PayDetailDialog extends BaseDialog2 implements View.OnClickListener, FormListener {
    
    public ImageView returnButton;
    public TextView goodsNameView;
    public TextView amountView;
    public TextView discountView;
    public Button payButton;
    public RecyclerView payTypeRecycler;
    /**
     * Starts empty; showPayDetails replaces it with the merged list, which the adapter and
     * PayTypeSelectListener both index by position.
     */
    public ArrayList<PayTypeBean> payTypes;

    /**
     * Kept as a field so PayTypeSelectListener can look up the row view at a clicked position.
     */
    public LinearLayoutManager layoutManager;
    public Context context;
    public Activity activity;
    public String orderId;
    /**
     * action, type, name and host describe the currently selected payment method: bindData sets
     * them from the first entry, and PayTypeSelectListener overwrites them on each row click.
     */
    public String action;
    public String type;
    public String name;
    public String host;
    /**
     * Created in onCreate, so no payment request can be sent before the dialog has been shown
     * once.
     */
    public SubmitCallback dispatcher;
    // 注：用于支付状态回调
    public PayStatusCallBack payStatusCallback;
    /**
     * Replaced by a new dialog on every QR payment.
     */
    public QrCodePayDialog qrCodeDialog;

    public PayDetailDialog(Context context, Activity activity, int resId) {
        super(activity, resId);
        this.payTypes = new ArrayList<>();
        this.context = context;
        this.activity = activity;
    }

    /**
     * Views are looked up by resource name through MappingDerUtil rather than by R constants; this
     * must run after setContentView, or findViewById returns null.
     */
    public final void initViews() {
        returnButton = this.findViewById(MappingDerUtil.getResource(activity, "id", "iv_pay_return"));
        returnButton.setOnClickListener(this);
        goodsNameView = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_details_goods_name"));
        amountView = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_details_amount"));
        discountView = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_discount"));
        payButton = this.findViewById(MappingDerUtil.getResource(activity, "id", "btn_pay_detail_immediately"));
        payButton.setOnClickListener(this);
        payTypeRecycler = this.findViewById(MappingDerUtil.getResource(activity, "id", "rv_pay_details_list"));
        // 添加滚动监听
        payTypeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });

    }

    public final void initDispatcher() {
        dispatcher = new SdkRequestDispatcher(activity);
    }

    /**
     * Requires payTypes to be non-empty: get(0) throws IndexOutOfBoundsException when all three
     * source lists are empty. It also switches the pay domain, which the return button later
     * undoes with resetDomain.
     */
    public void bindData(UserDataBean dataBean) {
        layoutManager = new LinearLayoutManager(context);
        payTypeRecycler.setLayoutManager(layoutManager);
        PayTypeAdapter adapter = new PayTypeAdapter(activity, payTypes, new PayTypeSelectListener(this));
        payTypeRecycler.setAdapter(adapter);
        orderId = dataBean.getOrder_id();
        action = payTypes.get(0).getAction();
        type = payTypes.get(0).getType();
        name = payTypes.get(0).getName();
        host = payTypes.get(0).getHost();
        LogUtil.i("切换支付域名");
        Urls.getInstance().switchDomain(dataBean.getPay_domain());
        goodsNameView.setText("商品：" + dataBean.getGoods_name());
        amountView.setText(dataBean.getPay_amount() + "元");
        discountView.setText("折扣：" + dataBean.getDiscount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows the orientation stored in the SDK, not the dialog's current
        // configuration.
        if(BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            this.setContentView(MappingDerUtil.getResource(activity, "layout", "pay_details_landscape_layout"));
        }
        else {
            this.setContentView(MappingDerUtil.getResource(activity, "layout", "pay_details_portrait_layout"));
        }
        // Back presses and outside touches cannot close it; only the return button or a started
        // payment dismisses it.
        this.setCancelable(false);
        initViews();
        initDispatcher();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showPayDetails(UserDataBean dataBean, PayStatusCallBack payStatusCallback) {
        // Showing first triggers onCreate on the first call, so the views exist before bindData
        // uses them; calling bindData before show would hit null views.
        super.show();
        // 设置回调监听
        this.payStatusCallback = payStatusCallback;
        // 获取支付数据
        List<PayTypeBean> customizePay = dataBean.getPay_type();
        // The cast requires the returned list to be an ArrayList at runtime. The following addAll
        // calls append to that same list object, not to a copy.
        payTypes = (ArrayList<PayTypeBean>) customizePay;
        List<PayTypeBean> virtualPay = dataBean.getPay_code_type();
        payTypes.addAll(virtualPay);
        ArrayList<PayTypeBean> integralPay = new ArrayList<>();
        // Integral entries get their balance appended to the display name, e.g. name A with
        // integral 50 becomes A(余额：50). This edits the beans themselves.
        for (PayTypeBean payTypeBean : dataBean.getIntegral_type()) {
            payTypeBean.setName(payTypeBean.getName() + "(余额：" + payTypeBean.getIntegral() + ")");
            integralPay.add(payTypeBean);
        }
        payTypes.addAll(integralPay);
        bindData(dataBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Click ids are compared against ids resolved by name at each click.
        if (id == MappingDerUtil.getResource(activity, "id", "iv_pay_return")) {
            dismiss();
            // closePay needs payStatusCallback set by showPayDetails; the domain switched in
            // bindData is then restored.
            payStatusCallback.closePay();
            Urls.getInstance().resetDomain();
        } else if (id == MappingDerUtil.getResource(activity, "id", "btn_pay_detail_immediately")) {
            // 显示加载框
            BrabeVelSDK.getInstance().loadDialog.show();
            // The request is chosen by the selected method's type. Only url, qrcode and integral
            // send one, each passing this dialog as the listener for the result.
            if ("url".equals(type)) {
                dispatcher.requestUrlPay(TokenStore.getToken(), orderId, action, this);
            } else if ("qrcode".equals(type)) {
                dispatcher.requestQrCodePay(TokenStore.getToken(), orderId, action, this);
            } else if ("integral".equals(type)) {
                dispatcher.requestIntegralPay(TokenStore.getToken(), orderId, action, this);
            }
            // The order id is cached and the paying flag set after the branch, whichever branch
            // ran, before any response arrives.
            LogUtil.i("拉起支付页面 缓存订单号：" + orderId);
            TokenStore.cacheOrderId(orderId);
            // 设置正在进行支付标识
            PayState.Paying = true;
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void addPullUpPayment(UserDataBean dataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
        Intent payIntent = new Intent(activity, PayActivity.class);
        payIntent.putExtra("url", dataBean.getUrl());
        // A host longer than three characters is sent as the referer; e.g. "ab" or null falls back
        // to the current base URL from Urls.
        if(host != null && host.length() > 3) {
            payIntent.putExtra("referer", host);
        }
        else {
            payIntent.putExtra("referer", Urls.getInstance().getUrl());
        }
        activity.startActivity(payIntent);
        dismiss();
    }

    @Override
    public void addQRCodePullUpPayment(UserDataBean dataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
        // A new QR dialog is built and shown with the selected method's name and the returned URL
        // before this dialog closes.
        qrCodeDialog = new QrCodePayDialog(context, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        qrCodeDialog.showQrCode(name, dataBean.getUrl());
        this.dismiss();
    }

    @Override
    public void addPlatformCurrencyPayment(UserDataBean dataBean) {
        // 主动调用查询订单接口
        BrabeVelSDK.getInstance().checkingOrder(null);
        dismiss();
    }

    /**
     * Only the loading dialog is hidden, so this dialog stays open for another choice.
     */
    @Override
    public void orderFailed() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }
    
}
