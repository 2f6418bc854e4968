package com.brabeza.ui;

import javax.swing.JViewport;

/**
 * The column header viewport of a table view: it keeps the column layout when the user has
 * moved or resized the header's columns.
 */
public class ColumnHeaderViewport extends JViewport {

    final TableView owner;

    private final java.awt.event.MouseAdapter layoutSaver;

    public ColumnHeaderViewport(TableView owner) {
        this.owner = owner;
        layoutSaver = new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                if (MainFrame.isDocumentLoaded()) {
                    ColumnHeaderViewport.this.owner.saveColumnLayout(false);
                }
            }
        };
        addMouseListener(layoutSaver);
    }

    @Override
    public void setView(java.awt.Component view) {
        java.awt.Component old = getView();
        if (old != null) {
            old.removeMouseListener(layoutSaver);
        }
        super.setView(view);
        if (view != null) {
            view.addMouseListener(layoutSaver);
        }
    }
}
