/*
 * Pager adapter that builds each page's View from one item through getCustomView, adds it to the
 * container and returns the view itself as the page key. Because of this, isViewFromObject is an
 * identity check, and destroyItem removes that same view.
 */
package com.selvirel.tenyear.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 每一页的 View 由 getCustomView 生成
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private List<T> datas = new ArrayList<>();

    /**
     * A null list becomes an empty one, so getCount never sees null; a non-null list is kept by
     * reference.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public abstract View getCustomView(T data, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getCustomView(datas.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据更换后重新生成每一页
        return POSITION_NONE;
    }
}
