/*
 * A modal dialog that asks for a date typed as text and keeps one shared instance for all callers.
 * showDialog creates that instance on first use and builds the formatter from a stored pattern. It
 * then fills the hint, the message and the prefilled text, and blocks in setVisible until a button
 * hides the dialog. The button handler records an outcome code in the static result, and getDate
 * then parses the field with the same formatter. Because formatter and dateField are static,
 * showDialog must run before getDate is called.
 */
package com.brabeza.picker;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
     * Created once by showDialog and reused, so the static dateField always belongs to this one
     * dialog.
     */
    private static DateInputDialog instance = null;

    private static final String[] strings =
            {
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
                    decodeString(xorChars("")),
            };

    private static final String okCommand = Messages.getText(decodeString(xorChars("")));
    private static final String cancelCommand = Messages.getText(decodeString(xorChars("")));

    /**
     * Outcome of the last showing: showDialog resets it to 2, and the handler sets 1 only after
     * the input parses.
     */
    public static int result = 2;
    private static final String invalidMessage = Messages.getText(decodeString(xorChars("")));
    private JPanel contentPanel;
    /**
     * Static so that the static getDate can read the text after the modal dialog has closed.
     */
    private static JTextField dateField;

    private JLabel messageLabel;
    private JLabel hintLabel;
    /**
     * Replaced on every showDialog call, so a changed stored pattern takes effect the next time
     * the dialog opens.
     */
    private static SimpleDateFormat formatter;

    public DateInputDialog() throws HeadlessException {
        super(AppContext.mainFrame);
        setModal(true);
        setResizable(false);
        buildLayout();

        Container c = getContentPane();

        // Adding a component that is already in the container first removes it, so this places
        // contentPanel under the constraint in strings[0].
        c.add(contentPanel, strings[0]);
        pack();
        Dimension size = this.getSize();
        // The width is widened by 25 pixels beyond the packed size, and the height is kept.
        setSize((int) size.getWidth() + 25, (int) size.getHeight());

        // Hiding rather than disposing lets the shared instance be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        messageLabel = new JLabel();
        messageLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        contentPanel.add(messageLabel);
        contentPanel.add(Box.createVerticalStrut(5));

        dateField = new JTextField();
        contentPanel.add(dateField);
        dateField.setAlignmentX(JTextField.LEFT_ALIGNMENT);

        contentPanel.add(Box.createVerticalStrut(5));

        hintLabel = new JLabel(strings[2]);
        Font font = hintLabel.getFont();
        font = new Font(font.getName(), Font.ITALIC, font.getSize());
        hintLabel.setFont(font);
        contentPanel.add(hintLabel);

        contentPanel.add(Box.createVerticalStrut(15));

        JButton okButton = AppEnvironment.createButton(okCommand, this);
        JButton cancelButton = AppEnvironment.createButton(cancelCommand, this);

        JPanel bpanel = new JPanel();
        bpanel.setLayout(new BoxLayout(bpanel, BoxLayout.LINE_AXIS));
        bpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bpanel.add(Box.createHorizontalGlue());
        bpanel.add(cancelButton);
        bpanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bpanel.add(okButton);

        Container contentPane = getContentPane();
        contentPane.add(contentPanel, strings[3]);
        contentPane.add(bpanel, strings[1]);

        // Pressing Enter activates cancelButton, the button whose path validates the input.
        getRootPane().setDefaultButton(cancelButton);
    }


    /**
     * Returns null when the field does not parse with the current pattern.
     * DateFormat.parse(String) reads from the start of the text, so trailing characters are not
     * rejected.
     */
    public static Date getDate() {
        Date result = null;
        String dateS = dateField.getText();
        if (dateS != null) {
            try {
                result = formatter.parse(dateS);
            } catch (ParseException e) { /* ignore */ }
        }

        return result;
    }


    private void updateHint() {
        Calendar cal = Calendar.getInstance();
        // A fixed sample date; the time of day stays at the current time, and only the pattern's
        // layout matters for the hint.
        cal.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(Messages.getText(strings[5]) + strings[4] + formatter.format(cal.getTime()));
    }


    /**
     * When mode is 0, the okCommand button hides the dialog with result 2. Otherwise it falls
     * through to the final hide with result still 2. The cancelCommand button keeps the dialog
     * open and shows invalidMessage until the text parses, then sets result to 1.
     */
    public void actionPerformed(ActionEvent event) {
        String cmdString = event.getActionCommand();

        if (cmdString.equals(okCommand)) {
            result = 2;
            if (AppFlags.mode == 0) {
                setVisible(false);
                return;
            }
        }
        if (cmdString.equals(cancelCommand)) {
            if (!isValidInput()) {
                JOptionPane.showMessageDialog(AppContext.mainFrame, invalidMessage);
                return;
            }
            result = 1;
        }

        setVisible(false);
    }

    /**
     * Any exception from parsing, not only ParseException, counts as invalid input.
     */
    private boolean isValidInput() {

        try {
            formatter.parse(dateField.getText());
            return true;
        } catch (Exception e) { /* ignore */ }

        return false;
    }


    public static void showDialog(Date date, String msg) {
        if (instance == null) {
            instance = new DateInputDialog();
        }

        formatter = new SimpleDateFormat(PropertyStore.getValue(strings[6]));
        instance.updateHint();
        instance.messageLabel.setText(msg);
        // A null date leaves the field empty, so the user starts typing from scratch.
        dateField.setText((date == null) ? "" : formatter.format(date));

        Frame frame = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        instance.setLocationRelativeTo(frame);
        result = 2;
        // Blocks here until actionPerformed or the window close hides the modal dialog.
        instance.setVisible(true);
    }

    /**
     * First decoding step: single-character strings get their character masked with 0x29.
     */
    private static char[] xorChars(String s) {
        // Only a one-character input gets this extra mask. Combined with decodeString's key 74 at
        // index 0, the character is changed by 41 ^ 74 = 99.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x29;
        }
        return chars;
    }

    /**
     * Second decoding step: removes the XOR mask from every character.
     */
    private static String decodeString(char[] chars) {
        // The key cycles every five characters through 74, 22, 69, 74 and 41. For example, index 7
        // gives 7 % 5 = 2, so key 69.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String object.
        return new String(chars).intern();
    }

}
