/*
 * Dispatches a menu choice by its kind string. news, demand and wall swap the sliding menu's
 * content; live and photo open another desktop screen; course opens one course; image and video
 * open the picker. Any other kind opens a listed screen, with AuthPage as the default. menuState 1
 * marks live content, and choosing any kind but live stops the video player. The photo wall is
 * built on first use and filled by onRefresh, which loads on a new thread and posts the result to
 * the main looper.
 */
package com.garterex;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garterex.bean.SkyRoomCourse;
import com.garterex.model.IntentData;
import com.garterex.photowallfall.MyScrollView;
import com.garterex.ui.base.PhotoInfo;
import com.garterex.ui.base.RefreshListener;
import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/** Carries out a menu choice on the desktop: a section as its content, a screen, or the picker. */
class ImportCallback implements RefreshListener {
    static final String WALL_URL = "http://www.portal.example/index.php?module=portal&controller=m&action=uploadlist";
    private final DesktopActivity activity;
    /**
     * Created on the first wall choice and reused after that; onRefresh relies on it being set.
     */
    private MyScrollView wall;

    ImportCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    void onImport(String kind, String title, String api) {
        DesktopActivity d = activity;
        // Checked before the branches, so the live player also stops when the new choice opens
        // another screen.
        if (d.menuState == 1 && d.videoPlayer != null && !kind.equals("live")) d.videoPlayer.stop();
        if (kind.equals("news")) {
            d.menuState = 0;
            d.slidingMenu.setContent(d.rightMenu.getView());
        } else if (kind.equals("demand")) {
            if (d.demand == null) {
                // Created lazily and then reused, so its page state lasts between visits.
                d.demand = new Demand(d);
                d.demand.setDataListener(d);
            }
            d.menuState = 0;
            d.slidingMenu.setContent(d.demand.getContentView());
        } else if (kind.equals("live") || kind.equals("photo")) {
            // Live and photo share one desktop screen class and are told apart by type "2" or "4",
            // sent along with the API.
            d.menuState = kind.equals("live") ? 1 : 0;
            d.startActivity(new Intent(d, DesktopActivity.class)
                    .putExtra("intentdata", new IntentData(kind.equals("live") ? "2" : "4", api)));
        } else if (kind.equals("wall")) {
            if (wall == null) {
                wall = new MyScrollView(d);
                wall.setDesktopActivity(d);
                wall.setRefreshListener(this);
                wall.setSourceTag(kind);
                // Only the first visit loads; later visits show the wall as it was.
                onRefresh();
            }
            d.menuState = 0;
            d.slidingMenu.setContent(wall);
        } else if (kind.equals("course")) {
            SkyRoomCourse course = new SkyRoomCourse();
            // The course id is taken from the api argument.
            course.setId(api);
            course.setTitle(title);
            d.startActivity(new Intent(d, SkyRoomSingleClassActivity.class).putExtra("data", course));
        } else if (kind.equals("image") || kind.equals("video")) {
            d.showPickDialog(kind);
        } else {
            // Any kind not matched, e.g. "settings", falls through to AuthPage.
            Class screen = kind.equals("collect") ? ShowCollect.class : kind.equals("comments") ? ShowComments.class
                    : kind.equals("tips") ? HistoryLaunch.class : AuthPage.class;
            d.startActivity(new Intent(d, screen));
        }
    }

    /** Loads the uploaded photos into the photo wall. */
    @Override
    public void onRefresh() {
        new Thread() {
            public void run() {
                final ArrayList photos = new ArrayList();
                try {
                    JSONArray data = new org.json.JSONObject(DataUtils.get(WALL_URL)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.url = data.getJSONObject(i).getString("url");
                        photos.add(photo);
                    }
                } catch (Exception e) {
                    // A failure still posts, giving the wall whatever photos were read before the
                    // error, possibly none.
                    Log.e("ImportCallback", "" + e);
                }
                // Posted to the main looper because the wall is a view and must be updated on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        wall.setImageInfos(photos);
                    }
                });
            }
        }.start();
    }
}
