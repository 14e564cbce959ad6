package com.garterex;

import com.garterex.model.AdItem;

/** Calls the end tracking URL of the ad that is ending. */
class CompletionThread extends PlayUrlThread {

    CompletionThread(MainPlayer player) {
        super(player, ((AdItem) player.adList.items.get(player.currentAdIndex)).end);
    }
}
