/*
 * Checks the static device helpers under Robolectric: permission groups, package version, MD5,
 * device id, network state and type, query encoding and argument checks. Each step changes the
 * shared application or a system service through its shadow, and the next assertion reads that
 * state, so steps must keep their order.
 */
package com.landebex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MilitaryBoxTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void answersEachCallFromTheDevice() {
        // Nothing is granted yet, so the storage group reads false; the grants below turn both
        // groups true.
        assertFalse(MilitaryBox.isPermissionGroupRequested(app, MilitaryBox.STORAGE));
        shadowOf(app).grantPermissions(MilitaryBox.INTERNET);
        shadowOf(app).grantPermissions(MilitaryBox.STORAGE);
        assertTrue(MilitaryBox.isPermissionGroupRequested(app, MilitaryBox.INTERNET));
        assertTrue(MilitaryBox.isPermissionGroupRequested(app, MilitaryBox.STORAGE));
        // Robolectric's default package has version code 1 and name 1.0.
        assertEquals(1, MilitaryBox.getAppVersionCode(app));
        assertEquals("1.0", MilitaryBox.getAppVersionName(app));
        // Expects the lowercase 32-digit hex digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MilitaryBox.getMD5String("abc"));
        assertEquals("", MilitaryBox.getDeviceId(app)); // API 35, target 34
        assertTrue(MilitaryBox.isNetWorkAvailable(app));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        // With only the SIM operator set the type is 2; once a connected Wi-Fi network is active
        // it becomes 4.
        assertEquals(2, MilitaryBox.getNetWorkType(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(4, MilitaryBox.getNetWorkType(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(MilitaryBox.isNetWorkAvailable(app));

        HashMap<String, String> params = new HashMap<>();
        params.put("name", "a b&c");
        // The space becomes + and & becomes %26, so a value cannot split the query.
        assertEquals("name=a+b%26c", MilitaryBox.getParams(params));
        assertEquals("", MilitaryBox.getParams(new HashMap<>()));
    }

    @Test
    public void deviceIdBelowAndroid10NeedsPhoneState() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is restored in finally or later tests would run as
        // level 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            app.getApplicationInfo().targetSdkVersion = 28;
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86-1");
            // The id stays empty until READ_PHONE_STATE is granted, then the shadow's id comes
            // back.
            assertEquals("", MilitaryBox.getDeviceId(app));
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            assertEquals("86-1", MilitaryBox.getDeviceId(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void checksArguments() {
        // 24 days is 24 × 86,400,000 = 2,073,600,000 ms, inside int range; 25 days would be
        // 2,160,000,000, past 2,147,483,647, so it throws.
        assertEquals(2_073_600_000, MilitaryBox.checkDuration("t", 24, TimeUnit.DAYS));
        assertThrows(IllegalArgumentException.class, () -> MilitaryBox.checkDuration("t", 25, TimeUnit.DAYS));
        // 500 µs is below one millisecond and is rejected, like a negative length.
        assertThrows(IllegalArgumentException.class, () -> MilitaryBox.checkDuration("t", 500, TimeUnit.MICROSECONDS));
        assertThrows(IllegalArgumentException.class, () -> MilitaryBox.checkDuration("t", -1, TimeUnit.SECONDS));
        assertThrows(NullPointerException.class, () -> MilitaryBox.checkDuration("t", 1, null));
        assertEquals("x", MilitaryBox.checkNotNull("x"));
        assertThrows(NullPointerException.class, () -> MilitaryBox.checkNotNull(null));
    }
}
