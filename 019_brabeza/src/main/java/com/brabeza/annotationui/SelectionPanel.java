package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import com.brabeza.Item;
import com.brabeza.Option;

/**
 * A list of the tasks of the open file, each with a button that selects it; with multiSelect more
 * than one can be selected.
 */
public class SelectionPanel extends JPanel {

    boolean multiSelect = false;
    private final SelectionModel model = new SelectionModel(this);
    private final Map<String, Component> cells = new HashMap<String, Component>();

    public SelectionPanel(boolean multiSelect) {
        this.multiSelect = multiSelect;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        rebuild();
    }

    static SelectionModel getModel(SelectionPanel panel) {
        return panel.model;
    }

    /** The name cells of the panel, by the unique ID of their option. */
    static Map<String, Component> getComponents(SelectionPanel panel) {
        return panel.cells;
    }

    /** Lays out one row (button and name) per task of the open file. */
    public void rebuild() {
        removeAll();
        cells.clear();
        for (Item item : MainWindow.getItems().getItems()) {
            Option option = (Option) item;
            String key = String.valueOf(option.getUniqueId());
            SelectionToggleButton button = new SelectionToggleButton(this, option);
            button.setName(key);
            ItemCell cell = new ItemCell(option.getName());
            cell.highlighted = option.equals(model.getCurrent());
            cells.put(key, cell);
            Box row = Box.createHorizontalBox();
            row.add(button);
            row.add(Box.createRigidArea(new Dimension(5, 0)));
            row.add(cell);
            row.setAlignmentX(Component.LEFT_ALIGNMENT);
            add(row);
        }
        revalidate();
        repaint();
    }
}
