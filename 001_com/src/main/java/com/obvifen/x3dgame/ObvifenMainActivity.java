/*
 * Initializes the channel SDK and platform helper, then runs the base game activity's startup.
 * After that, if obbHelper.IsOpenObb approves, it looks up the expansion file path and shows a
 * download prompt when the path is null or is not an existing regular file.
 */
package com.obvifen.x3dgame;

import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class ObvifenMainActivity extends X3DGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须优先调用
        PlatformSdk sdk = new PlatformSdk(this);
        PlatformHelper.init(sdk, this);
        // Runs only after PlatformHelper.init, so the helper already holds the SDK while the base
        // activity starts.
        super.onCreate(savedInstanceState);

        if (obbHelper.IsOpenObb(this)) {
            String path = obbHelper.GetObbPath(this);

            if (path != null) {
                Log.d("ObvifenMainActivity", "obb path: " + path);

                File file = new File(path);
                // isFile is false both when nothing exists at the path and when the path is a
                // directory, so either case shows the dialog.
                if (file.isFile()) {
                    // DO NOTHING
                } else {
                    ObbDialog.start(this, new X3DListener() {
                        @Override
                        public void x3dCallback() {
                            // DO NOTHING
                        }
                    }, "请下载游戏扩展包");
                }
            } else {
                Log.e("ObvifenMainActivity", "get obb path fail");
                ObbDialog.start(this, new X3DListener() {
                    @Override
                    public void x3dCallback() {
                        Log.d("ObvifenMainActivity", "x3dCallback: obb no find call back");
                    }
                }, "请下载游戏扩展包");
            }
        }
    }
}
