package com.brabeza.gui;

import com.brabeza.ActiveDocument;

/**
 * Told by the main window when a document has been opened or closed, so that it can take the
 * document's settings (null when none is open).
 */
public interface ConfigListener {

    void applySettings(ActiveDocument document);
}
