/*
 * Builds a NewsItem from the tip's fields in the background, then picks the screen by the tip's
 * video type on the main thread. Title and intro both take the tip's content, and the image is set
 * to an empty string.
 */
package com.garterex;

import android.content.Intent;
import android.os.AsyncTask;

import com.garterex.adapter.NewsItem;

/** Opens what a tip holds: a video (videotype "3") in MainPlayer, else its page in the detail screen. */
class HistoryItemTask extends AsyncTask<Void, Void, NewsItem> {
    private final HistoryLaunch activity;
    private final HistoryItem item;

    HistoryItemTask(HistoryLaunch activity, HistoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected NewsItem doInBackground(Void... none) {
        NewsItem news = new NewsItem();
        news.setId(item.id);
        news.setTitle(item.content);
        news.setIntro(item.content);
        news.setUrl(item.url);
        news.setImage("");
        news.setVideoType(item.videoType);
        news.setPath1(item.path1);
        news.setPath2(item.path2);
        return news;
    }

    @Override
    protected void onPostExecute(NewsItem news) {
        // Video tips go under the key data, and other tips under intentdata with the my-tips
        // title. For example, videotype "3" opens MainPlayer, while "1" or null opens the detail
        // screen.
        Intent intent = "3".equals(item.videoType)
                ? new Intent(activity, MainPlayer.class).putExtra("data", news)
                : new Intent(activity, ShowInforDetailActivity.class).putExtra("intentdata", news)
                .putExtra("titleName", activity.getString(R.string.my_tips));
        activity.startActivity(intent);
    }
}
