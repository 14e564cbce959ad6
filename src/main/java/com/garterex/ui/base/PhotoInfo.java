package com.garterex.ui.base;

import java.util.ArrayList;

/** One picture of a waterfall: its image URL, and for a photo set the set's photos. */
public class PhotoInfo {
    public String url;
    public ArrayList photoData;
}
