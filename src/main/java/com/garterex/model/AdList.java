package com.garterex.model;

import java.util.ArrayList;
import java.util.List;

/** The pre-roll ads of one area and their summed duration in seconds. */
public class AdList {
    public List items = new ArrayList();
    public int totalDuration;
}
