/*
 * Describes one app loading-page entry with the same fields as BannerBean, except that the id is
 * LoadingPageId and UpdateOn is a String. The setters take lower-case parameters and assign
 * through this, so nothing is validated or transformed.
 */
package com.selvirel.tenyear.entity;

public class LoadingPage {
    private int LoadingPageId;
    private int DataId;
    private String Photo;
    private int EntityType;
    private int Status;
    /**
     * Sequence, DataId and EntityType are kept as raw ints, each 0 until set, and any ordering or
     * lookup by them is left to the caller.
     */
    private int Sequence;
    private String CreateOn;
    private String UpdateOn;

    public int getLoadingPageId() {
        return this.LoadingPageId;
    }

    public void setLoadingPageId(int loadingPageId) {
        this.LoadingPageId = loadingPageId;
    }

    public int getDataId() {
        return this.DataId;
    }

    public void setDataId(int dataId) {
        this.DataId = dataId;
    }

    public String getPhoto() {
        return this.Photo;
    }

    public void setPhoto(String photo) {
        this.Photo = photo;
    }

    public int getEntityType() {
        return this.EntityType;
    }

    public void setEntityType(int entityType) {
        this.EntityType = entityType;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getSequence() {
        return this.Sequence;
    }

    public void setSequence(int sequence) {
        this.Sequence = sequence;
    }

    public String getCreateOn() {
        return this.CreateOn;
    }

    public void setCreateOn(String createOn) {
        this.CreateOn = createOn;
    }

    public String getUpdateOn() {
        return this.UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        this.UpdateOn = updateOn;
    }
}
