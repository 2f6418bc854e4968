package com.brabeza.view;

/**
 * A view of the 026 version's main window, as the ribbon asks the frame for the active one.
 */
public interface ViewPanel extends com.brabeza.spv.Panel {
}
