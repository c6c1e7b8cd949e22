package com.brabevel;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Hands the result of an activity started for the SDK (the image chooser) to the waiting
 * listeners, each once.
 */
public class ActivityResultManager {
    private static final ActivityResultManager instance = new ActivityResultManager();
    private final ArrayList<ActivityResultCallback> listeners = new ArrayList<>();

    public static ActivityResultManager getInstance() {
        return instance;
    }

    public void addListener(ActivityResultCallback listener) {
        listeners.add(listener);
    }

    public void dispatch(int requestCode, int resultCode, Intent data) {
        ArrayList<ActivityResultCallback> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (ActivityResultCallback listener : waiting) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
