/*
 * Holds one column's name, id and image source, which RecommendColumnAdapter reads to draw a grid
 * cell; every field starts null.
 */
package com.garterex.adapter;

/** One column of a channel's grid. */
public class ColumnItem {
    private String column;
    private String id;
    private String image;

    public String getColumn() { return column; }
    public void setColumn(String column) { this.column = column; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
