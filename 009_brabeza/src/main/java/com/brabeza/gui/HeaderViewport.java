package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JViewport;

import com.brabeza.spv.ProjectTab;

/**
 * The viewport of a task grid's column headers, as high as the chart's date header beside it so
 * that the rows of grid and chart line up.
 */
public class HeaderViewport extends JViewport {

    final ProjectTab owner;

    public HeaderViewport(ProjectTab owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (null != owner.getRowHeader()) {
            size.height = Math.max(size.height, owner.getRowHeader().getPreferredSize().height);
        }
        return size;
    }
}
