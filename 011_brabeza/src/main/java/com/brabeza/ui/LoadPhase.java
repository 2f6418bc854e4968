package com.brabeza.ui;

/**
 * Which table of the date detail view is being filled. The first three follow the tab order, so a
 * phase's ordinal is the index of the tab being loaded; NONE means no table is being filled.
 */
public enum LoadPhase {
    STARTING,
    ENDING,
    IN_PROGRESS,
    NONE
}
