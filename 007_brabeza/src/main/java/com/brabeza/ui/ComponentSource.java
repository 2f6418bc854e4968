package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.Item;

/**
 * The network diagram of the 007 main window (view 10): a box per task of the open file, linked
 * to its predecessors; it zooms in ten steps.
 */
public class ComponentSource implements Displayable, Refreshable, GroupItem, Listener {

    private NetworkDiagram diagram;
    private JScrollPane scrollPane;
    private int level = 10;

    public ComponentSource() {
    }

    public void initialize() {
        diagram = new NetworkDiagram(this);
        scrollPane = new JScrollPane(diagram);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
    }

    /** Builds the diagram (the 017 main frame's name of {@link #initialize()}). */
    public void build() {
        initialize();
    }

    /** Shows the tasks of the project the 017 main frame has opened. */
    @Override
    public void load(com.brabeza.CriteriaHelper document) {
        refresh(new Data(document.getFile()));
    }

    public NetworkDiagram getDiagram() {
        return diagram;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public void refresh(Data data) {
        List<Item> items = new ArrayList<>();
        for (Object task : data.getTaskList()) {
            if (task instanceof Item) {
                items.add((Item) task);
            }
        }
        diagram.setItems(items);
    }

    /** The zoom, 1 (10 %) to 10 (100 %). */
    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = Math.max(1, Math.min(10, level));
        diagram.setZoom(this.level / 10.0);
    }

    @Override
    public void navigate(boolean back) {
        setLevel(back ? level - 1 : level + 1);
    }
}
