package com.garterex;

/** Opens the news of the tapped comment in the detail screen. */
class CommentItemClickListener extends CollectItemClickListener {

    CommentItemClickListener(ShowComments activity) {
        super(activity);
    }
}
