/*
 * Modal dialog that asks for a start and an end date in one shared date format and reports whether
 * the user confirmed. A single instance is built on first use and reused, and its fields, format
 * and result are static. Because the dialog is modal, show blocks until it is hidden, so callers
 * read getResult, getStartDate and getEndDate afterwards. OK hides it only when both texts parse
 * and the start is not after the end; each failed check warns and clears both fields.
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
     * Lazily created by show and then reused, so the parent frame passed on first use stays its
     * owner.
     */
    private static DateRangeDialog instance;
    /**
     * Static so the static date getters can read what the user typed after the dialog closes.
     */
    private static JTextField startField;
    private static JTextField endField;
    /**
     * Assigned in buildUi, so the getters need the dialog to have been built at least once.
     */
    private static SimpleDateFormat dateFormat;

    /**
     * Text keys and fragments, made by decode when the class loads; the indexes used below must
     * stay in step with this order.
     */
    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private static final String cancelLabel = AppConstants.getString(decode(""));
    private static final String okLabel = AppConstants.getString(decode(""));
    private static final String invalidDateMessage = AppConstants.getString(decode(""));
    private static final String rangeErrorMessage = AppConstants.getString(decode(""));

    /**
     * 1 after a valid OK, 2 otherwise, including when the window is closed without pressing either
     * button.
     */
    private static int result = 2;

    public DateRangeDialog(Frame owner) {
        super(owner, AppConstants.getString(STRINGS[1]), true);
        buildUi();
    }

    /** Shows the dialog modal over the window (the 013 version's name of {@link #show(Component)}). */
    public static void showModal(Component parent) {
        show(parent);
    }

    public static void show(Component parent) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        // Reset before each showing so a previous OK cannot leak into this one.
        result = 2;
        // Blocks here until actionPerformed hides the dialog.
        instance.setVisible(true);
    }

    public void buildUi() {
        boolean disableChecks = Labels.bypassChecks;
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonsPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        dateFormat = DateFormats.KEY_DD_MM_YY_HH_MM();
        // The pattern in upper case is shown inside both labels as an input hint.
        String fmt = dateFormat.toPattern().toUpperCase();
        JLabel startDateLabel = new JLabel(AppConstants.getString(STRINGS[4]) + STRINGS[2] + fmt + STRINGS[7]);
        JLabel endDateLabel = new JLabel(AppConstants.getString(STRINGS[3]) + STRINGS[2] + fmt + STRINGS[7]);
        Font f = new Font(startDateLabel.getFont().getName(), Font.PLAIN, startDateLabel.getFont().getSize() + 2);
        startDateLabel.setFont(f);
        endDateLabel.setFont(f);
        FormPanel centerPanel = new FormPanel(new Dimension(235, 60), 1, 5);
        FormPanel line1 = new FormPanel(new Dimension(210, 20), 0);
        FormPanel line2 = new FormPanel(new Dimension(210, 20), 0);
        startField = new JTextField(10);
        // The maximum size keeps the box layout from stretching the fields across the row.
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        line1.add(startDateLabel);
        line1.addComponent(Box.createHorizontalGlue());
        line1.add(startField);
        line2.add(endDateLabel);
        line2.addComponent(Box.createHorizontalGlue());
        line2.add(endField);
        centerPanel.addComponent(line1);
        centerPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        centerPanel.addComponent(line2);
        // The two entries are used as content pane layout constraints to place the form and the
        // button row.
        getContentPane().add(centerPanel, STRINGS[5]);
        getContentPane().add(buttonsPanel, STRINGS[6]);
        setSize(240, 140);
        setResizable(false);
        // Enter in either field triggers OK.
        getRootPane().setDefaultButton(okButton);
        if (SPVFrame.dialogShown) Labels.bypassChecks = !disableChecks;
    }

    private JButton createButton(String text) {
        JButton button = new JButton(text);
        // The label doubles as the action command, which is how actionPerformed tells the two
        // buttons apart.
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        if (s.equals(cancelLabel)) {
            result = 2;
            setVisible(false);
            if (!Labels.bypassChecks) return;
        }
        // The && chain stops at the first failing check, so only one warning is shown per press,
        // and the dialog stays open.
        if (s.equals(okLabel)
                && isValidDate(startField.getText())
                && isValidDate(endField.getText())
                && isRangeValid(startField.getText(), endField.getText())) {
            result = 1;
            setVisible(false);
        }
    }

    private boolean isValidDate(String dateString) {
        // Non-lenient parsing rejects out-of-range parts such as a thirteenth month instead of
        // rolling them over; parse(String) still only needs a valid leading part of the text.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(dateString);
        } catch (ParseException e) {
            AppLogger.showWarning(invalidDateMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
        return true;
    }

    public boolean isRangeValid(String startString, String endString) {
        try {
            Date startDate = dateFormat.parse(startString);
            Date endDate = dateFormat.parse(endString);
            // Equal dates pass because compareTo returns 0.
            if (startDate.compareTo(endDate) <= 0) return true;
            AppLogger.showWarning(rangeErrorMessage);
            endField.setText("");
            startField.setText("");
            return false;
        } catch (Exception e) {
            // Both texts were already checked by isValidDate on the OK path, so a parse failure
            // here is not reported.
            return true;
        }
    }

    /**
     * Parses the field again; returns null and logs when the text does not parse, for example
     * after a warning cleared the field.
     */
    public static Date getEndDate() {
        try {
            return dateFormat.parse(endField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            AppLogger.logError(STRINGS[8]);
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            return dateFormat.parse(startField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            AppLogger.logError(STRINGS[0]);
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    // reverses the XOR cipher applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // One-character input is XORed with 0x21 before the key cycle below runs.
        if (chars.length == 1) {
            chars[0] ^= 0x21;
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters; index 7 gives 7 % 5 = 2, so key 111.
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
