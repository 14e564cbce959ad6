/*
 * Starts MainPlayer with the tapped lesson under the data extra; the item is cast to Serializable,
 * so the list's items must implement it.
 */
package com.garterex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/** Plays the tapped lesson in MainPlayer. */
class LessonItemClickListener implements AdapterView.OnItemClickListener {
    private final SkyRoomSingleClassActivity activity;

    LessonItemClickListener(SkyRoomSingleClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object lesson = parent.getItemAtPosition(position);
        // A position that has no item starts nothing.
        if (lesson == null) return;
        Intent intent = new Intent(activity, MainPlayer.class);
        intent.putExtra("data", (Serializable) lesson);
        activity.startActivity(intent);
    }
}
