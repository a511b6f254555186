/*
 * Plain holder for one message: five private fields with a getter and setter each and no other
 * logic, so every value is stored and returned exactly as set.
 */
package com.norrinia.sdxpro.bean;

/**
 * One message of msgApi/myList, filled by hand from {id, title, content, create_time, isread}.
 */
public class NewsBean {

    private int newsId;
    private String title;
    private String content;
    /**
     * The creation time stays a String exactly as set; nothing here parses or formats it.
     */
    private String create_time;
    /**
     * An int whose values this class does not interpret; it is 0 until setIsRead is called.
     */
    private int isRead;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
