package com.brabeza.picker;

import javax.swing.JComboBox;

/**
 * The search field of the picker version's main window and the combo of the search types: the
 * preview version's {@link com.brabeza.preview.SearchBar} under the names the picker classes
 * call.
 */
public class SearchBar extends com.brabeza.preview.SearchBar {

    public final JComboBox<String> scopeCombo = optionCombo;
}
