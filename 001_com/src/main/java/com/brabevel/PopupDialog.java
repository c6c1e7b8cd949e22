package com.brabevel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * A popup with a message. Its button opens the popup's page, or, when it has none, the real name
 * page of the account dialog, which closes this popup when done (DismissListener); back closes it.
 */
public class PopupDialog extends BaseDialog2 {
    public final Activity activity;
    public String message = "";
    public String url = "";

    public PopupDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_popup_layout"));
        setCancelable(false);
        ((TextView) findViewById(MappingDerUtil.getResource(activity, "id", "tv_yy_popup_message"))).setText(message);
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_yy_popup_return")).setOnClickListener(v -> dismiss());
        findViewById(MappingDerUtil.getResource(activity, "id", "btn_yy_popup")).setOnClickListener(v -> {
            if (url != null && !url.isEmpty()) {
                new PopWindow(activity, new ListenerCallback() {
                }).show(url);
                dismiss();
            } else {
                new CommonDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"))
                        .showDialog(CommonDialog.REAL_NAME, "", new DismissListener(this));
            }
        });
    }

    public void showPopup(String message, String url) {
        this.message = message;
        this.url = url;
        show();
    }
}
