/*
 * View holder that caches findViewById results per id in a SparseArray, so repeated binds of a
 * recycled row skip the lookup. Its setters return this, so calls chain inside an adapter's
 * convert.
 */
package com.selvirel.tenyear.view.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id stores null, and null counts as not cached, so that id is searched again on
        // the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RecyclerViewHolder setViewVisablity(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * An empty url leaves the previous row's image in place, because loadPicByUrl returns early.
     */
    public RecyclerViewHolder setImageByUrl(int viewId, String url) {
        CustomDraweeView view = getView(viewId);
        view.loadPicByUrl(url);
        return this;
    }

    /**
     * 直角图片：去掉布局里可能设的圆角
     */
    public RecyclerViewHolder setRectangleImageByUrl(int viewId, String url) {
        CustomDraweeView view = getView(viewId);
        view.getHierarchy().setRoundingParams((RoundingParams) null);
        view.loadPicByUrl(url);
        return this;
    }

    public RecyclerViewHolder setImageListener(int viewId, CustomDraweeView.OnImageLoadListener listener) {
        CustomDraweeView view = getView(viewId);
        view.setImageLoadListener(listener);
        return this;
    }
}
