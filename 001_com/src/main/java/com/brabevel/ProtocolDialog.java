/*
 * Non-cancelable dialog that renders agreement HTML in a WebView with agree and disagree buttons.
 * showProtocol stores the result callback and shows the dialog, which runs onCreate to inflate the
 * layout and find the views, and then loads the HTML. Agree closes the dialog and calls onPass;
 * disagree calls onFail and leaves the dialog open. ScreenShotBridge is an inner class whose
 * JavaScript-callable method captures the dialog's window and writes it as a PNG under the
 * external Pictures directory.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ProtocolDialog extends BaseDialog2 implements View.OnClickListener {
    
    public WebView webView;
    public Activity activity;
    // 同意/不同意协议的回调
    public MethodPasserCallBack callback;

    public ProtocolDialog(Context context, Activity activity, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    /**
     * Requires webView, so it works only after initViews; showProtocol ensures this by calling
     * show first.
     */
    public final void loadHtml(String protocolHtml) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // LOAD_NO_CACHE makes each load skip the WebView cache, and JavaScript and DOM storage are
        // on for the agreement page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webView.setBackgroundColor(Color.TRANSPARENT); // 使视图透明
        webView.getBackground().setAlpha(0); // 这里是 0-255，0 表示完全透明，255 表示完全不透明

        // 加载 HTML 内容
        webView.loadDataWithBaseURL(null, protocolHtml, "text/html", "utf-8", null);
    }

    public final void initViews() {
        webView = this.findViewById(MappingDerUtil.getResource(activity, "id", "wv_protocol_message"));
        Button disagreeBtn = this.findViewById(MappingDerUtil.getResource(activity, "id", "btn_protocol_disagree"));
        Button agreeBtn = this.findViewById(MappingDerUtil.getResource(activity, "id", "btn_protocol_agree"));
        disagreeBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MappingDerUtil.getResource(activity, "layout", "yy_protocol_layout"));
        // Back presses and outside touches do not close it, so one of the two buttons must be
        // used.
        this.setCancelable(false);
        initViews();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void showProtocol(String protocolHtml, MethodPasserCallBack callback) {
        LogUtil.d("显示协议");
        // Showing before loadHtml makes onCreate run on the first call, so webView is already
        // found when the HTML is loaded.
        super.show();
        // 设置回调监听
        this.callback = callback;
        loadHtml(protocolHtml);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_protocol_disagree")) {
            // Disagree does not dismiss; the callback decides what happens next.
            callback.onFail();
        }
        else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_protocol_agree")) {
            // Dismissed before onPass, so the callback runs with the dialog already closed.
            dismiss();
            callback.onPass();
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    public class ScreenShotBridge {
        /**
         * JavaScript interface methods are called on a WebView background thread, so the capture
         * is posted to the UI thread, where views may be drawn.
         */
        @JavascriptInterface
        public void screenShot(String filenameBase) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveScreenshot(filenameBase);
                }
            });
        }

        public void saveScreenshot(String filenameBase) {
            // Screenshots go to the Pictures folder at the root of external storage; mkdirs
            // creates it when missing, and its result is not checked.
            String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";
            File file = new File(filename);
            // 判断文件目录是否存在
            if (!file.exists())
                file.mkdirs();
            // The decor view's drawing cache gives a bitmap of the whole dialog window; a null
            // bitmap skips saving and shows no toast.
            View dView = getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            Bitmap bitmap = dView.getDrawingCache();
            if (bitmap != null) {
                try {
                    File dir = file;
                    filename = filename + File.separator + filenameBase + ".png";
                    file = new File(filename);
                    // The canonical path must stay inside Pictures, so a name such as ../x
                    // resolves outside it and returns without writing or any toast.
                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        return;
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    // Closing in finally releases the file even when compress or flush throws; the
                    // exception then reaches the catch below.
                    try {
                        // 保存Bitmap
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                    Toast.makeText(activity, "已截图，请前往手机图册查看", Toast.LENGTH_SHORT).show();
                    // 通知相册有更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(filename));
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                } catch (Exception e) {
                    // Any failure, such as FileOutputStream being unable to open the file, is
                    // printed and reported with a failure toast.
                    e.printStackTrace();
                    Toast.makeText(activity, "截图失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
