/*
 * Lets the user type an exercise name and description, pick one of ten muscle images and attach a
 * device picture. onCreate finds the views and gives each clickable view an
 * AddExerciseClickListener with a numeric code. Two TextWatchers copy the inputs into exoName and
 * exoDescription. Picking a picture goes through onRequestPermissionsResult, which opens the
 * picker with request code 12. onActivityResult then previews the image and writes a scaled JPEG
 * through createImageFile and saveScaledBitmap, which records the file in picturePath. The public
 * fields carry this form state between the callbacks.
 */
package com.ralsanix.profit.views;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.ralsanix.profit.R;

import app.workout.NumberFocusListener;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.workouts.IntentFactory;

import app.ui.BadgeManager;

import app.listeners.AddExerciseClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddExerciseExoList extends AppCompatActivity {

    /**
     * The same object as this, held as a Context and cast back to Activity when permissions are
     * requested.
     */
    public final Context context = this;
    public ImageView exoImage;
    public EditText exoNameInput,exoDescInput;

    public CircleImageView muscleImage1,muscleImage2,muscleImage3,muscleImage4,muscleImage5,muscleImage6, muscleImage7,muscleImage8,
    muscleImage9,muscleImage10;

    /**
     * Holds the code passed to the last selectMuscle call and is 0 before any selection.
     */
    public int selectedMuscle = 0;
    public static final int DEFAULT_MUSCLE = 0;
    /**
     * exoName and exoDescription stay null until their field is first edited. picturePath starts
     * as a drawable id and becomes a file path once a picture is saved.
     */
    public String exoName, exoDescription, picturePath;
    public Uri pictureUri;

    /**
     * Creates File for image being added to exercise.
     *
     * @return The File object.
     * @throws IOException File Write error.
     */
    public final File createImageFile() throws IOException {
        // The timestamp only has one-second resolution. File.createTempFile adds its own random
        // digits, so two pictures taken in the same second still get distinct names in the app's
        // private files directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilesDir();

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void selectMuscle(int muscleSelected, CircleImageView muscleImage) {
        // All ten images are reset to the plain background before the chosen one gets the pressed
        // background. In the reverse order the reset would wipe the highlight, because muscleImage
        // is normally one of these ten.
        muscleImage1.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage2.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage3.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage4.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage5.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage6.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage7.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage8.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage9.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage10.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout", "drawable", getPackageName())));
        muscleImage.setBackground(getDrawable(getResources().getIdentifier("@drawable/round_shape_layout_pressed", "drawable", getPackageName())));
        selectedMuscle = muscleSelected;
    }

    /**
     * Saves chosen picture to devices folder.
     */
    public final void saveScaledBitmap(Bitmap originalBitmap,File file) {

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // Set as soon as the file opens and before scaling, so a later failure still leaves
            // picturePath naming this possibly empty file.
            picturePath = file.toString();
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            // Halves both sides together until each is at most 1200, which roughly keeps the
            // aspect ratio. Example: 4000x3000 becomes 2000x1500, then 1000x750.
            int halfImage = 1200;
            while ((width > halfImage) || (height > halfImage)) {
                width /= 2;
                height /= 2;
            }
            //Scale image
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
            // Quality 60 of 100. Any exception in this block is swallowed, so the caller gets no
            // sign of failure.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
        } catch (Exception ignored) {

        } finally {
            // Closing in finally releases the stream whether or not compression succeeded.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException ignored) {}
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with code 12 is handled; this is the code both picker launches
        // use. Cancelled or other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                try {
                    // When an Image is picked
                    pictureUri = data.getData();
                    // Get the Image from data
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pictureUri);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int halfImage = 1200;
                    // Same halving as in saveScaledBitmap. Because the result is already within
                    // 1200, the second pass there keeps the size unchanged.
                    while ((width > halfImage) || (height > halfImage)) {
                        width /= 2;
                        height /= 2;
                    }
                    //Scale image
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    // Set the Image in ImageView for Previewing the Media
                    exoImage.setImageBitmap(scaledBitmap);
                    // Creates a new file on every pick. An IOException from createImageFile
                    // reaches the catch below and shows the error toast.
                    saveScaledBitmap(scaledBitmap, createImageFile());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.alert_error_picture, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set theme
        BadgeManager.applyTheme(this);

        // BadgeManager.applyTheme runs just above, before super.onCreate and setContentView. A
        // theme must be set before that point for the inflated layout to use it.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_add_exercise_exo_list);

        // Force Portrait Orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Inflate Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_add_exo);
        // After this, getSupportActionBar returns this toolbar, which the Up-button call below
        // relies on.
        setSupportActionBar(toolbar);

        // Enable the Up Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inflate editTexts
        exoNameInput = findViewById(R.id.txtInputExoNameAddExo);
        exoDescInput = findViewById(R.id.txtInputExoDescAddExo);

        //Inflate Buttons
        Button buttonValid = findViewById(R.id.btnExoDescValid);
        Button buttonCancel = findViewById(R.id.btnExoDescCancel);

        //Inflate Select Muscle Images
        muscleImage1 = findViewById(R.id.Muscle1);
        muscleImage2 = findViewById(R.id.Muscle2);
        muscleImage3 = findViewById(R.id.Muscle3);
        muscleImage4 = findViewById(R.id.Muscle4);
        muscleImage5 = findViewById(R.id.Muscle5);
        muscleImage6 = findViewById(R.id.Muscle6);
        muscleImage7 = findViewById(R.id.Muscle7);
        muscleImage8 = findViewById(R.id.Muscle8);
        muscleImage9 = findViewById(R.id.Muscle9);
        muscleImage10 = findViewById(R.id.Muscle10);

        //Inflate Circle Exercise Image
        exoImage = findViewById(R.id.image_add_edit_exo);

        // Set image to default picture
        exoImage.setImageResource(R.drawable.exo_unknown);
        // The default picture is recorded as its resource id in text form. saveScaledBitmap
        // replaces it with a file path when a picture is picked.
        picturePath = Integer.toString(R.drawable.exo_unknown);

        // Pick Image Button
        exoImage.setOnClickListener(new AddExerciseClickListener(this, 0));

        //Buttons
        buttonValid.setOnClickListener(new AddExerciseClickListener(this, 5));
        // The picture uses code 0 and the two buttons use codes 5 and 6.
        buttonCancel.setOnClickListener(new AddExerciseClickListener(this, 6));

        //EditTexts
        exoNameInput.setOnFocusChangeListener(new NumberFocusListener(this));
        // Copies the whole text on every change, so exoName mirrors the field from the first
        // keystroke on.
        exoNameInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                exoName = exoNameInput.getText().toString();
            }
            public void afterTextChanged(Editable editable) {
            }
        });
        exoDescInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                exoDescription = exoDescInput.getText().toString();
            }
            public void afterTextChanged(Editable editable) {
            }
        });

        //Images
        muscleImage1.setOnClickListener(new AddExerciseClickListener(this, 7));
        // Muscles 1 to 6 get codes 7 to 12 and muscles 7 to 10 get codes 1 to 4, so a code does
        // not follow the image's position.
        muscleImage2.setOnClickListener(new AddExerciseClickListener(this, 8));
        muscleImage3.setOnClickListener(new AddExerciseClickListener(this, 9));
        muscleImage4.setOnClickListener(new AddExerciseClickListener(this, 10));
        muscleImage5.setOnClickListener(new AddExerciseClickListener(this, 11));
        muscleImage6.setOnClickListener(new AddExerciseClickListener(this, 12));
        muscleImage7.setOnClickListener(new AddExerciseClickListener(this, 1));
        muscleImage8.setOnClickListener(new AddExerciseClickListener(this, 2));
        muscleImage9.setOnClickListener(new AddExerciseClickListener(this, 3));
        muscleImage10.setOnClickListener(new AddExerciseClickListener(this, 4));

        // Simulates a tap on the first muscle image so its listener runs once at startup, as if
        // the user had chosen it.
        muscleImage1.performClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add buttons to Toolbar
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Action after selecting toolbar buttons
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so each one counts as handled, not only the Up button.
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request 1 is granted, READ_EXTERNAL_STORAGE is checked: when it is still missing it
        // is requested under code 2, otherwise the picker opens. A denied or empty result does
        // nothing.
        if(requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    // Limits the picker to local JPEG and PNG images and uses request code 12,
                    // which onActivityResult expects.
                    Intent intent = IntentFactory.createIntent(Intent.ACTION_PICK, "image/*");
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    // Start the Intent
                    startActivityForResult(intent, 12);
                }
            }
        }
        // Request 2 opens the same picker once read access has been granted.
        if(requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = IntentFactory.createIntent(Intent.ACTION_PICK, "image/*");
                String[] mimeTypes = {"image/jpeg", "image/png"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                // Start the Intent
                startActivityForResult(intent, 12);
            }
        }
    }
}
