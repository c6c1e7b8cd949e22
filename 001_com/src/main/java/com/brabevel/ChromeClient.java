/*
 * Web chrome hooks for a PopWindow's web view. Page console output goes to logcat with the vest
 * id, and page file-picker requests go to the PopWindow's image chooser.
 */
package com.brabevel;

import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brabevel.yysdk.BrabeVel;

public class ChromeClient extends WebChromeClient {
    public final PopWindow manager;

    public ChromeClient(PopWindow manager) {
        this.manager = manager;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("DEMO_SDK | popWindow", "{vest_id=" + BrabeVel.getInstance().getVestId() + "}  [" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ": " + consoleMessage.lineNumber() + ")");
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored on the PopWindow before the chooser opens. Returning true tells
        // WebView that this client handles the request, so the page waits on that callback.
        PopWindow.setFilePathCallback(this.manager, filePathCallback);
        PopWindow.triggerImageChooser(this.manager);
        return true;
    }
}
