/*
 * Shows a message popup whose button passes the dialog to ConfirmClickListener, which reads the
 * activity and url through the getters.
 */
package com.brabevel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * A popup with a message; its button opens the popup's page (ConfirmClickListener), back closes it.
 */
public class ConfirmDialog extends BaseDialog2 {
    public final Activity activity;
    public String message = "";
    public String url = "";

    public ConfirmDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_confirm_layout"));
        // Back presses do not close the popup; only the return icon does.
        setCancelable(false);
        ((TextView) findViewById(MappingDerUtil.getResource(activity, "id", "tv_yy_confirm_message"))).setText(message);
        // ConfirmClickListener gets this dialog and reads getActivity and getUrl from it.
        findViewById(MappingDerUtil.getResource(activity, "id", "btn_yy_confirm")).setOnClickListener(new ConfirmClickListener(this));
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_confirm_return")).setOnClickListener(v -> dismiss());
    }

    /**
     * The fields are set before show(), so onCreate, which runs on the first show, finds them.
     */
    public void showConfirm(String message, String url) {
        this.message = message;
        this.url = url;
        show();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }
}
