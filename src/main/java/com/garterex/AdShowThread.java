/*
 * Scans the player's ads in order, off the main thread, for the first one that is not type 2 and
 * has a non-empty source. The image is posted to the player's handler, while tracking runs on this
 * thread.
 */
package com.garterex;

import com.garterex.desktop.BaseApplication;
import com.garterex.model.AdItem;

/** Shows the area's first image ad as the pause ad and calls its start tracking URL. */
class AdShowThread extends Thread {
    private final MainPlayer player;

    AdShowThread(MainPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.adList == null) return;
        for (Object o : player.adList.items) {
            final AdItem ad = (AdItem) o;
            if (ad.adType != 2 && ad.src != null && !ad.src.equals("")) {
                player.handler.post(new Runnable() {
                    public void run() {
                        BaseApplication.bitmapUtils.display(player.broadcastImage, ad.src);
                    }
                });
                // run() rather than start(), so tracking happens on this thread before it ends.
                new PlayUrlThread(player, ad.start).run();
                return;
            }
        }
    }
}
