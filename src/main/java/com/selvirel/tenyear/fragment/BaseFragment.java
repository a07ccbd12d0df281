/*
 * Fragment base that gives subclasses a rootView field to hold their inflated view; nothing
 * assigns it here.
 */
package com.selvirel.tenyear.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    protected View rootView;
}
