package com.brabeza.valuation;

import java.awt.Graphics2D;

/**
 * One drawing step of a {@link PaintContext}.
 */
abstract class PaintableShape {

    abstract void paint(Graphics2D g2);
}
