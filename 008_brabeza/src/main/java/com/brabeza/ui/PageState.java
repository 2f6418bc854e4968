package com.brabeza.ui;

import java.awt.ScrollPane;

import com.brabeza.spv.print.PreviewPageCanvas;
import com.brabeza.spv.print.Report;

/**
 * The page area of the 008 print preview: the main program's {@link PreviewPageCanvas} with
 * the names that preview's toolbar ({@link NavigationPanel}) calls.
 */
public class PageState extends PreviewPageCanvas {

    private static final long serialVersionUID = 1L;

    /** The zoom the preview opens with (0 the page at full size, 1 the whole page, 2 all pages). */
    public static int applicationMode = initialZoom;

    public PageState(Report document, ScrollPane container) {
        super(document, container);
    }

    /** Shows the pages at the zoom of the given number. */
    public void setMode(int mode) {
        setZoom(mode);
    }
}
