package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJTask;

/**
 * The network diagram view of the main window: one box per task, placed in columns by the length
 * of its chain of predecessors, with lines from each predecessor. The mode is the zoom level in
 * steps of a quarter (0 is 100 %). A click on a box in navigate mode shows the task's detail.
 */
public class NodeGraph implements TableSource, FileManager {

    private static final int BOX_WIDTH = 160;
    private static final int BOX_HEIGHT = 44;
    private static final int GAP = 30;

    private NodePanel panel = null;
    private JScrollPane scrollPane = null;
    private int mode = 0;

    public void init() {
        panel = new NodePanel();
        scrollPane = new JScrollPane(panel);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
    }

    /** Scrolls back to the start of the diagram. */
    public void reset() {
        scrollPane.getHorizontalScrollBar().setValue(0);
        scrollPane.getVerticalScrollBar().setValue(0);
        panel.refresh();
    }

    /** Sets the zoom: 0 is 100 %, each step a quarter less. */
    public void setMode(int mode) {
        this.mode = Math.max(0, Math.min(3, mode));
        panel.refresh();
    }

    public NodePanel getPanel() {
        return panel;
    }

    /** Sets the zoom step (the 028 version's name for {@link #setMode}). */
    public void setLevel(int level) {
        setMode(level);
    }

    /** The drawing surface (the 028 version's name for {@link #getPanel}). */
    public NodePanel getCanvas() {
        return panel;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public Component getFocusTarget() {
        return panel;
    }

    /** The diagram, as the printing code draws it. */
    public JComponent getGraphComponent() {
        return panel;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public JComponent getMainComponent() {
        return scrollPane;
    }

    @Override
    public void loadProject(Project project) {
        panel.load(project);
    }

    /** The predecessors of a task (column 9), or null. */
    private static com.brabeza.steelj.SteelJRelationList predecessors(SteelJTask task) {
        Object value = task.get(9);
        return value instanceof com.brabeza.steelj.SteelJRelationList ? (com.brabeza.steelj.SteelJRelationList) value : null;
    }

    private float scale() {
        return 1.0F - 0.25F * mode;
    }

    /** The drawing surface of the diagram. */
    public class NodePanel extends JPanel {

        private final Map<SteelJTask, Rectangle> boxes = new HashMap<SteelJTask, Rectangle>();
        private final List<SteelJTask> tasks = new LinkedList<SteelJTask>();
        private boolean active = true;

        NodePanel() {
            setBackground(Color.white);
            setFocusable(true);
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    SteelJTask task = taskAt(e);
                    if (null != task && task instanceof com.brabeza.Account && MainFrame.isToggleClick(e)) {
                        MainFrame.showView(5, new TextViewData((com.brabeza.Account) task, null));
                    }
                }
            });
        }

        void load(Project project) {
            tasks.clear();
            if (null != project && null != project.getFile()) {
                for (SteelJTask task : project.getFile().getAllNonBlankTasks()) {
                    tasks.add(task);
                }
            }
            refresh();
        }

        /** Removes the boxes; the next refresh lays them out again. */
        public void clear() {
            boxes.clear();
            repaint();
        }

        /** Lays the boxes out for the present tasks and zoom. */
        public void refresh() {
            boxes.clear();
            Map<SteelJTask, Integer> columns = new HashMap<SteelJTask, Integer>();
            Map<Integer, Integer> rowsInColumn = new HashMap<Integer, Integer>();
            float scale = scale();
            int width = 0;
            int height = 0;
            for (SteelJTask task : tasks) {
                int column = column(task, columns, 0);
                int row = rowsInColumn.containsKey(column) ? rowsInColumn.get(column) : 0;
                rowsInColumn.put(column, row + 1);
                Rectangle box = new Rectangle((int) (scale * (GAP + column * (BOX_WIDTH + GAP))),
                        (int) (scale * (GAP + row * (BOX_HEIGHT + GAP))), (int) (scale * BOX_WIDTH),
                        (int) (scale * BOX_HEIGHT));
                boxes.put(task, box);
                width = Math.max(width, box.x + box.width + GAP);
                height = Math.max(height, box.y + box.height + GAP);
            }
            setPreferredSize(new Dimension(width, height));
            revalidate();
            repaint();
        }

        /** The column of a task: one more than the column of its last predecessor. */
        private int column(SteelJTask task, Map<SteelJTask, Integer> columns, int depth) {
            Integer known = columns.get(task);
            if (null != known) {
                return known;
            }
            int column = 0;
            if (depth < tasks.size() && null != predecessors(task)) {
                for (Object relation : predecessors(task).getRelationList()) {
                    SteelJTask predecessor = ((com.brabeza.steelj.SteelJRelation) relation).getSteeljTask();
                    if (null != predecessor && tasks.contains(predecessor)) {
                        column = Math.max(column, column(predecessor, columns, depth + 1) + 1);
                    }
                }
            }
            columns.put(task, column);
            return column;
        }

        /** Lays the boxes out again (the 028 version's name for {@link #refresh}). */
        public void layoutItems() {
            refresh();
        }

        /** Marks the drawing as changed: it is drawn again. */
        public void setDirty(boolean dirty) {
            if (dirty) {
                repaint();
            }
        }

        /** Turns the clicks on the boxes on or off. */
        public void setActive(boolean active) {
            this.active = active;
        }

        private SteelJTask taskAt(MouseEvent e) {
            if (!active) {
                return null;
            }
            for (Map.Entry<SteelJTask, Rectangle> entry : boxes.entrySet()) {
                if (entry.getValue().contains(e.getPoint())) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.gray);
            for (Map.Entry<SteelJTask, Rectangle> entry : boxes.entrySet()) {
                SteelJTask task = entry.getKey();
                if (null == predecessors(task)) {
                    continue;
                }
                Rectangle to = entry.getValue();
                for (Object relation : predecessors(task).getRelationList()) {
                    Rectangle from = boxes.get(((com.brabeza.steelj.SteelJRelation) relation).getSteeljTask());
                    if (null != from) {
                        g2d.drawLine(from.x + from.width, from.y + from.height / 2, to.x, to.y + to.height / 2);
                    }
                }
            }
            FontMetrics metrics = g2d.getFontMetrics();
            for (Map.Entry<SteelJTask, Rectangle> entry : boxes.entrySet()) {
                Rectangle box = entry.getValue();
                SteelJTask task = entry.getKey();
                g2d.setColor(new Color(225, 235, 255));
                g2d.fill(box);
                g2d.setColor(Color.darkGray);
                g2d.draw(box);
                g2d.setColor(Color.black);
                String name = null == task.get(1) ? "" : task.get(1).toString();
                g2d.drawString(name, box.x + 4, box.y + metrics.getAscent() + 2);
                if (null != task.getStart()) {
                    g2d.drawString(DateFormats.formatDefault(task.getStart()), box.x + 4,
                            box.y + 2 * metrics.getHeight() + 2);
                }
            }
        }
    }
}
