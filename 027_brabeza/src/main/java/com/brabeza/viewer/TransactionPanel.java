/*
 * A Swing panel for working on an account's transactions: it first offers add, update and remove
 * as radio buttons, then rebuilds itself into a form for the chosen action. Each form has date
 * fields, number fields and a time-unit combo box, and on confirm the form becomes a Transaction
 * that is checked and reported. All widgets, the current mode and the owner account are static
 * fields shared through the single instance kept in instance, so the constructor must run before
 * any static method here. showMode is the one place that tears down and rebuilds the panel's
 * contents.
 */
package com.brabeza.viewer;

import com.brabeza.spv.NumberField;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.TimeUnit;

public class TransactionPanel extends BoxPanel implements ActionListener
{
	public static int style=2;
	
	/**
	 * Message keys and text pieces, looked up by position elsewhere in the class: entries 22 and
	 * 21 go before and after the date pattern, entry 8 is used for the invalid-date error, and
	 * entries 0, 1 and 5 double as radio-button texts that submit compares against.
	 */
	private static final String[] labels=
	{
		decode(prepare("")),	//	 0
		decode(prepare("")),	//	 1
		decode(prepare("")),	//	 2
		decode(prepare("")),	//	 3
		decode(prepare("")),	//	 4
		decode(prepare("")),	//	 5
		decode(prepare("")),	//	 6
		decode(prepare("")),	//	 7
		decode(prepare("")),	//	 8
		decode(prepare("")),	//	 9
		decode(prepare("")),	//	10
		decode(prepare("")),	//	11
		decode(prepare("")),	//	12
		decode(prepare("")),	//	13
		decode(prepare("")),	//	14
		decode(prepare("")),	//	15
		decode(prepare("")),	//	16
		decode(prepare("")),	//	17
		decode(prepare("")),	//	18
		decode(prepare("")),	//	19
		decode(prepare("")),	//	20
		decode(prepare("")),	//	21
		decode(prepare("")),	//	22
		decode(prepare("")),	//	23
	};
	
	/**
	 * The three option strings double as radio-button texts and as the action commands that
	 * actionPerformed matches. The three command strings are matched against ActionEvent commands
	 * in the same way.
	 */
	private static final String	addOption=					Labels.getText(decode(prepare("")));
	private static final String	updateOption=				Labels.getText(decode(prepare("")));
	private static final String	removeOption=				Labels.getText(decode(prepare("")));
	private static final String	helpCommand=				Labels.getText(decode(prepare("")));
	private static final String	confirmCommand=				Labels.getText(decode(prepare("")));
	private static final String	cancelCommand=				Labels.getText(decode(prepare("")));
	
	/**
	 * Texts for the time-unit combo box; their order sets the index passed to TimeUnit.getInstance
	 * in submit.
	 */
	private static final String	firstColumn=				Labels.getText(decode(prepare("")));
	private static final String	secondColumn=				Labels.getText(decode(prepare("")));
	private static final String	thirdColumn=				Labels.getText(decode(prepare("")));
	private static final String	fourthColumn=				Labels.getText(decode(prepare("")));
	private static final String	fifthColumn=				Labels.getText(decode(prepare("")));
		
	private static final String	defaultLabel=				Labels.getText(decode(prepare("")));
	private static final String	alternateLabel=				Labels.getText(decode(prepare("")));
	
	/**
	 * Filled once by the static block below, so every combo box built from it lists the five
	 * entries in the same order.
	 */
	private static Vector<String> choices=new Vector<String>();
	
	static
	{
		choices.add(firstColumn);
		choices.add(secondColumn);
		choices.add(thirdColumn);
		choices.add(fourthColumn);
		choices.add(fifthColumn);
	}
		
	/**
	 * Set by the constructor; showMode and the build methods add their rows to it.
	 */
	private static TransactionPanel	instance=null;
		
