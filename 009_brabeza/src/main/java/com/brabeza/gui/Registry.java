package com.brabeza.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.Account;

/**
 * The pane of the network diagram ({@link TreeView}): one box per task shown (its column the
 * task's distance from a task without predecessors, its row the task's place in that column),
 * lines from each task to its successors, a button above each summary task's box to expand or
 * collapse it, and the zoom of the diagram (five levels, 1/10 to full size).
 */
public class Registry extends JPanel {

    public static final int BOX_WIDTH = 220;
    public static final int BOX_HEIGHT = 74;
    public static final int ROW_SPACING = 50;
    public static final int COLUMN_SPACING = 130;
    public static final int XY_START = 80;
    public static final int AREA_WIDTH = BOX_WIDTH + COLUMN_SPACING;
    public static final int AREA_HEIGHT = BOX_HEIGHT + ROW_SPACING;

    /** The zoom factor the boxes draw at. */
    public static double scale = 1.0;

    private final TreeView view;
    private boolean dirty = true;
    private boolean built = false;
    private final ClipRegion links = new ClipRegion();

    /** The box of each task shown. */
    public final Map<Account, JComponent> nodeComponents = new HashMap<Account, JComponent>();
    private final Map<String, BaseOptionPanel> panels = new HashMap<String, BaseOptionPanel>();
    private final Map<BaseOptionPanel, NodeInfo> places = new HashMap<BaseOptionPanel, NodeInfo>();
    private final Map<String, NamedControl> buttons = new HashMap<String, NamedControl>();

