/*
 * Lets the user choose a profile picture and shows the grid of badge pictures, with how many
 * badges they have unlocked. onCreate loads the badge titles, formatted descriptions, drawable ids
 * and unlocked flags into four parallel lists, then asks the grid adapter to redraw. Picking a
 * custom picture goes through onRequestPermissionsResult (request codes 1 and 2) to the gallery
 * picker (request code 12). onActivityResult then downscales the chosen image and passes it to
 * saveScaledBitmap. That method writes a JPEG into internal storage, records its path through
 * saveSelectedPicture, and closes the screen.
 */
package com.ralsanix.profit.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import app.workout.PictureAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import app.workout2.ProFitDbHelper;

import app.ui.SettingsStore;
import app.ui.BadgeManager;

import app.listeners.ProfilePictureClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.workouts.IntentFactory;
import images.ImageLoader;

public class EditProfilePicture extends AppCompatActivity {

    // Constants
    public static final int INITIAL_INDEX = 0;
    /**
     * The four lists are parallel: index i in each describes the same badge. pictureIds holds
     * drawable resource ids written as decimal strings.
     */
    public final ArrayList<String> pictureIds = new ArrayList<>();
    public final ArrayList<String> badgeTitles = new ArrayList<>();
    public final ArrayList<String> badgeDescriptions = new ArrayList<>();
    public final ArrayList<Boolean> badgeUnlocked = new ArrayList<>();
    // Variables
    public Context context;
    public PictureAdapter adapter;
    /**
     * Path of the last JPEG written by saveScaledBitmap, and the value saveSelectedPicture stores.
     * onCreate never sets it, because it uses a local variable of the same name.
     */
    public String pictureSource;
    public CircleImageView customPicture;
    /**
     * Content URI returned by the gallery picker in onActivityResult.
     */
    public Uri uri;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Writes pictureSource into the "other" column of the user row whose ID is 1, stores 101 under
     * "selected_icon", then closes the activity.
     */
    public final void saveSelectedPicture() {

        SQLiteOpenHelper helper = ProFitDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("other", pictureSource);
        db.update("user", values, "ID=?", new String[]{"1"});

        SettingsStore.putInteger("selected_icon", 101);

        // finish() only asks for the activity to close and then returns. The caller keeps running,
        // so saveScaledBitmap still compresses the JPEG after this call.
        finish();
    }

     /***
     * Estados da Activity
     */

    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {

        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);