	/**
	 * One container per mode. The same row panels move between them, because a Swing component can
	 * have only one parent at a time.
	 */
	private static BoxPanel	modePanel=null;
	private static BoxPanel	addPanel=null;
	private static BoxPanel	updatePanel=null;
	private static BoxPanel	removePanel=null;
	private static BoxPanel	buttonPanel=null;
	
	/**
	 * Replaced by every build method, so a freshly shown view never has a selected radio button.
	 */
	private static ButtonGroup	modeGroup=null;
	private static JButton		confirmButton=null;
	private static JButton		cancelButton=null;
	private static JButton		helpButton=null;
	private static JButton		resetButton=null;
	
    /**
     * Read by buildOptionsPanel for its title, so an owner must be set before the options view is
     * shown, including the one the constructor shows.
     */
    private static Account owner=null;
    
    /**
     * Mode codes. showMode takes them directly, so showMode(0) shows the options view.
     */
    private static final int optionsMode=0;
    private static final int addMode=1;
    private static final int updateMode=2;
    private static final int removeMode=3;
    private static int mode=addMode;
    
	/**
	 * Fixed row size, not passed through AppEnvironment.scale the way the title and button sizes
	 * below are.
	 */
	private static Dimension fieldSize=new Dimension(680,22);
	
	private static BoxPanel dateRow=null;
	private static BoxPanel radioRowA=null;
	private static BoxPanel radioRowB=null;
	private static BoxPanel radioRowC=null;
	private static BoxPanel actionRow=null;
	private static BoxPanel headerRow=null;
	
	private static DateField dateField=null;
	private static DateField secondDateField=null;
	
	private static NumberField amountField=null;
	private static NumberField secondAmountField=null;
	
	/**
	 * Starts empty and is replaced by addComboBox in each form view; clearFields checks the item
	 * count because of this.
	 */
	private static JComboBox choiceBox=new JComboBox();
	
	private static JLabel labelA=null;
	private static JLabel labelB=null;
	
	/**
	 * Widths are scaled by AppEnvironment.scale; heights stay at 22 pixels.
	 */
	private static final Dimension titleDimension=new Dimension((int) AppEnvironment.scale(180),22);
	private static final Dimension buttonDimension=new Dimension((int) AppEnvironment.scale( 60),22);
	private static final Dimension spacerDimension=new Dimension(0,3);
    
	public TransactionPanel(Dimension dimension,int horizontalAlignment,int verticalAlignment)
	{
		super(dimension,horizontalAlignment,verticalAlignment);
		
		// The options container is given a width of 1000 pixels and keeps the height passed in.
		modePanel=new BoxPanel(new Dimension(1000,(int) dimension.getHeight()),horizontalAlignment,verticalAlignment);
		addPanel=new BoxPanel(dimension,horizontalAlignment,verticalAlignment);
		updatePanel=new BoxPanel(dimension,horizontalAlignment,verticalAlignment);
		removePanel=new BoxPanel(dimension,horizontalAlignment,verticalAlignment);
		
		instance=this;	// Create this here because the following statements depend on it.
		
		// Both date fields are created once and reused by every form view, so text typed in one
		// view stays until clearFields runs.
		dateField=new DateField(this,null);
		secondDateField=new DateField(this,null);
		
		buildComponents();
	}
	
	/**
	 * Creates the shared rows and buttons, then shows the options view through refreshMode.
	 */
	private void buildComponents()
	{
		dateRow=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		radioRowA=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		radioRowB=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		radioRowC=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		actionRow=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		headerRow=				new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		
		confirmButton=	AppEnvironment.createButton(confirmCommand	,this);
        
		buttonPanel=new BoxPanel(fieldSize,BoxLayout.X_AXIS);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

		// cancelButton is created with helpCommand and helpButton with cancelCommand. In
		// actionPerformed, cancelButton's command therefore returns to the options view, and
		// helpButton's command builds a locale file path and passes it to AppEnvironment.validate.
		resetButton=			new JButton(new ResetAction(this,defaultLabel));
		helpButton=		AppEnvironment.createButton(cancelCommand	,this);
		cancelButton=	AppEnvironment.createButton(helpCommand		,this);

		// refreshMode needs every row and button above to exist already, so this comes last.
		mode=optionsMode;
		refreshMode();
		
		// refreshMode has already rebuilt buttonPanel by this point, so the gap and helpButton are
		// appended after the confirm button.
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(helpButton);
	}
	
