/*
 * A modal Swing dialog edits stored preferences from DialogSettings across four pages, which are
 * picked from a list on its left. openDialog first copies the stored values into static cache
 * fields through loadSettings, then builds or refreshes the controls from that cache with
 * refreshControls, and shows the dialog. The OK button runs saveSettings, which reads the controls
 * back into the cache, clamps numbers and writes the values to DialogSettings; Reset restores
 * defaults for one or all pages and reloads. Controls, cache and the single lazily created
 * instance are all static, and package-level accessors at the end share them with listener
 * classes. Many branches take another path when BuildFlags.beta is nonzero, usually by falling
 * through to later cases.
 */
package com.brabeza.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import com.brabeza.DatePattern;
import com.brabeza.Parser;

/**
 * Options dialog with a page list and one panel per settings page.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    // singleton dialog
    private static OptionsDialog instance;
    /**
     * Page selector whose row order, set in initLayout, must match the indexes handled in
     * showPage: 0 general, 1 display, 2 date, 3 settings; its selection listener is this dialog's
     * valueChanged.
     */
    private static JList list;
    // 0 = dialog open, 1 = accepted, 2 = canceled
    public static int result = 2;
    
    // dialog button commands
    private static final String CANCEL_COMMAND  = LabelText.text(fromXorChars(toXorChars("")));
    /**
     * createButton uses each command string as both the button caption and its action command, so
     * actionPerformed has to compare against these exact values; each one is resolved once through
     * LabelText.text at class load.
     */
    private static final String OK_COMMAND      = LabelText.text(fromXorChars(toXorChars("")));
    private static final String RESET_COMMAND   = LabelText.text(fromXorChars(toXorChars("")));
    
    /**
     * Captions for iconLabel, chosen in buildDisplayPage to match the selected display style and
     * handed to other classes through the getStyleLabel getters.
     */
    private static final String styleLabelPlain = LabelText.text(fromXorChars(toXorChars("")));
    private static final String styleLabelTag   = LabelText.text(fromXorChars(toXorChars("")));
    private static final String styleLabelBold  = LabelText.text(fromXorChars(toXorChars("")));
    
    // current content panel
    private static JPanel   currentPage = null;
     
    // panel pages 
    private static OptionPanel generalPage = null;
    /**
     * createPages builds each page panel once; showPage only swaps which one sits in the content
     * pane.
     */
    private static OptionPanel displayPage = null;
    private static OptionPanel datePage = null;
    private static OptionPanel settingsPage = null;
    
    // panels inside settings page
    private static OptionPanel leftColumn = null;
    /**
     * Left and right columns of the settings page, holding labels and fields side by side;
     * updatePasswordFields appends the password label and field to the end of these columns or
     * takes them out again.
     */
    private static OptionPanel rightColumn = null;
    private static OptionPanel mainRow = null;
    
    // current page - saved for reset page button
    private static int pageIndex = 0;
    
    // dialog page 'General'
    private static SpinnerField numberField = null;
    /**
     * The two mode radios are grouped in modeGroup; the count spinner and unit combo only matter
     * to saveSettings when the second radio is chosen.
     */
    private static JRadioButton radioFirst = null;
    private static JRadioButton radioSecond = null;
    private static SpinnerField countField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JComboBox styleCombo = null;
    private static JCheckBox boldCheck = null;

    // dialog page 'Display'
    private static JLabel iconLabel = null;
    /**
     * The four style radios share radioGroup; saveSettings stores the selected button's action
     * command as colorKey, and refreshControls picks the button to select from colorKey.
     */
    private static JRadioButton radioDefault = null;
    private static JRadioButton radioOptionB = null;
    private static JRadioButton radioOptionC = null;
    private static JRadioButton radioOptionD = null;
    private static ButtonGroup radioGroup = null;
    
    // dialog page 'Date'
    private static JComboBox fontCombo = null;
    /**
     * fontCombo is filled from LabelText.fontNames, but its selection is saved as dateSeparator;
     * dateFormatCombo lists today's date formatted in each pattern for the chosen order, and its
     * selected index picks the pattern that is saved.
     */
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton dayFirstRadio = null;
    private static JRadioButton monthFirstRadio = null;
    private static JRadioButton yearFirstRadio = null;
    private static ButtonGroup dateOrderGroup = null;
    /**
     * When set, loadSettings takes the date pattern from the parser of the open document rather
     * than from the stored date settings.
     */
    private static JCheckBox rememberCheck = null;
    
    // display page check boxes
    private static JCheckBox lockedCheck = null;
    /**
     * While lockedCheck is selected, updateFormatEnabled keeps the four style radios disabled.
     */
    private static JCheckBox gridCheck = null;
    // settings page fields
    private static TextField userField = null;
    /**
     * The password field and its label stay out of the layout until the use-password box is
     * selected; see updatePasswordFields.
     */
    private static TextField codeField = null;
    private static TextField sizeField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordLabel = null;
    /**
     * Only read through getDefaultSize; nothing in this class uses it.
     */
    private static Dimension defaultSize = new Dimension(180, 20);
    
    // cached dialog data
    private static String modeKey;
    /**
     * The cache connects the stores and the controls: loadSettings fills it from DialogSettings,
     * refreshControls copies it into the controls, and saveSettings refills it from the controls
     * before writing it back.
     */
    private static int numberValue;
    private static int primaryCount;
    private static int altCount;
    private static String styleValue;
    private static boolean boldFlag;
    private static boolean enabledFlag;
    private static String colorKey;
    private static boolean lockedFlag;
    private static boolean gridFlag;
    private static String dateValue;
    private static String dateModeKey;
    private static String dateSeparator;
    private static boolean rememberFlag;
    // settings page values
    private static String userName;
    private static String codeValue;
    private static int sizeValue;
    private static String passwordValue;
    /**
     * Set only when the dialog is opened on page 3; while set, saveSettings rejects a default user
     * name, a name shorter than six characters or a code shorter than three. Cancel, OK, Reset and
     * the dialog's return to openDialog all clear it.
     */
    private static boolean editingFlag = false;
    
    // date order keys
    private static final String dayFirstKey = LabelText.text(fromXorChars(toXorChars("")));
    /**
     * The three order keys serve as captions of the date-order radios, and saveSettings compares
     * the selected radio's action command with them to choose the labels[19], labels[18] or
     * labels[17] key.
     */
    private static final String monthFirstKey = LabelText.text(fromXorChars(toXorChars("")));
    private static final String yearFirstKey = LabelText.text(fromXorChars(toXorChars("")));
    
    /**
     * Text table read only by index (0 to 49). Some entries pass through LabelText.text, while
     * others are used as they are: as setting keys, as caption suffixes, as a file name, or as
     * content-pane placement constraints (27, 35, 38).
     */
    private static final String[] labels =
    { 
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
    };
   
    /**
     * Factory method to create singleton dialog instance.
     * Verifies initial state before creating and displaying dialog.
     * 
     * @param root root frame for dialog
     * @return boolean - true dialog was validated
     */
    public static boolean openDialog( Frame root )
    {
        // Opens on page 0, the general page.
        return openDialog( root, 0 );
    }
    
    /**
     * Factory method to create singleton dialog instance.
     * Verifies initial state before creating and displaying dialog.
     * 
     * @param root root frame for dialog
     * @param activePage index of the page to show
     * @return boolean - true dialog was validated
     */
    public static boolean openDialog( Frame root, int activePage )
    {
        // The dialog is already open (modal call still running), so nothing is loaded or shown
        // again.
        if( result == 0 )
        {
            return true;
        }
         
        // The cache must be loaded before the constructor runs, because the page builders read
        // modeKey, colorKey and the other cached values while creating controls.
        if( loadSettings() )
        {
            result = 0;
            // initLayout ends with refreshControls, so a fresh instance needs a second refresh
            // only when the beta flag is set; an existing instance always gets one so it shows the
            // values just reloaded.
            if( null == instance )
            {
	            instance = new OptionsDialog( root );
                if( BuildFlags.beta != 0 )
                {
        	        refreshControls();
                }
            }
            else
            {
            	refreshControls();
            }
            
            // Opening straight onto the settings page turns on the user-name and code checks in
            // saveSettings.
            if( activePage == 3 )
            {
            	editingFlag = true;
            }
            instance.showPage( activePage );
            instance.setLocationRelativeTo( root );
            // setVisible blocks on a modal dialog until the dialog is hidden, so the lines below
            // run after OK, Cancel or a window close.
            instance.setVisible( true );
            // A result still at 0 means neither OK nor Cancel hid the dialog, for example the
            // window was closed; treating that as a cancel also clears the guard for the next
            // call.
            if( result == 0 )
            {
                editingFlag = false;
                result = 2;
            }
            
            // Returns true whether the user accepted or cancelled; callers must read result to
            // tell which.
            return true;
        }
        else
        {
            // indicate canceled
        	result = 2;
            return false;
        }
    }
    
    /**
     * Constructor bounded by shared frame.
     * 
     * @param root common frame
     */
    private OptionsDialog( Frame root )
    {
        // Modal dialog owned by root, titled from labels[28].
        super( root, LabelText.text( labels[28] ), true );
       
        // Builds every page and the button row, and fills the controls from the cache that
        // openDialog has already loaded.
        initLayout();
    }
  
    /**
     * Load settings into cache fields to edit;
     * Return with status
     * 
     * @return boolean
     */
    private static boolean loadSettings()
    {
    	// Read on each call, so the flag steers every branch below at run time.
    	boolean bHaveBeta = BuildFlags.beta != 0;
        
        modeKey = DialogSettings.modeKey().getValue();
        numberValue = DialogSettings.numberValue().getValue();
        primaryCount = DialogSettings.primaryCount().getValue();
        altCount = DialogSettings.altCount().getValue();
        styleValue = DialogSettings.styleValue().getValue();
        boldFlag = DialogSettings.boldFlag().getValue();
        enabledFlag = DialogSettings.enabledFlag().getValue();
        colorKey = DialogSettings.colorKey().getValue();
        lockedFlag = DialogSettings.lockedFlag().getValue();
        gridFlag = DialogSettings.gridFlag().getValue();
        rememberFlag = DialogSettings.rememberFlag().getValue();
   
        // The parser is null when no document is open; in that case, and when remembering is off,
        // the stored date settings are used.
        Parser parser = SPVFrame.getParser();
        
        // take the date format from the open document when remembering is on
        if( rememberFlag && null != parser )
        {
        	DatePattern datePattern = parser.getDatePattern();
        	String sampleKey = null;
        	// DateFormats.FormatFirstIndex maps the document's format-first ordinal to 1 or 2,
        	// with anything else going to the default branch. Without the beta flag each case
        	// stops after setting its own keys; with the flag, cases 1 and 2 fall through, so the
        	// default branch's keys win.
        	switch( DateFormats.FormatFirstIndex[datePattern.getFormatFirst().ordinal()] )
        	{
	        	case 1:
	        	{
	                sampleKey = dayFirstKey;
	                dateModeKey = labels[19];
	                if( !bHaveBeta )
	                {
	                	break;
	                }
	        	}
	        	
	        	case 2:
	        	{
	                sampleKey = monthFirstKey;
	                dateModeKey = labels[18];
	                if( !bHaveBeta )
	                {
	                	break;
	                }
	        	}
	        	
	        	default:
	        	{
	                sampleKey = yearFirstKey;
	                dateModeKey = labels[17];
	        		break;
	        	}
        	}
            
            // The document's pattern value and the chosen sample key select the concrete pattern
            // through DatePatterns.patternAt; the separator is copied straight from the document's
            // pattern.
            dateValue = DatePatterns.patternAt( datePattern.getValue(), sampleKey );
            dateSeparator = datePattern.getDateSeparator();
            // With the beta flag, the stored date value, separator and order replace what was just
            // taken from the document.
            if( bHaveBeta )
            {
                dateValue = DialogSettings.dateValue().getValue();
                dateSeparator = DialogSettings.dateSeparator().getValue();

                dateModeKey = DialogSettings.dateModeKey().getValue();
            }
        }
        else
        {
	        // No document or remembering is off: the date fields come from the stored settings as
	        // they are.
	        dateValue = DialogSettings.dateValue().getValue();
	        dateSeparator = DialogSettings.dateSeparator().getValue();
	        dateModeKey = DialogSettings.dateModeKey().getValue();
        }
            
        // user settings
        userName = DialogSettings.userName().getValue();
        codeValue = DialogSettings.codeValue().getValue();
        sizeValue = DialogSettings.sizeValue().getValue();
        passwordValue = DialogSettings.passwordValue().getValue();
        
        // rebuild the date format list
        refreshDateList();
        
        // Every path ends here with true.
        return true;
    }
    
    /**
     * Save dialog settings in cache to saved settings.
     * Show invalid dialog when dialog data is invalid.
     * 
     * @return boolean - true data results were valid
     */
    private static boolean saveSettings()
    {
    	boolean bHaveBeta = BuildFlags.beta != 0;
    	// update settings
        userName = userField.getText();
        codeValue = codeField.getText();
        // Integer.parseInt throws NumberFormatException on empty or non-numeric size text; that
        // exception leaves before any setting is written, because all parsing in this method comes
        // before the first setValue.
        sizeValue = Integer.parseInt( sizeField.getText() );
        
        // Example: with the dialog opened on page 3, a six-letter name with the code "ab" fails
        // because the code has only two characters, and a default name fails whatever its length.
        if( editingFlag &&
        	(userName.equals(DialogSettings.userName().getDefaultValue()) || (userName.length() < 6) || (codeValue.length() < 3)) )
        {
        	// Logs at level 20 and reports failure, so actionPerformed returns early and the
        	// dialog stays open for correction.
        	Logger.log( 20, labels[29] );
        	return false;
        }
        
        // An unselected box stores the default password; refreshControls later shows a default
        // password as empty, which leaves the box unselected.
        if( usePasswordCheck.isSelected() )
        {
            passwordValue = new String( passwordField.getPassword() );
            if( bHaveBeta )
            {
                passwordValue = DialogSettings.passwordValue().getDefaultValue();
            }
       }
       else
       {
            passwordValue = DialogSettings.passwordValue().getDefaultValue();
       }
        
        
        // The selected mode button's action command becomes modeKey. For the second mode, the unit
        // combo then replaces it with labels[13] or labels[2] and picks which count to update.
        // Example: unit labels[15] with text "7" gives primaryCount 7, while the other unit gives
        // altCount 7; empty text gives 1.
        modeKey = modeGroup.getSelection().getActionCommand();
        if( modeKey.equals( LabelText.text( labels[8] ) ) )
        {
            // check the selected unit
            String selectedLabel = (String)unitCombo.getSelectedItem();
            String valueString = countField.getText();
            if( selectedLabel.equals( LabelText.text( labels[15] ) ) )
            {
                primaryCount = ( valueString.length() > 0 ) ? Integer.parseInt( valueString ) : 1;
                modeKey = labels[13];
                if( bHaveBeta )
                {
	                altCount = ( valueString.length() > 0 ) ? Integer.parseInt( valueString ) : 1;
	                modeKey = labels[2];
                }
            }
            else
            {
                altCount = ( valueString.length() > 0 ) ? Integer.parseInt( valueString ) : 1;
                modeKey = labels[2];
            }
        }
        
        // Parsed before clamping; non-numeric spinner text throws here as well.
        numberValue = Integer.parseInt( numberField.getText() );
        styleValue = (String) styleCombo.getSelectedItem();
        boldFlag = boldCheck.isSelected();
        enabledFlag = enabledCheck.isSelected();
        // The action command of whichever style radio is selected.
        colorKey = radioGroup.getSelection().getActionCommand();
        
        lockedFlag = lockedCheck.isSelected();
        gridFlag = gridCheck.isSelected();
        
        // save date format
        dateModeKey = dateOrderGroup.getSelection().getActionCommand();
        String sampleKey;
    	if( dateModeKey.equals( dayFirstKey ) && !bHaveBeta )
    	{
    		sampleKey = labels[19];
    	}
    	else if( dateModeKey.equals( monthFirstKey ) )
    	{
            sampleKey = labels[18];
            if( bHaveBeta )
            {
	            sampleKey = labels[17]; 
            }
    	}
    	else
    	{
            sampleKey = labels[17];
    	}
    	DialogSettings.dateModeKey().setValue( sampleKey );

    	// The combo's position, not its displayed text, selects the pattern stored as dateValue.
    	dateValue = DatePatterns.patternAt( dateFormatCombo.getSelectedIndex(), sampleKey );
        dateSeparator = (String)fontCombo.getSelectedItem();
        rememberFlag = rememberCheck.isSelected();
            
        // Clamps to 1 to 100, the same range as the spinner built in buildGeneralPage: 250 becomes
        // 100, and 0 or a negative value becomes 1.
        if( numberValue < 1 )
        {
            numberValue = 1;
        }
        if( numberValue > 100 )
        {
            numberValue = 100;
        }
        // Safeguard by sanitizing inputs above or below range
        primaryCount = ( primaryCount < 1 ) ? 1 : primaryCount;
        // Counts below 1, including the 0 that buildGeneralPage may have set, are raised to 1;
        // there is no upper limit here.
        altCount = ( altCount < 1 ) ? 1 : altCount;
        
        // The cache is written back field by field; dateModeKey was already stored above with its
        // mapped key.
        DialogSettings.modeKey().setValue( modeKey );
        DialogSettings.numberValue().setValue( numberValue );
        DialogSettings.primaryCount().setValue( primaryCount );
        DialogSettings.altCount().setValue( altCount );
        DialogSettings.styleValue().setValue( styleValue );
        DialogSettings.boldFlag().setValue( boldFlag );
        DialogSettings.enabledFlag().setValue( enabledFlag );
        DialogSettings.colorKey().setValue( colorKey );
        
        DialogSettings.dateValue().setValue( dateValue );
        DialogSettings.dateSeparator().setValue( dateSeparator );
        DialogSettings.dateSeparator().setValue( dateSeparator );
        
        DialogSettings.rememberFlag().setValue( rememberFlag );
        
        // lock settings
        DialogSettings.lockedFlag().setValue( lockedFlag );
        DialogSettings.gridFlag().setValue( gridFlag );

        // user settings
        DialogSettings.userName().setValue( userName );
        DialogSettings.codeValue().setValue( codeValue );
        DialogSettings.sizeValue().setValue( sizeValue );
        DialogSettings.passwordValue().setValue( passwordValue );
        
        // Success tells actionPerformed to hide the dialog with result 1.
        return true;
    }
    
    /*
     * Handle dialog buttons.
     * 
     * @param e button action event to handle
     */
    public void actionPerformed( ActionEvent e )
    {
    	// Each handler below ends with a return when the flag is 0; when it is nonzero, control
    	// goes on to the later command checks.
    	boolean bHaveBeta = BuildFlags.beta != 0;
    	
        String actionName = e.getActionCommand();
        
        // Hiding the dialog lets openDialog's blocked setVisible call return, and result 2 marks
        // the close as cancelled.
        if( actionName.equals( CANCEL_COMMAND ) )
        {
            editingFlag = false;
            setVisible( false );
            result = 2;
            if( !bHaveBeta )
            {
            	return;
            }
        }
        
        // If validation fails the dialog stays visible and result stays 0.
        if( actionName.equals( OK_COMMAND ) )
        {
            if( !saveSettings() )
            {
            	// invalid settings
            	return;
            }
            editingFlag = false;
            setVisible( false );
            result = 1;
            if( !bHaveBeta )
            {
            	return;
            }
        }
        
        // The flag is cleared before anything else, so once Reset has run, OK no longer enforces
        // the settings-page checks.
        if( actionName.equals( RESET_COMMAND ) )
        {
            editingFlag = false;
            String bodyLine1 = LabelText.text( labels[34] );
            String bodyLine2 = LabelText.text( labels[33] );
            String bodyCopy = bodyLine1 + bodyLine2;

            // Yes, No and Cancel decide the scope of the reset; closing the prompt counts as the
            // default case.
            int confirm = JOptionPane.showConfirmDialog( this, bodyCopy, LabelText.text( labels[31] ), JOptionPane.YES_NO_CANCEL_OPTION );
            
            // yes resets all pages, no resets the current page only
            switch( confirm )
            {
                case JOptionPane.YES_OPTION:
                {
                    // Each resetSettings call reloads the whole cache and refreshes all controls,
                    // so this path reloads four times.
                    resetSettings( 0 );
                    resetSettings( 1 );
                    resetSettings( 2 );
                    resetSettings( 3 );
                    currentPage.revalidate();
                    currentPage.repaint();
                    if( bHaveBeta )
                    {
                        resetSettings( pageIndex );
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                }
                case JOptionPane.NO_OPTION:
                {
                    // pageIndex holds the page last shown by showPage.
                    resetSettings( pageIndex );
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
                }
                default:
                {
                    // Cancel or a closed prompt leaves every setting alone.
                    break;
                }
            }
            if( !bHaveBeta )
            {
            	return;
            }
        }
        
        // The lock check box has no explicit command, so the match is made on its caption; this
        // dialog receives its actions, as registered in buildDisplayPage.
        if( actionName.equals( LabelText.text( labels[30] ) ) )
        {
        	updateFormatEnabled();
        	// When locking, logs at level 10 after disabling the style radios.
        	if( lockedCheck.isSelected() )
        	{
        		Logger.log( 10, labels[32] );	
        	}
        }

    }
    
    /**
     * Enables the four style radios only while the lock box is cleared; refreshControls calls it
     * after loading the lock state.
     */
    private static void updateFormatEnabled()
    {
    	boolean bEnabled = !lockedCheck.isSelected();
    	radioDefault.setEnabled( bEnabled );
        radioOptionB.setEnabled( bEnabled );
        radioOptionC.setEnabled( bEnabled );
        radioOptionD.setEnabled( bEnabled );
    }
     
    /**
     * Display page based on index.
     * 
     * @param index int - index saved page
     */
    private void showPage( int index )
    {
    	// Read once here and used for the fall-through cases below.
    	boolean bHaveBeta = BuildFlags.beta != 0;
    	
        // Removing the old page first keeps only one page in the content pane's page area.
        if( null != currentPage )
        {
            getContentPane().remove( currentPage );
        }
        pageIndex = index;
        // Without the beta flag each index shows its own page; with it, indexes 0 to 2 fall
        // through to the settings page. Any other index, such as -1 from a cleared list selection,
        // keeps the previous page, which is removed and added back.
        switch( pageIndex )
        {
            case 0:
            {
                currentPage = generalPage;
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 1:
            {
                currentPage = displayPage;
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 2:
            {
                currentPage = datePage;
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 3:
            {
                currentPage = settingsPage;
                break;
            }
           	default:
           	{
           		break;
           	}
            
        }
        // labels[27] is the same placement constraint initLayout uses for the first page.
        getContentPane().add( currentPage, labels[27] );
        // select the page in the list
        list.setSelectedIndex( pageIndex );
        // The page is revalidated after being swapped in so the layout picks up its size.
        currentPage.revalidate();
        currentPage.repaint();
    }
    
    /**
     * Respond to selected page list values.
     * 
     * @param e List selection event
     */
    public void valueChanged( ListSelectionEvent e )
    {
        // The local variable hides the static field; showPage stores the index itself.
        int pageIndex = list.getSelectedIndex();
        showPage( pageIndex );
    }
    
    /**
     * Reset the settings of a page to their default values.
     * 
     * @param index current page index to identify field group to update
     */
    private void resetSettings( int index )
    {
    	// Without the flag only the chosen page is reset; with it, each case falls through to
    	// reset every later page too.
    	boolean bHaveBeta = BuildFlags.beta != 0;
        switch( index )
        {
            case 0:
            {
                DialogSettings.modeKey().reset();
                DialogSettings.numberValue().reset();
                DialogSettings.primaryCount().reset();
                DialogSettings.altCount().reset();
                DialogSettings.styleValue().reset();
                DialogSettings.boldFlag().reset();
                DialogSettings.enabledFlag().reset();
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 1:
            {
	            DialogSettings.colorKey().reset();
	            DialogSettings.lockedFlag().reset();
	            DialogSettings.gridFlag().reset();
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 2:
            {
                DialogSettings.dateValue().reset();
                DialogSettings.rememberFlag().reset();
                if( !bHaveBeta )
                {
                	break;
                }
            }
            case 3:
            {
                // user settings
                DialogSettings.userName().reset();
                DialogSettings.codeValue().reset();
                DialogSettings.sizeValue().reset();
                DialogSettings.passwordValue().reset();
                break;
            }
            default:
            {
                break;
            }
                
        }
        // loadSettings reloads every cached value, so unsaved edits on all pages, not just the
        // page reset here, are replaced by stored values.
        loadSettings();
        refreshControls();
    }
    
    /**
     * Synchronize buttons, fields and labels with cached data.
     */
    private static void refreshControls()
    {
    	// Read once for the branches below.
    	boolean bHaveBeta = BuildFlags.beta != 0;
    	
        // The comparison uses the localized labels[16], matching how radioFirst's caption is
        // built.
        boolean bPrimary = modeKey.equals( LabelText.text( labels[16] ) );
        radioFirst.setSelected( bPrimary );
        radioSecond.setSelected( !bPrimary );
        numberField.setText( Integer.toString( numberValue ) );
        
        // A key equal to labels[2] shows altCount and otherwise primaryCount; with the beta flag
        // the primary count and unit are always shown.
        if( modeKey.equals( labels[2] ) )
        {
            countField.setText( Integer.toString( altCount ) );
            unitCombo.setSelectedItem( labels[2] );

            if( bHaveBeta )
            {
	            countField.setText( Integer.toString( primaryCount ) );
	            unitCombo.setSelectedItem( labels[13] );
            }
        }
        else
        {
            countField.setText( Integer.toString( primaryCount ) );
            unitCombo.setSelectedItem( labels[13] );
        }
        styleCombo.setSelectedItem( styleValue );
        boldCheck.setSelected( boldFlag );
        enabledCheck.setSelected( enabledFlag );
        // The labeled block picks one style radio from colorKey: B for labels[26], C for
        // labels[25], D for labels[24], and otherwise the default. Without the beta flag the first
        // match leaves the block, and the ButtonGroup keeps only one radio selected.
        colorSelection:
        {
	        if( colorKey.equals( LabelText.text( labels[26] ) ) )
	        {
	            radioOptionB.setSelected( true );
	            if( !bHaveBeta )
	            {
	            	break colorSelection;
	            }
	        }
        	if( colorKey.equals( LabelText.text( labels[25] ) ) )
        	{
	            radioOptionC.setSelected( true );
	            if( !bHaveBeta )
	            {
	            	break colorSelection;
	            }
        	}
    		if( colorKey.equals( LabelText.text( labels[24] ) ) )
    		{
	            radioOptionD.setSelected( true );
	            if( bHaveBeta )
	            {
	            	radioDefault.setSelected( true );
	            }
    		}
    		else
    		{
    			radioDefault.setSelected( true );
    		}
        }
        // The order radios follow the stored key written by saveSettings, not the cache, and are
        // compared with the mapped labels[19], labels[18] and labels[17] keys.
        String dateModeKeyDialog = DialogSettings.dateModeKey().getValue();
        dayFirstRadio.setSelected( dateModeKeyDialog.equals( labels[19] ) );
        monthFirstRadio.setSelected( dateModeKeyDialog.equals( labels[18] ) );
        yearFirstRadio.setSelected( dateModeKeyDialog.equals( labels[17] ) );
        
        // -1 means no current format key, so the default pattern for the stored order is selected
        // instead.
        int selectedIndex = DatePatterns.currentFormatKey();
        if( -1 != selectedIndex )
        {
        	dateFormatCombo.setSelectedIndex( selectedIndex );
        	if( bHaveBeta )
        	{
        	    dateFormatCombo.setSelectedItem( DatePatterns.defaultPattern( DialogSettings.dateModeKey().getValue()) );
        	}
        }
        else
        {
            dateFormatCombo.setSelectedItem( DatePatterns.defaultPattern( DialogSettings.dateModeKey().getValue() ) );
        }
        
        String separatorValue = DialogSettings.dateSeparator().getValue();
        fontCombo.setSelectedItem( separatorValue );
        // Must come before updateFormatEnabled so the radios' enabled state reflects the lock
        // value just loaded.
        lockedCheck.setSelected( lockedFlag );
        updateFormatEnabled();
        gridCheck.setSelected( gridFlag );
        
        // user settings
        userField.setText( userName );
        codeField.setText( codeValue );
        sizeField.setText( Integer.toString( sizeValue ) );
        // A default stored password is shown as an empty field, and an empty value clears the
        // use-password box; updatePasswordFields then shows or hides the password row.
        if( DialogSettings.passwordValue().isDefault() )
        {
        	passwordValue = "";
        }
        boolean bUsePassword = !passwordValue.equals( "" );
		usePasswordCheck.setSelected( bUsePassword );
        passwordField.setText( passwordValue );
        updatePasswordFields();
    }
    
    /**
     * Set dialog attributes and build current page.
     */
    private void initLayout()
    {
        // Fixed size of 430 by 320, passed through Browser.scaleValue.
        setResizable( false );
        int DLG_WIDTH = 430;
        int DLG_HEIGHT = 320;
        setSize( (int)Browser.scaleValue(DLG_WIDTH), (int)Browser.scaleValue(DLG_HEIGHT) );
     
        // page list
        Vector values = new Vector();
        // The order of these entries must match the page indexes in showPage.
        values.add( LabelText.text( labels[36] ) );
        values.add( LabelText.text( labels[39] ) );
        values.add( LabelText.text( labels[20] ) );
        values.add( LabelText.text( labels[37] ) );
        list = new JList( values );

		final JScrollPane listScroller = new JScrollPane( list );
		// Preferred size is unscaled, unlike the dialog size.
		listScroller.setPreferredSize( new Dimension( 120, 40 ) );
		listScroller.setAlignmentX( LEFT_ALIGNMENT );

		//  Create a container so that we can add a title above the list.
		JPanel listPane = new JPanel();
		listPane.setLayout( new BoxLayout( listPane, BoxLayout.PAGE_AXIS ) );
		
		JLabel label = new JLabel( LabelText.text( labels[40] ) );
		label.setLabelFor( list );
		listPane.add(label);
		listPane.add(Box.createRigidArea(new Dimension(0,5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// setup view of cached page to display current page
        createPages();
        showPage( 0 ); // refresh to activate currentPage
		
		// create reset, ok and cancel buttons
		  JPanel buttonPane = new JPanel();
	      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
	      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	      buttonPane.add(Box.createHorizontalGlue());
	      // createButton uses each caption as its command and routes all three to actionPerformed.
	      JButton resetSettings = createButton( RESET_COMMAND );
	      JButton cancel = createButton( CANCEL_COMMAND );
	      JButton ok = createButton( OK_COMMAND );
	      
	      // On screen the buttons follow the order they are added (reset, OK, cancel), not the
	      // order they were created.
	      buttonPane.add(resetSettings);
	      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
	      buttonPane.add(ok);
	      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
	      buttonPane.add(cancel);
	      
        Container contentPane = getContentPane();
        // The list, the current page and the buttons go into three regions chosen by labels[38],
        // labels[27] and labels[35].
        contentPane.add( listPane, labels[38] );
        contentPane.add( currentPage, labels[27] );
        contentPane.add( buttonPane, labels[35] );
        
        // Registered last so the setup above does not trigger showPage through selection events.
        list.addListSelectionListener( this );
        
        // indicate default button
       	getRootPane().setDefaultButton( ok );
        
        // Copies the cache into the freshly built controls, which is why openDialog refreshes a
        // new instance again only under the beta flag.
        refreshControls();
    } 
    
    /**
     * Define pages in dialog, set layout and add standard sub-controls.
     */
    private void createPages()
    { 
    	// Example: if scaleValue returns 220, a supported locale gives a row width of 286 and
    	// otherwise 220; the height stays 30 either way.
    	double fLocaleScale = Browser.isSupportedLocale() ? 1.3 : 1.0;
    	double fButtonWidth = fLocaleScale * Browser.scaleValue( 220 );
    	
        Dimension     buttonSize = new Dimension( (int)fButtonWidth, 30 );
        final int LABEL_STRUT = 12;
        
        // Each builder assigns the static control fields that refreshControls and saveSettings
        // later use, so all four must run before either of those is called.
        buildGeneralPage( buttonSize, LABEL_STRUT );
        buildDisplayPage( buttonSize, LABEL_STRUT );
        buildDatePage( buttonSize, LABEL_STRUT );
        buildSettingsPanel( buttonSize, LABEL_STRUT );
    }
    
    /**
     * Page specifying user-settings.
     * 
     * @param buttonSize Dimension - dimension of default buttons
     * @param labelStrutHeight int - height of label strut
     */
    private void buildSettingsPanel( Dimension buttonSize, final int labelStrutHeight )
    {
        settingsPage = createPagePanel();
        
        // Column widths and height pass through Browser.scaleValue; the main row below uses the
        // button width and a fixed height of 200.
        int COLUMN_0_WIDTH = (int) Browser.scaleValue( 65 );
        int COLUMN_1_WIDTH = (int) Browser.scaleValue( 160 );
        int PANEL_HEIGHT = (int) Browser.scaleValue( 150 );
        int TEXTBOX_STRUT_WIDTH = (int) Browser.scaleValue( 15 );
        
        leftColumn = new OptionPanel( new Dimension( COLUMN_0_WIDTH, PANEL_HEIGHT ), BoxLayout.Y_AXIS );
        rightColumn = new OptionPanel( new Dimension( COLUMN_1_WIDTH, PANEL_HEIGHT ), BoxLayout.Y_AXIS );
        mainRow = new OptionPanel( new Dimension( (int) buttonSize.getWidth(), 200 ), BoxLayout.X_AXIS );
        
        // add name label field: left - right side
        leftColumn.addComponent( Browser.createVerticalSpacer( (int) Browser.scaleValue( 4 ) ) );
        leftColumn.addLabel( LabelText.text( labels[46] ) );
        leftColumn.addComponent( Browser.createVerticalSpacer( TEXTBOX_STRUT_WIDTH ) );
        userField = new TextField( this, null );
        rightColumn.addComponent( userField );
        rightColumn.addComponent( Browser.verticalSpacer() );
        // add code label and field
        leftColumn.addLabel( LabelText.text( labels[45] ) );
        leftColumn.addComponent( Browser.createVerticalSpacer( TEXTBOX_STRUT_WIDTH ) );
        codeField = new TextField( this, null );
        rightColumn.addComponent( codeField );
        rightColumn.addComponent( Browser.verticalSpacer() );
        // add size label and field
        leftColumn.addLabel( LabelText.text( labels[49] ) );
        leftColumn.addComponent( Browser.createVerticalSpacer( TEXTBOX_STRUT_WIDTH ) );
        sizeField = new TextField( this, null );
        rightColumn.addComponent( sizeField );
        rightColumn.addComponent( Browser.verticalSpacer() );
        // password
        passwordField = new PasswordField( this, null );
        passwordField.enableInputMethods( true );
        usePasswordCheck = new JCheckBox( LabelText.text( labels[47] ) );
        // Toggling the box notifies a listener built with this dialog; syncPasswordFields is the
        // package-level entry that reruns updatePasswordFields.
        PasswordToggleListener changeListener = new PasswordToggleListener( this );
        usePasswordCheck.addActionListener( changeListener );

        // labels[10] is the same suffix appended to the two mode radio captions.
        passwordLabel = new JLabel( LabelText.text( labels[48] ) + labels[10] );

        mainRow.addComponent( leftColumn );
        mainRow.addComponent( rightColumn );
        
        // Only the column row and the check box are added; the password row is appended inside the
        // columns.
        settingsPage.addComponents( new Component[] {
            createLabel( LabelText.text( labels[37] ) ),
            Box.createVerticalStrut( labelStrutHeight ),
            mainRow,
            usePasswordCheck
        } );
    }
    
    /**
     * Update password fields using current boolean setting
     */
    private static void updatePasswordFields()
    {
        // AWT removes a component from its current parent before adding it, so repeated calls move
        // the row to the end rather than duplicating it, and removing a component that is not
        // present does nothing. With the beta flag the row is taken out right after being added.
        if( usePasswordCheck.isSelected() )
        {
            leftColumn.addComponent( passwordLabel );
            rightColumn.addComponent( passwordField );
            if( BuildFlags.beta != 0 )
            {
                leftColumn.remove( passwordLabel );
                rightColumn.remove( passwordField );
            }
        }
        else
        {
            leftColumn.remove( passwordLabel );    
            rightColumn.remove( passwordField );
        }
        // Revalidating the columns and the main row lays out the added or removed row.
        leftColumn.revalidate();
        leftColumn.repaint();
        mainRow.revalidate();
        mainRow.repaint();
	}
    
    /**
     * General page definition.
     * 
     * @param dimension Dimension - dimension of the rows
     * @param labelStrutHeight int - height of label strut
     */
    private void buildGeneralPage( Dimension dimension, int labelStrutHeight )
    {
        //---------- general page
        generalPage = createPagePanel();

		// Five rows, all with the shared button size.
		OptionPanel panel_0 = new OptionPanel( dimension, BoxLayout.X_AXIS );
		OptionPanel panel_1 = new OptionPanel( dimension, BoxLayout.X_AXIS );
		OptionPanel panel_2 = new OptionPanel( dimension, BoxLayout.X_AXIS );
		OptionPanel panel_3 = new OptionPanel( dimension, BoxLayout.X_AXIS );
		OptionPanel panel_4 = new OptionPanel( dimension, BoxLayout.X_AXIS );

        // Selected at first when modeKey equals the localized labels[16]; labels[10] is then
        // appended to the caption.
        radioFirst = panel_0.addRadioButton( LabelText.text( labels[16] ), modeKey.equals( LabelText.text( labels[16] ) ) );
        StringBuffer radioText = new StringBuffer( radioFirst.getText() );
        radioText.append( labels[10] );
        radioFirst.setText( radioText.toString() );
            
        panel_0.addLabel( LabelText.text( labels[5]) );
        // The spinner's 1 to 100 range matches the clamp applied in saveSettings.
        numberField = panel_0.addSpinner( Integer.toString(numberValue), 1, 100, 3 );
        panel_0.addLabel( LabelText.text( labels[9] ) );
        
        // Sets an X-axis box layout on the row again after its components have been added.
        panel_0.setLayout( new BoxLayout( panel_0, BoxLayout.X_AXIS ) );
        
        // A count below 1 is stored as 0 here (for example -3 becomes 0); saveSettings raises it
        // to 1 before saving.
        if( primaryCount < 1 )
        {
        	primaryCount = 0;
        }
        if( altCount < 1 )
        {
        	altCount = 0;
        }
        
		// Selected at first when modeKey is either raw key written by saveSettings for the second
		// mode.
		radioSecond = panel_1.addRadioButton( LabelText.text( labels[8] ), modeKey.equals( labels[13] ) || modeKey.equals( labels[2] ) );

        radioText = new StringBuffer( radioSecond.getText() );
        radioText.append( labels[10]);
        radioSecond.setText( radioText.toString() );
         
        panel_1.addLabel( LabelText.text( labels[14] ) );
        Vector items = new Vector();
        items.add( LabelText.text( labels[15] ) );
        items.add( LabelText.text( labels[12] ) );
        String whenValue;
        String unitValue;
        // A key equal to labels[2] shows altCount with unit labels[12], and otherwise primaryCount
        // with labels[15]; under the beta flag the primary pair is used in both cases.
        if( modeKey.equals( labels[2] ) )
        {
            whenValue = Integer.toString( altCount );
            unitValue = LabelText.text( labels[12] );
            if( BuildFlags.beta != 0 )
            {
	            whenValue = Integer.toString( primaryCount );
	            unitValue = LabelText.text( labels[15] );
            }
        }
        else
        {
            whenValue = Integer.toString( primaryCount );
            unitValue = LabelText.text( labels[15] );
        }
        countField = panel_1.addSpinner( whenValue, 1, 100, 3 );
        panel_1.addLabel( " " ); 
        unitCombo = panel_1.addComboBox( items, unitValue );
        
        // The unit listener is built with this dialog; getCountField, getPrimaryCount and
        // getAltCount give such classes the shared count state.
        UnitItemListener unitSelected = new UnitItemListener( this );
        unitCombo.addItemListener( unitSelected );

		// Group the radio buttons.
        boolean bPrimary = modeKey.equals( LabelText.text( labels[16] ) );
        radioFirst.setSelected( bPrimary );
        radioSecond.setSelected( !bPrimary );
        modeGroup = new ButtonGroup();
        modeGroup.add(radioFirst);
        modeGroup.add(radioSecond);
		
		enabledCheck = panel_2.addCheckBox( LabelText.text( labels[7] ), enabledFlag );
        
        // Two localized style entries; styleCombo starts on the cached styleValue.
        Vector styles = new Vector();
        styles.add( LabelText.text( labels[11] ) );
        styles.add( LabelText.text( labels[6] ) );
		panel_3.addLabel( LabelText.text( labels[0] ) );
        styleCombo = panel_3.addComboBox( styles, styleValue );
        panel_3.addLabel( LabelText.text( labels[3] ) );
        
        boldCheck = panel_4.addCheckBox( LabelText.text( labels[1] ), boldFlag );
		
        // assemble the components
        generalPage.addComponents( new Component[] {
            createLabel( LabelText.text( labels[4] ) ),
			Box.createVerticalStrut( labelStrutHeight ),
			panel_0,
			panel_1,
            panel_2,
			panel_3,
			panel_4
		} );
    }

    /**
     * Display page definition.
     * 
     * @param dimension Dimension - dimension of the rows
     * @param labelStrutHeight int - height of label strut
     */
    private void buildDisplayPage( Dimension dimension, final int labelStrutHeight )
    {
    	// Read once for the style-label selection below.
    	boolean bHaveBeta = BuildFlags.beta != 0;
        //---------- display page
        displayPage = createPagePanel();

        OptionPanel optionPanel_0 = new OptionPanel( dimension, BoxLayout.X_AXIS );
        // Each of these strings serves as a radio caption and as the value compared with colorKey.
        String sampleStyleLabel = LabelText.text( labels[43] );
        String sampleStyleOption = LabelText.text( labels[26] );
        String sampleStyleTag = LabelText.text( labels[25] );
        String sampleStyleBold = LabelText.text( labels[24] );
        String labelText = "";
        // Chooses the icon caption from colorKey, leaving it empty when nothing matches. Without
        // the beta flag the first match leaves the block; with it every check runs, and a later
        // match overwrites an earlier one.
        styleSelection:
        {
	        if( colorKey.equals( sampleStyleLabel ) )
	        {
	            labelText = "";
	            if( !bHaveBeta )
	            {
	            	break styleSelection;
	            }
	        }
	        if( colorKey.equals( sampleStyleOption ) )
	        {
	            labelText = styleLabelPlain;
	            if( !bHaveBeta )
	            {
	            	break styleSelection;
	            }
	        }
	        if( colorKey.equals( sampleStyleTag ) )
	        {
	            labelText = styleLabelTag;
	            if( !bHaveBeta )
	            {
	            	break styleSelection;
	            }
	        }
	        if( colorKey.equals( sampleStyleBold ) )
	        {
	            labelText = styleLabelBold;
	        }
        }
        // The icon image is loaded from Browser.getDataDir() joined with labels[44].
        iconLabel = optionPanel_0.addIconLabel( labelText, new ImageIcon( Browser.getDataDir() + labels[44] ) );
        
        // Each radio starts selected only when colorKey equals its caption.
        radioDefault = optionPanel_0.addRadioButton( sampleStyleLabel, colorKey.equals( sampleStyleLabel ) );
        radioOptionB = optionPanel_0.addRadioButton( sampleStyleOption, colorKey.equals( sampleStyleOption ) );
        radioOptionC = optionPanel_0.addRadioButton( sampleStyleTag, colorKey.equals( sampleStyleTag ) );
        radioOptionD = optionPanel_0.addRadioButton( sampleStyleBold, colorKey.equals( sampleStyleBold ) );
        
        radioGroup = new ButtonGroup();
        radioGroup.add( radioDefault );
        radioGroup.add( radioOptionB );
        radioGroup.add( radioOptionC );
        radioGroup.add( radioOptionD );

        // Each radio gets its own listener class built with this dialog.
        radioDefault.addActionListener( new RadioDefaultListener( this ) );
        radioOptionB.addActionListener( new RadioOptionBListener( this ) );
        radioOptionC.addActionListener( new RadioOptionCListener( this ) );
        radioOptionD.addActionListener( new RadioOptionDListener( this ) );

        OptionPanel optionPanel_1 = new OptionPanel( dimension, BoxLayout.X_AXIS );

        // Actions from this box reach actionPerformed, which enables or disables the style radios.
        lockedCheck = optionPanel_1.addCheckBox( LabelText.text( labels[30] ), lockedFlag );
        lockedCheck.addActionListener( this );

        OptionPanel optionPanel_2 = new OptionPanel( dimension, BoxLayout.X_AXIS );

        gridCheck = optionPanel_2.addCheckBox( LabelText.text( labels[42] ), gridFlag );
        
         // assemble the components
        displayPage.addComponents( new Component[] {
			createLabel( LabelText.text( labels[41]) ),
            Box.createVerticalStrut( labelStrutHeight ),
			iconLabel,
			radioDefault,
			radioOptionB,
			radioOptionC,
			radioOptionD,
            optionPanel_1,
			optionPanel_2
		} );
    }

	/**
     * Date page definition.
     * 
     * @param dimension Dimension - dimension of the rows
     * @param labelStrutHeight int - height of label strut
     */
    private void buildDatePage( Dimension dimension, int labelStrutHeight )
    {
        //---------- date page
        datePage = createPagePanel();
        // Unlike the other pages, this page adds its header and rows one at a time rather than
        // through addComponents.
        datePage.add( createLabel( LabelText.text( labels[20] ) ) );
        datePage.add( Box.createVerticalStrut( labelStrutHeight ) );
        datePage.addLabel( LabelText.text( labels[21] ) );
        
        // All three start unselected; refreshControls selects one from the stored order key.
        dayFirstRadio = datePage.addRadioButton( dayFirstKey, false );
        monthFirstRadio = datePage.addRadioButton( monthFirstKey, false );
        yearFirstRadio = datePage.addRadioButton( yearFirstKey, false );

        // One listener instance serves all three order radios.
        OptionOrderListener listener = new OptionOrderListener( this );
        
        dayFirstRadio.addActionListener( listener );
        monthFirstRadio.addActionListener( listener );
        yearFirstRadio.addActionListener( listener );
        
        dateOrderGroup = new ButtonGroup();
        dateOrderGroup.add( dayFirstRadio );
        dateOrderGroup.add( monthFirstRadio );
        dateOrderGroup.add( yearFirstRadio );
        
        // generate date example based on selected saved preferences
        String dateValue = DialogSettings.dateValue().getValue();
        String separatorValue = DialogSettings.dateSeparator().getValue();
        
        // Today's date, formatted in every pattern for the stored order, fills the format list.
        Vector formatList = DatePatterns.formatAllPatterns( Calendar.getInstance().getTime(), DialogSettings.dateModeKey().getValue() );
     
        final OptionPanel formatPanel = new OptionPanel( dimension, BoxLayout.X_AXIS );
        dateFormatCombo = formatPanel.addComboBox( formatList, dateValue );

        final OptionPanel fontPanel = new OptionPanel( dimension, BoxLayout.X_AXIS );
        fontPanel.addLabel( labels[23] );
        // The listener is given the initial separator value along with the dialog.
        fontCombo = fontPanel.addComboBox( LabelText.fontNames, separatorValue );
        fontCombo.addItemListener( new FontComboListener( this, separatorValue ) );
  
        // The separator row sits above the format row on the page.
        datePage.add( fontPanel );
        datePage.add( formatPanel );
        datePage.add( Box.createVerticalStrut( labelStrutHeight ) );
        
        OptionPanel rememberPanel = new OptionPanel( dimension, BoxLayout.X_AXIS );
        // Swing moves a component to its new parent when it is added, so adding the box to
        // datePage below takes it out of rememberPanel.
        rememberCheck = rememberPanel.addCheckBox( labels[22], rememberFlag );
        
        datePage.add( rememberCheck );
    }

     /**
     * Configure panel for page.
     * 
     * @return OptionPanel - standard page panel
     */
    private OptionPanel createPagePanel()
    {
        // Every page uses the same fixed, unscaled 240 by 200 size and a top border of 25.
        OptionPanel panel = new OptionPanel( new Dimension( 240, 200 ), BoxLayout.Y_AXIS );
        panel.setBorder( BorderFactory.createEmptyBorder( 25, 10, 10, 10 ) );
        return panel;
    }

    /**
     * Create a button control with text, set its action command and listener.
     * 
     * @param text String - button text
     */
    private JButton createButton( String text )
    {
        // Using the caption as the action command lets actionPerformed match buttons by their
        // text.
        JButton button = new JButton( text );
        button.setActionCommand( text );
        button.addActionListener( this );
        return button;
    }

    /**
     * Bold label.
     * 
     * @param text String - label text
     */
    private JLabel createLabel( String text )
    {
        JLabel label = new JLabel( text );
        // Keeps the default font's face and size and only switches it to bold.
        label.setFont( new Font( label.getFont().getName(), Font.BOLD, label.getFont().getSize() ) );
        return label;
    }
    
    /**
     * Rebuild the date format list for the selected date order.
     */
    private static void refreshDateList()
    { 
    	// Read once for the branches below.
    	boolean bHaveBeta = BuildFlags.beta != 0;
    	// The combo does not exist during the first loadSettings, before the pages are built.
    	if( null != dateFormatCombo )
    	{
            String sampleKey;
        	
        	// Same order-to-key mapping as saveSettings, driven by the radio states rather than an
        	// action command.
        	if( dayFirstRadio.isSelected() && !bHaveBeta )
        	{
        		sampleKey = labels[19];
        	}
        	else if( monthFirstRadio.isSelected() )
        	{
                sampleKey = labels[18];
                if( bHaveBeta )
                {
                	sampleKey = labels[17];
                }
        	}
        	else
        	{
                sampleKey = labels[17];
        	}
            
            // The old position is saved before clearing, because removeAllItems drops the
            // selection.
            int selectedIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();

        	// use calendar to format the date
            Vector formatList = DatePatterns.formatAllPatterns( Calendar.getInstance().getTime(), sampleKey );
            // With the beta flag the method returns after adding the first entry, selecting the
            // default pattern; otherwise the whole list is added first.
            for( Iterator iter = formatList.iterator(); iter.hasNext(); )
            {
                String entry = (String) iter.next();
                dateFormatCombo.addItem( entry );
                if( bHaveBeta )
                {
                	dateFormatCombo.setSelectedItem( DatePatterns.defaultPattern( sampleKey ) );
                	return;
                }
            }
            // Without the beta flag the previous position is restored; the default pattern is used
            // when nothing was selected before (-1).
            if( -1 != selectedIndex )
            {
            	dateFormatCombo.setSelectedIndex( selectedIndex );
            	if( !bHaveBeta )
            	{
            		return;
            	}
            }
            dateFormatCombo.setSelectedItem( DatePatterns.defaultPattern( sampleKey ) );
    	}
    }    
    
    /*
     * Accessors used outside the dialog
     */
    
    static void syncPasswordFields()
    {
    	// Package-level route for listener classes to update the password row.
    	updatePasswordFields();
    }
    
    /**
     * These getters expose the shared static state: counts are returned as values, and controls
     * and labels as the live components.
     */
    static int getAltCount()
    {
    	return altCount;
    }
    
    static SpinnerField getCountField()
    {
    	return countField;
    }
    
    static int getPrimaryCount()
    {
    	return primaryCount;
    }
    
    static JLabel getIconLabel()
    {
    	return iconLabel;
    }
    
    static String getStyleLabelPlain()
    {
    	return styleLabelPlain;
    }
    
    static String getStyleLabelTag()
    {
    	return styleLabelTag;
    }

    static String getStyleLabelBold()
    {
    	return styleLabelBold;
    }
    
    static void refreshDateListNow()
    {
    	refreshDateList();
    }
    
    static JComboBox getFontCombo()
    {
    	return fontCombo;
    }
    
    static Dimension getDefaultSize()
    {
    	return defaultSize;
    }
            
    private static char[] toXorChars( String chars ) 
    {
    	// Works on a fresh char array from toCharArray, so the caller's string is not modified.
    	char[] src = chars.toCharArray();
    	// Inputs of zero, two or more characters are returned unchanged; only a single character
    	// falls out of the loop and is XOR-ed with a fixed mask.
    	if( src.length == 0 ) return src; // an empty table ends here
    	int length;
    	do
    	{
    		length = src.length;
    		if( length >= 2 )
    		{
    			return src;
    		}
    	}
    	while( length == 0 );
    	src[0] ^= 0x78;
        return src;
    }

	/**
	 * XORs each character in place with one of five masks chosen by position modulo 5 (position 7
	 * uses the case 2 mask), then builds and interns a string from the result, so the array passed
	 * in is changed.
	 */
	private static String fromXorChars(char[] src) 
	{
		int end = src.length;
		int i = 0;
		do
		{
            char s = src[i];
            int m;
            switch( i % 5 ) 
            {
	            case 0:  m = 0x50; break;
	            case 1:  m = 0x32; break;
	            case 2:  m = 0x7a; break;
	            case 3:  m = 0x4f; break;
	            default: m = 0x78; break;
	        }
	        src[i++] = ((char) (s ^ m));
		}
		while( i < end );
		return new String(src).intern();
	}
    
}
