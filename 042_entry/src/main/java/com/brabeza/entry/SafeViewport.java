/*
 * Viewport whose paint catches any Exception from normal painting, so such a failure ends that
 * paint without propagating to the caller.
 */
package com.brabeza.entry;

import java.awt.Graphics;

import javax.swing.JViewport;

class SafeViewport extends JViewport {

  final MainPanel owner;

  SafeViewport(MainPanel panel) {
    owner = panel;
  }

  @Override
  public void paint(Graphics g) {
    try {
      super.paint(g);
    } catch (Exception exc) {
    }
  }
}