	/**
	 * Builds the hint shown beside a date field: labels[22], the current date pattern in lower
	 * case, then labels[21].
	 */
	private static String formatPattern()
	{
		String pattern=TextUtil.currentFormat().toPattern();
		
		return labels[22]+pattern.toLowerCase()+labels[21];
	}
	
	private static void refreshMode()
	{
		showMode(mode);
	}
	
	/**
	 * Rebuilds the whole panel for mode m. The panel is hidden during the rebuild and shown again
	 * at the end. A mode code outside 0 to 3 leaves only the button row.
	 */
	public static void showMode(int m)
	{
		mode=m;
		instance.setVisible(false);
		instance.removeAll();
		
		// The pattern is read again on each call, so the format hints follow any change to
		// TextUtil's current format.
		String pattern=TextUtil.currentFormat().toPattern();
		
		labelA=new JLabel(labels[22]+pattern.toLowerCase()+labels[21]);
		labelB=new JLabel(labels[22]+pattern.toLowerCase()+labels[21]);
		
		// The rows are emptied because each build method appends to them. Without this, switching
		// from update to remove would stack both forms' widgets in one row.
		headerRow.removeAll();
		dateRow.removeAll();
		radioRowA.removeAll();
		radioRowB.removeAll();
		radioRowC.removeAll();
		actionRow.removeAll();
		
		resetFields();
		
		switch(m)
		{
			case optionsMode:
				buildOptionsPanel();
				break;
			case addMode:
				buildAddPanel();
				break;
			case updateMode:
				buildUpdatePanel();
				break;
			case removeMode:
				buildRemovePanel();
				break;
			default:
				break;
		}
		
		// Runs after the build method, so the button order set here replaces the cancelButton adds
		// and removes made inside the build methods.
		refreshButtons();
		
		// buttonPanel is added last so it sits below the mode's container.
		instance.add(buttonPanel);
		instance.setVisible(true);
	}
	
	/**
	 * Returns null after showing the labels[8] error when the text is empty or cannot be parsed;
	 * callers then move focus to the field.
	 */
	private Date parseDate(String dateString)
	{
		if ((null==dateString) || (dateString.length()==0))
		{
			Console.showError(Labels.getText(labels[8]));
			return null;
		}
		
		SimpleDateFormat sdf=TextUtil.currentFormat();
		// Non-lenient parsing rejects impossible dates such as a 31st of February instead of
		// rolling them over into the next month.
		sdf.setLenient(false);
		
		try
		{
			return sdf.parse(dateString);
		}
	    catch(ParseException e)
	    {
	    	Console.showError(Labels.getText(labels[8]));
	    }
		
		return null;
	}
	
	/**
	 * Puts the reset button back to its default text and empties the status bar, whose text submit
	 * reads as the transaction's status.
	 */
	private static void resetFields()
	{
		resetButton.setText(defaultLabel);
		StatusBar.setMessage("");
	}
	
	/**
	 * Shows message code 20 with labels[23], then opens the options dialog at page 3, when Logger2
	 * reports that a login is needed or its identifier is empty.
	 */
	public static void checkAccess()
	{
		// Shows the options dialog when the session check fails or no identifier is set.
		if (Logger2.getInstance().needsLogin() || Logger2.getInstance().getIdentifier().equals(""))
		{
			Console.showMessage(20,labels[23]);
			OptionsDialog.showOnPage(SPVFrame.instance,3);
		}
	}
	
