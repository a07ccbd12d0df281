/*
 * Puts a divider under each item: a bottom offset of size, and a bar below the child as wide as
 * the child. Items in the last row get none unless showLastDivider is set.
 */
package com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 行与行之间的横线（showLastDivider 时最后一行下面也画）
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerItemDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected boolean hasDivider(RecyclerView parent, int position) {
        int span = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The last row holds count % span items, or a full span when that remainder is 0. With 7
        // items and span 3, 7 % 3 = 1, so the last row starts at 6; with 6 items, it starts at 3.
        int lastRowStart = count - ((count % span) == 0 ? span : count % span);
        return showLastDivider || position < lastRowStart;
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.bottom = size;
    }

    @Override
    protected void drawDivider(Canvas c, View child) {
        // The bar runs from the child's bottom edge down size pixels, which fills the gap reserved
        // by setOffset.
        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
    }

    public static class Builder extends FlexibleDividerItemDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
