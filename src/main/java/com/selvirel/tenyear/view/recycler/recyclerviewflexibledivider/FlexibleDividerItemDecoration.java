/*
 * Base decoration for RecyclerView dividers: getItemOffsets reserves space and onDraw paints it.
 * Both ask the subclass's hasDivider for each adapter position, so they always agree on which
 * items get a divider. Subclasses choose the side through setOffset and drawDivider. Settings come
 * from a self-typed Builder whose setters return the subclass builder, so chained calls end at its
 * build().
 */
package com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线的共同部分：颜色、宽度、最后一条是否画出，以及按列数算出条目所在的行和列
 */
public abstract class FlexibleDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only the color is set; the default fill style makes drawRect paint solid bars.
     */
    protected final Paint paint = new Paint();
    protected final int size;
    protected final boolean showLastDivider;

    protected FlexibleDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        showLastDivider = builder.showLastDivider;
    }

    /** Whether the item at this adapter position gets a divider. */
    protected abstract boolean hasDivider(RecyclerView parent, int position);

    /** Sets the room that one divider takes beside its item. */
    protected abstract void setOffset(Rect outRect);

    /** Draws the divider of one item. */
    protected abstract void drawDivider(Canvas c, View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Resetting first means an item with no divider ends with zero offset, whatever the rect
        // held before.
        outRect.set(0, 0, 0, 0);
        // getChildAdapterPosition returns -1 for views that are being removed or not yet bound,
        // and those get no divider.
        if (position >= 0 && hasDivider(parent, position)) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are painted just for items on screen,
        // beneath the item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && hasDivider(parent, position)) {
                drawDivider(c, child);
            }
        }
    }

    protected static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A GridLayoutManager with 3 spans gives 3; any other layout manager, such as a linear
        // one, gives 1.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /**
     * B is the concrete builder type, so color, size and showLastDivider return it and the
     * subclass's build() stays reachable in a chain.
     */
    public static class Builder<B extends Builder<B>> {
        protected final Context context;
        private int color;
        /**
         * size is in pixels and defaults to 1, while a color left at 0 is fully transparent, so
         * dividers stay invisible until color is set.
         */
        private int size = 1;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B size(int size) {
            this.size = size;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B showLastDivider() {
            this.showLastDivider = true;
            return (B) this;
        }
    }
}
