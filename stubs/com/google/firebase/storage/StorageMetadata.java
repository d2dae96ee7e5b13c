// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): metadata of a
// stored object, taken from its file.
package com.google.firebase.storage;

public class StorageMetadata {
    private final long updatedTimeMillis;

    StorageMetadata(long updatedTimeMillis) {
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getCreationTimeMillis() {
        return updatedTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
