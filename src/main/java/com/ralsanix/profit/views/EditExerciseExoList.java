/*
 * Shows one exercise passed in through intent extras and, when its id is above 300, lets the user
 * change its name, description, muscle category and picture before writing the changes to the
 * database. onCreate copies the extras into both the working fields and the original* fields, then
 * wires listeners that keep the working fields and the modified flag up to date. Picking a picture
 * runs from the permission result to a picker launched with request code 12, which
 * onActivityResult scales and saves to app storage. Leaving through back or home asks to save only
 * when something changed, and save compares the working fields with the originals before updating.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsanix.profit.R;

import app.workout.NumberFocusListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.workout2.ProFitDbHelper;

import app.ui.SettingsStore;
import app.ui.BadgeManager;

import app.listeners.EditExoMenuListener;
import app.listeners.EditExoClickListener;

import app.workouts.ActionClickListener;
import app.workouts.IntentFactory;

import images.ImageLoader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * The working fields (name, description, picturePath, category) change as the user edits, while
 * the original* fields keep the values received at launch so save and the stats screen can use the
 * unedited ones.
 */
public class EditExerciseExoList extends AppCompatActivity {
    /**
     * Fallback id when the "id_exo" extra is absent; being 0, it falls below the 300 limit, so the
     * screen opens read-only.
     */
    public static final int DEFAULT_ID = 0;
    public ProFitDbHelper exoDatabase;
    public String name, description, picturePath, originalName, originalDescription, originalPicturePath;
    public int exoId, category = 0, originalCategory;
    /**
     * Set by the text watchers, selectCategory and a stored picture; onBackPressed reads it to
     * decide whether to offer a save dialog.
     */
    public boolean modified = false;
    public EditText nameInput, descriptionInput;
    public CircleImageView muscleButton1, muscleButton2, muscleButton3, muscleButton4, muscleButton5, muscleButton6, muscleButton7, muscleButton8, muscleButton9, muscleButton10;
    public ImageView imageView;
    public Uri imageUri;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the views inflated
        // below use it.
        BadgeManager.applyTheme(this);

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_add_exercise_exo_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar_add_exo);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns a bar after setSupportActionBar above, so this order
        // must be kept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameInput = findViewById(R.id.txtInputExoNameAddExo);
        descriptionInput = findViewById(R.id.txtInputExoDescAddExo);
        final Button createDescButton = findViewById(R.id.btnExoDescValid);
        final Button cancelDescButton = findViewById(R.id.btnExoDescCancel);
        muscleButton1 = findViewById(R.id.Muscle1);
        muscleButton2 = findViewById(R.id.Muscle2);
        muscleButton3 = findViewById(R.id.Muscle3);
        muscleButton4 = findViewById(R.id.Muscle4);
        muscleButton5 = findViewById(R.id.Muscle5);
        muscleButton6 = findViewById(R.id.Muscle6);
        muscleButton7 = findViewById(R.id.Muscle7);
        muscleButton8 = findViewById(R.id.Muscle8);
        muscleButton9 = findViewById(R.id.Muscle9);
        muscleButton10 = findViewById(R.id.Muscle10);
        imageView = findViewById(R.id.image_add_edit_exo);
        exoDatabase = ProFitDbHelper.getInstance(this);
        picturePath = getIntent().getStringExtra(getString(R.string.key_exo_pic_id));
        name = getIntent().getStringExtra(getString(R.string.key_exoName));
        description = getIntent().getStringExtra("exo_desc");
        exoId = getIntent().getIntExtra("id_exo", DEFAULT_ID);
        // The inputs are filled here, before the text watchers are attached further down, so
        // loading the stored text does not count as a user edit.
        descriptionInput.setText(getIntent().getStringExtra("exo_desc"));
        nameInput.setText(getIntent().getStringExtra(getString(R.string.key_exoName)));
        originalName = getIntent().getStringExtra(getString(R.string.key_exoName));
        originalDescription = description;
        originalPicturePath = picturePath;
        ImageLoader.load(imageView, originalPicturePath);
        String exoCat = getIntent().getStringExtra("exo_cat");
        // A missing "exo_cat" extra throws here rather than failing inside the switch; a value
        // that matches no case leaves category and originalCategory at 0, which save then rejects.
        Objects.requireNonNull(exoCat);
        switch (exoCat) {
            case "Abs":
                // selectCategory also sets modified to true, which is why modified is reset to
                // false at the end of onCreate.
                selectCategory(1, muscleButton1);
                originalCategory = 1;
                break;
            case "Chest":
                selectCategory(2, muscleButton2);
                originalCategory = 2;
                break;
            case "Back":
                selectCategory(3, muscleButton3);
                originalCategory = 3;
                break;
            case "Biceps":
                selectCategory(4, muscleButton4);
                originalCategory = 4;
                break;
            case "Triceps":
                selectCategory(5, muscleButton5);
                originalCategory = 5;
                break;
            case "Deltoids":
                selectCategory(6, muscleButton6);
                originalCategory = 6;
                break;
            case "Quads":
                selectCategory(7, muscleButton7);
                originalCategory = 7;
                break;
            case "Hamstrings":
                selectCategory(8, muscleButton8);
                originalCategory = 8;
                break;
            case "Calves":
                selectCategory(9, muscleButton9);
                originalCategory = 9;
                break;
            case "Cardio":
                selectCategory(10, muscleButton10);
                originalCategory = 10;
                break;
        }

        // Only user-created exercises (id above 300) can be edited
        if (exoId > 300) {
            // Edit listeners are attached only in this branch, so predefined exercises get no
            // picture picking, text tracking or category buttons.
            imageView.setOnClickListener(new ActionClickListener(this, this));
            createDescButton.setOnClickListener(new EditExoMenuListener(this, 4));
            nameInput.setOnFocusChangeListener(new NumberFocusListener(this));
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the full current text on every change, so name always mirrors the
                    // field and save never reads the EditText for the value itself.
                    name = nameInput.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change, even one that restores the original text, marks the screen
                    // modified; save still skips the database when the values equal the originals.
                    modified = true;
                }
            });

            descriptionInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    description = descriptionInput.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    modified = true;
                }
            });

            // Each muscle button gets its own listener with a distinct integer code; the codes do
            // not follow the button numbers (button 8 gets 0, button 1 gets 5), so keep this
            // mapping intact when adding or reordering buttons.
            muscleButton1.setOnClickListener(new EditExoMenuListener(this, 5));
            muscleButton2.setOnClickListener(new EditExoMenuListener(this, 6));
            muscleButton3.setOnClickListener(new EditExoMenuListener(this, 7));
            muscleButton4.setOnClickListener(new EditExoMenuListener(this, 8));
            muscleButton5.setOnClickListener(new EditExoMenuListener(this, 9));
            muscleButton6.setOnClickListener(new EditExoMenuListener(this, 10));
            muscleButton7.setOnClickListener(new EditExoMenuListener(this, 11));
            muscleButton8.setOnClickListener(new EditExoMenuListener(this, 0));
            muscleButton9.setOnClickListener(new EditExoMenuListener(this, 1));
            muscleButton10.setOnClickListener(new EditExoMenuListener(this, 2));
        } else {
            nameInput.setEnabled(false);
            descriptionInput.setEnabled(false);
            findViewById(R.id.exo_cannot_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.Category_layout).setVisibility(View.GONE);
            createDescButton.setVisibility(View.GONE);
            cancelDescButton.setVisibility(View.GONE);
        }
        // Attached in both branches, though in the read-only branch the button has already been
        // hidden.
        cancelDescButton.setOnClickListener(new EditExoMenuListener(this, 3));
        // Clears the flag that selectCategory set while restoring the saved category, so only user
        // actions count as changes.
        modified = false;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void selectCategory(int categoryNumber, CircleImageView button) {
        muscleButton1.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton2.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton3.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton4.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton5.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton6.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton7.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton8.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton9.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));
        muscleButton10.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout",
                                "drawable", getPackageName())));

        button.setBackground(
                getDrawable(
                        getResources().getIdentifier("@drawable/round_shape_layout_pressed",
                                "drawable", getPackageName())));
        // Stores the 1 to 10 number used by the switch in onCreate and checked by save, where 0
        // means no category.
        this.category = categoryNumber;
        modified = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 12, the picker started in
        // onRequestPermissionsResult, is handled; cancelled picks and other codes are ignored.
        if (resultCode == RESULT_OK)
            if (requestCode == 12)
                try {
                    imageUri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // Both sides are halved together until width is at most 1200, then again until
                    // height is at most 1200, keeping the aspect ratio up to integer rounding; for
                    // example 4000x3000 becomes 2000x1500, then 1000x750, and the height loop does
                    // not run.
                    while (bitmapWidth > 1200) {
                        bitmapWidth = bitmapWidth / 2;
                        bitmapHeight = bitmapHeight / 2;
                    }
                    while (bitmapHeight > 1200) {
                        bitmapHeight = bitmapHeight / 2;
                        bitmapWidth = bitmapWidth / 2;
                    }
                    // The scaled bitmap is shown at once, even if writing the file below fails.
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                    imageView.setImageBitmap(bitmap);
                    File pictureFile = createImageFile();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(pictureFile);
                        // picturePath and modified change only once the output stream has opened;
                        // if opening fails, the exception is swallowed and the previous path stays
                        // in place.
                        picturePath = pictureFile.toString();
                        modified = true;
                        // Writes the scaled image as JPEG at quality 70 into the file just
                        // created.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    } catch (Exception e) {
                        // Write failures are ignored
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                // Close failures are ignored
                            }
                        }
                    }
                } catch (IOException e) {
                    // Reached when the picked image cannot be decoded or the file cannot be
                    // created; the user gets a short toast and the picture fields are left
                    // untouched.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.alert_error_picture, Toast.LENGTH_SHORT).show();
                }
    }

    public final File createImageFile() throws IOException {
        // The timestamp is only part of the name; createTempFile adds its own unique characters
        // between prefix and suffix, so two pictures in the same second still get separate files.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Create an image file name
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getFilesDir is the app's internal storage, so the saved picture needs no storage
        // permission to write.
        File storageDir = getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Uses the same id limit as onCreate to choose between the menu for user-created exercises
        // and the one for predefined exercises.
        if (exoId > 300)
            getMenuInflater().inflate(R.menu.edit_exo_menu, menu);
        else
            getMenuInflater().inflate(R.menu.edit_exo_predef_menu, menu);

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the permission request; the picker opens only when the first result
        // was granted, and a denial or an empty result array does nothing.
        if (requestCode == 1)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent pictureIntent = IntentFactory.createIntent(Intent.ACTION_PICK, "image/*");
                // Limits the picker to JPEG and PNG on the device, and uses request code 12, the
                // code onActivityResult waits for.
                pictureIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                pictureIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(pictureIntent,
                        12);
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed so unsaved edits still trigger
                // the save dialog.
                onBackPressed();
                break;
            case R.id.stats_exo:
                Intent intent = new Intent(this, ShowExoCharts.class);
                intent.putExtra("id_exo", exoId);
                // The stats screen gets the name and picture as received at launch, not any
                // unsaved edits.
                intent.putExtra(getString(R.string.key_exoName), originalName);
                intent.putExtra(getString(R.string.key_exo_pic_id), originalPicturePath);
                startActivity(intent);
                break;
            case R.id.deleteWorkout:
                MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
                deleteDialog.setMessage(getString(R.string.alert_delete_exo));
                // Delete sits on the neutral button and cancel on the positive button; the null
                // listener on cancel just closes the dialog.
                MaterialAlertDialogBuilder deleteDialogWithButton = deleteDialog.setNeutralButton(R.string.btn_delete,
                        new EditExoClickListener(this, 2));
                deleteDialogWithButton.setPositiveButton(getString(R.string.btn_cancel), null);
                deleteDialogWithButton.show();
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only for editable exercises with changes; otherwise the screen closes
        // at once, even if a picture file was already written.
        if (modified && exoId > 300) {
            MaterialAlertDialogBuilder saveDialog = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
            saveDialog.setMessage(R.string.text_save);
            saveDialog.setPositiveButton(getString(R.string.btn_save),
                    new EditExoClickListener(this, 0));
            saveDialog.setNeutralButton(R.string.btn_dont_save,
                    new EditExoClickListener(this, 1)).show();
        } else
            finish();
    }

    /**
     * Accepts the edit only when a category is chosen and the name field is not empty, checking
     * the EditText length rather than the name field.
     */
    public final void save() {
            if (category > 0 && nameInput.length() > 0) {
                // The reload flag is committed whenever validation passes, even when nothing
                // changed and no update runs below.
                SettingsStore.commitBoolean("reload_ex",true);
                // The database is written only when at least one of name, description, category or
                // picture path differs from the values received at launch.
                if (!name.equals(originalName) || !description.equals(originalDescription) || category != originalCategory || !picturePath.equals(originalPicturePath)) {
                    SettingsStore.commitBoolean("reload_ex",true);
                    exoDatabase.updateExo(Integer.toString(exoId), category, name, description, picturePath);
                }
                this.finish();
            } else {
                // Reached when no category is selected or the name is empty; the dialog's OK
                // button just closes it, and the screen stays open for correction.
                MaterialAlertDialogBuilder emptyDialog = new MaterialAlertDialogBuilder(this, R.style.BasicMaterialDialog);
                emptyDialog.setMessage(getString(R.string.alert_empty_exo));
                emptyDialog.setNegativeButton(getString(R.string.text_ok), null);
                emptyDialog.show();
            }
    }
}
