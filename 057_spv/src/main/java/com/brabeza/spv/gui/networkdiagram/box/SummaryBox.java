/*
 * Draws a summary task as a slanted parallelogram with name, dates, ID, duration and percent
 * complete. drawCriticalBox and drawNonCriticalBox first reset the corners and outline through
 * calculateXYCordinates. That reset is needed because drawBox shifts x1 and y1 and drawTaskInfo
 * overwrites x2 and y2, so calling drawBox without it would start from shifted corners. The
 * outline is stored as a Polygon that isClickedOnBox scales to the current zoom before testing a
 * click.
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

    public static final int SUMMARY_TOPLEFT = 20;
    public static int SUMMARY_BOX_WIDTH = 267;
    private static int Adjust_Height = 2;
    /**
     * 74 + 2 = 76 high; the 267 width covers the outline's right point at x = 260.
     */
    public static int SUMMARY_BOX_HEIGHT = 74 + Adjust_Height;
    private Polygon summary = null;
    private boolean isFirst = true;

    public int getOriginalWidth() {
        return SUMMARY_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return SUMMARY_BOX_HEIGHT;
    }

    public SummaryBox(TaskInfo task, NetworkDiagramView networkDiagramView) {
        super(task, networkDiagramView);
        setPreferredSize(new Dimension(SUMMARY_BOX_WIDTH, SUMMARY_BOX_HEIGHT));
    }

    public void drawTaskInfo(Graphics g) {
        FontMetrics fm = getFontMetrics(normalFont);

        String taskNameStr = null;
        taskNameStr = taskInfo.getTaskName();

        int TASK_NAME_CLIP_WIDTH = 85;
        if (taskNameStr != null) {
            taskNameStr = getClippedString(fm, g, taskNameStr, (220 - TASK_NAME_CLIP_WIDTH));
        }

        // By now drawBox has shifted x1 and y1 to (45,18), which puts the name inside the slanted
        // outline.
        pipe.drawString(true, taskNameStr, x1, y1);
        pipe.setFont(true, boldFont);

        // x2 and y2 are reused as text positions: second column at x = 135, rows at y = 36, 54 and
        // 72.
        x2 = x1 + 90;
        y2 = y1 + 18;

        pipe.drawString(true, "Start:   " + taskInfo.getStartDate(),
                x1, y2);
        pipe.drawString(true, "ID:   " + taskInfo.getTaskId(), x2, y2);

        pipe.drawString(true, "Finish: " + taskInfo.getFinishDate(),
                x1, y2 + 18);
        pipe.drawString(true, "Dur: " + taskInfo.getDuration(), x2, y2 + 18);

        pipe.drawString(true, "Comp: " + taskInfo.getPercentageCompleted() + " %", x1, y2 + 36);
        pipe.setPaint(true, Color.BLACK);
        pipe.setFont(true, normalFont);
    }

    public void drawCriticalBox(Graphics g) {
        int criticalOffset = 1;
        calculateXYCordinates();

        // Same parallelogram as calculateXYCordinates, moved down one pixel to double the border.
        criticalXCoordinates = new int[]{x1 + 20, x2 + 20, x2 - 20, x1 - 20};
        criticalYCoordinates = new int[]{y1 + criticalOffset, y1 + criticalOffset, y2 + criticalOffset, y2 + criticalOffset};
        drawBox(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }

    public void drawNonCriticalBox(Graphics g) {
        calculateXYCordinates();
        drawBox(g, NONCRITICAL_BACKGROUND, NONCRITICAL_COLOR);
    }

    public void drawBox(Graphics g, Color bgColor, Color fgColor) {
        int NO_OF_POINTS_FOR_POLYGON = 4;
        // On the reset corners the diagonals run between x = 40 and 220.
        if (taskInfo.getPercentageCompleted() == 100) {
            pipe.drawLine(true, x1 + 20, y1, x1 + 220 - 20, y2);
            pipe.drawLine(true, x1 + 20, y1 + 74, x2 - 20, y1);
        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1 + 20, y1, x1 + 220 - 20, y2);
        }

        drawInLine(x1, y1, x2, fgColor);
        // The shift comes after drawInLine, so the rules use the reset corners and only the text
        // moves.
        x1 = x1 + 25;
        y1 = y1 + 18;

        drawTaskInfo(g);
        pipe.drawPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, NO_OF_POINTS_FOR_POLYGON);
        summary = new Polygon(nonCriticalXCoordinates, nonCriticalYCoordinates, 4);

        if (taskInfo.getCritical()) {
            pipe.drawPolygon(true, criticalXCoordinates, criticalYCoordinates, NO_OF_POINTS_FOR_POLYGON);
            summary = new Polygon(criticalXCoordinates, criticalYCoordinates, 4);
        }

        pipe.setPaint(true, fgColor);
        pipe.drawFilledPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, NO_OF_POINTS_FOR_POLYGON);
        // The stored outline ends as the non-critical shape, and clicks are tested against it.
        summary = new Polygon(nonCriticalXCoordinates, nonCriticalYCoordinates, 4);

        changeBoxColor();
    }

    // Resets the box corners and the parallelogram outline
    private void calculateXYCordinates() {
        // Gives corners (20,0) and (240,74) and outline points (40,0), (260,0), (220,74), (0,74).
        this.x1 = SUMMARY_TOPLEFT;
        this.y1 = 0;
        this.x2 = this.x1 + 220;
        this.y2 = y1 + 74;
        nonCriticalXCoordinates = new int[]{x1 + 20, x2 + 20, x2 - 20, x1 - 20};
        nonCriticalYCoordinates = new int[]{y1, y1, y2, y2};
    }

    public boolean isClickedOnBox(int clickX, int clickY) {

        if (summary == null)
            return false;

        // Polygon copies the arrays, so scaling here leaves summary untouched; at scale 2 the
        // point (260,0) becomes (130,0).
        Polygon summaryScaled = new Polygon(summary.xpoints, summary.ypoints, 4);

        for (int i = 0; i < summaryScaled.xpoints.length; i++) {
            summaryScaled.xpoints[i] = getScaledValue(summaryScaled.xpoints[i]);
            summaryScaled.ypoints[i] = getScaledValue(summaryScaled.ypoints[i]);
        }
        // inside is the older name of Polygon.contains.
        return summaryScaled.inside(clickX, clickY);
    }
}
