/*
 * Holds one saved video row: VideoDaoUtils copies its fields to and from the video table, and the
 * list adapters read path, duration and size to build each row label.
 */
package com.camera.dazz.entitys;

public class VideoRecordEntity {
    /**
     * Row id; insertVideo sets it from SQLite's insert result, which is -1 if the insert fails,
     * and update and delete match rows on it.
     */
    private long id;
    /**
     * Sort key: both list queries return the largest value first.
     */
    private long createTime;
    private String path;
    private String name;
    private String size;
    private String duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
