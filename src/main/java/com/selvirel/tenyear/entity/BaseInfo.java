/*
 * Shared base for info records that combine a photo or video with a description, sequence and
 * status; ActionInfo extends it with an activity id. Every field is public and also has an
 * accessor, so direct writes skip the setters. The setters only assign, so both paths give the
 * same result.
 */
package com.selvirel.tenyear.entity;

import java.io.Serializable;

public class BaseInfo implements Serializable{

    /**
     * All ints default to 0 and strings to null until assigned, so a fresh instance has InfoId 0.
     */
    public int InfoId;
    public int InfoType;
    public int MediaType;
    public String Photo;
    public String Video;
    public String Desc;
    public int Sequence;
    public int Status;
    /**
     * Timestamps are kept as strings, and no parsing or ordering happens here.
     */
    public String CreateOn;
    public String UpdateOn;

    public int getInfoId() {
        return InfoId;
    }

    public void setInfoId(int InfoId) {
        this.InfoId = InfoId;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int MediaType) {
        this.MediaType = MediaType;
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

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String CreateOn) {
        this.CreateOn = CreateOn;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String UpdateOn) {
        this.UpdateOn = UpdateOn;
    }
}
