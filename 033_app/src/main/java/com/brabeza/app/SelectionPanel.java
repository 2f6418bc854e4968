package com.brabeza.app;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import com.brabeza.DateContext;
import com.brabeza.Row;

/**
 * Lists the rows of the open project, each with a button that chooses it for the timeline.
 */
public class SelectionPanel extends JPanel {

    /** Whether clicking a row also makes it the active row. */
    boolean linked = true;

    private final SelectionSettings settings;
    private final Map<String, Component> cells = new HashMap<String, Component>();

    public SelectionPanel(SelectionSettings settings) {
        super(new GridLayout(0, 2));
        this.settings = settings;
        settings.setView(this);
    }

    /** Fills the panel with the rows of the open project. */
    public void reload() {
        removeAll();
        cells.clear();
        DateContext document = MainWindow.getDateContext();
        if (null != document) {
            for (Row row : document.getRows()) {
                String name = String.valueOf(row.getId());
                SelectableIconButton button = new SelectableIconButton(this, row);
                button.setName(name);
                RowCell cell = new RowCell(row);
                cells.put(name, cell);
                add(button);
                add(cell);
            }
        }
        refresh();
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    static SelectionSettings getSettings(SelectionPanel panel) {
        return panel.settings;
    }

    /** The row cells, by the name of their buttons. */
    static Map<String, Component> getCells(SelectionPanel panel) {
        return panel.cells;
    }
}
