package com.brabeza.desktop;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel of the desktop window that shows the current view.
 */
public class ContentPanel extends JPanel {

    public ContentPanel() {
        super(new BorderLayout());
    }

    /** Shows the view in place of the one shown. */
    public void show(Pane view) {
        removeAll();
        JComponent component = view.getView();
        if (null != component) {
            add(component, BorderLayout.CENTER);
        }
        AppState.currentView = view;
        revalidate();
        repaint();
    }
}
