/*
 * Lists the sign-in platforms that ShareSDK reports for the page, reading the array once at
 * construction, and serves as both the list's adapter and its click listener. A tap sets the page
 * as the platform's action listener before authorize is called, so the page receives the outcome.
 */
package com.garterex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The sign-in platforms; a tapped one is authorized with the page as its listener. */
class PlatformAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final AuthPage page;
    private final Platform[] platforms;

    PlatformAdapter(AuthPage page) {
        this.page = page;
        platforms = ShareSDK.getPlatformList(page);
    }

    @Override
    public int getCount() {
        return platforms.length;
    }

    @Override
    public Object getItem(int position) {
        return platforms[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, and only their name text is rewritten.
        if (view == null) view = LayoutInflater.from(page).inflate(R.layout.auth_item, parent, false);
        ((TextView) view.findViewById(R.id.auth_name)).setText(platforms[position].getName());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Platform platform = platforms[position];
        platform.setPlatformActionListener(page);
        platform.authorize();
    }
}
