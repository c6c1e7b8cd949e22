/*
 * Inflates a subclass's layout in onCreate, without a title bar, and passes the root view to
 * initView. The dialog is registered as an EventBus subscriber from onStart to onStop. Subclasses
 * supply getLayout and initView, and reach the page manager through getFragmentLayoutManager.
 */
package com.ellaro.plugin.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ellaro.plugin.libs.framework.fragment.YTSFragmentManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's dialogs: the layout is built on first show, and the dialog receives EventBus events
 * while it is shown.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    private final YTSFragmentManager fragmentManager = new YTSFragmentManager();

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public YTSFragmentManager getFragmentLayoutManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(getLayout(), null);
        setContentView(view);
        initView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a repeated onStart from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
