package com.ellaro.plugin.libs.framework.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a dialog: its view is made when a transaction first adds it, then shown and hidden.
 */
public abstract class YTSFragment {

    private View view;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public boolean isAdded() {
        return view != null;
    }

    public View getView() {
        return view;
    }

    void attach(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container);
        container.addView(view);
    }
}
