/*
 * Adds a public UserId to BaseInfo, with a getter and setter around it.
 */
package com.selvirel.tenyear.entity;

public class UserInfo extends BaseInfo {
    public int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
