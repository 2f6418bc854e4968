/*
 * Lets the user resize components by dragging their borders. mouseMoved sets an edge bitmask from
 * where the pointer lies within the insets and shows the matching resize cursor. mousePressed
 * captures that edge along with the screen position and bounds at press time, mouseDragged
 * recomputes the bounds from those saved values, and mouseReleased restores the cursor and
 * autoscroll setting. Movement snaps to the increment, and each size stays between the minimum and
 * the smaller of the maximum and the container's room. Drag state lives in instance fields, so one
 * handler follows one drag at a time.
 */
package com.brabeza.ui;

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

public class ResizeMouseHandler extends MouseAdapter {

    public ResizeMouseHandler() {
        // Defaults are a 5-pixel inset on each side and a 1-by-1 increment, with which snapDelta
        // returns the raw mouse delta.
        this(new Insets(5, 5, 5, 5), new Dimension(1, 1), new Component[0]);
    }

    public ResizeMouseHandler(final Component... components) {
        this(new Insets(5, 5, 5, 5), new Dimension(1, 1), components);
    }

    public ResizeMouseHandler(final Insets inset, final Dimension increment,
                              final Component... components) {
        // Maps edge bitmasks to java.awt.Cursor resize constants: top 1, left 2, bottom 4 and
        // right 8 give N, W, S and E, and the corner sums 3, 9, 6 and 12 give NW, NE, SW and SE.
        // The map is static, so each construction writes the same eight entries into one shared
        // map.
        ResizeMouseHandler.cursorMap.put(1, 8);
        ResizeMouseHandler.cursorMap.put(2, 10);
        ResizeMouseHandler.cursorMap.put(4, 9);
        ResizeMouseHandler.cursorMap.put(8, 11);
        ResizeMouseHandler.cursorMap.put(3, 6);
        ResizeMouseHandler.cursorMap.put(9, 7);
        ResizeMouseHandler.cursorMap.put(6, 4);
        ResizeMouseHandler.cursorMap.put(12, 5);
        // minimumSize must be set before setInsets checks the insets against it; a null field
        // there would throw NullPointerException.
        this.minimumSize = ResizeMouseHandler.defaultMinimumSize;
        this.maximumSize = ResizeMouseHandler.defaultMaximumSize;
        this.setInsets(inset);
        this.setIncrement(increment);
        this.registerComponents(components);
    }

    /**
     * Control the size of the inset around the container that is used to change
     * the mouse cursor to the appropriate resize cursor.
     *
     * @param insets - size of the insets around the container
     */
    public void setInsets(final Insets insets) {
        this.checkSizes(this.minimumSize, insets);
        this.insets = insets;
    }

    /**
     * Add listeners to the components needing resizing capabilities.
     *
     * @param components resizable components to have listeners added
     */
    public void registerComponents(final Component... components) {
        for (final Component component : components) {
            component.addMouseListener(this);
            component.addMouseMotionListener(this);
            if (DebugFlags.active) {
                break;
            }
        }
    }

    /**
     * Control the amount the components is resized each time the mouse moves.
     * The default increment is 1 pixel.
     *
     * @param increment rectangle containing width and height increment values
     */
    public void setIncrement(final Dimension increment) {
        // Must be positive in both dimensions, because snapDelta divides by it.
        this.increment = increment;
    }

    /**
     * With the default 10 by 10 minimum, insets of 5 on each side pass exactly (5 + 5 = 10), while
     * 6 on each side throw (12 > 10).
     */
    private void checkSizes(final Dimension dimension, final Insets insets) {
        final int horizontal = insets.left + insets.right;
        final int vertical = insets.top + insets.bottom;
        if (dimension.width < horizontal || dimension.height < vertical) {
            throw new IllegalArgumentException(ResizeMouseHandler.illegalSizeMessage);
        }
    }

