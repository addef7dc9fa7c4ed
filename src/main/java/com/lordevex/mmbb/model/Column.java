/*
 * Serializable model of one home grid tile, so a list of them fits into a fragment's argument
 * Bundle as ColumnFragment does. bgColor 0 means none set, and HomeMenuAdapter then falls back to
 * its default background; HomeActivity stores a colour resource id here.
 */
package com.lordevex.mmbb.model;

import java.io.Serializable;

public class Column implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private int bgColor;

    public Column() {
        super();
    }

    /**
     * Leaves bgColor at 0, the value meaning no colour.
     */
    public Column(String id, String name, String imageUrl) {
        this(id, name, imageUrl, 0);
    }

    public Column(String id, String name, String imageUrl, int bgColor) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.bgColor = bgColor;
    }

    public String getName() {
        return name;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
