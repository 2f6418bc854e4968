/*
 * Modal dialog that collects a from and to date, typed in the medium date format, and reports
 * whether the user confirmed them. A caller invokes showDialog, which blocks while the single
 * shared instance is visible. Afterwards getDialogStatus reports OK or cancel, and getFromDate and
 * getToDate parse the fields again. OK hides the dialog only when both texts parse strictly and
 * the from date is not after the to date; otherwise a warning is shown, both fields are cleared
 * and the dialog stays open. Fields, format and status are static, so every caller shares them.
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
	 * Created on the first showDialog and reused afterwards, so the text fields keep whatever was
	 * typed in the previous showing.
	 */
	private static DateRangeDialog dialog = null;
	private static JTextField fromText;
	private static JTextField toText;
  /**
   * Assigned in initComponents and made non-lenient by validateDate. The static getters parse with
   * it too, so they need the dialog to have been built.
   */
  private static SimpleDateFormat simpleDateFormat;

  /**
   * Button labels double as action commands, and actionPerformed compares against these same
   * strings.
   */
  private static final String ACTION_CANCEL= SPVStrings.getString("CANCEL_BUTTON");
	private static final String ACTION_OK   = SPVStrings.getString("OK_BUTTON");
  
	private static final String MSG_DATE_FORMAT		=	SPVStrings.getString("MSG_INVALID_DATE_FORMAT");
	private static final String MSG_DATE_ORDER		=	SPVStrings.getString("MSG_INVALID_DATE_ORDER");	

  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
	
	public DateRangeDialog(java.awt.Frame parentFrame)
	{
    super(parentFrame, SPVStrings.getString("DATE_RANGE_SHOW_IN_PROGRESS"), true);
    initComponents();
  }

	public static void showDialog(java.awt.Component frameComp)
	{
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
      
    if (dialog == null)
      dialog = new DateRangeDialog(frame);

    dialog.setLocationRelativeTo(frame);
    dialog.setModal(true);
    // Reset before showing so that closing the window through its frame reports cancel. Because
    // the dialog is modal, setVisible blocks here until the dialog is hidden.
    DIALOG_STATUS = STATUS_CANCEL;
    dialog.setVisible(true);
  }

  public void initComponents()
  {
		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		bottomPane.add(Box.createHorizontalGlue());
		JButton btnOK     = createButton(ACTION_OK);
    JButton btnCancel = createButton(ACTION_CANCEL);
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);

    simpleDateFormat = DateTimeFormats.getMediumDateFormat();

    // The pattern is upper-cased only for the label text; parsing still uses the original pattern.
    String pattern=simpleDateFormat.toPattern().toUpperCase();
    JLabel fromLabel = new JLabel(SPVStrings.getString("DATE_RANGE_FROM") + " ("+pattern+"): ");
		JLabel toLabel = new JLabel(SPVStrings.getString("DATE_RANGE_TO") + " ("+pattern+"): ");

    Font font = new Font(fromLabel.getFont().getName(), Font.PLAIN, fromLabel.getFont().getSize()+2);
		fromLabel.setFont(font);
		toLabel.setFont(font);

		MultiPanel panelDate = new MultiPanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);
    MultiPanel panelFromDate = new MultiPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
    MultiPanel panelToDate = new MultiPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
		
    fromText = new JTextField(10);
		fromText.setMaximumSize(new Dimension(60, 18));
		toText = new JTextField(10);
		toText.setMaximumSize(new Dimension(60, 18));

		panelFromDate.add(fromLabel);
		panelFromDate.addComponent(Box.createHorizontalGlue());
		panelFromDate.add(fromText);

    panelToDate.add(toLabel);
    panelToDate.addComponent(Box.createHorizontalGlue());
    panelToDate.add(toText);
    
    panelDate.addComponent(panelFromDate);
		panelDate.addComponent(Box.createRigidArea(new Dimension(0,10)));
		panelDate.addComponent(panelToDate);

    getContentPane().add(panelDate, BorderLayout.NORTH);
		getContentPane().add(bottomPane, BorderLayout.PAGE_END);
		setSize(240, 140);
    setResizable(false);
    // Pressing Enter in either field runs the OK path.
    getRootPane().setDefaultButton(btnOK);
	}

  private JButton createButton(String actionString)
  {
    JButton btn     = new JButton(actionString);
    btn.setActionCommand(actionString);
    btn.addActionListener(this);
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
			// The check short-circuits: if the from text fails, the to text is not parsed, and
			// both fields have already been cleared.
			if((validateDate(fromText.getText()))&&(validateDate(toText.getText())))
      {
        if(compareDates(fromText.getText(), toText.getText()))
        {
          DIALOG_STATUS = STATUS_OK;
          setVisible(false);
        }
      }
		}
  }

	private boolean validateDate(String dateText)
	{
		// Strict parsing rejects out-of-range parts, such as a 13th month, instead of rolling them
		// into a later date.
		simpleDateFormat.setLenient(false);
		try
		{
			simpleDateFormat.parse(dateText);
		}
		catch(ParseException p)
		{
			OutMan.warningMessage(MSG_DATE_FORMAT);
			toText.setText("");
			fromText.setText("");
			return false;
		}
		return true;
	}

	public boolean compareDates(String validateFromDate, String validateToDate)
	{
		try
		{
			Date dateFrom = simpleDateFormat.parse(validateFromDate);
			Date dateTo   = simpleDateFormat.parse(validateToDate);
			// A compare value of zero means the two dates are equal. That is accepted, so the same
			// date in both fields passes.
			int compareValue = dateFrom.compareTo(dateTo);
			if(compareValue<=0) return true;
			else
			{
				OutMan.warningMessage(MSG_DATE_ORDER);
				toText.setText("");
				fromText.setText("");
				return false;
			}
		}
		catch(Exception ex)
		{
		}
		// Reached only when a parse throws. The OK path runs validateDate on both texts first, so
		// this branch treats the pair as ordered.
		return true;     
	}
	
	/**
	 * Parses the current to field again instead of storing the result of validation. After a
	 * cancel the field may hold any text; in that case the method logs and returns null.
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
			OutMan.severe ("Invalid date format in getToDate()");
			return null;
		}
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
			OutMan.severe ("Invalid date format in getFromDate()");
			return null;
		}
	}

  /**
   * Reset to cancel at each showing and set only by the buttons. Closing the window any other
   * way leaves cancel.
   */
  private static int DIALOG_STATUS=STATUS_CANCEL;

  /**
   * Meaningful after showDialog returns. It is STATUS_OK only when OK passed both the format check
   * and the order check.
   */
  public static int getDialogStatus()
  {
		return DIALOG_STATUS;
	}
}
