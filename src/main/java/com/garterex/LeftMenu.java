/*
 * Builds the desktop's side menu once, at construction: fixed entries and the groups read from the
 * stored menu config are appended in display order as {kind, title, api} triples, and the ListView
 * shows their titles. Because the adapter's titles keep that same order, a tapped position indexes
 * straight into the triples, which go to the callback set by setCallback.
 */
package com.garterex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The desktop's menu: the sections, with one entry per live, photo and course item of the menu
 * config. A chosen entry ({kind, title, api}) goes to the callback.
 */
class LeftMenu implements AdapterView.OnItemClickListener {
    private final View view;
    private final List<String[]> entries = new ArrayList<String[]>();
    private ImportCallback callback;

    LeftMenu(DesktopActivity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.left_menu, null);
        // Fixed entries carry a null api; only group entries get one from the config.
        add("news", activity.getString(R.string.news), null);
        add("demand", activity.getString(R.string.on_demand), null);
        addGroup(activity, "live");
        addGroup(activity, "photo");
        add("wall", activity.getString(R.string.photo_wall), null);
        addGroup(activity, "course");
        add("image", activity.getString(R.string.upload_image), null);
        add("video", activity.getString(R.string.upload_video), null);
        add("collect", activity.getString(R.string.my_collect), null);
        add("comments", activity.getString(R.string.my_comments), null);
        add("tips", activity.getString(R.string.my_tips), null);
        add("login", activity.getString(R.string.login), null);
        List<String> titles = new ArrayList<String>();
        for (String[] entry : entries) titles.add(entry[1]);
        ListView list = (ListView) view.findViewById(R.id.left_menu_list);
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.menu_item, titles));
        list.setOnItemClickListener(this);
    }

    /** A group ("news", "live", ...) of the stored menu config; empty without one. */
    static JSONArray menuGroup(Context context, String key) {
        try {
            // The config is the JSON string saved under MENU in the user preferences; a missing or
            // unparsable config, or one without a data object, ends in the catch and yields an
            // empty group.
            JSONObject menu = new JSONObject(context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("MENU", ""));
            JSONArray group = menu.getJSONObject("data").optJSONArray(key);
            return group == null ? new JSONArray() : group;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private void addGroup(Context context, String kind) {
        JSONArray group = menuGroup(context, kind);
        for (int i = 0; i < group.length(); i++) {
            // Each group element adds one entry of this kind; optString gives an empty string for
            // a missing title or api.
            add(kind, group.optJSONObject(i).optString("title"), group.optJSONObject(i).optString("api"));
        }
    }

    private void add(String kind, String title, String api) {
        entries.add(new String[]{kind, title, api});
    }

    View getView() {
        return view;
    }

    void setCallback(ImportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions match the entries list because the titles were copied from it in order;
        // setCallback must be called before the first tap.
        String[] entry = entries.get(position);
        callback.onImport(entry[0], entry[1], entry[2]);
    }
}
