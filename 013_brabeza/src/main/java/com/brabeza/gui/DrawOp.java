package com.brabeza.gui;

import java.awt.Graphics2D;

/**
 * One deferred drawing operation of a DrawList (the program's display-list operation).
 */
abstract class DrawOp {

    abstract void draw(Graphics2D g);
}
