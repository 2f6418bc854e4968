/*
 * Shows a modal dialog where the user picks one value from a column of a DataSource, or types a
 * free-text value, and reports the choice through static fields. A single shared dialog is built
 * lazily. show stores the source and column, fills the combo box with the column's distinct
 * values, then blocks until OK or cancel hides the dialog. actionPerformed handles both combo
 * changes and the two buttons, setting result and selectedValue, which callers read afterwards.
 * Several branches also depend on Config.mode, which the constructor may increment.
 */
package com.brabeza.picker;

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
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class ValuePickerDialog extends JDialog implements ActionListener {

    /**
     * Single shared dialog, created on first use by show, isSpecialCode or getHandler and then
     * reused, because closing only hides it.
     */
    private static ValuePickerDialog instance = null;

    // which button closed the dialog: 1 for OK, 2 for cancel
    public static int result = 2; // cancel by default

    /**
     * Each entry is computed once at class load by passing a literal through toXoredChars and then
     * decodeString. Entries 0, 3 and 5 serve as content-pane constraints, 1 as a label suffix, and
     * 2 and 4 as message keys.
     */
    private static final String[] encodedStrings = {
            decodeString(toXoredChars("")),       // 0
            decodeString(toXoredChars("")),       // 1
            decodeString(toXoredChars("")),       // 2
            decodeString(toXoredChars("")),       // 3
            decodeString(toXoredChars("")),       // 4
            decodeString(toXoredChars("")),       // 5
    };

    // action button commands
    private final static String cancelCommand = Messages.getText(decodeString(toXoredChars("")));
    /**
     * Each button uses its string as both label and action command, so actionPerformed tells the
     * buttons apart by comparing the command with these two values.
     */
    private final static String okCommand = Messages.getText(decodeString(toXoredChars("")));

    // combo entry that enables the free text field
    private static final String customOption = Messages.getText(decodeString(toXoredChars("")));

    /**
     * These components are shared statics assigned in buildLayout, so static methods such as
     * populateValues and isCustomSelected need the instance to have been constructed first.
     */
    private static JPanel fieldPanel = null;
    private static JComboBox valueCombo = null;
    private static JTextField customField = null;

    private static DataSource dataSource = null;
    private static String selectedValue = null;

    private static ValueController handler = null;

    /**
     * Column index passed to dataSource.getValue for every row in populateValues.
     */
    public static int column = -1;

    ValuePickerDialog() {
        super(AppContext.mainFrame);

        // Config.mode is read at construction and written back below, incremented by one, when
        // AppContext.modeFlag is non-zero.
        int flowControlMarker = Config.mode;

        setModal(true);
        setResizable(false);

        buildLayout();
        // buildLayout has already added fieldPanel, and adding it again with another constraint
        // replaces its earlier placement.
        getContentPane().add(fieldPanel, encodedStrings[5]);

        pack();

        handler = new ValueController(this);
        // pack sizes the dialog to its contents first, then the width is widened by 25 pixels
        // while the packed height is kept.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing keeps the singleton and its components usable for the next
        // show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(Messages.getText(encodedStrings[4]));

        if (AppContext.modeFlag != 0) {
            flowControlMarker = flowControlMarker + 1;
            Config.mode = flowControlMarker;
        }

    }

    public static void show(DataSource data, int col) {

        // Source and column must be stored before populateValues, which reads both statics.
        dataSource = data;
        column = col;

        Frame frame = JOptionPane.getFrameForComponent(AppContext.mainFrame);

        if (null == instance) {
            instance = new ValuePickerDialog();
        }

        populateValues();

        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call returns only after OK or cancel hides it; result and
        // selectedValue are set by then.
        instance.setVisible(true);

    }

    @Override
    public void setVisible(boolean shown) {

        if (shown) {
            // The combo listener is attached only while the dialog is visible. populateValues runs
            // while it is hidden, so its removeAllItems and addItem calls do not reach
            // actionPerformed.
            valueCombo.addActionListener(this);
            customField.setEditable(false);
            customField.setEnabled(false);
            customField.setText("");
            if (Config.mode != 0) valueCombo.removeActionListener(this);
        } else {
            valueCombo.removeActionListener(this);
        }

        super.setVisible(shown);
    }

    private static void populateValues() {

        int flowControlMarker = Config.mode;

        TreeSet uniqueValues = new TreeSet();

        // Indices 0 and 1 are always the empty entry and the free-text entry. Column values follow
        // in first-seen order; the TreeSet only filters duplicates and does not sort the combo.
        // For example, rows "b", "a", "b", null give "", custom, "b", "a".
        valueCombo.removeAllItems();
        valueCombo.addItem(""); // first option - empty string
        valueCombo.addItem(customOption); // second option - free text input

        for (int i = 0; i < dataSource.count(); i++) {
            Object val = dataSource.getValue(i, column);
            if (null != val) {
                String str;
                if (val instanceof Date) {
                    // Dates are shown through DateFormats, so two dates that format to the same
                    // text collapse into one entry.
                    str = DateFormats.format((Date) val);
                    if (flowControlMarker != 0) str = val.toString();
                } else {
                    str = val.toString();
                }
                if (uniqueValues.add(str)) {
                    valueCombo.addItem(str);
                }
            }
            // With a non-zero Config.mode the loop stops after the first row.
            if (flowControlMarker != 0) break;
        }

    }

    private void enableCustomInput() {
        customField.setEditable(true);
        customField.setEnabled(true);
    }

    private void disableCustomInput() {
        customField.setEditable(false);
        customField.setEnabled(false);
    }

    private void buildLayout() {
        // selectedValue is cleared only here, at construction. A later cancel keeps the previous
        // value, so callers should check result first.
        selectedValue = null;

        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        valueCombo = new JComboBox();
        fieldPanel = new JPanel();

        customField = new JTextField();
        customField.setEditable(false);
        customField.setEnabled(false);

        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(Messages.getText(encodedStrings[2]) + encodedStrings[1]);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        fieldPanel.add(label);
        fieldPanel.add(Box.createVerticalStrut(5));
        fieldPanel.add(valueCombo);
        fieldPanel.add(Box.createVerticalStrut(5));

        fieldPanel.add(customField);
        fieldPanel.add(Box.createVerticalStrut(10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // build layout using Box layout panels
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(fieldPanel, encodedStrings[3]);
        contentPane.add(buttonPanel, encodedStrings[0]);

        JRootPane jRootPane = getRootPane();
        // Pressing Enter fires OK as the default button.
        jRootPane.setDefaultButton(okButton);
    }

    private JButton createButton(String command) {
        JButton button = new JButton(command);
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent actionEvent) {

        int flowControlMarker = Config.mode;

        String command = actionEvent.getActionCommand();

        // Combo events only toggle the free-text field. In mode 0 they return before the button
        // checks, because their command matches neither button.
        if (actionEvent.getSource().equals(valueCombo)) { // combo selection event generated
            if (valueCombo.getSelectedItem().equals(customOption)) {
                enableCustomInput();
                if (flowControlMarker == 0) return;
            }
            disableCustomInput();
            if (flowControlMarker == 0) return;
        }

        if (command.equals(cancelCommand)) {
            result = 2;
            if (flowControlMarker == 0) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(okCommand)) {
            selectedValue = (String) valueCombo.getSelectedItem();
            if (customOption.equals(selectedValue)) {
                selectedValue = customField.getText();
            }
            // A null, empty or whitespace-only choice counts as cancel (result 2) in mode 0. For
            // example, "  " trims to "" and gives 2, while " x " gives 1.
            if (null == selectedValue || "".equals(selectedValue.trim())) {
                result = 2;
                if (flowControlMarker != 0) result = 1;
            } else {
                result = 1;
            }
        }

        setVisible(false);
    }

    public static boolean isSpecialCode(int code) {
        if (null == instance) {
            instance = new ValuePickerDialog();
        }
        // && binds tighter than ||, so this is true for 150 through 179 inclusive or exactly 1.
        // For example, 150 and 1 give true, 180 gives false. The call also creates the dialog if
        // needed.
        return code >= 150 && code <= 179 || code == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * handler is assigned only in the constructor, so the instance is created first to avoid
     * returning null.
     */
    public static ValueController getHandler() {

        if (null == instance) {
            instance = new ValuePickerDialog();
        }

        return handler;
    }

    public static boolean isCustomSelected() {
        return valueCombo.getSelectedItem().equals(customOption);
    }

    private static char[] toXoredChars(String s) {
        char[] chars = s.toCharArray();
        // Only arrays shorter than two chars have their first char XORed with 0x55; longer ones
        // are returned unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x55;
        }
        return chars;
    }

    /**
     * XORs each char with a key picked by its index mod 5 from five fixed values, so keys repeat
     * every five chars (index 7 uses the same key as index 2). Interning makes equal results share
     * one String.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
