package com.brabeza.view;

/**
 * A view of the 026 version's main window: the frame's {@link com.brabeza.spv.Panel} under the
 * name the views of package view implement.
 */
public interface Panel extends ViewPanel {
}
