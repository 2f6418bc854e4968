/*
 * Modal dialog that asks for a start and an end date in a short date format and records whether
 * the user confirmed. show creates one instance lazily and reuses it. The text fields, the format
 * and the result are static, so getStartDate, getEndDate and getResult read whatever the last
 * shown dialog left. Callers call show or showDialog, which block until the dialog hides, then
 * check getResult for 1 before reading the dates. An OK click passes only after isValidDate and
 * isValidRange; a failed check warns, clears both fields and leaves the dialog open.
 */
package com.brabeza.ui;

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
     * Texts are decoded once at class load. They are used by index below, so reordering the
     * entries changes which text appears where.
     */
    private static final String[] encodedStrings = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
    };
    /**
     * buildUi assigns the static fields, so the instance built last owns the fields that the
     * static getters read.
     */
    private static DateRangeDialog instance = null;
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat dateFormat;
    /**
     * The localized labels double as action commands, so actionPerformed tells the buttons apart
     * by comparing the command with these strings.
     */
    private static final String cancelLabel = Messages.localize(xorToString(toXorChars("")));
    private static final String okLabel = Messages.localize(xorToString(toXorChars("")));
    private static final String invalidFormatMessage = Messages.localize(xorToString(toXorChars("")));
    private static final String invalidRangeMessage = Messages.localize(xorToString(toXorChars("")));
    // 1 = confirmed, 2 = cancelled
    private static int result = 2;

    /**
     * The constructor builds the whole UI, so a reused instance keeps its fields and their text
     * between showings.
     */
    public DateRangeDialog(Frame frame) {
        super(frame, Messages.localize(encodedStrings[8]), true);
        buildUi();
    }

    /**
     * Sets result back to 2 before showing, so closing the window without pressing a button
     * reports cancelled. Because the dialog is modal, setVisible(true) blocks until
     * actionPerformed hides it. The dialog is re-centred on the parent's frame on every call.
     */
    public static void show(Component parent) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        result = 2;
        instance.setVisible(true);
    }

    public void buildUi() {
        //create controls
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonsPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);

        //create label
        dateFormat = DateFormats.createShortFormat();
        // The pattern is shown upper-cased in each label as a format hint; for example "M/d/yy"
        // appears as "M/D/YY".
        String formatSuffix = dateFormat.toPattern().toUpperCase();
        JLabel startDateLabel = new JLabel(Messages.localize(encodedStrings[5]) + encodedStrings[1] + formatSuffix + encodedStrings[2]);
        JLabel endDateLabel = new JLabel(Messages.localize(encodedStrings[4]) + encodedStrings[1] + formatSuffix + encodedStrings[2]);
        // Both labels use the default label font in plain style, two points larger.
        Font font = new Font(startDateLabel.getFont().getName(), Font.PLAIN, startDateLabel.getFont().getSize() + 2);
        startDateLabel.setFont(font);
        endDateLabel.setFont(font);

        FixedSizePanel dataPanel = new FixedSizePanel(new Dimension(235, 60), 1, 5);
        FixedSizePanel startDateBox = new FixedSizePanel(new Dimension(210, 20), 0);
        FixedSizePanel endDateBox = new FixedSizePanel(new Dimension(210, 20), 0);
        // The fields are ten columns wide but capped at 60x18 pixels, so the glue before them
        // pushes each field to the right end of its row.
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        startDateBox.add(startDateLabel);
        startDateBox.addComponent(Box.createHorizontalGlue());
        startDateBox.add(startField);
        endDateBox.add(endDateLabel);
        endDateBox.addComponent(Box.createHorizontalGlue());
        endDateBox.add(endField);
        dataPanel.addComponent(startDateBox);
        dataPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        dataPanel.addComponent(endDateBox);
        this.getContentPane().add(dataPanel, encodedStrings[0]);
        this.getContentPane().add(buttonsPanel, encodedStrings[3]);
        //set dialog layout
        setSize(240, 120);
        setResizable(false);
        // Pressing Enter in either field triggers OK, which runs the same validation as a click.
        getRootPane().setDefaultButton(okButton);
        if (MainFrame.devMode) {
            int i = LogFilterToolBar.flag;
            LogFilterToolBar.flag = i + 1;
        }
    }

    /**
     * Each button's action command is its label, which is the key actionPerformed matches on.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // Cancel stores 2 and hides the dialog, which ends the blocking show call.
        if (command.equals(cancelLabel)) {
            result = 2;
            setVisible(false);
            if (LogFilterToolBar.flag == 0) {
                return;
            }
        }
        // The && chain stops at the first failed check. Each check clears both fields when it
        // fails, so at most one warning appears. The dialog stays open until a valid pair is
        // entered or Cancel is pressed.
        if (command.equals(okLabel) &&
                isValidDate(startField.getText()) &&
                isValidDate(endField.getText()) &&
                isValidRange(startField.getText(), endField.getText())) {
            result = 1;
            setVisible(false);
        }
    }

    /**
     * Turning off leniency makes a value such as month 13 fail instead of rolling into the next
     * year. It is set again on every call, so the shared format stays strict.
     */
    private boolean isValidDate(String date) {
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
            return true;
        } catch (ParseException e) {
            AppLog.showWarning(invalidFormatMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
    }

    /**
     * Returns false only when start is strictly later than end, so equal dates pass. A parse
     * failure here returns true, because actionPerformed runs isValidDate on both values first.
     */
    public boolean isValidRange(String start, String end) {
        try {
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            if (startDate.compareTo(endDate) > 0) {
                AppLog.showWarning(invalidRangeMessage);
                endField.setText("");
                startField.setText("");
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /** Shows the dialog (the 014 filter bar's name for {@link #show(Component)}). */
    public static void showDialog(Component parent) {
        show(parent);
    }

    /**
     * Parses the field text again on each call. When the text does not parse, for example when it
     * is empty, the stack trace and an error are logged and null is returned.
     */
    public static Date getEndDate() {
        try {
            return dateFormat.parse(endField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.error(encodedStrings[7]);
            return null;
        }
    }

    /**
     * Works like getEndDate but reads the start field and logs its own error text.
     */
    public static Date getStartDate() {
        try {
            return dateFormat.parse(startField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.error(encodedStrings[6]);
            return null;
        }
    }

    /**
     * Returns 1 after a validated OK and 2 after Cancel or when the window was closed.
     */
    public static int getResult() {
        return result;
    }

    // strings are stored xor-encoded; short ones get an extra mask on the first char
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    /**
     * XORs each character with a key picked by its index mod 5, cycling through 49, 34, 84, 13 and
     * 22, so index 5 reuses 49. The result is interned, so equal decoded texts share one instance.
     */
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