    @Override
	public void mouseMoved(final MouseEvent mouseEvent) {
        final Component component = mouseEvent.getComponent();
        // A frame maximized both ways keeps its cursor here and is also skipped by mouseDragged.
        if (component instanceof JFrame) {
            final int extendedState = ((JFrame) component).getExtendedState();
            if ((extendedState & Frame.MAXIMIZED_VERT) != 0 && (extendedState & Frame.MAXIMIZED_HORIZ) != 0) {
                return;
            }
        }
        final Point point = mouseEvent.getPoint();
        // Edge bits: 1 top, 2 left, 4 bottom, 8 right
        this.edge = 0;
        // A point is on a side when it lies within that side's inset: with width 200 and insets of
        // 5, x from 0 to 4 sets the left bit and x from 195 to 199 sets the right bit.
        if (point.x < this.insets.left) {
            this.edge += 2;
        }
        if (point.x > component.getWidth() - this.insets.right - 1) {
            this.edge += 8;
        }
        if (point.y < this.insets.top) {
            ++this.edge;
        }
        if (point.y > component.getHeight() - this.insets.bottom - 1) {
            this.edge += 4;
        }
        // Off the edges the saved cursor is restored, and edge 0 makes mousePressed ignore the
        // next press.
        if (this.edge == 0) {
            component.setCursor(this.originalCursor);
            if (!DebugFlags.active) {
                return;
            }
        }
        // On a component at least as wide and tall as its inset sums, left and right cannot both
        // be set, nor top and bottom, so edge is one of the eight mapped values.
        final int intValue = ResizeMouseHandler.cursorMap.get(this.edge);
        component.setCursor(Cursor.getPredefinedCursor(intValue));
    }

    @Override
	public void mouseEntered(final MouseEvent mouseEvent) {
        // Skipped mid-drag, so a pointer re-entering during a resize does not save the resize
        // cursor as the original.
        if (!this.resizing) {
            this.originalCursor = mouseEvent.getComponent().getCursor();
        }
    }

    @Override
	public void mouseExited(final MouseEvent mouseEvent) {
        if (!this.resizing) {
            mouseEvent.getComponent().setCursor(this.originalCursor);
        }
    }

    @Override
	public void mousePressed(final MouseEvent mouseEvent) {
        // edge still holds the value from the last mouseMoved, so only a press on a border starts
        // a resize.
        if (this.edge == 0) {
            return;
        }
        this.resizing = true;
        final Component component = mouseEvent.getComponent();
        this.startPoint = mouseEvent.getPoint();
        // Kept in screen coordinates because the component moves while its left or top edge is
        // dragged, which would shift component-relative points.
        SwingUtilities.convertPointToScreen(this.startPoint, component);
        this.startBounds = component.getBounds();
        if (component instanceof JComponent) {
            final JComponent jComponent = (JComponent) component;
            this.autoscrolls = jComponent.getAutoscrolls();
            jComponent.setAutoscrolls(false);
        }
    }

    @Override
	public void mouseReleased(final MouseEvent mouseEvent) {
        this.resizing = false;
        final Component component = mouseEvent.getComponent();
        component.setCursor(this.originalCursor);
        if (component instanceof JComponent) {
            ((JComponent) component).setAutoscrolls(this.autoscrolls);
        }
    }

    @Override
	public void mouseDragged(final MouseEvent mouseEvent) {
        if (!this.resizing) {
            return;
        }
        final Component component = mouseEvent.getComponent();
        if (component instanceof JFrame) {
            final int extendedState = ((JFrame) component).getExtendedState();
            if ((extendedState & Frame.MAXIMIZED_VERT) != 0 && (extendedState & Frame.MAXIMIZED_HORIZ) != 0) {
                return;
            }
        }
        final Point point = mouseEvent.getPoint();
        // Both points are in screen coordinates and resize starts from the press-time bounds, so
        // each event applies the total change since the press, not a step from the previous event.
        SwingUtilities.convertPointToScreen(point, component);
        this.resize(component, this.edge, this.startBounds, this.startPoint, point);
    }

