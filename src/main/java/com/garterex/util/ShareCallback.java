package com.garterex.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

/** Lets the sharing screen change the parameters for each platform before they are sent. */
public interface ShareCallback {
    void customizeShare(Platform platform, ShareParams params);
}
