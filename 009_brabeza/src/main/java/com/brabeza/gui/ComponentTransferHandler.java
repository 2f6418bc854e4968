package com.brabeza.gui;

import com.brabeza.spv.gui.ComponentImageTransferHandler;

/** Copies a view to the clipboard as an image (the program's ComponentImageTransferHandler). */
class ComponentTransferHandler extends ComponentImageTransferHandler {
}
