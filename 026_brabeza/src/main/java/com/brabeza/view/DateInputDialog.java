/*
 * Shows a modal dialog that asks for two dates in the application's date format and keeps the
 * outcome in static state. show reuses one lazily built instance, resets result to 2 and blocks
 * until the dialog is hidden; OK hides it with result 1 only when both fields parse strictly and
 * the first date is not after the second. Callers then read getResult and, on 1, getFirstDate and
 * getSecondDate, which parse the field text again.
 */
package com.brabeza.view;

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

public class DateInputDialog extends JDialog implements ActionListener {
    /**
     * Created on the first show call and reused afterwards, so later owner frames only affect
     * positioning, not ownership.
     */
    private static DateInputDialog instance;
    /**
     * Static so that getFirstDate and getSecondDate can read them without an instance; each
     * buildLayout run replaces them.
     */
    private static JTextField firstDateField;
    private static JTextField secondDateField;
    /**
     * Assigned in buildLayout, so the validators and static getters depend on the dialog having
     * been built first.
     */
    private static SimpleDateFormat dateFormat;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String invalidFormatMessage;
    private static final String outOfOrderMessage;
    /**
     * 2 means cancelled or closed without confirming, 1 means confirmed with valid, ordered dates.
     */
    private static int result;
    private static final String[] strings;

    static {
        String[] decoded = new String[9];
        decoded[0] = decode(toKeyedChars(""));
        decoded[1] = decode(toKeyedChars(""));
        decoded[2] = decode(toKeyedChars(""));
        decoded[3] = decode(toKeyedChars(""));
        decoded[4] = decode(toKeyedChars(""));
        decoded[5] = decode(toKeyedChars(""));
        decoded[6] = decode(toKeyedChars(""));
        decoded[7] = decode(toKeyedChars(""));
        decoded[8] = decode(toKeyedChars(""));
        strings = decoded;
        instance = null;
        // The labels double as action commands, so actionPerformed tells the buttons apart by
        // comparing against these values.
        cancelLabel = Localizer.getString(decode(toKeyedChars("")));
        okLabel = Localizer.getString(decode(toKeyedChars("")));
        invalidFormatMessage = Localizer.getString(decode(toKeyedChars("")));
        outOfOrderMessage = Localizer.getString(decode(toKeyedChars("")));
        result = 2;
    }

    public DateInputDialog(Frame frame) {
        super(frame, Localizer.getString(strings[8]), true);
        buildLayout();
    }

    public static void show(Component owner) {
        Frame frame = JOptionPane.getFrameForComponent(owner);
        if (instance == null) {
            instance = new DateInputDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        // Reset before showing so that a window closed without pressing a button reports 2 instead
        // of a stale earlier result.
        result = 2;
        instance.setVisible(true);
    }

    public void buildLayout() {
        // Captured before building so that, when AppConfig.showingDialog is set, the flag can be
        // inverted from its value on entry.
        boolean flag = FilterToolBar.stateFlag;
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.LINE_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        content.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        content.add(okButton);
        content.add(Box.createRigidArea(new Dimension(10, 0)));
        content.add(cancelButton);
        dateFormat = DateFormatter.getDateFormat();
        // Uppercased only for display in the labels; parsing still uses the unchanged dateFormat.
        String pattern = dateFormat.toPattern().toUpperCase();
        JLabel startLabel = new JLabel(Localizer.getString(strings[7]) + strings[3] + pattern + strings[2]);
        JLabel endLabel = new JLabel(Localizer.getString(strings[6]) + strings[3] + pattern + strings[2]);
        Font baseFont = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont().getSize() + 2);
        startLabel.setFont(baseFont);
        endLabel.setFont(baseFont);
        BasePanel2 dialogPanel = new BasePanel2(new Dimension(235, 60), 1, 5);
        BasePanel2 startPanel = new BasePanel2(new Dimension(210, 20), 0);
        BasePanel2 endPanel = new BasePanel2(new Dimension(210, 20), 0);
        firstDateField = new JTextField(10);
        firstDateField.setMaximumSize(new Dimension(60, 18));
        secondDateField = new JTextField(10);
        secondDateField.setMaximumSize(new Dimension(60, 18));
        startPanel.add(startLabel);
        startPanel.addItem(Box.createHorizontalGlue());
        startPanel.add(firstDateField);
        endPanel.add(endLabel);
        endPanel.addItem(Box.createHorizontalGlue());
        endPanel.add(secondDateField);
        dialogPanel.addItem(startPanel);
        dialogPanel.addItem(Box.createRigidArea(new Dimension(0, 10)));
        dialogPanel.addItem(endPanel);
        getContentPane().add(dialogPanel, strings[4]);
        getContentPane().add(content, strings[5]);
        setSize(240, 140);
        setResizable(false);
        getRootPane().setDefaultButton(okButton);
        if (AppConfig.showingDialog) {
            FilterToolBar.stateFlag = !flag;
        }
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // After Cancel the method returns early only when FilterToolBar.stateFlag is false;
        // otherwise control falls through to the OK check, which matches only if both labels are
        // equal.
        if (command.equals(cancelLabel)) {
            result = 2;
            setVisible(false);
            if (!FilterToolBar.stateFlag) {
                return;
            }
        }
        // Because of short-circuit evaluation, a failure on the first field clears both fields and
        // skips the second check, so only one warning appears.
        if (command.equals(okLabel) && isValidDate(firstDateField.getText()) && isValidDate(secondDateField.getText())) {
            if (isInOrder(firstDateField.getText(), secondDateField.getText())) {
                result = 1;
                setVisible(false);
            }
        }
    }

    private boolean isValidDate(String date) {
        // Strict parsing rejects out-of-range values such as month 13 instead of rolling them
        // over, though parse still accepts trailing text after a valid date.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
            return true;
        } catch (ParseException ex) {
            Dialogs.showWarning(invalidFormatMessage);
            secondDateField.setText("");
            firstDateField.setText("");
            return false;
        }
    }

    public boolean isInOrder(String firstDate, String secondDate) {
        try {
            // Equal dates compare as 0 and pass, so a range whose start and end are the same day
            // is accepted.
            if (dateFormat.parse(firstDate).compareTo(dateFormat.parse(secondDate)) > 0) {
                Dialogs.showWarning(outOfOrderMessage);
                secondDateField.setText("");
                firstDateField.setText("");
                return false;
            }
            return true;
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * Parses the current field text again, showing an error and returning null if it no longer
     * parses.
     */
    public static Date getSecondDate() {
        try {
            return dateFormat.parse(secondDateField.getText());
        } catch (ParseException ex) {
            ex.printStackTrace();
            Dialogs.showError(strings[1]);
            return null;
        }
    }

    public static Date getFirstDate() {
        try {
            return dateFormat.parse(firstDateField.getText());
        } catch (ParseException ex) {
            ex.printStackTrace();
            Dialogs.showError(strings[0]);
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    // Short encoded strings have their first character flipped before the keyed decoding.
    private static char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x12;
        }
        return chars;
    }

    // XORs each character with a rotating five-value key.
    private static String decode(char[] chars) {
        // The key position is index % 5, so the keys 1, 31, 59, 24 and 18 repeat every five
        // characters; for example, character 7 uses key 59.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
