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

    private int maxColumn = 3;
    private int xOffset = 0;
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
            params.put(child, new GroupParams(index / maxColumn, index % maxColumn));
            index++;
        }
    }

    public Map<View, GroupParams> getParams() {
        return params;
    }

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
