package com.ellaro.plugin.libs.framework.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A dialog's pages: setUp names the frame they live in, and each transaction inflates in its
 * context.
 */
public class YTSFragmentManager {

    private ViewGroup container;

    public void setUp(ViewGroup container) {
        this.container = container;
    }

    public YTSFragmentTransaction beginTransaction() {
        return new YTSFragmentTransaction(LayoutInflater.from(container.getContext()));
    }
}
