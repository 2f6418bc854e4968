package com.brabeza.options;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The search field of the options version's main window and the combo of the search types: the
 * preview version's {@link com.brabeza.preview.SearchBar} under the names the options classes
 * call.
 */
public class SearchBar extends com.brabeza.preview.SearchBar {

    public final JTextField queryField = searchField;
    public final JComboBox<String> scopeBox = optionCombo;
}
