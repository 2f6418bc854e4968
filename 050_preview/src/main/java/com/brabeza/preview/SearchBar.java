package com.brabeza.preview;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The search field of the preview version's main window and the combo of the search types, as
 * the main program's tool bar has them (SPVFrameMenu's fieldSearch and comboSearchTypes).
 */
public class SearchBar {

    public final JTextField searchField = new JTextField(20);
    public final JComboBox<String> optionCombo
            = new JComboBox<String>(new String[] {"All", "Resources", "Tasks", "Notes", "Dates"});
}
