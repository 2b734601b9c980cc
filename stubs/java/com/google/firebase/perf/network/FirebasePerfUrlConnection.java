/*
 * Stand-in for Firebase Performance Monitoring, which reports to Google's servers and can't be
 * had here: instrument hands back the connection it was given, unmeasured.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
