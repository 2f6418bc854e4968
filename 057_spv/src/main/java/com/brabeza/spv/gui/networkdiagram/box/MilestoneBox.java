/*
 * Draws a task as a hexagonal milestone shape with the wrapped task name, the milestone date and
 * the ID inside, and tests clicks against that shape. The constructor fixes the corner fields.
 * drawBox builds the six outline points and queues text, outline, divider lines, completion cross
 * and fill into the inherited pipe. It then stores the outline as a Polygon. isClickedOnBox scales
 * that stored outline to the current zoom before testing a click, so nothing registers as a hit
 * until the box has been painted once.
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
    private int decrementTaskNameYaxis = 10;
    private int incrementExcessStringYaxis = 5;
    private int centerPostion = 20;
    /**
     * Set by drawCriticalBox; once true, drawBox also queues the one-pixel-lower critical outline
     * and keeps it for hit testing.
     */
    private boolean criticalTask = false;
    private static int widthAdjust = 87;
    private static final int MILE_STONE_TOPLINE_WIDTH = 180;
    /**
     * 180 + 87 = 267, wide enough for the top edge plus the two 37-pixel points, which reach x =
     * 254.
     */
    public static int MILE_STONE_BOX_WIDTH = MILE_STONE_TOPLINE_WIDTH + widthAdjust;
    public static int MILE_STONE_BOX_HEIGHT = 76;
    /**
     * Outline from the last drawBox in unscaled box coordinates; while it is null, isClickedOnBox
     * reports a miss.
     */
    private Polygon mileStone = null;
    public NetworkDiagramView networkDiagramView = null;

    public static final int MILE_STONE_SIZE = 37;

    public int getOriginalWidth() {
        return MILE_STONE_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return MILE_STONE_BOX_HEIGHT;
    }

    public MilestoneBox(TaskInfo task, NetworkDiagramView view) {
        super(task, view);
        setPreferredSize(new Dimension(MILE_STONE_BOX_WIDTH, MILE_STONE_BOX_HEIGHT));

        // With y1 left at 0 the corners become x1 = 37, x2 = 217, y2 = 74, leaving 37 pixels on
        // each side for the pointed ends.
        x1 = MILE_STONE_SIZE;
        x2 = x1 + MILE_STONE_TOPLINE_WIDTH;
        y2 = y1 + (MILE_STONE_SIZE + MILE_STONE_SIZE);
    }


    public void drawTaskInfo(Graphics g) {
        int TASK_NAME_OFFSET = 10;
        int TASK_START_OFFSET = 15;
        int TASK_ID_OFFSET = 35;
        int MARGIN = 85;

        String taskNameStr = taskInfo.getTaskName();
        FontMetrics fm = getFontMetrics(normalFont);
        String wrappedString = "";

        if (taskNameStr != null) {
            // Clips to 135 pixels (220 - 85); a name that already fits comes back whole, so the
            // excess below is empty.
            wrappedString = getClippedString(fm, g, taskNameStr, (220 - MARGIN));
        } else {
            taskNameStr = "";
        }

        // The part of the name that did not fit goes on a second line
        String excessNameStr = taskNameStr.substring(wrappedString.length(), taskNameStr.length());
        // The second line is cut to the first line's character count, not its width; if no prefix
        // fitted on the first line, the excess also becomes empty and one blank line is drawn.
        if (excessNameStr.length() > wrappedString.length()) {
            excessNameStr = excessNameStr.substring(0, wrappedString.length());
        }

        if (excessNameStr.length() == 0) {
            // Centre x is 37 + (180 - 20) / 2 = 117; a single line sits at y = 27, two lines at y
            // = 17 and 32.
            pipe.drawStringCentered(true, wrappedString, (x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2),
                    y1 + MILE_STONE_SIZE - TASK_NAME_OFFSET);
        } else {
            pipe.drawStringCentered(true, wrappedString, (x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2),
                    y1 + MILE_STONE_SIZE - TASK_NAME_OFFSET - decrementTaskNameYaxis);
            pipe.drawStringCentered(true, excessNameStr, x1 + (MILE_STONE_TOPLINE_WIDTH - centerPostion) / 2,
                    y1 + MILE_STONE_SIZE - TASK_NAME_OFFSET + incrementExcessStringYaxis);
        }

        pipe.setFont(true, boldFont);
        wrappedString = "Milestone Date : " + taskInfo.getStartDate();
        // Date and ID are centred on x = 127 at y = 52 and 72, in the two bands under the dividers
        // drawn by drawBox.
        pipe.drawStringCentered(true, wrappedString, x1 + MILE_STONE_TOPLINE_WIDTH / 2, y1 + MILE_STONE_SIZE + TASK_START_OFFSET);
        pipe.drawStringCentered(true, "ID: " + taskInfo.getTaskId(), x1 + MILE_STONE_TOPLINE_WIDTH / 2, y1 + MILE_STONE_SIZE + TASK_ID_OFFSET);

        pipe.setPaint(true, Color.BLACK);
        pipe.setFont(true, normalFont);
    }

    public void drawCriticalBox(Graphics g) {
        criticalTask = true;

        int criticalMargin = 1;

        criticalXCoordinates = new int[]{x1, x2, x2 + MILE_STONE_SIZE, x2, x1, x1 - MILE_STONE_SIZE};
        criticalYCoordinates = new int[]{y1 + criticalMargin, y1 + criticalMargin, y1 + (MILE_STONE_SIZE + criticalMargin), y2 + criticalMargin,
                y2 + criticalMargin, y1 + (MILE_STONE_SIZE + criticalMargin)};

        drawBox(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }


    public void drawBox(Graphics g, Color bgColor, Color fgColor) {
        int MILE_STONE_STRING_OFFSET = 20;
        int MILE_STONE_YCORDINATE_OFFSET = MILE_STONE_SIZE;
        int NOOFPOINTSFORPOLYGON = 6;

        // Corners run clockwise from the top left: (37,0), (217,0), (254,37), (217,74), (37,74),
        // (0,37).
        nonCriticalXCoordinates = new int[]{x1, x2, x2 + MILE_STONE_SIZE, x2, x1, x1 - MILE_STONE_SIZE};
        nonCriticalYCoordinates = new int[]{y1, y1, y1 + MILE_STONE_SIZE, y2, y2, y1 + MILE_STONE_SIZE};
        drawTaskInfo(g);

        pipe.drawPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, NOOFPOINTSFORPOLYGON);
        mileStone = new Polygon(nonCriticalXCoordinates, nonCriticalYCoordinates, NOOFPOINTSFORPOLYGON);

        if (criticalTask) {
            pipe.drawPolygon(true, criticalXCoordinates, criticalYCoordinates, NOOFPOINTSFORPOLYGON);
            mileStone = new Polygon(criticalXCoordinates, criticalYCoordinates, NOOFPOINTSFORPOLYGON);
        }

        // Dividers at y = 37 and 57 separate the name area from the date row and the ID row.
        pipe.drawLine(true, x1, y1 + MILE_STONE_YCORDINATE_OFFSET,
                x2, y1 + MILE_STONE_YCORDINATE_OFFSET);

        pipe.drawLine(true, x1, MILE_STONE_STRING_OFFSET + y1 + MILE_STONE_YCORDINATE_OFFSET,
                x2, MILE_STONE_STRING_OFFSET + y1 + MILE_STONE_YCORDINATE_OFFSET);

        drawCrossLine();
        pipe.setPaint(true, fgColor);

        pipe.drawFilledPolygon(true, nonCriticalXCoordinates, nonCriticalYCoordinates, NOOFPOINTSFORPOLYGON);

        changeBoxColor();
    }


    public boolean isClickedOnBox(int clickX, int clickY) {
        int NOOFPOINTSFORPOLYGON = 6;

        if (mileStone == null)
            return false;

        // The Polygon constructor copies the arrays, so scaling this copy leaves mileStone
        // unchanged; at scale 2 the point (254,37) becomes (127,18).
        Polygon nonCriticalScaledMileStone = new Polygon(mileStone.xpoints, mileStone.ypoints, NOOFPOINTSFORPOLYGON);

        for (int i = 0; i < nonCriticalScaledMileStone.xpoints.length; i++) {
            nonCriticalScaledMileStone.xpoints[i] = getScaledValue(nonCriticalScaledMileStone.xpoints[i]);
            nonCriticalScaledMileStone.ypoints[i] = getScaledValue(nonCriticalScaledMileStone.ypoints[i]);
        }
        return nonCriticalScaledMileStone.contains(clickX, clickY);
    }

    // A completed task is crossed out, a task in progress gets a single diagonal
    private void drawCrossLine() {
        // With the corners (37,0) and (217,74) the diagonals stay inside the rectangular middle of
        // the hexagon.
        if (taskInfo.getPercentageCompleted() == 100) {
            pipe.drawLine(true, x1, y1, x2, y2);
            pipe.drawLine(true, x1, y2, x2, y1);
        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1, y1, x2, y2);
        }
    }
}
