/*
 * Drives the Profile tab's secondary screens through real clicks, menu items and dialog buttons:
 * AddMeasures for the profile and body measurements, HelpMeasures for the body-fat estimate, and
 * EditProfilePicture for the avatar. Results are checked in the database through query(), which
 * flattens a cursor into a comma-and-semicolon string, and in the default shared preferences.
 * measurement() seeds weight rows. today() gives the noon timestamp that AddMeasures uses as the
 * key for the current day's row, so tests can match that row with 'date =='. warns() builds a
 * fresh AddMeasures for each weight-change case and reads the warning from whether the activity
 * stayed open.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.workout2.ProFitDbHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.EditProfilePicture;
import com.ralsanix.profit.views.HelpMeasures;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Profile tab's screens: measurements (AddMeasures), body-fat help, profile picture. */
public class ProfileScreensTest extends AppTestBase {

    /** Today's noon in seconds, the key AddMeasures gives today's measurements. */
    private static long today() {
        Calendar c = Calendar.getInstance();
        // Keeps today's date but sets 12:00:00, so any time of day maps to one value; the
        // milliseconds left in the calendar are dropped by the division.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static void measurement(long date, float weight) {
        // Only weight and date are set; the other columns keep their defaults.
        ContentValues cv = new ContentValues();
        cv.put("weight", weight);
        cv.put("date", date);
        // Writes straight into user_measurements, bypassing AddMeasures, to seed a history.
        ProFitDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("user_measurements", null, cv);
    }

