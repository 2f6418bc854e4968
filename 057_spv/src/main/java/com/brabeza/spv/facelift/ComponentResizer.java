/*
 * Resizes a component by its edges. mouseMoved records which edges the pointer is near as a bit
 * set in edges and shows the matching resize cursor. mousePressed starts a drag only when that set
 * is non-empty, saving the start bounds and the screen point. mouseDragged recomputes the bounds
 * from those saved values on every event, snapping and clamping each edge's change. mouseReleased
 * ends the drag and restores the cursor and autoscrolls. edges is shared between the handlers, so
 * a press uses whatever the last move found. A maximized JFrame gets no new cursor and is not
 * resized.
 */
package com.brabeza.spv.facelift;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Lets the user resize a registered component, such as the undecorated facelift frame, by
 * dragging its edges with the mouse. The active region is 5 pixels inside each edge.
 */
public class ComponentResizer extends MouseAdapter {

    //  Border flags combined in the edges value
    private static final int NORTH = 1;
    private static final int WEST = 2;
    private static final int SOUTH = 4;
    private static final int EAST = 8;

    /**
     * Static, and refilled with the same eight entries by each constructor. The keys are edge
     * sums, for example NORTH+EAST = 9 maps to the north-east cursor.
     */
    private static Map<Integer, Integer> cursorMap = new HashMap<Integer, Integer>();

    /**
     * Gives a 5-pixel grab zone on each side.
     */
    private Insets borderInsets = new Insets(5, 5, 5, 5);
    /**
     * A 1x1 snap means no rounding at all.
     */
    private Dimension snapSize = new Dimension(1, 1);
    private Dimension minimumSize = new Dimension(10, 10);
    private Dimension maximumSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    private int edges;

    private boolean autoscrolls;
    /**
     * True from a press on an edge until release. While it is set, entering or leaving the
     * component does not touch the cursor, so a pointer that slips off mid-drag keeps the resize
     * cursor.
     */
    private boolean dragging;
    private Rectangle startBounds;
    private Point startPoint;
    private Cursor defaultCursor;

    public ComponentResizer() {
        cursorMap.put(NORTH, Cursor.N_RESIZE_CURSOR);
        cursorMap.put(WEST, Cursor.W_RESIZE_CURSOR);
        cursorMap.put(SOUTH, Cursor.S_RESIZE_CURSOR);
        cursorMap.put(EAST, Cursor.E_RESIZE_CURSOR);
        cursorMap.put(NORTH + WEST, Cursor.NW_RESIZE_CURSOR);
        cursorMap.put(NORTH + EAST, Cursor.NE_RESIZE_CURSOR);
        cursorMap.put(SOUTH + WEST, Cursor.SW_RESIZE_CURSOR);
        cursorMap.put(SOUTH + EAST, Cursor.SE_RESIZE_CURSOR);
    }

    public void registerComponent(Component... components) {
        for (Component component : components) {
            component.addMouseListener(this);
            component.addMouseMotionListener(this);
        }
    }

    /**
     * The resized bounds snap to multiples of this size.
     */
    public void setSnapSize(Dimension snapSize) {
        this.snapSize = snapSize;
    }

    //  Change the cursor to show which edge the pointer is on
    @Override
    public void mouseMoved(MouseEvent e) {
        Component source = e.getComponent();

        //  A maximized frame is not resized.
        if (isMaximized(source)) {
            return;
        }

        Point location = e.getPoint();
        edges = 0;

        // With width 800, x below 5 is WEST and x above 794 is EAST. Corners combine, for example
        // NORTH+WEST = 3.
        if (location.x < borderInsets.left) {
            edges += WEST;
        }
        if (location.x > source.getWidth() - borderInsets.right - 1) {
            edges += EAST;
        }
        if (location.y < borderInsets.top) {
            edges += NORTH;
        }
        if (location.y > source.getHeight() - borderInsets.bottom - 1) {
            edges += SOUTH;
        }

        if (edges == 0) {
            source.setCursor(defaultCursor);
        } else {
            source.setCursor(Cursor.getPredefinedCursor(cursorMap.get(edges)));
        }
    }