	/**
	 * Lays out the header with the owner's name in bold, an italic caption, and one radio row per
	 * action, and sets the confirm button's text to labels[13].
	 */
	private static void buildOptionsPanel()
	{
		modePanel.removeAll();
		
		headerRow.addLabel(Labels.getText(labels[12]));
		headerRow.addSpacer();
		Font f0=headerRow.getFont();
		Font f1=new Font(f0.getName(), Font.BOLD, f0.getSize());
		String accountId=owner.getName();
		TitleLabel tit=new TitleLabel(accountId,titleDimension,f1);
		headerRow.addComponent(tit);
		
		Font f2=new Font(f0.getName(), Font.ITALIC, f0.getSize());
		TitleLabel dateRowLabel=new TitleLabel(Labels.getText(labels[9]),titleDimension,f2);
		dateRow.addComponent(dateRowLabel);
		
		JRadioButton rdo0=radioRowA.addRadioButton(addOption	,false);
		JRadioButton rdo1=radioRowB.addRadioButton(updateOption	,false);
		JRadioButton rdo2=radioRowC.addRadioButton(removeOption	,false);
		
		// actionPerformed reads this group in options mode to choose the next mode.
		modeGroup=new ButtonGroup();
	    modeGroup.add(rdo0);
	    modeGroup.add(rdo1);
	    modeGroup.add(rdo2);
		
		modePanel.setLayout(new BoxLayout(modePanel,BoxLayout.Y_AXIS));
		modePanel.add(headerRow);
		modePanel.add(dateRow);
		modePanel.add(radioRowA);
		modePanel.add(radioRowB);
		modePanel.add(radioRowC);
		
		confirmButton.setText(Labels.getText(labels[13]));
		
		buttonPanel.add(cancelButton);
		
		instance.add(modePanel);
	}
	
	/**
	 * Add form: a date, then either a period count with a time unit (labels[5]) or a second value
	 * read as a date.
	 */
	private static void buildAddPanel()
	{
		BoxPanel panel=addPanel;
		
		dateRow.addLabel(Labels.getText(labels[15]));
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.addLabel(formatPattern());
		
		radioRowA.addLabel(Labels.getText(labels[9]));
		
		JRadioButton rdo0=radioRowB.addRadioButton(Labels.getText(labels[5]),false);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		// The arguments 0 and 32767 are passed to addInputField; submit reads this field as an
		// integer count.
		amountField=radioRowB.addInputField("",0,32767,3);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		choiceBox=radioRowB.addComboBox(choices,secondColumn);
		
		JRadioButton rdo1=radioRowC.addRadioButton(Labels.getText(labels[14]),false);
		// Built directly here, where the other views build it with addInputField; in add mode
		// submit parses its text as a date.
		secondAmountField=new NumberField("",6);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		radioRowC.add(secondAmountField);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		radioRowC.add(labelB);
		
		// Only the two form radios are grouped, so submit's action command is one of their texts.
		modeGroup=new ButtonGroup();
	    modeGroup.add(rdo0);
	    modeGroup.add(rdo1);

	    actionRow.add(resetButton);
	    
		panel.removeAll();
		panel.add(dateRow);
		panel.add(radioRowA);
		panel.add(radioRowB);
		panel.add(radioRowC);
		panel.add(Box.createRigidArea(spacerDimension));
		panel.add(actionRow);
		
		confirmButton.setText(confirmCommand);
		
		buttonPanel.remove(cancelButton);
		
		instance.add(panel);
	}
	
