/*
 * A modal, single-instance dialog that asks for one date as text in the user's preferred date
 * format. showDialog rebuilds the SimpleDateFormat from Preferences on each call and prefills the
 * field with the given date. It also shows a sample date in that format, then blocks until the
 * dialog is hidden. OK closes the dialog only when the text parses; otherwise a message appears
 * and the dialog stays open. Callers then check DIALOG_STATUS and call getDate, which parses the
 * field with the same format.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.prf.Preferences;

import java.awt.BorderLayout;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateDialog extends JDialog implements ActionListener
{
    private static DateDialog dialog = null;
    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    public static int DIALOG_STATUS = STATUS_CANCEL;
    private static final String DATE_INVALID_STR = SPVStrings.getString("DATE_INVALID");

    private JPanel componentPane;
    /**
     * Static so that the static getDate can read it; it belongs to the single instance.
     */
    private static JTextField dateInputField;
    private JLabel dateDescription;
    private JLabel exampleLabel;
    /**
     * Assigned by showDialog before each showing; getDate, dateIsValid and setExampleText all rely
     * on it, so showDialog must run first.
     */
    private static SimpleDateFormat DATE_FORMAT;

    public DateDialog() throws HeadlessException
    {
        super(SPVFrame.spvFrame);
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(componentPane, BorderLayout.CENTER);
        pack();
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initComponents()
    {
        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        dateDescription = new JLabel();
        dateDescription.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        componentPane.add(dateDescription);
        componentPane.add(Box.createVerticalStrut(5));
        dateInputField = new JTextField();
        componentPane.add(dateInputField);
        dateInputField.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        componentPane.add(Box.createVerticalStrut(5));
        // Placeholder only; setExampleText replaces it before every showing.
        exampleLabel = new JLabel("placeholder");
        Font f = exampleLabel.getFont();
        Font italics = new Font(f.getName(), Font.ITALIC, f.getSize());
        exampleLabel.setFont(italics);
        componentPane.add(exampleLabel);
        componentPane.add(Box.createVerticalStrut(15));

        JButton btnCancel = SPVUtils.createButton(ACTION_CANCEL, this);
        JButton btnOK = SPVUtils.createButton(ACTION_OK, this);

        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPane.add(Box.createHorizontalGlue());
        bottomPane.add(btnOK);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(btnCancel);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.PAGE_START);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        getRootPane().setDefaultButton(btnOK);
    }

    /**
     * Returns null when the text does not parse with the current format.
     */
    public static Date getDate()
    {
        Date retVal = null;
        String dateStr = dateInputField.getText();
        if(dateStr != null)
        {
            try
            {
                retVal = DATE_FORMAT.parse(dateStr);
            }
            catch(ParseException e)
            {
            }
        }
        return retVal;
    }

    /**
     * Sets a fixed calendar day, keeping the current time of day, and formats it in the active
     * pattern so the user sees the expected layout.
     */
    private void setExampleText()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(2007, Calendar.DECEMBER, 30);
        exampleLabel.setText(SPVStrings.getString("EXAMPLE_DATE") + ": " + DATE_FORMAT.format(cal.getTime()));
    }

    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        if(actionCommand.equals(ACTION_CANCEL))
        {
            DIALOG_STATUS = STATUS_CANCEL;
        }
        else if(actionCommand.equals(ACTION_OK))
        {
            // Invalid text shows a message and returns before hiding, so the dialog stays open and
            // the status stays at cancel.
            if(!dateIsValid())
            {
                JOptionPane.showMessageDialog(SPVFrame.spvFrame, DATE_INVALID_STR);
                return;
            }
            DIALOG_STATUS = STATUS_OK;
        }
        setVisible(false);
    }

    /**
     * Any exception from parsing, not only ParseException, counts as invalid.
     */
    private boolean dateIsValid()
    {
        try
        {
            DATE_FORMAT.parse(dateInputField.getText());
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    public static void showDialog(Date date, String dateLabel)
    {
        if(dialog == null)
            dialog = new DateDialog();

        // The pattern is re-read on every showing so that changes to the preference take effect;
        // it must be set before the example text and prefill below use it.
        DATE_FORMAT = new SimpleDateFormat(Preferences.dateFormat().getValue());
        dialog.setExampleText();
        dialog.dateDescription.setText(dateLabel);
        // A null date leaves the field empty.
        dateInputField.setText(date == null ? "" : DATE_FORMAT.format(date));
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
        dialog.setLocationRelativeTo(frame);
        // Reset before blocking so that closing the window without pressing a button reports
        // cancel.
        DIALOG_STATUS = STATUS_CANCEL;
        dialog.setVisible(true);
    }

}
