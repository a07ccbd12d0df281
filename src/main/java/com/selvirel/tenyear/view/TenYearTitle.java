/*
 * Custom title bar with left, right and centre slots holding images, texts and check boxes, plus a
 * centre area that can take a click. onFinishInflate caches the child views by id, so the setters
 * and getters work only after inflation; before that the cached fields are null. Each setter makes
 * its slot visible and binds content and a listener, and only setTitleViewVisable hides a view
 * again. The title setters look up the title view again on each call and store it, so
 * getmTitleText returns the last view found.
 */
package com.selvirel.tenyear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.tenyear.R;

public class TenYearTitle extends RelativeLayout {
    private TextView mTitleText;
    private ImageView leftImage, rightImage;
    private CheckBox leftCheck, rightCheck;
    private TextView leftText, rightText;

    private TextView mTitleText2;


    /**
     * Android uses this two-argument constructor when the bar is inflated from a layout file.
     */
    public TenYearTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children have been inflated, which is the earliest point at which
        // findViewById can find them.
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        leftImage = findViewById(R.id.yyt_title_left_image);
        leftText = findViewById(R.id.yyt_title_left_text);
        rightImage = findViewById(R.id.yyt_title_right_image);
        rightText = findViewById(R.id.yyt_title_right_text);
        leftCheck = findViewById(R.id.yyt_title_left_check);
        rightCheck = findViewById(R.id.yyt_title_right_check);
    }

    public void settitleLayoutBackground(int resid) {
      setBackgroundResource(resid);
    }

    public void setLeftImageAndClick(int resid, View.OnClickListener listener) {
        // Slots keep the visibility the layout gives them until a setter like this one turns them
        // on.
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(resid);
        leftImage.setOnClickListener(listener);
    }

    public void setLeftTextAndClick(int resid, View.OnClickListener listener) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(resid);
        leftText.setOnClickListener(listener);
    }

    public void setLeftCheckedAndClick(int resid, boolean isChecked,
            CompoundButton.OnCheckedChangeListener listener) {
        leftCheck.setVisibility(View.VISIBLE);
        leftCheck.setButtonDrawable(resid);
        // setChecked runs before the new listener is attached, so setting the initial state does
        // not call it.
        leftCheck.setChecked(isChecked);
        leftCheck.setOnCheckedChangeListener(listener);
    }

    public void setRightImageAndClick(int resid, View.OnClickListener listener) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resid);
        rightImage.setOnClickListener(listener);
    }

    public void setRightTextAndClick(int resid, View.OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(resid);
        rightText.setOnClickListener(listener);
    }

    public void setRightTextAndClick(String res, View.OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(res);
        rightText.setOnClickListener(listener);
    }
    /**
     * Shows and sets the right text without changing its click listener.
     */
    public void setRightText(String res) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(res);
    }

    public void setRightCheckedAndClick(int resid, boolean isChecked,
            CompoundButton.OnCheckedChangeListener listener) {
        rightCheck.setVisibility(View.VISIBLE);
        rightCheck.setButtonDrawable(resid);
        // Same order as the left check box: the state is set first, then the listener.
        rightCheck.setChecked(isChecked);
        rightCheck.setOnCheckedChangeListener(listener);
    }

    public void setTitleText(int resid) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setText(resid);
    }

    public void setTitleText(int resid, View.OnClickListener lsn) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setText(resid);
        mTitleText.setOnClickListener(lsn);
    }

    public void setTitleText(String titleText, View.OnClickListener lsn) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setText(titleText);
        mTitleText.setOnClickListener(lsn);
    }

    public void setTitleText(String titleText) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setText(titleText);
    }
    public void setTitleText2(String titleText) {
        // mTitleText2 is assigned only here, from its own view id.
        mTitleText2 = findViewById(R.id.yyt_title_middcontent_2);
        mTitleText2.setText(titleText);
    }

    public void setTitleText(String titleText, int colorId) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setText(titleText);
        // colorId is a color resource id resolved through the resources, unlike setTitleTextColor,
        // which takes a color value.
        mTitleText.setTextColor(getResources().getColor(colorId));
    }

    public void setTitleImageClick(View.OnClickListener listener) {
        // Shows the arrow and puts the listener on the centre container rather than on the title
        // text itself.
        findViewById(R.id.yyt_title_mid_arrow).setVisibility(View.VISIBLE);
        findViewById(R.id.yyt_title_mid_layout).setOnClickListener(listener);
    }

    public void setTitleCenterClick(View.OnClickListener listener) {

        findViewById(R.id.yyt_title_mid_layout).setOnClickListener(listener);
    }

    public void setTitleViewVisable(int viewId, boolean visable) {
        // false uses INVISIBLE rather than GONE, so the hidden view still takes up its space in
        // the layout.
        if (visable)
            findViewById(viewId).setVisibility(View.VISIBLE);
        else
            findViewById(viewId).setVisibility(View.INVISIBLE);
    }

    /**
     * Null until onFinishInflate has run; after that, the view last found by a title setter.
     */
    public TextView getmTitleText() {
        return mTitleText;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public CheckBox getLeftCheck() {
        return leftCheck;
    }

    public CheckBox getRightCheck() {
        return rightCheck;
    }

    public void setTitleTextColor(int color) {
        mTitleText = findViewById(R.id.yyt_title_middcontent);
        mTitleText.setTextColor(color);
    }
}
