package com.brabeza.spv;

/**
 * The orientation of the timeline the ribbon's options switch between.
 */
public enum Orientation {
    LANDSCAPE, PORTRAIT
}
