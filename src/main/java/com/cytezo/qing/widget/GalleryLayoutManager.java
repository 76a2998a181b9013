/*
 * Lays out a single row or column with the item at the current scroll offset centred, every slot
 * being the size of item 0. onLayoutChildren measures item 0, turns a pending position or a
 * changed size into mScrollOffset, clamps it and calls fill; scrollBy moves the same offset and
 * calls fill again. fill rebuilds the visible children from scrap on each pass and hands each
 * child's distance from the centre to the optional ItemTransformer. attach stores the starting
 * position before installing the manager, so the first layout picks it up.
 */
package com.cytezo.qing.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * @description: 画廊式 LayoutManager，当前项居中，松手后吸附到离中心最近的一项
 * <p>
 * All items are taken to be the size of item 0 along the scroll axis. mScrollOffset is how far
 * the row has scrolled: 0 centres item 0, n * mItemSize centres item n.
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Called for every laid out item after each layout or scroll.
     */
    public interface ItemTransformer {
        /**
         * @param fraction the item's distance from the centre in item sizes: 0 centred, -1 one
         *                 item before it, 1 one item after it
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    /**
     * Fixed at construction; a value other than HORIZONTAL or VERTICAL leaves both canScroll
     * methods false.
     */
    private final int mOrientation;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private ItemTransformer mItemTransformer;

    /**
     * Consumed by the next layout with items and then reset, so it applies only once.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;
    /**
     * Slot size in pixels along the scroll axis; 0 until a layout with items has run.
     */
    private int mItemSize;
    private int mScrollOffset;

    /**
     * @param orientation HORIZONTAL (0) or VERTICAL (1)
     */
    public GalleryLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Sets this as the RecyclerView's layout manager, adds snapping and centres the given
     * position on the first layout.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mPendingPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        // Once a scroll settles, the snap helper moves the child nearest the centre to the centre.
        mSnapHelper.attachToRecyclerView(recyclerView);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // With no items the offset resets, so a later dataset starts at item 0 unless a position
        // is pending.
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // 以第 0 项的尺寸作为每一项的尺寸
        View first = recycler.getViewForPosition(0);
        // Item 0 is only measured to read its size, then handed back to the recycler without being
        // attached.
        measureChildWithMargins(first, 0, 0);
        int size = mOrientation == HORIZONTAL
                ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);

        if (mPendingPosition != RecyclerView.NO_POSITION) {
            // Pending position 3 at size 200 gives offset 600; the clamp below pulls a position
            // past the end back to the last item.
            mScrollOffset = mPendingPosition * size;
            mPendingPosition = RecyclerView.NO_POSITION;
        } else if (mItemSize != 0 && size != mItemSize) {
            // Keep the same item centred when the item size changes
            mScrollOffset = Math.round((float) mScrollOffset / mItemSize) * size;
        }
        // Resize example for the branch above: offset 500 at size 200 is 2.5 items, rounds to 3
        // and becomes 450 at size 150. The mItemSize != 0 check skips it on the first layout and
        // avoids dividing by zero.
        mItemSize = size;
        // Range is 0 to (count - 1) × size: 5 items of 200 allow 0..800. This also trims the
        // offset when the count shrinks.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, (count - 1) * mItemSize));

        fill(recycler, count);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No children means no layout has set mItemSize, so nothing is consumed.
        if (getChildCount() == 0 || delta == 0) return 0;
        int count = state.getItemCount();
        // At an end the consumed amount falls short of delta: offset 780, delta 50 and limit 800
        // consume 20, telling RecyclerView the edge is reached.
        int target = Math.max(0, Math.min(mScrollOffset + delta, (count - 1) * mItemSize));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        fill(recycler, count);
        return consumed;
    }

    /**
     * Lays out the items that fall inside the RecyclerView, centred across the scroll axis, and
     * recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        // Still-visible views come back out of scrap through getViewForPosition below and are
        // reattached rather than rebuilt.
        detachAndScrapAttachedViews(recycler);

        boolean horizontal = mOrientation == HORIZONTAL;
        int space = horizontal ? getWidth() : getHeight();
        int center = getCenter();
        for (int i = 0; i < count; i++) {
            // Width 1000, size 200 and offset 400 put item 2 at 400..600, centred on 500, and item
            // 0 at 0..200. An item is skipped only when wholly past an edge.
            int start = center - mItemSize / 2 + i * mItemSize - mScrollOffset;
            if (start + mItemSize < 0 || start > space) continue;

            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (horizontal) {
                // Centred across the scroll axis inside padding: height 300 and child 200 give top
                // 50.
                int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
                layoutDecoratedWithMargins(child, start, top, start + width, top + height);
            } else {
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
                layoutDecoratedWithMargins(child, left, start, left + width, start + height);
            }
        }

        // 没有再用到的旧 View 回收掉
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            // Iterates a copy because recycling a scrapped view removes it from the scrap list;
            // views left in scrap at this point are off screen.
            recycler.recycleView(holder.itemView);
        }

        if (mItemTransformer != null && mItemSize > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childCenter = horizontal
                        ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                        : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
                // With centre 500 and size 200, a child centred at 700 gets 1 and one at 400 gets
                // -0.5.
                mItemTransformer.transformItem(this, child, (float) (childCenter - center) / mItemSize);
            }
        }
    }

    private int getCenter() {
        if (mOrientation == HORIZONTAL) {
            // Width 1000 with paddings 40 and 60 gives 40 + 900 / 2 = 490.
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }
}
