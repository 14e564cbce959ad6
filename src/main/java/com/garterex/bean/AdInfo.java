package com.garterex.bean;

import java.io.Serializable;

/** A cached start-up ad: its link (tag) and its image file. */
public class AdInfo implements Serializable {
    public String tag;
    public String imagePath;
}
