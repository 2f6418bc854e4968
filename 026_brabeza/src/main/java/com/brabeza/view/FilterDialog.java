/*
 * A modal dialog, held as one lazily created instance, that lets the user pick a filter value for
 * a single column of a ReportTableModel. show stores the model and column in static fields and
 * fills the combo before opening the dialog. The combo holds a blank entry, a "none" entry and
 * each distinct cell value of the column in first-seen row order. Choosing the "none" entry
 * enables a text field for a typed value. Because the dialog is modal, setVisible(true) blocks
 * until it hides, after which callers read result, getSelectedValue and isNoneSelected.
 */
package com.brabeza.view;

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

public class FilterDialog extends JDialog implements ActionListener {
    /**
     * Created by the first call to show, isSpecialColumn or getHandler; the constructor builds the
     * static widgets, so combo and textField stay null until then.
     */
    private static FilterDialog instance = null;
    /**
     * Reset to CANCEL_OPTION by every show and set to 1 by a confirmed OK.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Localized button texts, also used as the buttons' action commands, which actionPerformed
     * compares against.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    /**
     * Combo entry that switches input over to the text field.
     */
    private static final String noneLabel;

    private static JPanel panel = null;
    private static JComboBox combo = null;
    private static JTextField textField = null;
    private static ReportTableModel model = null;
    private static String selectedValue = null;
    private static DialogHandler handler = null;
    /**
     * Column read by populateCombo; it is -1 until show is called.
     */
    public static int columnIndex = -1;

    /**
     * Index 0 is the title key, 3 and 4 build the label text, and 1, 2 and 5 are passed as layout
     * constraints to the content pane.
     */
    private static final String[] strings;

    static {
        String[] s = new String[6];
        s[0] = xorToString(toXorChars(""));
        s[1] = xorToString(toXorChars(""));
        s[2] = xorToString(toXorChars(""));
        s[3] = xorToString(toXorChars(""));
        s[4] = xorToString(toXorChars(""));
        s[5] = xorToString(toXorChars(""));
        strings = s;
        cancelCommand = Localizer.getString(xorToString(toXorChars("")));
        okCommand = Localizer.getString(xorToString(toXorChars("")));
        noneLabel = Localizer.getString(xorToString(toXorChars("")));
    }

    /**
     * buildLayout has already added panel with strings[2]; adding it again here places it under
     * strings[1]. The handler is created after pack. When AppConfig.showingDialog is set, the
     * global AppFlags.enabled is inverted, which changes the branches taken by every method here
     * that reads it.
     */
    FilterDialog() {
        super(AppConfig.instance);
        boolean originalFlag = AppFlags.enabled;
        setModal(true);
        setResizable(false);

        buildLayout();

        Container contentPane = getContentPane();
        contentPane.add(panel, strings[1]);

        pack();

        handler = new DialogHandler(this);

        // widen the packed dialog by 25 pixels
        setSize((int)getSize().getWidth()+25,(int)getSize().getHeight());

        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Localizer.getString(strings[0]));

