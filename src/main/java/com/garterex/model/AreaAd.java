/*
 * A serializable bean for one video entry: id, title, intro, image, date, url and two paths, plus
 * a public areaId. comment and path2 have setters only.
 */
package com.garterex.model;

import java.io.Serializable;

/** A video with the ad area it belongs to, such as a sky-classroom lesson. */
public class AreaAd implements Serializable {
    private String id;
    private String comment;
    private String image;
    private String intro;
    private String date;
    private String path1;
    private String path2;
    private String title;
    private String url;
    /**
     * Holds "0" until something assigns an area.
     */
    public String areaId = "0";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setComment(String comment) { this.comment = comment; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getPath1() { return path1; }
    public void setPath1(String path1) { this.path1 = path1; }
    public void setPath2(String path2) { this.path2 = path2; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
