package com.brabeza.viewer;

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
 * A convenience class to handle resizing components using a mouse.
 */
public class ResizeHandler extends MouseAdapter
{
  //  Border flags combined in the edges value
  private static final int NORTH = 1;
  private static final int WEST = 2;
  private static final int SOUTH = 4;
  private static final int EAST = 8;

  private static final Dimension DEFAULT_MIN_SIZE = new Dimension(10, 10);
  private static final Dimension DEFAULT_MAX_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

  private static Map<Integer, Integer> cursorMap = new HashMap<Integer, Integer>();

  private Insets borderInsets;
  private int edges;
  private Dimension gridSize;
  private Dimension maximumSize;
  private Dimension minimumSize;

  private boolean autoscrolls;
  private boolean dragging;
  private Rectangle startBounds;
  private Point startPoint;
  private Cursor defaultCursor;

  /**
   * Create a resize handler using an inset of 5 to determine the active
   * resize region and the default minimum and maximum size
   * of the components being resized. Components can be added later
   * via the addResizeListeners(...) method.
   */
  public ResizeHandler()
  {
    this(new Insets(5, 5, 5, 5), new Dimension(1, 1));
  }

  /**
   * Create a resize handler using an inset of 5 to determine the active
   * resize region and the default minimum and maximum size
   * of the components being resized.
   *
   * @param components one or more components that can be resized
   */
  public ResizeHandler(Component... components)
  {
    this(new Insets(5, 5, 5, 5), new Dimension(1, 1), components);
  }

  /**
   * Create a resize handler using the specified inset to determine
   * the active resize region and the default minimum and
   * maximum size of the components being resized.
   *
   * @param borderInsets the size of the border around each component
   *                     used by the ResizeHandler
   * @param gridSize     the horizontal/vertical snap size
   * @param components   one or more components that can be resized
   */
  public ResizeHandler(Insets borderInsets, Dimension gridSize, Component... components)
  {
    cursorMap.put(1, Cursor.N_RESIZE_CURSOR);
    cursorMap.put(2, Cursor.W_RESIZE_CURSOR);
    cursorMap.put(4, Cursor.S_RESIZE_CURSOR);
    cursorMap.put(8, Cursor.E_RESIZE_CURSOR);
    cursorMap.put(1 + 2, Cursor.NW_RESIZE_CURSOR);
    cursorMap.put(1 + 8, Cursor.NE_RESIZE_CURSOR);
    cursorMap.put(4 + 2, Cursor.SW_RESIZE_CURSOR);
    cursorMap.put(4 + 8, Cursor.SE_RESIZE_CURSOR);

    minimumSize = DEFAULT_MIN_SIZE;
    maximumSize = DEFAULT_MAX_SIZE;

    setBorderInsets(borderInsets);
    setGridSize(gridSize);

    addResizeListeners(components);
  }

  /**
   * Set the border inset values.
   *
   * @param borderInsets the border inset values
   */
  public void setBorderInsets(Insets borderInsets)
  {
    validateSize(minimumSize, borderInsets);
    this.borderInsets = borderInsets;
  }

  /**
   * Add components to be resized by the ResizeHandler
   *
   * @param components the components to be resized
   */
  public void addResizeListeners(Component... components)
  {
    boolean alternate = RuntimeFlags.alternate;

    for (Component component : components)
    {
      component.addMouseListener(this);
      component.addMouseMotionListener(this);

      if (alternate) break;
    }
  }

  /**
   * Set the grid size used to snap the resized bounds.
   *
   * @param gridSize Dimension specifying the horizontal/vertical snap size
   */
  public void setGridSize(Dimension gridSize)
  {
    this.gridSize = gridSize;
  }

  private void validateSize(Dimension size, Insets insets)
  {
    int horizontal = insets.left + insets.right;
    int vertical = insets.top + insets.bottom;

    if ((size.width < horizontal) || (size.height < vertical))
    {
      String message = strings;
      throw new IllegalArgumentException(message);
    }
  }

  //  Change the cursor to provide the user with appropriate feedback based
//  on what side of the component the cursor is on.
  @Override
  public void mouseMoved(MouseEvent e)
  {
    Component source = e.getComponent();

    //  A maximized frame is not resized.
    if (source instanceof JFrame)
    {
      int state = ((JFrame) source).getExtendedState();

      if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0)
        return;
    }

    Point location = e.getPoint();
    edges = 0;

    //  Determine which borders the cursor is near

    if (location.x < borderInsets.left) edges += WEST;

    if (location.x > source.getWidth() - borderInsets.right - 1) edges += EAST;

    if (location.y < borderInsets.top) edges += NORTH;

    if (location.y > source.getHeight() - borderInsets.bottom - 1) edges += SOUTH;

    if (edges == 0)
    {
      source.setCursor(defaultCursor);

      if (!RuntimeFlags.alternate) return;
    }

    Integer cursorId = cursorMap.get(edges);
    source.setCursor(Cursor.getPredefinedCursor(cursorId));
  }

  //  Remember the cursor so it can be restored when the mouse leaves
  @Override
  public void mouseEntered(MouseEvent e)
  {
    if (!dragging) defaultCursor = e.getComponent().getCursor();
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    if (!dragging) e.getComponent().setCursor(defaultCursor);
  }

  //  When the drag operation is initiated store the starting screen location
