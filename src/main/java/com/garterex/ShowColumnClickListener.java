package com.garterex;

import android.view.View;

/** Opens the popup of the other columns under the button. */
class ShowColumnClickListener implements View.OnClickListener {
    private final ColumnDetailActivity activity;
    private final View anchor;

    ShowColumnClickListener(ColumnDetailActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.showAsDropDown(anchor);
    }
}
