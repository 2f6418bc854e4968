package com.brabeza.gui;

/**
 * The combos of the filter toolbar, in their order on the bar (the ordinal indexes the bar's
 * selections).
 */
public enum ComboKind {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
