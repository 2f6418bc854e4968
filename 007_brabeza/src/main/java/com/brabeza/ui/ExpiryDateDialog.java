/*
 * Modal Swing dialog that asks for a start and an end date in the default date format and checks
 * them when OK is pressed. showDialog builds one shared instance on first use and reuses it
 * afterwards, so the fields, format and result are static state shared by every caller. A caller
 * shows the dialog, then reads getResult, and on 1 reads getStartDate and getEndDate. A failed
 * check clears both fields and logs a warning, leaving the dialog open.
 */
package com.brabeza.ui;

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

public class ExpiryDateDialog extends JDialog implements ActionListener {

    /**
     * Built lazily by showDialog; later calls pass a frame only for positioning, so the owner
     * stays the first frame seen.
     */
    private static ExpiryDateDialog instance;
    private static JTextField startDate;
    private static JTextField endDate;
    private static SimpleDateFormat dateFormat;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String invalidDateMessage;
    private static final String outOfRangeMessage;
    /**
     * Reset to 2 before each showing. JOptionPane.CANCEL_OPTION is also 2, so closing the window
     * without a button reads the same as Cancel.
     */
    private static int result = 2;
    /**
     * Indexes used below: [1] title key, [5] and [7] label keys, [3] and [8] text around the
     * pattern, [4] and [6] layout constraints, [0] and [2] error log text.
     */
    private static final String[] strings;

    static {
        // Each entry goes through toCipherChars before decode; the order matters because
        // single-character strings get their extra mask first.
        strings = new String[]{decode(toCipherChars("")), decode(toCipherChars("")), decode(toCipherChars("")),
                decode(toCipherChars("")), decode(toCipherChars("")), decode(toCipherChars("")),
                decode(toCipherChars("")), decode(toCipherChars("")), decode(toCipherChars(""))};
        instance = null;
        // Button labels resolved once at class load; actionPerformed identifies buttons by
        // comparing the action command against these.
        cancelLabel = Messages.getMessage(decode(toCipherChars("")));
        okLabel = Messages.getMessage(decode(toCipherChars("")));
        invalidDateMessage = Messages.getMessage(decode(toCipherChars("")));
        outOfRangeMessage = Messages.getMessage(decode(toCipherChars("")));
    }

