package com.brabeza.config;

import com.brabeza.spv.gui.ComponentImageTransferHandler;

/**
 * Puts a picture of a view on the clipboard: the main program's
 * {@link ComponentImageTransferHandler}.
 */
public class PanelTransferHandler extends ComponentImageTransferHandler {

    private static final long serialVersionUID = 1L;
}