	/**
	 * Update form: a start date, then either a count (labels[1]) or an interval with a time unit.
	 */
	private static void buildUpdatePanel()
	{
		dateRow.addLabel(Labels.getText(labels[11]));
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.add(labelA);
		
		radioRowA.addLabel(Labels.getText(labels[9]));
		
		JRadioButton rdo0=radioRowB.addRadioButton(Labels.getText(labels[1]),false);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		// In this view amountField is created with arguments 0 and 100 and holds the count.
		amountField=radioRowB.addInputField("",0,100,10);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		radioRowB.addLabel(Labels.getText(labels[18]));
		
		JRadioButton rdo1=radioRowC.addRadioButton(Labels.getText(labels[19]),false);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		secondAmountField=radioRowC.addInputField("",0,32767,10);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		radioRowC.addLabel(Labels.getText(labels[17]));
		radioRowC.add(AppEnvironment.createHorizontalGap());
		choiceBox=radioRowC.addComboBox(choices,secondColumn);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		radioRowC.addLabel(Labels.getText(labels[16]));
		
		modeGroup=new ButtonGroup();
	    modeGroup.add(rdo0);
	    modeGroup.add(rdo1);

	    actionRow.add(resetButton);

		updatePanel.removeAll();
		updatePanel.add(dateRow);
		updatePanel.add(radioRowA);
		updatePanel.add(radioRowB);
		updatePanel.add(radioRowC);
		updatePanel.add(Box.createRigidArea(spacerDimension));
		updatePanel.add(actionRow);
		
		confirmButton.setText(confirmCommand);
		
		buttonPanel.add(cancelButton);
		
		instance.add(updatePanel);
	}
	
	/**
	 * Remove form: a start date, then either an end date in secondDateField (labels[0]) or an
	 * interval with a time unit.
	 */
	private static void buildRemovePanel()
	{
		dateRow.addLabel(Labels.getText(labels[11]));
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppEnvironment.createHorizontalGap());
		dateRow.add(labelA);
		
		radioRowA.addLabel(Labels.getText(labels[9]));
		
		JRadioButton rdo0=radioRowB.addRadioButton(Labels.getText(labels[0]),false);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		radioRowB.add(secondDateField);
		radioRowB.add(AppEnvironment.createHorizontalGap());
		radioRowB.add(labelB);
		
		JRadioButton rdo1=radioRowC.addRadioButton(Labels.getText(labels[10]),false);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		secondAmountField=radioRowC.addInputField("",0,32767,10);
		radioRowC.add(AppEnvironment.createHorizontalGap());
		choiceBox=radioRowC.addComboBox(choices,secondColumn);
		
		modeGroup=new ButtonGroup();
	    modeGroup.add(rdo0);
	    modeGroup.add(rdo1);

	    actionRow.add(resetButton);
	    
		removePanel.removeAll();
		removePanel.add(dateRow);
		removePanel.add(radioRowA);
		removePanel.add(radioRowB);
		removePanel.add(radioRowC);
		removePanel.add(Box.createRigidArea(spacerDimension));
		removePanel.add(actionRow);
		
		confirmButton.setText(confirmCommand);
		
		buttonPanel.add(cancelButton);

