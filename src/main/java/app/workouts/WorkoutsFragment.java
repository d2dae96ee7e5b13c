package app.workouts;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsanix.profit.R;

import app.ui.BadgeManager;
import app.ui.InputUtils;
import app.ui.ViewAnimations;
import app.workout.ChoiceListener;
import app.workout.WorkoutGroup;
import app.workout.WorkoutGroupAdapter;
import app.workout2.ItemComparator;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class WorkoutsFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;
    public final Handler handler = new Handler();
    public WorkoutGroupAdapter adapter;
    public RecyclerView recyclerView;
    public Button addGroupButton, workoutOnTheGoButton, createWorkoutButton, importButton, sessionsDownloadButton;
    public Context context;
    public FloatingActionButton addWorkoutsFab;
    public boolean refreshScheduled = false;
    public Runnable refreshTask;
    public boolean refreshPending;

    public ProFitDbHelper database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_workouts, container, false);

        // Initialize views using the inflated layout (rootView)
        recyclerView = rootView.findViewById(R.id.recycler_view_all_workouts);
        addGroupButton = rootView.findViewById(R.id.btnAddGroup);
        workoutOnTheGoButton = rootView.findViewById(R.id.btnWorkoutOnTheGo);
        createWorkoutButton = rootView.findViewById(R.id.btnCreateWorkout);
        importButton = rootView.findViewById(R.id.btnImportWorkout);
        sessionsDownloadButton = rootView.findViewById(R.id.btn_sessions_download);
        context = getContext();
        addWorkoutsFab = rootView.findViewById(R.id.fabAddWorkouts_Workouts_Tabs);
        database = ProFitDbHelper.getInstance(context);

        if (!BadgeManager.isRunning()) {
            workoutOnTheGoButton.setBackgroundColor(Color.GRAY); // only disable color (gray), leave the icon and text visible
        } else {
            workoutOnTheGoButton.setCompoundDrawables(null, null, null, null);
        }

        workoutOnTheGoButton.setOnClickListener(new WorkoutsMenuClickListener(this, 1));

        createWorkoutButton.setOnClickListener(new WorkoutsMenuClickListener(this, 2));
        addGroupButton.setOnClickListener(new WorkoutsMenuClickListener(this, 3));
        importButton.setOnClickListener(new WorkoutsMenuClickListener(this, 4));
        sessionsDownloadButton.setOnClickListener(new WorkoutsMenuClickListener(this, 5));

        ViewAnimations.hideInstantly(addGroupButton);
        ViewAnimations.hideInstantly(workoutOnTheGoButton);
        ViewAnimations.hideInstantly(createWorkoutButton);
        ViewAnimations.hideInstantly(importButton);

        refreshPending = false;
        addWorkoutsFab.setOnClickListener(new WorkoutsMenuClickListener(this, 0));

        refreshScheduled = true;
        handler.post(new WorkoutReloader(this));

        return rootView;
    }

    // Parses an exported workout and asks for confirmation; non-zero results identify the failed check
    public final int importWorkouts(String importedWorkouts) {


        if (importedWorkouts.contains("*****")) {
            String[] importParts = importedWorkouts.split("\\*\\*\\*\\*\\*");
            if (importParts.length < 2) {
                return 110;
            }
            importedWorkouts = InputUtils.decrypt(importParts[1]);
            if (importedWorkouts != null) {
                if (!importedWorkouts.contains("\uFFFD") && !importedWorkouts.contains("\u0002")) {
                    if (importedWorkouts.isEmpty()) {
                        return 2;
                    } else {
                        String listName;
                        String exerciseData = "";
                        int listSize, exercisesSize;
                        if (importedWorkouts.contains("##########")) {
                            String[] lines = importedWorkouts.split("\n");
                            listName = " ";
                            for (int i = 0; i < lines.length; i++) {
                                if (lines[i].equals("##########") && i < lines.length - 2) {
                                    int kk = 2;
                                    listName = lines[i + 1];
                                    while (i + kk < lines.length) {
                                        exerciseData += lines[i + kk] + "\n";
                                        kk++;
                                    }
                                    exerciseData = exerciseData.split("\\{\\{")[0];
                                    break;
                                } else if (i == lines.length - 1) {
                                    return 4;
                                }

                            }
                        } else {
                            return 3;
                        }
                        String[] listSet = exerciseData.split("@@");
                        ArrayList<String> workoutListData = new ArrayList<>();
                        for (String s : listSet) {
                            if (s.contains(";;") || s.contains("{°°}")) {
                                String[] kk = s.split(";;");
                                if (kk.length == 12) workoutListData.addAll(Arrays.asList(kk));
                                else if (!s.contains("{{")) return 6;
                            } else {
                                return 5;
                            }
                        }
                        listSize = listSet.length;

                        int workoutIntegrityChecksum;
                        int secureCode;
                        try {
                            String checksumSection = importedWorkouts.split("##########")[1];
                            workoutIntegrityChecksum = InputUtils.countDigits(checksumSection);
                            String extractedData = importedWorkouts.split("##########")[2];
                            secureCode = Integer.parseInt(extractedData.split("\n")[1]);
                        } catch (Exception e) {
                            return 100;
                        }
                        if (workoutIntegrityChecksum != secureCode) {
                            return 101;
                        }

                        ArrayList<String> workoutListDataEx = new ArrayList<>();
                        if (importedWorkouts.contains("{{")) {
                            String extraData;
                            try {
                                extraData = importedWorkouts.split("\\{\\{")[1];
                                extraData = extraData.split("\\}\\}")[0];
                            } catch (Exception e) {
                                return 70;
                            }
                            if (!extraData.equals("NAN")) {
                                String[] extraSet = extraData.split("°°");
                                workoutListDataEx = new ArrayList<>();
                                for (String s : extraSet) {
                                    if (s.contains(";;")) {
                                        String[] kk = s.split(";;");
                                        if (kk.length == 4)
                                            workoutListDataEx.addAll(Arrays.asList(kk));
                                        else return 9;
                                    } else {
                                        return 8;
                                    }
                                }
                                exercisesSize = extraSet.length;
                            } else {
                                return 7;
                            }
                        } else {
                            exercisesSize = 0;
                        }


                        int[] doIt = new int[]{0};
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);
                        builder.setTitle(R.string.btn_import_workout);
                        builder.setMessage(String.format(getString(R.string.text_confirm_import), listName, String.valueOf(listSize), String.valueOf(exercisesSize)));
                        MaterialAlertDialogBuilder confirmBuilder = builder.setPositiveButton(R.string.text_yes, new SettingsDialogListener(this, listName, doIt, exercisesSize, workoutListDataEx, listSize, workoutListData));
                        confirmBuilder.setNegativeButton(R.string.text_no, new ChoiceListener(doIt, 4));
                        confirmBuilder.show();

                        return Math.max(doIt[0], 0);
                    }
                } else {
                    return 112;
                }
            } else {
                return 111;
            }
        } else {
            return 110;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final ArrayList<String> workoutList = new ArrayList<>();
        final ArrayList<String> idList = new ArrayList<>();
        final ArrayList<Integer> groupList = new ArrayList<>();
        Cursor perfs = database.rawQuery2("select name,ID,avg_length,group_id\n" +
                "from workouts\n" +
                "where avg_length < 987654321\n" +
                "order by name");
        while (perfs.moveToNext()) {
            if (perfs.getString(0).equals("key_temp_workout_reserved")) if (perfs.getInt(1) < 11) continue;
            workoutList.add(perfs.getString(0));
            idList.add(perfs.getString(1));
            groupList.add(perfs.getInt(3));
        }
        perfs.close();

        for (int i = 0; i < idList.size(); i++) {
            perfs = database.rawQuery2("select avg(durations) FROM\n" +
                    "(\n" +
                    "select ID_workout as ID,avg(total_duration) as durations\n" +
                    "from perfs\n" +
                    "where ID_Workout == " + idList.get(i) + "\n" +
                    "group by date\n" +
                    "order by date desc\n" +
                    "limit 0,5\n" +
                    ") Moyenne");
            int avg = 0;
            while (perfs.moveToNext()) {
                avg = perfs.getInt(0);
            }
            perfs.close();
            database.updateWorkout(idList.get(i), workoutList.get(i), avg, groupList.get(i));
        }

        ArrayList<WorkoutGroup> groups = WorkoutUtils.loadWorkoutGroups(getContext());
        Collections.sort(groups, ItemComparator.BY_TITLE);

        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));

        final WorkoutGroupAdapter adapterH = new WorkoutGroupAdapter(groups);
        adapter = adapterH;
        recyclerView.setAdapter(adapterH);

        final SharedPreferences prefs = getActivity().getSharedPreferences("expanded_group_prefs", Context.MODE_PRIVATE);
        for (int i = groups.size() - 1; i >= 0; i--) {
            final WorkoutGroup group = groups.get(i);
            final boolean isExpanded = prefs.getBoolean(group.getTitle(), false);
            if (isExpanded) {
                adapterH.toggleGroup(i);
            }
        }

        adapterH.setOnGroupExpandCollapseListener(new PreferenceStore(this, prefs));


        if (!refreshScheduled) {
            refreshScheduled = true;
            handler.post(new WorkoutReloader(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshScheduled) {
            handler.removeCallbacks(refreshTask);
            refreshScheduled = false;
        }
    }

    public final void setButtonsEnabled(boolean b) {
        if (b) {
            ViewAnimations.slideInFromBottom(addGroupButton);
            ViewAnimations.slideInFromBottom(workoutOnTheGoButton);
            ViewAnimations.slideInFromBottom(createWorkoutButton);
            ViewAnimations.slideInFromBottom(importButton);
        } else {
            ViewAnimations.slideOutToBottom(addGroupButton);
            ViewAnimations.slideOutToBottom(workoutOnTheGoButton);
            ViewAnimations.slideOutToBottom(createWorkoutButton);
            ViewAnimations.slideOutToBottom(importButton);
        }
    }

}
