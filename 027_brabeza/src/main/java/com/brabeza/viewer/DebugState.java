package com.brabeza.viewer;

/**
 * Debug level the search results' link navigation reads; 0 unless a debugging session sets it.
 */
public class DebugState {

    public static int level = 0;
}
