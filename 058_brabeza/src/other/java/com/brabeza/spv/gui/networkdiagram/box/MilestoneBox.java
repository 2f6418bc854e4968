/*
 * Draws a milestone task as a hexagon holding its name, date and ID, and hit-tests clicks against
 * that shape. The constructor fixes the hexagon's corners, and the parent's paintComponent reaches
 * drawBox through drawCriticalBox or the inherited drawNonCriticalBox. drawBox sends everything to
 * pipe and stores the outline in mileStone, which isClickedOnBox scales to the current zoom.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.TaskInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class MilestoneBox extends NetworkBox {

    /**
     * These three offsets place two-line names: the first line moves up 10 and the remainder sits
     * 5 below the single-line position.
     */
    private int decrementTaskNameYaxis = 10;
    private int incrementExcessStringYaxis = 5;
    private int centerPostion = 20;
    /**
     * Only drawCriticalBox sets this, and nothing clears it, so every later drawBox call also adds
     * the shifted critical outline.
     */
    private boolean criticalTask = false;
    private static int widthAdjust = 87;
    private static final int MILE_STONE_TOPLINE_WIDTH = 180;
    /**
     * The box is 267 wide: a 180-pixel top edge plus 87, which leaves room for the two 37-pixel
     * side points.
     */
    public static int MILE_STONE_BOX_WIDTH = MILE_STONE_TOPLINE_WIDTH + widthAdjust;
    public static int MILE_STONE_BOX_HEIGHT = (BOX_HEIGHT + 2);
    private Polygon mileStone = null;
    public NetworkDiagramView networkDiagramView = null;

    public static final int MILE_STONE_SIZE = 37;

    public int getOriginalWidth() {
        return MILE_STONE_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return MILE_STONE_BOX_HEIGHT;
    }

    public MilestoneBox(TaskInfo taskInfo, NetworkDiagramView networkDiagramView) {
        super(taskInfo, networkDiagramView);
        setPreferredSize(new Dimension(MILE_STONE_BOX_WIDTH, (MILE_STONE_BOX_HEIGHT)));
        // With y1 left at 0, the hexagon spans x 0 to 254 and y 0 to 74. Its top corners are at x
        // 37 and 217 and its side points at y 37.
        x1 = MILE_STONE_SIZE;
        x2 = x1 + MILE_STONE_TOPLINE_WIDTH;
        y2 = y1 + BOX_HEIGHT;
    }

    public void drawTaskInfo(Graphics g) {

        int taskNameDisplay = 10;
        int dateDisplay = 15;
        int idDisplay = 35;
        int clipWidth = 85;
        String taskName = taskInfo.getTaskName();
        FontMetrics fontMatrics = getFontMetrics(normalFont);
        String firstName = "";
        if (taskName != null) {
            firstName = getClippedString(fontMatrics, g, taskName, (BOX_WIDTH - clipWidth));
        } else {
            taskName = "";
        }
        // A null name becomes empty so that substring works; the remainder is the text
        // getClippedString left off the first line.
        String excessName = taskName.substring(firstName.length(), taskName.length());
        // A long remainder is cut to at most firstName.length() characters. Example: a 20-char
        // first line and a 30-char remainder keep remainder chars 0 to 19.
        if (excessName.length() > firstName.length()) {
            excessName = excessName.substring(0, firstName.length());
        }
        if (excessName.length() == 0) {
            // Names are anchored at x 37 + (180 - 20) / 2 = 117. One line sits at y 27; two lines
            // sit at y 17 and 32.
            pipe.drawStringCentered(true, firstName, x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2, y1 + MILE_STONE_SIZE - taskNameDisplay);
        } else {
            pipe.drawStringCentered(true, firstName, x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2, y1 + MILE_STONE_SIZE - taskNameDisplay - decrementTaskNameYaxis);
            pipe.drawStringCentered(true, excessName, x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2, y1 + MILE_STONE_SIZE - taskNameDisplay + incrementExcessStringYaxis);
        }
        pipe.setFont(true, boldFont);
        pipe.drawStringCentered(true, "Milestone Date : " + taskInfo.getStartDate(), x1 + SECOND_COLUMN_START, y1 + MILE_STONE_SIZE + dateDisplay);
        pipe.drawStringCentered(true, "ID: " + taskInfo.getTaskId(), x1 + SECOND_COLUMN_START, y1 + MILE_STONE_SIZE + idDisplay);
        pipe.setPaint(true, Color.BLACK);
        pipe.setFont(true, normalFont);
    }

    public void drawCriticalBox(Graphics g) {

        int thickLine = 1;
        criticalTask = true;
        // This is the same hexagon moved down one pixel, drawn as a second outline to thicken the
        // border.
        criticalXCoordinates = new int[]{x1, x2, x2 + MILE_STONE_SIZE, x2, x1, x1 - MILE_STONE_SIZE};
        criticalYCoordinates = new int[]{y1 + thickLine, y1 + thickLine, y1 + MILE_STONE_SIZE + thickLine, y2 + thickLine, y2 + thickLine, y1 + MILE_STONE_SIZE + thickLine};
        drawBox(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }

    public void drawBox(Graphics g, Color bgColor, Color lineColor) {
        
        int polygonPoints = 6;
        nonCriticalXCoordinates = new int[]{x1, x2, x2 + MILE_STONE_SIZE, x2, x1, x1 - MILE_STONE_SIZE};
        nonCriticalYCoordinates = new int[]{y1, y1, y1 + MILE_STONE_SIZE, y2, y2, y1 + MILE_STONE_SIZE};
        // Text goes to pipe first, then the outlines, the dividers at y 37 and 57, the progress
        // marks and the fill; changeBoxColor runs last.
        drawTaskInfo(g);
        pipe.drawPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, polygonPoints);
        // The stored outline becomes the critical one when criticalTask is set, so clicks test the
        // shape drawn last.
        mileStone = new Polygon(nonCriticalXCoordinates, nonCriticalYCoordinates, polygonPoints);
        if (criticalTask) {
            pipe.drawPolygon(true, criticalXCoordinates, criticalYCoordinates, polygonPoints);
            mileStone = new Polygon(criticalXCoordinates, criticalYCoordinates, polygonPoints);
        }
        pipe.drawLine(true, x1, y1 + MILE_STONE_SIZE, x2, y1 + MILE_STONE_SIZE);
        pipe.drawLine(true, x1, LINEGAP + y1 + MILE_STONE_SIZE, x2, LINEGAP + y1 + MILE_STONE_SIZE);
        drawCrossLine();
        pipe.setPaint(true, lineColor);
        pipe.drawFilledPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, polygonPoints);        
        changeBoxColor();
    }

    public boolean isClickedOnBox(int x, int y) {
        if (mileStone == null) {
            return false;
        }

        // Outline points are in unscaled box space, so each one is mapped through getScaledValue
        // to the current zoom before contains tests the click.
        Polygon temp = new Polygon(mileStone.xpoints, mileStone.ypoints, 6);
        for (int i = 0; i < temp.xpoints.length; i++) {
            temp.xpoints[i] = getScaledValue(temp.xpoints[i]);
            temp.ypoints[i] = getScaledValue(temp.ypoints[i]);
        }
        return temp.contains(x, y);
    }

    private void drawCrossLine() {

        // At 100 percent an X is drawn corner to corner, from 1 to 99 a single diagonal, and at 0
        // or any value outside 0 to 100 nothing.
        if (taskInfo.getPercentageCompleted() == 100) {
            pipe.drawLine(true, x1, y1, x2, y2);
            pipe.drawLine(true, x1, y2, x2, y1);
        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1, y1, x2, y2);
        }
    }
}
