/*
 * Lists payment types, each with an icon, a name and a check mark. selected holds the chosen
 * position and starts at 0, so the first type is checked on first display. Tapping a row stores
 * its position, unchecks every holder bound so far and passes the position to
 * ListenerCallback.onItemClick.
 */
package com.brabevel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

public class PayTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Activity activity;
    public final ArrayList<PayTypeBean> payTypes;
    /**
     * Every holder passed to onBindViewHolder is added here so that clearSelection can reach all
     * rows drawn so far; a holder that is bound again is added again.
     */
    public ArrayList<ItemViewHolder> holders = new ArrayList<>();
    public final LayoutInflater inflater;
    public ListenerCallback listener;
    public int selected = 0;


    public PayTypeAdapter(Activity activity, ArrayList<PayTypeBean> payTypes, ListenerCallback listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.payTypes = payTypes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (payTypes == null) return 0;
        return payTypes.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(MappingDerUtil.getResource(activity,"layout","item_pay_details_layout"), parent, false);
        return new ItemViewHolder(activity,itemView,1);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.root.setOnClickListener(new View.OnClickListener() { // 渠道 点击也可以选择
            @Override
            public void onClick(View v) {
                selected = position;
                clearSelection();
                listener.onItemClick(position);
            }
        });
        ImageLoader.load(activity,holder.icon,payTypes.get(position).getPic());

        holder.title .setText(payTypes.get(position).getName());
        holders.add(holder);
        // The check state is derived from selected each time a row is bound; for example, with
        // selected 2 only the third row is checked.
        holder.check.setChecked(position == selected);
    }

    public final void clearSelection() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).check.setChecked(false);
        }
    }
}
