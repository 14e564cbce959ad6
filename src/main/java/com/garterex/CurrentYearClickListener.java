/*
 * Serves both year buttons: yearsBack 0 picks this year, and any other value picks that many years
 * earlier. It recolours the two year views and reloads when a month is already chosen.
 */
package com.garterex;

import android.view.View;

/** Chooses this year; with a month chosen, loads its episodes of that year. */
class CurrentYearClickListener implements View.OnClickListener {
    private final ColumnDetailActivity activity;
    private final int yearsBack;

    CurrentYearClickListener(ColumnDetailActivity activity) {
        this(activity, 0);
    }

    CurrentYearClickListener(ColumnDetailActivity activity, int yearsBack) {
        this.activity = activity;
        this.yearsBack = yearsBack;
    }

    @Override
    public void onClick(View v) {
        // Derived from the screen's year, e.g. yearsBack 1 gives the year before it, as text.
        activity.yearText = String.valueOf(activity.year - yearsBack);
        int selected = activity.getResources().getColor(R.color.month_selected_textcolor);
        int normal = activity.getResources().getColor(R.color.black);
        // Only two states exist: yearsBack 0 marks the current-year view, and any other value
        // marks the previous-year view.
        activity.currentYearView.setTextColor(yearsBack == 0 ? selected : normal);
        activity.previousYearView.setTextColor(yearsBack == 0 ? normal : selected);
        // selectedIndex below 0 means no month is chosen yet, so nothing loads.
        if (activity.selectedIndex >= 0) TimeItemClickListener.load(activity);
    }
}
