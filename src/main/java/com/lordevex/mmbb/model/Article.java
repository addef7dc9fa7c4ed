/*
 * Plain Serializable data bean with no logic or validation, so it can travel in an Intent or
 * Bundle. Every field starts as null or 0 until its setter runs. The three times are separate long
 * values that the class neither converts nor checks against one another.
 */
package com.lordevex.mmbb.model;

import java.io.Serializable;

/**
 * Serializable holder for an article's text, links and timestamps. Content and the three times
 * have setters but no getters.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private String content;
    private String from;
    private String imageUrl;
    private long publishTime;
    private long createTime;
    private long modifyTime;

    public String getId() {
        return id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setModifyTime(long time) {
        this.modifyTime = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