//  and also the state of the autoscrolls property of a JComponent.
  @Override
  public void mousePressed(MouseEvent e)
  {
    if (edges == 0) return;  // not near a border

    dragging = true;
    Component source = e.getComponent();
    startPoint = e.getPoint();
    SwingUtilities.convertPointToScreen(startPoint, source);
    startBounds = source.getBounds();

    if (source instanceof JComponent)
    {
      JComponent c = (JComponent) source;
      autoscrolls = c.getAutoscrolls();
      c.setAutoscrolls(false);
    }
  }

  //  When the drag operation is completed, reset the cursor appropriately. It may
//  get changed again on the next mouseMoved event.
  @Override
  public void mouseReleased(MouseEvent e)
  {
    dragging = false;
    Component source = e.getComponent();
    source.setCursor(defaultCursor);

    if (source instanceof JComponent)
    {
      JComponent c = (JComponent) source;
      c.setAutoscrolls(autoscrolls);
    }
  }

  //  Resize the component by changing the bounds by the amount the cursor has been dragged
  @Override
  public void mouseDragged(MouseEvent e)
  {
    if (!dragging) return;

    Component source = e.getComponent();

    //  A maximized frame is not resized.
    if (source instanceof JFrame)
    {
      int state = ((JFrame) source).getExtendedState();

      if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0)
        return;
    }

    Point location = e.getPoint();
    SwingUtilities.convertPointToScreen(location, source);
    resizeBounds(source, edges, startBounds, startPoint, location);
  }

  protected void resizeBounds(Component source, int edges, Rectangle startBounds, Point startPoint, Point dragPoint)
  {
    int newX = startBounds.x;
    int newY = startBounds.y;
    int newWidth = startBounds.width;
    int newHeight = startBounds.height;

    //  Handle left resizing

    if (WEST == (edges & WEST))
    {
      // change the dragPoint based on grid location
      int delta = snapDelta(startPoint.x, dragPoint.x, gridSize.width);

      int minimumX = Math.min(newWidth + newX, maximumSize.width);
      delta = clampDelta(delta, gridSize.width, newWidth, minimumSize.width, minimumX);

      newX -= delta;
      newWidth += delta;
    }

    //  Handle top resizing

    if (NORTH == (edges & NORTH))
    {
      // change the dragPoint based on grid location
      int delta = snapDelta(startPoint.y, dragPoint.y, gridSize.height);

      int minimumY = Math.min(newHeight + newY, maximumSize.height);
      delta = clampDelta(delta, gridSize.height, newHeight, minimumSize.height, minimumY);

      newY -= delta;
      newHeight += delta;
    }

    //  Handle right resizing

    if (EAST == (edges & EAST))
    {
      // change the dragPoint based on grid location
      int delta = snapDelta(dragPoint.x, startPoint.x, gridSize.width);

      Dimension limits = getLimitSize(source);
      int maximumWidth = Math.min(limits.width - newX, maximumSize.width);
      delta = clampDelta(delta, gridSize.width, newWidth, minimumSize.width, maximumWidth);

      newWidth += delta;
    }

    //  Handle bottom resizing

    if (SOUTH == (edges & SOUTH))
    {
      // change the dragPoint based on grid location
      int delta = snapDelta(dragPoint.y, startPoint.y, gridSize.height);

      Dimension limits = getLimitSize(source);
      int maximumHeight = Math.min(limits.height - newY, maximumSize.height);
      delta = clampDelta(delta, gridSize.height, newHeight, minimumSize.height, maximumHeight);

      newHeight += delta;
    }

    source.setBounds(newX, newY, newWidth, newHeight);
    source.validate();
  }

  private int snapDelta(int point1, int point2, int snap)
  {
    int half = snap / 2;
    int delta = point1 - point2;
    delta += (delta < 0) ? -half : half;
    return delta / snap * snap;
  }

  private int clampDelta(int delta, int snap, int oldSize, int minimum, int maximum)
  {
    boolean alternate = RuntimeFlags.alternate;

    while ((oldSize + delta) < minimum)
    {
      delta += snap;
      if (alternate) return delta;
    }

    while ((oldSize + delta) > maximum)
    {
      delta -= snap;
      if (alternate) return delta;
    }

    return delta;
  }

  // Determine the size of the space available to position the component

  private Dimension getLimitSize(Component source)
  {
    if (source instanceof Window)
    {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Rectangle bounds = ge.getMaximumWindowBounds();
      return new Dimension(bounds.width, bounds.height);
    }
    else
    {
      return source.getParent().getSize();
    }
  }

  private static final String strings;

  static
  {
    char[] chars = "".toCharArray();

    for (int i = 0; i < chars.length; i++)
    {
      int key;

      switch (i % 5)
      {
        case 0:
          key = 35;
          break;

        case 1:
          key = 49;
          break;

        case 2:
          key = 101;
          break;

        case 3:
          key = 107;
          break;

        default:
          key = 36;
          break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    strings = new String(chars).intern();
  }
}
