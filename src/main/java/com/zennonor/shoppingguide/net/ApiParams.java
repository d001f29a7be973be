/*
 * Builds the query for API calls. The caller's values are copied into a key-sorted map and the
 * common keys v, channel and ts are added. An MD5 sign is then computed over all entries in key
 * order and added to the map.
 */
package com.zennonor.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the parameter map the API calls send: the caller's values plus the app's common values
 * and a signature over all of them.
 */
public class ApiParams {

    public static final String CHANNEL = "official";

    public static String encodeValue(String value) {
        // Trims the value and turns null into an empty string. Percent-encoding is left to
        // Retrofit when the map is sent.
        return value == null ? "" : value.trim();
    }

    public static Map<String, String> signParams(Map<String, ?> params, Context context) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // These common keys overwrite any caller key of the same name. ts is Unix time in seconds.
        signed.put("v", versionName(context));
        signed.put("channel", CHANNEL);
        signed.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // For r=search/words this gives "channel=official&r=search/words&ts=…&v=…&", with keys
            // in ascending order and a trailing ampersand. sign is added afterwards, so it is not
            // part of its own input.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    /**
     * The app's version name, "" when the package is not found.
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each byte, negative ones included, becomes two lowercase hex digits, so the sign
                // has 32 characters. Any failure gives an empty sign.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