    public Registry(TreeView view) {
        super(null);
        this.view = view;
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    /** Marks the boxes to be built again at the next refresh or paint. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Builds the boxes again when needed and sizes the pane for the zoom. */
    public void refresh() {
        if (dirty) {
            build();
        }
        setPanelSize();
        revalidate();
        repaint();
    }

    /** The boxes by name (the unique ID of their task). */
    static Map<String, BaseOptionPanel> getPanels(Registry registry) {
        return registry.panels;
    }

    /** A value in box units at the zoom of the diagram. */
    public int scaled(int value) {
        switch (view.getZoomLevel()) {
            case 0:
                return value / 10;
            case 1:
                return value / 4;
            case 2:
                return value / 2;
            case 3:
                return (value * 3) / 4;
            default:
                return value;
        }
    }

    private static double factorOf(int level) {
        switch (level) {
            case 0:
                return 0.10;
            case 1:
                return 0.25;
            case 2:
                return 0.50;
            case 3:
                return 0.75;
            default:
                return 1.0;
        }
    }

    /** Expands the summary task of the row when collapsed, else collapses it, and lays out the diagram again. */
    void toggleExpanded(Integer row) {
        Account task = view.getModel().getRecord(row.intValue());
        if (null == task) {
            return;
        }
        if (view.selection.contains(task)) {
            view.selection.remove(task);
        } else {
            view.selection.add(task);
        }
        dirty = true;
        view.refreshView();
    }

    private void build() {
        removeAll();
        nodeComponents.clear();
        panels.clear();
        places.clear();
        buttons.clear();
        dirty = false;
        if (null == SPVFrame.getDocument()) {
            return;
        }
        view.rebuild(built ? 1 : 0);
        built = true;
        Map visible = view.getVisibleNodes();
        if (null == visible) {
            return;
        }
        for (Iterator i = visible.values().iterator(); i.hasNext();) {
            NodeInfo node = (NodeInfo) i.next();
            ViewOptions options = optionsOf(node.account);
            BaseOptionPanel box = (BaseOptionPanel) options.createComponent();
            String name = String.valueOf(node.id);
            box.setName(name);
            add(box);
            nodeComponents.put(node.account, box);
            panels.put(name, box);
            places.put(box, node);
        }
        for (BaseOptionPanel box : panels.values()) {
            if (box instanceof ExpandedOptionPanel) {
                NamedControl button = new NamedControl(this, box.getName(),
                        view.selection.contains(box.item.getRecord()));
                add(button);
                buttons.put(box.getName(), button);
            }
        }
    }

    /** The texts and flags of a task's box. */
    private ViewOptions optionsOf(Account task) {
        ViewOptions options = new ViewOptions(view);
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        options.setRecord(task);
        options.setIndex(view.getModel().indexOfId(task.getId()));
        options.setWidth(task.getId());
        options.setLabel(task.getName());
        options.setKey(String.valueOf(task.get(0)));
        Object start = task.get(2);
        Object finish = task.get(3);
        options.setIcon(start instanceof Date ? format.format((Date) start) : "");
        options.setGroup(finish instanceof Date ? format.format((Date) finish) : "");
        String duration = task.getDurationText();
        options.setTooltip(null == duration ? "" : duration);
        options.setHint(task.getOutlineNumber());
        Object percent = task.get(5);
        options.setLevel(percent instanceof Number ? ((Number) percent).intValue() : 0);
        options.setEnabled(Boolean.TRUE.equals(task.get(189)));
        options.setCompact(Boolean.TRUE.equals(task.get(7)));
        options.setExclusive(!options.isCompact() && Boolean.TRUE.equals(task.get(11)));
        return options;
    }

    /** Sizes the pane for the columns and rows of the diagram at the zoom. */
    public void setPanelSize() {
        int width = (view.getMaxDepth() + 1) * AREA_WIDTH + XY_START / 2;
        int height = (view.getMaxRank() + 1) * AREA_HEIGHT + XY_START / 2;
        setPreferredSize(new Dimension(scaled(width), scaled(height)));
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        if (dirty) {
            build();
            setPanelSize();
            revalidate();
        }
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        scale = factorOf(view.getZoomLevel());
        for (BaseOptionPanel box : panels.values()) {
            NodeInfo node = places.get(box);
            int x = XY_START + node.depth * AREA_WIDTH;
            int y = XY_START + node.rank * AREA_HEIGHT;
            int offset = box instanceof CompactOptionPanel ? 18 : box instanceof ExpandedOptionPanel ? 20 : 0;
            box.setSize(scaled(box.getPanelWidth()), scaled(box.getPanelHeight()));
            box.setLocation(scaled(x - offset), scaled(y));
            NamedControl button = buttons.get(box.getName());
            if (null != button) {
                button.setSize(15, 15);
                button.setLocation(scaled(x - offset + 35), scaled(y) - 15);
            }
        }
        links.clear();
        links.applyColor(false, Color.BLUE);
        for (BaseOptionPanel box : panels.values()) {
            NodeInfo node = places.get(box);
            for (NodeInfo next : node.childNodes) {
                if (next.visible && nodeComponents.containsKey(next.account)) {
                    addLink(node, next);
                }
            }
        }
        Graphics2D lines = (Graphics2D) g2.create();
        lines.setStroke(new BasicStroke(1f));
        lines.scale(scale, scale);
        links.draw(lines);
        lines.dispose();
    }

    /** A line from the middle of a box's right side to the middle of its successor's left side, with an arrow head. */
    private void addLink(NodeInfo from, NodeInfo to) {
        int startX = XY_START + BOX_WIDTH + from.depth * AREA_WIDTH;
        int startY = XY_START + BOX_HEIGHT / 2 + from.rank * AREA_HEIGHT;
        int endX = XY_START + to.depth * AREA_WIDTH;
        int endY = XY_START + BOX_HEIGHT / 2 + to.rank * AREA_HEIGHT;
        int bendX = startX + COLUMN_SPACING / 2;
        if (endX <= startX) {
            bendX = startX + 10;
        }
        links.drawLine(false, startX, startY, bendX, startY);
        links.drawLine(false, bendX, startY, bendX, endY);
        links.drawLine(false, bendX, endY, endX, endY);
        links.fillPolygon(false, new int[] { endX, endX - 8, endX - 8 }, new int[] { endY, endY - 4, endY + 4 }, 3);
    }
}
