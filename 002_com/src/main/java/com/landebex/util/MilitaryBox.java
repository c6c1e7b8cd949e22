package com.landebex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MilitaryBox extends MobileInfoUtil {
//	add <uses-permission android:name="android.permission.INTERNET" />
	public static final String[] INTERNET = {"android.permission.INTERNET", 
		"android.permission.ACCESS_NETWORK_STATE",
		"android.permission.ACCESS_WIFI_STATE"};
	//add <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
	public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	
//	runtime permission needed from android 23 up to android 28
	private static final String[] PHONE_STATE = {android.Manifest.permission.READ_PHONE_STATE};
	private static final String[] REQUIRED = {
		"android.permission.INTERNET", 
		"android.permission.ACCESS_NETWORK_STATE",
		"android.permission.ACCESS_WIFI_STATE"};
	/**
	 * MD stays null if MD5 cannot be created; getMD5String then returns its input unchanged.
	 */
	private static MessageDigest MD;
	
	static {
		try {
			MD = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Logger.e(e.getMessage());
		}
	}
		
	/**
	 * get Android system id;
	 * @param context
	 * @return
	 */
	public static String getAndroid(Context context){
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * check apps has required permissionGroup
	 * when android version bellow android6.0 , permissionGroup is get when install apps
	 * str in REQUIRED need be retrieved in AndroidManifest.xml
	 * but from android6.0 need checkSelfPermision for dangerous permissions
	 * str in PHONE_STATE also need grantePermission in android Q
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean isPermissionGroupRequested(Context context, String[] permissions){
		for(String permission : permissions){
			// Stops at the first denied permission and returns false. An empty array returns true.
			if(context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED){
				if(permission.equals(PHONE_STATE[0])&& Build.VERSION.SDK_INT >=Build.VERSION_CODES.M 
						&& context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M 
						&& Build.VERSION.SDK_INT < Build.VERSION_CODES.Q 
						&& context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q){
					String.format("%s is required between android 26-29, not include 29", permission);
				} else {
					String.format("%s is required in AndroidManifest.xml", permission);
				}
				return false;
			}
		}
		return true;
	}
	/**
	 * need READ_PHONE_STATE permission
	 * from android Q permission need request, and target sdk need less than android Q
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context){
		// On API 29+ with target 29+, this returns "" before any permission check or
		// TelephonyManager call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q){
			return "";
		}
		// "" is also returned when READ_PHONE_STATE is denied or no TelephonyManager is available.
		String deviceId = "";
		if(isPermissionGroupRequested(context, PHONE_STATE)){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm != null){
				deviceId = tm.getDeviceId();
			}
		}
		return deviceId;
	}
	
	/**
	 * get apps version code
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		int versionCode = 0;
		try {
			// With flags 0, only basic package info is fetched. On NameNotFoundException the
			// result stays 0.
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * get apps versionName
	 * set PackageManager flags = 0, then retrieve versionName from AndroidManifest.xml
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context){
		PackageManager pm = context.getPackageManager();
		// This placeholder is returned only if the package lookup fails.
		String versionName = "$Revision: df3d962eabe7 $";
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return versionName;
	}
	/**
	 * first processed by MD5, then change the bytes into Hex string;
	 * @param key
	 * @return
	 */
	public synchronized static String getMD5String(String key) {
        // Callers may get either a 32-char hex digest or the raw key, depending on whether MD
        // exists.
        if (MD == null) {
            return key;
        }
        // MD is one shared MessageDigest, so the method is synchronized. This keeps update and
        // digest as a pair with no other thread's bytes in between. digest() resets MD for the
        // next call.
        MD.update(key.getBytes());
        byte[] bytes = MD.digest();
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex chars, high nibble first. Masking with 0xf0
            // before shifting avoids sign extension: byte -1 (0xff) gives high 15 and low 15, so
            // "ff".
            int high = (b & 0xf0) >> 4;
            int low = b & 0xf;
            sb.append(HEX_DIGITS[high]);
            sb.append(HEX_DIGITS[low]);
        }
        return sb.toString();
    }
	
	/**
	 * get the type of the network
	 * 4: wifi, 3: China Mobile, 2: China Unicom, 1: China Telecom, 0: unknown
	 * @param context
	 * @return
	 */
	public static int getNetWorkType(Context context){
		// Wi-Fi is checked first, so an active Wi-Fi connection returns 4 even when a SIM operator
		// code matches.
		if(isWifi(context)){
			return 4;
		}
		int returnType = 0;
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null) {
			// Any operator code not listed below, including an empty one, leaves the result at 0.
			String simOperator = tm.getSimOperator();
			if(simOperator != null){
				if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){
					returnType = 3;
				} else if(simOperator.equals("46001")){
					returnType = 2;
				} else if(simOperator.equals("46003")){
					returnType = 1;
				}
			}
		}
		return returnType;
	}
	
	/**
	 * is wifi or not
	 * @param context
	 * @return
	 */
	private static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
	
	/**
	 * return map params
	 * @param params
	 * @return
	 */
	public static String getParams(HashMap<String, String> params){
		StringBuilder sb = new StringBuilder();   
	    try {   
	        for (Map.Entry<String, String> entry : params.entrySet()) {   
	        	// Only values are URL-encoded; keys are appended as they are. A null value gives
	        	// "key=".
	        	sb.append(entry.getKey()).append("=")
	        	.append(entry.getValue()==null? "":URLEncoder.encode(entry.getValue(), "utf-8"))
	        	.append("&");
	        }
	        // Removes the trailing "&". For an empty map, deleteCharAt(-1) throws and the catch
	        // logs it, so "" is returned.
	        sb.deleteCharAt(sb.length()-1);
	    } catch(Exception e) {
	    	Logger.e(e.getMessage());
	    }
	    String paramStr = sb.toString();
	    Logger.d("http params: " + paramStr);
	    return paramStr;
	}
	
	public static boolean isNetWorkAvailable(Context context){
		//check network
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity != null){
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if(info != null && info.isAvailable()){
				return true;
			}
		}
		return false;
	}
	public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // toMillis saturates at Long.MAX_VALUE rather than wrapping, so the check below still
        // holds. 24 days = 2,073,600,000 ms fits; 25 days = 2,160,000,000 exceeds
        // Integer.MAX_VALUE (2,147,483,647) and throws.
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // A positive duration that truncates to 0 ms, such as 500 microseconds, is rejected rather
        // than silently becoming 0.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
	
	public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
 
}
