package com.brabeza.ui;

import javax.swing.JViewport;

/**
 * The column header viewport of a table view: it keeps the column layout when the user has
 * moved or resized the header's columns.
 */
public class ColumnHeaderViewport extends JViewport {

    final TableView owner;

    public ColumnHeaderViewport(TableView owner) {
        this.owner = owner;
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                if (MainFrame.isDocumentLoaded()) {
                    ColumnHeaderViewport.this.owner.saveColumnLayout(false);
                }
            }
        });
    }
}
