/*
 * Click handler for payment-method rows. It checks the clicked row's radio button, copies that
 * method's action, type, name and host into the owning PayDetailDialog, whose pay button reads
 * them, and records the name as the SDK's pay channel.
 */
package com.brabevel;

import android.view.View;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

import java.util.Objects;

public class PayTypeSelectListener implements ListenerCallback {

    public final PayDetailDialog dialog;

    public PayTypeSelectListener(PayDetailDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void onItemClick(int position) {
        // findViewByPosition returns null for a position not currently laid out, and
        // requireNonNull then throws NullPointerException.
        View itemView = dialog.layoutManager.findViewByPosition(position);
        PayRadioButton checkBox = Objects.requireNonNull(itemView).findViewById(MappingDerUtil.getResource(dialog.activity, "id", "rbtn_pay_details_icon_optional_box"));
        checkBox.setChecked(true);
        BrabeVelSDK.getInstance().payChannel = dialog.payTypes.get(position).getName();
        dialog.action = dialog.payTypes.get(position).getAction();
        dialog.type = dialog.payTypes.get(position).getType();
        dialog.name = dialog.payTypes.get(position).getName();
        dialog.host = dialog.payTypes.get(position).getHost();
    }
}
