/*
 * Base Swing component for one task box in the network diagram: it records drawing commands into a
 * GPipeline, renders them at the diagram's zoom, and turns mouse clicks into task navigation.
 * paintComponent clears the pipe and lets the subclass queue its shape through drawCriticalBox or
 * drawNonCriticalBox. It then applies NetworkDiagramPane.scale and renders. Subclasses end drawBox
 * with changeBoxColor, which relies on the static oldSelectedBox shared by every box to paint the
 * latest selection light gray and repaint the previous one.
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

import javax.swing.JComponent;

public abstract class NetworkBox extends JComponent implements IBox {

    public boolean isBoxSelected = false;
    /**
     * Shared by every box: the last box painted in the selection color, repainted by
     * changeBoxColor when a different box paints.
     */
    public static NetworkBox oldSelectedBox;
    private NetworkDiagramView networkDiagramView;

    public GPipeline pipe = new GPipeline();
    public TaskInfo taskInfo = null;
    public int[] nonCriticalXCoordinates = null;
    public int[] nonCriticalYCoordinates;

    public int[] criticalXCoordinates;
    public int[] criticalYCoordinates;

    /**
     * Corners in unscaled coordinates; the pipe is scaled only at render time.
     */
    public int x1, y1,
            x2, y2;

    public NetworkBox(TaskInfo task, NetworkDiagramView networkDiagramView) {
        taskInfo = task;
        this.networkDiagramView = networkDiagramView;

        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (isClickedOnBox(e.getX(), e.getY()))
                    handleNavHit();
            }
        });
    }

    /**
     * Accepts any click inside the component; MilestoneBox and SummaryBox replace this with a test
     * against their own outline.
     */
    public boolean isClickedOnBox(int x, int y) {
        return true;
    }

    public abstract void drawBox(Graphics g, Color bgColor, Color fgColor);

    /**
     * Looks the task up by unique id in the open file, navigates to it, puts the pane into task
     * detail view and flags this box so its next paint shows it selected.
     */
    public void handleNavHit() {

        final Integer taskId = taskInfo.getTaskUniqueId();
        SteelJTask steelJTask = SPVFrame.getSteeljFile().getTaskByUniqueId(taskId);
        networkDiagramView.navigationHit(steelJTask);
        networkDiagramView.getNetworkDiagramPane().isTaskDetailView = true;
        isBoxSelected = true;
    }

    public int getScaledValue(int value) {
        int returnValue = 0;
        // Integer division per zoom step: 217 becomes 651 / 4 = 162 at scale 3 and 21 at scale 0;
        // any scale outside 0 to 4 yields 0.
        switch (networkDiagramView.getScale()) {
            case 0:
                returnValue = value / 10;
                break;
            case 1:
                returnValue = value / 4;
                break;
            case 2:
                returnValue = value / 2;
                break;
            case 3:
                returnValue = (value * 3) / 4;
                break;
            case 4:
                returnValue = value;
        }
        return returnValue;
    }

    /**
     * Three rules from x1 + 20 to x2 - 20, 19 pixels apart, so with y1 = 0 they fall at y = 20, 39
     * and 58.
     */
    public void drawInLine(int x1, int y1, int x2, Color fillColor) {
        int NO_OF_LINES = 3;
        int LINE_OFFSET = 20;
        int xmargin = x1 + LINE_OFFSET;
        int ymargin = y1 + LINE_OFFSET;
        for (int i = 1; i <= NO_OF_LINES; i++) {
            pipe.drawLine(true, xmargin, ymargin, x2 - LINE_OFFSET, ymargin);
            ymargin = ymargin + LINE_OFFSET - 1;
        }
        pipe.setPaint(true, fillColor);
    }

    public synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.WHITE);
        super.paintComponent(g2);
        // Clearing first stops commands from the previous paint being rendered again.
        pipe.clear();
        SPVFrame.setDefaultCursor();
        if (taskInfo.getCritical()) {
            drawCriticalBox(g);
        } else drawNonCriticalBox(g);
        // The scale goes onto the Graphics before rendering, so shapes are queued in unscaled
        // coordinates.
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
        if (oldSelectedBox != null) {
            if (oldSelectedBox != this) {
                oldSelectedBox.repaint();
            }
        }
        // Gray when the box was just clicked or is still the recorded selection; isBoxSelected is
        // cleared, so afterwards the gray rests only on oldSelectedBox.
        if (!isBoxSelected && oldSelectedBox != this) {
            if (taskInfo.getCritical())
                pipe.setPaint(true, CRITICAL_BACKGROUND);
            else pipe.setPaint(true, NONCRITICAL_BACKGROUND);
        } else {
            pipe.setPaint(true, Color.LIGHT_GRAY);
            oldSelectedBox = this;
            isBoxSelected = false;
        }
    }

    // Shortens the string until it is narrower than maxWidth
    public static String getClippedString(FontMetrics fm, Graphics g, String str, int maxWidth) {
        if (str == null) {
            return "";
        }

        String forPrint = str;
        int currentStringWidth = (int) fm.getStringBounds(str, g).getWidth();

        // The test is strict, so a string exactly maxWidth wide is still clipped.
        if (currentStringWidth < maxWidth) {
            return str;
        }

        // Tries prefixes from the longest down; the first one narrower than maxWidth is returned,
        // and i = -1 ends the loop.
        for (int i = str.length(); i >= 0; i--) {
            currentStringWidth = (int) fm.getStringBounds(str, 0, i, g).getWidth();
            if (currentStringWidth < maxWidth) {
                forPrint = str.substring(0, i);
                i = -1;
            }
        }

        // If no prefix is narrower, as when maxWidth is 0 or less, the whole string is returned.
        return forPrint;
    }
}
