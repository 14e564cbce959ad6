/*
 * Subclasses supply three things: how each JSON element becomes an item, the list that holds the
 * screen's items, and the adapter that shows them. The task fetches the URL given to execute off
 * the main thread and applies the page on the main thread. doInBackground returns null on any
 * failure, and onPostExecute reads that as the error case; a page is merged only when one arrived.
 */
package com.garterex;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garterex.ui.base.CustomListView;
import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of a user's list from the backend into its screen: replaces the items with
 * reset, else appends them; an empty list shows no_data, a failure the error layout (or, with
 * items listed, a toast).
 */
abstract class ListPageTask extends AsyncTask<String, Void, ArrayList> {
    private final Activity activity;
    private final boolean reset;
    private final CustomListView listView;
    private final View loadingLayout;
    private final View errorLayout;

    ListPageTask(Activity activity, boolean reset, CustomListView listView, View loadingLayout, View errorLayout) {
        this.activity = activity;
        this.reset = reset;
        this.listView = listView;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
    }

    /**
     * Runs on the background thread for each index of the data array; a throw fails the whole
     * page.
     */
    abstract Object parse(JSONArray data, int index) throws JSONException;

    abstract ArrayList items();

    abstract BaseAdapter adapter();

    /**
     * Reuses the loading layout as the empty view, with its spinner hidden and its tip set to
     * no_data.
     */
    void showEmpty() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.findViewById(R.id.load_progress).setVisibility(View.GONE);
        ((TextView) loadingLayout.findViewById(R.id.emptylist_tip)).setText(R.string.no_data);
    }

    @Override
    protected ArrayList doInBackground(String... urls) {
        try {
            // The response must be an object whose data array holds the rows; a missing key or bad
            // JSON lands in the catch.
            JSONArray data = new JSONObject(DataUtils.get(urls[0])).getJSONArray("data");
            ArrayList page = new ArrayList();
            for (int i = 0; i < data.length(); i++) page.add(parse(data, i));
            return page;
        } catch (Exception e) {
            Log.e("ListPageTask", urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList page) {
        listView.refreshComplete();
        loadingLayout.setVisibility(View.GONE);
        if (page == null) {
            if (items().isEmpty()) {
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // With reset, the old items are cleared before the page is added; an empty page then tells
        // the list there is no more data.
        if (reset) items().clear();
        items().addAll(page);
        listView.setNoMoreData(page.isEmpty());
        errorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter().notifyDataSetChanged();
        // This check runs after merging, so an empty reset page, or an empty first page, shows
        // no_data while the list stays visible.
        if (items().isEmpty()) showEmpty();
    }
}
