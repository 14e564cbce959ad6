/*
 * Backs the month list with the screen's months array, one TextView per entry, coloured by
 * comparing its position with the screen's selectedIndex. Styling is set in code on every call, so
 * a recycled view is fully reset. The adapter must be notified after selectedIndex changes for the
 * marking to move.
 */
package com.garterex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The twelve months; the chosen one is marked. */
class DateAdapter extends BaseAdapter {
    private final ColumnDetailActivity activity;

    DateAdapter(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.months.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.months[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled TextView is reused; any other view is replaced by a new one.
        TextView month = view instanceof TextView ? (TextView) view : new TextView(activity);
        month.setText(activity.months[position]);
        // setPadding takes pixels, so the spacing does not scale with screen density.
        month.setPadding(8, 12, 8, 12);
        month.setGravity(android.view.Gravity.CENTER);
        month.setTextColor(activity.getResources().getColor(
                position == activity.selectedIndex ? R.color.month_selected_textcolor : R.color.black));
        return month;
    }
}
