/*
 * Holds one process-wide instance that must be given a context, game id and version through init
 * before setXData does anything. init also reads vest_id and plan_id from the manifest meta-data
 * once. setXData gathers screen size, battery, Android id, build fields, network type, time zone,
 * IP, brightness, user agent and an emulator guess, then passes them by position to
 * XDataBean.setData. The order of its arguments must therefore match that method's parameters;
 * several positions are filled with "" or fixed values.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.brabevel.yysdk.bean.XDataBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Collects the device fields and the game's (game id and version, vest_id and plan_id from the
 * manifest's meta-data) into XDataBean. Values the app may not read (IMEI, IMSI, OAID, MAC, WiFi
 * name) stay empty.
 */
public class PhoneParameterUtils {

    private static final PhoneParameterUtils instance = new PhoneParameterUtils();

    /**
     * Reported as the SDK version both in setXData and through getSDK_VERSION.
     */
    private static final String SDK_VERSION = "1.0.0";

    private Context context;
    private String gameId = "";
    private String gameVersion = "";
    private String vestId = "";
    private String planId = "";

    public static PhoneParameterUtils getInstance() {
        return instance;
    }

    public void init(Context context, String gameId, String gameVersion) {
        // Only the application context is kept, so the long-lived singleton does not hold an
        // activity.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.gameVersion = gameVersion;
        // Meta-data is read after context is assigned, because metaData needs it; a key missing
        // from the manifest yields "".
        this.vestId = metaData("vest_id");
        this.planId = metaData("plan_id");
    }

    /** A meta-data value as text; aapt stores a number as a number. */
    private String metaData(String key) {
        Object value = BundleUtil.getBundle(context).get(key);
        // String.valueOf turns a numeric meta-data value such as 1001 into "1001".
        return value == null ? "" : String.valueOf(value);
    }

    public void setXData() {
        // Before init there is no context, so nothing is collected and XDataBean keeps whatever it
        // held.
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device counts as an emulator when the fingerprint contains "generic" or the hardware
        // is goldfish or ranchu; the hardware name is sent only in that case.
        boolean simulator = Build.FINGERPRINT.contains("generic") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        // androidId fills two positions. Battery is -1 without a BatteryManager, brightness is -1
        // when the setting is unreadable, and the ABI is the first supported one, or "" if there
        // is none.
        XDataBean.getInstance().setData(gameId, androidId, "", "", "", "", "", "",
                Build.BRAND, Build.MODEL, Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "",
                androidId, Build.DEVICE, Build.VERSION.RELEASE, SDK_VERSION, gameVersion,
                context.getPackageName(), getNetType(), TimeZone.getDefault().getID(),
                battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                getIp(), Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1),
                metrics.heightPixels, metrics.widthPixels, System.getProperty("http.agent", ""), "",
                simulator ? 1 : 0, simulator ? Build.HARDWARE : "", vestId, planId);
    }

    /** "wifi", "mobile", "other" or "none". */
    private String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both leave caps null, which reports
        // "none".
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        // Wi-Fi is checked first, so a network with both transports counts as "wifi"; one with
        // neither, such as Ethernet, is "other".
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    }

    /** The device's first IPv4 address outside loopback; "" without one. */
    public String getIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and IPv6
            // addresses are skipped. A null interface list raises inside Collections.list and ends
            // in the catch, which returns "".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The device's time in seconds. */
    public String getUserLocalTime() {
        // Integer division drops the milliseconds; for example, 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getVestId() {
        return vestId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    public String getGameVersion() {
        return gameVersion;
    }
}
