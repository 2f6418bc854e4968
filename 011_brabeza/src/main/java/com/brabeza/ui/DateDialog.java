/*
 * A modal dialog for entering one date, shared through a lazily created single instance. A caller
 * invokes the static show with a starting date and a message; that call blocks until the dialog
 * hides, after which the caller reads the static result and getDate. show must come before
 * getDate, because it creates the instance that owns dateField and rebuilds dateFormat from the
 * startup pattern. Accept checks the text with that format before setting result to 1, and Close
 * leaves it at cancel.
 */
package com.brabeza.ui;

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
 * Date dialog 
 * 
 */

public class DateDialog extends JDialog implements ActionListener {
    /**
     * Indexes 0, 2 and 3 are content-pane layout constraints, 1 is the first hint text, and 4
     * (localized) and 5 begin the hint that updateHint writes.
     */
    private final static String[] labels = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static DateDialog instance = null;

    private final static String closeLabel = Messages.localize( decode("") );

    /**
     * Reset to CANCEL_OPTION by every show and set to 1 only after an accepted, parseable date.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    private final static String acceptLabel = Messages.localize( decode("") );

    private final static String invalidDateMessage = Messages.localize( decode("") );

    private JPanel panel;

    /**
     * Static so that the static getDate can read the field of the shared instance.
     */
    private static JTextField dateField;

    private JLabel messageLabel;

    private JLabel hintLabel;

    /**
     * Rebuilt on each show, so a changed startup date pattern takes effect the next time the
     * dialog opens.
     */
    private static SimpleDateFormat dateFormat;

    public DateDialog() 
      throws HeadlessException 
    {
        super(BaseFrame.instance);
        // Because the dialog is modal, setVisible(true) in show blocks the caller until the dialog
        // hides.
        setModal(true);
        setResizable(false);
        buildUi();
        // A component has only one parent, so this second add decides where the panel ends up
        // after buildUi placed it.
        getContentPane().add(panel, labels[3]);
        pack();
        // The packed width is widened by 25 pixels; the height stays as packed.
        setSize(((int) getSize().getWidth()) + 25, (int) getSize()
                .getHeight());
        // Hiding rather than disposing lets the instance be reused, and closing the window leaves
        // result at the cancel value set in show.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        messageLabel = new JLabel();
        messageLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        panel.add(messageLabel);
        panel.add(Box.createVerticalStrut(5));
        dateField = new JTextField();
        panel.add(dateField);
        dateField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        panel.add(Box.createVerticalStrut(5));
        hintLabel = new JLabel(labels[1]);
        Font font = hintLabel.getFont();
        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        hintLabel.setFont(italicFont);
        panel.add(hintLabel);
        panel.add(Box.createVerticalStrut(15));
        JButton closeButton = UiSupport.createButton(closeLabel, this);
        JButton acceptButton = UiSupport.createButton(acceptLabel, this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(acceptButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(closeButton);

        Container contentPane = getContentPane();
        contentPane.add(panel, labels[2]);
        contentPane.add(buttonPanel, labels[0]);
        // Pressing Enter fires the accept button.
        getRootPane().setDefaultButton(acceptButton);
    }

    public static Date getDate() {
        String dateText = dateField.getText();
        Date d = null;
        try {
            if (dateText != null) {
                // SimpleDateFormat.parse(String) returns null only through the catch below; it may
                // accept text that has trailing characters after a valid date.
                d = dateFormat.parse(dateText);
            }
        } catch (ParseException pe) {
        }
        return d;
    }

    private void updateHint() {
        // A fixed sample date is formatted with the current pattern so the hint shows the expected
        // layout.
        final int year = 2007;
        final int month = 12;
        final int day = 30;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        hintLabel.setText(Messages.localize( labels[4] ) + labels[5]
                + dateFormat.format(calendar.getTime()));
    }

    public void actionPerformed(ActionEvent event) {
        String ac = event.getActionCommand();
        // Commands are compared with the localized labels, since the buttons' action commands come
        // from their texts.
        if (ac.equals(closeLabel)) {
            result = JOptionPane.CANCEL_OPTION;
            if (!Flags.active) {
                setVisible(false);
                return;
            }
        }
        if (ac.equals(acceptLabel)) {
            // On an invalid date a message box is shown and the dialog stays open with result
            // unchanged.
            if (!isValidDate()) {
                JOptionPane.showMessageDialog(BaseFrame.instance,
                        invalidDateMessage);
                return;
            } else {
                // 1 marks an accepted date
                result = 1;
            }
        }
        setVisible(false);
    }

    private boolean isValidDate() {
        boolean good = true;
        try {
            String dateText = dateField.getText();
            // Any exception, including a parse failure, makes the date invalid.
            dateFormat.parse(dateText);
        } catch (Exception ex) {
            good = false;
        }
        return good;
    }

    public static void show(Date d, String message) {
        if (instance == null) {
            instance = new DateDialog();
        }
        dateFormat = new SimpleDateFormat(Startup.getDateFormat().getPattern() );
        instance.updateHint();
        instance.messageLabel.setText(message);
        // A null date leaves the field empty.
        String dateText = (d == null) ? "" : dateFormat.format(d);
        dateField.setText(dateText);
        Frame parent = JOptionPane.getFrameForComponent(BaseFrame.instance);
        instance.setLocationRelativeTo(parent);
        // The result is reset just before the blocking call, so leaving without accepting reports
        // cancel.
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    // reverses the XOR masking of the embedded strings
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        // Single-character strings get an extra XOR with 0x40 before the five-key cycle below.
        if (chars.length == 1) {
            chars[0] ^= 0x40;
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 71;
                break;
            case 1:
                key = 87;
                break;
            case 2:
                key = 122;
                break;
            case 3:
                key = 125;
                break;
            default:
                key = 64;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
