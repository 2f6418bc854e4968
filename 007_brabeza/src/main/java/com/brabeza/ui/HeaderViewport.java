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

    public HeaderViewport(ResultTablePanel owner) {
        this.owner = owner;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (MainWindow.instance != null && MainWindow.instance.isLoaded()) {
                    HeaderViewport.this.owner.updateColumnWidths(false);
                }
            }
        });
    }
}
