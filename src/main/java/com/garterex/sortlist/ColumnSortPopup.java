/*
 * Builds a plain ListView of column names to serve as a popup's content view. setColumns() fills
 * parallel names and ids lists from JSON objects with "column" and "id" keys. Tapping a row opens
 * a new ColumnDetailActivity for that column, passing its id, and its name as both title and name.
 */
package com.garterex.sortlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garterex.ColumnDetailActivity;
import com.garterex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The list of the other columns; choosing one shows it in the column screen. */
public class ColumnSortPopup implements AdapterView.OnItemClickListener {
    private final ColumnDetailActivity activity;
    private final ListView listView;
    /**
     * names and ids stay index-aligned because they are cleared and appended together, so a row's
     * position picks its id.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<String> ids = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;

    public ColumnSortPopup(ColumnDetailActivity activity) {
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // The adapter wraps the names list itself, so setColumns() only has to announce the
        // change.
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The view carries this object as its tag, so code holding only the view can reach the
        // popup.
        listView.setTag(this);
    }

    public View getContentView() {
        return listView;
    }

    public void setColumns(JSONArray columns) {
        names.clear();
        ids.clear();
        // A null array just leaves the list empty.
        for (int i = 0; columns != null && i < columns.length(); i++) {
            JSONObject column = columns.optJSONObject(i);
            ids.add(column.optString("id"));
            names.add(column.optString("column"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, ColumnDetailActivity.class).putExtra("id", ids.get(position))
                .putExtra("title", names.get(position)).putExtra("name", names.get(position)));
    }
}
