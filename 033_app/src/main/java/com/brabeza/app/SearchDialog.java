/*
 * A single modal dialog, created on first use, is refilled with the column's values on each call
 * to show. show blocks until OK or cancel hides it. The choice is then read through the static
 * result, getText and isContains. Callers should read these only after show returns, because the
 * next show resets them.
 */
package com.brabeza.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the value a grid column is searched for: one of the column's values, or a text of the
 * user's that the column must contain (as the main program's column filter dialog does).
 */
public class SearchDialog extends JDialog implements ActionListener {

    /** 1 after OK, 2 after cancel. */
    public static int result = 2;

    /**
     * Reused by every call to show, so its owner frame is the one given on the first call.
     */
    private static SearchDialog instance = null;
    private static final String cancelLabel = Messages.get("CANCEL_BUTTON");
    /**
     * actionPerformed tells OK from cancel by comparing the action command with this label.
     */
    private static final String okLabel = Messages.get("OK_BUTTON");
    private static final String customLabel = Messages.get("FILTER_BY_CUSTOM");

    private final JComboBox valueCombo = new JComboBox();
    private final JTextField textField = new JTextField();
    /**
     * Stays null unless OK was pressed.
     */
    private String text = null;

    private SearchDialog(Frame frame) {
        super(frame, Messages.get("FILTER_DIALOG"), true);
        JPanel fields = new JPanel();
        fields.setLayout(new BoxLayout(fields, BoxLayout.Y_AXIS));
        fields.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(Messages.get("FILTER_DISPLAY_ONLY") + ": ");
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        textField.setAlignmentX(Component.LEFT_ALIGNMENT);
        fields.add(label);
        fields.add(Box.createVerticalStrut(5));
        fields.add(valueCombo);
        fields.add(Box.createVerticalStrut(5));
        fields.add(textField);
        fields.add(Box.createVerticalStrut(10));

        JButton okButton = AppEnvironment.createButton(okLabel, this);
        JButton cancelButton = AppEnvironment.createButton(cancelLabel, this);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);

        Container content = getContentPane();
        content.add(fields, BorderLayout.PAGE_START);
        content.add(buttons, BorderLayout.PAGE_END);
        valueCombo.addActionListener(this);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /** Shows the dialog with the values of the column of the model. */
    public static void show(RecordTableModel model, int column) {
        // Swing gives back its shared root frame when MainWindow.frame is null.
        Frame frame = JOptionPane.getFrameForComponent(MainWindow.frame);
        if (null == instance) {
            instance = new SearchDialog(frame);
        }
        instance.fillValues(model, column);
        instance.setLocationRelativeTo(frame);
        // Modal, so this returns only after actionPerformed or closing the window hides the
        // dialog.
        instance.setVisible(true);
    }

    private void fillValues(RecordTableModel model, int column) {
        text = null;
        // Reset first, so closing the window without a button reads as cancel with a null text.
        result = 2;
        // Detached while refilling, so the events raised by removing and adding items do not
        // toggle the text field; it is attached again at the end.
        valueCombo.removeActionListener(this);
        valueCombo.removeAllItems();
        // A blank entry, then the custom entry, so the column values start at index 2; OK on the
        // blank gives "".
        valueCombo.addItem("");
        valueCombo.addItem(customLabel);
        // The TreeSet drops duplicates and sorts, e.g. "b", "a", "b" lists "a", "b". Dates become
        // text first, so they sort by that text, not by time.
        TreeSet<String> values = new TreeSet<String>();
        for (int row = 0; row < model.countRows(); row++) {
            Object value = model.getRowValue(row, column);
            if (null != value) {
                values.add((value instanceof Date) ? DateFormats.formatDefault((Date) value) : value.toString());
            }
        }
        for (String value : values) {
            valueCombo.addItem(value);
        }
        textField.setText("");
        // Enabled only once the custom entry is chosen.
        textField.setEnabled(false);
        valueCombo.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // A combo change only switches the text field on or off and leaves the dialog open.
        if (e.getSource() == valueCombo) {
            textField.setEnabled(isContains());
            return;
        }
        if (command.equals(okLabel)) {
            // With the custom entry chosen, the typed text is kept (possibly empty); otherwise the
            // combo value is kept.
            text = isContains() ? textField.getText() : (String) valueCombo.getSelectedItem();
            result = 1;
        } else {
            result = 2;
        }
        setVisible(false);
    }

    /** The value chosen or the text typed. */
    public static String getText() {
        return (null == instance) ? null : instance.text;
    }

    /** Whether the user typed a text the column must contain (else a value it must equal). */
    public static boolean isContains() {
        // False before the dialog is first shown.
        return null != instance && customLabel.equals(instance.valueCombo.getSelectedItem());
    }
}
