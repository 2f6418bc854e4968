/*
 * Modal Swing dialog that asks for a from date and a to date in the medium date format and keeps
 * the result in static state. showDialog builds one shared instance on first use, resets the
 * status to cancel and blocks until the dialog hides. The caller then reads getDialogStatus and,
 * on STATUS_OK, calls getFromDate and getToDate, which parse the text fields again. OK hides the
 * dialog only when both texts parse strictly and from is not after to; otherwise a warning is
 * shown and both fields are cleared.
 */
package com.brabeza.spv.gui.toolbar;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;

import java.awt.BorderLayout;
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

public class DateRangeDialog extends JDialog implements ActionListener
{
    /**
     * Shared instance, created once. Later calls reuse the owner frame of the first call, and the
     * fields keep the text from the previous show.
     */
    private static DateRangeDialog dialog = null;
    private static JTextField fromText;
    private static JTextField toText;
    /**
     * Set in initComponents and used by validation and by the static getters, so the getters must
     * not be called before the dialog has been built.
     */
    private static SimpleDateFormat simpleDateFormat;

    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
    private static final String MSG_DATE_FORMAT =
            SPVStrings.getString("MSG_INVALID_DATE_FORMAT");
    private static final String MSG_DATE_ORDER =
            SPVStrings.getString("MSG_INVALID_DATE_ORDER");

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    /**
     * Reset to STATUS_CANCEL at each show and changed only by the OK and Cancel buttons. Closing
     * the window any other way leaves STATUS_CANCEL.
     */
    private static int DIALOG_STATUS = STATUS_CANCEL;

    public DateRangeDialog(Frame frame)
    {
        super(frame, SPVStrings.getString("DATE_RANGE_SHOW_IN_PROGRESS"), true);
        initComponents();
    }

    public static void showDialog(Component comp)
    {
        Frame frame = JOptionPane.getFrameForComponent(comp);
        if (dialog == null)
            dialog = new DateRangeDialog(frame);

        dialog.setLocationRelativeTo(frame);
        dialog.setModal(true);
        DIALOG_STATUS = STATUS_CANCEL;
        // Because the dialog is modal, setVisible blocks here until OK or Cancel hides it, so the
        // status is final when this returns.
        dialog.setVisible(true);
    }

    public void initComponents()
    {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonsPanel.add(Box.createHorizontalGlue());

        JButton buttonOK = createButton(ACTION_OK);
        JButton buttonCancel = createButton(ACTION_CANCEL);

        buttonsPanel.add(buttonOK);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(buttonCancel);

        // the medium date format is used for parsing and shown in the labels
        simpleDateFormat = DateTimeFormats.getMediumDateFormat();
        // The upper-cased pattern is only shown as a hint in the labels; parsing uses the original
        // pattern.
        String format = simpleDateFormat.toPattern().toUpperCase();

        JLabel fromLabel = new JLabel(
                SPVStrings.getString("DATE_RANGE_FROM") +" (" + format + "): ");
        JLabel toLabel = new JLabel(
                SPVStrings.getString("DATE_RANGE_TO") + " (" + format + "): ");
        Font font = new Font(fromLabel.getFont().getName(),
                Font.PLAIN,
                fromLabel.getFont().getSize() + 2);
        fromLabel.setFont(font);
        toLabel.setFont(font);

        MultiPanel textPanel =
                new MultiPanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);

        MultiPanel panelF = new MultiPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        MultiPanel panelT = new MultiPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        fromText = new JTextField(10);
        fromText.setMaximumSize(new Dimension(60, 18));
        toText = new JTextField(10);
        toText.setMaximumSize(new Dimension(60, 18));
        panelF.add(fromLabel);
        panelF.addComponent(Box.createHorizontalGlue());
        panelF.add(fromText);

        panelT.add(toLabel);
        panelT.addComponent(Box.createHorizontalGlue());
        panelT.add(toText);

        textPanel.addComponent(panelF);
        textPanel.addComponent(Box.createRigidArea(new Dimension(0,10)));
        textPanel.addComponent(panelT);

        getContentPane().add(textPanel, BorderLayout.NORTH);
        getContentPane().add(buttonsPanel, BorderLayout.PAGE_END);
        setSize(240, 140);
        setResizable(false);
        // Pressing Enter in a field triggers OK and so runs validation.
        getRootPane().setDefaultButton(buttonOK);
    }

    private JButton createButton(final String aLabel)
    {
        JButton button = new JButton(aLabel);
        // The command is the localized label, which actionPerformed compares against ACTION_OK and
        // ACTION_CANCEL.
        button.setActionCommand(aLabel);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(final ActionEvent event)
    {
        String action = event.getActionCommand();
        if (action.equals(ACTION_CANCEL))
        {
            DIALOG_STATUS = STATUS_CANCEL;
            this.setVisible(false);
        }
        else if (action.equals(ACTION_OK))
        {
            // Short-circuit order: each field's format is checked first, and the order check runs
            // only when both fields parse. A failing check clears both fields and leaves the
            // dialog open.
            if (validateDate(fromText.getText()) &&
                    validateDate(toText.getText()) &&
                    compareDates(fromText.getText(), toText.getText()))
            {
                DIALOG_STATUS = STATUS_OK;
                this.setVisible(false);
            }
        }
    }

    private boolean validateDate(String text)
    {
        // Strict parsing rejects out-of-range parts such as day 32 instead of rolling them into
        // the next month. parse(String) may still accept trailing text after a valid date.
        simpleDateFormat.setLenient(false);
        try
        {
            simpleDateFormat.parse(text);

            return true;
        }
        catch (ParseException pe)
        {
            OutMan.warningMessage(MSG_DATE_FORMAT);
            toText.setText("");
            fromText.setText("");
            return false;
        }
    }

    public boolean compareDates(String fromStr, String toStr)
    {
        try
        {
            Date from = simpleDateFormat.parse(fromStr);
            Date to = simpleDateFormat.parse(toStr);
            // Equal dates pass, so a one-day range is allowed.
            if (from.compareTo(to) > 0)
            {
                OutMan.warningMessage(MSG_DATE_ORDER);
                toText.setText("");
                fromText.setText("");
                return false;
            }
        }
        catch (Exception e)
        {
            // you should never get here
            return true;
        }
        return true;
    }

    /**
     * Parses the field again rather than storing a Date. If the text does not parse, for example
     * when it is empty after a failed entry, the error is logged and null is returned.
     */
    public static Date getToDate()
    {
        try
        {
            return simpleDateFormat.parse(toText.getText());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            OutMan.severe("Invalid date format in getToDate()");
        }
        return null;
    }

    public static Date getFromDate()
    {
        try
        {
            return simpleDateFormat.parse(fromText.getText());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            OutMan.severe("Invalid date format in getFromDate()");
        }
        return null;
    }

    /**
     * Returns STATUS_OK or STATUS_CANCEL from the last show.
     */
    public static int getDialogStatus()
    {
        return DIALOG_STATUS;
    }
}
