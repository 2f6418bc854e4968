package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 011 ribbon: on its tool bar ({@link ToolbarModel}) it switches between browse
 * and select mode; as the maximize button of the 011 ribbon's top panel: maximizes the window or restores its size.
 */
public class ZoomOutButtonListener implements ActionListener {

    final ToolbarModel toolbar;
    final MainPanel panel;

    public ZoomOutButtonListener(ToolbarModel toolbar) {
        this.toolbar = toolbar;
        this.panel = null;
    }

    public ZoomOutButtonListener(MainPanel panel) {
        this.toolbar = null;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel != null) {
            MainPanel.invokeToggleMaximize(panel, e);
        } else {
            ToolbarModel.accessToolbarClick(toolbar, e);
        }
    }
}
