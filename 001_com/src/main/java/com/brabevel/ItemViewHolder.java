/*
 * Holds the subviews of one list row. The constructor looks up, by resource name, only the views
 * of its row type: pay type, saved account or float-window entry. The other fields stay null.
 */
package com.brabevel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

/**
 * Row of the SDK's lists. type 1: a pay type, 2: a saved account, 3: a float window entry.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The whole row view, set for every type.
     */
    public View root;
    /**
     * These fields are set only for type 1.
     */
    public ImageView icon;
    public TextView title;
    public PayRadioButton check;

    /**
     * These fields are set only for type 2.
     */
    public View deleteBtn;
    public View selectBtn;
    public TextView label;

    /**
     * These fields are set for any type other than 1 or 2.
     */
    public View clickView;
    public TextView nameText;
    public TextView valueText;
    public ImageView iconView;

    public ItemViewHolder(Activity activity, View itemView, int type) {
        super(itemView);
        root = itemView;
        // Every type other than 1 or 2 falls through to the float-window views, so an unknown type
        // gets those lookups. If the layout lacks these ids, the lookups return null.
        if (type == 1) {
            icon = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "iv_pay_details_icon"));
            title = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_pay_details_name"));
            check = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_pay_details_icon_optional_box"));
        } else if (type == 2) {
            deleteBtn = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "iv_optional_account_delete"));
            selectBtn = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_optional_account"));
            label = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_optional_account"));
        } else {
            clickView = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_floating_window_item"));
            nameText = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_floating_window_item_name"));
            valueText = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_floating_window_item_value"));
            iconView = itemView.findViewById(MappingDerUtil.getResource(activity, "id", "iv_floating_window_item_icon"));
        }
    }
}
