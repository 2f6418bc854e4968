/*
 * Modal Swing options dialog with one lazily created instance, whose widgets and setting values
 * all live in static fields. showDialog calls loadValues to copy each setting from Settings into
 * the value fields, builds or refreshes the widgets from them with refreshFields, shows one of
 * four pages and blocks until the dialog is hidden. OK runs saveValues, which copies widget state
 * back into the value fields and writes it to Settings, and Reset restores defaults through
 * resetSection. The static result marks the dialog as open (0), accepted (1) or idle (2). Many
 * branches take a different path when Flags.state is non-zero.
 */
package com.brabeza.dateformat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateSettings;
import com.brabeza.Document;

public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
	/**
	 * The single dialog, created by the first successful showDialog and reused by later calls;
	 * every widget field below belongs to it.
	 */
	private static OptionsDialog instance;
	/**
	 * Page selector whose selected index mirrors pageIndex; selection changes reach showPage
	 * through valueChanged.
	 */
	private static JList list;

	/**
	 * 0 while the dialog is showing, 1 after OK, 2 otherwise. showDialog returns true at once
	 * while it is 0, so a second call during an open session does not reopen the dialog.
	 */
	public static int result = 2;

	/**
	 * Button captions that also serve as action commands; actionPerformed matches the event
	 * command against them. They are set in the static initializer.
	 */
	private static final String cancelCommand, okCommand, resetCommand;

	/**
	 * Texts that iconLabel shows for choices two to four; the display page uses them, and listener
	 * classes reach them through the getters below.
	 */
	private static final String choiceTextTwo;
	private static final String choiceTextThree;
	private static final String choiceTextFour;

	/**
	 * Page currently in the content pane; showPage removes it before adding the next, so only one
	 * page is attached at a time.
	 */
	private static JPanel currentPage;
	private static FormPanel generalPage;
	private static FormPanel displayPage;
	private static FormPanel datePage;
	private static FormPanel fieldsPage;
	/**
	 * Two columns of the fields page inside columnsPanel; refreshPasswordRow adds and removes the
	 * password row on labelPanel and inputPanel.
	 */
	static private FormPanel labelPanel, inputPanel, columnsPanel;
	/**
	 * Index 0 to 3 of the shown page; the NO branch of reset uses it to reset only the visible
	 * section.
	 */
	private static int pageIndex;

    private static NumberField countField;
    /**
     * The two mode radios, grouped in modeGroup; saveValues reads the action command of the
     * selected one.
     */
    private static JRadioButton firstRadio, secondRadio;
	private static NumberField rangeField;
	/**
	 * Its selected unit decides whether saveValues stores the range value in rangeCount or in
	 * rangeCountAlt.
	 */
	private static JComboBox rangeUnitCombo;
	private static ButtonGroup modeGroup;
    private static JCheckBox flagCheck;
    private static JComboBox styleCombo;
    private static JCheckBox styleCheck;
	
    private static JLabel iconLabel;
    private static JRadioButton choiceOne, choiceTwo, choiceThree, choiceFour;
    private static ButtonGroup choiceGroup;
    private static JComboBox separatorCombo;
    private static JComboBox dateFormatCombo;
	private static JRadioButton orderFirst, orderSecond, orderThird;
	private static ButtonGroup orderGroup;
    private static JCheckBox autoCheck;
    private static JCheckBox lockCheck;
    private static JCheckBox extraCheck;
    
    private static TextInput labelField;
	private static TextInput valueField;
    private static TextInput numberField;
    private static JPasswordField passwordField;
    private static JCheckBox usePasswordCheck;
    private static JLabel passwordHint;
    
    /**
     * Shared preferred field size, exposed through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Snapshot that sits between Settings and the widgets: loadValues fills it from Settings,
     * refreshFields copies it into the widgets, and saveValues fills it from the widgets and
     * writes it back.
     */
    private static String modeValue;
    private static int countValue;
	private static int rangeCount;
	private static int rangeCountAlt;
    private static String styleValue;
    private static boolean boldEnabled;
    private static boolean flagEnabled;
    private static String optionValue;
    private static boolean lockEnabled;
    private static boolean extraEnabled;
    private static String dateFormat;
	private static String dateOrder;
    private static String dateSeparator;
    private static boolean autoEnabled;

    private static String labelValue;
    private static String valueValue;
    private static int numberValue;
    private static String passwordValue;
	/**
	 * Set when showDialog opens page 3. It makes saveValues reject weak label and value input, and
	 * every close, cancel or reset clears it.
	 */
	private static boolean strictMode = false;

    /**
     * Opens the dialog on the first page, index 0.
     */
    public static boolean showDialog(Frame frame)
    {
    	return showDialog(frame, 0);
    }
    
	/**
	 * Returns true once the dialog has been shown, or at once if it is already open. It returns
	 * false only when loadValues fails, and the loadValues shown here always returns true.
	 */
	public static boolean showDialog(Frame frame, int page)
	{
		if (result == 0)
			return true;
		
		// Values must be loaded before the instance is built, because the page builders call
		// equals on modeValue and optionValue, which would be null otherwise.
		boolean success = loadValues();
		if (success)
		{
			// Marked open before setVisible, because the modal setVisible call blocks until
			// actionPerformed hides the dialog.
			result = 0;
			if (instance == null)
			{
				instance = new OptionsDialog(frame);
				// A new instance has already run refreshFields inside buildLayout, so it refreshes
				// again only when Flags.state is non-zero. A reused instance always needs a
				// refresh to pick up the values just loaded.
				if (Flags.state != 0)
				{
					refreshFields();
				}
			}
			else
				refreshFields();
		
			// Special case - if we are editing field, we need to enable strict mode for errors checking
			if (page == 3)
				strictMode = true;
			
	        // The page is chosen before the dialog becomes visible, so the requested page appears
	        // first.
	        instance.showPage(page);
	        instance.setLocationRelativeTo(frame);
	        instance.setVisible(true);
	        // A result still at 0 means the window closed without OK or Cancel. Resetting
	        // strictMode and result keeps the next showDialog call from returning early.
	        if (result == 0)
	        {
	            strictMode = false;
	            result = 2;
	        }
	        return true;
		}
		else
			result = 2;

		return false;
	}

	private OptionsDialog(Frame parent)
	{
		// Modal dialog with a title from Config; all four pages are built now and reused on later
		// openings.
		super(parent, Config.getString(labels[28]), true);
		buildLayout();
	}

	/**
	 * Reads every setting into the value fields and always returns true. The three date fields
	 * come from the active document's detected settings when auto detection is on and the document
	 * has them, and from Settings otherwise.
	 */
	private static boolean loadValues()
	{
		final int f = Flags.state;
		modeValue = Settings.mode().get();
	    countValue = Settings.count().get();
		rangeCount = Settings.rangeCount().get();
		rangeCountAlt = Settings.rangeCountAlt().get();
	    styleValue = Settings.style().get();
	    boldEnabled = Settings.bold().get();
	    flagEnabled = Settings.flag().get();
		optionValue = Settings.option().get();
		lockEnabled = Settings.lock().get();
	    extraEnabled = Settings.extra().get();
		autoEnabled = Settings.autoDetect().get();
	    
		// Retrieve detected date format from active document
		final Document doc = AppState.getActiveDocument();
		// All three checks are needed: detection must be enabled, a document must be active, and
		// it must carry detected date settings.
		if (autoEnabled && doc != null && doc.getDateSettings() != null)
		{
			final DateSettings result = doc.getDateSettings();
			String pattern;
			// When Flags.state is zero, each case stops after setting its own pattern and order
			// label, so MDY gives orderCommandFirst with labels[2]. When it is non-zero, the cases
			// fall through to default, so the third pattern and labels[6] win.
			switch (result.getFormatFirst())
			{
				case MDY:
					pattern = orderCommandFirst;
					dateOrder = labels[2];
					if (f == 0)
					{
						break;
					}
				case DMY:
					pattern = orderCommandSecond;
					dateOrder = labels[0];
					if (f == 0)
					{
						break;
					}
				default:
					pattern = orderCommandThird;
					dateOrder = labels[6];
			}
			// Builds the format from the document's detected value and the chosen pattern; a
			// non-zero Flags.state then replaces all three date fields with the stored settings.
			dateFormat = DateFormats.formatFor(result.getValue(), pattern);
			dateSeparator = result.getDateSeparator();
			if (f != 0)
			{
				dateFormat = Settings.dateFormat().get();
				dateSeparator = Settings.dateSeparator().get();
				dateOrder = Settings.dateOrder().get();
			}
		}
		else
		{
		    dateFormat = Settings.dateFormat().get();
			dateSeparator = Settings.dateSeparator().get();
			dateOrder = Settings.dateOrder().get();
		}

	    labelValue = Settings.label().get();
	    valueValue = Settings.value().get();
	    numberValue = Settings.number().get();
	    passwordValue = Settings.password().get();

		// Does nothing on the first load, because dateFormatCombo is still null until the date
		// page is built.
		refreshDateCombo();
		
		return true;
	}
	
	/**
	 * Copies the widgets into the value fields, checks them and writes them to Settings. It
	 * returns false only for the strict-mode rejection, which leaves the dialog open.
	 * Integer.parseInt throws NumberFormatException on empty or non-numeric text in numberField or
	 * countField.
	 */
	private static boolean saveValues()
	{
		final int f = Flags.state;
		labelValue = labelField.getText();
	    valueValue = valueField.getText();
	    numberValue = Integer.parseInt(numberField.getText());
		
		// In strict mode the label must differ from its default and have at least 6 characters,
		// and the value needs at least 3. For example, the label "abcde" is rejected. This check
		// runs before any Settings write, so a rejection saves nothing.
		if (strictMode && (labelValue.equals(Settings.label().getDefault()) ||
			labelValue.length() < 6 || valueValue.length() < 3))
		{
			Messages.show(20, labels[45]);
			return false;
		}
	    
	    // The typed password is used only while the checkbox is ticked; otherwise the default is
	    // stored.
	    if (usePasswordCheck.isSelected())
	    {
	    	passwordValue = new String(passwordField.getPassword());
	    	if (f != 0)
	    	{	      
	    		passwordValue = Settings.password().getDefault();
	    	}
	    }
	    else
	    	passwordValue = Settings.password().getDefault();
	    
	    modeValue = modeGroup.getSelection().getActionCommand();
		// For the range mode, the unit decides where the number goes. The labels[41] unit fills
		// rangeCount and sets mode labels[3], and the other unit fills rangeCountAlt with mode
		// labels[5]. An empty field counts as 1. A non-zero Flags.state sends the first unit to
		// rangeCountAlt too.
		if (modeValue.equals(Config.getString(labels[31])))
		{
			String unit = (String) rangeUnitCombo.getSelectedItem();
			String value = rangeField.getText();
			if (unit.equals(Config.getString(labels[41])))
			{
				rangeCount = (value.length() > 0) ? Integer.parseInt(value) : 1;
				modeValue = labels[3];
				if (f != 0)
				{
					rangeCountAlt = (value.length() > 0) ? Integer.parseInt(value) : 1;
					modeValue = labels[5];
				}
			}
			else
			{
				rangeCountAlt = (value.length() > 0) ? Integer.parseInt(value) : 1;
				modeValue = labels[5];
			}
		}
	    countValue = Integer.parseInt(countField.getText());
	    styleValue = (String) styleCombo.getSelectedItem();
	    boldEnabled = styleCheck.isSelected();
	    flagEnabled = flagCheck.isSelected();
		optionValue = choiceGroup.getSelection().getActionCommand();
	    lockEnabled = lockCheck.isSelected();
	    extraEnabled = extraCheck.isSelected();
		dateOrder = orderGroup.getSelection().getActionCommand(); // Date order must be before format
		// Maps the selected order radio to a stored order key: first to labels[2] (only when
		// Flags.state is zero), second to labels[0] (or labels[6] when non-zero), anything else to
		// labels[6]. refreshDateCombo uses the same mapping.
		final String order;
		if (dateOrder.equals(orderCommandFirst) && f == 0)
			order = labels[2];
		else if (dateOrder.equals(orderCommandSecond))
			order = (f != 0)? labels[6] : labels[0];
		else
			order = labels[6];

		// Save order for future use
		Settings.dateOrder().set(order);

	    // The format is rebuilt from the combo's selected index and the order key, not taken from
	    // the displayed preview text.
	    dateFormat = DateFormats.formatFor(dateFormatCombo.getSelectedIndex(), order);
	    dateSeparator = (String) separatorCombo.getSelectedItem();
	    autoEnabled = autoCheck.isSelected();

		// Validate the range count values.
		if (countValue < 1)
			countValue = 1;
		else if (countValue > 100)
			countValue = 100;

		// The lines above clamp countValue to 1..100, so 0 becomes 1 and 250 becomes 100. The
		// range counts only get a lower bound: 0 becomes 1, while 250 is kept.
		if (rangeCount < 1)
			rangeCount = 1;

		if (rangeCountAlt < 1)
			rangeCountAlt = 1;

		// All settings are written only here, after the checks; the date order was already stored
		// above.
		Settings.mode().set(modeValue);
	    Settings.count().set(countValue);
		Settings.rangeCount().set(rangeCount);
		Settings.rangeCountAlt().set(rangeCountAlt);
	    Settings.style().set(styleValue);
	    Settings.bold().set(boldEnabled);
	    Settings.flag().set(flagEnabled);
		Settings.option().set(optionValue);
	    Settings.dateFormat().set(dateFormat);
	    Settings.dateSeparator().set(dateSeparator);
	    Settings.dateSeparator().set(dateSeparator);
		Settings.autoDetect().set(autoEnabled);
		Settings.lock().set(lockEnabled);
	    Settings.extra().set(extraEnabled);
	    Settings.label().set(labelValue);
	    Settings.value().set(valueValue);
	    Settings.number().set(numberValue);
	    Settings.password().set(passwordValue);
		
		return true;
	}
    
    /**
     * Handles the OK, Cancel and Reset buttons and the lock checkbox by comparing the action
     * command. When Flags.state is zero, each button branch returns after handling. When it is
     * non-zero, control goes on to the later comparisons.
     */
    public void actionPerformed(ActionEvent e)
    {
        final int f = Flags.state;
		final String command = e.getActionCommand();

		if (command.equals(cancelCommand))
        {
            strictMode = false;
            setVisible(false);
			result = 2;
			if (f == 0)
			{
				return;
			}
        }

        if (command.equals(okCommand))
        {
			// A failed save leaves the dialog visible, with result still 0 and strictMode still
			// set, so the user can correct the fields.
			if (!saveValues())
			{
				return;
			}
			strictMode = false;
			setVisible(false);
			// showDialog sees 1 after setVisible returns and leaves it alone, because it resets
			// result only while it is 0.
			result = 1;
			if (f == 0)
			{
				return;
			}
        }

		if (command.equals(resetCommand))
        {
            strictMode = false;
			// YES resets all four sections, NO only the visible page, and CANCEL or a closed
			// prompt changes nothing. Each resetSection call reloads and refreshes every widget,
			// so YES does this four times.
			switch(JOptionPane.showConfirmDialog(this, Config.getString(labels[26]) +
					Config.getString(labels[24]), Config.getString(labels[25]), JOptionPane.YES_NO_CANCEL_OPTION))
            {
                case JOptionPane.YES_OPTION:
                    
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
					
					// The current page is revalidated and repainted so the reset values are drawn.
					currentPage.revalidate();
					currentPage.repaint();
					
                    if (f != 0)
					{
						resetSection(pageIndex);
						currentPage.revalidate();
						currentPage.repaint();
					}

                    break;
                case JOptionPane.NO_OPTION:
                    resetSection(pageIndex);
					
					currentPage.revalidate();
					currentPage.repaint();
                    break;
            }
			if (f == 0)
			{
				return;
			}
        }

        // The lock checkbox reaches this listener with its caption as command. It re-applies the
        // enabled state of the choice radios and shows a message when locking.
        if (command.equals(Config.getString(labels[23])))
        {
			updateEnabledStates();
            if (lockCheck.isSelected())
                Messages.show(10, labels[27]);
        }
    }

	/**
	 * While the lock is ticked, all four choice radios are disabled so the option cannot change.
	 * refreshFields calls this after restoring the lock value.
	 */
	private static void updateEnabledStates()
	{
		final boolean enable = !lockCheck.isSelected();
        choiceOne.setEnabled(enable);
        choiceTwo.setEnabled(enable);
        choiceThree.setEnabled(enable);
        choiceFour.setEnabled(enable);
	}

    /**
     * Swaps the page in the content pane, using the same constraint buildLayout uses. When
     * Flags.state is non-zero, cases 0 to 2 fall through and fieldsPage is always shown. An index
     * outside 0..3 keeps the previous page, which was removed and is now added again.
     */
    private void showPage(int pageIndex)
    {
    	final int f = Flags.state;
		if(null != currentPage)
		{
			getContentPane().remove(currentPage);
		}
		
        OptionsDialog.pageIndex = pageIndex;
		
		switch(OptionsDialog.pageIndex)
		{
			case 0:
				currentPage = generalPage;
				if (f == 0)
				{
					break;
				}
			case 1:
				currentPage = displayPage;
				if (f == 0)
				{
					break;
				}
			case 2:
				currentPage = datePage;
				if (f == 0)
				{
					break;
				}
			case 3:
				currentPage = fieldsPage;
				break;		
		}
		
		getContentPane().add(currentPage, labels[9]);
        // Keeps the list in step with programmatic page changes. A JList does not fire an event
        // when the index is already selected, so the call back from valueChanged ends there.
        list.setSelectedIndex(OptionsDialog.pageIndex);
		currentPage.revalidate();
		currentPage.repaint();
    }
  
    public void valueChanged(ListSelectionEvent e) {
        // Each selection event re-shows the page for the list's current index.
        showPage(list.getSelectedIndex());
    }
  
    /**
     * Resets the settings of one section. When Flags.state is non-zero, the cases fall through, so
     * section 1 also resets sections 2 and 3. The reload and refresh at the end replace unsaved
     * edits on every page, not just this section.
     */
    private void resetSection(int section)
    {
    	final int f = Flags.state;
    	switch(section)
        {
            case 0:
                Settings.mode().reset();
                Settings.count().reset();
				Settings.rangeCount().reset();
				Settings.rangeCountAlt().reset();
                Settings.style().reset();
                Settings.bold().reset();
                Settings.flag().reset();
				if (f == 0)
				{
					break;
				}
            case 1:
                Settings.option().reset();
				Settings.lock().reset();
        		Settings.extra().reset();
                if (f == 0)
				{
					break;
				}
            case 2:
                Settings.dateFormat().reset();
        		Settings.autoDetect().reset();
				if (f == 0)
				{
					break;
				}
            case 3:
                Settings.label().reset();
        		Settings.value().reset();
        		Settings.number().reset();
				Settings.password().reset();
				break;
        }

        // Retrieve normalized values
        loadValues();

        // Display new values in UI components
        refreshFields();
    }

    /**
     * Pushes the value fields into the widgets; it needs the widgets built and loadValues already
     * run. The date order and separator are read straight from Settings, not from the value
     * fields.
     */
    private static void refreshFields()
    {
    	final int f = Flags.state;
		final String firstModeKey = labels[7];
        final boolean firstMode = modeValue.equals(Config.getString(firstModeKey));
        firstRadio.setSelected(firstMode);
        secondRadio.setSelected(!firstMode);
        countField.setText(Integer.toString(countValue));
		// Mode labels[5] shows rangeCountAlt with its unit; any other mode shows rangeCount with
		// the labels[3] unit, the same rule buildGeneralPage uses.
		if (modeValue.equals(labels[5]))
		{
			rangeField.setText(Integer.toString(rangeCountAlt));
			rangeUnitCombo.setSelectedItem(labels[5]);
			if (f != 0)
			{
				rangeField.setText(Integer.toString(rangeCount));
				rangeUnitCombo.setSelectedItem(labels[3]);
			}
		}
		else
		{
			rangeField.setText(Integer.toString(rangeCount));
			rangeUnitCombo.setSelectedItem(labels[3]);
		}
        styleCombo.setSelectedItem(styleValue);
        styleCheck.setSelected(boldEnabled);
        flagCheck.setSelected(flagEnabled);

        // Checks choice two, then three, then four, and falls back to choice one. A match stops
        // the later checks only when Flags.state is zero.
        boolean matched = false;
        if (optionValue.equals(Config.getString(labels[4])))
		{
			choiceTwo.setSelected(true);
			matched = (f == 0);
        }
        if (!matched && optionValue.equals(Config.getString(labels[1])))
		{
			choiceThree.setSelected(true);
			matched = (f == 0);
        }
        if (!matched)
        {
	        if (optionValue.equals(Config.getString(labels[8])))
			{
				choiceFour.setSelected(true);
				if (f != 0)
				{
					choiceOne.setSelected(true);
				}
	        }
			else
			{
				choiceOne.setSelected(true);
	        }
        }

        // If the stored order matches none of the three keys, no order radio ends up selected.
        final String order = Settings.dateOrder().get();
		orderFirst.setSelected(order.equals(labels[2]));
		orderSecond.setSelected(order.equals(labels[0]));
		orderThird.setSelected(order.equals(labels[6]));

		// detectOrder returns a combo index or -1. On -1 the default pattern for the stored order
		// is selected instead.
		final int index = DateFormats.detectOrder();
		if (index != -1)
		{
			dateFormatCombo.setSelectedIndex(index);
			if (f != 0)
			{
				final String pattern = DateFormats.defaultPattern(Settings.dateOrder().get());
				dateFormatCombo.setSelectedItem(pattern);
			}
		}
		else
		{
			final String pattern = DateFormats.defaultPattern(Settings.dateOrder().get());
			dateFormatCombo.setSelectedItem(pattern);
		}

        final String separator = Settings.dateSeparator().get();
        separatorCombo.setSelectedItem(separator);
		
        lockCheck.setSelected(lockEnabled);
		updateEnabledStates();
		
        extraCheck.setSelected(extraEnabled);
        labelField.setText(labelValue);
        valueField.setText(valueValue);
        numberField.setText(Integer.toString(numberValue));

		// An empty stored password forces a blank value, so the checkbox is ticked only when a
		// password exists. refreshPasswordRow then shows or hides the row.
		if (Settings.password().isEmpty())
			passwordValue = "";

        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        refreshPasswordRow();
    }

    /**
     * Builds the fixed-size window: the page list on one side, the current page, and the Reset, OK
     * and Cancel buttons. The list entries must stay in the same order as the page indices 0 to 3
     * that showPage uses.
     */
    private void buildLayout()
    {
        this.setResizable(false);
        this.setSize((int) UiSupport.scaleBy(430), (int) UiSupport.scaleBy(320));

        Vector problemList = new Vector();
        problemList.add(Config.getString(labels[22]));
        problemList.add(Config.getString(labels[21]));
        problemList.add(Config.getString(labels[19]));
        problemList.add(Config.getString(labels[14]));

        list = new JList(problemList);
		
        JScrollPane listPane = new JScrollPane(list);
		listPane.setPreferredSize(new Dimension(120, 40));
		listPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));

        JLabel listLabel = new JLabel(Config.getString(labels[20]));
        listLabel.setLabelFor(list);
        
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0,5)));
        listPanel.add(listPane);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Pages must exist before showPage(0) runs, and the list is created above because showPage
        // also selects in it.
        buildPages();
        showPage(0);
        
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        
        final JButton resetButton = createButton(resetCommand);
        final JButton cancelButton = createButton(cancelCommand);
        final JButton okButton = createButton(okCommand);

        buttonPane.add(resetButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

		final Container contentPane = getContentPane();
        contentPane.add(listPanel, labels[17]);
        contentPane.add(currentPage, labels[9]);
        contentPane.add(buttonPane, labels[18]);

        // The listener is added after showPage(0), so the initial selection does not call
        // valueChanged during construction.
        list.addListSelectionListener(this);

        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
		
        // The final refresh makes the widgets show the values that loadValues read before
        // construction.
        refreshFields();
    }
    
    private void buildPages()
    {
		// Page width is scaleBy(220) times 1.3 for a supported locale. If scaleBy returns 220, the
		// width is 286; otherwise it stays at scaleBy(220). Height is fixed at 30.
		final double factor = (UiSupport.isSupportedLocale())? 1.3 : 1.0;
    	final Dimension dim = new Dimension((int) (UiSupport.scaleBy(220) * factor), 30);
    	int spacing = 12;

        buildGeneralPage(dim, spacing);
        buildDisplayPage(dim, spacing);
        buildDatePage(dim, spacing);
        buildFieldsPage(dim, spacing);
    }

	private void buildFieldsPage(Dimension d, int spacing)
	{
		// The label and input columns sit side by side in columnsPanel. The password row is not
		// added here; refreshPasswordRow adds it when needed.
		fieldsPage = newPagePanel();

		int w1 = (int) UiSupport.scaleBy(65);
		int w2 = (int) UiSupport.scaleBy(160);
		int h1 = (int) UiSupport.scaleBy(150);
		int h2 = (int) UiSupport.scaleBy(15);
		
		labelPanel = new FormPanel(new Dimension(w1, h1), 1);		
		inputPanel = new FormPanel(new Dimension(w2, h1), 1);		
		columnsPanel = new FormPanel(new Dimension((int) d.getWidth(), 200), 0);
		
	    labelPanel.addComponent(UiSupport.verticalStrut((int) UiSupport.scaleBy(4)));
        labelPanel.addLabel(Config.getString(labels[16]));
	    labelPanel.addComponent(UiSupport.verticalStrut(h2));
        labelField = new TextInput(this, null);
	    inputPanel.addComponent(labelField);
	    inputPanel.addComponent(UiSupport.verticalGap());
		
        labelPanel.addLabel(Config.getString(labels[11]));
		labelPanel.addComponent(UiSupport.verticalStrut(h2));
        valueField = new TextInput(this, null);
	    inputPanel.addComponent(valueField);
	    inputPanel.addComponent(UiSupport.verticalGap());
		
        labelPanel.addLabel(Config.getString(labels[13]));
		labelPanel.addComponent(UiSupport.verticalStrut(h2));
        numberField = new TextInput(this, null);
	    inputPanel.addComponent(numberField);
	    inputPanel.addComponent(UiSupport.verticalGap());

        // The password field and its hint are created here but attached only by
        // refreshPasswordRow.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
		
        usePasswordCheck = new JCheckBox(Config.getString(labels[12]));
        // The checkbox toggles are handled by a separate listener class given this dialog.
        ActionListener listener = new PasswordToggleListener(this);
        usePasswordCheck.addActionListener(listener);
        
		passwordHint = new JLabel(Config.getString(labels[15]) + labels[10]);
		
        columnsPanel.addComponent(labelPanel);
        columnsPanel.addComponent(inputPanel);

        fieldsPage.addComponents(new Component[] {
            createLabel(Config.getString(labels[14])),
            Box.createVerticalStrut(spacing),
			columnsPanel,
            usePasswordCheck,
        });		
	}

	/**
	 * Adds the password hint and field to the ends of the two columns when the checkbox is ticked
	 * and removes them otherwise. Container.add first detaches a component from its parent, so
	 * repeated calls do not duplicate the row. When Flags.state is non-zero, the row is removed
	 * again right after being added.
	 */
	private static void refreshPasswordRow()
	{
		if (usePasswordCheck.isSelected())
		{
			labelPanel.addComponent(passwordHint);
			inputPanel.addComponent(passwordField);
			if (Flags.state != 0)
			{
	    		labelPanel.remove(passwordHint);
				inputPanel.remove(passwordField);	    	
			}
		}
		else
		{
			labelPanel.remove(passwordHint);
			inputPanel.remove(passwordField);
		}
		labelPanel.revalidate();
		labelPanel.repaint();
		
		columnsPanel.revalidate();
		columnsPanel.repaint();
	}

	/**
	 * Builds the general page: a count row (radio plus a 1..100 field, 3 columns), a range row
	 * (radio, field and unit combo), the flag checkbox, the style combo and the bold checkbox.
	 */
	private void buildGeneralPage(Dimension dim, int spacing)
    {
        generalPage = newPagePanel();
		
		final FormPanel countRelativePanel = new FormPanel(dim, 0);
		final FormPanel rangeRelativePanel = new FormPanel(dim, 0);
        final FormPanel flagRelativePanel = new FormPanel(dim, 0);
        final FormPanel styleRelativePanel = new FormPanel(dim, 0);
        final FormPanel boldRelativePanel = new FormPanel(dim, 0);

		final String countMode = Config.getString(labels[7]);
		firstRadio = countRelativePanel.addRadioButton(countMode, modeValue.equals(countMode));
		
		// Appends labels[10] to the radio caption; secondRadio gets the same suffix below.
		final StringBuffer sb1 = new StringBuffer(firstRadio.getText());
		sb1.append(labels[10]);
		
		firstRadio.setText(sb1.toString());
		countRelativePanel.addLabel(Config.getString(labels[35]));
        countField = countRelativePanel.addNumberField(Integer.toString(countValue), 1, 100, 3);
        countRelativePanel.addLabel(Config.getString(labels[32]));
		countRelativePanel.setLayout(new BoxLayout(countRelativePanel, BoxLayout.X_AXIS));

		// Values below 1 show as 0 here; this only affects the initial text, since saveValues
		// raises them to 1.
		if (rangeCount < 1)
			rangeCount = 0;

		if (rangeCountAlt < 1)
			rangeCountAlt = 0;

		secondRadio = rangeRelativePanel.addRadioButton(Config.getString(labels[31]),
				(modeValue.equals(labels[3]) || modeValue.equals(labels[5])));
		
		final StringBuffer sb2 = new StringBuffer(secondRadio.getText());
		sb2.append(labels[10]);
		
		secondRadio.setText(sb2.toString());
		rangeRelativePanel.addLabel(Config.getString(labels[37]));
		
		final Vector units = new Vector();
		units.add(Config.getString(labels[41]));
		units.add(Config.getString(labels[29]));
		
		String fieldValue;
		String unitValue;
		// The initial field text and unit follow the same rule refreshFields applies later.
		if (modeValue.equals(labels[5]))
		{
			fieldValue = Integer.toString(rangeCountAlt);
			unitValue = Config.getString(labels[29]);
			if (Flags.state != 0)
			{
				fieldValue = Integer.toString(rangeCount);
				unitValue = Config.getString(labels[41]);
			}
		}
		else
		{
			fieldValue = Integer.toString(rangeCount);
			unitValue = Config.getString(labels[41]);
		}
		rangeField = rangeRelativePanel.addNumberField(fieldValue, 1, 100, 3);
		rangeRelativePanel.addLabel(" ");
		rangeUnitCombo = rangeRelativePanel.addComboBox(units, unitValue);			
		
		// Unit changes go to a listener class given this dialog; it can read the counts and field
		// through the getters below.
		ItemListener itemListener = new RangeUnitListener(this);
		rangeUnitCombo.addItemListener(itemListener);
		
		final boolean firstMode = modeValue.equals(Config.getString(labels[7]));
		firstRadio.setSelected(firstMode);
        secondRadio.setSelected(!firstMode);

        // The group makes the two mode radios mutually exclusive and gives saveValues one
        // selection to read.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstRadio);
        modeGroup.add(secondRadio);

        flagCheck = flagRelativePanel.addCheckBox(Config.getString(labels[34]), flagEnabled);

        final Vector style = new Vector();
        style.add(Config.getString(labels[30]));
        style.add(Config.getString(labels[38]));

		styleRelativePanel.addLabel(Config.getString(labels[36]));
        styleCombo = styleRelativePanel.addComboBox(style, styleValue);
        styleRelativePanel.addLabel(Config.getString(labels[40]));

        styleCheck = boldRelativePanel.addCheckBox(Config.getString(labels[33]), boldEnabled);

        generalPage.addComponents(new Component[] {
            createLabel(Config.getString(labels[39])),
            Box.createVerticalStrut(spacing),
			countRelativePanel,
			rangeRelativePanel,
            flagRelativePanel,
            styleRelativePanel,
            boldRelativePanel,
        });
    }
   
	/**
	 * Builds the display page: an icon label whose text matches the current option, four exclusive
	 * choice radios, and the lock and extra checkboxes.
	 */
	private void buildDisplayPage(Dimension dim, int spacing)
	{
        final int f = Flags.state;

		displayPage = newPagePanel();

		final FormPanel choiceRelativePanel = new FormPanel(dim, 0);

		final String choiceGroupA = Config.getString(labels[48]);
		final String choiceGroupB = Config.getString(labels[4]);
		final String choiceGroupC = Config.getString(labels[1]);
		final String choiceGroupD = Config.getString(labels[8]);
		
		// Picks the icon label text: empty for choice one, otherwise the matching choice text. A
		// match stops the later checks only when Flags.state is zero.
		String choiceValue = "";
		boolean matched = false;
		if (optionValue.equals(choiceGroupA))
		{
			choiceValue = "";
			matched = (f == 0);
		}
		if (!matched && optionValue.equals(choiceGroupB))
		{
			choiceValue = choiceTextTwo;
			matched = (f == 0);
		}
		if (!matched && optionValue.equals(choiceGroupC))
		{
			choiceValue = choiceTextThree;
			matched = (f == 0);
		}
		if (!matched && optionValue.equals(choiceGroupD))
		{
			choiceValue = choiceTextFour;
		}
		
		iconLabel = choiceRelativePanel.addIconLabel(choiceValue, new ImageIcon(UiSupport.getImageDir() + labels[46]));
        choiceOne = choiceRelativePanel.addRadioButton(choiceGroupA, optionValue.equals(choiceGroupA));
        choiceTwo = choiceRelativePanel.addRadioButton(choiceGroupB, optionValue.equals(choiceGroupB));
        choiceThree = choiceRelativePanel.addRadioButton(choiceGroupC, optionValue.equals(choiceGroupC));
        choiceFour = choiceRelativePanel.addRadioButton(choiceGroupD, optionValue.equals(choiceGroupD));

        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceOne);
        choiceGroup.add(choiceTwo);
		choiceGroup.add(choiceThree);
		choiceGroup.add(choiceFour);

		// Each choice radio has its own listener; they reach the icon label and texts through the
		// getters below.
		choiceOne.addActionListener(new ChoiceListenerOne(this));		
		choiceTwo.addActionListener(new ChoiceListenerTwo(this));
		choiceThree.addActionListener(new ChoiceListenerThree(this));
		choiceFour.addActionListener(new ChoiceListenerFour(this));

		final FormPanel lockRelativePanel = new FormPanel(dim, 0);		

        lockCheck = lockRelativePanel.addCheckBox(Config.getString(labels[23]), lockEnabled);
		// actionPerformed recognises this checkbox by its caption, so the caption and the check
		// there must use the same labels entry.
		lockCheck.addActionListener(this);

        final FormPanel extraRelativePanel = new FormPanel(dim, 0);
        extraCheck = extraRelativePanel.addCheckBox(Config.getString(labels[49]), extraEnabled);

		displayPage.addComponents(new Component[] {
            createLabel(Config.getString(labels[47])),
            Box.createVerticalStrut(spacing),
            iconLabel,
			choiceOne,
			choiceTwo,
			choiceThree,
			choiceFour,
			lockRelativePanel,
            extraRelativePanel,
        });		
	}
	
	/**
	 * Builds the date page: three order radios, a separator combo, a format combo and the
	 * auto-detect checkbox.
	 */
	private void buildDatePage(Dimension dim, int spacing)
    {
        datePage = newPagePanel();

		datePage.add(createLabel(Config.getString(labels[19])));
        datePage.add(Box.createVerticalStrut(spacing));

        datePage.addLabel(Config.getString(labels[44]));
		orderFirst = datePage.addRadioButton(orderCommandFirst, false);
		orderSecond = datePage.addRadioButton(orderCommandSecond, false);
		orderThird = datePage.addRadioButton(orderCommandThird, false);
		ActionListener orderListener = new OrderListener(this);
		orderFirst.addActionListener(orderListener);
		orderSecond.addActionListener(orderListener);
		orderThird.addActionListener(orderListener);
		
		orderGroup = new ButtonGroup();
		orderGroup.add(orderFirst);
		orderGroup.add(orderSecond);
		orderGroup.add(orderThird);

        final String selectedFormat = Settings.dateFormat().get();
		final String separator = Settings.dateSeparator().get();
		final String orderValue = Settings.dateOrder().get();
		// The combo lists today's date rendered in each format for the stored order, as a preview.
		final Vector formats = DateFormats.formatAll(Calendar.getInstance().getTime(), orderValue);

		final FormPanel dateRelativePanel = new FormPanel(dim, 0);
        dateFormatCombo = dateRelativePanel.addComboBox(formats, selectedFormat);

		final FormPanel sepRelativePanel = new FormPanel(dim, 0);
		sepRelativePanel.addLabel(labels[42]);
        separatorCombo = sepRelativePanel.addComboBox(Config.separators, separator);
		// The separator listener gets the initial separator.
		separatorCombo.addItemListener(new SeparatorListener(this, separator));
		
        datePage.add(sepRelativePanel);
        datePage.add(dateRelativePanel);
        datePage.add(Box.createVerticalStrut(spacing));

		final FormPanel autoDetectRelativePanel = new FormPanel(dim, 0);
        autoCheck = autoDetectRelativePanel.addCheckBox(labels[43], autoEnabled);
        datePage.add(autoCheck);
    }

	private FormPanel newPagePanel()
    {
        // Every page has the same fixed 240x200 size with a 25-pixel top border.
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

	private JButton createButton(String command)
	{
		// The caption doubles as the action command that actionPerformed compares against.
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(this);

		return button;
	}

	private JLabel createLabel(String text)
	{
		JLabel label = new JLabel(text);
        // Bold version of the label's default font at the same size.
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));

		return label;
	}
	
	private static void refreshDateCombo()
	{
		// Rebuilds the format list for the order selected in the radios and keeps the previous
		// selection index when it can. When Flags.state is non-zero, only the first format is
		// added and the default pattern is selected.
		final int f = Flags.state;
        if (null != dateFormatCombo)
        {
			String order;
			if (orderFirst.isSelected() && f == 0)
				order = labels[2];
			else if (orderSecond.isSelected())
				order = (f != 0)? labels[6] : labels[0];
			else
				order = labels[6];
            
			// The index is captured before removeAllItems, because clearing the combo drops its
			// selection.
			final int index = dateFormatCombo.getSelectedIndex();
			dateFormatCombo.removeAllItems();
			final Vector v = DateFormats.formatAll(Calendar.getInstance().getTime(), order);
			
			boolean stopped = false;
			for(Iterator it = v.iterator(); it.hasNext();)
			{
				final String s = (String) it.next();
				dateFormatCombo.addItem(s);
				if (f != 0)
				{
					stopped = true;
					break;
				}
			}
			
            if (!stopped && index != -1)
			{
				dateFormatCombo.setSelectedIndex(index);
				if (f == 0)
				{
					return;
				}
			}
			
			// Fallback when there was no earlier selection, or after the loop stopped early:
			// select the default pattern for the order.
			String format = DateFormats.defaultPattern(order);
			dateFormatCombo.setSelectedItem(format);
        }
	}

	/**
	 * Package-level access to the private refreshPasswordRow for the listener classes.
	 */
	static void refreshPasswordRowStatic()
    {
        refreshPasswordRow();
    }

	/**
	 * The getters below give the listener classes read access to the private static state.
	 */
	static int getRangeCountAlt()
    {
        return rangeCountAlt;
    }

	static NumberField getRangeField()
    {
        return rangeField;
    }
    
	static int getRangeCount()
    {
        return rangeCount;
    }

	static JLabel getIconLabel()
	{
		return iconLabel;
	}

	static String getChoiceTextTwo()
	{
		return choiceTextTwo;
	}

	static String getChoiceTextThree()
	{
		return choiceTextThree;
	}

	static String getChoiceTextFour()
	{
		return choiceTextFour;
	}
	
	/**
	 * Package-level access to refreshDateCombo.
	 */
	static void refreshDateFormat()
	{
		refreshDateCombo();
	}

	static JComboBox getSeparatorCombo()
	{
		return separatorCombo;
	}

	static Dimension getFieldSize()
	{
		return fieldSize;
	}

	// First stage of the string table decoding: one-character strings get their only character flipped
	private static char[] decodeChars(String text)
	{
		final char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
				return chars;
		}
		while (length == 0);
		chars[0] ^= '\013';
		return chars;
	}

	// Second stage: every character is flipped with a key repeating every five positions
	private static String decodeString(char[] chars)
	{
		final int length = chars.length;
		int index = 0;
		do
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 79;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 11;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		while (index < length);

		// Interned, so equal entries share one String instance.
		return new String(chars).intern();
	}

	/**
	 * Label table read by fixed index throughout the class, so entries must not be reordered. Some
	 * entries go through Config.getString as keys, while others are used directly as text, layout
	 * constraints or stored setting values.
	 */
	private static final String[] labels =
	{
		/* 0 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 5 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 10 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 15 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 20 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 25 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 30 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 35 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 40 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		/* 45 */
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};

	static
	{
		// Static initializers run top to bottom at class load, after the labels table and before
		// any showDialog call, so the constructor and handlers always see these values.
		cancelCommand = Config.getString(decodeString(decodeChars("")));
		okCommand = Config.getString(decodeString(decodeChars("")));
		resetCommand = Config.getString(decodeString(decodeChars("")));
		choiceTextTwo = Config.getString(decodeString(decodeChars("")));
		choiceTextThree = Config.getString(decodeString(decodeChars("")));
		choiceTextFour = Config.getString(decodeString(decodeChars("")));
	}

	/**
	 * These values are both the captions of the three order radios and the patterns passed to
	 * DateFormats.formatFor. loadValues and saveValues compare against them.
	 */
	private static final String orderCommandFirst = Config.getString(decodeString(decodeChars("")));
	private static final String orderCommandSecond = Config.getString(decodeString(decodeChars("")));
	private static final String orderCommandThird = Config.getString(decodeString(decodeChars("")));
}
