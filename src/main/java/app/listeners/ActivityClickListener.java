package app.listeners;

import android.content.Intent;
import android.view.View;

import app.charts.ChartsGeneralFragment;
import app.charts.ExerciseSearchFragment;
import app.workouts.ExercisesFragment;

import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.ChooseExercise;

/**
 * Shared click listener for five screens; each constructor sets the kind: 0 AddMeasures cancel,
 * 1 ChooseExercise add button, 2 ExercisesFragment add button, 3 ChartsGeneralFragment premium
 * notice, 4 ExerciseSearchFragment search end icon.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(AddMeasures addMeasures) {
        this.target = addMeasures;
        this.kind = 0;
    }

    public ActivityClickListener(ChooseExercise chooseExercise) {
        this.target = chooseExercise;
        this.kind = 1;
    }

    public ActivityClickListener(ExercisesFragment exercisesFragment) {
        this.target = exercisesFragment;
        this.kind = 2;
    }

    public ActivityClickListener(ChartsGeneralFragment chartsGeneralFragment) {
        this.target = chartsGeneralFragment;
        this.kind = 3;
    }

    public ActivityClickListener(ExerciseSearchFragment exerciseSearchFragment) {
        this.target = exerciseSearchFragment;
        this.kind = 4;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Cancel leaves like the back button: unsaved changes ask first.
            case 0:
                ((AddMeasures) target).onBackPressed();
                break;
            // A new exercise made from the picker goes on to the workout with the picker's sender.
            case 1:
                ChooseExercise chooseExercise = (ChooseExercise) target;
                Intent intent = new Intent(chooseExercise, AddExerciseExoList.class);
                intent.putExtra("add_sender", "add_exo_from_choose_exo");
                intent.putExtra("sender", chooseExercise.getIntent().getStringExtra("sender"));
                intent.putExtra("workout_id", chooseExercise.getIntent().getStringExtra("workout_id"));
                chooseExercise.startActivity(intent);
                break;
            case 2:
                ExercisesFragment exercisesFragment = (ExercisesFragment) target;
                exercisesFragment.startActivity(new Intent(exercisesFragment.getActivity(), AddExerciseExoList.class));
                break;
            case 3:
                ChartsGeneralFragment.showPremiumDialog((ChartsGeneralFragment) target);
                break;
            // Closes the search: the empty text brings back the full list.
            default:
                ExerciseSearchFragment searchFragment = (ExerciseSearchFragment) target;
                searchFragment.searchInput.setText("");
                searchFragment.searchInput.clearFocus();
                searchFragment.exercisesRecycler.setVisibility(View.VISIBLE);
                searchFragment.searchRecycler.setVisibility(View.GONE);
        }
    }
}
