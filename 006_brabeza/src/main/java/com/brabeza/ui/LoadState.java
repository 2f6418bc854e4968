package com.brabeza.ui;

/**
 * Which table of the date detail pane is being filled; its ordinal is the tab of that table.
 */
public enum LoadState {
    STARTING, ENDING, IN_PROGRESS, NONE
}
