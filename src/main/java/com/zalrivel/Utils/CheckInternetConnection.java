package com.zalrivel.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, as ConnectivityManager reports it at the
 * moment of asking.
 */
public class CheckInternetConnection {
    private final Context context;

    private CheckInternetConnection(Context context) {
        this.context = context;
    }

    public static CheckInternetConnection getInstance(Context context) {
        return new CheckInternetConnection(context);
    }

    public boolean checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
