package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The resource graph of the 007 main window (view 9): the main program's
 * {@link ResourceGraphView}; its printout prints the resource list as the header band and the
 * graph as the body.
 */
public class BandPrintSource extends ResourceGraphView implements Displayable, Refreshable, GroupItem {

    public BandPrintSource() {
        super();
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public void refresh(Data data) throws Exception {
        fileLoaded(data.getFile());
    }

    public void refresh() {
        update();
    }

    public javax.swing.JPanel getHeaderComponent() {
        return getResourceGraphLeftPane();
    }

    /** The resource the graph shows, printed in a box beside it (red when over-allocated). */
    public static class TitleInfo {

        private final String title;
        private final boolean highlighted;

        TitleInfo(String title, boolean highlighted) {
            this.title = title;
            this.highlighted = highlighted;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }

    public TitleInfo getTitleInfo() {
        String name = getResourceGraphLeftPane().getResourceName();
        return new TitleInfo(name == null ? "" : name, getResourceGraphLeftPane().isOverAllocated());
    }

    public JComponent getBodyComponent() {
        return getResourceGraphRightPane();
    }

    @Override
    public void navigate(boolean back) {
        zoomPressed(!back);
    }
}
