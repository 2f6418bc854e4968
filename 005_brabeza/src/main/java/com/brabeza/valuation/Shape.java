package com.brabeza.valuation;

import java.awt.Graphics2D;

/**
 * One drawing step of an {@link Outer} list.
 */
abstract class Shape {

    abstract void paint(Graphics2D gr);
}
