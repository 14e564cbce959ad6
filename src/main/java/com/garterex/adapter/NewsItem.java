/*
 * Shared by the list adapters and detail screens. Every field is a String, so the whole object can
 * be serialized. Only areaId has a default; the other fields stay null until set, and the base row
 * checks intro and image for that.
 */
package com.garterex.adapter;

import java.io.Serializable;

/** One news, video or comment entry as the lists and the detail screens pass it on. */
public class NewsItem implements Serializable {
    private String id;
    /**
     * Filled for comment entries; CommentAdapter shows it as the title, and the base row shows it
     * when intro is null.
     */
    private String comment;
    private String date;
    /**
     * When this is null, the base row shows the comment in its place.
     */
    private String intro;
    private String videoType;
    /**
     * A string flag; CollectAdapter sets it to "0" when a favorite is removed.
     */
    private String isFavor;
    private String title;
    private String url;
    /**
     * Null or "" hides the image in the base row.
     */
    private String image;
    private String path1;
    private String path2;
    private String status;
    private String type;
    /**
     * Public and preset to "0", unlike the other fields, so it reads "0" when nothing has set it.
     */
    public String areaId = "0";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setComment(String comment) { this.comment = comment; }
    public String getComment() { return comment; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getIsFavor() { return isFavor; }
    public void setIsFavor(String isFavor) { this.isFavor = isFavor; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPath1() { return path1; }
    public void setPath1(String path1) { this.path1 = path1; }
    public String getPath2() { return path2; }
    public void setPath2(String path2) { this.path2 = path2; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public void setType(String type) { this.type = type; }
}
