package com.garterex;

/** Chooses last year; with a month chosen, loads its episodes of that year. */
class PreviousYearClickListener extends CurrentYearClickListener {

    PreviousYearClickListener(ColumnDetailActivity activity) {
        super(activity, 1);
    }
}
