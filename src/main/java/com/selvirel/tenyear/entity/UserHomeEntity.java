/*
 * Groups one User with a list of Action items and a list of UserInfo items behind plain accessors.
 * The lists are stored and returned as the same references, so changes made through a getter reach
 * this object.
 */
package com.selvirel.tenyear.entity;

import java.util.ArrayList;

public class UserHomeEntity {
    private User User;
    private ArrayList<Action> Activity;
    private ArrayList<UserInfo> UserInfo;

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public ArrayList<Action> getActivity() {
        return Activity;
    }

    public void setActivity(ArrayList<Action> activity) {
        Activity = activity;
    }

    public ArrayList<UserInfo> getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(ArrayList<UserInfo> userInfo) {
        UserInfo = userInfo;
    }
}
