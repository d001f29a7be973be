/*
 * Lets web pages call Java. register collects a class's public static (WebView, JSONObject)
 * methods under a name. callJava parses a prompt message as a URI, picks the method by host and
 * path, and invokes it with the WebView and the query parsed as JSON. The maps and the activity
 * are static and shared by every WebView.
 */
package com.zennonor.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面通过 prompt("JSBridge://名称:回调id/方法?json") 调用注册类的 public static 方法(WebView, JSONObject)
 */
public class JSBridge {

    /**
     * The outer key is the registered name, matched against the URI host; the inner key is the
     * method name, matched against the URI path without its slash.
     */
    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();
    private static Activity activity;

    public static void register(Activity activity, String name, Class<?> clazz) {
        // Each call replaces the stored activity, so bridge methods act on the activity that
        // registered last. Registering a name again replaces its method map.
        JSBridge.activity = activity;
        Map<String, Method> methods = new HashMap<>();
        for (Method method : clazz.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && types.length == 2
                    && types[0] == WebView.class && types[1] == JSONObject.class) {
                methods.put(method.getName(), method);
            }
        }
        exposedMethods.put(name, methods);
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * @return "" 调用成功，否则为错误信息
     */
    public static String callJava(WebView webView, String message) {
        try {
            Uri uri = Uri.parse(message);
            Map<String, Method> methods = exposedMethods.get(uri.getHost());
            Method method = methods == null ? null : methods.get(uri.getPath().substring(1));
            if (!"JSBridge".equals(uri.getScheme()) || method == null) {
                return "no such method: " + message;
            }
            // Any failure here or in the called method, including a query that is not a JSON
            // object, lands in the catch and returns the exception's text instead of "".
            method.invoke(null, webView, new JSONObject(uri.getQuery()));
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }
}