		instance.add(removePanel);
	}
	
	/**
	 * Clears the fields before rebuilding, so the next view does not show the previous entry.
	 */
	public static void reset()
	{
		mode=optionsMode;
		clearFields();
		refreshMode();
	}

	public static void setOwner(Account owner)
	{
		TransactionPanel.owner=owner;
	}
	
	/**
	 * The number fields stay null until a form view has been built, so each field is checked
	 * before it is cleared.
	 */
	private static void clearFields()
	{
		if (null!=dateField)
		{
			dateField.setText("");
		}
		
		if (null!=secondDateField)
		{
			secondDateField.setText("");
		}
		
		if (null!=amountField)
		{
			amountField.setText("");
		}

		if (null!=secondAmountField)
		{
			secondAmountField.setText("");
		}
		
		// setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException, and choiceBox
		// is empty until a form view has replaced it.
		if ((null!=choiceBox) && (choiceBox.getItemCount()>0))
		{	
			choiceBox.setSelectedIndex(0);
		}
	}
	
	/**
	 * Builds a Transaction from the current form and returns true only when transaction.validate
	 * reports no messages. Any missing input shows a message, moves focus to the field and returns
	 * false.
	 */
	private boolean submit()
	{
		Transaction transaction=new Transaction();
		transaction.setOwner(owner);
		
		Date date0=parseDate(dateField.getText());
		Date date1=null;
		
		// Null means neither form radio is selected, because each build method starts a new group
		// with nothing selected.
		ButtonModel model=modeGroup.getSelection();
		
		if (null==model)
		{
			Console.showDialogCode30(labels[3]);
			return false;
		}
		
		String actionCommand=model.getActionCommand();
		
		if (null==actionCommand)
		{
			return false;
		}
		
		// parseDate has already shown its error for this case, so only focus is moved here.
		if (null==date0)
		{
			dateField.requestFocusInWindow();
			return false;
		}
		
		// Whatever the status bar shows at this moment is stored as the transaction's status.
		String memo=StatusBar.getMessage();
		transaction.setStatus(memo);
		
		// The selected radio's text picks the branch. For example, in remove mode a selection
		// other than labels[0] reads an interval such as "3" with choiceBox index 1 (the second
		// entry, which is the default) and passes TimeUnit.getInstance(1) to setTotalRange.
		switch(mode)
		{
			case updateMode:
				transaction.setStartDate(date0);
				
				if (actionCommand.equals(Labels.getText(labels[1])))
				{
					String countString=amountField.getText();
					
					if (countString.length()==0)
					{
						Console.showDialogCode30(labels[2]);
						amountField.requestFocusInWindow();
						return false;
					}
					
					transaction.setCount(Integer.parseInt(countString));
				}
				else
				{
					int timeUnitIndex=choiceBox.getSelectedIndex();
					TimeUnit timeUnit=TimeUnit.getInstance(timeUnitIndex);
					
					String intervalString=secondAmountField.getText();
					
					if (intervalString.length()==0)
					{
						Console.showDialogCode30(labels[7]);
						secondAmountField.requestFocusInWindow();
						return false;
					}
					
					// Intervals are parsed as doubles here, while counts in update and add mode go
					// through Integer.parseInt.
					double interval=Double.parseDouble(intervalString);
					DateRange dateRange1=new DateRange(interval,timeUnit,owner);
					transaction.setSecondRange(dateRange1);
				}
				break;
				
			case removeMode:
				transaction.setStartDate(date0);
				
				if (actionCommand.equals(Labels.getText(labels[0])))
				{
					date1=parseDate(secondDateField.getText());
					
					if (null==date1)
					{
						secondDateField.requestFocusInWindow();
						return false;
					}
					
					transaction.setEndDate(date1);
				}
				else
				{
					int timeUnitIndex=choiceBox.getSelectedIndex();
					TimeUnit timeUnit=TimeUnit.getInstance(timeUnitIndex);
					
					String intervalString=secondAmountField.getText();
					
					if (intervalString.length()==0)
					{
						Console.showDialogCode30(labels[4]);
						secondAmountField.requestFocusInWindow();
						return false;
					}
					
					double interval=Double.parseDouble(intervalString);
					DateRange dateRange2=new DateRange(interval,timeUnit,owner);
					transaction.setTotalRange(dateRange2);
				}
				break;
				
			case addMode:
				transaction.setDate(date0);
				
				if (actionCommand.equals(Labels.getText(labels[5])))
				{
					int timeUnitIndex=choiceBox.getSelectedIndex();
					TimeUnit timeUnit=TimeUnit.getInstance(timeUnitIndex);
					
					String numPeriodsString=amountField.getText();
					
					if (numPeriodsString.length()==0)
					{
						Console.showDialogCode30(labels[7]);
						amountField.requestFocusInWindow();
						return false;
					}
					
					// The count is parsed as an int and widened to double to match the DateRange
					// constructor used for intervals.
					double numPeriods=Integer.parseInt(numPeriodsString);
					DateRange dateRange0=new DateRange(numPeriods,timeUnit,owner);
					transaction.setRange(dateRange0);
				}
				else
				{
					// In the second add branch the text of secondAmountField is parsed as a date
					// and becomes the second date.
					date1=parseDate(secondAmountField.getText());
					
					if (null==date1)
					{
						secondAmountField.requestFocusInWindow();
						return false;
					}
					
					transaction.setSecondDate(date1);
				}
				break;
				
			default:
				break;
		}
		
		// Only the first message is shown on failure. On success the message shows labels[6] and
		// the transaction's description, and the status bar is cleared.
		ArrayList<String> messages=transaction.validate(owner);
		
		if (messages.isEmpty())
		{
			Console.showMessageKind(10,Labels.getText(labels[6])+" "+transaction.describe());
			resetFields();
			return true;
		}
		else
		{
			Console.showMessageKind(10,messages.get(0));
		}
		
		return false;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Handles ActionEvents.
		SPVFrame.showBusy();
		// Commands are matched by string equality against the shared command strings, so two
		// commands with the same text would take the first matching branch.
		String actionCommand=e.getActionCommand();
		
		if (actionCommand.equals(confirmCommand))
		{
			switch(mode)
			{
				case optionsMode:
					ButtonModel model=modeGroup.getSelection();
					
					if (null==model)
					{
						break;
					}
					
					String action=model.getActionCommand();
					
					// An unrecognised action leaves the mode unchanged and skips the rebuild.
					if (action.equals(addOption))
					{
						mode=addMode;
					}
					else if (action.equals(updateOption))
					{
						mode=updateMode;
					}
					else if (action.equals(removeOption))
					{
						mode=removeMode;
					}
					else
					{
						break;
					}
		
					refreshMode();
					break;
					
				default:
					// Submit the transaction.
					if (submit())
					{
						reset();	// Returns to options panel.
					}
					break;
			}
		}
		else if (actionCommand.equals(helpCommand))
		{
			// Returns to the options view without clearing the fields, unlike reset.
			showMode(0);
		}
		else if (actionCommand.equals(cancelCommand))
		{
			// The path is the locale bundle path followed by labels[20].
			String fileName=AppEnvironment.getLocaleBundlePath()+labels[20];
			AppEnvironment.validate(fileName);
		}
		
		SPVFrame.clearBusy();
	}
	
	/**
	 * Horizontal glue comes first to push the buttons to the right edge. cancelButton appears only
	 * in the three form modes, and confirmButton always comes last.
	 */
	private static void refreshButtons()
	{
		buttonPanel.removeAll();	// Remove the buttons already displayed
		buttonPanel.add(Box.createHorizontalGlue());
		switch(mode)
		{
			case addMode:
			case updateMode:
			case removeMode:
				buttonPanel.add(cancelButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
				break;
			default:
				break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(confirmButton);
	}
	
	/**
	 * Switches the reset button between its two labels.
	 */
	static void setAlternateText(boolean alternateMode)
	{
		resetButton.setText((alternateMode)?alternateLabel:defaultLabel);
	}
	
	/**
	 * The button size scaled by AppEnvironment.scale, exposed for use outside this class.
	 */
	static Dimension getButtonDimension()
	{
		return buttonDimension;
	}
	
	// First step of restoring the masked string constants.
	private static char[] prepare(String text)
	{
		// Only an array shorter than two chars has its first char XORed with 0x69; longer arrays
		// are returned unchanged.
		char[] chars=text.toCharArray();
		
		if (chars.length<2)
		{
			chars[0]^=0x69;
		}
		
		return chars;
	}
	
	// Second step of restoring the masked string constants.
	private static String decode(char[] chars)
	{
		// Each char is XORed with a mask that cycles every five positions. For example, index 7
		// gives 7 % 5 = 2, so mask 106 is used.
		for (int index=0;index<chars.length;index++)
		{
			int mask;
			
			switch(index%5)
			{
				case 0:
					mask=111;
					break;
				case 1:
					mask=81;
					break;
				case 2:
					mask=106;
					break;
				case 3:
					mask=32;
					break;
				default:
					mask=105;
					break;
			}
			
			chars[index]=(char) (chars[index]^mask);
		}
		
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
