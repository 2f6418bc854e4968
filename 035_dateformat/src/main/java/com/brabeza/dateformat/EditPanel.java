package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A panel of input fields whose values are taken over once a field holds a valid entry: its
 * commit listeners are told.
 */
public class EditPanel extends JPanel {

    private final Vector<ActionListener> commitListeners = new Vector<ActionListener>();

    /** Tells the panel's commit listeners that its values are to be taken over. */
    public static void commit(EditPanel panel) {
        ActionEvent event = new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "commit");
        for (ActionListener listener : new Vector<ActionListener>(panel.commitListeners)) {
            listener.actionPerformed(event);
        }
    }
}
