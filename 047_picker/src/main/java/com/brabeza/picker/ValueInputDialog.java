/*
 * Shows one shared modal dialog that asks for a single date or number. show picks the owner frame,
 * creates the dialog once and sets the mode. layoutDialog then rebuilds the contents, resets the
 * result and the parsed date, and makes the dialog visible; because the dialog is modal, that call
 * blocks until it is hidden. The OK and Cancel buttons route to actionPerformed, which stores the
 * text and result code and hides the dialog. Callers then read getResultCode, getInput and
 * getDate. All state is static, so only one prompt can be active at a time, and later callers see
 * the last prompt's values.
 */
package com.brabeza.picker;

import com.brabeza.dateselect.InputType;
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

    /**
     * Created on the first show call with that caller's frame as owner; later calls reuse it, so
     * the owner never changes.
     */
    private static ValueInputDialog instance = null;
    /**
     * Chooses the title, label and input check in layoutDialog, and how actionPerformed treats OK.
     */
    private static InputType mode = InputType.DATE;
    private static JTextField inputField;
    private static String inputText = "";
    /**
     * Set only in DATE mode; parseDate uses whichever format was set last.
     */
    private static SimpleDateFormat dateFormat;
    /**
     * Stays null after Cancel, after closing the window, or when the OK text does not parse as a
     * date.
     */
    private static Date parsedDate = null;

    /**
     * The two captions double as action commands, so actionPerformed tells the buttons apart by
     * their text.
     */
    private final static String cancelText;
    private final static String okText;

    private static final String[] strings = {
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
    };

    static {
        cancelText = Messages.getText(xorToString(xorToChars("")));
        okText = Messages.getText(xorToString(xorToChars("")));
    }

    /**
     * 1 means OK was pressed; 2 means Cancel, or the window was closed, since layoutDialog resets
     * it to 2 before showing.
     */
    private static int resultCode = 2;

    public ValueInputDialog(Frame frame) {
        // Starts with an empty title, which layoutDialog replaces for the current mode.
        super(frame, "", true);
    }

    public static void show(Component component, InputType type) {
        Frame frame = JOptionPane.getFrameForComponent(component);
        if (instance == null) {
            instance = new ValueInputDialog(frame);
        }
        mode = type;
        instance.setLocationRelativeTo(frame);
        layoutDialog();
    }

    /**
     * Needs instance to exist, so show must be called first. The content pane is cleared so that
     * repeated prompts do not stack copies of the components.
     */
    public static void layoutDialog() {
        instance.getContentPane().removeAll();
        instance.setModal(true);
        

        // buttons
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        panel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);

        panel.add(okButton);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(cancelButton);

        // A fresh field on each prompt, so the previous entry never shows again.
        inputField = new JTextField(10);
        inputField.setMaximumSize(new Dimension(60, 18));
        parsedDate = null;
        resultCode = 2;

        JLabel label = new JLabel();

        switch (mode) {
            case DATE:
                instance.setTitle(Messages.getText(strings[3]));
                dateFormat = DateFormats.getDateFormat();
                // Shows the pattern in upper case as a hint; for example, "dd/MM/yyyy" becomes
                // "DD/MM/YYYY".
                String exampleDate = dateFormat.toPattern().toUpperCase();
                label.setText(Messages.getText(strings[1]) + strings[7] + exampleDate + strings[4]);
                break;
            case NUMBER:
                instance.setTitle(Messages.getText(strings[2]));
                // The verifier checks the text when focus tries to leave the field;
                // actionPerformed itself does no numeric check.
                inputField.setInputVerifier(new NumericVerifier());
                NumberFormat numberFormat = AppContext.getInstance().getNumberFormat();
                String example = "";
                if (null != numberFormat) {
                    // The hint is the first character of how the app's number format renders 1; it
                    // stays empty when no format is set.
                    example = numberFormat.format((double) 1).substring(0, 1);
                }
                label.setText(Messages.getText(strings[6]) + strings[7] + example + strings[4]);
                break;
        }

        // Enlarges the label by two points over its default font size.
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));

        LabelledRow hPanel = new LabelledRow(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        hPanel.add(label);
        hPanel.addSpacer(Box.createHorizontalGlue());
        hPanel.add(inputField);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        // Both panels are added with layout constraints taken from the strings table.
        instance.getContentPane().add(hPanel, strings[0]);
        instance.getContentPane().add(panel, strings[5]);
        instance.setSize(200, 90);
        instance.setResizable(false);
        // Pressing Enter in the dialog triggers OK.
        instance.getRootPane().setDefaultButton(okButton);
        // Blocks until actionPerformed hides the dialog or the user closes it, because the dialog
        // is modal.
        instance.setVisible(true);
    }

    private static JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        // Every button shares the dialog instance as its listener.
        button.addActionListener(instance);
        return button;
    }

    public void actionPerformed(ActionEvent ev) {
        // The flag only decides whether a branch returns early; when it is nonzero, control goes
        // on to the checks that follow.
        int cond = FilterToolBar.controlFlag;
        String actionCommand = ev.getActionCommand();
        if (actionCommand.equals(cancelText)) {
            resultCode = 2;
            instance.setVisible(false);
            if (0 == cond) {
                return;
            }
        }
        if (actionCommand.equals(okText)) {
            inputText = inputField.getText();

            switch (mode) {
                case DATE: {
                    // A parse failure still sets result 1, so callers must check getDate for null,
                    // not just the result code.
                    parsedDate = parseDate(inputText);
                    resultCode = 1;
                    instance.setVisible(false);
                    if (0 == cond) return;
                }
                // In NUMBER mode only the raw text is kept, and callers parse getInput themselves.
                case NUMBER: {
                    resultCode = 1;
                    instance.setVisible(false);
                }
            }
        }
    }

    private static Date parseDate(String dateStr) {
        try {
            // DateFormat parsing is lenient by default and stops where the pattern ends. Month 13
            // rolls over into the next year, and trailing text is ignored.
            return dateFormat.parse(dateStr);
        } catch (ParseException pe) {
            return null;
        }
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static String getInput() {
        return inputText;
    }

    public static Date getDate() {
        return parsedDate;
    }

    // first step of decoding a string literal: one-character literals get their only character unmasked
    private static char[] xorToChars(String s) {
        char[] sCharArray = s.toCharArray();
        // Only a one-character literal gets this extra mask with 0x5A before the five-value loop.
        if (sCharArray.length < 2) {
            sCharArray[0] = (char) (sCharArray[0] ^ 0x5A);
        }
        return sCharArray;
    }

    // second step of decoding a string literal: xor with a repeating five-value key
    private static String xorToString(char[] sCharArray){
        for(int i = 0; i < sCharArray.length; ++i) {
            int xor = 0;
            switch (i%5){
                case 0:
                    xor = 0x1A;
                    break;
                case 1:
                    xor = 0x11;
                    break;
                case 2:
                    xor = 0x32;
                    break;
                case 3:
                    xor = 0x26;
                    break;
                default:
                    xor = 0x5A;
            }
            sCharArray[i] = (char)(sCharArray[i] ^ xor);
        }
        return new String(sCharArray).intern();
    }
}
