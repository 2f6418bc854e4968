package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search box of the datepicker window: the text to search for and what to search (all,
 * resources, tasks, notes, dates), as the main program's menu bar offers them.
 */
public class SearchPanel extends JPanel {

    public final JTextField searchField;
    public final JComboBox criterionCombo;

    public SearchPanel() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        Dimension size = new Dimension(150, 18);
        searchField = new JTextField();
        searchField.setPreferredSize(size);
        searchField.setMaximumSize(size);
        criterionCombo = new JComboBox(new String[] {"All", "Resources", "Tasks", "Notes", "Dates"});
        add(searchField);
        add(criterionCombo);
    }
}
