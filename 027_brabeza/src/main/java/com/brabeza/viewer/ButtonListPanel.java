package com.brabeza.viewer;

/**
 * The ribbon's list of the other views (the views of the project file beside the Gantt chart),
 * opened from the more views button: an {@link ActionMenu}.
 */
public class ButtonListPanel extends ActionMenu {
}
