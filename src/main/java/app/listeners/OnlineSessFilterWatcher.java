/*
 * Filters the online session list as the search text changes. An empty query shows the full list
 * and hides the search list. A non-empty query hides the full list and rebuilds `searchResults`
 * from `sessions`. A session is kept when its name contains the query ignoring case, or when its
 * exercise names contain the lower-cased query. Sessions whose name or exercise names are null are
 * never matched.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.ExerciseRow;
import app.ui.ViewAnimations;
import com.ralsanix.profit.views.OnlineSessList;

public class OnlineSessFilterWatcher implements TextWatcher {
    public final OnlineSessList list;

    public OnlineSessFilterWatcher(OnlineSessList list) {
        this.list = list;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Clearing the field switches straight back to the full list with no animation.
        if (s.length() <= 0) {
            list.recyclerView.setVisibility(View.VISIBLE);
            list.searchRecyclerView.setVisibility(View.GONE);
        } else {
            list.recyclerView.setVisibility(View.GONE);
            // The search list is scaled in only when it is currently hidden, so typing more
            // characters does not replay the animation.
            if (list.searchRecyclerView.getVisibility() == View.GONE){
                ViewAnimations.scaleIn(list.searchRecyclerView, 0, 300);
            }
            // The results are rebuilt from scratch on every change rather than narrowed, so
            // deleting characters widens the matches again.
            list.searchResults.clear();
            for (ExerciseRow searchResult : list.sessions) {
                // Only the query is lower-cased for the exercise-name test, so that match depends
                // on the case already stored in `exerciseNames`.
                if (searchResult.name != null && searchResult.exerciseNames != null &&
                        (searchResult.name.toLowerCase().contains(s.toString().toLowerCase()) ||
                                searchResult.exerciseNames.contains(s.toString().toLowerCase())))
                    list.searchResults.add(searchResult);
            }
            if (list.searchAdapter != null) {
                // A `NullPointerException` from the adapter refresh is caught and ignored, so the
                // filter keeps working even if that refresh fails.
                try {
                    list.searchAdapter.notifyDataSetChanged();
                } catch (NullPointerException ignored) {
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
