package com.brabeza.ui;

/**
 * Trace level of the 014 tables' mouse handling: above 0 the handler stops after the first step
 * it traces; 0 in normal use.
 */
public class Trace {

    public static int level = 0;
}
