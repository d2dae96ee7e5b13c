// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): no
// reports are collected or sent; the collection switch is only kept, per FirebaseApp.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final FirebaseApp app;
    private boolean collectionEnabled;

    private FirebaseCrashlytics(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
