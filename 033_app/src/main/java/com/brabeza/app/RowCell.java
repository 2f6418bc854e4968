package com.brabeza.app;

import java.awt.Graphics;

import javax.swing.JLabel;

import com.brabeza.Row;

/**
 * The cell of a row in the selection panel: the row's name, written again once it has changed.
 */
public class RowCell extends JLabel {

    final Row row;
    boolean changed = true;

    public RowCell(Row row) {
        this.row = row;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (changed) {
            Object name = row.getValue(1);
            setText(null == name ? "" : name.toString());
            changed = false;
        }
        super.paintComponent(g);
    }
}
