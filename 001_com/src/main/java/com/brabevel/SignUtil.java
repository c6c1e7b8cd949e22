/*
 * Computes a request signature: sign joins the non-empty parameters in key order as key=value
 * pairs followed by the sign key, then returns the lowercase hex MD5 of that string.
 */
package com.brabevel;

import android.text.TextUtils;

import com.brabevel.sdk.utils.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtil {
    public static String signKey = "1";
    /**
     * The cast requires the map to be a TreeMap at runtime; any other SortedMap throws
     * ClassCastException.
     */
    public static String sign(SortedMap<String, Object> params) {
        String signSrc = buildSignSource((TreeMap<String, Object>) params, signKey);
        if(TextUtils.isEmpty(signSrc)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] srcBytes = md.digest(signSrc.getBytes());
            StringBuilder strBuf = new StringBuilder();
            for (byte srcByte : srcBytes) {
                // Masking turns a signed byte into 0..255, and one-digit results are zero-padded,
                // e.g. byte -1 gives ff and byte 10 gives 0a, so the 16 MD5 bytes give 32 hex
                // characters.
                int i = srcByte & 0xff;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                strBuf.append(hex);
            }
            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildSignSource(TreeMap<String, Object> signParams, String key) {
        StringBuilder signSrc = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iter = signParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            // Null and empty-string values are skipped; TreeMap order and the entry's toString
            // give key=value, e.g. {b=2, a=1, c=""} becomes a=1&b=2&.
            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                signSrc.append(entry.toString());
                signSrc.append("&");
            }
        }
        // 签名密钥不写入日志
        LogUtil.i("register：" + signSrc.toString());
        // The key follows the last &, e.g. a=1&b=2& then the key.
        signSrc.append(key);
        return signSrc.toString();
    }
}
