package com.garterex.bean;

import java.io.Serializable;

/** A sky-classroom course: its id names its lessons on the backend. */
public class SkyRoomCourse implements Serializable {
    private String id;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
