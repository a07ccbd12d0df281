/*
 * Holds one organisation record as plain serializable fields, each read and written through a
 * getter and setter pair that does no checking or conversion. The CreateOn, PublishOn and UpdateOn
 * values are kept as strings, not parsed into date types. Field names keep their leading capitals,
 * so any tool that maps data onto fields by name sees them in that form.
 */
package com.selvirel.tenyear.entity;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with Java serialization, for example as an Intent or
 * Bundle extra; every field is a String, int or boolean, so none of them blocks that.
 */
public class Organ implements Serializable {

    /**
     * Address, AddressFull and AddressShort are three independent strings: setting one never
     * updates the others.
     */
    private String Address;
    private String AddressFull;
    private String AddressShort;
    private String City;
    /**
     * The int fields start at 0 and the String fields at null when their setter is never called,
     * so a reader cannot tell an unset count from a real zero.
     */
    private int ClickCount;
    private int CompanyId;
    private String County;
    private String Courses;
    private int CreateBy;
    private String CreateOn;
    private String Desc;
    private int DisplayOrder;
    /**
     * Because the field name already starts with Is, the boolean getter convention of prefixing
     * "is" gives the accessor name isIsFavourite.
     */
    private boolean IsFavourite;
    private String Name;
    private String Photo;
    private String Province;
    private String PublishOn;
    private int Status;
    private int StudentScope;
    private int TeacherScope;
    private String UpdateOn;

    public String getCounty() {
        return County;
    }

    /**
     * The parameter is the lower-case county, so the bare assignment reaches the field County;
     * giving the parameter the same name as the field would make it assign to itself.
     */
    public void setCounty(String county) {
        County = county;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int ClickCount) {
        this.ClickCount = ClickCount;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getCourses() {
        return Courses;
    }

    public void setCourses(String Courses) {
        this.Courses = Courses;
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

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean IsFavourite) {
        this.IsFavourite = IsFavourite;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getPublishOn() {
        return PublishOn;
    }

    public void setPublishOn(String PublishOn) {
        this.PublishOn = PublishOn;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStudentScope() {
        return StudentScope;
    }

    public void setStudentScope(int StudentScope) {
        this.StudentScope = StudentScope;
    }

    public int getTeacherScope() {
        return TeacherScope;
    }

    public void setTeacherScope(int TeacherScope) {
        this.TeacherScope = TeacherScope;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String UpdateOn) {
        this.UpdateOn = UpdateOn;
    }

    public String getAddressFull() {
        return AddressFull;
    }

    /**
     * As in setCounty, this assignment reaches the field only because the parameter name differs
     * in case.
     */
    public void setAddressFull(String addressFull) {
        AddressFull = addressFull;
    }

    public String getAddressShort() {
        return AddressShort;
    }

    /**
     * Same rule here: the lower-case parameter keeps this bare assignment pointed at the
     * AddressShort field.
     */
    public void setAddressShort(String addressShort) {
        AddressShort = addressShort;
    }
}
