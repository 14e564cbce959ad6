package com.garterex.model;

import java.io.Serializable;

/** One photo of a set. */
public class NewsPhoto implements Serializable {
    public String url;
    public String description;
}
