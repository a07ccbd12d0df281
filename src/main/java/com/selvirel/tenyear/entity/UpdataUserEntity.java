/*
 * Packs user values into public fields through its single constructor; Gender and UserId are ints,
 * the other six are strings. The fields stay public and non-final, so callers can still change
 * them after construction.
 */
package com.selvirel.tenyear.entity;

public class UpdataUserEntity {
    public UpdataUserEntity(int Gender,String Birthday,String Province,String City,String County,String Skills,String Name,int UserId){
        this.Gender = Gender;
        this.Birthday = Birthday;
        this.Province = Province;
        this.City = City;
        this.County = County;
        this.Skills = Skills;
        this.Name = Name;
        this.UserId = UserId;
    }
    public int Gender;
    public String Birthday;
    public String Province;
    public String City;
    public String County;
    public String Skills;
    public String Name;
    public int UserId;
}
