/*
 * Asks for a start and an end date in one modal dialog and hands them to callers through static
 * getters. `showDialog` builds the dialog once, resets `result` to 2 and blocks in
 * `setVisible(true)` until the dialog is hidden. `actionPerformed` sets `result` to 1 and hides
 * the dialog only when both fields parse strictly and the start is not after the end. Callers then
 * check `getResult` before reading `getStartDate` and `getEndDate`. The text fields, the date
 * format and `result` are static state shared by every showing of the single instance.
 */
package com.brabeza.gui;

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
     * One dialog is reused by every showDialog call. buildUi runs only in the constructor, so
     * typed text stays in the fields between showings unless a failed check clears it.
     */
    private static DateRangeDialog instance = null;
    /**
     * These are static so the static getters can read them after the dialog is hidden, which means
     * a dialog must have been built before any getter is called.
     */
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat dateFormat;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String invalidDateMessage;
    private static final String rangeErrorMessage;
    /**
     * 1 after an accepted OK; 2 after a cancel, a window close or a fresh showing.
     */
    private static int result;
    private static final String[] labels;

    static {
        // Table use: entry 0 is the title key; 6 and 3 are the start and end label keys; 2 and 4
        // wrap the pattern hint; 7 and 5 are the content pane placements; 8 and 1 are the getter
        // error texts.
        String[] strings = new String[9];
        strings[0] = decode(unmask(""));
        strings[1] = decode(unmask(""));
        strings[2] = decode(unmask(""));
        strings[3] = decode(unmask(""));
        strings[4] = decode(unmask(""));
        strings[5] = decode(unmask(""));
        strings[6] = decode(unmask(""));
        strings[7] = decode(unmask(""));
        strings[8] = decode(unmask(""));
        labels = strings;
        // These labels also serve as the action commands that actionPerformed compares against, so
        // the two looked-up texts must differ.
        cancelLabel = Messages.lookup(decode(unmask("")));
        okLabel = Messages.lookup(decode(unmask("")));
        invalidDateMessage = Messages.lookup(decode(unmask("")));
        rangeErrorMessage = Messages.lookup(decode(unmask("")));
        result = 2;
    }

    public DateRangeDialog(Frame frame) {
        super(frame, Messages.lookup(labels[0]), true);
        this.buildUi();
    }

    public static void showDialog(Component component) {
        Frame frame = JOptionPane.getFrameForComponent(component);
        // The frame is used only on first creation, so later calls keep the first owner.
        if (instance == null) {
            instance = new DateRangeDialog(frame);
        }

        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        // Reset before showing, so closing the window without a button still reports 2.
        result = 2;
        instance.setVisible(true);
    }

    public void buildUi() {
        boolean bypass = ViewerModel.bypass;
        JPanel buttonPanel = new JPanel();
        // Axis 2 is BoxLayout.LINE_AXIS; the glue added next pushes both buttons to the trailing
        // edge.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, 2));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton okButton = this.createButton(okLabel);
        JButton cancelButton = this.createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        dateFormat = DateFormats.createDateFormat();
        // The pattern is shown upper-cased as a format hint, so "dd/MM/yyyy" appears as
        // "DD/MM/YYYY".
        String s = dateFormat.toPattern().toUpperCase();
        JLabel startDateLabel = new JLabel(Messages.lookup(labels[6]) + labels[2] + s + labels[4]);
        JLabel endDateLabel = new JLabel(Messages.lookup(labels[3]) + labels[2] + s + labels[4]);

        Font font = new Font(startDateLabel.getFont().getName(), 0, startDateLabel.getFont().getSize() + 2);
        startDateLabel.setFont(font);
        endDateLabel.setFont(font);

        FormPanel mainPanel = new FormPanel(new Dimension(235, 60), 1, 5);
        FormPanel row1 = new FormPanel(new Dimension(210, 20), 0);
        FormPanel row2 = new FormPanel(new Dimension(210, 20), 0);
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        row1.add(startDateLabel);
        row1.addComponent(Box.createHorizontalGlue());
        row1.add(startField);
        row2.add(endDateLabel);
        row2.addComponent(Box.createHorizontalGlue());
        row2.add(endField);
        mainPanel.addComponent(row1);
        mainPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        mainPanel.addComponent(row2);
        this.getContentPane().add(mainPanel, labels[7]);
        this.getContentPane().add(buttonPanel, labels[5]);

        this.setSize(240, 140);
        this.setResizable(false);
        // Pressing Enter triggers the OK button.
        this.getRootPane().setDefaultButton(okButton);
        if (SPVFrame.pageSeparator) {
            ViewerModel.bypass = !bypass;
        }

    }

    private JButton createButton(String s) {
        JButton button = new JButton(s);
        button.setActionCommand(s);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String x = event.getActionCommand();
        if (x.equals(cancelLabel)) {
            result = 2;
            this.setVisible(false);
            if (!ViewerModel.bypass) {
                return;
            }
        }

        // The checks short-circuit from left to right, so an invalid start date shows one warning
        // and the end field is never parsed. On any failure the dialog stays open.
        if (x.equals(okLabel) && this.isValidDate(startField.getText()) && this.isValidDate(endField.getText()) && this.isRangeValid(startField.getText(), endField.getText())) {
            result = 1;
            this.setVisible(false);
        }

    }

    private boolean isValidDate(String s) {
        // Strict parsing rejects values such as month 13 instead of rolling them into the next
        // year.
        dateFormat.setLenient(false);

        try {
            dateFormat.parse(s);
            return true;
        } catch (ParseException e) {
            ErrorReporter.showWarning(invalidDateMessage);
            // Any failure clears both fields, not only the bad one.
            endField.setText("");
            startField.setText("");
            return false;
        }
    }

    /**
     * Equal dates pass because the test is <= 0; a start of the 5th with an end of the 3rd shows
     * the warning. A parse exception returns true, because both values have already been checked
     * by isValidDate.
     */
    public boolean isRangeValid(String s, String s1) {
        try {
            if (dateFormat.parse(s).compareTo(dateFormat.parse(s1)) <= 0) {
                return true;
            } else {
                ErrorReporter.showWarning(rangeErrorMessage);
                endField.setText("");
                startField.setText("");
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Re-parses the field text on each call; returns null and shows an error if the text no longer
     * parses.
     */
    public static Date getEndDate() {
        try {
            Date result = dateFormat.parse(endField.getText());
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
            ErrorReporter.showError(labels[8]);
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            Date result = dateFormat.parse(startField.getText());
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
            ErrorReporter.showError(labels[1]);
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    // First stage of the string unmasking: a single character is XORed with 0x77.
    private static char[] unmask(String s) {
        // Strings of two or more characters are returned unchanged; only a one-character string
        // gets the extra XOR.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x77;
        return chars;
    }

    // Second stage: XOR every character with a repeating five-value key.
    private static String decode(char[] chars) {
        // XOR is its own inverse, and the key cycles every five positions: position 7 gives 7 % 5
        // = 2, so key 67. The result is interned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
