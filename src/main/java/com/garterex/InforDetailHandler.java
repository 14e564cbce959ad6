/*
 * Turns the detail screen's backend replies, which arrive as messages on its thread, into screen
 * updates. A favorite toggle writes the new state to both the activity's flag and its news item
 * before it redraws the icon. A sent comment clears and closes the comment dialog. Any other
 * message is treated as a network failure.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The detail screen's backend replies: 1 the favorite changed (arg1 1 kept, 0 removed), 2 the
 * comment was sent, 0 a request failed.
 */
class InforDetailHandler extends Handler {
    private final ShowInforDetailActivity activity;

    InforDetailHandler(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 of 1 means the item is now a favorite; any other value, not only 0, counts
                // as removed.
                activity.collected = msg.arg1 == 1;
                activity.news.setIsFavor(activity.collected ? "1" : "0");
                activity.updateCollectIcon(activity.collected);
                Toast.makeText(activity, activity.collected ? R.string.collect_success : R.string.collect_cancel,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                activity.commentInput.setText("");
                activity.commentDialog.dismiss();
                Toast.makeText(activity, R.string.comment_success, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
