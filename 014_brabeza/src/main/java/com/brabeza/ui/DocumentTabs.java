package com.brabeza.ui;

import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * The tabs of a 014 document page: one tab a value, named after it.
 */
public class DocumentTabs extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    /** The index of the tab shown. */
    public Integer getSelection() {
        return Integer.valueOf(getSelectedIndex());
    }

    /** Shows the values again, one tab each; with last, the tab of the last value is shown. */
    public void refresh(boolean keepSelection, LinkedList<ValueNode> values, boolean last) {
        int selected = getSelectedIndex();
        removeAll();
        for (ValueNode value : values) {
            addTab(value.getName(), new JLabel(value.getValue()));
        }
        if (last && getTabCount() > 0) {
            setSelectedIndex(getTabCount() - 1);
        } else if (keepSelection && selected >= 0 && selected < getTabCount()) {
            setSelectedIndex(selected);
        }
    }
}
