/*
 * Modal dialog that asks for one value, either a date or a number whose label carries a currency
 * sign, and keeps the outcome in static fields. show reuses a single shared instance, records the
 * field type and calls layoutDialog. layoutDialog rebuilds the content, resets the result and
 * blocks in setVisible until a button hides the dialog. actionPerformed stores the typed text, the
 * parsed date for date fields and the result code, which callers read through the getters after
 * show returns.
 */
package com.brabeza.filter;

import com.brabeza.ui.DateInputVerifier;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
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

import com.brabeza.Locales;

public class DateInputDialog extends JDialog implements ActionListener {

    /**
     * Created on the first show and reused afterwards, so its parent frame is the one found on
     * that first call.
     */
    private static DateInputDialog instance = null;

    private static FieldType fieldType = FieldType.DATE;

    private static JTextField dateInput;

    private static String inputText = "";

    /**
     * Set by layoutDialog for date fields and used by parseDate, so the dates accepted are those
     * the default date pattern parses.
     */
    private static SimpleDateFormat parser;

    private static Date resultDate = null;

    private static final String cancelLabel = Config2.localize(decodeString(decodeChars("")));
    private static final String okLabel = Config2.localize(decodeString(decodeChars("")));

    private final static String[] labels = new String[]{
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
     * Starts as CANCEL_OPTION and is reset to it on each layout; only the OK path sets it to 1.
     */
    private static int resultCode = JOptionPane.CANCEL_OPTION;

    public DateInputDialog(Frame frame) {
        super(frame, "", true);
    }

    public static void show(Component component, FieldType type) {
        Frame parent = JOptionPane.getFrameForComponent(component);
        if (instance == null) {
            instance = new DateInputDialog(parent);
        }

        fieldType = type;

        instance.setLocationRelativeTo(parent);
        layoutDialog();
    }

    public static void layoutDialog() {
        // Clears the previous content, because the same instance is laid out again on every show.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttons.add(Box.createHorizontalGlue());
        JButton okButton = makeButton(okLabel);
        JButton cancelButton = makeButton(cancelLabel);

        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);

        dateInput = new JTextField(10);
        dateInput.setMaximumSize(new Dimension(60, 18));
        // Resets the result so that a dialog closed without OK does not report the previous
        // answer.
        resultDate = null;
        resultCode = JOptionPane.CANCEL_OPTION;
        JLabel label = new JLabel();

        // fieldTypeOrder maps the enum ordinal to a case: 1 sets up date input, 2 numeric input,
        // and any other value leaves the label empty with no verifier.
        switch (ColumnKindIndex.fieldTypeOrder[fieldType.ordinal()]) {
            case 1:
                instance.setTitle(Config2.localize(labels[7]));
                dateInput.setInputVerifier(new DateInputVerifier());
                parser = DateFormats.defaultFormat();
                // The hint shows the default pattern in upper case; for example, dd.MM.yyyy is
                // shown as DD.MM.YYYY.
                String pattern = parser.toPattern().toUpperCase();
                label.setText(Config2.localize(labels[3]) + labels[5] + pattern + labels[6]);
                // When branchFlag is nonzero, control falls through into case 2, which then
                // replaces the title, verifier and label.
                if (FilterToolBar.branchFlag == 0) {
                    break;
                }

            case 2:
                instance.setTitle(Config2.localize(labels[4]));
                dateInput.setInputVerifier(new NumericInputVerifier());
                String currencySign = "";
                // The currency sign stays empty when there is no currency format or the format has
                // no currency.
                NumberFormat f = Locales.getCurrencyFormat();
                if (f != null) {
                    Currency currency = f.getCurrency();
                    if (currency != null) {
                        currencySign = currency.getSymbol();
                    }
                }
                label.setText(Config2.localize(labels[2]) + labels[5] + currencySign + labels[6]);
                break;
        }


        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));
        FormPanel inputPanel = new FormPanel(new Dimension(190, 30), 0, 5);
        inputPanel.add(label);
        inputPanel.addComponent(Box.createHorizontalGlue());
        inputPanel.add(dateInput);
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(inputPanel, labels[1]);
        instance.getContentPane().add(buttons, labels[0]);
        instance.setSize(200, 90);
        instance.setResizable(false);
        instance.setVisible(true);
    }

    private static JButton makeButton(String name) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        // Every button reports to the shared instance, so makeButton must run only after the
        // instance exists.
        button.addActionListener(instance);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by their action command, which makeButton sets to the button
        // label.
        String s = e.getActionCommand();
        int val = FilterToolBar.branchFlag;
        if (s.equals(cancelLabel)) {
            resultCode = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            // With branchFlag zero, Cancel ends here; otherwise the command is also compared with
            // the OK label.
            if (val == 0) {
                return;
            }
        }

        if (s.equals(okLabel)) {
            inputText = dateInput.getText();

            switch (ColumnKindIndex.fieldTypeOrder[fieldType.ordinal()]) {
                // The date case falls through into the OK handling after parsing, so an unparsable
                // date still closes the dialog with code 1 and a null result date.
                case 1:
                    resultDate = parseDate(inputText);

                case 2:
                    resultCode = 1;
                    setVisible(false);
                    break;
            }
        }
    }

    /**
     * Returns null when the text does not parse; the exception is dropped.
     */
    private static Date parseDate(String s) {
        Date result = null;
        try {
            result = parser.parse(s);
        } catch (ParseException pe) {
        }
        return result;
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static String getInputText() {
        return inputText;
    }

    public static Date getResultDate() {
        return resultDate;
    }

    // Flips the first character of a one-character string.
    private static char[] decodeChars(String str) {
        char[] tmp = str.toCharArray();
        for (int i = 0, char2 = tmp.length; i < char2; i++) {
            // Input of two or more characters comes back unchanged.
            if (char2 >= 2) {
                break;
            }
            tmp[i] = (char) (tmp[i] ^ (char) 'P');
            break;
        }
        return tmp;
    }

    // XORs every character with a five-value key cycle.
    private static String decodeString(char[] str) {
        for (int i = 0, char2 = str.length; i < char2; i++) {
            char c = str[i];
            char t;
            switch (i % 5) {
                case 0:
                    t = 55;
                    break;

                case 1:
                    t = 78;
                    break;

                case 2:
                    t = 100;
                    break;

                case 3:
                    t = 19;
                    break;

                default:
                    t = 80;
            }

            str[i] = (char) (c ^ t);
        }

        return (new String(str)).intern();
    }
}
