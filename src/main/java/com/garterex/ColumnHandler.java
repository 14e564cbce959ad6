/*
 * Receives ColumnLoadTask's result on the main thread: what 1 carries the column's data object,
 * and anything else counts as failure. On success it rebuilds the shared item list in place and
 * creates the adapter on first use or refreshes it. It then stores the summary as the summary
 * view's tag and gives the columns array to the sort popup held as its content view's tag. Every
 * JSON error, including the forced one, ends in a single network-error toast.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garterex.adapter.ColumnAdapter;
import com.garterex.sortlist.ColumnSortPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists a loaded column's episodes, keeps its summary and gives the popup the other columns. */
class ColumnHandler extends Handler {
    private final ColumnDetailActivity activity;

    ColumnHandler(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Throwing here sends a failed load to the same toast as malformed data.
            if (msg.what != 1) throw new JSONException("no data");
            JSONObject data = (JSONObject) msg.obj;
            JSONArray list = data.getJSONArray("list");
            // Cleared in place because the adapter holds this same list.
            activity.items.clear();
            for (int i = 0; i < list.length(); i++) activity.items.add(activity.parseColumnItem(list, i));
            if (activity.itemAdapter == null) {
                activity.itemAdapter = new ColumnAdapter(activity, activity.items);
                activity.columnList.setAdapter(activity.itemAdapter);
            } else {
                activity.itemAdapter.notifyDataSetChanged();
            }
            activity.summaryView.setTag(data.optString("summary"));
            ((ColumnSortPopup) activity.popupWindow.getContentView().getTag()).setColumns(data.optJSONArray("columns"));
        } catch (JSONException e) {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
