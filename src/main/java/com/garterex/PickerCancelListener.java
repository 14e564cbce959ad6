package com.garterex;

import android.view.View;

/** Closes the picker and, since it is all this screen shows, the screen. */
class PickerCancelListener implements View.OnClickListener {
    private final GetSystemData activity;

    PickerCancelListener(GetSystemData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        activity.finish();
    }
}
