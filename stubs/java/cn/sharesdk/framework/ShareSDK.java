package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the share and sign-in service's entry point: a fixed set of platforms, the
 * identities they sign in with (set by a test or the start command) and the shares they sent.
 */
public class ShareSDK {
    static final Map<String, String[]> identities = new HashMap<String, String[]>();
    public static final List<Platform.ShareParams> shared = new ArrayList<Platform.ShareParams>();
    private static final String[] NAMES = {"SinaWeibo", "QZone", "Wechat"};

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform[] getPlatformList(Context context) {
        Platform[] platforms = new Platform[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) platforms[i] = new Platform(context, NAMES[i]);
        return platforms;
    }

    /** The account that platform signs in with; null signs it out. */
    public static void setIdentity(String platform, String openid, String nickname) {
        if (openid == null) identities.remove(platform);
        else identities.put(platform, new String[]{openid, nickname});
    }
}
