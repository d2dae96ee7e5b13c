// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): a path in the
// bucket, which is the folder <filesDir>/firebase_storage on the device (see FirebaseStorage).
// Every operation runs when it is called; its Task completes with the result, or fails with a
// StorageException (e.g. a missing object), and calls the listeners as the real tasks do.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each reference is only a slash-joined path under the local bucket folder, so the Task-returning
 * operations map straight onto file reads, writes and listings there instead of network calls.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * Empty segments are skipped, so an empty or all-slash argument gives a reference to the same
     * path, whereas the library rejects an empty childName with an IllegalArgumentException.
     */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(segment);
            }
        }
        return new StorageReference(storage, sb.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return path.isEmpty() ? storage.bucket : new File(storage.bucket, path);
    }

    private StorageMetadata metadataOf(File file) {
        return new StorageMetadata(file.lastModified());
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + getPath());
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : storage.getApp().getApplicationContext().getContentResolver().openInputStream(uri)) {
            source.setResult(new UploadTask.TaskSnapshot(write(in)));
        } catch (IOException | RuntimeException e) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Upload of " + uri + " failed: " + e));
        }
        return new UploadTask(source.getTask());
    }

    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try (InputStream in = new java.io.ByteArrayInputStream(bytes)) {
            source.setResult(new UploadTask.TaskSnapshot(write(in)));
        } catch (IOException e) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Upload failed: " + e));
        }
        return new UploadTask(source.getTask());
    }

    private StorageMetadata write(InputStream in) throws IOException {
        File target = file();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        copy(in, target);
        return metadataOf(target);
    }

    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File stored = file();
        if (!stored.isFile()) {
            source.setException(notFound());
        } else {
            try (InputStream in = new FileInputStream(stored)) {
                copy(in, destinationFile);
                source.setResult(new FileDownloadTask.TaskSnapshot(destinationFile.length()));
            } catch (IOException e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Download to " + destinationFile + " failed: " + e));
            }
        }
        return new FileDownloadTask(source.getTask());
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        File stored = file();
        if (stored.isFile()) {
            source.setResult(metadataOf(stored));
        } else {
            source.setException(notFound());
        }
        return source.getTask();
    }

    /** A folder that does not exist lists as empty, as on the server. */
    public Task<ListResult> listAll() {
        TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        List<StorageReference> items = new ArrayList<>();
        List<StorageReference> prefixes = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                (f.isDirectory() ? prefixes : items).add(child(f.getName()));
            }
        }
        source.setResult(new ListResult(items, prefixes));
        return source.getTask();
    }

    /** Empty folders left behind are removed, since the server has no folders of its own. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        File stored = file();
        if (stored.isFile() && stored.delete()) {
            for (File dir = stored.getParentFile(); dir != null && !dir.equals(storage.bucket) && dir.delete(); dir = dir.getParentFile()) {
                // walks up while the folders are empty
            }
            source.setResult(null);
        } else {
            source.setException(notFound());
        }
        return source.getTask();
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
