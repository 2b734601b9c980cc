/*
 * Stand-in for Firebase's instance id, which needs Google's push messaging service and can't be
 * had here. It has the one member the app calls: getToken() gives an id made once and kept for
 * as long as the app runs, so the splash still registers a token with the API.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
