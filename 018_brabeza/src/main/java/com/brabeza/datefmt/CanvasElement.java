package com.brabeza.datefmt;

import java.awt.Graphics2D;

/**
 * One drawing step of a {@link Settings} drawing list (text, a line ...), painted when the list
 * is drawn.
 */
abstract class CanvasElement {

    abstract void paint(Graphics2D graphics);
}
