/*
 * Base Swing component for one task box: it repaints the box through pipe, tracks the selected box
 * and turns clicks into navigation. Each paint clears pipe and picks the critical or non-critical
 * path from taskInfo. The subclass's drawBox then works in unscaled coordinates, and pipe is
 * rendered after the Graphics2D is scaled by NetworkDiagramPane.scale. A click that passes
 * isClickedOnBox marks the box selected, and the next changeBoxColor call greys it.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramPane;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.TaskInfo;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public abstract class NetworkBox extends JComponent implements IBox {

    /**
     * Every box shares this field, which holds the box last painted as selected; changeBoxColor
     * repaints it when another box takes the selection.
     */
    public static NetworkBox oldSelectedBox = null;
    public boolean isBoxSelected = false;
    private NetworkDiagramView networkDiagramView;
    public GPipeline pipe = new GPipeline();
    public TaskInfo taskInfo = null;
    public int[] nonCriticalXCoordinates = null;
    public int[] nonCriticalYCoordinates, criticalXCoordinates, criticalYCoordinates;
    public int x1, y1, x2, y2;

    /**
     * By default any click on the component counts; subclasses with shaped outlines override this.
     */
    public boolean isClickedOnBox(int x, int y) {
        return true;
    }

    public abstract void drawBox(Graphics g, Color bgColor, Color lineColor);

    public NetworkBox(TaskInfo taskInfo, NetworkDiagramView networkDiagramView) {
        this.taskInfo = taskInfo;
        this.networkDiagramView = networkDiagramView;
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {
                if (isClickedOnBox(event.getX(), event.getY())) {
                    handleNavHit();
                }
            }
        });
    }

    public void handleNavHit() {

        Integer taskUniqueId = taskInfo.getTaskUniqueId();
        // The full task is looked up by unique ID in the file held by SPVFrame and handed to the
        // view.
        SteelJTask sTask = SPVFrame.getSteeljFile().getTaskByUniqueId(taskUniqueId);
        networkDiagramView.navigationHit(sTask);
        networkDiagramView.getNetworkDiagramPane().isTaskDetailView = true;
        // This flag only takes effect on the box's next paint, inside changeBoxColor.
        isBoxSelected = true;
    }

    public int getScaledValue(int xy) {
        // Unscaled coordinates are mapped to the zoom level with integer division. For 220, level
        // 0 gives 22, 1 gives 55, 2 gives 110, 3 gives 165 and 4 gives 220; any other level gives
        // 0.
        switch (networkDiagramView.getScale()) {
            case 0:
                return (xy / 10);
            case 1:
                return (xy / 4);
            case 2:
                return (xy / 2);
            case 3:
                return (xy * 3) / 4;
            case 4:
                return xy;
        }
        return 0;
    }

    public void drawInLine(int x1, int y1, int x2, Color lineColor) {
        
        int nomOfLine = 3;
        // Three horizontal lines are drawn, inset 20 on each side and stepping down 19, so with y1
        // at 0 they fall at y 20, 39 and 58. The parameters shadow the fields, so the box's own
        // x1, y1 and x2 stay unchanged.
        x1 += LINEGAP;
        y1 += LINEGAP;
        x2 = x2 - LINEGAP;
        for (int i = 1; i <= nomOfLine; i++) {
            pipe.drawLine(true, x1, y1, x2, y1);
            y1 = y1 + LINEGAP - 1;
        }
        pipe.setPaint(true, lineColor);
    }

    public synchronized void paintComponent(
            Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.WHITE);
        super.paintComponent(g2);
        // pipe is emptied before the box is redrawn into it, and the scale is applied only after
        // drawing, so all drawBox coordinates stay unscaled.
        pipe.clear();
        SPVFrame.setDefaultCursor();

        if (taskInfo.getCritical()) {
            drawCriticalBox(g);//...  REDRAW box.
        } else {
            drawNonCriticalBox(g);//...  REDRAW box.
        }
        g2.scale(NetworkDiagramPane.scale, NetworkDiagramPane.scale);
        pipe.render(g2);

    }

    public void drawCriticalBox(Graphics g) {
        drawBox(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }

    public void drawNonCriticalBox(Graphics g) {
        drawBox(g, NONCRITICAL_BACKGROUND, NONCRITICAL_COLOR);
    }

    public void changeBoxColor() {
        // Swing's repaint only schedules the old box's paint; by the time it runs, oldSelectedBox
        // points here, so the old box falls back to its normal fill.
        if (oldSelectedBox != null && oldSelectedBox != this) {
            oldSelectedBox.repaint();
        }
        if (!isBoxSelected && oldSelectedBox != this) {
            if (taskInfo.getCritical()) {
                pipe.setPaint(true, CRITICAL_BACKGROUND);
            } else {
                pipe.setPaint(true, NONCRITICAL_BACKGROUND);
            }
        } else {
            // A selected box turns light grey and becomes oldSelectedBox; because oldSelectedBox
            // still equals this after isBoxSelected is cleared, it stays grey on later paints.
            pipe.setPaint(true, Color.LIGHT_GRAY);
            oldSelectedBox = this;
            isBoxSelected = false;
        }

    }

    public static String getClippedString(FontMetrics fontMetrics, Graphics graphics, String resourceName, int clipWidth) {
        String displayName = resourceName;
        if (displayName == null) {
            return "";
        }
        Rectangle2D rectangleOfName = fontMetrics.getStringBounds(resourceName, graphics);
        int displayNameWidth = (int) rectangleOfName.getWidth();
        // A name narrower than clipWidth returns whole. Otherwise prefixes are measured from
        // longest to shortest and the first that fits is returned; if clipWidth is 0 or less, none
        // fits and the full name comes back.
        if (displayNameWidth < clipWidth) {
            return resourceName;
        }
        for (int i = resourceName.length(); i >= 0; i--) {
            rectangleOfName = fontMetrics.getStringBounds(resourceName, 0, i, graphics);
            displayNameWidth = (int) rectangleOfName.getWidth();
            if (displayNameWidth < clipWidth) {
                displayName = resourceName.substring(0, i);
                i = -1;
            }
        }
        return displayName;
    }
}
