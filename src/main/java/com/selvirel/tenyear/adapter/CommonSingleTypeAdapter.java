/*
 * RecyclerView adapter for a single row layout. onCreateViewHolder inflates layoutId into a
 * RecyclerViewHolder, and onBindViewHolder hands the holder and the item at that position to the
 * subclass's convert. The rows come from mDatas.
 */
package com.selvirel.tenyear.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 中绑定数据
 */
public abstract class CommonSingleTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected int layoutId;
    protected RecyclerView.LayoutManager layoutManager;
    protected ArrayList<T> mDatas = new ArrayList<>();

    public CommonSingleTypeAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.layoutManager = layoutManager;
    }

    public abstract void convert(RecyclerViewHolder helper, T item);

    public void setmDatas(List<T> datas) {
        // The list is copied, so later changes to the caller's list do not reach the adapter
        // without another call here; null becomes an empty list.
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list: changing it without a notify call leaves the shown rows out of date.
     */
    public ArrayList<T> getmDatas() {
        return mDatas;
    }

    /**
     * 请求结束后由 BaseHttpCallBack 调用，刷新列表
     */
    public void onLoadSuccess() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // lets the row's layout params resolve.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
