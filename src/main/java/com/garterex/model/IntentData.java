package com.garterex.model;

import java.io.Serializable;

/** What the desktop is asked to show: type "2" a live URL, type "4" a photo channel's API. */
public class IntentData implements Serializable {
    public String type;
    public String data;

    public IntentData(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
