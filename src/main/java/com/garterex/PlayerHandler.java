/*
 * Drives MainPlayer's ad sequence and the switch to the main video on the main thread, reading and
 * advancing the player's ad list, current index and countdown text. Ads whose adType is not 2 are
 * advanced here at countdown boundaries, while message 200 starts the ad at the current index.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.garterex.model.AdItem;

/**
 * MainPlayer's messages: 7 (no ads) and 30 (ads over) play the main video, 31 shows the seconds
 * left and moves on to the next image ad at its boundary, 200 plays the next video ad, 20 tells
 * that there is no network.
 */
class PlayerHandler extends Handler {
    private final MainPlayer player;

    PlayerHandler(MainPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // When the current ad is not of type 2, a completion report starts first; the case
            // then falls through to 7 to play the main video.
            case 30:
                if (player.adList != null && player.currentAdIndex < player.adList.items.size()
                        && ((AdItem) player.adList.items.get(player.currentAdIndex)).adType != 2) {
                    new CompletionThread(player).start();
                }
            case 7:
                playMainVideo();
                break;
            case 31:
                player.lastSecondText.setText(msg.obj + "");
                AdItem current = (AdItem) player.adList.items.get(player.currentAdIndex);
                if (current.adType != 2 && player.currentAdIndex + 1 < player.adList.items.size()) {
                    int boundary = 0;
                    // The boundary is the sum of the durations up to the current ad. For example,
                    // durations 5, 10, 5 with totalDuration 20 and index 0 give a boundary of 5,
                    // so the second ad starts once the countdown reaches 15 (20 - 15 = 5).
                    for (int i = 0; i <= player.currentAdIndex; i++) {
                        boundary += ((AdItem) player.adList.items.get(i)).duration;
                    }
                    if (player.adList.totalDuration - (Integer) msg.obj >= boundary) {
                        new CompletionThread(player).start();
                        player.playAdAt(player.currentAdIndex + 1);
                    }
                }
                break;
            case 200:
                player.playAdAt(player.currentAdIndex);
                break;
            case 20:
                Toast.makeText(player, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void playMainVideo() {
        player.setLayoutMode(2);
        player.useVideoView = true;
        String path = player.dataUri;
        if (TextUtils.isEmpty(path)) {
            // Without a data URI, the path comes from the area ad in area mode and otherwise from
            // the video item, preferring path1 and falling back to url.
            path = player.isAreaMode ? firstOf(player.areaAd == null ? null : player.areaAd.getPath1(),
                    player.areaAd == null ? null : player.areaAd.getUrl())
                    : firstOf(player.videoItem == null ? null : player.videoItem.getPath1(),
                    player.videoItem == null ? null : player.videoItem.getUrl());
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(player, R.string.video_nodata, Toast.LENGTH_LONG).show();
        } else {
            player.videoView.setVideoPath(path);
        }
    }

    private static String firstOf(String a, String b) {
        return TextUtils.isEmpty(a) ? b : a;
    }
}
