/*
 * Describes one banner entry, with DataId and EntityType kept as raw ints for the caller to
 * interpret and Sequence giving its order. Nothing here sorts or validates these values. It has
 * the same shape as LoadingPage except for the id name and the type of UpdateOn.
 */
package com.selvirel.tenyear.entity;

public class BannerBean {

    private int BannerId;
    private int DataId;
    private String Photo;
    private int EntityType;
    private int Status;
    private int Sequence;
    private String CreateOn;
    /**
     * Unlike the String CreateOn, this is typed Object, so readers must check its runtime type or
     * convert it before use.
     */
    private Object UpdateOn;

    public int getBannerId() {
        return BannerId;
    }

    public void setBannerId(int BannerId) {
        this.BannerId = BannerId;
    }

    public int getDataId() {
        return DataId;
    }

    public void setDataId(int DataId) {
        this.DataId = DataId;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public int getEntityType() {
        return EntityType;
    }

    public void setEntityType(int EntityType) {
        this.EntityType = EntityType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String CreateOn) {
        this.CreateOn = CreateOn;
    }

    public Object getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(Object UpdateOn) {
        this.UpdateOn = UpdateOn;
    }
}
