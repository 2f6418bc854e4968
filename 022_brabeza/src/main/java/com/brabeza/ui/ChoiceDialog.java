/*
 * Shows a modal picker, owned by AppContext2.instance, for one column of an EntryTableModel. Its
 * combo box holds a blank entry, a special entry that unlocks a free-text field, and each distinct
 * non-null cell text of that column. display stores the model and column in static fields, builds
 * the single shared dialog on first use, fills the combo, and then blocks in setVisible until a
 * button or the close box hides it. Callers then read the static result (1 after a non-blank OK, 2
 * otherwise) and getSelected. All state is static, so only one picker can be in use at a time.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppContext2;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChoiceDialog extends JDialog implements ActionListener{

    private static final String[] TEXT = { decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };

    private static final String okCommand = Messages.getMessage(decode(toChars("")));

    /**
     * Single shared dialog. It is created lazily by display, isValidCode or getController, and its
     * constructor also recreates the static components below.
     */
    private static ChoiceDialog instance = null;

    private static final String cancelCommand = Messages.getMessage(decode(toChars("")));

    /**
     * Outcome of the last showing: 1 when OK was pressed with a non-blank value, and 2 for cancel,
     * blank input or closing the window. display resets it to 2 before each showing.
     */
    public static int result = 2;

    private static final String emptyItem = Messages.getMessage(decode(toChars("")));

    private static JPanel panel;
    private static JComboBox comboBox;
    private static JTextField textField;
    /**
     * Set by display just before populate reads it, together with column, which stays -1 until the
     * first display.
     */
    private static EntryTableModel dataSource = null;
    /**
     * Value chosen on the last OK. It is the combo text, or the text field contents when the
     * free-text entry was picked, and it is null until OK is first pressed.
     */
    private static String selected = null;
    private static DialogController controller = null;
    public static int column = -1;

    ChoiceDialog() {
        super(AppContext2.instance);
        boolean F = GlobalFlags.flag;
        setModal(true);
        setResizable(false);

        buildUi();

        getContentPane().add(panel, TEXT[5]);
        // pack sizes the dialog to the preferred size of its content. The setSize call below then
        // widens it by 25 pixels and keeps the packed height.
        pack();

        // Created only after the UI exists, so the controller receives a fully built dialog.
        controller = new DialogController(this);

        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // Closing hides rather than disposes, so later display calls reuse this instance and its
        // components. result stays at 2 in that case because no button handler ran.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(TEXT[4]
        ));
        if (AppContext2.pendingCount != 0) {
            GlobalFlags.flag = !F;
        }
    }

    public static void display(EntryTableModel ds, int column) {

        dataSource = ds;
        ChoiceDialog.column = column;

        Frame parent = JOptionPane
                .getFrameForComponent(AppContext2.instance);
        if (null == instance) {
            instance = new ChoiceDialog();
        }

        // Runs while the dialog is hidden and before setVisible attaches the combo listener, so
        // the item changes made while filling fire no selection handling.
        populate();
        instance.setLocationRelativeTo(parent);
        // Reset so that closing the window without pressing a button reads as cancel.
        result = 2;
        // The dialog is modal, so this call returns only after actionPerformed or the close box
        // hides it.
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            // The listener is attached only while the dialog is shown and is removed on hide,
            // which keeps populate's item changes out of actionPerformed.
            comboBox.addActionListener(this);
            // Each showing starts with the free-text field cleared and locked until the free-text
            // entry is chosen.
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");
            if (GlobalFlags.flag) {
                comboBox.removeActionListener(this);
            }
        } else {
            comboBox.removeActionListener(this);
        }
        super.setVisible(b);
    }

    private static void populate() {
        boolean F = GlobalFlags.flag;
        // The set only filters out duplicates; the combo keeps first-appearance order. Example:
        // cells "b", "a", "b", null give the items "", the free-text entry, "b", "a".
        TreeSet set = new TreeSet();
        comboBox.removeAllItems();
        // Blank first entry; pressing OK with it selected yields result 2.
        comboBox.addItem("");
        comboBox.addItem(emptyItem);
        int i = 0;
        while (i < dataSource.getRowTotal()) {
            Object oValue = dataSource.getCellText(i, column);
            if (null != oValue) {
                String svalue;
                // Dates are compared by their formatted text, so two distinct Date objects that
                // format the same share one entry.
                if (oValue instanceof Date) {
                    svalue = DateFormats2.formatDefault((Date) oValue);
                    if (F) {
                        svalue = oValue.toString();
                    }
                } else {
                    svalue = oValue.toString();
                }
                if (set.add(svalue)) {
                    comboBox.addItem(svalue);
                }
            }
            i++;
            if (F) {
                break;
            }
        }
    }

    private void enableInput() {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    private void disableInput() {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    /**
     * Called once from the constructor. It replaces the static combo, text field and panel, so the
     * static references point at the components of the newest instance.
     */
    private void buildUi() {
        selected = null;
        // Each button uses its localized label as its action command, which is how actionPerformed
        // tells OK and cancel apart.
        final JButton cancel = createButton(cancelCommand);
        final JButton button = createButton(okCommand);
        comboBox = new JComboBox();
        panel = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(Messages.getMessage(TEXT[0])
                + TEXT[1]);
        label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        comboBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        panel.add(label);
        panel.add(Box.createVerticalStrut(5));
        panel.add(comboBox);
        panel.add(Box.createVerticalStrut(5));
        panel.add(textField);
        panel.add(Box.createVerticalStrut(10));

        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.LINE_AXIS));
        panel2.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panel2.add(Box.createHorizontalGlue());
        panel2.add(button);
        panel2.add(Box.createRigidArea(new Dimension(10, 0)));
        panel2.add(cancel);
        Container pane = getContentPane();
        pane.add(panel, TEXT[2]);
        pane.add(panel2, TEXT[3]);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(button);
    }

    private JButton createButton(String command) {
        final JButton btn = new JButton(command);
        btn.setActionCommand(command);
        btn.addActionListener(this);
        return btn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean F = GlobalFlags.flag;
        String command = e.getActionCommand();
        // Combo changes only toggle the free-text field: it becomes editable when the free-text
        // entry is picked and is locked for any other item.
        if (e.getSource().equals(comboBox)) {
            if (comboBox.getSelectedItem().equals(emptyItem)) {
                enableInput();
                if (!F) {
                    return;
                }
            }
            disableInput();
            if (!F) {
                return;
            }
        }
        if (command.equals(cancelCommand)) {
            result = 2;
            if (!F) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(okCommand)) {
            // Example: choosing the free-text entry and typing "  x " stores "  x " and sets
            // result 1. Typing only spaces sets result 2, although selected still holds those
            // spaces.
            selected = (String) comboBox.getSelectedItem();
            if (emptyItem.equals(selected)) {
                selected = textField.getText();
            }
            if (selected == null || "".equals(selected.trim())) {
                result = 2;
                if (F) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        // Hiding ends the modal wait inside display.
        setVisible(false);
    }

    public static boolean isValidCode(int code) {
        if (instance == null) {
            instance = new ChoiceDialog();
        }
        // Makes sure the dialog exists, then accepts 1 or any code from 150 to 179 inclusive. &&
        // binds tighter than ||, so 150 and 179 pass while 149 and 180 fail.
        return code >= 150
                && code <= 179
                || code == 1;
    }

    public static String getSelected() {
        return selected;
    }

    public static DialogController getController() {
        // Builds the dialog first when needed, because the controller is created only in the
        // constructor.
        if (instance == null) {
            instance = new ChoiceDialog();
        }
        return controller;
    }

    public static boolean isEmptySelected() {
        // True when the free-text entry is the current combo item.
        return comboBox.getSelectedItem().equals(emptyItem);
    }

    // Deciphers an encoded string constant (first step, single-character strings only).
    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x45;
        }
        return cs;
    }

    // Deciphers an encoded string constant (second step).
    private static String decode(char[] cs) {
        // XORs each char with a key that cycles through five values by index, changing the array
        // in place; the resulting string is interned.
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 69;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
