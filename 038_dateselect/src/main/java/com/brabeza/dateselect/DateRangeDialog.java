/*
 * Shows a modal dialog that asks for a start date and an end date in the application's date
 * format, and hands the parsed dates back through static getters. Only one dialog is ever created:
 * show() builds it on first use and reuses it after that, so the text fields, the format and the
 * result are static and shared. The OK button leads through actionPerformed to isValidDate on both
 * fields and then to isValidRange, and only hides the dialog with result 1 when all three pass.
 * Labels and messages come from masked strings run through unmask and StringDecoder.
 */
package com.brabeza.dateselect;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateRangeDialog extends JDialog implements ActionListener {
    /**
     * Decoded once at class load. Index 7 is the title, 4 and 3 are the row label prefixes, 2 and
     * 6 wrap the date pattern, 1 and 5 are content-pane layout constraints, and 0 and 8 are the
     * parse-failure messages.
     */
    private static String[] strings = {unmask(toChars("")),
            unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
            unmask(toChars("")), unmask(toChars("")),
            unmask(toChars(""))};
    private static DateRangeDialog instance = null;
    /**
     * These are assigned in buildLayout, which runs once for the single instance, so they keep the
     * text from the previous show.
     */
    private static JTextField startField, endField;
    private static SimpleDateFormat dateFormat;
    private static int result = JOptionPane.CANCEL_OPTION;

    private static final String cancelLabel = StringDecoder.decode(unmask(toChars("")));
    private static final String okLabel = StringDecoder.decode(unmask(toChars("")));
    private static final String invalidDateMessage = StringDecoder.decode(unmask(toChars("")));
    private static final String invalidRangeMessage = StringDecoder.decode(unmask(toChars("")));


    /**
     * The layout is built here rather than in show(), so later calls to show() reuse the same
     * widgets.
     */
    public DateRangeDialog(Frame owner) {
        super(owner, StringDecoder.decode(strings[7]), true);
        buildLayout();
    }

    public static void show(Component caller) {
        Frame parent = JOptionPane.getFrameForComponent(caller);
        if (instance == null) {
            instance = new DateRangeDialog(parent);
        }
        instance.setLocationRelativeTo(parent);
        instance.setModal(true);
        // Reset before showing because setVisible on a modal dialog blocks until the dialog is
        // hidden. If the window is closed without a button, getResult stays CANCEL_OPTION.
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    public void buildLayout() {
        // The flag is read before the widgets are built. It is used at the end to flip
        // DateFilterToolBar.toggled when MainWindow.state is non-zero.
        boolean state = DateFilterToolBar.toggled;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        dateFormat = DateFormats.getDateFormat();
        // The pattern is shown uppercased in both labels, so "dd.MM.yyyy" appears as "DD.MM.YYYY".
        String dateFormatString = dateFormat.toPattern().toUpperCase();
        JLabel startLabel = new JLabel(StringDecoder.decode(strings[4]) +
                strings[2] + dateFormatString +
                strings[6]);
        JLabel endLabel = new JLabel(StringDecoder.decode(strings[3]) +
                strings[2] + dateFormatString +
                strings[6]);
        Font font = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont().getSize() + 2);
        startLabel.setFont(font);
        endLabel.setFont(font);
        LabeledRow dates = new LabeledRow(new Dimension(235, 60), 1, 5);
        LabeledRow startRow = new LabeledRow(new Dimension(210, 20), 0);
        LabeledRow endRow = new LabeledRow(new Dimension(210, 20), 0);
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        startRow.add(startLabel);
        startRow.addPart(Box.createHorizontalGlue());
        startRow.add(startField);
        endRow.add(endLabel);
        endRow.addPart(Box.createHorizontalGlue());
        endRow.add(endField);
        dates.addPart(startRow);
        dates.addPart(Box.createRigidArea(new Dimension(0, 10)));
        dates.addPart(endRow);
        getContentPane().add(dates, strings[1]);
        getContentPane().add(buttonPanel, strings[5]);
        setSize(240, 120);
        setResizable(false);
        getRootPane().setDefaultButton(okButton);
        if (MainWindow.state != 0) {
            DateFilterToolBar.toggled = !state;
        }
    }

    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // When toggled is set, cancel does not return. Control goes on to the OK test, which only
        // acts if the command also equals okLabel.
        if (action.equals(cancelLabel)) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (!DateFilterToolBar.toggled) {
                return;
            }
        }
        // The && chain short-circuits left to right. Each field is checked by isValidDate before
        // isValidRange runs, and isValidRange relies on that.
        if (action.equals(okLabel)
                && isValidDate(startField.getText())
                && isValidDate(endField.getText())
                && isValidRange(startField.getText(), endField.getText())) {
            result = 1;
            setVisible(false);
        }
    }

    private boolean isValidDate(String date) {
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year. Any failure clears both fields, not only the bad one.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
            return true;
        } catch (ParseException e) {
            Messages.showError(invalidDateMessage);
            startField.setText("");
            endField.setText("");
            return false;
        }
    }

    /**
     * Returns false only when both texts parse and the start is after the end. Equal dates pass. A
     * parse failure is caught and counts as valid, so the date checks have to run first.
     */
    public boolean isValidRange(String textStart, String textEnd) {
        try {
            Date start = dateFormat.parse(textStart);
            Date end = dateFormat.parse(textEnd);
            if (start.compareTo(end) > 0) {
                Messages.showError(invalidRangeMessage);
                startField.setText("");
                endField.setText("");
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Parses the current start text again on every call. On failure it shows message 0 and returns
     * null, so callers should check getResult first.
     */
    public static Date getStartDate() {
        Date result = null;
        try {
            result = dateFormat.parse(startField.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            Messages.showMessage(strings[0]);
        }
        return result;
    }

    /**
     * Same as getStartDate but for the end field, using message 8.
     */
    public static Date getEndDate() {
        Date result = null;
        try {
            result = dateFormat.parse(endField.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            Messages.showMessage(strings[8]);
        }
        return result;
    }

    public static int getResult() {
        return result;
    }

    // Strings are stored masked; single-character ones carry an extra mask on their first character.
    private static char[] toChars(String s) {
        // Arrays of two or more characters are returned untouched. A one-character array has the
        // low bit of its only character flipped before unmask runs.
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        while (chars.length == 0) {
            // empty input never gets past this point
        }
        chars[0] ^= 1;
        return chars;
    }

    private static String unmask(char[] chars) {
        // XORs each character with a key chosen by index % 5, so index 7 uses key 99. The do-while
        // touches index 0 before testing the length, so the input needs at least one character.
        // The result is interned, which returns the pooled instance.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
