/*
 * Shows a set of photos one per page in a ViewPager, opened at a chosen page. Callers use launch
 * to put the photo list and a starting index into the Intent. onCreate reads both back, builds one
 * page view per BaseInfo from its photo URL, and then moves the pager to the requested index.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.BasePagerAdapter;
import com.selvirel.tenyear.entity.BaseInfo;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    /**
     * The ArrayList goes into the Intent through the Serializable overload of putExtra, so its
     * BaseInfo entries must be serializable as well. position is the index of the page to open
     * first.
     */
    public static void launch(ArrayList<BaseInfo> list, int position, Context from) {
        Intent intent = new Intent(from, PhotoViewActivity.class);
        intent.putExtra("infos", list);
        intent.putExtra("position", position);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        TenYearTitle mTitle = findViewById(R.id.title_layout);
        mTitle.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());
        ViewPager photoLayout = findViewById(R.id.photo_pager);
        BasePagerAdapter<BaseInfo> adapter = new BasePagerAdapter<BaseInfo>() {
            @Override
            public View getCustomView(BaseInfo data, int position) {
                // The page is inflated with a null parent, so any layout params on the root of
                // item_photo are not applied to it.
                View baseView = LayoutInflater.from(PhotoViewActivity.this).inflate(R.layout.item_photo, null);
                CustomDraweeView photoView = baseView.findViewById(R.id.photo_view);
                // CENTER shows the image at its own size in the middle of the page without scaling
                // it to fit.
                photoView.setScaleType(ImageView.ScaleType.CENTER);
                photoView.loadPicByUrl(data.getPhoto());
                return baseView;
            }
        };
        photoLayout.setAdapter(adapter);
        // The list is read back from the same "infos" key that launch wrote. The unchecked cast
        // relies on launch having stored a list of BaseInfo.
        List<BaseInfo> infos = (List<BaseInfo>) getIntent().getSerializableExtra("infos");
        // If no "position" extra was given, this defaults to 0, which is the first photo.
        int position = getIntent().getIntExtra("position", 0);
        adapter.setDatas(infos);
        // The data is set before the page is selected so that the pager has pages to move to.
        // ViewPager clamps an index that is out of range to the nearest valid page.
        photoLayout.setCurrentItem(position);

    }
}
