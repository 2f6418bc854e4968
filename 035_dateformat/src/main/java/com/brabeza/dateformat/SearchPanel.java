package com.brabeza.dateformat;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.SPVStrings;

/**
 * The search bar of the {@link HelpWindow}: a text field and a button that finds the text in the
 * page shown.
 */
public class SearchPanel extends JPanel {

    final JTextField queryField = new JTextField(20);

    public SearchPanel() {
        super(new BorderLayout());
        SearchFieldAction action = new SearchFieldAction(this);
        queryField.addActionListener(action);
        JButton button = new JButton(action);
        button.setText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        add(queryField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }
}
