package com.brabeza.details;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of the details version that stands for a view of the window; its action shows that view.
 */
public class ViewPanel extends JPanel implements ViewProvider {

    private final int index;

    public ViewPanel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public JComponent getComponent() {
        return this;
    }

    /** Shows the view the panel stands for. */
    static void handleAction(ViewPanel panel) {
        Viewer.load(panel.getIndex(), null);
    }
}
