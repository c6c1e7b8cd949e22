package com.brabevel;

import android.view.View;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

import java.util.Objects;

public class PayTypeSelectListener implements ItemClickListener {

    public final PayChannelDialog dialog;

    public PayTypeSelectListener(PayChannelDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void onItemClick(int position) {
        View vi = PayChannelDialog.getLayoutManager(dialog).findViewByPosition(position);
        PayRadioButton checkBox = Objects.requireNonNull(vi).findViewById(MappingDerUtil.getResource(PayChannelDialog.getActivity(dialog), "id", "rbtn_pay_details_icon_optional_box"));
        checkBox.setChecked(true);
        BrabeVelSDK.getInstance().payChannel = PayChannelDialog.getPayTypes(dialog).get(position).getName();
        PayChannelDialog.setAction(dialog, PayChannelDialog.getPayTypes(dialog).get(position).getAction());
        PayChannelDialog.setType(dialog, PayChannelDialog.getPayTypes(dialog).get(position).getType());
        PayChannelDialog.setName(dialog, PayChannelDialog.getPayTypes(dialog).get(position).getName());
        PayChannelDialog.setHost(dialog, PayChannelDialog.getPayTypes(dialog).get(position).getHost());
    }
}
