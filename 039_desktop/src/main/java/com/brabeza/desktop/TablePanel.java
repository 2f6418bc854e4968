/*
 * Pane that shows one detail table inside a horizontal box. It reuses the current table when that
 * table is visible and was built for the request's source key; otherwise it builds a new one.
 * initBox must run before showTable, and before then getComponent returns null.
 */
package com.brabeza.desktop;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class TablePanel implements Pane {
    private Box box = null;
    private DetailTable table = null;
    JScrollPane scroll = null;

    public TablePanel() {
    }

    public void initBox() {
        this.box = Box.createHorizontalBox();
    }

    public int getOrder() {
        return 7;
    }

    public JComponent getComponent() {
        return this.box;
    }

    public void showTable(DataRequest request) {
        if (table == null || !table.isVisible() || !table.getSourceKey().equals(request.getKey())) {
            table = new DetailTable(request);
            if (DataRequest.flag) {
                table.update(request);
            }
        } else {
            table.update(request);
        }
        AppState.beginUpdate();
        // Every call replaces the box contents with a fresh scroll pane, even when the table
        // object is reused.
        this.box.removeAll();
        scroll = new JScrollPane(table);
        this.box.add(scroll);
        this.box.setVisible(true);
        AppState.endUpdate();
    }
}
