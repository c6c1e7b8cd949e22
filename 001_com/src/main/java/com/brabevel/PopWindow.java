/*
 * Shows a floating customer-service window that hosts two WebViews: a service page and a payment
 * page inside a pay panel, with only one of them visible at a time. The constructor builds the
 * back-tap timer first and then the views, so every listener that uses the timer finds it already
 * set. show() adds session and device query parameters to the address and loads it. Page script
 * then calls the WapJs bridge to close the window, open links externally, start payments or bind a
 * phone. The Referer headers map is shared by both WebViews and the payment flow.
 */
package com.brabevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class PopWindow {

    private final Activity activity;
    private final ListenerCallback callback;
    /**
     * Loads the address built in show(), exposes the WapJs bridge, and is shown while the pay
     * panel is hidden.
     */
    WebView serviceWebView;
    /**
     * Sits inside payView, so it becomes visible only when toggleWebView(false) shows that panel.
     */
    WebView payWebView;
    /**
     * Holds only 0 or 1: a first background tap sets it to 1, and the timer's finish or dismiss()
     * sets it back to 0.
     */
    int backPressCount = 0;
    private FloatWindow floatWindow;
    private View rootView;
    private RelativeLayout payView;
    private Button payCancelButton;
    private CommonDialog commonDialog;
    private CountDownTimer backTimer;
    /**
     * One map shared by both WebViews, so a Referer stored by one flow is also sent by the other's
     * later loads.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Stays empty until show() runs, and the service page's link filter compares links against it.
     */
    private String url = "";
    private static final String TAG = "BRABEVEL_SDK | popWindow";


    /**
     * Any caller of the constructor gets a window whose views are already inflated and configured,
     * because initBackTimer() ends by calling initViews().
     */
    public PopWindow(Activity activity, ListenerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initBackTimer();
    }


    private void initViews() {
        floatWindow = new FloatWindow(activity);
        // The orientation reported by the SDK chooses between the landscape and portrait layouts,
        // and both must define the same view ids looked up below.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_landscape_layout"), null);
        } else {
            rootView = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_portrait_layout"), null);
        }
        floatWindow.setContentView(rootView);

        serviceWebView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "wv_customer_service_page"));
        payView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_pay_view"));
        payWebView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_page"));

        payCancelButton = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_canncel"));
        payCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout rl_customer_service_background = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_customer_service_background"));
        // A first tap sets the count to 1, starts the 3-second timer and shows a prompt to tap
        // again. A second tap within those 3 seconds cancels the timer and closes the window, and
        // this path does not call callback.onClose().
        rl_customer_service_background.setOnClickListener(v -> {
            if (backPressCount == 1) {
                backTimer.cancel();
                dismiss();
            } else {
                backPressCount++;
                backTimer.start();
                Toast.makeText(activity, "再点一下退出页面", Toast.LENGTH_SHORT).show();
            }
        });
        commonDialog = new CommonDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

        // Caching is turned off for the service page, so each load asks the server again, while
        // the pay page below keeps the default cache mode.
        WebSettings ws = serviceWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(ws.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(false);
        ws.setCacheMode(ws.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        serviceWebView.addJavascriptInterface(new JsBridge(), "WapJs");
        serviceWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment links on this host get the Referer from Urls and load in place, and the
                // header is stored in the shared map that the pay page reuses.
                if (url.contains("wx.tenpay.com")){
                    headers.put("Referer", Urls.getInstance().getUrl());
                    view.loadUrl(url, headers);
                    return true;
                }
                try {
                    // pages of the service page's own server stay here, with the bridge; any other page opens outside
                    Uri page = Uri.parse(PopWindow.this.url);
                    if (url.startsWith(page.getScheme() + "://" + page.getAuthority() + "/")) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        serviceWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to logcat, tagged with the vest id and followed by
                // level, message, source and line.
                Log.d(TAG, "{vest_id=" + BrabeVel.getInstance().getVestId() + "} " + " [" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ": " + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                PopWindow.this.filePathCallback = filePathCallback;
                startImageChooser();
                return true;
            }
        });


        ws = payWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(ws.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(false);
        ws.setCacheMode(ws.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        payWebView.addJavascriptInterface(new JsBridge(), "WapJs");
        payWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("wx.tenpay.com")){
                    // Sends whatever Referer the shared map holds at that moment, which may have
                    // been set by the service page or by handlePayJson().
                    view.loadUrl(url, headers);
                    return true;
                }
                try {
                    // HTTP and HTTPS links stay in the pay view, and any other scheme is handed to
                    // the system as a VIEW intent, for example a link meant to open another app.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });



        // The back key calls callback.onClose() before closing, which the cancel button and the
        // background taps do not do.
        floatWindow.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                callback.onClose();
                dismiss();
                return true;
            }
            return false;
        });

     // Starts each new window with the service page visible and the pay panel hidden.
     toggleWebView(true);
    }

    /**
     * Holds the WebView's file callback between the page's request and the chooser's result, and
     * is null when no request is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private static final int REQUEST_IMAGE_CHOOSER = 100100;

    /**
     * Registers the result listener before it starts ImageChooserActivity, and results come back
     * through ActivityResultManager rather than this activity's own result callback.
     */
    private void startImageChooser() {

        ActivityResultManager.getInstance().addListener(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                PopWindow.this.handleFileChooserResult(requestCode, resultCode, data);

                // After the result is handled, the activity's focus callback is called by hand
                // with true.
                activity.onWindowFocusChanged(true);
            }
        });
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        activity.startActivity(intent);

    }






    private void initBackTimer() {
        // Runs for 3000 ms with ticks every 500 ms that do nothing, and only onFinish matters: it
        // clears the pending first tap.
        backTimer = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                backPressCount = 0;
            }
        };
        // Views are built here, after the timer, because the background tap listener uses
        // backTimer.
        initViews();
    }

    /**
     * The window is shown before the page starts loading, so the page fills in after the window
     * appears.
     */
    public void show(String url) {

        floatWindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);

        // For an address A the result is
        // A?access_token=T&game_id=G&vest_id=…&plan_id=…&sv=…&gv=…&role_id=…, with the token taken
        // at the moment show() is called.
        this.url = url+"?access_token=" + TokenStore.getToken() + "&game_id=" + UserInfo.gameId +
                "&vest_id=" + PhoneParameterUtils.getInstance().getVestId() +
                "&plan_id=" + PhoneParameterUtils.getInstance().getPlanId() +
                "&sv=" + PhoneParameterUtils.getInstance().getSDK_VERSION() + "&gv=" + PhoneParameterUtils.getInstance().getGameVersion() +
                "&role_id=" + BrabeVelSDK.getInstance().roleId;
        // logs the page address without the access token
        LogUtil.d("url:" +  url);
        serviceWebView.loadUrl(this.url);
    }

    /**
     * Ignores any request code other than REQUEST_IMAGE_CHOOSER, and also does nothing when no
     * file request is waiting.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_IMAGE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            // A multi-item selection first fills the array from ClipData, but if the intent also
            // has a data string, that single URI replaces the array.
            if(null != intent.getClipData()){
                ClipData clipData = intent.getClipData();
                results = new Uri[clipData.getItemCount()];
                for(int i = 0;i<clipData.getItemCount();i++){
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // A cancelled or empty result delivers null, which tells the WebView no file was chosen.
        // Clearing the field afterwards makes sure each request is answered only once.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Resetting the counter makes the next background tap act as a first tap again.
     */
    public void dismiss() {
        backPressCount = 0;
        floatWindow.dismiss();
    }






    /**
     * Posts to the UI thread because the bridge methods call it from a WebView thread. INVISIBLE
     * hides each view but keeps its layout space.
     */
    private void toggleWebView(final boolean show) {
        Log.w(TAG, "show_web_view");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show){
                    serviceWebView.setVisibility(View.VISIBLE);
                    payView.setVisibility(View.INVISIBLE);
                }else {
                    serviceWebView.setVisibility(View.INVISIBLE);
                    payView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void openWapPage(final String url) {
        Log.w(TAG, "open_wap_pay: url=" + url);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // toggleWebView() posts again, and since this already runs on the UI thread, that
                // inner post runs at once, so the pay panel is shown before the load starts.
                toggleWebView(false);
                payWebView.loadUrl(url);
            }
        });
    }

    /**
     * All four keys (url, referer, isbrowser, autoRemove) are required, and if any is missing the
     * JSON exception is only printed and nothing opens.
     */
    private void handlePayJson(final String payJson) {
        Log.w(TAG, "show_pay_json: json=" + payJson);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(payJson);
            final String url = jsonObject.getString("url");
            final String referer = jsonObject.getString("referer");
            final int isBrowser = jsonObject.getInt("isbrowser");
            final int autoRemove = jsonObject.getInt("autoRemove");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-zero isbrowser hands the address to an external app. Zero loads it in
                    // the pay panel with the given Referer.
                    if (isBrowser != 0) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        toggleWebView(false);

                        headers.put("Referer", referer);
                        payWebView.loadUrl(url, headers);
                        // The Handler is made on the UI thread, and the delay is autoRemove
                        // seconds, so 30 becomes 30000 ms. When it fires, it clears the pay page's
                        // cache and history, blanks it and closes the window.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "show_pay_json: auto_off_pay_webview");
                                payWebView.clearCache(true);
                                payWebView.clearHistory();
                                payWebView.loadUrl("");
                                dismiss();
                            }
                        }, autoRemove * 1000);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each WebView gets its own instance under the name WapJs, and page script reaches these
     * methods on a WebView thread rather than the UI thread.
     */
    public class JsBridge {
        /**
         * Code 1 only closes the window, code 2 calls callback.onClose() first and then closes it,
         * and any other code is ignored.
         */
        @JavascriptInterface
        public void close(int code) {
            switch (code) {
                case 1: {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
                break;
                case 2: {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            callback.onClose();
                            dismiss();


                        }
                    });

                }
            }
        }

        /**
         * Always hands the address to an external app and never loads it in either WebView, and an
         * address with no handler only prints the exception.
         */
        @JavascriptInterface
        public void openWap(String url) {
            Log.w(TAG, "openWap: url=" + url);

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads the address in the pay panel without the shared Referer headers.
         */
        @JavascriptInterface
        public void openWapPay(String url) {
            Log.w(TAG, "openWapPay: url=" + url);

            PopWindow.this.openWapPage(url);
        }

        @JavascriptInterface
        public void showPayJson(String payJson) {
            Log.w(TAG, "showPayJson: json=" + payJson);

            PopWindow.this.handlePayJson(payJson);
        }

        /**
         * Returns the current token from TokenStore to page script each time it is called.
         */
        @JavascriptInterface
        public String getAccessToken() {
            return TokenStore.getToken();
        }

        /**
         * Opens the phone-binding dialog with the SDK's login callback. When the dialog passes,
         * the service page is reloaded so it can show the new binding.
         */
        @JavascriptInterface
        public void bindPhone() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commonDialog.login(CommonDialog.BIND_PHONE, BrabeVelSDK.getInstance().loginCallBack, new MethodPasserCallBack() {
                        @Override
                        public void onPass() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    serviceWebView.reload();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * These seven static helpers let other code in the package read this window's private fields
     * or call its private methods by passing the window in.
     */
    static Activity getActivity(PopWindow window) {
        return window.activity;
    }

    static RelativeLayout getPayView(PopWindow window) {
        return window.payView;
    }

    static Map<String, String> getExtraHeaders(PopWindow window) {
        return window.headers;
    }

    static void forwardToggleWebView(PopWindow window, boolean show) {
        window.toggleWebView(show);
    }

    static void setFilePathCallback(PopWindow window, ValueCallback<Uri[]> filePathCallback) {
        window.filePathCallback = filePathCallback;
    }

    static void triggerImageChooser(PopWindow window) {
        window.startImageChooser();
    }

    static void forwardActivityResult(PopWindow window, int requestCode, int resultCode, Intent data) {
        window.handleFileChooserResult(requestCode, resultCode, data);
    }
}
