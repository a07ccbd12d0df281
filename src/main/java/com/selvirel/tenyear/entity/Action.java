/*
 * Plain data holder for one activity record, with a getter and setter pair per field and no logic
 * or validation. Dates such as StartOn, EndOn and PublishOn stay as strings, so any comparison or
 * formatting happens in the caller. Because the field names are capitalised, a mapper that binds
 * by field name must see keys spelled exactly the same way.
 */
package com.selvirel.tenyear.entity;

public class Action {

    private int ActivityId;
    private String Title;
    private String TitleSub1;
    private String TitleSub2;
    private String Photo;
    private int Status;
    private int ClickCount;
    private int DisplayOrder;
    private String StartOn;
    private String EndOn;
    private String CreateOn;
    private int CreateBy;
    private String PublishOn;
    private String UpdateOn;
    /**
     * Both booleans default to false and the ints to 0 until set, so an unset record reads as not
     * favourite and not joined.
     */
    private boolean IsFavourite;
    private int ActivityType;
    private int UserScore;
    private boolean IsUserJoined;
    /**
     * CompanyActivity implements Serializable while Action does not, so only the nested object,
     * not a whole Action, can go through Java serialization.
     */
    private CompanyActivity CompanyActivity;

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitleSub1() {
        return TitleSub1;
    }

    public void setTitleSub1(String TitleSub1) {
        this.TitleSub1 = TitleSub1;
    }

    public String getTitleSub2() {
        return TitleSub2;
    }

    public void setTitleSub2(String TitleSub2) {
        this.TitleSub2 = TitleSub2;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int ClickCount) {
        this.ClickCount = ClickCount;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public String getStartOn() {
        return StartOn;
    }

    public void setStartOn(String StartOn) {
        this.StartOn = StartOn;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String EndOn) {
        this.EndOn = EndOn;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String CreateOn) {
        this.CreateOn = CreateOn;
    }

    public int getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(int CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getPublishOn() {
        return PublishOn;
    }

    public void setPublishOn(String PublishOn) {
        this.PublishOn = PublishOn;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String UpdateOn) {
        this.UpdateOn = UpdateOn;
    }

    /**
     * The accessors here are named isFavourite and setFavourite, so bean introspection exposes
     * this as property favourite. By contrast, the isIsUserJoined pair below exposes isUserJoined,
     * and tools that map by accessor name see these names rather than the field names.
     */
    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public boolean isIsUserJoined() {
        return IsUserJoined;
    }

    public void setIsUserJoined(boolean IsUserJoined) {
        this.IsUserJoined = IsUserJoined;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int UserScore) {
        this.UserScore = UserScore;
    }

    public CompanyActivity getCompanyActivity() {
        return CompanyActivity;
    }

    public void setCompanyActivity(CompanyActivity CompanyActivity) {
        this.CompanyActivity = CompanyActivity;
    }
}
