package com.brabeza.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import com.brabeza.spv.SPVStrings;

/**
 * The comments of a task update in the 001 version's task detail pane ({@link TransactionPanel}):
 * one small window for the program, whose OK button keeps the text it holds and whose Cancel
 * button drops it (the program's comments dialog of its update task dialog).
 */
class StatusBar {

    private static StatusBar instance;
    private static String value = "";

    private final JDialog popup;
    private final JTextArea inputField = new JTextArea(6, 40);

    private StatusBar() {
        popup = new JDialog(SPVFrame.instance, true);
        inputField.setLineWrap(true);
        inputField.setWrapStyleWord(true);
        JButton ok = new JButton(SPVStrings.getString("OK_BUTTON"));
        ok.addActionListener(new OkButtonListener(this));
        JButton cancel = new JButton(SPVStrings.getString("CANCEL_BUTTON"));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup.setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        popup.getContentPane().add(new JScrollPane(inputField), BorderLayout.CENTER);
        popup.getContentPane().add(buttons, BorderLayout.SOUTH);
        popup.pack();
        popup.setLocationRelativeTo(SPVFrame.instance);
    }

    /** The window, made on first use. */
    static JDialog getPopup() {
        if (null == instance) {
            instance = new StatusBar();
        }
        return instance.popup;
    }

    static JTextComponent getInputField() {
        getPopup();
        return instance.inputField;
    }

    /** Shows the window with the comments kept. */
    static void showPopup() {
        getInputField().setText(value);
        getPopup().setVisible(true);
    }

    static String getValue() {
        return value;
    }

    static void setValue(String text) {
        value = null == text ? "" : text;
    }

    /** The comments kept (same as {@link #getValue()}). */
    static String getText() {
        return value;
    }

    static void setText(String text) {
        setValue(text);
    }
}
