package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 011 ribbon: on its tool bar ({@link ToolbarModel}) it switches between browse
 * and select mode; as the minimize button of the 011 ribbon's top panel: minimizes the window.
 */
public class ZoomInButtonListener implements ActionListener {

    final ToolbarModel toolbar;
    final MainPanel panel;

    public ZoomInButtonListener(ToolbarModel toolbar) {
        this.toolbar = toolbar;
        this.panel = null;
    }

    public ZoomInButtonListener(MainPanel panel) {
        this.toolbar = null;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel != null) {
            MainPanel.invokeMinimizeWindow(panel, e);
        } else {
            ToolbarModel.accessToolbarClick(toolbar, e);
        }
    }
}
