/*
 * Draws an ordinary task as a rectangle holding the clipped name and a grid of start, ID, finish,
 * duration and resource values. The constructor fixes the corners, and drawBox queues the text,
 * the outline (doubled one pixel inward for critical tasks), three ruled lines, the completion
 * cross and the fill. It then applies the selection color. isClickedOnBox is not overridden, so
 * any click on the component navigates.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.TaskInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RegularBox extends NetworkBox {
    public static int REGULAR_BOX_WIDTH = 228;
    public static int REGULAR_BOX_HEIGHT = 76;
    private Rectangle regular = null;

    public int getOriginalWidth() {
        return REGULAR_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return REGULAR_BOX_HEIGHT;
    }

    public RegularBox(TaskInfo task, NetworkDiagramView networkDiagramView) {
        super(task, networkDiagramView);
        setPreferredSize(new Dimension(REGULAR_BOX_WIDTH, REGULAR_BOX_HEIGHT));

        // With y1 left at 0 the corners are (0,0) and (225,74), inside the 228 by 76 preferred
        // size.
        x2 = x1 + 220 + 5;
        y2 = y1 + 74;
    }

    public void drawTaskInfo(Graphics g) {
        int SPACE_BETWEEN_RIGHT_TWO_COLUMNS = 90;
        int LINE_OFFSET = 18;
        int MARGIN = 5;
        int ROWS_SPACING = 3;
        int TASK_NAME_OFFSET = 20;
        int TASK_START_OFFSET = 15;
        String RESOURCE_NAME = "";
        FontMetrics fm = getFontMetrics(normalFont);

        String taskNameStr = null;
        taskNameStr = taskInfo.getTaskName();

        int MAX_TASK_DISPLAY_LENGTH = 150;
        int TASK_NAME_CLIP_WIDTH = 70;

        if (taskNameStr != null) {
            // The name is clipped to 150 pixels (220 - 70) and drawn at (20,15); a null name skips
            // clipping.
            taskNameStr = getClippedString(fm, g, taskNameStr, (220 - TASK_NAME_CLIP_WIDTH));
        }

        pipe.drawString(true, taskNameStr, TASK_NAME_OFFSET, TASK_START_OFFSET);
        pipe.setFont(true, boldFont);

        // Grid cells: start at (20,36), ID at (115,36), finish at (20,54), duration at (115,54),
        // resources at (20,72).
        int box1_x = TASK_NAME_OFFSET;
        int box1_y = TASK_START_OFFSET + LINE_OFFSET + ROWS_SPACING;

        int box2_x = box1_x + SPACE_BETWEEN_RIGHT_TWO_COLUMNS + MARGIN;
        int box2_y = box1_y;

        int box3_x = box1_x;
        int box3_y = box1_y + LINE_OFFSET;

        int box4_x = box2_x;
        int box4_y = box3_y;

        int box5_x = box1_x;
        int box5_y = box3_y + LINE_OFFSET;

        taskInfo.getTaskName();
        // Resource names are clipped to 150 pixels as well; getClippedString turns a null value
        // into an empty string.
        RESOURCE_NAME = getClippedString(fm, g, taskInfo.getResourceNames(),
                MAX_TASK_DISPLAY_LENGTH);

        pipe.drawString(true, "Start:   " + taskInfo.getStartDate(),
                box1_x, box1_y);
        pipe.drawString(true, "ID:   " + taskInfo.getTaskId(),
                box2_x, box2_y);

        pipe.drawString(true, "Finish: " + taskInfo.getFinishDate(),
                box3_x, box3_y);
        pipe.drawString(true, "Dur: " + taskInfo.getDuration(),
                box4_x, box4_y);

        pipe.drawString(true, "Res: " + RESOURCE_NAME, box5_x, box5_y);

        pipe.setPaint(true, Color.BLACK);
        pipe.setFont(true, normalFont);
    }

    public void drawBox(Graphics g, Color bgColor, Color fgColor) {
        int criticalOffset = 1;
        drawTaskInfo(g);
        pipe.drawRectangle(true, x1, y1, x2, y2);

        if (taskInfo.getCritical())
            pipe.drawRectangle(true, x1 + criticalOffset, y1 + criticalOffset, x2, y2);

        // Right end 228 makes drawInLine rule from x = 20 to 208.
        drawInLine(x1, y1, x1 + 220 - 10 + 18, fgColor);
        drawCrossLine();

        pipe.drawFilledRectangle(true, x1 + criticalOffset, y1 + criticalOffset, x2, y2);
        // Rectangle takes width and height, so this covers (1,1) to (226,75).
        regular = new Rectangle(x1 + criticalOffset, y1 + criticalOffset,
                x2, y2);
        changeBoxColor();
    }

    // A completed task is crossed out, a task in progress gets a single diagonal
    private void drawCrossLine() {
        int OFFSET = 10;
        if (taskInfo.getPercentageCompleted() == 100) {
            // Diagonals run from x = 18 to 210 across the full 74-pixel height.
            pipe.drawLine(true, x1 + 18, y1, x1 + 220 - OFFSET, y1 + 74);
            pipe.drawLine(true, x1 + 18, y1 + 74, x1 + 220 - OFFSET, y1);
        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1 + 18, y1, x1 + 220 - OFFSET, y1 + 74);
        }
        // This paint, chosen by the critical flag, replaces the fgColor set in drawInLine before
        // the fill is queued.
        if (taskInfo.getCritical())
            pipe.setPaint(true, CRITICAL_COLOR);
        else pipe.setPaint(true, NONCRITICAL_COLOR);
    }
}
