// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served). There is no
// server here: the "bucket" is the folder <filesDir>/firebase_storage of the app, so uploads,
// downloads, listings, metadata and deletes work on the device. The Context comes from the default
// FirebaseApp (initialised at start by FirebaseInitProvider, see the manifest); a new FirebaseApp
// (a new run of the app) gets its own instance, on its own files folder.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final FirebaseApp app;
    final File bucket;

    FirebaseStorage(FirebaseApp app) {
        this.app = app;
        this.bucket = new File(app.getApplicationContext().getFilesDir(), "firebase_storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    FirebaseApp getApp() {
        return app;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
