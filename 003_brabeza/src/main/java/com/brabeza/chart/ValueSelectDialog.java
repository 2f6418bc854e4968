package com.brabeza.chart;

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
import javax.swing.WindowConstants;

/**
 * Modal dialog for picking a column value from a drop-down or entering free text.
 * The caller reads the outcome from {@link #result} and {@link #getSelectedValue()}.
 */
public class ValueSelectDialog extends JDialog implements ActionListener {
    /** Singleton instance, constructed lazily on first use. */
    private static ValueSelectDialog instance = null;

    /**
     * Result code published back to callers: 1 = OK pressed with a value,
     * 2 = cancelled or no value entered.
     */
    public static int result = 2;

    /** Localized Cancel / OK button labels. */
    private static final String cancelLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String okLabel = StringDecoder.decode(decodeString(decodeChars("")));

    /** Localized label shown for the "free-text entry" option in the drop-down. */
    private static final String emptyItemLabel = StringDecoder.decode(decodeString(decodeChars("")));

    /** Dialog content panel, combo box, and free-text input field. */
    private static JPanel panel = null;
    private static JComboBox comboBox = null;
    private static JTextField inputField = null;

    /** Record source set by show(). */
    private static RecordSource source = null;

    /** Value selected by the user; read by the caller after show() returns. */
    private static String selectedValue = null;

    /** Handler created together with the dialog. */
    private static DialogHandler handler = null;

    /** Column whose values are listed by the current show() call. */
    public static int column = -1;

    private static final String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    ValueSelectDialog() {
        super(SPVFrame.instance);
        int counter = AppSettings.counter;
        setModal(true);
        setResizable(false);
        buildUi();
        this.getContentPane().add(panel, strings[0]);
        pack();
        handler = new DialogHandler(this);
        this.setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.setTitle(StringDecoder.decode(strings[1]));
        if (SPVFrame.debugMode) {
            AppSettings.counter = ++counter;
        }
    }

    /**
     * Show a value-selection dialog listing the values of the given column.
     */
    public static void show(RecordSource source, int column) {
        ValueSelectDialog.source = source;
        ValueSelectDialog.column = column;
        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.instance);
        if (instance == null) {
            instance = new ValueSelectDialog();
        }
        populateComboBox();
        instance.setLocationRelativeTo(parent);
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            comboBox.addActionListener(this);
            inputField.setEditable(false);
            inputField.setEnabled(false);
            inputField.setText("");
            if (AppSettings.counter != 0) {
                comboBox.removeActionListener(this);
            }
        } else {
            comboBox.removeActionListener(this);
        }

        super.setVisible(visible);
    }

    /**
     * Populate the value combo box from the current record source.
     * Adds an empty item and the free-text item first, then all unique non-null column values.
     */
    private static void populateComboBox() {
        int counter = AppSettings.counter;
        TreeSet unique = new TreeSet();
        comboBox.removeAllItems();
        comboBox.addItem("");
        comboBox.addItem(emptyItemLabel);
        for (int i = 0; i < source.getRowCount(); i++) {
            Object value = source.getValueAt(i, column);
            if (null != value) {
                String text;
                if (value instanceof Date) {
                    text = DateFormats.format((Date) value);
                    if (counter != 0) {
                        text = value.toString();
                    }
                } else {
                    text = value.toString();
                }
                if (unique.add(text)) {
                    comboBox.addItem(text);
                }
            }
            if (counter != 0) break;
        }
    }

    private void enableInput() {
        inputField.setEditable(true);
        inputField.setEnabled(true);
    }

    private void disableInput() {
        inputField.setEditable(false);
        inputField.setEnabled(false);
    }

    private void buildUi() {
        selectedValue = null;
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        comboBox = new JComboBox();
        panel = new JPanel();
        inputField = new JTextField();
        inputField.setEditable(false);
        inputField.setEnabled(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(StringDecoder.decode(strings[5]) + strings[4]);
        label.setAlignmentX(0.0F);
        comboBox.setAlignmentX(0.0F);
        panel.add(label);
        panel.add(Box.createVerticalStrut(5));
        panel.add(comboBox);
        panel.add(Box.createVerticalStrut(5));
        panel.add(inputField);
        panel.add(Box.createVerticalStrut(10));
        JPanel buttonRow = new JPanel();
        buttonRow.setLayout(new BoxLayout(buttonRow, BoxLayout.LINE_AXIS));
        buttonRow.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonRow.add(Box.createHorizontalGlue());
        buttonRow.add(okButton);
        buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonRow.add(cancelButton);
        Container contentPane = this.getContentPane();
        contentPane.add(panel, strings[2]);
        contentPane.add(buttonRow, strings[3]);
        this.getRootPane().setDefaultButton(okButton);
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent evt) {
        int counter = AppSettings.counter;
        String command = evt.getActionCommand();

        if (evt.getSource().equals(comboBox)) {
            if (comboBox.getSelectedItem().equals(emptyItemLabel)) {
                enableInput();
                if (counter == 0) return;
            }
            disableInput();
            if (counter == 0) return;
        }

        if (command.equals(cancelLabel)) {
            result = 2;
            if (counter == 0) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(okLabel)) {
            selectedValue = (String) comboBox.getSelectedItem();

            if (emptyItemLabel.equals(selectedValue)) {
                selectedValue = inputField.getText();
            }

            if (selectedValue == null || "".equals(selectedValue.trim())) {
                result = 2;
                if (counter != 0) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }

        setVisible(false);
    }

    /** Ensures the dialog exists and returns true for codes 150 to 179 and for 1. */
    public static boolean isReservedCode(int code) {
        if (instance == null) {
            instance = new ValueSelectDialog();
        }
        return code >= 150 && code <= 179 || code == 1;
    }

    /** Return the value chosen by the user; for the free-text item this is the typed text. */
    public static String getSelectedValue() {
        return selectedValue;
    }

    /** Return the handler of this dialog, creating the dialog if needed. */
    public static DialogHandler getHandler() {
        if (instance == null) {
            instance = new ValueSelectDialog();
        }
        return handler;
    }

    /** Return true if the free-text item is selected. */
    public static boolean isEmptySelection() {
        return comboBox.getSelectedItem().equals(emptyItemLabel);
    }

    /** First stage of unmasking an embedded string: single characters get their only char flipped. */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x30;
        return chars;
    }

    /** Second stage of unmasking: every char is xored with a five-value rotating key. */
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
