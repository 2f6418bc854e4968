/*
 * Asks the user for a start date and an end date in one modal dialog that is built once and then
 * reused. showDialog creates the single instance on first use, resets the result to 2 and blocks
 * while the dialog is shown; the OK and Cancel buttons set the result and hide it. Only an OK
 * press with two dates that parse strictly with the shared format, start not after end, sets the
 * result to 1. Afterwards callers read getResult, then getStartDate and getEndDate, which parse
 * the static fields' current text again.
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

public class DateRangeDialog extends JDialog
    implements ActionListener
{
    /**
     * The one dialog that showDialog reuses; the text fields and the format are static, so the
     * static getters read whatever the last built layout holds.
     */
    private static DateRangeDialog instance = null;
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat dateFormat;
    private static final String cancelLabel = Util.getText(decode(toChars("")));
    private static final String okLabel = Util.getText(decode(toChars("")));
    private static final String badDateMessage = Util.getText(decode(toChars("")));
    private static final String badRangeMessage = Util.getText(decode(toChars("")));
    /**
     * 2 means cancelled or not yet confirmed, 1 means confirmed with a valid range; showDialog
     * resets it to 2 before each showing.
     */
    private static int result = 2;
    private static String encoded[] = {
        decode(toChars("")), decode(toChars("")), decode(toChars(""))
        , decode(toChars("")), decode(toChars("")), decode(toChars(""))
        , decode(toChars("")), decode(toChars("")), decode(toChars(""))
    };

    public DateRangeDialog(Frame frame)
    {
        super(frame, Util.getText(encoded[8]), true);
        buildLayout();
    }

    public static void showDialog(Component component)
    {
        Frame frame = JOptionPane.getFrameForComponent(component);
        // Built once and kept, so the fields keep their text from the previous showing unless a
        // failed check cleared them.
        if(instance == null)
            instance = new DateRangeDialog(frame);
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        result = 2;
        // Because the dialog is modal, setVisible blocks here until actionPerformed hides it.
        instance.setVisible(true);
    }

    public void buildLayout()
    {
        boolean flag = HistoryBox.debugFlag;
        JPanel jpanel = new JPanel();
        // Axis 2 is BoxLayout.LINE_AXIS, so the buttons sit side by side, pushed to the right by
        // the glue added before them.
        jpanel.setLayout(new BoxLayout(jpanel, 2));
        jpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        jpanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        jpanel.add(okButton);
        jpanel.add(Box.createRigidArea(new Dimension(10, 0)));
        jpanel.add(cancelButton);
        // The format is made here and shared by the checks and the getters, so they parse exactly
        // the pattern shown in the labels.
        dateFormat = DateFormats.createFormat();
        String pattern = dateFormat.toPattern().toUpperCase();
        JLabel startLabel = new JLabel(Util.getText(encoded[4]) + encoded[1] + pattern + encoded[5]);
        JLabel endLabel = new JLabel(Util.getText(encoded[3]) + encoded[1] + pattern + encoded[5]);
        // Style 0 is Font.PLAIN; both labels are drawn two points larger than the default label
        // font.
        Font font = new Font(startLabel.getFont().getName(), 0, startLabel.getFont().getSize() + 2);
        startLabel.setFont(font);
        endLabel.setFont(font);
        RowPanel content = new RowPanel(new Dimension(235, 60), 1, 5);
        RowPanel startRow = new RowPanel(new Dimension(210, 20), 0);
        RowPanel endRow = new RowPanel(new Dimension(210, 20), 0);
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        startRow.add(startLabel);
        startRow.addItem(Box.createHorizontalGlue());
        startRow.add(startField);
        endRow.add(endLabel);
        endRow.addItem(Box.createHorizontalGlue());
        endRow.add(endField);
        content.addItem(startRow);
        content.addItem(Box.createRigidArea(new Dimension(0, 10)));
        content.addItem(endRow);
        getContentPane().add(content, encoded[2]);
        getContentPane().add(jpanel, encoded[0]);
        setSize(240, 120);
        setResizable(false);
        // Enter in a field presses OK, which runs the same checks as a click.
        getRootPane().setDefaultButton(okButton);
        if(AppState.debugMode != 0)
            HistoryBox.debugFlag = !flag;
    }

    private JButton createButton(String s)
    {
        JButton jbutton = new JButton(s);
        // The label doubles as the action command, which is how actionPerformed tells the two
        // buttons apart.
        jbutton.setActionCommand(s);
        jbutton.addActionListener(this);
        return jbutton;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        String s = actionevent.getActionCommand();
        if(s.equals(cancelLabel))
        {
            result = 2;
            setVisible(false);
            if(!HistoryBox.debugFlag)
                return;
        }
        // The checks run left to right and stop at the first failure, so isOrdered only sees two
        // texts that already parsed; each failed check clears both fields and leaves the dialog
        // open.
        if(s.equals(okLabel) && isValidDate(startField.getText()) && isValidDate(endField.getText()) && isOrdered(startField.getText(), endField.getText()))
        {
            result = 1;
            setVisible(false);
        }
    }

    private boolean isValidDate(String s)
    {
        // Strict parsing rejects out-of-range parts, such as month 13, instead of rolling them
        // over into the next year.
        dateFormat.setLenient(false);
        try
        {
            dateFormat.parse(s);
            return true;
        }
        catch(ParseException parseexception)
        {
            AppLog.warn(badDateMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
    }

    public boolean isOrdered(String s, String s1)
    {
        try
        {
            Date date = dateFormat.parse(s);
            Date date1 = dateFormat.parse(s1);
            // Equal dates pass, so a range of a single day is allowed.
            if(date.compareTo(date1) <= 0)
                return true;
            AppLog.warn(badRangeMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
        catch(Exception exception)
        {
            // Reached only if a text does not parse; the validity checks already report that case,
            // so no order message is added.
            return true;
        }
    }

    public static Date getEndDate()
    {
        try
        {
            // Parses the field again rather than keeping a value, so the result reflects the field
            // as it is now; it is meant to be read after getResult returns 1.
            return dateFormat.parse(endField.getText());
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
            AppLog.log(encoded[6]);
            return null;
        }
    }

    public static Date getStartDate()
    {
        try
        {
            return dateFormat.parse(startField.getText());
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
            AppLog.log(encoded[7]);
            return null;
        }
    }

    public static int getResult()
    {
        return result;
    }

    // a single-character string gets its only char flipped; an empty one never returns
    private static char[] toChars(String s)
    {
        char achar[] = s.toCharArray();
        int length;
        do
        {
            length = achar.length;
            if(length >= 2)
                return achar;
        }
        while(length == 0);
        achar[0] ^= 0x4d;
        return achar;
    }

    // XORs each char with a key that repeats every five positions
    private static String decode(char ac[])
    {
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 126;
                break;
            case 1:
                key = 66;
                break;
            case 2:
                key = 79;
                break;
            case 3:
                key = 101;
                break;
            default:
                key = 77;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        }
        while(i < ac.length);
        // Interning makes equal decoded texts share one String instance.
        return (new String(ac)).intern();
    }

}
