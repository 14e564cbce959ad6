package com.garterex.callback;

/** Told when the player's pause overlay ad is shown and hidden. */
public interface AdListener {
    void onAdShown();

    void onAdHidden();
}
