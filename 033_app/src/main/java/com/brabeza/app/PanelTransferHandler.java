package com.brabeza.app;

import com.brabeza.spv.gui.ComponentImageTransferHandler;

/**
 * Copies a panel to the clipboard as a picture: the main program's
 * {@link ComponentImageTransferHandler} under the app name.
 */
public class PanelTransferHandler extends ComponentImageTransferHandler {
}
