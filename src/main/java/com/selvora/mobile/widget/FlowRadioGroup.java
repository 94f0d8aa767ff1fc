/*
 * Lays out the visible children of a RadioGroup in a grid of equal cells, filling each row left to
 * right with up to maxColumn cells. onMeasure measures every visible child and keeps the largest
 * width and height in cellWidth and cellHeight, and onLayout places the children with those
 * values, so layout depends on a measure pass having run first. GONE children are skipped
 * everywhere, so they take no cell. refreshGroupParams fills a separate row-and-column map that
 * getParams hands out; measure and layout never call it, so callers must run it again after
 * children or their visibility change.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RadioGroup whose items are laid out in rows of at most maxColumn items.
 */
public class FlowRadioGroup extends RadioGroup {

    /**
     * Kept at 1 or more by setMaxColumn, so the divisions by maxColumn in measuring, layout and
     * getMaxRow never divide by zero.
     */
    private int maxColumn = 3;
    /**
     * Extra space in px before the first column; it is taken from the width offered to children
     * and added back to the measured width.
     */
    private int xOffset = 0;
    /**
     * Written by onMeasure and read by onLayout; both cell sizes are 0 until the first measure.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * A LinkedHashMap keeps the visible children in child order, so iterating it visits them in
     * grid order.
     */
    private final Map<View, GroupParams> params = new LinkedHashMap<>();

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxColumn() {
        return maxColumn;
    }

    /**
     * Values below 1 are read as 1.
     */
    public void setMaxColumn(int maxColumn) {
        this.maxColumn = Math.max(1, maxColumn);
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * Rows needed for the visible items: 7 visible items in 3 columns give 3 rows.
     */
    public int getMaxRow() {
        int count = getVisibleCount();
        return (count + maxColumn - 1) / maxColumn;
    }

    /**
     * Gives each visible item its row and column, in child order. GONE items get no params.
     */
    public void refreshGroupParams() {
        params.clear();
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The running index counts only visible children: the fifth visible child (index 4) in
            // 3 columns gets row 1, column 1.
            params.put(child, new GroupParams(index / maxColumn, index % maxColumn));
            index++;
        }
    }

    /**
     * Each visible item gets a cell of the same width; the group is as wide as its columns.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY and AT_MOST both count as a bounded width; only UNSPECIFIED lets children take
        // their natural width.
        boolean fixed = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int space = specWidth - getPaddingLeft() - getPaddingRight() - xOffset;
        // With a 330 px spec, no padding, xOffset 30 and 3 columns, each child may be at most 100
        // px wide.
        int childWidthSpec = fixed ? MeasureSpec.makeMeasureSpec(Math.max(0, space) / maxColumn, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cellWidth = 0;
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        if (fixed) {
            // Under a bounded width, cells stretch to fill the space evenly even when every child
            // is narrower; unbounded, a cell is as wide as the widest child.
            cellWidth = Math.max(cellWidth, Math.max(0, space) / maxColumn);
        }
        // Only as many columns as there are visible items are counted: 2 items in 3 columns give
        // two cells, and with no items the width is just offset and padding.
        int width = cellWidth * Math.min(maxColumn, getVisibleCount()) + xOffset + getPaddingLeft() + getPaddingRight();
        int height = cellHeight * getMaxRow() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Centred in its cell
            int left = getPaddingLeft() + xOffset + (index % maxColumn) * cellWidth
                    + (cellWidth - child.getMeasuredWidth()) / 2;
            // Children sit at the top of their cell: index 5 in 3 columns is row 1, so its top is
            // paddingTop plus one cellHeight.
            int top = getPaddingTop() + (index / maxColumn) * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            index++;
        }
    }

    /**
     * The field itself is returned, so callers see each later refreshGroupParams and any change
     * they make alters the group's own map.
     */
    public Map<View, GroupParams> getParams() {
        return params;
    }

    /**
     * INVISIBLE children still count and keep their cell; only GONE ones are left out.
     */
    private int getVisibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                count++;
            }
        }
        return count;
    }

    /**
     * The place of one item in the group, both counted from 0.
     */
    public static class GroupParams {
        public final int row;
        public final int column;

        public GroupParams(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }
}
