package com.lordevex.mmbb.model;

import java.io.Serializable;

/**
 * Serializable holder for an article's text, links and timestamps. Link and the three times have
 * setters but no getters.
 */
public class Article implements Serializable {
    private String title;
    private String summary;
    private String link;
    private String image;
    private String author;
    /**
     * The three time fields stay 0 until their setters are called.
     */
    private long createTime;
    private long expireTime;
    private long updateTime;

    public String getTitle() {
        return title;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setUpdateTime(long time) {
        this.updateTime = time;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAuthor() {
        return author;
    }

    public void setImage(String imageUrl) {
        this.image = imageUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
