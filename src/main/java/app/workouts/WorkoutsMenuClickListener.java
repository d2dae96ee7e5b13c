package app.workouts;

import android.text.InputType;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.OnlineSessList;

import app.workout2.DatabaseBackup;

import app.ui.BadgeManager;
import app.ui.InputUtils;
import app.ui.ViewAnimations;


import java.util.Objects;

public final class WorkoutsMenuClickListener implements View.OnClickListener {
    public final int action;
    public final WorkoutsFragment host;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                WorkoutsFragment fragment = host;
                boolean currentState = !fragment.refreshPending;
                ViewAnimations.rotateArrow(view, currentState);
                fragment.refreshPending = currentState;
                fragment.setButtonsEnabled(currentState);
                return;
            }
            case 1: {
                WorkoutsFragment fragment = host;
                FloatingActionButton fab = fragment.addWorkoutsFab;
                boolean currentState = !fragment.refreshPending;
                ViewAnimations.rotateArrow(fab, currentState);
                fragment.refreshPending = currentState;
                fragment.setButtonsEnabled(currentState);
                if (BadgeManager.isRunning()) {
                    Intent intent = new Intent(fragment.context, ChooseExercise.class);
                    intent.putExtra("sender", "chooseFromEmpty");
                    intent.putExtra("workout_id", Long.toString(fragment.database.insertWorkout(fragment.getString(R.string.title_workout_on_the_go), 987654321, 0)));
                    fragment.startActivity(intent);
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.context, R.style.MyMaterialDialogTheme);
                    String message = fragment.getString(R.string.alert_premium_empty_workout);
                    builder.setMessage(message);
                    builder.setPositiveButton(fragment.getString(R.string.btn_get_premium), new PremiumClickListener(fragment, 1));
                    builder.setNegativeButton(fragment.getString(R.string.btn_cancel), null);
                    builder.show();
                }
                return;
            }
            case 2: {
                WorkoutsFragment fragment = host;
                FloatingActionButton fab = fragment.addWorkoutsFab;
                boolean currentState = !fragment.refreshPending;
                ViewAnimations.rotateArrow(fab, currentState);
                fragment.refreshPending = currentState;
                fragment.setButtonsEnabled(currentState);
                Cursor cursor = fragment.database.rawQuery2("select count(*) from workouts\nwhere ID>10 and avg_length < 987654321");
                cursor.moveToFirst();
                boolean manyWorkouts = cursor.getInt(0) > 2;
                if (!BadgeManager.isRunning() & manyWorkouts) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.context, R.style.MyMaterialDialogTheme);
                    String message = fragment.getString(R.string.alert_pro_workout);
                    builder.setMessage(message);
                    builder.setPositiveButton(fragment.getString(R.string.btn_get_premium), new PremiumClickListener(fragment, 0));
                    builder.setNegativeButton(fragment.getString(R.string.btn_cancel), null);
                    builder.show();
                } else {
                    Intent intent = new Intent(fragment.getActivity(), DescWorkout.class);
                    intent.putExtra(fragment.getString(R.string.key_workoutName), "");
                    intent.putExtra("workout_id", "new_workout");
                    intent.putExtra("workout_group_id", "2");
                    fragment.startActivity(intent);
                }
                cursor.close();
                return;
            }
            case 3: {
                WorkoutsFragment fragment = host;
                FloatingActionButton fab = fragment.addWorkoutsFab;
                boolean currentState = !fragment.refreshPending;
                ViewAnimations.rotateArrow(fab, currentState);
                fragment.refreshPending = currentState;
                fragment.setButtonsEnabled(currentState);
                EditText input = new EditText(fragment.context);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                input.setTextColor(BadgeManager.resolveThemeValue(fragment.context, R.attr.textColor));
                MaterialAlertDialogBuilder editAlert = new MaterialAlertDialogBuilder(fragment.context, R.style.MyMaterialDialogTheme);
                editAlert.setMessage(R.string.text_enter_group_name);
                editAlert.setView(input);
                MaterialAlertDialogBuilder confirmBuilder = editAlert.setPositiveButton(R.string.btn_save, new NameDialogListener(fragment, input, 0));
                confirmBuilder.setNegativeButton(R.string.btn_cancel, null);
                confirmBuilder.show();
                InputUtils.showKeyboard(input, fragment.context);
                return;
            }
            case 4: {
                WorkoutsFragment fragment = host;
                FloatingActionButton fab = fragment.addWorkoutsFab;
                boolean currentState = !fragment.refreshPending;
                ViewAnimations.rotateArrow(fab, currentState);
                fragment.refreshPending = currentState;
                fragment.setButtonsEnabled(currentState);
                EditText input = new EditText(fragment.context);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                input.setTextColor(BadgeManager.resolveThemeValue(fragment.context, R.attr.textColor));
                ClipboardManager clipboardManager = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A valid export in the clipboard is imported right away, anything else opens the import dialog
                boolean valid = false;
                if (clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
                    String clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    if (clipText.contains("ProFit")) {
                        input.setText(clipText);
                        if (clipText.contains("*****") && clipText.split("\\*\\*\\*\\*\\*").length > 1) {
                            String decoded = InputUtils.decrypt(clipText.split("\\*\\*\\*\\*\\*")[1]);
                            if (decoded != null && !decoded.contains("\ufffd") && !decoded.contains("\u0002")
                                    && !decoded.isEmpty() && decoded.contains("##########")) {
                                String[] lines = decoded.split("\n");
                                String exoPart = "";
                                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                                    if (lines[lineIndex].equals("##########") && lineIndex < lines.length - 2) {
                                        for (int index = lineIndex + 2; index < lines.length; index++) {
                                            exoPart = exoPart + lines[index] + "\n";
                                        }
                                        exoPart = exoPart.split("\\{\\{")[0];
                                        valid = true;
                                        break;
                                    }
                                }
                                if (valid) {
                                    for (String line : exoPart.split("@@")) {
                                        if (!line.contains(";;") && !line.contains("{\u00b0\u00b0}")
                                                || line.split(";;").length != 12 && !line.contains("{{")) {
                                            valid = false;
                                            break;
                                        }
                                    }
                                }
                                if (valid) {
                                    try {
                                        if (InputUtils.countDigits(decoded.split("##########")[1])
                                                != Integer.parseInt(decoded.split("##########")[2].split("\n")[1])) {
                                            valid = false;
                                        }
                                    } catch (Exception ignored) {
                                        valid = false;
                                    }
                                }
                                if (valid && decoded.contains("{{")) {
                                    String sessionPart = null;
                                    try {
                                        sessionPart = decoded.split("\\{\\{")[1].split("\\}\\}")[0];
                                    } catch (Exception ignored) {
                                        valid = false;
                                    }
                                    if (valid) {
                                        if (sessionPart.equals("NAN")) {
                                            valid = false;
                                        } else {
                                            for (String line : sessionPart.split("\u00b0\u00b0")) {
                                                if (!line.contains(";;") || line.split(";;").length != 4) {
                                                    valid = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (valid) {
                    int import1 = fragment.importWorkouts(input.getText().toString());
                    DatabaseBackup.logEvent(fragment.context, "import_workout");
                    if (import1 > 0 && import1 != 13) {
                        Toast.makeText(fragment.context, fragment.context.getString(R.string.alert_data_import_fail) + " (Code " + import1 + ")", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(fragment.context, R.style.BasicMaterialDialog);
                    dialog.setMessage(R.string.text_import_workout);
                    dialog.setView(input);
                    dialog.setPositiveButton(R.string.btn_confirm, new NameDialogListener(fragment, input, 1)).show();
                }
                return;
            }
            default: {
                WorkoutsFragment fragment2 = host;
                Objects.requireNonNull(fragment2);
                boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
                if (!signedIn) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment2.context, R.style.MyMaterialDialogTheme);
                    builder.setMessage(R.string.error_not_signed_in_sess);
                    builder.setPositiveButton(R.string.text_ok, null).show();
                } else {
                    fragment2.startActivity(new Intent(fragment2.context, OnlineSessList.class));
                }
                return;
            }
        }
    }

    public WorkoutsMenuClickListener(WorkoutsFragment workoutsFragment, int i) {
        action = i;
        host = workoutsFragment;
    }
}
