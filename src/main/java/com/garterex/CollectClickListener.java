package com.garterex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garterex.ui.base.OnRefreshListener;

/**
 * On the detail screen, adds the news to the user's favorites or removes it; on the tips screen,
 * reloads the tips from the first page.
 */
class CollectClickListener implements View.OnClickListener {
    private final Activity activity;

    CollectClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof ShowInforDetailActivity)) {
            ((OnRefreshListener) activity).onRefresh();
            return;
        }
        ShowInforDetailActivity detail = (ShowInforDetailActivity) activity;
        String uid = detail.getSharedPreferences("user", Activity.MODE_PRIVATE).getString("uid", "");
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(detail, R.string.login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = String.format("http://api.portal.example/index.php?controller=m&action=%s&pid=8&uid=%s&id=%s",
                detail.collected ? "favordel" : "favoradd", uid, detail.newsId);
        new BackendRequest(url, detail.handler, 1, detail.collected ? 0 : 1).start();
    }
}
