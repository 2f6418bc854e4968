/*
 * Base for objects that draw themselves onto a given Graphics2D.
 */
package com.brabeza.entry;

import java.awt.Graphics2D;

abstract class Painter {

  Painter() {
  }

  abstract void paintTo(Graphics2D graphics2d);
}
