/*
 * Modal dialog that asks for one value: either a date in the medium date format or a cost, with a
 * currency symbol in its label. showDialog records the requested type and calls initComponents.
 * That method rebuilds the content pane of the single shared dialog, then blocks on setVisible
 * until a button hides it. Callers then read getDialogStatus, the raw text from getValue and, for
 * dates, the parsed result from getDate. All state is static, so each showing overwrites the
 * results of the previous one.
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
  public static enum Types {DATE, COST}

  /**
   * Built once on first use. initComponents must run only after it exists, because createButton
   * registers it as the buttons' listener.
   */
  private static SingleEntryDialog dialog = null;
	private static Types dlgType = Types.DATE;
	private static JTextField entryText;
  /**
   * Raw text of the entry field, captured when OK is pressed for either type. It keeps the earlier
   * value after a cancel.
   */
  private static String value = "";
  /**
   * Assigned only in the DATE branch, so it stays null until a date dialog has been shown.
   */
  private static SimpleDateFormat simpleDateFormat;
  /**
   * Parsed date from the last OK on a date dialog, or null if the text did not parse. It is reset
   * at each showing.
   */
  private static Date verifiedDate = null;

  private static final String ACTION_CANCEL= SPVStrings.getString("CANCEL_BUTTON");
	private static final String ACTION_OK		= SPVStrings.getString("OK_BUTTON");

  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;

	public SingleEntryDialog(java.awt.Frame parentFrame)
	{
    // Sets an empty title and adds no components. initComponents supplies the title and content at
    // each showing.
    super(parentFrame, "", true);
  }

	public static void showDialog(java.awt.Component frameComp, Types type)
	{
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
      
    if (dialog == null)
      dialog = new SingleEntryDialog(frame);

		dlgType = type;
    dialog.setLocationRelativeTo(frame);
    initComponents();
  }

  public static void initComponents()
  {
    // Clearing the content pane lets the reused dialog switch between the date and cost layouts
    // without leftover components.
    dialog.getContentPane().removeAll();
    dialog.setModal(true);

		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		bottomPane.add(Box.createHorizontalGlue());
		JButton btnOK     = createButton(ACTION_OK);
    JButton btnCancel = createButton(ACTION_CANCEL);
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);

		// A new field is made for each showing, so no text carries over, and a cost verifier never
		// stays on a later date field.
		entryText	= new JTextField(10);
		entryText.setMaximumSize(new Dimension(60, 18));

		//reset dialog
		verifiedDate = null;
		DIALOG_STATUS = STATUS_CANCEL;

		JLabel entryLabel = new JLabel();

		switch(dlgType)
		{
			case DATE:
        dialog.setTitle(SPVStrings.getString("ENTRY_DLG_DATE_TITLE"));

        // Fetched at each date showing, so the label and validateDate both use the format obtained
        // for this showing.
        simpleDateFormat = DateTimeFormats.getMediumDateFormat();

        String pattern = simpleDateFormat.toPattern().toUpperCase();
				entryLabel.setText(SPVStrings.getString("ENTRY_DLG_DATE_LABEL_TITLE") + " ("+pattern+"): ");
				break;

			case COST:
        dialog.setTitle(SPVStrings.getString("ENTRY_DLG_COST_TITLE"));

        entryText.setInputVerifier(new CostVerifier());

        //now get an appropriate default symbol
        NumberFormat currencyFormat = SPVFrame.getSteeljFile().getCurrencyFormat();
        // This symbol is used when there is no currency format or when its output starts with a
        // digit. Otherwise the first character of formatting 1.0 is taken; for example, a format
        // that renders a symbol before the digits yields that symbol.
        String symbol = "$";
        if(currencyFormat != null && !Character.isDigit(currencyFormat.format(1.0).charAt(0)))
          symbol = currencyFormat.format(1.0).substring(0,1);

				entryLabel.setText(SPVStrings.getString("ENTRY_DLG_COST_LABEL_TITLE") + " ("+symbol+"): ");
				break;
		}
    entryLabel.setFont(new Font(entryLabel.getFont().getName(), Font.PLAIN, entryLabel.getFont().getSize()+2));

		MultiPanel panelEntry = new MultiPanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        
    panelEntry.add(entryLabel);
    panelEntry.addComponent(Box.createHorizontalGlue());
    panelEntry.add(entryText);
    
    // Added without a constraint, so under the content pane's border layout it fills the center,
    // between the entry row and the buttons.
    dialog.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
    dialog.getContentPane().add(panelEntry, BorderLayout.NORTH);
    dialog.getContentPane().add(bottomPane, BorderLayout.PAGE_END);
    
    dialog.setSize(200, 100);
    dialog.setResizable(false);
    dialog.getRootPane().setDefaultButton(btnOK);
    
    // Because the dialog is modal, this blocks until a button hides it, so showDialog returns only
    // afterwards.
    dialog.setVisible(true);
		}

  private static JButton createButton(String actionString)
  {
    JButton btn     = new JButton(actionString);
    btn.setActionCommand(actionString);
    btn.addActionListener(dialog);
    return btn;
  }

  public void actionPerformed(ActionEvent e)
  {
    String actionCommand = e.getActionCommand();
    if(actionCommand.equals(ACTION_CANCEL))
	  {
			DIALOG_STATUS = STATUS_CANCEL;
	    setVisible(false);
		}
		else if(actionCommand.equals(ACTION_OK))
		{
			// Captured before the type switch, so getValue holds the entry for both dates and
			// costs.
			value = entryText.getText();
			switch(dlgType)
			{
				case DATE:
					Date date = validateDate(value);
					// Text that does not parse leaves verifiedDate null while the status still
					// becomes OK. Callers therefore check getDate for null rather than relying on
					// the status alone.
					verifiedDate = (date == null ? null : date);
          DIALOG_STATUS = STATUS_OK;
          setVisible(false);
					break;
				case COST:
				  DIALOG_STATUS = STATUS_OK;
          setVisible(false);
					break;
			}
		}
  }

	/**
	 * Returns null instead of throwing, so actionPerformed can record an unparseable entry as no
	 * date.
	 */
	private static Date validateDate(String dateText)
	{
		try
		{
			return simpleDateFormat.parse(dateText);
		}
		catch(ParseException p)
		{
		}
		return null;
	}

  /**
   * Reset to cancel in initComponents at each showing and set to OK only by the OK button; closing
   * the window any other way leaves cancel.
   */
  private static int DIALOG_STATUS=STATUS_CANCEL;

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
