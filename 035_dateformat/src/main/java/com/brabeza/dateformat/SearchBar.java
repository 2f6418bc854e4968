package com.brabeza.dateformat;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The search of the window's tool bar: the text field and the scope (all, resources, tasks,
 * notes or dates, in the order of the main program's SearchManager).
 */
public class SearchBar {

    public final JTextField searchField;
    public final JComboBox searchMode;

    public SearchBar(JTextField searchField) {
        this.searchField = (null == searchField) ? new JTextField() : searchField;
        this.searchMode = new JComboBox(new String[] {"All", "Resources", "Tasks", "Notes", "Dates"});
    }
}
