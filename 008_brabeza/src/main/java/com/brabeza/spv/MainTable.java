package com.brabeza.spv;

import javax.swing.JScrollPane;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramPane;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;

/**
 * The network diagram of the 008 main window (view 10): the main program's
 * {@link NetworkDiagramView} under that window's names.
 */
public class MainTable extends NetworkDiagramView implements ProjectView {

    /** Lays the boxes out again starting from the given row. */
    public void selectRow(int row) {
        taskRowColumnFind(row);
    }

    public NetworkDiagramPane getContent() {
        return getNetworkDiagramPane();
    }

    public JScrollPane getScrollPane() {
        return getNetworkScrollPane();
    }
}
