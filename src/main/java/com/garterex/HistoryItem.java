package com.garterex;

/** One of the user's tips: status 0 waits for review, 1 was used, 2 was not. */
public class HistoryItem {
    public String id;
    public String content;
    public int status;
    public String url;
    public String videoType;
    public String path1;
    public String path2;

    HistoryItem(HistoryLaunch owner) {
    }
}
