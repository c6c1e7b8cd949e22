/*
 * Queues page operations as Runnables and runs them in insertion order on commit; commit then
 * empties the queue, so the same transaction can be reused.
 */
package com.ellaro.plugin.libs.framework.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Page changes gathered and run in order by commit. Hiding null (no current page yet) does nothing.
 */
public class YTSFragmentTransaction {

    private final LayoutInflater inflater;
    private final List<Runnable> steps = new ArrayList<>();

    YTSFragmentTransaction(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public YTSFragmentTransaction add(final ViewGroup container, final YTSFragment fragment) {
        steps.add(() -> fragment.attach(inflater, container));
        return this;
    }

    public YTSFragmentTransaction show(final YTSFragment fragment) {
        // The page must already be added, by an earlier commit or an earlier add step in this one,
        // because getView is read only when the step runs.
        steps.add(() -> fragment.getView().setVisibility(View.VISIBLE));
        return this;
    }

    public YTSFragmentTransaction hide(final YTSFragment fragment) {
        if (fragment != null) {
            steps.add(() -> fragment.getView().setVisibility(View.GONE));
        }
        return this;
    }

    public void commit() {
        for (Runnable step : steps) {
            step.run();
        }
        steps.clear();
    }
}
