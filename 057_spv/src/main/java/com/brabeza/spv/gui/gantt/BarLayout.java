package com.brabeza.spv.gui.gantt;

import java.awt.Color;
import java.awt.Point;

/**
 * Stores a task as it appears in the bars area: the unique task id, the row of the bar in the gantt,
 * the start, finish and center horizontal coordinates, as well as top and bottom coordinates
 * - needed to detect interaction with mouse.
 */
public class BarLayout {
    /**
     * All coordinates start at -1 and are always replaced by the constructor; no other code here
     * writes them.
     */
    private Integer taskUniqueId = null;
    private int row = -1;
    private float left = -1f;
    private float right = -1f;
    private float middle = -1f;
    private float top = -1f;
    private float bottom = -1f;
    private Color color = Color.BLUE;

    public BarLayout(Integer taskUniqueId, int row, float left, float right, float middle, int barHeight, Color color) {
        this.taskUniqueId = taskUniqueId;
        this.row = row;
        this.left = left;
        this.right = right;
        this.middle = middle;
        // The bar height is halved in integer arithmetic, so an odd height loses one pixel: middle
        // 20 with height 7 gives top 17 and bottom 23.
        this.top = middle - barHeight / 2;
        this.bottom = middle + barHeight / 2;
        this.color = color;
    }

    public Integer getTaskUniqueId() {
        return taskUniqueId;
    }

    public int getRow() {
        return row;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getMiddle() {
        return middle;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public Color getColor() {
        return color;
    }

    public Point getPointOfLeftTop() {
        // Casting truncates toward zero, so left 12.7 becomes 12.
        return new Point((int) left, (int) top);
    }

}