        int i;
        context = this;
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_edit_profile_picture);

        // lock the screen to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_edit_picture);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String badgesOwned = getString(R.string.badge_owned);
        int num = 35;

        int badgesUnlockedCount = 0;
        // Counts the ";"-separated entries that parse as true; Boolean.parseBoolean ignores case.
        // The default "false" gives 0, e.g. "true;false;true" gives 2.
        for (String check : SettingsStore.getString("badges_unlocked", "false").split(";")) {
            if (Boolean.parseBoolean(check)) {
                badgesUnlockedCount++;
            }
        }

        // The subtitle reads "<unlocked count> <badge_owned text> 35", for example "2 … 35".
        getSupportActionBar().setSubtitle(badgesUnlockedCount + " " + badgesOwned + " " + num);

        RecyclerView pictureGrid = findViewById(R.id.recycler_pictures);
        // The adapter is built while the four lists are still empty. They are filled further down
        // and notifyDataSetChanged at the end of onCreate redraws the grid.
        adapter = new PictureAdapter(pictureIds, badgeTitles, badgeDescriptions, badgeUnlocked, this);
        pictureGrid.setLayoutManager(new GridLayoutManager(this, 3));
        pictureGrid.setAdapter(adapter);

        CircleImageView defaultPicture = findViewById(R.id.picture_default);
        defaultPicture.setOnClickListener(new ProfilePictureClickListener(this,0));

        customPicture = findViewById(R.id.picture_custom_user);
        // A null result is treated like an empty one, so both show the built-in account icon
        // instead of loading a file.
        String pictureSource = BadgeManager.getUserOther(ProFitDbHelper.getInstance(context));
        if (pictureSource == null) {
            pictureSource = "";
        }
        if (pictureSource.equals("")) {
            customPicture.setImageResource(R.drawable.baseline_account_circle_24);

        } else {
            ImageLoader.load(customPicture, pictureSource);
        }
        customPicture.setOnClickListener(new ProfilePictureClickListener(this, 1));

        // Fill list of pictures

        pictureIds.clear();
        badgeTitles.clear();
        badgeDescriptions.clear();
        badgeUnlocked.clear();

        // The description array needs at least 35 entries, because indices up to 34 are formatted
        // below and List.set on a missing index throws IndexOutOfBoundsException.
        badgeTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.badges_titles)));
        badgeDescriptions.addAll(Arrays.asList(getResources().getStringArray(R.array.badges_desc)));

        // Each String.format fills that entry's format specifier with the number given. Indices 27
        // to 29 are not formatted and keep their text as read.
        badgeDescriptions.set(0, String.format(badgeDescriptions.get(0), 10));
        badgeDescriptions.set(1, String.format(badgeDescriptions.get(1), 25));
        badgeDescriptions.set(2, String.format(badgeDescriptions.get(2), 50));
        badgeDescriptions.set(3, String.format(badgeDescriptions.get(3), 100));
        badgeDescriptions.set(4, String.format(badgeDescriptions.get(4), 250));
        badgeDescriptions.set(5, String.format(badgeDescriptions.get(5), 500));
        badgeDescriptions.set(6, String.format(badgeDescriptions.get(6), 25));
        badgeDescriptions.set(7, String.format(badgeDescriptions.get(7), 100));
        badgeDescriptions.set(8, String.format(badgeDescriptions.get(8), 200));
        badgeDescriptions.set(9, String.format(badgeDescriptions.get(9), 500));
        badgeDescriptions.set(10, String.format(badgeDescriptions.get(10), 1000));
        badgeDescriptions.set(11, String.format(badgeDescriptions.get(11), 5000));
        badgeDescriptions.set(12, String.format(badgeDescriptions.get(12), 5));
        badgeDescriptions.set(13, String.format(badgeDescriptions.get(13), 15));
        badgeDescriptions.set(14, String.format(badgeDescriptions.get(14), 50));
        badgeDescriptions.set(15, String.format(badgeDescriptions.get(15), 100));
        badgeDescriptions.set(16, String.format(badgeDescriptions.get(16), 250));
        badgeDescriptions.set(17, String.format(badgeDescriptions.get(17), 500));
        badgeDescriptions.set(18, String.format(badgeDescriptions.get(18), 5000));
        badgeDescriptions.set(19, String.format(badgeDescriptions.get(19), 25000));
        badgeDescriptions.set(20, String.format(badgeDescriptions.get(20), 50000));
        badgeDescriptions.set(21, String.format(badgeDescriptions.get(21), 100000));
        badgeDescriptions.set(22, String.format(badgeDescriptions.get(22), 7));
        badgeDescriptions.set(23, String.format(badgeDescriptions.get(23), 30));
        badgeDescriptions.set(24, String.format(badgeDescriptions.get(24), 100));
        badgeDescriptions.set(25, String.format(badgeDescriptions.get(25), 200));
        badgeDescriptions.set(26, String.format(badgeDescriptions.get(26), 365));
        badgeDescriptions.set(30, String.format(badgeDescriptions.get(30), 10));
        badgeDescriptions.set(31, String.format(badgeDescriptions.get(31), 20));
        badgeDescriptions.set(32, String.format(badgeDescriptions.get(32), 30));
        badgeDescriptions.set(33, String.format(badgeDescriptions.get(33), 40));
        badgeDescriptions.set(34, String.format(badgeDescriptions.get(34), 50));

        // One drawable id per title, so pictureIds ends up the same length as badgeTitles.
        for (i = INITIAL_INDEX; i < badgeTitles.size(); i++) {
            pictureIds.add(Integer.toString(BadgeManager.getBadgeDrawable(i)));
        }

        BadgeManager.updateBadges(this);
        String[] currentBadges = SettingsStore.getString("badges_unlocked", "0").split(";");

        // The flags are used only when the stored entry count equals the number of titles.
        // Otherwise badgeUnlocked stays empty, e.g. a stored "true;false" against 35 titles adds
        // nothing.
        if (currentBadges.length == badgeTitles.size()) for (String picture : currentBadges) {
            badgeUnlocked.add(Boolean.parseBoolean(picture));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The name is "JPEG_" plus the current time as yyyyMMdd_HHmmss plus "_". createTempFile
     * appends a unique part and ".jpg" and creates the empty file in the app's internal files
     * directory.
     */
    public final File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        return File.createTempFile(imageFileName, ".jpg", getFilesDir());
    }

    /**
     * Opens the output file, records its path and saves it through saveSelectedPicture, then
     * scales and writes the bitmap as JPEG. Any exception during these steps is caught here and
     * not passed on.
     */
    public final void saveScaledBitmap(Bitmap bm, File fileJpeg){

        FileOutputStream fileOutputStream=null;
        try {
            fileOutputStream = new FileOutputStream(fileJpeg);
            pictureSource = fileJpeg.toString();
            saveSelectedPicture();

            //Halve the size until both sides are at most 1200px, maintaining aspect ratio.
            int width = bm.getWidth();
            int height = bm.getHeight();
            // Worked example: 4000x3000 becomes 2000x1500 and then 1000x750, and the height loop
            // leaves it alone. Integer division can shift the ratio slightly on odd sizes. When
            // called from onActivityResult the bitmap is already within 1200 on each side, so
            // neither loop runs.
            while ( width > 1200) {
                width /= 2;
                height /= 2;
            }
            while ( height > 1200) {
                width /= 2;
                height /= 2;
            }

            // The final true turns on bilinear filtering while resizing.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, width, height, true);

            // JPEG quality 60 of 100; the compressed bytes go straight into the open stream.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
        } catch (Exception e) {

        } finally {
            // The stream is closed even if scaling or compressing threw. A failure while closing
            // is ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Handles only a successful result for request code 12, the gallery pick started from
     * onRequestPermissionsResult. Any other code or a cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 12) {
            try {
                uri = data.getData();
                // Decodes the full-size image from the content URI. Failures here show up as
                // IOException and reach the toast below.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                int width = bm.getWidth();
                int height = bm.getHeight();
                // Same halving as in saveScaledBitmap. For example, a portrait 3000x4000 goes to
                // 1500x2000 and then 750x1000, which fits both limits.
                while ( width > 1200) {
                    width /= 2;
                    height /= 2;
                }
                while ( height > 1200) {
                    width /= 2;
                    height /= 2;
                }
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                // The preview shows the scaled bitmap at once, before the file is written.
                customPicture.setImageBitmap(scaledBitmap);
                File fileJpeg = createImageFile();
                saveScaledBitmap(scaledBitmap, fileJpeg);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from decoding or creating the file leaves the screen open and
                // shows a short error toast.
                Toast.makeText(this, R.string.alert_error_picture, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Request code 1 is handled first. If read-storage access is still missing it is asked for
     * under code 2; otherwise the picker opens at once. A granted code 2 also opens the picker.
     * Both pickers use request code 12, which onActivityResult expects.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // check if request code is same as what is passed  here it is 1
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission has not been granted, therefore prompt the user to grant permission
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    Intent pictureIntent = IntentFactory.createIntent(Intent.ACTION_PICK,
                            "image/*");
                    pictureIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    pictureIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    startActivityForResult(pictureIntent, 12);

                }
            }

            // check if request code is same as what is passed  here it is 2
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent pictureIntent = IntentFactory.createIntent(Intent.ACTION_PICK,
                        "image/*");
                pictureIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                pictureIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(pictureIntent, 12);
            }
        }
    }
