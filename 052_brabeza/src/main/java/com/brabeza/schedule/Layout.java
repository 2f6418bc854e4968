package com.brabeza.schedule;

/**
 * The scale the grid panels are drawn at: 1 on the screen, the print scale while printing.
 */
public class Layout {

    public static double scale = 1.0;
}
