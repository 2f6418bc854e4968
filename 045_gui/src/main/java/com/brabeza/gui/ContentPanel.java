package com.brabeza.gui;

import java.awt.ScrollPane;

/**
 * The page of the 045 gui version's print preview window ({@link MainFrame}): the page preview of
 * the print job ({@link PagePreviewPanel}) at page size, scrolled by the window.
 */
public class ContentPanel extends PagePreviewPanel {

    public ContentPanel(Model model) {
        super(model, new ScrollPane());
        setLayoutMode(0);
    }

    /** Shows another print job. */
    public void applyState(Model newModel) {
        setPrintable(newModel);
        cancelAndRedraw();
    }
}
