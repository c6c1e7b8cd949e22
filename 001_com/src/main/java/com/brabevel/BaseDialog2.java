package com.brabevel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the SDK's dialogs: no title, drawn in the given style.
 */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
