package com.brabeza.app;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A report view's grid with the searches made in it: the grid, the search filters applied and a
 * line telling how many rows they keep.
 */
public class SearchPanel extends JPanel {

    final ReportTable grid;
    final Vector<SearchFilter> filters = new Vector<SearchFilter>();
    private final ReportView source;
    private final JLabel statusLabel = new JLabel();

    public SearchPanel(ReportView source) {
        super(new BorderLayout());
        this.source = source;
        grid = new ReportTable(source.model);
        add(new JScrollPane(grid), BorderLayout.CENTER);
        add(statusLabel, BorderLayout.SOUTH);
    }

    static ReportView sourceOf(SearchPanel panel) {
        return panel.source;
    }

    /** Shows how many rows the grid keeps. */
    static void updateStatus(SearchPanel panel) {
        panel.statusLabel.setText(panel.grid.getRowCount() + " / " + panel.source.model.countRows());
        panel.revalidate();
        panel.repaint();
    }
}
