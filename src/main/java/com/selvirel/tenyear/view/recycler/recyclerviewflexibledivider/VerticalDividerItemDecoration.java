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

    private boolean hasDivider(RecyclerView parent, int position) {
        int span = spanCount(parent);
        return showLastDivider || position % span != span - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, position >= 0 && hasDivider(parent, position) ? size : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && hasDivider(parent, position)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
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
