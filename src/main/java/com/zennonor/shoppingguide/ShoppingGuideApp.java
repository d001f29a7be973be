package com.zennonor.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: hands its context to the data classes that are made without one.
 */
public class ShoppingGuideApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
