package com.brabeza.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import com.brabeza.spv.SPVStrings;

/**
 * The dialog of the comments of a task update ({@link EntryPanel}): one dialog for the program,
 * whose OK button keeps the text and whose Cancel button drops it.
 */
class InputDialog2 {

    private static InputDialog2 instance;
    private static String value = "";

    private final JDialog dialog;
    private final JTextArea textField = new JTextArea(6, 40);

    private InputDialog2() {
        dialog = new JDialog(SPVFrame.instance, true);
        textField.setLineWrap(true);
        textField.setWrapStyleWord(true);
        JButton ok = new JButton(SPVStrings.getString("OK_BUTTON"));
        ok.addActionListener(new OkButtonListener(this));
        JButton cancel = new JButton(SPVStrings.getString("CANCEL_BUTTON"));
        cancel.addActionListener(new HideDialogListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(new JScrollPane(textField), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(SPVFrame.instance);
    }

    /** The dialog, made on first use. */
    static JDialog getInstance() {
        if (null == instance) {
            instance = new InputDialog2();
        }
        return instance.dialog;
    }

    static JDialog getDialog() {
        return getInstance();
    }

    static JTextComponent getTextField() {
        getInstance();
        return instance.textField;
    }

    /** Shows the dialog with the comments kept. */
    static void showDialog() {
        getTextField().setText(value);
        getInstance().setVisible(true);
    }

    static String getValue() {
        return value;
    }

    static void setValue(String text) {
        value = null == text ? "" : text;
    }

    /** The comments kept (same as {@link #getValue()}). */
    static String getEntry() {
        return value;
    }

    static void setEntry(String text) {
        setValue(text);
    }
}
