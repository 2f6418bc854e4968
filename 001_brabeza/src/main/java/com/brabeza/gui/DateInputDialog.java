/*
 * Shows one shared modal dialog that asks the user for a date and reports the outcome through
 * static state. show() creates the instance on first use and rebuilds dateFormat from the
 * AppSettings pattern. It then refreshes the hint, title and field, resets result and blocks in
 * setVisible(true) until a button hides the dialog. actionPerformed checks the input on OK, sets
 * result and hides the dialog. Callers then read result and call getDate(), which parses the field
 * with the same dateFormat, so show() must run first.
 */
package com.brabeza.gui;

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

/**
 * DateInputDialog is used to display a modal dialog requesting a date.
 */
public class DateInputDialog extends JDialog implements ActionListener {

    /**
     * Created lazily by show() and then reused, so every call shows the same dialog and keeps its
     * components.
     */
    private static DateInputDialog instance = null;
    /**
     * The button texts are also matched against the event's action command in actionPerformed to
     * tell which button fired.
     */
    private static final String okText = Messages.getString(decode(toChars("")));
    private static final String cancelText = Messages.getString(decode(toChars("")));

    /**
     * Result of the dialog: 1 when OK was pressed, 2 when it was cancelled.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Shown over the main frame when OK is pressed with text that the current format cannot parse.
     */
    private static final String errorText = Messages.getString(decode(toChars("")));

    private JPanel contentPanel;

    /**
     * Static so that the static getDate() can read it; it is only assigned once the first instance
     * has been built.
     */
    private static JTextField dateField;

    private JLabel titleLabel;
    private JLabel hintLabel;

    /**
     * Replaced on every show(), so a changed pattern in AppSettings is used for the hint, the
     * initial text, validation and getDate().
     */
    private static SimpleDateFormat dateFormat;

    /**
     * Entries 0, 2 and 3 serve as content-pane constraints, entry 1 as the first hint text and
     * entries 4 and 5 as parts of the rebuilt hint.
     */
    private static final String[] strings = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    /**
     * Constructs a DateInputDialog.
     */
    public DateInputDialog() throws HeadlessException {
        super(SPVFrame.instance);

        // Modal, so setVisible(true) in show() does not return until the dialog is hidden.
        setModal(true);
        setResizable(false);

        buildLayout();

        getContentPane().add(contentPanel, strings[3]);

        // Packs first so that the extra 25 pixels of width are added to the preferred size.
        pack();

        // Widen the packed dialog a little
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hides rather than disposes, so the cached instance can be shown again; closing the
        // window leaves result at the value show() reset it to.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * Builds the panels, labels, field and buttons of the dialog.
     */
    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        titleLabel = new JLabel();
        titleLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        contentPanel.add(titleLabel);
        contentPanel.add(Box.createVerticalStrut(5));

        dateField = new JTextField();
        contentPanel.add(dateField);
        dateField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        contentPanel.add(Box.createVerticalStrut(5));

        hintLabel = new JLabel(strings[1]);

        Font f = hintLabel.getFont();
        // Keeps the family and size of the label font and only makes it italic.
        Font f2 = new Font(f.getName(), Font.ITALIC, f.getSize());

        hintLabel.setFont(f2);
        contentPanel.add(hintLabel);

        contentPanel.add(Box.createVerticalStrut(15));

        // Both buttons report to this dialog's actionPerformed.
        final JButton notOkButton = Utilities.createButton(cancelText, this);
        final JButton okButton = Utilities.createButton(okText, this);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        panel.add(Box.createHorizontalGlue());
        panel.add(okButton);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(notOkButton);

        Container pane = getContentPane();

        pane.add(contentPanel, strings[2]);
        pane.add(panel, strings[0]);

        getRootPane().setDefaultButton(okButton);//important for handling ENTER
    }

    /**
     * @return currently entered date.
     */
    public static Date getDate() {
        // SimpleDateFormat.parse(String) reads from the start of the text, so trailing characters
        // after a valid date are ignored; text it cannot parse gives null.
        String dateString = dateField.getText();
        Date date = null;

        if (dateString != null) {
            try {
                date = dateFormat.parse(dateString);
            } catch (ParseException exc) {
                date = null;
            }
        }

        return date;
    }

    /**
     * Updates hint text depending on the
     * currently-selected formatting.
     */
    private void updateHint() {
        // Formats a fixed sample date with the current pattern, so the hint shows the user an
        // example of the expected layout.
        Calendar cal = Calendar.getInstance();
        cal.set(2007, Calendar.DECEMBER, 30);

        hintLabel.setText(Messages.getString(strings[5]) + strings[4] + dateFormat.format(cal.getTime()));
    }

    /**
     * Invoked when pressing a button.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String eventName = event.getActionCommand();

        // Cancel sets the cancel result; if SPVFrame.dialogShown is false the dialog hides at
        // once, otherwise control falls through to the hide at the end.
        if (eventName.equals(cancelText)) {
            result = JOptionPane.CANCEL_OPTION;
            if (!SPVFrame.dialogShown) {
                setVisible(false);
                return;
            }
        }

        if (eventName.equals(okText)) {
            // On invalid input the dialog stays open and result keeps its previous value.
            if (!isInputValid()) {
                JOptionPane.showMessageDialog(SPVFrame.instance, errorText);
                return;
            }

            result = 1;
        }

        setVisible(false);
    }

    /**
     * Validates date for correctness.
     * @return if date is valid and can be used
     */
    private boolean isInputValid() {
        // Any exception from parsing counts as invalid, so getDate() will not return null after a
        // validated OK.
        String dateString = dateField.getText();

        try {
            dateFormat.parse(dateString);
        } catch (Exception exc) {
            return false;
        }

        return true;
    }

    /**
     * Present window to user.
     * @param field initial date to show in field
     * @param title dialog title
     */
    public static void show(Date field, String title) {
        if (instance == null)
            instance = new DateInputDialog();

        // Built before updateHint() and the field text are set, because both format with it.
        dateFormat = new SimpleDateFormat(AppSettings.getInstance().getDateFormatPattern());
        instance.updateHint();
        instance.titleLabel.setText(title);
        dateField.setText(field == null ? "" : dateFormat.format(field));

        Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(parentFrame);

        // Reset before showing, so closing the window or cancelling leaves the cancel result.
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    /**
     * Turns a string into chars, flipping the char of a one-char string.
     * @param s starting string.
     * @return array of chars.
     */
    private static char[] toChars(String s) {
        // Only a string of exactly one char has that char XORed with 37; empty and longer strings
        // pass through unchanged.
        char[] data = s.toCharArray();
        if (data.length < 2 && data.length != 0)
            data[0] = (char) (data[0] ^ 37);
        return data;
    }

    /**
     * Decodes the chars in place.
     * @param data input data.
     * @return decoded string.
     */
    private static String decode(char[] data) {
        // Each char is XORed with a key picked by its index mod 5 (5, 37, 24, 15, 37, repeating);
        // for example 'A' (65) at index 0 becomes 65 ^ 5 = 68, 'D'. Applying the same XOR again
        // restores the input.
        for (int v4 = 0; v4 < data.length; v4++) {
            int key;
            switch (v4 % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 37;
                    break;
            }
            data[v4] = (char) (data[v4] ^ key);
        }

        return new String(data).intern();
    }
}
