package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * A page of the timeline as printed: the component drawn and its orientation (landscape or
 * portrait); the orientation actions work only while the page is active.
 */
public class PageView {

    private final JComponent component;
    private Orientation orientation = Orientation.getDefaultOrientation();
    private boolean active = true;

    public PageView(JComponent component) {
        this.component = component;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    static void setOrientation(PageView view, Orientation orientation) {
        view.orientation = orientation;
    }

    /** The orientation the page is laid out in. */
    static Orientation getContent(PageView view) {
        return view.orientation;
    }

    static void refresh(PageView view) {
        view.component.revalidate();
        view.component.repaint();
    }
}
