/*
 * Records the tapped month in the activity, redraws the month list, and starts a ColumnLoadTask
 * for the column, year and month.
 */
package com.garterex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/** Loads the episodes of the tapped month of the chosen year. */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
    private final ColumnDetailActivity activity;

    TimeItemClickListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is set before the adapter is notified below, so the redraw shows the new
        // selection.
        activity.selectedIndex = position;
        // Positions start at 0, so position 0 is month "1" and position 11 is month "12".
        activity.monthText = String.valueOf(position + 1);
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        load(activity);
    }

    static void load(ColumnDetailActivity activity) {
        // The template is filled with columnId, yearText and monthText in that order; lastQuery
        // keeps the formatted URL.
        activity.lastQuery = String.format(activity.urlTemplate, activity.columnId, activity.yearText, activity.monthText);
        new ColumnLoadTask(activity).execute(activity.lastQuery);
    }
}
