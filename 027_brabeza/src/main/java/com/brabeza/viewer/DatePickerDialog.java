/*
 * Asks the user for a date in one modal dialog that is built once and then reused. show fills the
 * text field from a Date using the logger's date pattern, then blocks in setVisible until a button
 * handler or the window's close button hides the dialog. Afterwards the caller reads the static
 * result and calls getDate, which parses the field text back with the same pattern. The static
 * instance, dateField, format and result are shared by every call, so only one such prompt can be
 * open at a time.
 */
package com.brabeza.viewer;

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

public class DatePickerDialog extends JDialog
                              implements ActionListener
{
    private static DatePickerDialog instance;

    private static final String okText;
    private static final String cancelText;
    /**
     * show resets this to 2 before opening the dialog, and only the validating button path sets 1,
     * so closing the window or pressing the other button reports 2.
     */
    public static int result;

    private static final String errorMessage;

    private JPanel panel;
    private JLabel messageLabel;
    /**
     * Static but built by the constructor, so this field and format stay null until show first
     * creates the instance.
     */
    private static JTextField dateField;
    private JLabel hintLabel;
    private static SimpleDateFormat format;

    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    static
    {
        instance = null;
        okText = Labels.getText(decode(""));
        cancelText = Labels.getText(decode(""));
        result = 2;
        errorMessage = Labels.getText(decode(""));
    }




    public DatePickerDialog()
                           throws HeadlessException
    {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        buildUi();
        // buildUi already put the panel into the content pane; adding it again moves it under this
        // constraint, because a Swing component can have only one parent.
        getContentPane().add(panel, strings[5]);
        pack();
        setSize((int) this.getSize().getWidth() + 25,
                (int) this.getSize().getHeight());
        // Hiding instead of disposing keeps the single instance and its fields usable for the next
        // show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildUi()
    {
        int minMargin = 5;

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(
                BorderFactory.createEmptyBorder(minMargin, minMargin,
                                          minMargin, minMargin));

        messageLabel = new JLabel();
        messageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(messageLabel);

        panel.add(Box.createVerticalStrut(minMargin));

        dateField = new JTextField();
        panel.add(dateField);
        dateField.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(Box.createVerticalStrut(minMargin));

        hintLabel = new JLabel(strings[3]);
        Font font = hintLabel.getFont();
        Font italic = new Font(font.getName(), Font.ITALIC, font.getSize());
        hintLabel.setFont(italic);
        panel.add(hintLabel);

        panel.add(Box.createVerticalStrut(minMargin * 3));

        JButton okButton = AppEnvironment.createButton(okText, this);
        JButton cancelButton = AppEnvironment.createButton(cancelText, this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,minMargin * 2,
                       minMargin * 2,minMargin * 2));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(minMargin*2, 0)));
        buttonPanel.add(okButton);

        Container container = getContentPane();
        container.add(panel, strings[4]);
        container.add(buttonPanel, strings[2]);

        // Pressing Enter activates the button labelled cancelText, which is the button whose
        // handler validates the date and may set result to 1.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Returns null when the text does not parse; DateFormat.parse reads only a leading date, so
     * trailing characters are accepted.
     */
    public static Date getDate()
    {
        Date result = null;
        String text = dateField.getText();
        if (text != null) {
            try
            {
                result = format.parse(text);
            }
            catch (ParseException ignored)
            {
            }
        }
        return result;
    }

    private void updateHint()
    {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set here. The sample is formatted with the pattern that show
        // has just loaded, so this must run after format is assigned.
        calendar.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(Labels.getText(strings[0]) +
                          strings[1] +format.format(calendar.getTime()));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // This button closes the dialog with result 2 without checking the field.
        if (command.equals(okText))
        {
            result = 2;
            if (!Settings.debug)
            {
                setVisible(false);
                return;
            }
        }
        // This button closes the dialog only once the field parses, setting result to 1; otherwise
        // it shows errorMessage and leaves the dialog open.
        if (command.equals(cancelText))
        {
            if (isValidDate())
                result = 1;
            else
            {
                JOptionPane.showMessageDialog(SPVFrame.instance,
                                              errorMessage);
                return;
            }
        }
        setVisible(false);
    }

    private boolean isValidDate()
    {
        try
        {
            format.parse(dateField.getText());
            return true;
        }
        catch (Exception ignored)
        {
            return false;
        }
    }

    public static void show(Date date, String caption)
    {
        if (instance == null)
            instance = new DatePickerDialog();
        // The pattern is re-read on every call, so a changed logger pattern applies to the next
        // prompt.
        format = new SimpleDateFormat(Logger2.getInstance().getDateFormat());
        instance.updateHint();
        instance.messageLabel.setText(caption);
        dateField.setText(date == null ? "" : format.format(date)); //NON-NLS
        Frame owner = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(owner);
        result = 2;
        // The dialog is modal, so this call returns only after a handler or the window's close
        // button hides it.
        instance.setVisible(true);
    }

    // reverses the XOR encoding of the string constants
    private static String decode(String text)
    {
        // Each character is XORed with a key chosen by its position modulo 5, so position 7 uses
        // key 120.
        char[] chars = text.toCharArray();
        // A single character is first XORed with 0x65; together with the position-0 key 102
        // (0x66), the net effect is an XOR with 3.
        if (chars.length == 1)
            chars[0] ^= 0x65;
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
