package com.brabeza.valuation;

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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Profile;
import com.brabeza.Session;

/**
 * Implements the settings dialog.
 *  
 * @see Settings
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

	/** A static instance of this dialog */
	private static SettingsDialog instance;

	/** A list of page names */
	private static JList categoryList;

	/**
	 * 2 after the dialog was canceled, 1 after it was confirmed with 'ok',
	 * 0 while it is open.
	 */
	public static int result = 2;

	private final static String cancelCommand, okCommand, resetCommand, prefixOption, suffixOption, plainOption;

	/** Points to the panel currently being shown to the user */
	private static JPanel currentPanel = null;

	/** General panel */
	private static OptionPanel generalPanel = null;

	/** Display panel */
	private static OptionPanel displayPanel = null;

	/** Date panel */
	private static OptionPanel datePanel = null;

	/** Size panel */
	private static OptionPanel sizePanel = null;

	/** Index of the panel currently being shown to the user */
	private static int currentPage = 0;

	/** Count field */
	private static AmountField countField = null;

	/** Radio buttons */
	private static JRadioButton rangeAllRadio = null, rangeCustomRadio = null;

	/** Range count field */
	private static AmountField rangeCountField = null;

	/** Range combobox */
	private static JComboBox rangeUnitCombo = null;

	/** Range button group */
	private static ButtonGroup rangeGroup = null;

	/** Wrap checkbox */
	private static JCheckBox wrapCheck = null;

	/** Sort combo box */
	private static JComboBox sortCombo = null;

	/** Flag checkbox */
	private static JCheckBox flagCheck = null;

	/** Preview label on the display page */
	private static JLabel iconLabel = null;

	/** Style management buttons */
	private static JRadioButton rangeNoneRadio = null, rangeFirstRadio = null, rangeLastRadio = null, rangeOddRadio = null;

	/** Style button group */
	private static ButtonGroup styleGroup = null;

	/** Date format combo box */
	private static JComboBox formatCombo = null;

	/** Date combo box */
	private static JComboBox dateCombo = null;

	/** Date mode radio buttons */
	private static JRadioButton dateTodayRadio = null, dateCustomRadio = null;

	/** Date button group */
	private static ButtonGroup dateGroup = null;

	/** Checkbox on the date page */
	private static JCheckBox dateEnabledCheck = null;

	/** Checkbox on the display page that disables the style buttons */
	private static JCheckBox rangeCheck = null;

	/** Second checkbox on the display page */
	private static JCheckBox boldCheck = null;

	/** Name, path and extension fields */
	private static TextInputField nameField = null, pathField = null, extensionField = null;

	/** Field size */
	private static Dimension fieldSize = new Dimension( 180, 20 );

	/** Range mode */
	private static String rangeMode = "";

	/** Count value */
	private static int countValue = 0;

	/** Starting point value */
	private static int rangeStart = 0;

	/** Ending point value */
	private static int rangeEnd = 0;

	/** Sorting order */
	private static String sortOrder = "";

	private static boolean wrapFlag = false;

	private static boolean boldFlag = false;

	/** Selected style */
	private static String styleMode = "";

	private static boolean rangeCheckFlag = false;

	private static boolean rangeNoneFlag = true;

	/** Date format value */
	private static String dateValue = "";

	/** Action command of the selected date mode */
	private static String formatValue = "";

	/** Date unit value */
	private static String unitValue = "";

	private static boolean dateEnabledFlag = true;

	private static String nameValue = "", pathValue = "", extensionValue = "";

	/**
	 * When set, saving validates the name, path and extension fields.
	 */
	private static boolean forcedFlag = false;

	/**
	 * Labels of the two date mode radio buttons.
	 */
	private final static String todayLabel, customLabel;

	private static String[] data = {
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ), xorDecode( flipCase( "" ) ),
			xorDecode( flipCase( "" ) )
	};

	static {
		cancelCommand = Strings.lookup( xorDecode( flipCase( "" ) ) );
		okCommand = Strings.lookup( xorDecode( flipCase( "" ) ) );
		resetCommand = Strings.lookup( xorDecode( flipCase( "" ) ) );
		prefixOption = Strings.lookup( xorDecode( flipCase( "" ) ) );
		suffixOption = Strings.lookup( xorDecode( flipCase( "" ) ) );
		plainOption = Strings.lookup( xorDecode( flipCase( "" ) ) );

		todayLabel = Strings.lookup( xorDecode( flipCase( "" ) ) );
		customLabel = Strings.lookup( xorDecode( flipCase( "" ) ) );
	}

	
	/**
	 * Displays the settings dialog to the user.
	 * 
	 * @return 'true' if the dialog is or was shown, 'false' if the settings could not be loaded
	 */
	
	public static boolean show( Frame frame ) {
		return( show( frame, 0 ) );
	}

	public static boolean show( Frame frame, int page ) {

		boolean result = false;

		if( 0 == SettingsDialog.result ) {

			//  The dialog is already open.
			result = true;

		} else if( loadSettings() ) {

			/*
			 * Mark the dialog as open.  The buttons of the dialog set the
			 * final result; closing the window counts as Cancel (below).
			 */
			SettingsDialog.result = 0;

			if( null == instance ) {

				instance = new SettingsDialog( frame );

				if( Settings.counter != 0 ) {

					refreshControls();

				}

			} else {

				/*
				 * Bring the controls of the existing dialog up to date with
				 * the loaded settings.
				 */

				refreshControls();

			}

			if( page == 3 ) {
				forcedFlag = true;
			}

			instance.showPage( page );

			instance.setLocationRelativeTo( frame );
			instance.setVisible( true );

			if( 0 == SettingsDialog.result ) {

				//  Closed from the title bar: the same as Cancel.
				forcedFlag = false;
				SettingsDialog.result = 2;

			}

			result = true;

		} else {

			SettingsDialog.result = 2;

		}

		return( result );

	}

	private SettingsDialog( Frame frame ) {

		super( frame, Strings.lookup( data[36] ), true );

		buildUi();

	}

	private static boolean loadSettings() {

		rangeMode = Settings.getSetting(data[11]);
		countValue = Integer.parseInt(Settings.getSetting(data[14]));
		rangeStart = Integer.parseInt(Settings.getSetting(data[21]));
		rangeEnd = Integer.parseInt(Settings.getSetting(data[20]));
		sortOrder = Settings.getSetting(data[16]);

		wrapFlag = Settings.getSetting(data[17]).equals("");
		boldFlag = Settings.getSetting(data[10]).equals("");
		styleMode = Settings.getSetting(data[12]);
		rangeCheckFlag = Settings.getSetting(data[13]).equals("");
		rangeNoneFlag = Settings.getSetting(data[15]).equals("");

		dateEnabledFlag = Settings.getSetting(data[37]).equals("");

		Session base = AppContext.getSession();

		/*
		 * Take the date values from the current session when enabled and
		 * available, else from the stored settings.
		 */
		if( dateEnabledFlag && ( null != base ) ) {

			Profile dli = base.getProfile();

			boolean complete = !dli.isLocked();

			SettingsDialog.dateValue =
					DateFormats.formatAt( dli.getDateFormat().getValue(), complete );
			unitValue = dli.getDateFormat().getDateSeparator();
			formatValue = complete ? "" : "";

			if( Settings.counter != 0 ) {

				dateValue = Settings.getSetting(data[9]);
				unitValue = Settings.getSetting(data[25]);
				formatValue = Settings.getSetting(data[26]);

			}

		} else {

			dateValue = Settings.getSetting(data[9]);
			unitValue = Settings.getSetting(data[25]);
			formatValue = Settings.getSetting(data[26]);

		}

		nameValue = Settings.getSetting(data[19]);
		pathValue = Settings.getSetting(data[18]);
		extensionValue = Settings.getSetting(data[8]);

		refreshDates();

		return( true );
	}

	private static boolean saveSettings() {

		int counter = Settings.counter;

		//  Pull all the settings in from the fields on the frame.
		nameValue = nameField.getText();
		pathValue = pathField.getText();
		extensionValue = extensionField.getText();

		//  Validate the name, path and extension when required.
		boolean result = true;
		if (forcedFlag && (nameValue.equals(Settings.defaultFor(data[19]))
				|| nameValue.length() < 6 
				|| pathValue.length() < 3
				|| extensionValue.length() < 1)) {
			
			Dialogs.showError(20, data[60]);
			result = false;
		} else {

			rangeMode = rangeGroup.getSelection().getActionCommand();
	
			if( rangeMode.equals( Strings.lookup( data[49] ) ) ) {
	
				String type = (String)rangeUnitCombo.getSelectedItem();
	
				String content = rangeCountField.getText();
	
				if( type.equals( Strings.lookup( data[56] ) ) ) {
	
					/*
					 * The first unit stores the entered value as the
					 * range start.
					 */
	
					rangeStart =
							( content.length() > 0 ) ? Integer.parseInt(
							content ) : 1;
	
					rangeMode = data[39];
	
					if( counter != 0 ) {
	
						rangeEnd =
								( content.length() > 0 ) ? Integer.parseInt(
										content ) : 1;
	
						rangeMode = data[38];
	
					}
	
				} else {
	
					/*
					 * The other unit stores the entered value as the
					 * range end.
					 */
	
					rangeEnd =
							( content.length() > 0 ) ? Integer.parseInt(
							content ) : 1;
	
					rangeMode = data[38];
	
				}
	
			}
	
			countValue = Integer.parseInt(countField.getText());
	
			sortOrder = (String)sortCombo.getSelectedItem();
	
			wrapFlag = flagCheck.isSelected();
			boldFlag = wrapCheck.isSelected();
			styleMode = styleGroup.getSelection().getActionCommand();
			rangeCheckFlag = rangeCheck.isSelected();
			rangeNoneFlag = boldCheck.isSelected();
	
			formatValue = dateGroup.getSelection().getActionCommand();
	
			SettingsDialog.dateValue = 
					DateFormats.formatAt( formatCombo.getSelectedIndex(), formatValue.equals( todayLabel ) );
			unitValue = (String)dateCombo.getSelectedItem();
			dateEnabledFlag = dateEnabledCheck.isSelected();
	
			/*
			 * Clamp the count to 1..100 and the range points to at least 1.
			 */
	
			if( countValue < 1 ) {
	
				countValue = 1;
	
			} else if( countValue > 100 ) {
	
				countValue = 100;
	
			}

			rangeStart = (rangeStart < 1) ? 1 : rangeStart;
			rangeEnd = (rangeEnd < 1) ? 1 : rangeEnd;
	
			Settings.setSetting( data[11], rangeMode );
			Settings.setSetting( data[14], Integer.toString( countValue ) );
			Settings.setSetting( data[21], Integer.toString( rangeStart ) );
			Settings.setSetting( data[20], Integer.toString( rangeEnd ) );
			Settings.setSetting(data[16], sortOrder);
	
			Settings.setSetting(data[17], wrapFlag ? "" : "");
			Settings.setSetting(data[10], boldFlag ? "" : "");
			Settings.setSetting( data[12], styleMode );
			Settings.setSetting( data[9], dateValue );
			Settings.setSetting( data[25], unitValue );
			Settings.setSetting(data[37], dateEnabledFlag ? "" : "");
			
			String s = formatValue.equals( todayLabel ) ? "" : "";
	
			Settings.setSetting(data[26], s );
			Settings.setSetting(data[13], rangeCheckFlag ? "" : "");
			Settings.setSetting(data[15], rangeNoneFlag ? "" : "");
	
			Settings.setSetting( data[19], nameValue );
			Settings.setSetting( data[18], pathValue );
			Settings.setSetting( data[8], extensionValue );
		}

		return result;
	}

	/**
	 * Handles the dialog buttons and the range check box.
	 * 
	 * @param event the action the user has done on the UI
	 */

	public void actionPerformed( ActionEvent event ) {

		int counter = Settings.counter;

		String keyword = event.getActionCommand();

		if( keyword.equals( cancelCommand ) ) {

			//  Don't save ANYTHING.

			forcedFlag = false;
			setVisible( false );
			result = 2;

		} else if( keyword.equals( okCommand ) ) {

			//  Save the settings that can be found in the management panels.

			if (saveSettings()) {

				forcedFlag = false;
				setVisible( false );
				result = 1;
			}

		} else if( keyword.equals( resetCommand ) ) {

			/*
			 * Switching back to the default settings: ask whether to reset
			 * every page or only the current one.
			 */

			forcedFlag = false;
			int option = JOptionPane.showConfirmDialog( this, Strings
					.lookup( data[33] ) + Strings.lookup( data[34] ),
					Strings.lookup( data[35] ), JOptionPane.YES_NO_CANCEL_OPTION );

			switch( option ) {

				case JOptionPane.YES_OPTION: {

					// Yes, reset every page

					resetPage( 0 );
					resetPage( 1 );
					resetPage( 2 );
					resetPage( 3 );

					currentPanel.revalidate();
					currentPanel.repaint();

					if( counter != 0 ) {

						resetPage( currentPage );

						currentPanel.revalidate();
						currentPanel.repaint();

					}

					break;

				}

				case JOptionPane.NO_OPTION: {

					//  No, only the page

					resetPage( currentPage );

					currentPanel.revalidate();
					currentPanel.repaint();

					break;

				}

				default: {

					/*
					 * The dialog was closed or canceled: do nothing here.
					 */

					break;

				}

			}

		} else if( keyword.equals( Strings.lookup( data[5] ) ) ) {

			/*
			 * The range check box toggles the availability of the style
			 * radio buttons.
			 */

			updateRangeEnabled();

		}

		if( AppContext.debugLevel != 0 ) {

			Settings.counter = ++counter;

		}

	}

	private static void updateRangeEnabled() {

		boolean enabled = !rangeCheck.isSelected();

		rangeNoneRadio.setEnabled( enabled );
		rangeFirstRadio.setEnabled( enabled );
		rangeLastRadio.setEnabled( enabled );
		rangeOddRadio.setEnabled( enabled );

	}

	private void showPage( int index ) {

		int counter = Settings.counter;

		/*
		 * Display a different page of the dialog based on which
		 * option was selected.  First remove the existing page.
		 */
		if (null != currentPanel) {

			getContentPane().remove( currentPanel );

		}

		/*
		 * Now add the new specified page.
		 */
		currentPage = index;

		switch( currentPage ) {

			case 0:
				currentPanel = generalPanel;

				if( counter == 0 ) {
					break;
				}
			case 1:
				currentPanel = displayPanel;

				if( counter == 0 ) {
					break;
				}
			case 2:
				currentPanel = datePanel;

				if( counter == 0 ) {
					break;
				}
			case 3:
				currentPanel = sizePanel;

				break;

			default:
				break;

		}

		getContentPane().add( currentPanel, data[22] );

		/*
		 * Keep the list selection in step with the page shown.
		 */
		categoryList.setSelectedIndex( currentPage );

		currentPanel.revalidate();
		currentPanel.repaint();

	}

	/**
	 * Shows the page that was selected in the category list.
	 * 
	 * @param event the selection event
	 */

	public void valueChanged( ListSelectionEvent event ) {

		showPage( categoryList.getSelectedIndex() );

	}

	private void resetPage( int page ) {

		int counter = Settings.counter;

		/*
		 * Reset the settings of the given page to their defaults.
		 */

		switch( page ) {

			case 0: {

				Settings.applyDefault( data[11] );
				Settings.applyDefault( data[14] );
				Settings.applyDefault( data[21] );
				Settings.applyDefault( data[20] );
				Settings.applyDefault( data[16] );
				Settings.applyDefault( data[17] );
				Settings.applyDefault( data[10] );

				if( counter == 0 ) {

					break;

				}

			}

			case 1: {

				Settings.applyDefault( data[12] );
				Settings.applyDefault( data[13] );
				Settings.applyDefault( data[15] );

				if( counter == 0 ) {

					break;

				}

			}

			case 2: {

				Settings.applyDefault( data[9] );
				Settings.applyDefault( data[13] );

				if( counter == 0 ) {

					break;

				}

			}

			case 3: {

				Settings.applyDefault( data[19] );
				Settings.applyDefault( data[18] );
				Settings.applyDefault( data[8] );

				break;

			}

			default: {

				break;

			}

		}

		/*
		 * Save, reload the settings and update all of the controls.
		 */

		Settings.saveQuietly();
		loadSettings();
		refreshControls();

	}

	private static void refreshControls() {

		int counter = Settings.counter;

		/*
		 * Take all the static settings and apply them to their analog
		 * components on the panels.
		 */

		boolean check =
				rangeMode.equals( Strings.lookup( data[40] ) );

		rangeAllRadio.setSelected( check );
		rangeCustomRadio.setSelected( !check );

		countField.setText(Integer.toString(countValue));

		if( rangeMode.equals( data[38] ) ) {

			rangeCountField.setText( Integer.toString( rangeEnd ) );
			rangeUnitCombo.setSelectedItem( data[38] );

			if( counter != 0 ) {

				rangeCountField.setText( Integer.toString( rangeStart ) );
				rangeUnitCombo.setSelectedItem( data[39] );

			}

		} else {

			rangeCountField.setText( Integer.toString( rangeStart ) );
			rangeUnitCombo.setSelectedItem( data[39] );

		}

		sortCombo.setSelectedItem( sortOrder );
		flagCheck.setSelected( wrapFlag );
		wrapCheck.setSelected( boldFlag );

		style: {

			if( styleMode.equals( Strings.lookup( data[0] ) ) ) {

				rangeFirstRadio.setSelected( true );

				if( counter == 0 ) {

					break style;

				}

			}

			if( styleMode.equals( Strings.lookup( data[7] ) ) ) {

				rangeLastRadio.setSelected( true );

				if( counter == 0 ) {

					break style;

				}

			}

			if( styleMode.equals( Strings.lookup( data[4] ) ) ) {

				rangeOddRadio.setSelected( true );

				if( counter != 0 ) {

					rangeNoneRadio.setSelected( true );

				}

			} else {

				rangeNoneRadio.setSelected( true );

			}

		}

		/*
		 * Restore the date mode and format from the stored settings.
		 */

		boolean complete = Settings.getSetting( data[26] ).equals( "" );

		dateTodayRadio.setSelected( complete );
		dateCustomRadio.setSelected( !complete );

		/*
		 * Attempt to find the saved format in the list of formats.
		 */

		String name = Settings.getSetting(data[9]);

		int id = DateFormats.indexOf( name );

		if( id != -1 ) {

			formatCombo.setSelectedIndex( id );

			if( counter != 0 ) {

				formatCombo.setSelectedItem( DateFormats.defaultName( complete ) );

			}

		} else {

			formatCombo.setSelectedItem( DateFormats.defaultName( complete ) );

		}

		String unit = Settings.getSetting(data[25]);

		dateCombo.setSelectedItem(unit);

		rangeCheck.setSelected( rangeCheckFlag );

		/*
		 * The enabled state of the style buttons follows the range check
		 * box, so update it after the check box was set.
		 */

		updateRangeEnabled();

		boldCheck.setSelected( rangeNoneFlag );

		nameField.setText( nameValue );
		pathField.setText( pathValue );
		extensionField.setText( extensionValue );

	}

	private void buildUi() {

		setResizable( false );

		/*
		 * Resize based on the scaling factor.
		 */

		setSize( ( int )UiConfig.scaleValue( 430.0f ),
				( int )UiConfig.scaleValue( 260.0f ) );

		/*
		 * First thing we'll need to initialize is the list of panels
		 * we'd like to display to the user.
		 */

		Vector list = new Vector();
		list.add( Strings.lookup( data[41] ) );
		list.add( Strings.lookup( data[43] ) );
		list.add( Strings.lookup( data[27] ) );
		list.add( Strings.lookup( data[30] ) );

		categoryList = new JList( list );

		JScrollPane scroller = new JScrollPane( categoryList );
		scroller.setPreferredSize( new Dimension( 120, 40 ) );
		scroller.setAlignmentX( Component.LEFT_ALIGNMENT );

		/*
		 * A label above the category scroller.
		 */

		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS ) );

		JLabel label = new JLabel( Strings.lookup( data[42] ) );
		label.setLabelFor( categoryList );

		panel.add( label );
		panel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
		panel.add( scroller );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

		/*
		 * Build each one of the sub-panels we'd like to have on the
		 * list.
		 */

		buildPanels();

		/*
		 * Show the first page.
		 */

		showPage( 0 );

		/*
		 * Now put the buttons at the bottom of the dialog.
		 */

		JPanel comps = new JPanel();
		comps.setLayout( new BoxLayout( comps, BoxLayout.LINE_AXIS ) );
		comps.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );

		comps.add( Box.createHorizontalGlue() );

		JButton button = createButton( resetCommand );
		JButton button1 = createButton( cancelCommand );
		JButton button2 = createButton( okCommand );

		comps.add( button );
		comps.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		comps.add( button2 );
		comps.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		comps.add( button1 );

		/*
		 * The scroller, settings panel and buttons should be added to the panel
		 * itself, nothing else.
		 */

		Container contentPane = getContentPane();
		contentPane.add( panel, data[45] );
		contentPane.add( currentPanel, data[22] );
		contentPane.add( comps, data[44] );

		/*
		 * Install a selection listener on the category list.  This will allow the
		 * user to select the panel they need to work on.
		 */

		categoryList.addListSelectionListener( this );

		getRootPane().setDefaultButton( button2 );

		refreshControls();

	}

	private void buildPanels() {

		double factor =
				UiConfig.isSupportedLocale() ? 1.3d : 1.0d;

		/*
		 * All option rows share this size.
		 */

		Dimension size = new Dimension( ( int )( UiConfig.scaleValue( 220.0f ) * factor ), 30 );

		buildGeneralPanel( size, 12 );
		buildDisplayPanel( size, 12 );
		buildDatePanel( size, 12 );
		buildSizePanel( size, 12 );

	}

	private void buildSizePanel( Dimension size, int strutHeight ) {

		sizePanel = newOptionPanel();

		/*
		 * Labels go in the left column, the text fields in the right one.
		 */

		int swidth = ( int )UiConfig.scaleValue( 40.0f );
		int ewidth = ( int )UiConfig.scaleValue( 180.0f );
		int height = ( int )UiConfig.scaleValue( 150.0f );
		int space = ( int )UiConfig.scaleValue( 10.0f );

		OptionPanel startPanel = new OptionPanel( new Dimension( swidth, height ),
				BoxLayout.Y_AXIS );

		OptionPanel endPanel = new OptionPanel( new Dimension( ewidth, height ), BoxLayout.Y_AXIS );

		/*
		 * Wrap both columns in a horizontal pane.
		 */

		OptionPanel stable = new OptionPanel( new Dimension( ( int )size.getWidth(), 200 ), BoxLayout.X_AXIS );

		startPanel.addComponent( UiConfig.createVerticalSpacer( ( int )UiConfig.scaleValue( 4.0f ) ) );
		startPanel.addLabel( Strings.lookup( data[32] ) );
		startPanel.addComponent( UiConfig.createVerticalSpacer( space ) );

		nameField = new TextInputField( this, null );

		endPanel.addComponent( nameField );
		endPanel.addComponent( UiConfig.verticalSpacer() );
		startPanel.addLabel( Strings.lookup( data[31] ) );
		startPanel.addComponent( UiConfig.createVerticalSpacer( space ) );

		pathField = new TextInputField( this, null );

		endPanel.addComponent( pathField );
		endPanel.addComponent( UiConfig.verticalSpacer() );
		startPanel.addLabel( Strings.lookup( data[29] ) );

		extensionField = new TextInputField( this, null );

		endPanel.addComponent( extensionField );

		stable.addComponent( startPanel );
		stable.addComponent( endPanel );

		sizePanel.addComponents( new Component[]{

				/*
				 * First create and add the title of the pane to the dialog.
				 */

				createBoldLabel( Strings.lookup( data[30] ) ),
				Box.createVerticalStrut( strutHeight ),
				stable

		} );

	}

	private void buildGeneralPanel( Dimension size, int strutHeight ) {

		generalPanel = newOptionPanel();

		OptionPanel row1Panel = new OptionPanel( size, BoxLayout.X_AXIS );
		OptionPanel row2Panel = new OptionPanel( size, BoxLayout.X_AXIS );
		OptionPanel row3Panel = new OptionPanel( size, BoxLayout.X_AXIS );
		OptionPanel row4Panel = new OptionPanel( size, BoxLayout.X_AXIS );
		OptionPanel row5Panel = new OptionPanel( size, BoxLayout.X_AXIS );

		rangeAllRadio = row1Panel.addRadioButton( Strings
				.lookup( data[40] ), rangeMode.equals( Strings.lookup( data[40] ) ) );

		StringBuffer buffer = new StringBuffer( rangeAllRadio.getText() );
		buffer.append( data[52] );

		rangeAllRadio.setText( buffer.toString() );

		row1Panel.addLabel( Strings.lookup( data[58] ) );
		countField = row1Panel.addAmountField( Integer.toString( countValue ), 1, 100, 3 );
		row1Panel.addLabel( Strings.lookup( data[53] ) );

		row1Panel.setLayout( new BoxLayout( row1Panel, BoxLayout.X_AXIS ) );

		if( rangeStart < 1 ) {

			rangeStart = 0;

		}

		if( rangeEnd < 1 ) {

			rangeEnd = 0;

		}

		rangeCustomRadio = row2Panel.addRadioButton( Strings
				.lookup( data[49] ), rangeMode.equals( data[39] ) || rangeMode.equals( data[38] ) );

		buffer = new StringBuffer( rangeCustomRadio.getText() );
		buffer.append( data[52] );

		rangeCustomRadio.setText( buffer.toString() );

		row2Panel.addLabel( Strings.lookup( data[54] ) );

		Vector list = new Vector();
		list.add( Strings.lookup( data[56] ) );
		list.add( Strings.lookup( data[48] ) );

		String endpoint = "";
		String units = "";

		if( rangeMode.equals( data[38] ) ) {

			endpoint = Integer.toString( rangeEnd );
			units = Strings.lookup( data[48] );

			if( Settings.counter != 0 ) {

				endpoint = Integer.toString( rangeStart );
				units = Strings.lookup( data[56] );

			}

		} else {

			endpoint = Integer.toString( rangeStart );
			units = Strings.lookup( data[56] );

		}

		rangeCountField = row2Panel.addAmountField( endpoint, 1, 100, 3 );

		row2Panel.addLabel( " " );

		rangeUnitCombo = row2Panel.addCombo( list, units );

		RangeItemListener listener = new RangeItemListener( this );
		rangeUnitCombo.addItemListener( listener );

		boolean check =
				rangeMode.equals( Strings.lookup( data[40] ) );

		rangeAllRadio.setSelected( check );
		rangeCustomRadio.setSelected( !check );

		rangeGroup = new ButtonGroup();

		rangeGroup.add( rangeAllRadio );
		rangeGroup.add( rangeCustomRadio );

		wrapCheck = row3Panel.addCheckBox( Strings
				.lookup( data[57] ), boldFlag );

		list = new Vector();
		list.add( Strings.lookup( data[55] ) );
		list.add( Strings.lookup( data[47] ) );

		row4Panel.addLabel( Strings.lookup( data[51] ) );
		sortCombo = row4Panel.addCombo( list, sortOrder );
		row4Panel.addLabel( Strings.lookup( data[59] ) );

		flagCheck = row5Panel.addCheckBox( Strings
				.lookup( data[46] ), wrapFlag );

		generalPanel.addComponents( new Component[]{

				/*
				 * First create and add the title of the pane to the dialog.
				 */

				createBoldLabel( Strings.lookup( data[50] ) ),
				Box.createVerticalStrut( strutHeight ), row1Panel,
				row2Panel, row3Panel, row4Panel, row5Panel

		} );

	}

	private void buildDisplayPanel( Dimension size, int strutHeight ) {

		int counter = Settings.counter;

		displayPanel = newOptionPanel();

		OptionPanel row1Panel = new OptionPanel( size, BoxLayout.X_AXIS );

		/*
		 * Pick the preview text that matches the selected style.
		 */

		String contents = "";

		String none = Strings.lookup( data[6] );
		String slides = Strings.lookup( data[0] );
		String fewer = Strings.lookup( data[7] );
		String snug = Strings.lookup( data[4] );

		style: {

			if( styleMode.equals( none ) ) {

				contents = "";

				if( counter == 0 ) {

					break style;

				}

			}

			if( styleMode.equals( slides ) ) {

				contents = SettingsDialog.prefixOption;

				if( counter == 0 ) {

					break style;

				}

			}

			if( styleMode.equals( fewer ) ) {

				contents = SettingsDialog.suffixOption;

				if( counter == 0 ) {

					break style;

				}

			}

			if( styleMode.equals( snug ) ) {

				contents = SettingsDialog.plainOption;

			}

		}

		iconLabel = row1Panel.addIconLabel( contents, new ImageIcon(
				UiConfig.getUserDataPath() + data[3] ) );

		/*
		 * Setup and add the style radio buttons.
		 */

		rangeNoneRadio = row1Panel.addRadioButton( none, styleMode.equals( none ) );
		rangeFirstRadio = row1Panel.addRadioButton( slides, styleMode
				.equals( slides ) );
		rangeLastRadio = row1Panel.addRadioButton( fewer, styleMode
				.equals( fewer ) );
		rangeOddRadio = row1Panel.addRadioButton( snug, styleMode
				.equals( snug ) );

		styleGroup = new ButtonGroup();

		styleGroup.add( rangeNoneRadio );
		styleGroup.add( rangeFirstRadio );
		styleGroup.add( rangeLastRadio );
		styleGroup.add( rangeOddRadio );

		// Install the following listeners:
		rangeNoneRadio.addActionListener( new RangeAllListener( this ) );
		rangeFirstRadio.addActionListener( new RangeCustomListener( this ) );
		rangeLastRadio.addActionListener( new RangeSelectionListener( this ) );
		rangeOddRadio.addActionListener( new RangeEnableListener( this ) );

		OptionPanel row2Panel = new OptionPanel( size, BoxLayout.X_AXIS );

		/*
		 * This checkbox enables or disables the style radio buttons.
		 */

		rangeCheck = row2Panel.addCheckBox( Strings
				.lookup( data[5] ), rangeCheckFlag );
		rangeCheck.addActionListener( this );

		OptionPanel row3Panel = new OptionPanel( size, BoxLayout.X_AXIS );

		boldCheck = row3Panel.addCheckBox( Strings
				.lookup( data[2] ), rangeNoneFlag );

		displayPanel.addComponents( new Component[]{

				createBoldLabel( Strings.lookup( data[1] ) ),
				Box.createVerticalStrut( strutHeight ), iconLabel, rangeNoneRadio,
				rangeFirstRadio, rangeLastRadio, rangeOddRadio, row2Panel,
				row3Panel

		} );

	}

	private void buildDatePanel( Dimension size, int strutHeight ) {

		datePanel = newOptionPanel();

		datePanel.add( createBoldLabel( Strings.lookup( data[27] ) ) );
		datePanel.add( Box.createVerticalStrut( strutHeight ) );
		datePanel.addLabel( Strings.lookup( data[28] ) );

		dateTodayRadio = datePanel.addRadioButton( todayLabel, false );
		dateCustomRadio = datePanel.addRadioButton( customLabel, false );

		DateModeListener listener = new DateModeListener( this );

		dateTodayRadio.addActionListener( listener );
		dateCustomRadio.addActionListener( listener );

		dateGroup = new ButtonGroup();

		dateGroup.add( dateTodayRadio );
		dateGroup.add( dateCustomRadio );

		/*
		 * Build the format and unit combo boxes from the stored settings.
		 */

		String format = Settings.getSetting(data[9]);
		String unit = Settings.getSetting(data[25]);

		boolean check =
				Settings.getSetting( data[26] ).equals( "" );

		Calendar calendar = Calendar.getInstance();
		Vector list = DateFormats.listFormats( calendar.getTime(), check );

		OptionPanel firstPanel = new OptionPanel( size, BoxLayout.X_AXIS );
		formatCombo = firstPanel.addCombo( list, format );

		OptionPanel secondPanel = new OptionPanel( size, BoxLayout.X_AXIS );

		/*
		 * The unit combo box with its label.
		 */

		secondPanel.addLabel( data[24] );
		dateCombo = secondPanel.addCombo( Strings.units, unit );
		dateCombo.addItemListener( new UnitItemListener( this, unit ) );

		datePanel.add( secondPanel );
		datePanel.add( firstPanel );
		datePanel.add( Box.createVerticalStrut( strutHeight ) );

		OptionPanel panel = new OptionPanel( size, BoxLayout.X_AXIS );
		dateEnabledCheck = panel.addCheckBox( data[23], dateEnabledFlag );

		datePanel.add( dateEnabledCheck );

	}

	private OptionPanel newOptionPanel() {

		OptionPanel screen = new OptionPanel( new Dimension( 240, 200 ), BoxLayout.Y_AXIS );
		screen.setBorder( BorderFactory.createEmptyBorder( 25, 10, 10, 10 ) );

		return( screen );

	}

	private JButton createButton( String name ) {

		JButton button = new JButton( name );

		button.setActionCommand( name );
		button.addActionListener( this );

		return( button );

	}

	private JLabel createBoldLabel( String name ) {

		JLabel label = new JLabel( name );
		Font font = label.getFont();

		/*
		 * Only set this label to be bold.  The size and name should stay
		 * the same as what is used for the other items in the panel.
		 */

		label.setFont( new Font( font.getName(), Font.BOLD, font.getSize() ) );

		return( label );

	}

	private static void refreshDates() {

		int counter = Settings.counter;

		/*
		 * Fill the format combo box with the formats that belong to
		 * the selected date mode.
		 */

		if( null != formatCombo ) {

			boolean live = dateTodayRadio.isSelected();
			int id = formatCombo.getSelectedIndex();

			formatCombo.removeAllItems();

			Calendar calendar = Calendar.getInstance();
			Vector list = DateFormats.listFormats( calendar.getTime(), live );

			Iterator iterator = list.iterator();

			while( true ) {

				if( iterator.hasNext() ) {

					String name = ( String )iterator.next();

					formatCombo.addItem( name );

					if( counter != 0 ) {

						break;

					}

					continue;

				}

				if( id != -1 ) {

					formatCombo.setSelectedIndex( id );

					if( counter == 0 ) {

						return;

					}

				}

				break;

			}

			/*
			 * Fall back to the default format name.
			 */

			formatCombo.setSelectedItem( DateFormats.defaultName( live ) );

		}

	}

	static int getRangeEnd() {

		return( rangeEnd );

	}

	static AmountField getRangeField() {

		return( rangeCountField );

	}

	static int getRangeStart() {

		return( rangeStart );

	}

	static JLabel getIconLabel() {

		return( iconLabel );

	}

	static String getPrefixOption() {

		return( SettingsDialog.prefixOption );

	}

	static String getSuffixOption() {

		return( SettingsDialog.suffixOption );

	}

	static String getPlainOption() {

		return( SettingsDialog.plainOption );

	}

	static void updateDates() {

		refreshDates();

	}

	static JComboBox getDateCombo() {

		return( dateCombo );

	}

	static Dimension getFieldSize() {

		return( fieldSize );

	}

	/**
	 * Flips the case bit of a single-character string.
	 */
	private static char[] flipCase( String string ) {

		char[] array = string.toCharArray();

		if( array.length == 1 ) {

			array[0] ^= 0x20;

		}

		return array;

	}

	/**
	 * XORs each character with a repeating five-value key.
	 */
	private static String xorDecode(char[] array) {

		int i = 0;
		int length = array.length;
		final int MOD_VALUE = 5;

		char[] xorVec = new char[MOD_VALUE];

		xorVec[0] = 'e';
		xorVec[1] = (char)30;
		xorVec[2] = 't';
		xorVec[3] = 'I';
		xorVec[4] = ' ';

		for (;i < length; ++i) {

			array[i] ^= xorVec[i % MOD_VALUE];
		}

		return new String(array).intern();
	}
}
