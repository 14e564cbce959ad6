package com.garterex;

import android.view.View;

/** Switches the favorites between browsing and removing; the button reads what a tap will do. */
class EditCollectClickListener implements View.OnClickListener {
    private final ShowCollect activity;

    EditCollectClickListener(ShowCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean edit = !activity.adapter.isEditMode();
        activity.adapter.setEditMode(edit);
        activity.editView.setText(edit ? R.string.done : R.string.edit_collect);
    }
}
