/*
 * Puts a divider to the right of each item: a right offset of size, and a bar beside the child as
 * tall as the child. Items in the last column get none unless showLastDivider is set.
 */
package com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列与列之间的竖线（showLastDivider 时最后一列右边也画）
 */
public class VerticalDividerItemDecoration extends FlexibleDividerItemDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected boolean hasDivider(RecyclerView parent, int position) {
        int span = spanCount(parent);
        // position % span is the column: with span 3, positions 2, 5 and 8 are last and get no
        // line. With span 1, every item is last, so a linear list shows no dividers without
        // showLastDivider.
        return showLastDivider || position % span != span - 1;
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.right = size;
    }

    @Override
    protected void drawDivider(Canvas c, View child) {
        c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
    }

    public static class Builder extends FlexibleDividerItemDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