    public ExpiryDateDialog(Frame frame)
    {
        // The owner frame is passed with modal set true and a title looked up through Messages.
        super(frame, Messages.getMessage(strings[1]), true);
        buildUi();
    }
    public static void showDialog(Component component)
    {
        Frame frame = JOptionPane.getFrameForComponent(component);
        if(instance == null)
            instance = new ExpiryDateDialog(frame);

        instance.setLocationRelativeTo(frame);
        // With modality set, setVisible(true) blocks until the dialog hides. result is reset first
        // so a value from an earlier showing is not read back.
        instance.setModal(true);
        result = 2;
        instance.setVisible(true);
    }
    /**
     * Runs from the constructor, so once per instance; because the fields are static, another
     * build would replace startDate, endDate and dateFormat.
     */
    public void buildUi()
    {
        JPanel   buttonBox = new JPanel();
        JLabel   label12   = null, label22 = null;
        BasePanel2 box1    =  null, box2   = null, box3 = null;
        JButton  okButton  = null, cancelButton = null;
        Font     font2;
        String   pattern;

        final int DEFAULT_WIDTH = 235;
        final int DEFAULT_HEIGHT = 60;
        final int LABEL_WIDTH = 210;
        final int LABEL_HEIGHT = 20;

        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.LINE_AXIS));
        buttonBox.setBorder(BorderFactory.createEmptyBorder(0,10,10,20));
        buttonBox.add(Box.createHorizontalGlue());

        okButton = createButton(okLabel);
        cancelButton = createButton(cancelLabel);

        buttonBox.add(okButton);
        buttonBox.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBox.add(cancelButton);

        dateFormat  = DateFormats2.getDefaultFormat();

        // The pattern is uppercased for display only, for example dd/MM/yyyy shown as DD/MM/YYYY,
        // while parsing still uses dateFormat's own pattern.
        pattern = dateFormat.toPattern();
        pattern = pattern.toUpperCase();

        label12 =  new JLabel(Messages.getMessage(strings[5]) +
                strings[3] + pattern + strings[8]);
        label22 =  new JLabel(Messages.getMessage(strings[7]) +
                strings[3] + pattern + strings[8]);

        // Same face as the label's default font, two points larger.
        font2 = new Font(label12.getFont().getName(), Font.PLAIN , label12.getFont().getSize() + 2);

        label12.setFont(font2);      label22.setFont(font2);

        box1 = new BasePanel2( new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT), 1,
                5);

        box2 = new BasePanel2(new Dimension(LABEL_WIDTH, LABEL_HEIGHT), 0);

        box3 = new BasePanel2(new Dimension(LABEL_WIDTH, LABEL_HEIGHT), 0);

        // Ten columns are requested, but the 60 by 18 maximum size caps the field width inside the
        // box layouts.
        startDate = new JTextField(10);
        startDate.setMaximumSize(new Dimension(60, 18));
        endDate   = new JTextField(10);
        endDate.setMaximumSize(new Dimension(60, 18));

        box2.add(label12);
        box2.append(Box.createHorizontalGlue());
        box2.add(startDate);

        box3.add(label22);
        box3.append(Box.createHorizontalGlue());
        box3.add(endDate);

        box1.append(box2);
        box1.append(Box.createRigidArea(new Dimension(0, 10)));
        box1.append(box3);

        getContentPane().add(box1, strings[4]);
        getContentPane().add(buttonBox, strings[6]);

        setSize(240, 140);
        setResizable(false);

        // Pressing Enter anywhere in the dialog triggers OK.
        this.getRootPane().setDefaultButton(okButton);

        if(MainWindow.dialogCount != 0)
            DateFilterToolBar.sentinel++;
    } // buildUi()

    private JButton createButton(String name)
    {
        JButton button = new JButton(name);
        // The label doubles as the action command, so the OK and Cancel labels must differ for
        // actionPerformed to tell them apart.
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        if (command.equals(cancelLabel))
        {
            result = JOptionPane.CANCEL_OPTION;
            this.setVisible(false);
            // When sentinel is nonzero, execution continues to the OK test, which matches a cancel
            // command only if both labels are equal.
            if(DateFilterToolBar.sentinel == 0)
                return;
        }

        if (command.equals(okLabel)) {
            // Short-circuit order: if the start date fails, the end date is not checked.
            // isValidDate clears both fields on failure, so the range check only runs on two
            // parsable dates.
            if ((isValidDate(startDate.getText()) && isValidDate(endDate.getText())) &&
                    isRangeValid(startDate.getText(), endDate.getText())) {
                result = 1;
                this.setVisible(false);
            }
        }
    }

    private boolean isValidDate(String dateStr)
    {
        try
        {
            // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them
            // into the next year.
            dateFormat.setLenient(false);
            dateFormat.parse(dateStr);
            return true;
        }
        catch(java.text.ParseException e)
        {
            Logger2.warn(invalidDateMessage);
            endDate.setText("");
            startDate.setText("");
            return false;
        }
    }

    public boolean isRangeValid(String s1, String s2)
    {
        try
        {
            Date start = dateFormat.parse(s1);
            Date end = dateFormat.parse(s2);

            // Equal dates pass, so a one-day range is accepted.
            if(start.compareTo(end)<=0)
                return true;
            else
            {
                Logger2.warn(outOfRangeMessage);
                endDate.setText("");
                startDate.setText("");
                return false;
            }
        }
        catch(Exception e)
        {
            // an unparsable range is accepted
        }

        return true;
    }
    /**
     * Parses the current field text, so it is meaningful after getResult returns 1. On failure it
     * logs strings[0] and returns null.
     */
    public static Date getEndDate()
    {
        try
        {
            return dateFormat.parse(endDate.getText());
        }
        catch(ParseException e)
        {
            e.printStackTrace();
            Logger2.error(strings[0]);
        }
        return null;
    }

    public static Date getStartDate()
    {
        try
        {
            return dateFormat.parse(startDate.getText());
        }
        catch(ParseException e)
        {
            e.printStackTrace();
            Logger2.error(strings[2]);
        }
        return null;
    }

    /**
     * Returns 1 after a validated OK, and 2 after Cancel or a close without either button.
     */
    public static int getResult()
    {
        return result;
    }

    // single-character strings get an extra mask before decoding
    private static char[] toCipherChars(String s)
    {
        // Empty and multi-character strings pass through unchanged. The returned array is the one
        // decode then rewrites in place.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x72;
        return chars;
    }

    // XORs each character with a repeating five-value mask
    private static String decode(char[] chars)
    {
        // For example, position 6 uses 6 % 5 = 1, so key 55.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
