package com.ellaro.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.plugin.core.lib.constant.ApiConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.gyln.GylnServer;

/** Each test: a fresh GYLN stand-in, an activity, and the app-init URL pointing at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GylnTest {
    protected GylnServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new GylnServer();
        ApiConstant.GYLN_APP_INIT = server.url() + "appInit";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (answers come from another thread), 30 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected void init() throws InterruptedException {
        boolean[] ok = {false};
        SDKGYLNManager.getInstance().initSDK(activity, new OnInitListener() {
            public void onSuccess() { ok[0] = true; }
            public void onFail(String msg) { }
        });
        await(() -> ok[0]);
    }

    /** The dialog last shown, after its show message ran. */
    public static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static TextView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Logs in on the username page of the dialog shown. */
    public static void loginByName(Dialog dialog, String name, String password) {
        view(dialog, R.id.gyln_username_login).performClick();
        view(dialog, R.id.gyln_et_account).setText(name);
        view(dialog, R.id.gyln_et_password).setText(password);
        view(dialog, R.id.gyln_btn_login).performClick();
    }
}
