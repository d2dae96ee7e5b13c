// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: what FolderPreference does once the storage permissions are checked. When they are
// granted it lists the folders, starting at the current value; "OK" stores the shown folder.
package com.daltano.materialpreference;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.functions.DataSync;
import app.util.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FolderChooser extends DataSync implements Transformer {

    public final FolderPreference preference;

    public FolderChooser(FolderPreference preference) {
        super(1);
        this.preference = preference;
    }

    @Override
    public Object apply2(Object granted) {
        if (Boolean.TRUE.equals(granted)) show(new File(preference.X()));
        return null;
    }

    private void show(final File folder) {
        final Context context = preference.getContext();
        final List<File> entries = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final File parent = folder.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add("..");
        }
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                entries.add(child);
                names.add(child.getName());
            }
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new CharSequence[0]), (dialog, which) -> show(entries.get(which)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> preference.Y(folder.getAbsolutePath()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
