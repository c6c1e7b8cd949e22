/*
 * Lists float window entries, each with a name, a value and an icon, and reports a tap as the
 * row's position through ListenerCallback.onItemClick. updateData replaces the list with a copy of
 * the given one and redraws it, from any thread. While a row is bound, an icon given as a digit
 * string is used as a local image resource id, and anything else goes to ImageLoader. The first
 * two rows are drawn in bold red when their URL is one of two fixed page addresses.
 */
package com.brabevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FloatWindowAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public ArrayList<FloatWindowDataBean> dataList;
    /**
     * Matches a string made up entirely of one or more ASCII digits, because it is used with
     * matches() in onBindViewHolder.
     */
    public Pattern digitPattern = Pattern.compile("[0-9]+");
    public Activity activity;
    public LayoutInflater inflater;
    public ListenerCallback clickListener;

    public FloatWindowAdapter(Activity activity,ArrayList<FloatWindowDataBean> dataList, ListenerCallback clickListener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    public void updateData(ArrayList<FloatWindowDataBean> listData) {
        LogUtil.i("listData size: " + listData.size());
        dataList = null;

        LogUtil.i("listData is null");
        dataList = new ArrayList<>();
        // Copies the elements, so later changes to the caller's list do not change what the
        // adapter shows.
        dataList.addAll(listData);

        LogUtil.e("悬浮列表："+dataList.toString());

        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        }else {
            // notifyDataSetChanged must run on the main thread, so calls made from other threads
            // are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(()-> notifyDataSetChanged());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View entryView = inflater.inflate(MappingDerUtil.getResource(activity,"layout","item_floating_window_detailed_layout"), parent, false);
        return new ItemViewHolder(activity,entryView,3);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FloatWindowDataBean data = dataList.get(position);

        holder.clickView.setOnClickListener(v -> clickListener.onItemClick(position));

        holder.nameText.setText(data.getName());
        holder.valueText.setText(data.getValue());
        // 纯数字的图片字段当作本地资源ID，否则按网络图片加载
        if (data.getImg() != null && digitPattern.matcher(data.getImg()).matches()) {
            holder.iconView.setImageResource(Integer.parseInt(data.getImg()));
        }else {
            ImageLoader.load(activity,holder.iconView,data.getImg());
        }

        // 前两项中的福利、卡券入口加粗标红
        if (position==0 || position==1) {
            if ("http://www.portal.example/welfare/".equals(data.getUrl())) {
                // Besides the styling, a match on the welfare address also calls BrabeVelSDK's
                // batchLevel every time this row is bound.
                BrabeVelSDK.getInstance().batchLevel();
                holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.nameText.setTextColor(Color.RED);
            }else if("https://events.portal.example/card".equals(data.getUrl())) {
                holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.nameText.setTextColor(Color.RED);
            }
        }

    }

}
