/*
 * Caches start-up ads in a folder under BaseApplication.storagePath. save() downloads each ad's
 * image into a file named ad0, ad1 and so on, then writes ads.json, which lists each file with its
 * link. cachedAds() reads that index back and keeps only the entries whose image file exists.
 * release() or destroy() sets a flag that save() checks between downloads, so a save that is
 * stopped writes no new ads.json.
 */
package com.garterex.ads;

import android.content.Context;
import android.util.Log;

import com.garterex.bean.AdInfo;
import com.garterex.desktop.BaseApplication;
import com.garterex.util.DataUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start-up ads' cache under the storage folder: save() keeps the backend's ads (image file
 * and link, listed in ads.json) for the next start, cachedAds() reads them back.
 */
public class AdHelper {
    private final File dir;
    /**
     * Volatile so that a flag set by release() on one thread is seen by a save() running on
     * another.
     */
    private volatile boolean stopped;

    public AdHelper(Context context, String dirName) {
        dir = new File(BaseApplication.storagePath, dirName);
    }

    public void init() {
        dir.mkdirs();
    }

    public List<AdInfo> cachedAds() {
        List<AdInfo> ads = new ArrayList<AdInfo>();
        try {
            // A missing or unparsable ads.json throws here, and the method then returns an empty
            // list.
            JSONArray index = new JSONArray(new String(Files.readAllBytes(new File(dir, "ads.json").toPath()),
                    StandardCharsets.UTF_8));
            for (int i = 0; i < index.length(); i++) {
                AdInfo ad = new AdInfo();
                ad.tag = index.getJSONObject(i).optString("link");
                ad.imagePath = new File(dir, index.getJSONObject(i).getString("file")).getPath();
                // Entries whose image file is gone are skipped. If an entry lacks "file", the
                // exception ends the loop and the ads read so far are returned.
                if (new File(ad.imagePath).isFile()) ads.add(ad);
            }
        } catch (Exception e) {
            Log.i("AdHelper", "no cached ads: " + e);
        }
        return ads;
    }

    /** Downloads the ads' images ({image, link} each) and lists them; stops when released. */
    public void save(JSONArray ads) throws Exception {
        // Creates the folder first, since save() may be called without init().
        init();
        JSONArray index = new JSONArray();
        // The flag is checked before each download, so a release() midway stops after the current
        // image.
        for (int i = 0; i < ads.length() && !stopped; i++) {
            String file = "ad" + i;
            Files.write(new File(dir, file).toPath(), DataUtils.getBytes(ads.getJSONObject(i).getString("image")));
            index.put(new JSONObject().put("file", file).put("link", ads.getJSONObject(i).optString("link")));
        }
        // The index is written last and only when not stopped, so ads.json lists only images
        // written by this run.
        if (!stopped) Files.write(new File(dir, "ads.json").toPath(), index.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void release() {
        stopped = true;
    }

    public void destroy() {
        release();
    }
}
