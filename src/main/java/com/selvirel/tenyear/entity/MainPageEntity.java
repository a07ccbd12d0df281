/*
 * Bundles the four lists shown together on the main page: banners, stars, activities and
 * companies. The getters return the stored lists themselves, so changes made through them show up
 * here, and each list stays null until set.
 */
package com.selvirel.tenyear.entity;

import java.util.ArrayList;

public class MainPageEntity {


    private ArrayList<BannerBean> Banner;
    /**
     * This field shares its name with its element type Star, and Java tells them apart by context,
     * so both compile.
     */
    private ArrayList<Star> Star;
    private ArrayList<Action> Activity;
    private ArrayList<Organ> Company;

    public ArrayList<BannerBean> getBanner() {
        return Banner;
    }

    public void setBanner(ArrayList<BannerBean> Banner) {
        this.Banner = Banner;
    }

    public ArrayList<Star> getStar() {
        return Star;
    }

    public void setStar(ArrayList<Star> Star) {
        this.Star = Star;
    }

    public ArrayList<Action> getActivity() {
        return Activity;
    }

    public void setActivity(ArrayList<Action> Activity) {
        this.Activity = Activity;
    }

    public ArrayList<Organ> getCompany() {
        return Company;
    }

    public void setCompany(ArrayList<Organ> Company) {
        this.Company = Company;
    }
}