    private static String query(String sql) {
        Cursor c = ProFitDbHelper.getInstance(RuntimeEnvironment.getApplication()).rawQuery2(sql);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            // Columns are joined with ',' and each row ends with ';', so one row of name and age
            // reads 'Ana,30;' and an empty result is ''.
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "," : "").append(c.getString(i));
            sb.append(';');
        }
        c.close();
        return sb.toString();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void addMeasuresEditsProfileSavesTodayWarnsAndDeletes() throws Exception {
        MainActivity main = start();
        measurement(today() - 14 * 86400, 80f);
        // Opens AddMeasures from the Profile tab; next() returns the started instance.
        click(main, R.id.btnEditProfile);
        AddMeasures measures = next(main, AddMeasures.class);
        // The form prefills the weight from the row saved two weeks earlier.
        assertEquals("80", measures.weight.getText().toString());

        type(measures, R.id.txtInputNom, "Ana");
        type(measures, R.id.txtInputAge, "30");
        type(measures, R.id.txtInputHeight, "170");
        click(measures, R.id.rbSexeM);
        // Leaving with unsaved edits asks whether to save instead of just closing.
        measures.onBackPressed();
        assertTrue(text(dialog().getWindow().getDecorView()).contains("Save the changes?"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(measures.isFinishing());
        // Sex is stored as 1 after choosing rbSexeM.
        assertEquals("Ana,30,170,1;", query("select name,age,height,sex from user"));

        click(main, R.id.btnEditProfile);
        measures = next(main, AddMeasures.class);
        assertEquals("Ana", measures.name.getText().toString());
        type(measures, R.id.txtInputWeight, "84");
        click(measures, R.id.btnMeasuresValid);
        // 84 against 80 two weeks earlier is 2 kg a week, over the 1 kg limit, so the warning
        // shows.
        assertTrue(text(dialog().getWindow().getDecorView()).contains("more than 1 kg"));
        // The negative answer turns weight tracking off and still saves.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs(main).getBoolean("track_weight", true));
        assertTrue(measures.isFinishing());
        // The second column is the user's points, read by a subquery.
        assertEquals("84,10;", query("select weight,(select level from user) from user_measurements where date == " + today()));

        click(main, R.id.btnEditProfile);
        measures = next(main, AddMeasures.class);
        // A row already exists for today, so the save button reads Update.
        assertEquals("Update", ((TextView) measures.findViewById(R.id.btnMeasuresValid)).getText().toString());
        shadowOf(measures).clickMenuItem(R.id.deleteMeasure);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Measurement deleted", ShadowToast.getTextOfLatestToast());
        // Only the two-week-old row remains, and the button goes back to Confirm.
        assertEquals("1;", query("select count(*) from user_measurements"));
        assertEquals("Confirm", ((TextView) measures.findViewById(R.id.btnMeasuresValid)).getText().toString());
    }

    @Test
    public void helpMeasuresExplainsAndEstimatesBodyFatFromImperialProfile() throws Exception {
        MainActivity main = start();
        // Height unit 1 switches the form to feet and inches.
        prefs(main).edit().putString("key_height_unit", "1").commit();
        click(main, R.id.btnEditProfile);
        AddMeasures measures = next(main, AddMeasures.class);
        type(measures, R.id.txtInputHeightFeet, "5");
        type(measures, R.id.txtInputHeightInches, "11");
        type(measures, R.id.txtInputNeck, "15");
        type(measures, R.id.txtInputWaist, "34");
        type(measures, R.id.txtInputHips, "40");
        click(measures, R.id.btnMeasuresValid);
        // Feet and inches are saved as this single number in the height column.
        assertEquals("50000011;", query("select height from user"));

        click(main, R.id.btnEditProfile);
        measures = next(main, AddMeasures.class);
        shadowOf(measures).clickMenuItem(R.id.helpMeasure);
        HelpMeasures help = next(measures, HelpMeasures.class);
        RecyclerView list = help.findViewById(R.id.recycler_view_help_measure);
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(text(list), text(list).contains("Measure around the neck just below the larynx."));
        // HelpMeasures starts from the profile: 5 ft 11 in becomes 71 inches (5 x 12 + 11).
        assertEquals("71", help.heightInput.getText().toString());
        assertEquals(View.VISIBLE, help.hipsLayout.getVisibility());
        assertEquals("29.79 %", help.resultView.getText().toString());

        // Choosing male hides the hips field and changes the estimate from 29.79 % to 17.08 % with
        // the same neck, waist and height.
        help.maleButton.performClick();
        assertEquals(View.GONE, help.hipsLayout.getVisibility());
        assertEquals("17.08 %", help.resultView.getText().toString());
        help.heightInput.setText("");
        // An empty height gives no estimate, so 0.00 % is shown.
        assertEquals("0.00 %", help.resultView.getText().toString());
    }

    @Test
    public void editProfilePictureShowsBadgesAndSetsBadgeDefaultOrCustomPicture() throws Exception {
        // Set before start so the app sees a signed-in user; the picture screen then counts one
        // owned badge, and badge 29 (Cloud member) can be chosen.
        prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("auth_user", true).commit();
        MainActivity main = start();
        click(main, R.id.profilePicture);
        EditProfilePicture pictures = next(main, EditProfilePicture.class);
        // The subtitle counts owned badges against the 35 in the grid.
        assertEquals("1 owned out of 35", pictures.getSupportActionBar().getSubtitle().toString());
        RecyclerView grid = pictures.findViewById(R.id.recycler_pictures);
        assertEquals(35, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(text(dialog().getWindow().getDecorView()).contains("Train for 10 hours in total"));
        // Badge 0 isn't owned, so its dialog has no Use it button.
        assertFalse(text(dialog().getWindow().getDecorView()).contains("Use it"));
        // Position 29 is off screen; scrolling and idling bind its holder, and without that
        // findViewHolderForAdapterPosition returns null.
        grid.scrollToPosition(29);
        idle();
        grid.findViewHolderForAdapterPosition(29).itemView.performClick();
        assertTrue(text(dialog().getWindow().getDecorView()).contains("Cloud member"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The selected icon is stored as its badge position.
        assertEquals(29, prefs(main).getInt("selected_icon", 0));
        assertTrue(pictures.isFinishing());

        click(main, R.id.profilePicture);
        pictures = next(main, EditProfilePicture.class);
        click(pictures, R.id.picture_default);
        press(DialogInterface.BUTTON_POSITIVE);
        // The default picture is stored as 100, outside the badge positions 0 to 34.
        assertEquals(100, prefs(main).getInt("selected_icon", 0));

        click(main, R.id.profilePicture);
        pictures = next(main, EditProfilePicture.class);
        click(pictures, R.id.picture_custom_user);
        // The neutral button asks for a gallery pick with ACTION_PICK.
        press(DialogInterface.BUTTON_NEUTRAL);
        ShadowActivity.IntentForResult pick = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40 x 30 PNG, so the picked file can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pictures).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // A custom picture is stored as 101, and the path of its saved copy goes into the other
        // column of user 1.
        assertEquals(101, prefs(main).getInt("selected_icon", 0));
        File saved = new File(query("select other from user where ID == 1").replace(";", ""));
        assertEquals(main.getFilesDir(), saved.getParentFile());
        // The copy in the app's files directory has a .jpg name and is not empty.
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void bodyFatMetricFormulasForMenAndWomenAndOutOfRangeShowsZero() throws Exception {
        start();
        // Opened on its own, after start() has set up the database.
        HelpMeasures help = Robolectric.buildActivity(HelpMeasures.class).setup().get();
        help.maleButton.performClick();
        help.heightInput.setText("180");
        help.neckInput.setText("40");
        help.waistInput.setText("90");
        assertEquals("18.37 %", help.resultView.getText().toString());
        // A neck wider than the waist cannot give an estimate, so the result falls back to 0.00 %.
        help.neckInput.setText("95");
        assertEquals("0.00 %", help.resultView.getText().toString());
        help.femaleButton.performClick();
        help.heightInput.setText("165");
        help.neckInput.setText("34");
        help.waistInput.setText("80");
        help.hipsInput.setText("100");
        // The female estimate also uses the hips: 165 cm height, 34 neck, 80 waist and 100 hips
        // give 31.40 %.
        assertEquals("31.40 %", help.resultView.getText().toString());
    }

    /** Saves weight `after` for today over a row of 80 `days` ago; true when the warning shows. */
    private static boolean warns(String unit, int days, String after) {
        // Each case starts from an empty table holding one 80 row, so only that pair is compared.
        ProFitDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("user_measurements", null, null);
        measurement(today() - days * 86400L, 80f);
        // Unit 0 compares in kilograms and 1 in pounds, as the cases below show.
        prefs(RuntimeEnvironment.getApplication()).edit().putString("key_weight_unit", unit).commit();
        AddMeasures measures = Robolectric.buildActivity(AddMeasures.class).setup().get();
        type(measures, R.id.txtInputWeight, after);
        click(measures, R.id.btnMeasuresValid);
        // The warning dialog keeps the activity open, while a save without a warning finishes it.
        return !measures.isFinishing();
    }

    @Test
    public void weightWarningAboveOneKgOrTwoPointTwoLbPerWeekOnly() throws Exception {
        start();
        // +1 kg in a week sits on the limit and doesn't warn; -1.5 kg does, so losses count too.
        assertFalse(warns("0", 7, "81"));
        assertTrue(warns("0", 7, "78.5"));
        // +3 kg over 14 days is 1.5 kg a week, which is above 1.
        assertTrue(warns("0", 14, "83"));
        // A 10 kg change over a single day doesn't warn.
        assertFalse(warns("0", 1, "90"));
        // In pounds the limit is 2.2 a week: +2 passes and +3 warns.
        assertFalse(warns("1", 7, "82"));
        assertTrue(warns("1", 7, "83"));
        prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("track_weight", false).commit();
        // With weight tracking off, no change warns.
        assertFalse(warns("0", 7, "90"));
    }

    @Test
    public void savingAPickedDayWithMeasurementsUpdatesItsRow() throws Exception {
        MainActivity main = start();
        Calendar day = Calendar.getInstance();
        // Starts from today's noon, so the day three back is also keyed at noon.
        day.setTimeInMillis(today() * 1000);
        day.add(Calendar.DAY_OF_MONTH, -3);
        measurement(day.getTimeInMillis() / 1000, 70f);
        click(main, R.id.btnEditProfile);
        AddMeasures measures = next(main, AddMeasures.class);
        TextView save = measures.findViewById(R.id.btnMeasuresValid);
        // There is no row for today, so the button reads Confirm.
        assertEquals("Confirm", save.getText().toString());

        click(measures, R.id.btnDatePicker);
        Dialog picker = dialog();
        // Switches the date picker to its text field; the date is then typed in the US M/d/yyyy
        // pattern.
        picker.findViewById(R.id.mtrl_picker_header_toggle).performClick();
        idle();
        ((TextInputLayout) picker.findViewById(R.id.mtrl_picker_text_input_date)).getEditText()
                .setText(new SimpleDateFormat("M/d/yyyy", Locale.US).format(day.getTime()));
        picker.findViewById(R.id.confirm_button).performClick();
        idle();
        // The button shows the chosen day as dd/MM/yy, and the save button reads Update because
        // that day already has a row.
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(day.getTime()),
                ((TextView) measures.findViewById(R.id.btnDatePicker)).getText().toString());
        assertEquals("Update", save.getText().toString());

        type(measures, R.id.txtInputWeight, "71");
        click(measures, R.id.btnMeasuresValid);
        assertTrue(measures.isFinishing());
        // Still one row: the 70 entry on that day became 71 instead of a new row being added.
        assertEquals("71," + day.getTimeInMillis() / 1000 + ",0;",
                query("select weight,date,(select level from user) from user_measurements"));
    }
}
