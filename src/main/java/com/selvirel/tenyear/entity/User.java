/*
 * Serializable profile of one user, with a getter and setter per field and no checks. Values stay
 * exactly as the server or caller gave them, including null or empty strings.
 */
package com.selvirel.tenyear.entity;

import java.io.Serializable;

/**
 * UserType: 1 未选择, 2 个人用户, 3 机构用户 (CompanyId 为其机构). Age is text as the server sends it.
 */
public class User implements Serializable {

    /**
     * int fields read 0 and String fields null until set; the account test expects UserId 0 after
     * logout.
     */
    private int UserId;
    private int CompanyId;
    private int UserType;
    private String Name;
    private String Photo;
    private String PhotoHomePage;
    private String AddressShort;
    private int Gender;
    private String Skills;
    private String Province;
    private String City;
    private String County;
    /**
     * Birthday, like Age, is plain text, and nothing here parses or checks it.
     */
    private String Birthday;
    private String Age;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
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

    public String getPhotoHomePage() {
        return PhotoHomePage;
    }

    public void setPhotoHomePage(String PhotoHomePage) {
        this.PhotoHomePage = PhotoHomePage;
    }

    public String getAddressShort() {
        return AddressShort;
    }

    public void setAddressShort(String AddressShort) {
        this.AddressShort = AddressShort;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getSkills() {
        return Skills;
    }

    public void setSkills(String Skills) {
        this.Skills = Skills;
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

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }
}
