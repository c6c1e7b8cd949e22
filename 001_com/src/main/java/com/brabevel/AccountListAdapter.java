/*
 * Shows the accounts kept in TokenStore as a list, with the map's last entry at the top, and gives
 * each row a delete button and a select button. refreshData reloads the map from TokenStore,
 * rebuilds the reversed key list that positions are mapped through, and redraws the list. Deleting
 * a row removes that account from TokenStore and then calls refreshData again. A selected account
 * is passed out through ActionCallback.onSelectAccount, and onRefresh fires whenever a reload
 * finds no accounts.
 */
package com.brabevel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

// 继承自RecyclerView.Adapter，扩展RecyclerView的功能
public class AccountListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    // 记录当前Activity
    public final Activity activity;
    // 用来给Item填充布局
    public final LayoutInflater inflater;
    // 这个自定义的回调接口 和回调中方法由外部传递
    public ActionCallback listener;
    // 本地保存的账号Map
    public LinkedHashMap<String, AccountDataBean> accountMap;
    /**
     * Keys of accountMap in display order: row n shows accountKeys.get(n), and that key is also
     * used to look the account up in accountMap.
     */
    public ArrayList<String> accountKeys;

    public AccountListAdapter(Activity activity, ActionCallback listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listener = listener;
        // Runs after listener has been assigned, so an empty store already triggers onRefresh
        // while the adapter is being constructed.
        refreshData();
    }

    // 返回一个Item所对应的ViewHolder
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(MappingDerUtil.getResource(activity,"layout","item_optional_account_layout"), parent, false);
        // The third argument is 2 here; the pay type and float window adapters pass 1 and 3 for
        // their own row layouts.
        return new ItemViewHolder(activity,view,2);
    }

    // RecyclerView能显示多少个
    @Override
    public int getItemCount() {
        if (accountMap == null) return 0;
        return accountMap.size();
    }

    // 将数据和View进行绑定的方法
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 点击删除按钮
        holder.deleteBtn.setOnClickListener(view -> {
            // 删除这个账号
            TokenStore.remove(accountKeys.get(position));
            // 刷新自己
            refreshData();
        });
        // 选择账号
        holder.selectBtn.setOnClickListener(view -> listener.onSelectAccount(accountMap.get(accountKeys.get(position))));
        // 显示账号名
        holder.label.setText(accountKeys.get(position));
    }

    // 将所有本地账号 都显示出来
    public final void refreshData() {
        accountMap = TokenStore.getAccounts();
        accountKeys = new ArrayList<>();
        accountKeys.addAll(accountMap.keySet());
        // Reverses the map's iteration order: keys a, b, c are shown as c, b, a.
        Collections.reverse(accountKeys);
        notifyDataSetChanged();
        if (accountMap.size() == 0 && listener!=null) {
            listener.onRefresh();
        }
    }

    // 账号列表的回调：选择了一个账号，或者列表已空
    public interface ActionCallback {
        void onSelectAccount(AccountDataBean account);

        void onRefresh();
    }
}
