/*
 * Modal Swing dialog that asks for one value, either a date or a cost, and leaves the result in
 * static fields for the caller. showDialog creates a shared instance once, records the type and
 * calls initComponents. initComponents rebuilds the whole content for that type and then blocks on
 * setVisible until OK or Cancel hides the dialog. Afterwards getDialogStatus tells which button
 * closed it, getValue gives the raw text and, for dates, getDate gives the parsed Date or null.
 */
package com.brabeza.spv.gui.toolbar;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.CostVerifier;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.prf.DateTimeFormats;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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

public class SingleEntryDialog extends JDialog implements ActionListener
{
    public static enum Types { DATE, COST };

    private static SingleEntryDialog dialog = null;
    private static Types dlgType = Types.DATE;
    private static JTextField entryText;
    /**
     * Raw text from the last OK. It is not reset on a new show, so after Cancel it still holds an
     * earlier entry.
     */
    private static String value = "";
    private static SimpleDateFormat simpleDateFormat;
    private static Date verifiedDate = null;

    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    private static int DIALOG_STATUS = STATUS_CANCEL;

    public SingleEntryDialog(Frame frame)
    {
        // The title is empty here; initComponents sets it for the chosen type on each show.
        super(frame, "", true);
    }

    public static void showDialog(Component component, Types type)
    {
        Frame frame = JOptionPane.getFrameForComponent(component);
        if (dialog == null)
            dialog = new SingleEntryDialog(frame);

        // Must be set before initComponents, which picks the title, label and validation from it.
        dlgType = type;
        dialog.setLocationRelativeTo(frame);
        initComponents();
    }

    public static void initComponents()
    {
        // The content is cleared first because the shared dialog is rebuilt on every show; without
        // this, panels from earlier shows would pile up.
        dialog.getContentPane().removeAll();
        dialog.setModal(true);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonsPanel.add(Box.createHorizontalGlue());

        JButton buttonOK = createButton(ACTION_OK);
        JButton buttonCancel = createButton(ACTION_CANCEL);
        buttonsPanel.add(buttonOK);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(buttonCancel);

        // initialize
        entryText = new JTextField(10);
        entryText.setMaximumSize(new Dimension(60, 18));
        // Reset so getDate and getDialogStatus cannot return a result from an earlier show.
        verifiedDate = null;
        DIALOG_STATUS = STATUS_CANCEL;

        // create panel
        JLabel entryLabel = new JLabel();

        switch (dlgType)
        {
            case DATE:
                dialog.setTitle(SPVStrings.getString("ENTRY_DLG_DATE_TITLE"));

                // figure out the date format and retrieve proper date format
                simpleDateFormat = DateTimeFormats.getMediumDateFormat();
                String format = simpleDateFormat.toPattern().toUpperCase();
                entryLabel.setText(SPVStrings.getString("ENTRY_DLG_DATE_LABEL_TITLE") +
                        " (" + format + "): ");
                break;
            case COST:
                dialog.setTitle(SPVStrings.getString("ENTRY_DLG_COST_TITLE"));
                // The CostVerifier is consulted when focus leaves the field; the OK handler itself
                // does not check cost input.
                entryText.setInputVerifier(new CostVerifier());
                NumberFormat numberFormat = SPVFrame.getSteeljFile().getCurrencyFormat();
                // make a default
                String currencyFormat = "$";
                // Uses the first character of 1.0 in the file's currency format as the symbol when
                // that character is not a digit. For example, "€1,00" yields "€", while "1,00 €"
                // keeps "$".
                if (numberFormat != null && !Character.isDigit(numberFormat.format(1.0).charAt(0)))
                    currencyFormat = numberFormat.format(1.0).substring(0, 1);
                entryLabel.setText(SPVStrings.getString("ENTRY_DLG_COST_LABEL_TITLE") +
                        " (" + currencyFormat + "): ");
                break;
        }

        entryLabel.setFont(new Font(entryLabel.getFont().getName(),
                        Font.PLAIN,
                        entryLabel.getFont().getSize() + 2));

        MultiPanel entryPanel =
                new MultiPanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        entryPanel.add(entryLabel);
        entryPanel.addComponent(Box.createHorizontalGlue());
        entryPanel.add(entryText);

        // Added with no constraint, so the content pane's BorderLayout places it in CENTER.
        dialog.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        dialog.getContentPane().add(entryPanel, BorderLayout.NORTH);
        dialog.getContentPane().add(buttonsPanel, BorderLayout.PAGE_END);
        dialog.setSize(200, 100);
        dialog.setResizable(false);
        dialog.getRootPane().setDefaultButton(buttonOK);
        // This blocks because the dialog is modal, so showDialog returns only after the dialog
        // hides.
        dialog.setVisible(true);
    }

    private static JButton createButton(final String aLabel)
    {
        JButton button = new JButton(aLabel);
        button.setActionCommand(aLabel);
        // The listener is the shared instance, so dialog must be set before buttons are created.
        button.addActionListener(dialog);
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
            value = entryText.getText();

            switch (dlgType)
            {
                case DATE:
                    // converts to a proper date or to a null
                    verifiedDate = validateDate(value);

                    DIALOG_STATUS = STATUS_OK;
                    this.setVisible(false);
                    break;
                case COST:
                    DIALOG_STATUS = STATUS_OK;
                    this.setVisible(false);
                    break;
            }
        }
    }

    private static Date validateDate(String text)
    {
        try
        {
            // Returns null on any ParseException, including empty text. No setLenient call is made
            // here, so leniency is whatever the format object already carries.
            return simpleDateFormat.parse(text);
        }
        catch (ParseException pe)
        {
            return null;
        }
    }

    public static int getDialogStatus()
    {
        return DIALOG_STATUS;
    }

    public static String getValue()
    {
        return value;
    }

    public static Date getDate()
    {
        return verifiedDate;
    }
}
