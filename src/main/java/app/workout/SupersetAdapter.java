/*
 * Binds each exercise of a superset to a card in a RecyclerView. Every bind re-reads the sound,
 * vibration, volume and alert preferences. It then queries the workout database for the exercise
 * count, the exercise's id, its newest recorded performance and its details, and picks one set's
 * reps and load out of dash-separated strings. Inside the WorkoutDoExercise screen, cards after
 * the first start a rest countdown, and a time-based first card starts its exercise timer;
 * updateCountdown shows the remaining time and fires the alerts stored on the adapter.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;
import images.ImageLoader;
import app.ui.BadgeManager;
import app.workout2.ProFitDbHelper;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutDoExercise;

import java.util.ArrayList;
import java.util.Locale;

public class SupersetAdapter extends RecyclerView.Adapter<SupersetAdapter.SupersetViewHolder> {
    public final Context context;
    public final String workoutId;
    /**
     * One-based exercise positions as strings, one per card. Each is shown as the card's number
     * and reduced by 1 for the database lookups.
     */
    public final ArrayList<String> positions;
    /**
     * Only the first entry is read: a one-based index choosing which set to show from the
     * dash-separated reps, loads and previous performances.
     */
    public final ArrayList<String> splitIndexes;
    /**
     * Replaced on every bind by the current count of exercises in the workout.
     */
    public String exoCount;
    /**
     * Each vibration pattern alternates off and on durations in milliseconds and plays once. The
     * alert ticks use one 200 ms pulse, a finished rest uses two 500 ms pulses, and a finished
     * exercise timer uses three 250 ms pulses.
     */
    public final long[] singleVibration = { 0, 200 };
    public final long[] doubleVibration = { 0, 500, 200, 500 };
    public final long[] tripleVibration = { 0, 250, 200, 250, 200, 250 };
    /**
     * Fetched only when vibration is enabled, so it can be null while vibrateEnabled is false.
     */
    public Vibrator vibrator;
    public boolean vibrateEnabled;
    public boolean soundEnabled;
    public int volume;
    /**
     * The number of final seconds in which each tick alerts. Preference values 0, 1 and 2 become
     * 5, 10 and 15, and any other value is kept as stored.
     */
    public int alertSeconds;
    public MediaPlayer tickPlayer, restDonePlayer, exoDonePlayer;
    public boolean isTimeBased = false;
    public CountDownTimer exoTimer, pauseTimer;
    /**
     * Unboxed by updateCountdown, so it must be set before that method runs.
     */
    public Long remainingMillis;

    public SupersetAdapter(ArrayList<String> positions, Context context, String workoutId, ArrayList<String> splitIndexes, String exoCount) {
        this.positions = positions;
        this.context = context;
        this.workoutId = workoutId;
        this.splitIndexes = splitIndexes;
        this.exoCount = exoCount;
    }

    @Override
    public SupersetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_superset_list_item, parent, false);
        return new SupersetViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(SupersetViewHolder holder, int position) {
        // One-element arrays give the click listeners created in this bind a flag they can still
        // change after the method returns.
        final boolean[] timerStarted = {false};
        final boolean[] exoTimerStarted = {false};
        // A recycled holder can still be running a rest countdown from its previous item, which
        // would keep writing into this card.
        if (holder.restTimer != null) {
            holder.restTimer.cancel();
            holder.restTimer = null;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int weightUnitInt = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, sp, "0");

        ArrayList<String> weightUnits = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));

        vibrateEnabled = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_vibrate), true);

        soundEnabled = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_sound), true);

        SharedPreferences sp_volume = PreferenceManager.getDefaultSharedPreferences(context);
        volume = PreferenceReader.getIntPreference(context, R.string.key_volume, sp_volume, "1");

        SharedPreferences sp_alert = PreferenceManager.getDefaultSharedPreferences(context);
        int tempAlertSeconds = PreferenceReader.getIntPreference(context, R.string.key_sound_alert, sp_alert, "0");
        alertSeconds = tempAlertSeconds;

        // For example, a stored alert preference of 1 gives a 10-second alert window.
        switch (tempAlertSeconds) {
            case 0:
                alertSeconds = 5;
                break;
            case 1:
                alertSeconds = 10;
                break;
            case 2:
                alertSeconds = 15;
                break;
            default:
                break;
        }

        if (soundEnabled) {
            // Players from the previous bind are released before new ones replace them.
            if (tickPlayer != null) tickPlayer.release();
            if (restDonePlayer != null) restDonePlayer.release();
            if (exoDonePlayer != null) exoDonePlayer.release();
            // Volume 1 picks the medium beep files and volume 2 the high ones; any other value
            // uses the low files. The exercise-done sound does not depend on volume.
            switch (volume) {
                case 1:
                    tickPlayer = MediaPlayer.create(context, R.raw.low_beep_medium);
                    restDonePlayer = MediaPlayer.create(context, R.raw.big_beep_medium);
                    break;
                case 2:
                    tickPlayer = MediaPlayer.create(context, R.raw.low_beep_high);
                    restDonePlayer = MediaPlayer.create(context, R.raw.big_beep_high);
                    break;
                default:
                    tickPlayer = MediaPlayer.create(context, R.raw.low_beep_low);
                    restDonePlayer = MediaPlayer.create(context, R.raw.big_beep_low);
                    break;
            }
            exoDonePlayer = MediaPlayer.create(context, R.raw.exo_done);
        }

        if (vibrateEnabled) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        ProFitDbHelper database = ProFitDbHelper.getInstance(context);

        Cursor exoNumberCursor = SingleAppendQuery.appendAndQuery(new StringBuilder("select count(*) from workout_exo" +
                "\nwhere ID_Workout == "), workoutId, database);
        while (exoNumberCursor.moveToNext()) {
            exoCount = Integer.toString(exoNumberCursor.getInt(0));
        }
        exoNumberCursor.close();
        // The header joins the exercise title string, this card's list position and the total, so
        // position "3" of 5 ends in "3/5".
        holder.exoNumber.setText(context.getString(R.string.title_exo)
                + " " + positions.get(position) + "/" + exoCount);

        String previousReps = "", previousLoads = "";
        int exoId = 0;

        StringBuilder previousPerfsQuery = new StringBuilder()
                .append("select reps_valid,loads_valid from perfs" +
                        "\nwhere ID_Workout_Exo == ");
        String exoPosition = positions.get(position);

        // The position column is matched against the list position minus one, so "3" looks up
        // position 2. If no row matches, exoId stays 0.
        Cursor getIdExo = ProFitDbHelper.getInstance(context).rawQuery2(new StringBuilder("select ID" +
                "\nfrom workout_exo" +
                "\nwhere ID_Workout == ").append(workoutId).append(" and position == ")
                .append(Integer.parseInt(exoPosition) - 1).toString());

        while (getIdExo.moveToNext()) {
            exoId = getIdExo.getInt(0);
        }
        getIdExo.close();

        // Takes the newest performance row for this exercise in this workout. Without one,
        // previousReps and previousLoads stay empty.
        Cursor previousPerfsSst = DoubleAppendQuery.appendAndQuery(previousPerfsQuery.append(exoId).append(" and ID_Workout == "),
                workoutId, "\norder by date DESC\nlimit 0,1", database);

        while (previousPerfsSst.moveToNext()) {
            previousReps = previousPerfsSst.getString(0);
            previousLoads = previousPerfsSst.getString(1);
        }
        previousPerfsSst.close();

        String lastIndexReals = "";
        String exoName = "", exoPic = "", reps = "", rest = "";
        int typeCode;
        String load = "", newLoad = "";
        // Picks the exercise by rank rather than by matching position: list position "3" gives
        // LIMIT 2,1, the third exercise in position order.
        Cursor exoDetailsSst = database.rawQuery2("select exos.name, exos.picture, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,workout_exo.type,workout_exo.type_data, workout_exo.type_cd" +
                "\nfrom workout_exo" +
                "\ninner join exos" +
                "\non workout_exo.ID_Exo = exos.ID" +
                "\nwhere ID_Workout == " + workoutId + "" +
                "\norder by position asc" +
                "\nLIMIT " + (Integer.parseInt(positions.get(position)) - 1) + ",1");
        while (exoDetailsSst.moveToNext()) {
            exoName = exoDetailsSst.getString(0);
            holder.exoName.setText(exoName);
            exoPic = exoDetailsSst.getString(1);
            lastIndexReals = exoDetailsSst.getString(3);
            // Per-set values are joined with dashes, so with splitIndexes entry 0 equal to 2,
            // "10-8-6" gives "8". A value without a dash is used unchanged.
            if (lastIndexReals.contains("-"))
                lastIndexReals = lastIndexReals.split("-")[(Integer.parseInt(splitIndexes.get(0)) - 1)];

            reps = lastIndexReals;

            rest = exoDetailsSst.getString(5);

            newLoad = exoDetailsSst.getString(4);
            if (newLoad.contains("-")) {
                newLoad = newLoad.split("-")[(Integer.parseInt(splitIndexes.get(0)) - 1)];
            }

            load = newLoad;
            // The last card reads rest_final instead of rest_sets.
            if (position == getItemCount() - 1) {
                rest = exoDetailsSst.getString(6);
            }
            typeCode = exoDetailsSst.getInt(9);

            // Type code 2 marks a time-based exercise. Each bind overwrites the flag, so it
            // reflects the last bound card.
            if (typeCode == 2)
                isTimeBased = true;
            else
                isTimeBased = false;

            ImageLoader.load(holder.exoIcon, exoPic);

            holder.reps.setText(reps);
            // The timer controls are only active inside WorkoutDoExercise
            if (reps.contains(":") && context.toString().split("@")[0].equals(WorkoutDoExercise.class.toString().split(" ")[1])) {
                holder.timerPlayButton.setVisibility(View.VISIBLE);
                holder.timerPlayButton.setOnClickListener(
                        new EditClickListener(this, exoTimerStarted, reps, holder));
            } else {
                holder.timerPlayButton.setOnClickListener(new ExoClickListener(this, exoTimerStarted, holder));
                holder.timerPlayButton.setVisibility(View.GONE);
            }


            // Shows the load, a space, and the unit name picked by the weight unit preference
            // index.
            TextAppender.appendText(new StringBuilder(load).append(" "), weightUnits.get(weightUnitInt), holder.load);

            holder.rest.setText(DateTimeHelper.formatDuration(Integer.parseInt(rest)));

            // The play icon is set only in WorkoutDoExercise and not on the last card.
            if (Integer.parseInt(rest) >= 0) {
                if (context.toString().split("@")[0].equals(WorkoutDoExercise.class.toString().split(" ")[1]))
                    if (position < getItemCount() - 1)
                        holder.restIcon.setImageResource(R.drawable.round_play_arrow_24);
            }

            if (position > 0 && position < getItemCount()) {
                if (context.toString().split("@")[0].equals(WorkoutDoExercise.class.toString().split(" ")[1])) {
                    holder.timerPlayButton.setVisibility(View.GONE);
                    // Cards after the first start a six-minute (360000 ms) rest countdown that
                    // ticks every second. It is kept on the holder so the next bind of this holder
                    // cancels it.
                    final long[] time = {60000 * 6};
                    CountDownTimer restTimer = new SupersetCountdownTimer(this, time[0], 1000,
                            position, holder);
                    holder.restTimer = restTimer;
                    restTimer.start();
                }
            }
        }
        exoDetailsSst.close();

        String[] previousRepsSplitSst = previousReps.split("-");
        String[] previousLoadsSplitSst = previousLoads.split("-");

        // The previous reps for the chosen set show only when the array is long enough and the
        // entry is non-empty. An empty previousReps splits into one empty entry, which hides the
        // layout.
        if (previousRepsSplitSst.length >= Integer.parseInt(splitIndexes.get(0)) &&
                !TextUtils.isEmpty(previousRepsSplitSst[(Integer.parseInt(splitIndexes.get(0)) - 1)])) {
            holder.previousReps.setText(previousRepsSplitSst[(Integer.parseInt(splitIndexes.get(0)) - 1)]);
            holder.previousPerfsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.previousPerfsLayout.setVisibility(View.INVISIBLE);
        }

        // This check runs last, so the layout's final visibility follows the previous load alone.
        if (previousLoadsSplitSst.length >= Integer.parseInt(splitIndexes.get(0)) &&
                !TextUtils.isEmpty(previousLoadsSplitSst[(Integer.parseInt(splitIndexes.get(0)) - 1)])) {
            holder.previousLoad.setText(previousLoadsSplitSst[(Integer.parseInt(splitIndexes.get(0)) - 1)]);
            holder.previousPerfsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.previousPerfsLayout.setVisibility(View.INVISIBLE);
        }

        holder.exoIcon.setOnClickListener(new RowClickListener(this, position));

        holder.restIcon.setOnClickListener(new TimerStartClickListener(this,
                timerStarted, rest, position, holder));

        if (position + 1 == getItemCount()) {
            // The bottom margin is 16 dp on the last card and 8 dp elsewhere, scaled by the system
            // density; at density 2.0, 16 dp is 32 px.
            setBottomMargin(holder.itemView, (int) (16 * Resources.getSystem().getDisplayMetrics().density));
        } else {
            setBottomMargin(holder.itemView, (int) (8 * Resources.getSystem().getDisplayMetrics().density));
        }

        // In WorkoutDoExercise the first card is highlighted. A time-based first card clicks its
        // own play button, so the exercise timer listener set above starts at once.
        if (position == 0) {
            if (context.toString().split("@")[0].equals(WorkoutDoExercise.class.toString().split(" ")[1])) {
                holder.parentCard.setCardBackgroundColor(
                        BadgeManager.resolveThemeValue(context, R.attr.colorPrimaryContainer));
                holder.parentCard.setRadius(8 * Resources.getSystem().getDisplayMetrics().density);
                if (reps.contains(":")) {
                    holder.timerPlayButton.performClick();
                }
            }
        }
    }

    public static class SupersetViewHolder extends RecyclerView.ViewHolder {
        public ImageView exoIcon, restIcon, timerPlayButton;
        public TextView exoName, exoNumber, reps, load, rest, previousReps, previousLoad;
        public LinearLayout previousPerfsLayout;
        public MaterialCardView parentCard;
        /**
         * The rest countdown running for this card, if any; onBindViewHolder cancels it before
         * rebinding.
         */
        public CountDownTimer restTimer;

        public SupersetViewHolder(View view) {
            super(view);

            exoName = view.findViewById(R.id.txt_exo_name_superset);
            exoNumber = view.findViewById(R.id.txt_exo_number_superset);
            reps = view.findViewById(R.id.txt_reps_superset);
            load = view.findViewById(R.id.txt_load_superset);
            rest = view.findViewById(R.id.txt_rest_superset);
            previousReps = view.findViewById(R.id.txt_previous_reps_superset);
            previousLoad = view.findViewById(R.id.txt_previous_load_superset);
            previousPerfsLayout = view.findViewById(R.id.previous_perfs_layout_superset);
            exoIcon = view.findViewById(R.id.icon_exo_superset);
            restIcon = view.findViewById(R.id.icon_rest_superset);
            timerPlayButton = view.findViewById(R.id.workout_superset_timer_play);
            parentCard = view.findViewById(R.id.parent_layout_exercise);
        }
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    /**
     * Turns remainingMillis into mm:ss and fires alerts. Each second from alertSeconds down to 1
     * plays a single pulse and a tick. At zero, an exercise timer plays the triple pulse and the
     * exercise-done sound, and a rest plays the double pulse and the rest-done sound.
     */
    public static void updateCountdown(SupersetAdapter adapter, SupersetViewHolder holder, boolean isExoTimer) {
        int totalSeconds = (int) (adapter.remainingMillis / 1000L);
        // Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, which is 2 minutes and 5
        // seconds, shown as 02:05.
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        MediaPlayer player;
        // Short alert during the last seconds, longer one when the countdown ends
        if (totalSeconds <= adapter.alertSeconds && totalSeconds > 0) {
            if (adapter.vibrateEnabled)
                adapter.vibrator.vibrate(adapter.singleVibration, -1);

            if (adapter.soundEnabled) {
                player = adapter.tickPlayer;
                player.start();
            }
        } else if (totalSeconds == 0) {
            if (adapter.vibrateEnabled)
                if (isExoTimer)
                    adapter.vibrator.vibrate(adapter.tripleVibration, -1);
                else
                    adapter.vibrator.vibrate(adapter.doubleVibration, -1);

            if (adapter.soundEnabled) {
                if (isExoTimer)
                    player = adapter.exoDonePlayer;
                else
                    player = adapter.restDonePlayer;

                player.start();
            }
        }

        String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        TextView target;
        // Exercise timers write into the reps field and rest timers into the rest field.
        if (isExoTimer)
            target = holder.reps;
        else
            target = holder.rest;

        target.setText(timeText);
    }

    /**
     * Changes only the bottom margin, and only when the view's layout params support margins;
     * otherwise the view is left as it is.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

}
