/*
 * A button that starts hidden and flips the bound video between paused and playing. Its label
 * names what the next tap will do, and it tells the ad listener to show the pause ad or hide it.
 */
package com.garterex.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garterex.R;
import com.garterex.callback.AdListener;

/** The play/pause control of the main video: pausing shows the pause ad, playing hides it. */
public class MediaController extends Button implements View.OnClickListener {
    private VideoPlayView videoView;
    private AdListener adListener;

    public MediaController(Context context) {
        super(context);
        setText(R.string.pause);
        setVisibility(View.GONE);
        setOnClickListener(this);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * VideoPlayView.setMediaController sets this, and onClick needs it set before the first tap.
     */
    void setVideoView(VideoPlayView view) {
        videoView = view;
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            videoView.pause();
            setText(R.string.play);
            if (adListener != null) adListener.onAdShown();
        } else {
            videoView.resume();
            setText(R.string.pause);
            if (adListener != null) adListener.onAdHidden();
        }
    }
}