        if (AppConfig.showingDialog) {
            AppFlags.enabled = !originalFlag;
        }
    }

    /**
     * The model and column must be stored before populateCombo reads them, and the instance must
     * exist first because combo is created in buildLayout.
     */
    public static void show(ReportTableModel pModel, int pColumnIndex) {
        model = pModel;
        columnIndex = pColumnIndex;
        Frame frame = JOptionPane.getFrameForComponent(AppConfig.instance);
        if (null == instance) {
            instance = new FilterDialog();
        }
        populateCombo();
        instance.setLocationRelativeTo(frame);
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean pVisible) {
        // The listener is attached only while the dialog is shown, so the item changes made by
        // populateCombo before opening do not reach actionPerformed. The text field is reset to
        // empty and disabled on every opening.
        if (pVisible) {
            combo.addActionListener(this);
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");
            if (AppFlags.enabled) {
                combo.removeActionListener(this);
            }

        } else {
            combo.removeActionListener(this);
        }
        super.setVisible(pVisible);
    }

    /**
     * The TreeSet only filters out duplicates; items still enter the combo in row order. Dates are
     * formatted first, so two rows holding the same date produce one entry. Null cells are
     * skipped, and while AppFlags.enabled is set only the first row is read.
     */
    private static void populateCombo() {
        boolean originalFlag = AppFlags.enabled;
        TreeSet<String> values = new TreeSet<String>();
        combo.removeAllItems();
        combo.addItem("");
        combo.addItem(noneLabel);
        for (int i = 0; i < model.size(); i++) {
            Object value = model.getCellValue(i, columnIndex);
            if (null != value) {
                String key = null;
                if (value instanceof Date) {
                    Date date = (Date) value;
                    key = DateFormatter.formatWithDefault(date);
                    if (originalFlag) {
                        key = value.toString();
                    }

                } else {
                    key = value.toString();
                }
                if (values.add(key)) {
                    combo.addItem(key);
                }
            }
            if (originalFlag) {
                break;
            }
        }
    }

    private void enableTextField() {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    private void disableTextField() {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    /**
     * All widgets are stored in static fields, so the one instance and the static accessors share
     * them.
     */
    private void buildLayout() {
        selectedValue = null;
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        combo = new JComboBox();

        panel = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel label = new JLabel(Localizer.getString(strings[4]) + strings[3]);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(label);
        panel.add(Box.createVerticalStrut(5));
        panel.add(combo);
        panel.add(Box.createVerticalStrut(5));
        panel.add(textField);
        panel.add(Box.createVerticalStrut(10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(panel, strings[2]);
        contentPane.add(buttonPanel, strings[5]);

        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
    }


    private JButton createButton(String text) {
        JButton button = new JButton(text);
        // The action command equals the button text, which lets actionPerformed tell the buttons
        // apart without keeping references to them.
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Combo events only toggle the text field and return without hiding the dialog. Cancel
        // sets CANCEL_OPTION. OK reads the choice, and every non-combo event ends by hiding the
        // dialog, which lets show's caller continue.
        boolean originalFlag = AppFlags.enabled;
        String command = e.getActionCommand();

        // Check for combo changes
        if (e.getSource().equals(combo)) {
            //Process the combo ----- //
            if (combo.getSelectedItem().equals(noneLabel)) {
                enableTextField();
                if (!originalFlag) {
                    return;
                }
            }
            disableTextField();
            if (!originalFlag) {
                return;
            }
        }

        if (command.equals(cancelCommand)) {
            result = JOptionPane.CANCEL_OPTION;
            if (!originalFlag) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(okCommand)) {
            // For example, choosing "none" and typing only spaces trims to empty and gives
            // CANCEL_OPTION, and so does the blank first entry, unless AppFlags.enabled is set.
            selectedValue = (String)combo.getSelectedItem();
            if (noneLabel.equals(selectedValue)) {
                selectedValue = textField.getText();
            }
            if (selectedValue == null || "".equals(selectedValue.trim())) {
                result = JOptionPane.CANCEL_OPTION;
                if (originalFlag) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        setVisible(false);
    }

    /**
     * Returns true for 1 and for 150 to 179 inclusive; for example, 165 gives true and 180 gives
     * false. As a side effect it builds the dialog if needed.
     */
    public static boolean isSpecialColumn(int pColumnIndex) {
        if (null == instance) {
            instance = new FilterDialog();
        }
        return ((pColumnIndex >= 150 && pColumnIndex <= 179) || pColumnIndex == 1);
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * handler is created in the constructor, so the instance is built first to make sure it
     * exists.
     */
    public static DialogHandler getHandler() {
        if (null == instance) {
            instance = new FilterDialog();
        }
        return handler;
    }

    /**
     * Reads the static combo, so the dialog must have been built already.
     */
    public static boolean isNoneSelected() {
        return combo.getSelectedItem().equals(noneLabel);
    }

    // first step of decoding the obfuscated string constants
    private static char[] toXorChars(String str) {
        char[] buf = str.toCharArray();
        switch (null != buf && buf.length >= 2 ? 1 : 0) {
            case 0:
                try {
                    buf[0] = (char)(buf[0] ^ 107);
                } catch (IndexOutOfBoundsException e) {
                    // nop
                }
        }
        return buf;
    }

    /**
     * XORs in place with a key that repeats every five positions, then interns the result.
     */
    private static String xorToString(char[] buf) {
        for (int i = 0; i < buf.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key =  70;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 107;
            }
            buf[i] = (char)(buf[i] ^ key);
        }
        return new String(buf).intern();
    }
}
