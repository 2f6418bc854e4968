/*
 * Shows one shared modal dialog that asks for either a date or a number, and keeps the answer in
 * static fields. Callers go through display or show, which creates the dialog once, stores the
 * mode and calls rebuild. Rebuild replaces the whole content, and because the dialog is modal its
 * final setVisible(true) blocks until a button hides it. actionPerformed then records the result
 * code, the raw text and, for dates, the parsed Date, which getResult, getText, getValue and
 * getDate read afterwards. Titles and label parts come from Messages and from strings built by the
 * two XOR helpers at the bottom.
 */
package com.brabeza.prefs;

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
 * Modal dialog that lets the user enter a numeric value or a date value.
 */
public class FormatInputDialog extends JDialog implements ActionListener {

    /**
     * Created on the first display call and reused afterwards; rebuild and createButton
     * dereference it, so display must run before either of them.
     */
    private static FormatInputDialog instance = null;
    private static FormatMode mode = FormatMode.DATE;
    private static JTextField valueTextField;
    private static String enteredText = "";
    private static SimpleDateFormat dateFormat = null;
    private static Date parsedDate = null;
    /**
     * Each label doubles as its button's action command, so actionPerformed tells the buttons
     * apart by comparing against these two strings.
     */
    private static final String cancelLabel = Messages.get(decodeString(decodeChars("")));
    private static final String okLabel = Messages.get(decodeString(decodeChars("")));
    /**
     * Display does not reset this, so it keeps the previous use's value until a button sets it
     * again.
     */
    private static int resultCode = JOptionPane.CANCEL_OPTION;


    public FormatInputDialog(Frame owner) {
        super(owner, "", true);
    }

    public static void display(Component c, FormatMode m) {
        Frame frame = JOptionPane.getFrameForComponent(c);
        // The owner frame is fixed by the first call; later calls with other components only move
        // the dialog relative to their frame.
        if (instance == null) {
            instance = new FormatInputDialog(frame);
        }
        mode = m;
        instance.setLocationRelativeTo(frame);
        rebuild();
    }

    public static void rebuild() {
        // Clearing first keeps repeated calls from stacking extra rows and buttons onto the reused
        // dialog.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        final JButton okButton = createButton(okLabel);
        final JButton cancelButton = createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        valueTextField = new JTextField(10);
        valueTextField.setMaximumSize(new Dimension(60, 18));

        // Cleared on every rebuild so that a date from an earlier use is not returned when this
        // use is cancelled or is a number.
        parsedDate = null;
        JLabel inputLabel = new JLabel();
        switch (mode) {
        case DATE:
            // Ask for date input
            instance.setTitle(Messages.get(encodedStrings[1]));
            valueTextField.setInputVerifier(new DateInputVerifier());
            dateFormat = DateFormats.getDateFormat();
            // The pattern is shown uppercased in the label, so a pattern of dd/MM/yyyy appears as
            // DD/MM/YYYY.
            String pattern = dateFormat.toPattern().toUpperCase();
            inputLabel.setText(Messages.get(encodedStrings[7]) + encodedStrings[3] + pattern + encodedStrings[6]);
            if (!Flags.enabled) {
                break;
            }

        case NUMBER:
            // Ask for numeric input
            instance.setTitle(Messages.get(encodedStrings[2]));
            valueTextField.setInputVerifier(new NumberInputVerifier());
            NumberFormat nf = AppContext.getInstance().getNumberFormat();
            String msg = "";
            if (nf != null) {
                // Only the first character of the formatted 1 is shown, for example "1" for a
                // plain format or "$" when the format prints "$1.00"; with no format the hint
                // stays empty.
                msg = nf.format(1d).substring(0, 1);
            }
            inputLabel.setText(Messages.get(encodedStrings[0]) + encodedStrings[3] + msg + encodedStrings[6]);
        }
        // Keeps the current font family and adds two points, so a 12-point label becomes 14-point.
        inputLabel.setFont(new Font(inputLabel.getFont().getName(), Font.PLAIN, inputLabel.getFont().getSize() + 2));

        RowPanel row = new RowPanel(new Dimension(190, 30), 0, 5);
        row.add(inputLabel);
        row.addFiller(Box.createHorizontalGlue());
        row.add(valueTextField);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(row, encodedStrings[5]);
        instance.getContentPane().add(buttonPanel, encodedStrings[4]);
        instance.setSize(200, 90);
        instance.setResizable(false);
        instance.getRootPane().setDefaultButton(okButton);
        // Because the dialog is modal, this call returns only after actionPerformed hides it, so
        // callers can read the results right after display.
        instance.setVisible(true);
    }


    private static JButton createButton(String label) {
        JButton button = new JButton(label);
        // Setting the command to the label text is what lets actionPerformed match a press against
        // okLabel or cancelLabel.
        button.setActionCommand(label);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean flag = Flags.enabled;
        String command = e.getActionCommand();
        if (command.equals(cancelLabel)) {
            resultCode = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (!flag) return;
        }

        if (command.equals(okLabel)) {
            // The raw text is stored for both modes; for numbers it is the only result and is not
            // parsed here.
            enteredText = valueTextField.getText();
            switch (mode) {
            case DATE:
                // Holds null when the text does not match the date format, so callers can tell bad
                // input from a valid date.
                parsedDate = parseDate(enteredText);
                resultCode = 1;
                setVisible(false);
                if (!flag) return;

            case NUMBER:
                resultCode = 1;
                setVisible(false);
            }
        }
    }

    /**
     * Uses the format stored by the last DATE rebuild, which therefore has to run before this is
     * called.
     */
    private static Date parseDate(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException pe) {
            return null;
        }
    }

    /** Shows the dialog for the kind of value, over the component (the filter bar's name for display). */
    public static void show(Component c, FormatMode m) {
        display(c, m);
    }

    /** The text entered (the filter bar's name for getText). */
    public static String getValue() {
        return getText();
    }

    /**
     * Returns 1 after OK and CANCEL_OPTION after Cancel.
     */
    public static int getResult() {
        return resultCode;
    }

    public static String getText() {
        return enteredText;
    }

    /**
     * Returns null after a cancel, after a number entry or after unparsable text.
     */
    public static Date getDate() {
        return parsedDate;
    }

    /**
     * Filled once during class initialisation, each literal passing through decodeChars and then
     * decodeString; rebuild reads indices 0 to 7 for titles, label parts and layout constraints.
     */
    static private String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Returns arrays of two or more characters unchanged; a single character is first XORed with
     * 78, before decodeString applies its own key.
     */
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // single-character strings get an extra XOR on their only character
        chars[0] = (char) (chars[0] ^ 78);
        return chars;
    }

    /**
     * XORs each character with a key picked by its position modulo 5, cycling through 51, 121, 97,
     * 110 and 78, so index 7 uses 97. The result is interned so equal texts share one String.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 78;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);

        return new String(chars).intern();
    }

}
