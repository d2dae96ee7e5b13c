package app.workouts;

import android.content.SharedPreferences;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Remembers which workout groups are open: the expanded state is stored under the group title in
 * the fragment's SharedPreferences ("expanded_group_prefs"), which WorkoutsFragment reads back.
 */
public class PreferenceStore implements GroupExpandCollapseListener {
    public final WorkoutsFragment owner;
    public final SharedPreferences prefs;

    public PreferenceStore(WorkoutsFragment fragment, SharedPreferences prefs) {
        this.owner = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onGroupExpanded(ExpandableGroup group) {
        prefs.edit().putBoolean(group.getTitle(), true).apply();
    }

    @Override
    public void onGroupCollapsed(ExpandableGroup group) {
        prefs.edit().putBoolean(group.getTitle(), false).apply();
    }
}
