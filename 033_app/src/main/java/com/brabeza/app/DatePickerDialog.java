/*
 * Shows a modal, reusable dialog that asks for a date as text in a pattern read from the
 * preferences. showDialog creates the single instance on first use, rebuilds the shared formatter,
 * fills the message, hint and field, then blocks in setVisible until a button hides the dialog.
 * Callers then read result and getSelectedDate. Layout constants come from a static table filled
 * by the XOR helpers when the class loads.
 */
package com.brabeza.app;

import java.awt.Component;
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
import javax.swing.WindowConstants;

public class DatePickerDialog extends JDialog implements ActionListener {

    /**
     * Created lazily by showDialog and reused, so the layout is built once.
     */
    private static DatePickerDialog instance = null;
    private final static String clearCommand   = Messages.getString(decodeString(xorChars("")));
    private final static String okCommand     = Messages.getString(decodeString(xorChars("")));
    /**
     * Reset to 2 before every showing and by the other button; set to 1 only when OK is pressed
     * with text that parses.
     */
    public static int result = 2;
    private static final String errorMessage = Messages.getString(decodeString(xorChars("")));
    private JPanel contentPanel;
    /**
     * Static so getSelectedDate can read it without an instance; it keeps the text from the last
     * showing.
     */
    private static JTextField dateField;
    private JLabel messageLabel;
    private JLabel hintLabel;
    /**
     * Null until the first showDialog call, so getSelectedDate and isInputValid need showDialog to
     * have run first.
     */
    private static SimpleDateFormat dateFormat;

    static {
        instance = null;
    }

    public DatePickerDialog() throws HeadlessException {
        super(MainWindow.frame);
        setModal(true);
        setResizable(false);

        buildLayout();

        // Adding contentPanel again moves it from the slot it got in buildLayout to this
        // constraint, because a Swing component has only one parent position.
        getContentPane().add(contentPanel, encodedStrings[3]);
        
        pack();
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        messageLabel = new JLabel();
        messageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(messageLabel);

        contentPanel.add(Box.createVerticalStrut(5));
        dateField = new JTextField();
        contentPanel.add(dateField);
        dateField.setAlignmentX(Component.LEFT_ALIGNMENT);

        contentPanel.add(Box.createVerticalStrut(5));
        hintLabel = new JLabel(encodedStrings[6]);
        Font font = hintLabel.getFont();
        font = new Font(font.getName(), Font.ITALIC, font.getSize());
        hintLabel.setFont(font);
        contentPanel.add(hintLabel);

        contentPanel.add(Box.createVerticalStrut(15));
        JButton cancelButton = AppEnvironment.createButton(clearCommand, this);
        JButton okButton = AppEnvironment.createButton(okCommand, this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container pane = getContentPane();
        pane.add(contentPanel, encodedStrings[5]);
        pane.add(buttonPanel, encodedStrings[4]);
        getRootPane().setDefaultButton(okButton);
    }

    public static Date getSelectedDate()
    {
        String dateStr;
        Date res = null;
        dateStr = dateField.getText();
        if (dateStr != null)
        {
            try {
                // parse(String) reads from the start of the text; with the default lenient
                // setting, day 32 of December gives 1 January of the next year.
                res = dateFormat.parse(dateStr);
            } catch (ParseException ex) {
                // it is ok we will just return null
            }
        }
        return res;
    }

    private void updateHint()
    {
        Calendar example = Calendar.getInstance();
        // A fixed date shows the current pattern on a real value; with a pattern such as
        // dd.MM.yyyy the hint would end in 30.12.2007.
        example.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(Messages.getString(encodedStrings[2]) + encodedStrings[1] +
                            dateFormat.format(example.getTime()));
    }

    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        if (s.equals(clearCommand)) {
            result = 2;
            // When the mode is not 0 there is no return here, but the OK check fails for this
            // command, so the dialog is still hidden below.
            if (AppState.mode==0){setVisible(false);
                return;
            }
        }
        if (s.equals(okCommand)) {
            if (!isInputValid())
            {
                JOptionPane.showMessageDialog(MainWindow.frame, errorMessage);
                return;
            }
            result=1;
        }
        setVisible(false);
    }

    private boolean isInputValid()
    {
        boolean res = true;
        try
        {
            // This is the same parse as getSelectedDate, so accepted text is later returned as a
            // Date; any exception counts as invalid.
            dateFormat.parse(dateField.getText());
        }
        catch (Exception ex)
        {
            res = false;
        }
        return res;
    }

    public static void showDialog(Date selectedDate, String message)
    {
        if (instance == null)
        {
            instance = new DatePickerDialog();
        }
        // Rebuilt on every showing so a changed preference takes effect next time; updateHint and
        // the field text need it.
        dateFormat = new SimpleDateFormat(Preferences.getSetting(encodedStrings[0]));

        instance.updateHint();
        instance.messageLabel.setText(message);
        dateField.setText( selectedDate == null ? "" : dateFormat.format(selectedDate));

        Frame frame = JOptionPane.getFrameForComponent(MainWindow.frame);
        instance.setLocationRelativeTo(frame);
        // setVisible blocks until a button or the close box hides the dialog; closing the window
        // leaves 2.
        result = 2;
        instance.setVisible(true);
    }
    /**
     * Filled during class initialization, which finishes before the constructor can read it.
     */
    private final static String[] encodedStrings;
    static {String[] clearStrings = {"", "", "", "", "",
                "", ""};
        encodedStrings = new String[clearStrings.length];
        for(int i = 0; i < encodedStrings.length; i++) {
            encodedStrings[i] = decodeString(xorChars(clearStrings[i]));}}
    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        // The argument array is changed in place, and the interned result lets equal constants
        // share one String.
        char[] buf = chars; for (int i = 0, il = buf.length; i < il; i++) {switch (i % 5) {
            case 0: buf[i] ^= 30; break; case 1:
                buf[i] ^= '}'; break; case 2: buf[i] ^= 4; break; case 3:
                buf[i] ^= 'F'; break; default: buf[i] ^= 'M'; break;}} return new String(buf).
                intern();}
    // Single-character constants carry an extra XOR on their only character.
    private static char[] xorChars(String s) {
        char[] tc = s.toCharArray();
        if (tc.length == 1) {
            // Runs before decodeString's position-0 XOR, so a single character is changed by both.
            tc[0] ^= 0x4d;
        }
        return tc;}
}
