package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

import com.brabeza.steelj.SearchResult;

/**
 * The list of a group of search results the 028 result view shows: one line per task or
 * resource found.
 */
public class ItemView extends JPanel {

    private static final long serialVersionUID = 1L;

    private ColumnGroup group;
    private final DefaultListModel<String> lines = new DefaultListModel<String>();

    public ItemView(ColumnGroup group) {
        super(new BorderLayout());
        add(new JList<String>(lines), BorderLayout.CENTER);
        setGroup(group);
    }

    /** Shows the results of the group. */
    public void setGroup(ColumnGroup group) {
        this.group = group;
        lines.clear();
        Vector items = (null == group) ? null : group.getItems();
        if (null == items) {
            return;
        }
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof SearchResult && null != ((SearchResult) item).getSearchable()) {
                lines.addElement(((SearchResult) item).getSearchable().getSearchableName());
            } else {
                lines.addElement(String.valueOf(item));
            }
        }
    }

    /** The results the view shows. */
    public Vector getItems() {
        return (null == group) ? null : group.getItems();
    }
}
