/*
 * Collects share fields into one ShareParams and, on show, shares them on a platform from
 * ShareSDK's platform list: the first one when silent, otherwise the one picked in a dialog. Each
 * share works on a fresh copy of the fields, which the optional callback may edit for that
 * platform. A toast built from the notification text follows.
 */
package com.garterex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.garterex.util.ShareCallback;

/**
 * What to share and a chooser of the platforms to share it on. The callback may change the
 * parameters for each platform; silent shares on the first platform without asking.
 */
class ShareContent {
    /**
     * Holds every field set below; only share reads it, and only through a copy.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String notificationText;
    private boolean silent;
    private ShareCallback callback;

    /**
     * Only the text is kept, for the toast shown after a share.
     */
    void setNotification(int icon, String text) {
        notificationText = text;
    }

    void setTitle(String title) {
        params.setTitle(title);
    }

    void setTitleUrl(String url) {
        params.setTitleUrl(url);
    }

    void setText(String text) {
        params.setText(text);
    }

    /**
     * Writes the same image-path field as setImagePath, so whichever of the two runs last wins.
     */
    void setDefaultImage(String path) {
        params.setImagePath(path);
    }

    void setImageUrl(String url) {
        params.setImageUrl(url);
    }

    void setImagePath(String path) {
        params.setImagePath(path);
    }

    void setUrl(String url) {
        params.setUrl(url);
    }

    void setComment(String comment) {
        params.setComment(comment);
    }

    void setSite(String site) {
        params.setSite(site);
    }

    void setSilent(boolean silent) {
        this.silent = silent;
    }

    void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    void show(final Context context) {
        final Platform[] platforms = ShareSDK.getPlatformList(context);
        // Silent mode takes index 0 with no check, so the platform list must hold at least one
        // platform.
        if (silent) {
            share(context, platforms[0]);
            return;
        }
        // The dialog items are in platform order, so the tapped index maps straight back to
        // platforms[which].
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) names[i] = platforms[i].getName();
        new AlertDialog.Builder(context).setTitle(R.string.share).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                share(context, platforms[which]);
            }
        }).show();
    }

    private void share(Context context, Platform platform) {
        // Filling a new ShareParams from the stored one lets the callback change fields for this
        // platform only; later shares start again from the stored values.
        Platform.ShareParams sent = new Platform.ShareParams();
        sent.putAll(params);
        if (callback != null) callback.customizeShare(platform, sent);
        platform.share(sent);
        // The toast is shown straight after share is called, without any result from it.
        Toast.makeText(context, notificationText + ": " + context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
    }
}
