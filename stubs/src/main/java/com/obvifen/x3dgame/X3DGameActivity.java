// Stand-in for the X3D engine (host of the game): the engine's activity. It shows an empty game
// view and, as the engine does, hands each lifecycle call to the channel SDK held by PlatformHelper.
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class X3DGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformHelper.getSdk()._QdonStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformHelper.getSdk()._QdonRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformHelper.getSdk()._QdonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformHelper.getSdk()._QdonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformHelper.getSdk()._QdonStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformHelper.getSdk()._QdonDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformHelper.getSdk()._QdonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformHelper.getSdk()._QdonActivityResult(requestCode, resultCode, data);
    }
}
