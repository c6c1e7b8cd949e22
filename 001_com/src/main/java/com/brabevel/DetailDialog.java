package com.brabevel;

import android.app.Activity;

/**
 * The float window's list panel.
 */
public class DetailDialog extends FloatWindow {

    public DetailDialog(Activity activity) {
        super(activity);
    }
}
