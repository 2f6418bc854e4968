package com.brabeza.gui;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The resource graph view of the gui version's main window (view 9): the program's
 * ResourceGraphView, whose scroll bar moves through the resources.
 */
public class ScrollPane2 extends ResourceGraphView implements TabContent, DataView, ZoomControl {

    /** Tested by the mouse wheel handlers' branches; false unless set. */
    public static boolean breakLoops = false;
    public static boolean debug = false;
    public static boolean verbose = false;

    /** The scroll bar that moves through the resources (set by build). */
    public JScrollBar scrollBar;

    public void build() {
        initialize();
        scrollBar = getLeftScrollBar();
    }

    /** Lays out and paints the graph again. */
    public void refresh() {
        getView().revalidate();
        getView().repaint();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public Catalog getConfig() {
        return (null == getSteelJView()) ? null : new Catalog(getSteelJView());
    }

    @Override
    public void handleEvent(Account account) {
        expandCollapse(account);
    }

    @Override
    public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
        fileLoaded(document);
    }

    @Override
    public int getZoomLevel() {
        return getScale();
    }

    @Override
    public void setZoomLevel(int level) {
        setScale(level);
    }

    @Override
    public void adjustZoom(boolean out) {
        zoomPressed(out);
    }
}
