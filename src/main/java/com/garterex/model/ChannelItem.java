package com.garterex.model;

import java.io.Serializable;

/** One channel of the menu config: its title, the API that lists it, and its type. */
public class ChannelItem implements Serializable {
    public String title;
    public String api;
    public String type;
}
