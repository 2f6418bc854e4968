/*
 * Shows a single modal dialog that asks for one value, either a date or a number depending on the
 * InputType passed to show(). rebuild() clears and recreates every widget on each show and resets
 * date and result, then blocks in setVisible until a button hides it. On OK, actionPerformed
 * stores the raw text and, for dates, the parsed Date, which callers read through getResult,
 * getText and getDate. Widgets, format and results are static and shared by the one instance.
 */
package com.brabeza.dateselect;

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

public class ValueInputDialog extends JDialog implements ActionListener {
    private static String[] strings = {unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
            unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
            unmask(toChars(""))};
    private static ValueInputDialog instance = null;
    private static JTextField inputField;
    private static SimpleDateFormat dateFormat;
    private static InputType inputType = InputType.DATE;
    private static int result = JOptionPane.CANCEL_OPTION;
    /**
     * Not reset by rebuild, so after a cancel getText still returns the text from the last OK.
     */
    private static String text = "";
    private static Date date = null;

    private static final String cancelLabel = StringDecoder.decode(unmask(toChars("")));
    private static final String okLabel = StringDecoder.decode(unmask(toChars("")));


    public ValueInputDialog(Frame owner) {
        super(owner, "", true);
    }

    /**
     * The instance has to exist before rebuild, because createButton registers it as the listener.
     */
    public static void show(Component caller, InputType type) {
        Frame parent = JOptionPane.getFrameForComponent(caller);
        if (instance == null) {
            instance = new ValueInputDialog(parent);
        }
        inputType = type;
        instance.setLocationRelativeTo(parent);
        rebuild();
    }

    public static void rebuild() {
        // Content is removed first so that repeated shows do not stack duplicate rows and buttons.
        instance.getContentPane().removeAll();
        instance.setModal(true);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        inputField = new JTextField(10);
        inputField.setMaximumSize(new Dimension(60, 18));
        date = null;
        result = JOptionPane.CANCEL_OPTION;
        JLabel inputLabel = new JLabel();
        switch (inputType) {
            case DATE:
                instance.setTitle(StringDecoder.decode(strings[6]));
                inputField.setInputVerifier(new DateInputVerifier());
                // The date format is only assigned in this branch. parseDate uses whatever format
                // was last set here.
                dateFormat = DateFormats.getDateFormat();
                String dateFormatString = dateFormat.toPattern().toUpperCase();
                inputLabel.setText(StringDecoder.decode(strings[2]) + strings[4] + dateFormatString + strings[3]);
                if (!DateFilterToolBar.toggled) {
                    break;
                }
                // with the flag set, the number setup follows as well
            case NUMBER:
                instance.setTitle(StringDecoder.decode(strings[0]));
                inputField.setInputVerifier(new NumberInputVerifier());
                NumberFormat numberFormat = MainWindow.getInstance().getNumberFormat();
                String numberSample = "";
                if (numberFormat != null) {
                    // Takes the first character of the formatted 1.0, so "1.00" gives "1". With no
                    // format available, the hint is empty.
                    numberSample = numberFormat.format(1.0).substring(0, 1);
                }
                inputLabel.setText(StringDecoder.decode(strings[5]) + strings[4] + numberSample + strings[3]);
                break;
            default:
                break;
        }
        inputLabel.setFont(new Font(inputLabel.getFont().getName(), Font.PLAIN, inputLabel.getFont().getSize() + 2));
        LabeledRow dates = new LabeledRow(new Dimension(190, 30), 0, 5);
        dates.add(inputLabel);
        dates.addPart(Box.createHorizontalGlue());
        dates.add(inputField);
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        // strings[7] and strings[1] are layout constraints for the input row and the button row.
        instance.getContentPane().add(dates, strings[7]);
        instance.getContentPane().add(buttonPanel, strings[1]);
        instance.setSize(200, 90);
        instance.setResizable(false);
        instance.getRootPane().setDefaultButton(okButton);
        // Last step because on a modal dialog this call blocks until actionPerformed hides the
        // dialog.
        instance.setVisible(true);
    }

    private static JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(instance);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        boolean state = DateFilterToolBar.toggled;
        String action = e.getActionCommand();
        // The flag is read before handling. When it is set, cancel does not return and goes on to
        // the OK test, which only acts if the command equals okLabel.
        if (action.equals(cancelLabel)) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (!state) {
                return;
            }
        }
        if (action.equals(okLabel)) {
            text = inputField.getText();
            switch (inputType) {
                case NUMBER:
                    result = 1;
                    setVisible(false);
                    break;
                case DATE:
                    // parseDate yields null for unparsable text, but result is still set to 1, so
                    // callers should check getDate for null.
                    date = parseDate(text);
                    result = 1;
                    setVisible(false);
                    if (state) {
                        result = 1;
                        setVisible(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the format's default lenient setting and swallows ParseException, returning null.
     */
    private static Date parseDate(String strDate) {
        Date result = null;
        try {
            result = dateFormat.parse(strDate);
        } catch (ParseException e) {
        }
        return result;
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return text;
    }

    public static Date getDate() {
        return date;
    }

    // Strings are stored masked; single-character ones carry an extra mask on their first character.
    private static char[] toChars(String s) {
        // Same one-character rule as elsewhere, but the single character is XORed with 0xa before
        // unmask.
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        while (chars.length == 0) {
            // empty input never gets past this point
        }
        chars[0] ^= 0xa;
        return chars;
    }

    private static String unmask(char[] chars) {
        // The key cycles on index % 5, so index 5 uses key 52 again. The first XOR runs before the
        // length test.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
