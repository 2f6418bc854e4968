/*
 * Shows one shared modal dialog that asks for either a date or a number, and keeps the outcome in
 * static fields. show() creates the dialog on first use, records the input type and calls
 * buildContent. buildContent rebuilds the contents each time and blocks in setVisible(true) until
 * a button hides the dialog. actionPerformed sets result and text, plus parsedDate for dates, and
 * callers read them through getResult, getText and getDate. Because all state is static, one
 * request runs at a time and each call overwrites the previous outcome.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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

/**
 * A dialog for requesting a date or number
 * from the user.
 */

public class DateEntryDialog extends JDialog implements ActionListener {

    /**
     * Created lazily in show() and reused, so the same window reopens on later requests.
     */
    private static DateEntryDialog instance = null;
    private static InputType inputType = InputType.DATE;
    private static JTextField valueField;
    private static String text = "";
    private static SimpleDateFormat dateFormat;
    /**
     * Reset to null on every build and set only when OK is pressed for date input.
     */
    private static Date parsedDate = null;
    private static final String cancelText;
    private static final String okText;
    /**
     * Starts as CANCEL_OPTION on every build and becomes 1 only through OK.
     */
    private static int result;

    public DateEntryDialog(Frame parent) {
        super(parent, "", true);
    }

    /**
     * Returns only after the dialog closes, because the modal setVisible(true) in buildContent
     * blocks.
     */
    public static void show(Component parent, InputType type) {

        Frame mf = JOptionPane.getFrameForComponent(parent);

        // The owner frame is fixed at first creation; later parents only affect where the dialog
        // is placed.
        if (instance == null)
            instance = new DateEntryDialog(mf);

        inputType = type;
        instance.setLocationRelativeTo(mf);
        buildContent();
    }

    public static void buildContent() {
        // Clearing first stops widgets from an earlier request from piling up.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        //make button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());

        // Each button's label doubles as its action command, which actionPerformed compares
        // against okText and cancelText.
        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        //text entry panel
        valueField = new JTextField(10);
        valueField.setMaximumSize(new Dimension(60,18));
        parsedDate = null;
        // The cancel default means closing the window without a button counts as cancel.
        result = JOptionPane.CANCEL_OPTION;

        //create entry label
        JLabel label = new JLabel();

        //set title and label, and the field verifier if this is a number
        switch (inputType) {
            case DATE:

                //set title
                instance.setTitle(Localizer.getMessage(DateEntryDialog.strings[4]));

                //create date format
                dateFormat = DateFormats.createDateFormat();
                // The pattern is shown upper-cased as a hint; for example, dd/MM/yyyy appears as
                // DD/MM/YYYY.
                String dfStr = dateFormat.toPattern().toUpperCase();
                label.setText(Localizer.getMessage(DateEntryDialog.strings[7]) +
                        DateEntryDialog.strings[3] + dfStr +
                        DateEntryDialog.strings[0]);

                if (LabelStrings.flag == 0) {
                    break;
                }

            case NUMBER:

                //set title
                instance.setTitle(Localizer.getMessage(DateEntryDialog.strings[1]));

                //create input verifier
                valueField.setInputVerifier(new NumberVerifier());

                //get decimal separator
                String dec = "";
                NumberFormat nf = SPVFrame.getProject().getNumberFormat();
                if (nf != null) {

                    double one = 1.0;
                    String strOne = nf.format(one);
                    dec = strOne.substring(0, 1);

                }

                //set label text
                label.setText(Localizer.getMessage(DateEntryDialog.strings[6]) +
                        DateEntryDialog.strings[3] + dec +
                        DateEntryDialog.strings[0]);
                break;
        }

        //set font
        label.setFont(new Font(label.getFont().getName(),
                Font.PLAIN,
                label.getFont().getSize() + 2));

        //build entry panel
        FormPanel entryPanel = new FormPanel(new Dimension(190, 30), 0, 5);
        entryPanel.add(label);
        entryPanel.addComponent(Box.createHorizontalGlue());
        entryPanel.add(valueField);
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        // The layout constraints for both panels come from the strings table.
        instance.getContentPane().add(entryPanel, DateEntryDialog.strings[5]);
        instance.getContentPane().add(buttonPanel, DateEntryDialog.strings[2]);
        instance.setSize(200, 100);
        instance.setResizable(false);

        //display dialog
        instance.getRootPane().setDefaultButton(okButton);
        // Blocks here until actionPerformed hides the dialog.
        instance.setVisible(true);
    }

    private static JButton createButton(String title) {
        JButton button = new JButton(title);
        button.setActionCommand(title);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int bo = LabelStrings.flag;
        String cmd = event.getActionCommand();

        if (cmd.equals(cancelText)) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (bo == 0) {
                return;
            }
        }

        if (cmd.equals(okText)) {
            // The raw text is kept for both input types.
            text = valueField.getText();

            switch (inputType) {
                // A date that fails to parse leaves parsedDate null while result still becomes 1,
                // so callers need to check getDate for null.
                case DATE:

                    //try to convert to date
                    parsedDate = parseDate(text);

                    //accept the value
                    result = 1;
                    setVisible(false);
                    if (bo == 0) {
                        return;
                    }

                case NUMBER:
                    result = 1;
                    setVisible(false);

                    break;
            }
        }
    }

    /**
     * Uses the dateFormat created by the last DATE build and turns a ParseException into null;
     * DateFormat.parse may accept a leading part of the text.
     */
    private static Date parseDate(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return text;
    }

    public static Date getDate() {
        return parsedDate;
    }

    /**
     * Eight entries, filled in the static block.
     */
    private static final String[] strings;

    // single-character strings get their first character xored; an empty string never returns
    private static char[] toXoredChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters come back unchanged.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char) (chars[0] ^ 75);
        return chars;
    }

    /**
     * Changes the array in place, XOR-ing each character with one of five keys chosen by index mod
     * 5, then returns the interned result.
     */
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 5);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ 114);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 81);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 114);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 75);
                    break;
            }
            i++;
        } while (i < chars.length);
        return new String(chars).intern();

    }

    static {
        String[] plain = new String[8];
        plain[0] = xorToString(toXoredChars(""));
        plain[1] = xorToString(toXoredChars(""));
        plain[2] = xorToString(toXoredChars(""));
        plain[3] = xorToString(toXoredChars(""));
        plain[4] = xorToString(toXoredChars(""));
        plain[5] = xorToString(toXoredChars(""));
        plain[6] = xorToString(toXoredChars(""));
        plain[7] = xorToString(toXoredChars(""));
        strings = plain;

        instance = null;
        inputType = InputType.DATE;
        text = "";
        parsedDate = null;

        // The button labels come from Localizer here, so the same localized strings serve as both
        // button text and action commands.
        String key = xorToString(toXoredChars(""));
        cancelText = Localizer.getMessage(key);
        key = xorToString(toXoredChars(""));
        okText = Localizer.getMessage(key);
        result = JOptionPane.CANCEL_OPTION;
    }
}
