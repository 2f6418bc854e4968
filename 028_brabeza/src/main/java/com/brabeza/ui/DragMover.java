/*
 * Mouse listener that moves a component by dragging. A press inside the margin-reduced area of a
 * listened component picks the component to move and records the screen press point and the start
 * location. Motion events are listened for only between that press and the release. Each drag sets
 * the location to the start plus the snapped offset, and release restores the cursor and
 * autoscroll settings that were saved.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class DragMover
extends MouseAdapter
{
  private Class ancestorClass;
  private Component dragRoot;
  private Component target;
  private Component source;
  private boolean showCursor = false;
  private Point pressPoint;
  private Point startLocation;
  private Cursor savedCursor;
  private boolean savedAutoscroll;
  private Insets margin = new Insets(0, 0, 0, 0);
  private Dimension gridSize = new Dimension(1, 1);

  public DragMover() {}

  public DragMover(Component component, Component... components) {
    dragRoot = component;
    attach(components);
  }

  /**
   * Adds this object as mouse listener; when DebugFlags.enabled is set, the loop stops after the
   * first component.
   */
  public void attach(Component... components) {
    boolean flag = DebugFlags.enabled;
    for (Component component : components) {
      component.addMouseListener(this);
      if (flag) break;
    }
  }

  /**
   * With the default zero margin the test rectangle covers the whole component, so any press
   * starts a drag.
   */
  @Override
  public void mousePressed(MouseEvent mouseEvent) {
    source = mouseEvent.getComponent();
    int x = source.getSize().width - margin.left - margin.right;
    int y = source.getSize().height - margin.top - margin.bottom;
    Rectangle frame = new Rectangle(margin.left, margin.top, x, y);
    if (frame.contains(mouseEvent.getPoint())) {
      startDrag(mouseEvent);
    }
  }

  /**
   * Picks the moved component: dragRoot when set, otherwise the ancestor of ancestorClass or, with
   * no class set, the pressed component itself. Autoscroll is turned off during the drag so that
   * setLocation does not make a scrolling parent follow the mouse.
   */
  private void startDrag(MouseEvent mouseEvent) {
    boolean flag = DebugFlags.enabled;
    source.addMouseMotionListener(this);
    if (dragRoot != null) {
      target = dragRoot;
    }
    if (dragRoot == null || flag) {
      if (ancestorClass == null) {
        target = source;
        if (flag) {
          target = SwingUtilities.getAncestorOfClass(ancestorClass, source);
        }
      } else {
        target = SwingUtilities.getAncestorOfClass(ancestorClass, source);
      }
    }
    pressPoint = mouseEvent.getLocationOnScreen();
    startLocation = target.getLocation();
    if (showCursor) {
      savedCursor = source.getCursor();
      source.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }
    if (target instanceof JComponent) {
      JComponent comp = (JComponent) target;
      savedAutoscroll = comp.getAutoscrolls();
      comp.setAutoscrolls(false);
    }
  }

  @Override
  public void mouseDragged(MouseEvent mouseEvent) {
    // A frame maximized both ways is left in place.
    if (dragRoot instanceof JFrame) {
      int state = ((JFrame) dragRoot).getExtendedState();
      if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0) {
        return;
      }
    }
    Point current = mouseEvent.getLocationOnScreen();
    int dx = snap(current.x, pressPoint.x, gridSize.width);
    int dy = snap(current.y, pressPoint.y, gridSize.height);
    target.setLocation(startLocation.x + dx, startLocation.y + dy);
  }

  /**
   * Rounds the offset to the nearest grid multiple, away from zero at half. Grid 10: delta 14
   * gives (14+5)/10*10 = 10, delta -14 gives -10; with grid 1, half is 0 and the raw delta is
   * kept.
   */
  private int snap(int location, int origin, int grid) {
    int half = grid / 2;
    int delta = location - origin;
    return (delta + (delta < 0 ? -half : half)) / grid * grid;
  }

  @Override
  public void mouseReleased(MouseEvent mouseEvent) {
    // A release with no earlier press has nothing to restore.
    if (source == null) {
      return;
    }
    source.removeMouseMotionListener(this);
    if (showCursor) {
      source.setCursor(savedCursor);
    }
    if (target instanceof JComponent) {
      ((JComponent) target).setAutoscrolls(savedAutoscroll);
    }
  }
}
