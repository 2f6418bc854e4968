package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.CellMatcher;
import com.brabeza.steelj.SteelJTask;

/**
 * The network diagram page of the 026 version's main window (view 10): one shape per task of the
 * file, in the order of the file, {@link #COLUMNS} shapes to a row, on a canvas that can be
 * zoomed in five steps.
 */
public class GaugeModel implements Panel, Listener, GalleryItem {

    /** Shapes in a row of the diagram. */
    public static final int COLUMNS = 4;
    private static final int GAP = 40;

    private Canvas canvas;
    private JScrollPane scrollPane;

    public void init() {
        canvas = new Canvas();
        scrollPane = new JScrollPane(canvas);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public int getId() {
        return 10;
    }

    /** Builds one shape per task of the file. */
    @Override
    public void load(CellMatcher document) {
        canvas.removeAll();
        canvas.shapes.clear();
        SimpleDateFormat format = DateFormatter.getDateFormat();
        for (SteelJTask task : document.getAllNonBlankTasks()) {
            if (task instanceof Account) {
                HexGauge shape = new HexGauge(new TaskContext((Account) task, format), this);
                canvas.shapes.put((Account) task, shape);
                canvas.add(shape);
            }
        }
        canvas.layoutShapes();
    }

    @Override
    public int getLevel() {
        return canvas.level;
    }

    @Override
    public void setLevel(int level) {
        canvas.level = Math.max(0, Math.min(4, level));
        canvas.layoutShapes();
    }

    /** Zooms out (backward) or in by one step. */
    @Override
    public void navigate(boolean backward) {
        setLevel(canvas.level + (backward ? -1 : 1));
    }

    /** The diagram grows when zooming in and shrinks when zooming out. */
    @Override
    public void zoomPressed(boolean zoomIn) {
        navigate(!zoomIn);
    }

    /** The canvas the shapes are placed on, with the shape of each task. */
    public static class Canvas extends JPanel {

        public final Map<Account, BaseShape> shapes = new LinkedHashMap<Account, BaseShape>();
        private int level = 4;

        Canvas() {
            super(null);
            setBackground(Color.WHITE);
        }

        /** Scale levels 0 to 4 show the shapes at 1/10, 1/4, 1/2, 3/4 and full size. */
        public double getScaleFactor() {
            switch (level) {
                case 0:
                    return 0.1;
                case 1:
                    return 0.25;
                case 2:
                    return 0.5;
                case 3:
                    return 0.75;
                default:
                    return 1.0;
            }
        }

        public int scale(int value) {
            return (int) (value * getScaleFactor());
        }

        void layoutShapes() {
            int index = 0;
            int width = scale(HexGauge.width + GAP);
            int height = scale(HexGauge.height + GAP);
            for (BaseShape shape : shapes.values()) {
                int column = index % COLUMNS;
                int row = index / COLUMNS;
                shape.setBounds(scale(GAP) + column * width, scale(GAP) + row * height, scale(HexGauge.width),
                        scale(HexGauge.height));
                index++;
            }
            int rows = (shapes.size() + COLUMNS - 1) / COLUMNS;
            setPreferredSize(new Dimension(scale(GAP) + COLUMNS * width, scale(GAP) + rows * height));
            revalidate();
            repaint();
        }
    }

    /** What the shape of a task shows: its name, start, finish and percent complete. */
    private static class TaskContext implements ViewContext {

        private final Account task;
        private final SimpleDateFormat format;

        TaskContext(Account task, SimpleDateFormat format) {
            this.task = task;
            this.format = format;
        }

        @Override
        public String getLabel() {
            return task.getName();
        }

        @Override
        public String getPrimaryValue() {
            Object start = task.get(2);
            return (start instanceof Date) ? format.format((Date) start) : "";
        }

        @Override
        public String getSecondaryValue() {
            Object finish = task.get(3);
            return (finish instanceof Date) ? format.format((Date) finish) : "";
        }

        @Override
        public int getPercent() {
            Object percent = task.get(8);
            return (percent instanceof Number) ? ((Number) percent).intValue() : 0;
        }
    }
}
