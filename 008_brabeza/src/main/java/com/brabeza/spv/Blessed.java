package com.brabeza.spv;

/**
 * Debug switch the 008 annotation dialog reads; off unless a debugging session turns it on.
 */
public class Blessed {

    public static boolean debug = false;
}
