/*
 * Holds one star record as serializable fields behind plain getters and setters that store values
 * unchanged. It carries its own StarId alongside name, photo and video details, counters and
 * status. The CreateOn, PublishOn and UpdateOn values stay strings.
 */
package com.selvirel.tenyear.entity;

import java.io.Serializable;

/**
 * Every field is a String or int, so Java serialization can write the whole object, for example
 * when it is passed as an Intent or Bundle extra.
 */
public class Star implements Serializable{

    private int ClickCount;
    private int CreateBy;
    private String CreateOn;
    private int DisplayOrder;
    private String Name;
    private String NameEnglish;
    private String Photo;
    private String PublishOn;
    /**
     * StarId starts at 0 until set, so a zero here may mean the value was never filled in.
     */
    private int StarId;
    private int Status;
    private String UpdateOn;
    private String Video;
    /**
     * VideoDuaration is spelled this way in the field and in both accessors; any name-based
     * mapping must use that exact spelling.
     */
    private int VideoDuaration;
    private String VideoImage;

    public int getStarId() {
        return StarId;
    }

    public void setStarId(int StarId) {
        this.StarId = StarId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
    /**
     * NameEnglish is stored separately from Name, and neither setter touches the other.
     */
    public String getNameEnglish() {
        return NameEnglish;
    }

    public void setNameEnglish(String NameEnglish) {
        this.NameEnglish = NameEnglish;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String Video) {
        this.Video = Video;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String VideoImage) {
        this.VideoImage = VideoImage;
    }

    public int getVideoDuaration() {
        return VideoDuaration;
    }

    public void setVideoDuaration(int VideoDuaration) {
        this.VideoDuaration = VideoDuaration;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int ClickCount) {
        this.ClickCount = ClickCount;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public int getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(int CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String CreateOn) {
        this.CreateOn = CreateOn;
    }

    public String getPublishOn() {
        return PublishOn;
    }

    public void setPublishOn(String PublishOn) {
        this.PublishOn = PublishOn;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String UpdateOn) {
        this.UpdateOn = UpdateOn;
    }
}
