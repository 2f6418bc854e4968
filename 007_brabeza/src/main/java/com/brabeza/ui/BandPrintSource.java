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

    public JComponent getHeaderComponent() {
        return getResourceGraphLeftPane();
    }

    public JComponent getBodyComponent() {
        return getResourceGraphRightPane();
    }

    @Override
    public void navigate(boolean back) {
        zoomPressed(!back);
    }
}
