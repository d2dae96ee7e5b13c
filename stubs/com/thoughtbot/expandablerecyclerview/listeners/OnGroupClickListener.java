// Stand-in for the thoughtbot expandable-RecyclerView library (not served by any registry):
// receives the clicks on group headers (the adapter toggles the group).
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPos);
}
