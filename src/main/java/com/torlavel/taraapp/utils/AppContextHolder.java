/*
 * Answers whether the device has a connected network, using whichever of the two static contexts
 * is set, with appContext winning when both are. isAvailable and isOnline give the same answer.
 */
package com.torlavel.taraapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network check; screens set appContext or context before asking. */
public final class AppContextHolder {
    public static Context appContext;
    public static Context context;
    public static final AppContextHolder instance = new AppContextHolder();
    public static final AppContextHolder INSTANCE = instance;

    public final boolean isNetworkAvailable() {
        // If neither context is set, current is null and getSystemService throws a
        // NullPointerException, so a screen must set one first.
        Context current = appContext != null ? appContext : context;
        NetworkInfo info = ((ConnectivityManager) current.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public final boolean isAvailable() { return isNetworkAvailable(); }

    public final boolean isOnline() { return isNetworkAvailable(); }
}
