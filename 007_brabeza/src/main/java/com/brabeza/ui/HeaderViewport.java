package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;

/**
 * The column header viewport of a 007 task table: once the user has moved or resized the
 * header's columns, their layout is stored.
 */
public class HeaderViewport extends JViewport {

    final ResultTablePanel owner;

    private final MouseAdapter layoutSaver;

    /**
     * The column header viewport of another version's task table (the 022 one): when the user
     * has moved or resized the header's columns, the table is told as of a resize, which stores
     * the layout.
     */
    public HeaderViewport(final java.awt.event.ComponentListener table) {
        this.owner = null;
        layoutSaver = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                table.componentResized(new java.awt.event.ComponentEvent(HeaderViewport.this,
                        java.awt.event.ComponentEvent.COMPONENT_RESIZED));
            }
        };
        addMouseListener(layoutSaver);
    }

    public HeaderViewport(ResultTablePanel owner) {
        this.owner = owner;
        layoutSaver = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (MainWindow.instance != null && MainWindow.instance.isLoaded()) {
                    HeaderViewport.this.owner.updateColumnWidths(false);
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
