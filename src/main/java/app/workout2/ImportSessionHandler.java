package app.workout2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ui.InputUtils;
import app.workout.OnlineSessAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.OnlineSessList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Reads a downloaded online session file, checks it and imports it as a new workout. */
public final class ImportSessionHandler implements OnSuccessListener {
    public final File file;
    public final Context context;
    public final OnlineSessAdapter adapter;
    public final int position;

    /** adapter is the list whose row was tapped: the full list or the search results. */
    public ImportSessionHandler(File file, OnlineSessAdapter adapter, int position) {
        this.file = file;
        this.context = adapter.context;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object o) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append('\n');
            }
            bufferedReader.close();
        } catch (IOException e) {
            Toast.makeText(context, R.string.alert_data_import_fail, Toast.LENGTH_SHORT).show();
        }
        OnlineSessAdapter onlineSessAdapter = this.adapter;
        String content = sb.toString();
        ((OnlineSessList) onlineSessAdapter.context).loadingIndicator.setVisibility(View.GONE);
        if (!((OnlineSessList) onlineSessAdapter.context).stopped) {
            // First pass: only checks that the decrypted content is well formed.
            boolean valid = false;
            if (content.contains("*****")) {
                String decrypt = InputUtils.decrypt(content.split("\\*\\*\\*\\*\\*")[1]);
                if (decrypt != null && !decrypt.contains("\ufffd") && !decrypt.contains("\u0002") && !decrypt.isEmpty()
                        && decrypt.contains("##########")) {
                    String[] lines = decrypt.split("\n");
                    int index = 0;
                    check:
                    while (true) {
                        String exercises;
                        if (index < lines.length) {
                            if (!lines[index].equals("##########") || index >= lines.length - 2) {
                                if (index == lines.length - 1) {
                                    break;
                                }
                                index++;
                                continue;
                            }
                            index += 2;
                            String joined = "";
                            for (; index < lines.length; index++) {
                                joined = joined + lines[index] + "\n";
                            }
                            exercises = joined.split("\\{\\{")[0];
                        } else {
                            exercises = "";
                        }
                        for (String exoPart : exercises.split("@@")) {
                            if (!exoPart.contains(";;") && !exoPart.contains("{\u00b0\u00b0}")) {
                                break check;
                            }
                            if (exoPart.split(";;").length != 12 && !exoPart.contains("{{")) {
                                break check;
                            }
                        }
                        try {
                            if (InputUtils.countDigits(decrypt.split("##########")[1])
                                    != Integer.parseInt(decrypt.split("##########")[2].split("\n")[1])) {
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }
                        if (decrypt.contains("{{")) {
                            String customExos;
                            try {
                                customExos = decrypt.split("\\{\\{")[1].split("\\}\\}")[0];
                            } catch (Exception e) {
                                break;
                            }
                            if (customExos.equals("NAN")) {
                                break;
                            }
                            for (String customExo : customExos.split("\u00b0\u00b0")) {
                                if (!customExo.contains(";;") || customExo.split(";;").length != 4) {
                                    break check;
                                }
                            }
                        }
                        valid = true;
                        break;
                    }
                }
            }
            if (valid) {
                Context sessionContext = onlineSessAdapter.context;
                String sessionName = onlineSessAdapter.sessions.get(position).name;
                ProFitDbHelper sqLiteHelper = ProFitDbHelper.getInstance(sessionContext);
                int errorCode;
                parse:
                {
                    if (!content.contains("*****")) {
                        errorCode = 110;
                    } else {
                        String decrypt = InputUtils.decrypt(content.split("\\*\\*\\*\\*\\*")[1]);
                        if (decrypt == null) {
                            errorCode = 111;
                        } else if (decrypt.contains("\ufffd") || decrypt.contains("\u0002")) {
                            errorCode = 112;
                        } else if (decrypt.isEmpty()) {
                            errorCode = 2;
                        } else if (!decrypt.contains("##########")) {
                            errorCode = 3;
                        } else {
                            String[] lines = decrypt.split("\n");
                            int index = 0;
                            String exercises;
                            String workoutName;
                            while (true) {
                                if (index >= lines.length) {
                                    workoutName = " ";
                                    exercises = "";
                                    break;
                                }
                                if (!lines[index].equals("##########") || index >= lines.length - 2) {
                                    if (index == lines.length - 1) {
                                        errorCode = 4;
                                        break parse;
                                    }
                                    index++;
                                    continue;
                                }
                                workoutName = lines[index + 1];
                                index += 2;
                                String joined = "";
                                for (; index < lines.length; index++) {
                                    joined = joined + lines[index] + "\n";
                                }
                                exercises = joined.split("\\{\\{")[0];
                                break;
                            }
                            String[] exoParts = exercises.split("@@");
                            ArrayList<String> exoFields = new ArrayList<>();
                            int exoCount = exoParts.length;
                            for (String exoPart : exoParts) {
                                if (!exoPart.contains(";;") && !exoPart.contains("{\u00b0\u00b0}")) {
                                    errorCode = 5;
                                    break parse;
                                }
                                String[] fields = exoPart.split(";;");
                                if (fields.length == 12) {
                                    exoFields.addAll(Arrays.asList(fields));
                                } else if (!exoPart.contains("{{")) {
                                    errorCode = 6;
                                    break parse;
                                }
                            }
                            errorCode = 100;
                            try {
                                if (InputUtils.countDigits(decrypt.split("##########")[1])
                                        != Integer.parseInt(decrypt.split("##########")[2].split("\n")[1])) {
                                    errorCode = 101;
                                    break parse;
                                }
                            } catch (Exception e) {
                                break parse;
                            }
                            ArrayList<String> customFields = new ArrayList<>();
                            int customCount;
                            if (decrypt.contains("{{")) {
                                errorCode = 70;
                                String customExos;
                                try {
                                    customExos = decrypt.split("\\{\\{")[1].split("\\}\\}")[0];
                                } catch (Exception e) {
                                    break parse;
                                }
                                if (customExos.equals("NAN")) {
                                    errorCode = 7;
                                    break parse;
                                }
                                String[] customParts = customExos.split("\u00b0\u00b0");
                                customFields = new ArrayList<>();
                                customCount = customParts.length;
                                for (String customExo : customParts) {
                                    if (!customExo.contains(";;")) {
                                        errorCode = 8;
                                        break parse;
                                    }
                                    String[] fields = customExo.split(";;");
                                    if (fields.length != 4) {
                                        errorCode = 9;
                                        break parse;
                                    }
                                    customFields.addAll(Arrays.asList(fields));
                                }
                            } else {
                                customCount = 0;
                            }
                            int[] status = {0};
                            long workoutId = sqLiteHelper.insertWorkout(workoutName, 0, 2);
                            if (workoutId < 10L) {
                                status[0] = 10;
                            }
                            // Custom exercises are looked up locally and created when missing.
                            ArrayList<Long> exoIds = new ArrayList<>();
                            ArrayList<String> addedIds = new ArrayList<>();
                            for (int custom = 0; custom < customCount; custom++) {
                                if ((customCount - 1) * 4 + 3 > customFields.size()) {
                                    status[0] = 11;
                                }
                                int base = custom * 4;
                                try {
                                    int exoType = Integer.parseInt(customFields.get(base));
                                    String exoName = customFields.get(base + 1);
                                    String exoInfo = customFields.get(base + 2);
                                    String exoData = customFields.get(base + 3);
                                    int existingId = WorkoutUtils.findExoId(exoType, exoName, exoInfo, sqLiteHelper);
                                    if (existingId < 0) {
                                        exoIds.add(Long.valueOf(sqLiteHelper.insertExoGetId(Integer.parseInt(customFields.get(base)),
                                                customFields.get(base + 1), customFields.get(base + 2),
                                                customFields.get(base + 3))));
                                        addedIds.add(exoIds.get(exoIds.size() - 1).toString());
                                    } else {
                                        exoIds.add(Long.valueOf(existingId));
                                    }
                                } catch (Exception e) {
                                    status[0] = 12;
                                }
                            }
                            // Exercise ids above 300 refer to the custom exercises, in order.
                            int customIndex = 0;
                            for (int exo = 0; exo < exoCount; exo++) {
                                if ((exoCount - 1) * 12 + 11 > exoFields.size()) {
                                    status[0] = 13;
                                }
                                int base = exo * 12;
                                try {
                                    String exoId = exoFields.get(base);
                                    if (Integer.parseInt(exoId) > 300) {
                                        exoId = String.valueOf(exoIds.get(customIndex));
                                        customIndex++;
                                    }
                                    sqLiteHelper.insertWorkoutExo(Integer.parseInt(exoId), (int) workoutId,
                                            Integer.parseInt(exoFields.get(base + 2)), exoFields.get(base + 3),
                                            exoFields.get(base + 4), Integer.parseInt(exoFields.get(base + 5)),
                                            Integer.parseInt(exoFields.get(base + 6)), Integer.parseInt(exoFields.get(base + 7)),
                                            Integer.parseInt(exoFields.get(base + 8)), Integer.parseInt(exoFields.get(base + 9)),
                                            exoFields.get(base + 10), exoFields.get(base + 11));
                                } catch (Exception e) {
                                    status[0] = 14;
                                }
                            }
                            Intent intent = new Intent(sessionContext, DescWorkout.class);
                            intent.putExtra(sessionContext.getString(R.string.key_workoutName), sessionName.length() > 0 ? sessionName : workoutName);
                            intent.putExtra("workout_id", String.valueOf(workoutId));
                            intent.putExtra("workout_group_id", 2);
                            intent.putExtra("is_online", true);
                            intent.putStringArrayListExtra("added_ids", addedIds);
                            sessionContext.startActivity(intent);
                            errorCode = status[0];
                        }
                    }
                }
                Log.d("glpxx", "error of import is " + errorCode);
                return;
            }
        }
        Toast.makeText(onlineSessAdapter.context, R.string.error_download, Toast.LENGTH_SHORT).show();
    }
}
