/*
 * Draws an ordinary task as a rectangle holding its name, start, finish, ID, duration and
 * resources, with diagonal marks for progress. drawBox sends the text, outline, inner lines,
 * progress marks and fill to pipe in that order, then changeBoxColor picks the selection colour.
 * Clicks use the inherited isClickedOnBox.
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

    /**
     * The preferred size is 228 by 76, slightly larger than the 225 by 74 outline.
     */
    public static int REGULAR_BOX_WIDTH = BOX_WIDTH + 8;
    public static int REGULAR_BOX_HEIGHT = (BOX_HEIGHT + 2);
    private Rectangle regular = null;

    public int getOriginalWidth() {
        return REGULAR_BOX_WIDTH;
    }

    public int getOriginalHeight() {
        return REGULAR_BOX_HEIGHT;
    }

    public RegularBox(TaskInfo taskInfo, NetworkDiagramView networkDiagramView) {
        super(taskInfo, networkDiagramView);
        setPreferredSize(new Dimension(REGULAR_BOX_WIDTH, REGULAR_BOX_HEIGHT));
        // x1 and y1 stay at 0, so the outline reaches x 225 and y 74.
        x2 = x1 + BOX_WIDTH + 5;
        y2 = y1 + BOX_HEIGHT;
    }

    public void drawTaskInfo(Graphics g) {

        int firstColumnX = 20;
        int firstColumnY = 15;
        int clipWidth = 70;
        FontMetrics fontMatrics = getFontMetrics(normalFont);
        String taskName = null;

        taskName = taskInfo.getTaskName();
        if (taskName != null) {
            taskName = getClippedString(fontMatrics, g, taskName, (BOX_WIDTH - clipWidth));
        }
        // The name is clipped to 220 - 70 = 150 pixels and drawn at (20, 15).
        pipe.drawString(true, taskName, firstColumnX, firstColumnY);
        pipe.setFont(true, boldFont);
        int incrementXAxis = 5;
        int incremntYAxis = 3;
        // The second column is at x 20 + 90 + 5 = 115, and the rows are at y 36, 54 and 72,
        // starting from 15 + 18 + 3 with an 18-pixel step.
        int m2 = firstColumnX + SECOND_COLUMN_START + incrementXAxis;
        int n2 = firstColumnY + LINESPACE_BETWEEN_TEXT + incremntYAxis;
        String resourceName = taskInfo.getTaskName();
        // Resource names are clipped to 150 pixels; null resource names print as an empty value
        // after "Res:".
        resourceName = getClippedString(fontMatrics, g, taskInfo.getResourceNames(), 150);
        pipe.drawString(true, "Start:   " + taskInfo.getStartDate(), firstColumnX, n2);
        pipe.drawString(true, "ID:   " + taskInfo.getTaskId(), m2, n2);
        pipe.drawString(true, "Finish: " + taskInfo.getFinishDate(), firstColumnX, n2 + LINESPACE_BETWEEN_TEXT);
        pipe.drawString(true, "Dur: " + taskInfo.getDuration(), m2, n2 + LINESPACE_BETWEEN_TEXT);
        pipe.drawString(true, "Res: " + resourceName, firstColumnX, n2 + (LINESPACE_BETWEEN_TEXT * 2));
        pipe.setPaint(true, Color.BLACK);
        pipe.setFont(true, normalFont);
    }

    public void drawBox(Graphics g, Color bgColor, Color lineColor) {

        int criticalTaskWidth = 1;
        drawTaskInfo(g);
        pipe.drawRectangle(true, x1, y1, x2, y2);
        if (taskInfo.getCritical()) {
            // A critical task gets a second outline one pixel in, which thickens the border.
            pipe.drawRectangle(true, x1 + criticalTaskWidth, y1 + criticalTaskWidth, x2, y2);
        }
        // The inner lines run from x 20 to 208 at y 20, 39 and 58.
        drawInLine(x1, y1, x1 + BOX_WIDTH - 10 + 18, lineColor);
        drawCrossLine();
        pipe.drawFilledRectangle(true, x1 + criticalTaskWidth, y1 + criticalTaskWidth, x2, y2);
        regular = new Rectangle(x1 + criticalTaskWidth, y1 + criticalTaskWidth, x2, y2);
        changeBoxColor();
    }

    private void drawCrossLine() {
        int lineStartAfter = 10;
        if (taskInfo.getPercentageCompleted() == 100) {
            // The diagonals span x 18 to 210 over the full 74-pixel height: an X at 100 percent,
            // one line from 1 to 99, none otherwise.
            pipe.drawLine(true, x1 + 18, y1, x1 + BOX_WIDTH - lineStartAfter, y1 + 74);
            pipe.drawLine(true, x1 + 18, y1 + 74, x1 + BOX_WIDTH - lineStartAfter, y1);
        }
        if (taskInfo.getPercentageCompleted() > 0 && taskInfo.getPercentageCompleted() < 100) {
            pipe.drawLine(true, x1 + 18, y1, x1 + BOX_WIDTH - lineStartAfter, y1 + 74);
        }
        // This sets pipe's paint to the outline colour just before drawBox sends the fill.
        if (taskInfo.getCritical()) {
            pipe.setPaint(true, CRITICAL_COLOR);
        } else {
            pipe.setPaint(true, NONCRITICAL_COLOR);
        }        
    }
}
