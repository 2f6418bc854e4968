package com.brabeza.annotationui;

import javax.swing.JTextField;

/**
 * The search field of a {@link SearchPanel}: the panel shows the tasks whose name holds its text.
 */
public class SearchField extends JTextField {

    final SearchPanel panel;

    SearchField(SearchPanel panel) {
        super(20);
        this.panel = panel;
    }

    /** Shows the panel's tasks again with the text of the field. */
    public void apply() {
        panel.getFilterModel().update();
    }
}