    protected void resize(final Component component, final int edges,
                          final Rectangle bounds, final Point pressPoint,
                          final Point dragPoint) {
        int x = bounds.x;
        int y = bounds.y;
        int width = bounds.width;
        int height = bounds.height;
        // Left edge: the delta is press minus drag, so moving left grows the width, and x shifts
        // by the same amount to keep the right side fixed. The limit width + x keeps x from going
        // below 0. Example: with x 50, width 100, increment 1 and a drag of 30 pixels left, the
        // limit is 150 and the delta 30, giving x 20 and width 130.
        if (0x2 == (edges & 0x2)) {
            final int limit = Math.min(width + x, this.maximumSize.width);
            final int snapped = this.snapDelta(pressPoint.x, dragPoint.x, this.increment.width);
            final int clamped = this.clampDelta(snapped, this.increment.width, width, this.minimumSize.width, limit);
            x -= clamped;
            width += clamped;
        }
        if (0x1 == (edges & 0x1)) {
            final int limit = Math.min(height + y, this.maximumSize.height);
            final int snapped = this.snapDelta(pressPoint.y, dragPoint.y, this.increment.height);
            final int clamped = this.clampDelta(snapped, this.increment.height, height, this.minimumSize.height, limit);
            y -= clamped;
            height += clamped;
        }
        // For the right and bottom edges the delta is drag minus press and only the size changes;
        // the limit keeps the far side inside the container.
        if (0x8 == (edges & 0x8)) {
            final int limit = Math.min(this.getContainerSize(component).width - x, this.maximumSize.width);
            width += this.clampDelta(this.snapDelta(dragPoint.x, pressPoint.x, this.increment.width), this.increment.width, width, this.minimumSize.width, limit);
        }
        if (0x4 == (edges & 0x4)) {
            final int limit = Math.min(this.getContainerSize(component).height - y, this.maximumSize.height);
            height += this.clampDelta(this.snapDelta(dragPoint.y, pressPoint.y, this.increment.height), this.increment.height, height, this.minimumSize.height, limit);
        }
        component.setBounds(x, y, width, height);
        component.validate();
    }

    /**
     * Rounds the mouse movement to the nearest multiple of the step.
     */
    private int snapDelta(final int from, final int to, final int step) {
        // Halves round away from zero because integer division truncates toward zero: with step
        // 10, 14 gives 10, 15 gives 20 and -15 gives -20.
        final int half = step / 2;
        final int delta = from - to;
        return (delta + ((delta < 0) ? (-half) : half)) / step * step;
    }

    /**
     * Moves the delta by whole steps until the resulting size lies within the bounds.
     */
    private int clampDelta(int delta, final int step, final int size, final int minSize,
                           final int maxSize) {
        // The delta is raised while the size is under minSize and then lowered while it is over
        // maxSize, so it stays a whole number of steps. Example: size 100, minSize 10, step 10 and
        // delta -95 give a size of 5, so the delta is raised once to -85 for a size of 15.
        while (true) {
            if (size + delta < minSize) {
                delta += step;
                if (!DebugFlags.active) {
                    continue;
                }
                break;
            }
            while (size + delta > maxSize) {
                delta -= step;
                if (!DebugFlags.active) {
                    continue;
                }
                break;
            }
            break;
        }
        return delta;
    }

    private Dimension getContainerSize(final Component component) {
        // A window may grow to the usable screen area reported by the graphics environment; other
        // components are limited by their parent's current size.
        if (component instanceof Window) {
            final Rectangle maximumWindowBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            return new Dimension(maximumWindowBounds.width, maximumWindowBounds.height);
        }
        return component.getParent().getSize();
    }

    private Insets insets;
    private Cursor originalCursor;
    private boolean resizing;
    /**
     * Bitmask from the last mouseMoved, using the same bits as the cursorMap keys.
     */
    private int edge;
    private Dimension increment;
    private Point startPoint;
    private Rectangle startBounds;
    private boolean autoscrolls;
    private Dimension minimumSize;
    private Dimension maximumSize;
    /**
     * Defaults are at least 10 by 10 and, in effect, no upper bound.
     */
    private static final Dimension defaultMinimumSize;
    private static final Dimension defaultMaximumSize;
    private static Map<Integer, Integer> cursorMap;

    static {
        // Builds illegalSizeMessage by XORing each character with a key chosen by index modulo 5
        // and then interning it; the constructors fill the map created below.
        final char[] charArray = "".toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            char c2 = '\0';
            switch (i % 5) {
                case 0: {
                    c2 = '2';
                    break;
                }
                case 1: {
                    c2 = 'H';
                    break;
                }
                case 2: {
                    c2 = '\u0012';
                    break;
                }
                case 3: {
                    c2 = 'z';
                    break;
                }
                default: {
                    c2 = 'p';
                    break;
                }
            }
            charArray[i] = (char) (c ^ c2);
        }
        illegalSizeMessage = new String(charArray).intern();
        defaultMinimumSize = new Dimension(10, 10);
        defaultMaximumSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
        ResizeMouseHandler.cursorMap = new HashMap<Integer, Integer>();
    }

    private static final String illegalSizeMessage;
}
