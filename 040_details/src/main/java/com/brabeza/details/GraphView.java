package com.brabeza.details;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;

/**
 * The network view of the details version (view 10): a pane of task boxes ({@link ViewNode}) by
 * their task, drawn at a zoom, in a scroll pane. The pane is its own drawing canvas.
 */
public class GraphView extends JPanel implements ViewProvider {

    /** The box of each task shown. */
    public final HashMap<Account, ViewNode> nodes = new HashMap<Account, ViewNode>();

    private final JScrollPane scroll;
    private double zoom = 1.0;

    public GraphView() {
        super(null);
        scroll = new JScrollPane(this);
    }

    /** The pane the boxes are drawn on. */
    public GraphView getCanvas() {
        return this;
    }

    public JScrollPane getScroll() {
        return scroll;
    }

    /** The size at the zoom of the view. */
    public int scale(int size) {
        return (int) (size * zoom);
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        revalidate();
        repaint();
    }

    public int getIndex() {
        return 10;
    }

    public JComponent getComponent() {
        return scroll;
    }
}
