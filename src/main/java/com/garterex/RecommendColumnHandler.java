/*
 * Applies a channel's column load on the main thread. The loading view hides either way; then a
 * what of 1 replaces the columns with the list in obj and refreshes the adapter, and any other
 * value shows the error view.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/** Shows a channel's loaded columns, or its error view. */
class RecommendColumnHandler extends Handler {
    private final RecommendColumn column;

    RecommendColumnHandler(RecommendColumn column) {
        this.column = column;
    }

    @Override
    public void handleMessage(Message msg) {
        column.loadingLayout.setVisibility(View.GONE);
        if (msg.what == 1) {
            column.columns.clear();
            column.columns.addAll((ArrayList) msg.obj);
            column.adapter.notifyDataSetChanged();
        } else {
            column.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
