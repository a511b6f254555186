/*
 * Public-field record for one video, read and written directly with no accessors.
 */
package com.norrinia.sdxpro.bean;

public class VideoBean {

    /**
     * 视频名字
     */
    public String name;
    /**
     *  视频封面的URL
     */
    public String iconUrl;

    /**
     *  播放视频的Url
     */
    public String videoUrl;

    //视频播放顺序
    public int priority;
}
