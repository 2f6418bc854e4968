package com.brabeza.desktop;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Record;

/**
 * The network diagram of the desktop window (view 10): a canvas of task boxes in a scroll pane;
 * the task detail panel scrolls it to the box of a task.
 */
public class NetworkView implements Pane {

    private final Canvas canvas = new Canvas();
    private final JScrollPane scrollPane = new JScrollPane(canvas);

    public Canvas getCanvas() {
        return canvas;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public JComponent getView() {
        return scrollPane;
    }

    @Override
    public int getSortOrder() {
        return 10;
    }

    /** The boxes of the diagram, by task, drawn at a scale. */
    public static class Canvas extends JPanel {

        public final Map<Record, NodeComponent> nodes = new HashMap<Record, NodeComponent>();
        private double zoom = 1.0;

        public Canvas() {
            super(null);
        }

        /** Places the box of the task. */
        public void addNode(Record record, NodeComponent node) {
            nodes.put(record, node);
            add(node);
        }

        /** The length in the diagram's scale. */
        public int scale(int length) {
            return (int) (length * zoom);
        }

        public void setZoom(double zoom) {
            this.zoom = zoom;
            revalidate();
            repaint();
        }
    }
}
