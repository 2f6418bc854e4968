package com.brabeza.gui;

/**
 * Which table of a date detail panel is being filled: the first three follow the tab order;
 * NONE means none is, so the selected tab counts.
 */
public enum LoadState {
    STARTING, ENDING, IN_PROGRESS, NONE
}
