// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served). There is no
// server here: the "bucket" is the folder <filesDir>/firebase_storage of the app, so uploads,
// downloads, listings, metadata and deletes work on the device. The Context comes from the default
// FirebaseApp (initialised at start by FirebaseInitProvider, see the manifest).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File bucket;

    FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase_storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
