package com.brabeza.gui;

/**
 * What the filter toolbar's input dialog asks for: a date or a cost.
 */
public enum InputType {
    DATE, COST
}
