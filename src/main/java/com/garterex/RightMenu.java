/*
 * Reads the "news" group of the menu config and turns each entry into a ChannelItem and a matching
 * InformationChildren page, shown in a ViewPager under a tab strip. The pages and channels lists
 * are filled in the same order, so the adapter's title for position i belongs to page i. Avatar
 * taps and page selections are passed to the ActionListener. setListener must supply that listener
 * before either can happen.
 */
package com.garterex;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.garterex.adapter.InformationChildrenAdapter;
import com.garterex.listener.ActionListener;
import com.garterex.model.ChannelItem;
import com.garterex.ui.interor.TabPageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The news home: a tab per "news" channel of the menu config, each an InformationChildren. */
class RightMenu implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final View view;
    private ActionListener listener;

    RightMenu(DesktopActivity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.right_menu, null);
        view.findViewById(R.id.right_avatar).setOnClickListener(this);
        JSONArray news = LeftMenu.menuGroup(activity, "news");
        ArrayList pages = new ArrayList();
        ArrayList channels = new ArrayList();
        // An entry whose "type" is "area" gets true as the InformationChildren flag; any other or
        // missing type gets false, because optString gives "" for a missing key.
        for (int i = 0; i < news.length(); i++) {
            JSONObject o = news.optJSONObject(i);
            ChannelItem channel = new ChannelItem();
            channel.title = o.optString("title");
            channel.api = o.optString("api");
            channel.type = o.optString("type");
            channels.add(channel);
            pages.add(new InformationChildren(activity, channel.title, channel.api, "area".equals(channel.type)));
        }
        InformationChildrenAdapter adapter = new InformationChildrenAdapter(pages);
        // Set after the loop so titles and pages have the same length and order.
        adapter.setTitles(channels);
        ViewPager pager = (ViewPager) view.findViewById(R.id.news_vp);
        pager.setAdapter(adapter);
        TabPageIndicator tabs = (TabPageIndicator) view.findViewById(R.id.news_tabs);
        // The tabs bind to the pager only after it has its adapter, so they can read its page
        // titles.
        tabs.bindViewPager(pager);
        tabs.setPageChangeListener(this);
    }

    void setListener(ActionListener listener) {
        this.listener = listener;
    }

    View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        listener.toggleMenu();
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageChanged(position);
    }

    /**
     * Scroll offsets and scroll states aren't forwarded; only the selected page reaches the
     * listener.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
