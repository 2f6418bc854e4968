/*
 * Prompts the user for one value in a modal dialog, either a date read with the current date
 * format or a number. One shared dialog is held in static fields: show() creates it on first use,
 * records the prompt type and calls buildUi(), which rebuilds the contents and makes the dialog
 * visible. Because the dialog is modal, that call blocks until a button hides it.
 * actionPerformed() then stores the typed text, the parsed date and a result code, which callers
 * read through getResult(), getInput() and getParsedDate() once show() returns.
 */
package com.brabeza.viewer;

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

public class DatePromptDialog extends JDialog implements ActionListener {

    /**
     * Single dialog reused by every call to show(). The button listeners added in createButton()
     * point at it, so it must exist before buildUi() runs.
     */
    private static DatePromptDialog instance;

    /**
     * Prompt type of the current call, read both when the UI is built and when OK is pressed, so
     * both steps see the same value.
     */
    private static PromptType mode;
    private static JTextField inputField;
    private static String input;
    /**
     * Set only in the DATE branch of buildUi() and used by parseDate(). The number prompt leaves
     * whatever an earlier date prompt stored.
     */
    private static SimpleDateFormat dateFormat;
    private static Date parsedDate;

    private static final String cancelText;
    private static final String okText;

    /**
     * Outcome code: 1 after OK, and 2 after Cancel or when the window is closed without a button,
     * because buildUi() resets it to 2 before showing.
     */
    private static int result;

    /**
     * Text pieces built once at class load by decodeString() and used by index for titles, help
     * text and the constraints passed to the content pane.
     */
    private static final String[] strings;
    static {
        strings = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
        };
        instance = null;
        mode = PromptType.DATE;
        input = "";
        parsedDate = null;
        // Button captions come from Labels and also serve as the action commands that
        // actionPerformed() matches.
        cancelText = Labels.getText(decodeString(toXorChars("")));
        okText = Labels.getText(decodeString(toXorChars("")));
        result = 2;
    }

    /**
     * Modal dialog with an empty title; buildUi() sets the title for each prompt type.
     */
    public DatePromptDialog(Frame owner) {
        super(owner, "", true);
    }

    /**
     * The dialog is created only on the first call, so later calls keep the first owner frame and
     * only recompute the position from the new parent.
     */
    public static void show(Component c, PromptType promptType) {
        Frame parent = JOptionPane.getFrameForComponent(c);
        if (instance == null) instance = new DatePromptDialog(parent);
        mode = promptType;
        instance.setLocationRelativeTo(parent);
        buildUi();
    }

    /**
     * Clears and rebuilds every component on each call so the help text and verifier match the
     * current mode. The setVisible(true) at the end blocks until the dialog is hidden.
     */
    public static void buildUi() {
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel bp = new JPanel();
        bp.setLayout(new BoxLayout(bp, BoxLayout.LINE_AXIS));
        bp.setBorder(BorderFactory.createEmptyBorder(0,10,10,20));
        bp.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);
        bp.add(okButton);
        bp.add(Box.createRigidArea(new Dimension(10, 0)));
        bp.add(cancelButton);

        // A new empty field each time, so earlier input is not shown. The maximum size keeps the
        // horizontal box layout from stretching it across the row.
        inputField = new JTextField(10);
        inputField.setMaximumSize(new Dimension(60,18));

        parsedDate = null;
        result = 2;
        JLabel helpText = new JLabel();

        switch(mode) {
            case DATE:
                instance.setTitle(Labels.getText(strings[1]));
                dateFormat = TextUtil.currentFormat();
                // The help text shows the active pattern in upper case, e.g. dd.MM.yyyy appears as
                // DD.MM.YYYY.
                String dateString = dateFormat.toPattern().toUpperCase();
                helpText.setText(Labels.getText(strings[7])+ strings[5] +dateString+ strings[6]);
                // a set guard continues with the number prompt
                if (MenuStrings.flowGuard == 0)
                    break;
            case IRRADIANCE:
                instance.setTitle(Labels.getText(strings[0]));
                inputField.setInputVerifier(new DateInputVerifier());
                NumberFormat format = SPVFrame.navigator().getNumberFormat();
                String sepString = "";
                // Takes the first character of the navigator's rendering of 1.0, and stays empty
                // when the navigator has no number format.
                if(format != null) sepString = format.format(1.0).substring(0,1);
                helpText.setText(Labels.getText(strings[4])+ strings[5] +sepString+ strings[6]);
                break;
        }
        helpText.setFont(new Font(helpText.getFont().getName(), Font.PLAIN, helpText.getFont().getSize()+2));
        BoxPanel boxPanel = new BoxPanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        boxPanel.add(helpText);
        boxPanel.addComponent(Box.createHorizontalGlue());
        boxPanel.add(inputField);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0,30)));
        instance.getContentPane().add(boxPanel, strings[2]);
        instance.getContentPane().add(bp, strings[3]);
        instance.setSize(200, 100);
        instance.setResizable(false);

        // Pressing Enter in the text field triggers OK.
        instance.getRootPane().setDefaultButton(okButton);
        instance.setVisible(true);
    }

    private static JButton createButton(String mCmdText) {
        JButton button = new JButton(mCmdText);
        button.setActionCommand(mCmdText);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int j = MenuStrings.flowGuard;
        String command = e.getActionCommand();
        // Cancel sets result 2 and hides the dialog. With a zero guard it returns here without
        // checking OK.
        if(command.equals(cancelText)) {
            result = 2;
            setVisible(false);
            if(j == 0)
                return;
        }
        if(command.equals(okText)) {
            // Input is read only on OK, so after Cancel getInput() still returns the earlier text.
            input = inputField.getText();
            switch(mode) {
                case DATE:
                    // parsedDate is null when the text does not match dateFormat, yet result is
                    // still 1, so callers must check both values.
                    parsedDate = parseDate(input);
                    result = 1;
                    setVisible(false);
                    if(j == 0)
                        break;
                case IRRADIANCE:
                    result = 1;
                    setVisible(false);
                    break;
            }
        }
    }

    /**
     * Turns a ParseException into a null return, so parse failures never reach the caller as
     * exceptions.
     */
    private static Date parseDate(String dateString){
        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getInput() {
        return input;
    }

    public static Date getParsedDate() {
        return parsedDate;
    }

    /**
     * XORs each character in place with one of five masks chosen by index modulo 5, then returns
     * the interned string. The array passed in is modified.
     */
    private static String decodeString(char[] array) {
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 40;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 30;
                    break;
                default:
                    mask = 62;
                    break;
            }
            array[index] = (char) (array[index] ^ mask);
            ++index;
        } while (index < array.length);
        return new String(array).intern();
    }

    /**
     * Returns arrays of length 0 or of at least 2 unchanged. Only a one-character array has that
     * character XORed with '>'.
     */
    private static char[] toXorChars(String string) {
        char[] v = string.toCharArray();
        final char[] ca = v;
        while (true) {
            final int n = ca.length;
            if (n < 2) {
                if (n == 0) {
                    return v; // an empty (blanked) string is returned as given
                }
                break;
            }
            return v;
        }
        ca[0] = (char) (ca[0] ^ '>');
        return v;
    }
}
