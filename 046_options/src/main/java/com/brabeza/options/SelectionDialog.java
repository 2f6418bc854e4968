package com.brabeza.options;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * A dialog that asks the user to pick one of several entries in a combo box; picking one keeps
 * its index and closes the dialog.
 */
public class SelectionDialog extends JDialog {

    final JComboBox<String> selector;
    private int selectedIndex = -1;

    public SelectionDialog(Frame owner, String title, Vector<String> entries) {
        super(owner, title, true);
        selector = new JComboBox<String>(entries);
        selector.setSelectedIndex(-1);
        selector.addActionListener(new SelectionListener(this));
        getContentPane().add(selector);
        pack();
    }

    /** Keeps the index picked and closes the dialog. */
    static void select(SelectionDialog dialog, int index) {
        dialog.selectedIndex = index;
        dialog.setVisible(false);
    }

    /** The index picked, or -1 when none was. */
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
