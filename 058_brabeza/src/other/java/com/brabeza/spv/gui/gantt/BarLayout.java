/*
 * Holds the computed geometry of one Gantt bar: the task it draws, its row, its horizontal extent
 * and vertical centre, the top and bottom edges derived from a bar height, and its color. Only the
 * constructor sets the fields, so the getters just read a fixed layout.
 */
package com.brabeza.spv.gui.gantt;

import java.awt.Color;
import java.awt.Point;

public class BarLayout {

    private Integer taskUniqueId = null;
    private int row = -1;
    private float left = -1, right = -1, middle = -1, top = -1, bottom = -1;
    private Color color = Color.BLUE;

    public BarLayout(Integer taskId, int row, float left, float right, float middle, int barHeight, Color color) {
        this.taskUniqueId = taskId;
        this.row = row;
        this.left = left;
        this.right = right;
        this.middle = middle;
        // barHeight / 2 is integer division done before widening to float, so an odd height loses
        // a pixel: middle 20.0 with barHeight 7 gives top 17.0 and bottom 23.0.
        this.top = middle - barHeight / 2;
        this.bottom = middle + barHeight / 2;
        this.color = color;
    }

    /**
     * @return the task unique id, can be null
     */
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

    /**
     * @return point of the left top corner, with the float values truncated to int
     */
    public Point getPointOfLeftTop() {
        return new Point((int) left, (int) top);
    }

}
