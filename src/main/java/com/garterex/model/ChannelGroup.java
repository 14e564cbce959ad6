package com.garterex.model;

import java.util.ArrayList;

/** One group of the menu config ("news", "channel", ...) and its channels. */
public class ChannelGroup {
    public String key;
    public ArrayList channels;
}