    //  Remember the cursor so it can be restored when the mouse leaves
    @Override
    public void mouseEntered(MouseEvent e) {
        if (!dragging) {
            defaultCursor = e.getComponent().getCursor();
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (!dragging) {
            e.getComponent().setCursor(defaultCursor);
        }
    }

    //  A drag starts only near an edge; keep the screen location and the autoscrolls setting
    @Override
    public void mousePressed(MouseEvent e) {
        // With no edge found by the last mouseMoved, the press does not start a drag.
        if (edges == 0) {
            return;
        }

        dragging = true;
        Component source = e.getComponent();
        startPoint = e.getPoint();
        // Screen coordinates are needed because moving the component's origin during the drag
        // would shift component-local coordinates.
        SwingUtilities.convertPointToScreen(startPoint, source);
        startBounds = source.getBounds();

        if (source instanceof JComponent) {
            JComponent c = (JComponent) source;
            autoscrolls = c.getAutoscrolls();
            c.setAutoscrolls(false);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        dragging = false;
        Component source = e.getComponent();
        // The cursor and autoscrolls are restored on every release, whether or not a drag took
        // place.
        source.setCursor(defaultCursor);

        if (source instanceof JComponent) {
            ((JComponent) source).setAutoscrolls(autoscrolls);
        }
    }

    //  Resize by the distance the mouse has been dragged
    @Override
    public void mouseDragged(MouseEvent e) {
        if (!dragging) {
            return;
        }

        Component source = e.getComponent();
        if (isMaximized(source)) {
            return;
        }

        Point dragPoint = e.getPoint();
        SwingUtilities.convertPointToScreen(dragPoint, source);

        int x = startBounds.x;
        int y = startBounds.y;
        int width = startBounds.width;
        int height = startBounds.height;

        // West and north drags move the origin and grow the size by the same delta, so the
        // opposite edge stays fixed; east and south change only the size. For example, with x 100
        // and width 400, a drag from screen x 100 to 80 with snap 1 gives delta 20, so x becomes
        // 80 and width 420.
        if (WEST == (edges & WEST)) {
            int delta = snapDelta(startPoint.x, dragPoint.x, snapSize.width);
            // The upper limit of width+x keeps the new left edge from passing coordinate 0, since
            // x - delta >= 0 exactly when width + delta <= width + x.
            delta = clampDelta(delta, snapSize.width, width, minimumSize.width, Math.min(width + x, maximumSize.width));
            x -= delta;
            width += delta;
        }

        if (NORTH == (edges & NORTH)) {
            int delta = snapDelta(startPoint.y, dragPoint.y, snapSize.height);
            delta = clampDelta(delta, snapSize.height, height, minimumSize.height, Math.min(height + y, maximumSize.height));
            y -= delta;
            height += delta;
        }

        if (EAST == (edges & EAST)) {
            // The arguments are swapped so that dragging right gives a positive delta.
            int delta = snapDelta(dragPoint.x, startPoint.x, snapSize.width);
            Dimension limit = getLimitSize(source);
            // limit.width - x keeps the right edge within the limit's width.
            delta = clampDelta(delta, snapSize.width, width, minimumSize.width, Math.min(limit.width - x, maximumSize.width));
            width += delta;
        }

        if (SOUTH == (edges & SOUTH)) {
            int delta = snapDelta(dragPoint.y, startPoint.y, snapSize.height);
            Dimension limit = getLimitSize(source);
            delta = clampDelta(delta, snapSize.height, height, minimumSize.height, Math.min(limit.height - y, maximumSize.height));
            height += delta;
        }

        source.setBounds(x, y, width, height);
        source.validate();
    }

    private static boolean isMaximized(Component source) {
        if (source instanceof JFrame) {
            int state = ((JFrame) source).getExtendedState();
            return (state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0;
        }
        return false;
    }

    /**
     * The drag distance rounded to the nearest multiple of the snap size.
     */
    private static int snapDelta(int point1, int point2, int snap) {
        // Rounds half away from zero. With snap 10, a raw 14 becomes 19 and then 10, a raw 15
        // becomes 20, and a raw -15 becomes -20.
        int delta = point1 - point2;
        delta += (delta < 0) ? -snap / 2 : snap / 2;
        return delta / snap * snap;
    }

    /**
     * Steps the delta by whole snaps until the new size is in range. For example, with an old size
     * of 100, minimum 10, snap 10 and delta -95, the delta becomes -85 and the size 15.
     */
    private static int clampDelta(int delta, int snap, int oldSize, int minimum, int maximum) {
        while (oldSize + delta < minimum) {
            delta += snap;
        }
        while (oldSize + delta > maximum) {
            delta -= snap;
        }
        return delta;
    }

    //  A window may grow to the screen's usable area, anything else to its parent's size
    private static Dimension getLimitSize(Component source) {
        if (source instanceof Window) {
            // Only width and height are returned, so callers measure the limit from 0, not from
            // the usable area's origin.
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            return new Dimension(bounds.width, bounds.height);
        }
        return source.getParent().getSize();
    }
}
