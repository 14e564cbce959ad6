package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the share and sign-in service's platform (no real accounts): authorize() completes
 * with the identity set through ShareSDK.setIdentity, and cancels when none is set; share() hands
 * the parameters to the share callback and completes.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** Stand-in for the platform's share parameters. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) {
            put("text", text);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String url) {
            put("titleUrl", url);
        }

        public void setImageUrl(String url) {
            put("imageUrl", url);
        }

        public void setImagePath(String path) {
            put("imagePath", path);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setComment(String comment) {
            put("comment", comment);
        }

        public void setSite(String site) {
            put("site", site);
        }
    }

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Completes or cancels at once, on the caller's thread, whereas the real SDK opens the
     * platform's sign-in page or app and reports back later.
     */
    public void authorize() {
        String[] identity = ShareSDK.identities.get(name);
        if (identity == null) {
            listener.onCancel(this, ACTION_AUTHORIZING);
        } else {
            db.set(identity[0], identity[1]);
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public void share(ShareParams params) {
        ShareSDK.shared.add(params);
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params));
    }
}
