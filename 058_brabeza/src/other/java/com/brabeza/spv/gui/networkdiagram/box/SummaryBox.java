/*
 * Draws a summary task as a slanted four-sided outline holding its dates, ID, duration and percent
 * complete, and hit-tests clicks against that outline. Each draw path first resets the corner
 * fields through calculateXYCordinates. That reset is needed because drawBox moves x1 and y1 to
 * the text origin and drawTaskInfo overwrites x2 and y2. isClickedOnBox scales the stored outline
 * to the current zoom.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.TaskInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class SummaryBox extends NetworkBox {

    /**
     * This hides IBox's field of the same name and value.
     */
    public static final int SUMMARY_TOPLEFT = 20;
    /**
     * The preferred size is 267 by 76, wide enough for the outline's x range of 0 to 260.
     */
    public static int SUMMARY_BOX_WIDTH = BOX_WIDTH + 47;
    private static int Adjust_Height = 2;
    public static int SUMMARY_BOX_HEIGHT = (BOX_HEIGHT + Adjust_Height);
    private Polygon summary = null;
    private boolean isFirst = true;

    public int getOriginalWidth() {
        return SUMMARY_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return SUMMARY_BOX_HEIGHT;
    }

    public SummaryBox(TaskInfo taskInfo, NetworkDiagramView networkDiagramView) {
        super(taskInfo, networkDiagramView);
        setPreferredSize(new Dimension(SUMMARY_BOX_WIDTH, SUMMARY_BOX_HEIGHT));
    }

    public void drawTaskInfo(Graphics g) {

        int clipWidth = 85;
        FontMetrics fontMatrics = getFontMetrics(normalFont);
        String taskName = null;
        taskName = taskInfo.getTaskName();
        if (taskName != null) {
            taskName = getClippedString(fontMatrics, g, taskName, (BOX_WIDTH - clipWidth));
        }
        pipe.drawString(true, taskName, x1, y1);
        pipe.setFont(true, boldFont);
        // x2 and y2 are reused as the second column and the second text row. With the origin moved
        // to (45, 18) they become 135 and 36, which puts the rows at 36, 54 and 72.
        x2 = x1 + SECOND_COLUMN_START;
        y2 = y1 + LINESPACE_BETWEEN_TEXT;
        pipe.drawString(true, "Start:   " + taskInfo.getStartDate(), x1, y2);
        pipe.drawString(true, "ID:   " + taskInfo.getTaskId(), x2, y2);
        pipe.drawString(true, "Finish: " + taskInfo.getFinishDate(), x1, y2 + LINESPACE_BETWEEN_TEXT);
        pipe.drawString(true, "Dur: " + taskInfo.getDuration(), x2, y2 + LINESPACE_BETWEEN_TEXT);
        pipe.drawString(true, "Comp: " + taskInfo.getPercentageCompleted() + " %", x1, y2 + (LINESPACE_BETWEEN_TEXT * 2));

        pipe.setPaint(true, Color.BLACK);

        pipe.setFont(true, normalFont);
    }

    public void drawCriticalBox(Graphics g) {

        int reduceYAxis = 1;
        calculateXYCordinates();
        // This is the outline moved down one pixel, drawn as a second border for critical tasks.
        criticalXCoordinates = new int[]{x1 + SUMMARY_TOPLEFT, x2 + SUMMARY_TOPLEFT, x2 - SUMMARY_TOPLEFT, x1 - SUMMARY_TOPLEFT};
        criticalYCoordinates = new int[]{y1 + reduceYAxis, y1 + reduceYAxis, y2 + reduceYAxis, y2 + reduceYAxis};
        drawBox(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }

    public void drawNonCriticalBox(Graphics g) {
        calculateXYCordinates();
        drawBox(g, NONCRITICAL_BACKGROUND, NONCRITICAL_COLOR);
    }

    public void drawBox(Graphics g, Color bgColor, Color lineColor) {
        
        int nomOfPoints = 4;
        if (taskInfo.getPercentageCompleted() == 100) {
            // The progress marks use the unshifted corners: one diagonal from (40, 0) to (220,
            // 74), plus one from (40, 74) to (220, 0) at 100 percent.
            pipe.drawLine(true, x1 + SUMMARY_TOPLEFT, y1, x1 + BOX_WIDTH - SUMMARY_TOPLEFT, y2);
            pipe.drawLine(true, x1 + SUMMARY_TOPLEFT, y1 + BOX_HEIGHT, x2 - SUMMARY_TOPLEFT, y1);

        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1 + SUMMARY_TOPLEFT, y1, x1 + BOX_WIDTH - SUMMARY_TOPLEFT, y2);
        }
        // The inner lines run from x 40 to 220 at y 20, 39 and 58, before the origin moves for the
        // text.
        drawInLine(x1, y1, x2, lineColor);
        x1 += FIRST_COLUMN_START;
        y1 += LINESPACE_BETWEEN_TEXT;
        drawTaskInfo(g);

        pipe.drawPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, nomOfPoints);
        summary = new Polygon(this.nonCriticalXCoordinates, this.nonCriticalYCoordinates, 4);
        if (taskInfo.getCritical()) {
            pipe.drawPolygon(true, criticalXCoordinates, criticalYCoordinates, nomOfPoints);
            summary = new Polygon(criticalXCoordinates, criticalYCoordinates, 4);
        }

        pipe.setPaint(true, lineColor);
        pipe.drawFilledPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, nomOfPoints);
        // summary is set again after the fill, so hit-testing always uses the unshifted outline,
        // even for critical tasks.
        summary = new Polygon(this.nonCriticalXCoordinates, this.nonCriticalYCoordinates, 4);
        changeBoxColor();
    }

    private void calculateXYCordinates() {
        // With x1 at 20 and y1 at 0, the outline points are (40, 0), (260, 0), (220, 74) and (0,
        // 74): the top edge is shifted 20 right and the bottom edge 20 left.
        x1 = SUMMARY_TOPLEFT;
        y1 = 0;
        x2 = x1 + BOX_WIDTH;
        y2 = y1 + BOX_HEIGHT;
        nonCriticalXCoordinates = new int[]{x1 + SUMMARY_TOPLEFT, x2 + SUMMARY_TOPLEFT, x2 - SUMMARY_TOPLEFT, x1 - SUMMARY_TOPLEFT};
        nonCriticalYCoordinates = new int[]{y1, y1, y2, y2};
    }

    /**
     * No outline is stored before the first paint, so clicks before then miss.
     */
    public boolean isClickedOnBox(int x, int y) {
        if (summary == null) {
            return false;
        }
        Polygon temp = new Polygon(summary.xpoints, summary.ypoints, 4);
        for (int i = 0; i < temp.xpoints.length; i++) {
            temp.xpoints[i] = getScaledValue(temp.xpoints[i]);
            temp.ypoints[i] = getScaledValue(temp.ypoints[i]);
        }
        return temp.inside(x, y);
    }
}
