package com.ralsanix.profit;

import android.app.Application;
import com.google.firebase.FirebaseApp;

/**
 * The application under Robolectric (robolectric.properties). On a device the manifest's
 * FirebaseInitProvider initialises the default FirebaseApp before the app starts; Robolectric does
 * not install the manifest's content providers, so this does the same at the application's start.
 */
public class FirebaseInitApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
