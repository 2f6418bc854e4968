package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * One drawing step of a layer of a chart (see Layer): a colour change, a line, a rectangle or a
 * text. Each kind overrides the drawing hook it needs and its log hook; render runs all drawing
 * hooks in order, log all log hooks.
 */
abstract class Shape {

    /** Sets up the graphics (a colour change). */
    void prepare(Graphics2D g) {
    }

    /** Draws an outline. */
    void draw(Graphics2D g) {
    }

    /** Draws a rounded outline. */
    void paint(Graphics2D g) {
    }

    /** Fills an area. */
    void fill(Graphics2D g) {
    }

    /** Writes what the step draws to the log. */
    void logState(Graphics2D g) {
    }

    void dump(Graphics2D g) {
    }

    void describe(Graphics2D g) {
    }

    void printDebug(Graphics2D g) {
    }

    final void render(Graphics2D g) {
        prepare(g);
        draw(g);
        paint(g);
        fill(g);
    }

    final void log(Graphics2D g) {
        logState(g);
        dump(g);
        describe(g);
        printDebug(g);
    }
}
