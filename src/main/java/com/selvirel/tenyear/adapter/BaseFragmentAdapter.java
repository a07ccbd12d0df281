/*
 * Pager adapter over a list of fragments that the caller owns; the count and each page come
 * straight from that list.
 */
package com.selvirel.tenyear.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvirel.tenyear.fragment.BaseFragment;

import java.util.ArrayList;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so later changes to it show up in getCount
        // and getItem.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
