package com.brabeza.portfolio;

import java.awt.Graphics2D;

/**
 * One drawing step of a DrawList, painted in list order.
 */
abstract class DrawPrimitive
{
   abstract void paint(Graphics2D g);
}
