package com.garterex;

import android.app.AlertDialog;
import android.view.View;

/** Shows the column's summary, which the load keeps in the summary view's tag. */
class SummaryClickListener implements View.OnClickListener {
    private final ColumnDetailActivity activity;

    SummaryClickListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object summary = activity.summaryView.getTag();
        new AlertDialog.Builder(activity).setTitle(R.string.summary)
                .setMessage(summary == null ? "" : summary.toString()).setPositiveButton(R.string.sure, null).show();
    }
}
