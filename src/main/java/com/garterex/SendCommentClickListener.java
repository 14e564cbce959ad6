/*
 * Checks the typed comment and the stored uid, then sends the comment as URL query parameters
 * through a BackendRequest whose reply goes to the activity's handler.
 */
package com.garterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

/** Sends the typed comment on the news for the stored user. */
class SendCommentClickListener implements View.OnClickListener {
    private final ShowInforDetailActivity activity;

    SendCommentClickListener(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.commentInput.getText().toString().trim();
        String uid = activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");
        // Because of the trim above, a comment of only spaces counts as empty and shows the
        // empty-comment toast.
        if (comment.length() == 0) {
            Toast.makeText(activity, R.string.comment_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(uid)) {
            Toast.makeText(activity, R.string.login_first, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Only the comment is URL-encoded; uid and newsId go in as they are, so "a b" is
                // sent as "a+b".
                String url = String.format("http://api.portal.example/index.php?controller=m&action=commentadd&pid=8&uid=%s&id=%s&comment=%s",
                        uid, activity.newsId, URLEncoder.encode(comment, "utf-8"));
                new BackendRequest(url, activity.handler, 2, 0).start();
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
