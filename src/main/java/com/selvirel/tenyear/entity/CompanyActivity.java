/*
 * Data holder for one company's application to an activity, tying CompanyId to ActivityId along
 * with the applicant, phone, region and reason; Action embeds one of these. Every field is a
 * String or int with a plain getter and setter, so nothing here validates the phone or region
 * values.
 */
package com.selvirel.tenyear.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Any change to the fields can then make previously written instances unreadable.
 */
public class CompanyActivity implements Serializable {

    private int CompanyActivityId;
    private int CompanyId;
    private int ActivityId;
    private int Status;
    private String ApplyBy;
    private String Phone;
    private String Province;
    private String City;
    /**
     * Here County, ApplyReason and UpdateOn are Strings, while ApplyActionEntity declares the same
     * three as Object, so copying between the two classes needs an explicit string conversion.
     */
    private String County;
    private String ApplyReason;
    private String Photo;
    private String CreateOn;
    private String UpdateOn;

    public int getCompanyActivityId() {
        return CompanyActivityId;
    }

    public void setCompanyActivityId(int CompanyActivityId) {
        this.CompanyActivityId = CompanyActivityId;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int ActivityId) {
        this.ActivityId = ActivityId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getApplyBy() {
        return ApplyBy;
    }

    public void setApplyBy(String ApplyBy) {
        this.ApplyBy = ApplyBy;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getApplyReason() {
        return ApplyReason;
    }

    public void setApplyReason(String ApplyReason) {
        this.ApplyReason = ApplyReason;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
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
