/*
 * Shows a Swing form that first offers three radio options and then rebuilds itself into the entry
 * form for the chosen option. On submit it reads the fields into a TransactionBuilder, validates
 * the result against the current account and reports either success or the first error. All state
 * is static and shared. showMode empties a fixed set of reused row panels and refills them for the
 * current mode, and layoutButtons rebuilds the button strip. The constructor must run before
 * showMode, reset or resetStatus, since these dereference the panel instance, the rows and the
 * buttons it creates.
 */
package com.brabeza.gui;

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
import com.brabeza.DurationValue;
import com.brabeza.Instrument;

/**
 * TransactionPanel lets the user pick one of three entry forms on a first
 * page and then fill in that form to build and submit a transaction.
 */
public class TransactionPanel extends FormPanel implements ActionListener {

  //----------------------------------------------------------------
  // Constants
  //----------------------------------------------------------------

  public static int stage = 2;

  // Mode labels
  private static final String modeOneLabel = Messages.lookup( deobfuscate( "" ) );
  /**
   * actionPerformed compares the selected radio button's action command against these three labels
   * in order to pick the form, so if two were equal the earlier branch would always win.
   */
  private static final String modeTwoLabel = Messages.lookup( deobfuscate( "" ) );
  private static final String modeThreeLabel = Messages.lookup( deobfuscate( "" ) );

  /**
   * actionPerformed routes button clicks by comparing the event's action command against these
   * three strings.
   */
  private static final String backCommand = Messages.lookup( deobfuscate( "" ) );
  private static final String submitCommand = Messages.lookup( deobfuscate( "" ) );
  private static final String helpCommand = Messages.lookup( deobfuscate( "" ) );

  // Transaction type labels
  private static final String typeLabelA = Messages.lookup( deobfuscate( "" ) );
  private static final String typeLabelB = Messages.lookup( deobfuscate( "" ) );
  private static final String typeLabelC = Messages.lookup( deobfuscate( "" ) );
  private static final String typeLabelD = Messages.lookup( deobfuscate( "" ) );
  private static final String typeLabelE = Messages.lookup( deobfuscate( "" ) );

  private static final String showText = Messages.lookup( deobfuscate( "" ) );
  private static final String hideText = Messages.lookup( deobfuscate( "" ) );

  /**
   * Order matters here: each form's combo is built from this list, and its selected index is
   * passed straight to Instrument.getInstance. clearFields selects index 0, the first entry, while
   * every form builder preselects typeLabelB.
   */
  private static Vector<String> typeNames = new Vector<>();

  static {
    typeNames.add( typeLabelA );
    typeNames.add( typeLabelB );
    typeNames.add( typeLabelC );
    typeNames.add( typeLabelD );
    typeNames.add( typeLabelE );
  }

  //----------------------------------------------------------------
  // Variables
  //----------------------------------------------------------------

  private static TransactionPanel panelInstance = null;
  /**
   * One container per mode. Only initialPanel ignores the given width and is fixed at 1000 pixels
   * wide.
   */
  private static FormPanel initialPanel = null;
  private static FormPanel variantPanel = null;
  private static FormPanel transferPanel = null;
  private static FormPanel splitPanel = null;
  private static FormPanel buttonPanel = null;

  /**
   * Each view builder replaces this with a new group holding that view's fresh radio buttons, so
   * submitEntry and actionPerformed always read the selection from the form on screen.
   */
  private static ButtonGroup modeGroup = null;
  private static JButton submitButton = null;
  private static JButton backButton = null;
  private static JButton helpButton = null;
  private static JButton toggleButton = null;

  /**
   * Stays null until setAccount is called, and is then passed both to the builder and to its
   * validate call.
   */
  private static Account account = null;

  // 0 = initial, 1 = variant, 2 = transfer, 3 = split
  private static int mode = 1;

  /**
   * This shared size is used for every row panel and for the button strip.
   */
  private static Dimension fieldSize = new Dimension( 680, 22 );
  /**
   * These rows are reused by every view, so showMode empties each one before a builder refills it;
   * otherwise components would pile up across mode switches.
   */
  private static FormPanel dateRow = null;
  private static FormPanel typeRow = null;
  private static FormPanel amountRow = null;
  private static FormPanel secondRow = null;
  private static FormPanel actionRow = null;
  private static FormPanel titleRow = null;

  /**
   * The date fields are created once in the constructor and re-added by each view, so typed dates
   * survive a mode switch until clearFields runs.
   */
  private static DateField dateField = null;
  private static DateField secondDateField = null;
  private static FixedWidthTextField amountField = null;
  private static FixedWidthTextField valueField = null;
  /**
   * This starts as an empty placeholder and is replaced by each form's addComboBox call, which is
   * why clearFields checks the item count before selecting.
   */
  private static JComboBox typeCombo = new JComboBox<>();
  private static JLabel dateLabel = null;
  private static JLabel hintLabel = null;

  /**
   * Widths pass through Utilities.scaleValue, while the 22-pixel heights stay fixed.
   */
  private static final Dimension titleSize = new Dimension( (int)Utilities.scaleValue( 180.0F ), 22 );
  private static final Dimension unitSize = new Dimension( (int)Utilities.scaleValue( 60.0F ), 22 );
  private static final Dimension spacerSize = new Dimension( 0, 3 );

  public static int branchFlag;

  //----------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------

  /**
   * Constructs a TransactionPanel with the given size.
   */
  public TransactionPanel( Dimension size, int row, int col ) {
    super( size, row, col );
    initialPanel = new FormPanel( new Dimension( 1000, (int)size.getHeight() ), row, col );
    variantPanel = new FormPanel( size, row, col );
    transferPanel = new FormPanel( size, row, col );
    splitPanel   = new FormPanel( size, row, col );
    // The instance must be stored before buildLayout, because buildLayout reaches showMode, which
    // adds to and removes from panelInstance. The two date fields must also exist by then, because
    // the form builders add them.
    panelInstance = this;
    dateField = new DateField( this, null );
    secondDateField = new DateField( this, null );
    buildLayout();
  }

  //----------------------------------------------------------------
  // Layout Methods
  //----------------------------------------------------------------

  private void buildLayout() {
    dateRow = new FormPanel( fieldSize, 0 );
    typeRow = new FormPanel( fieldSize, 0 );
    amountRow = new FormPanel( fieldSize, 0 );
    secondRow = new FormPanel( fieldSize, 0 );
    actionRow = new FormPanel( fieldSize, 0 );
    titleRow = new FormPanel( fieldSize, 0 );

    submitButton = Utilities.createButton( submitCommand, this );
    buttonPanel = new FormPanel( fieldSize, 0 );
    buttonPanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );

    // The toggle button must exist before refreshView, because resetStatus sets its text during
    // the first showMode.
    ToggleAction toggleAction = new ToggleAction( this, showText );
    toggleButton = new JButton( toggleAction );

    helpButton = Utilities.createButton( helpCommand, this );
    backButton = Utilities.createButton( backCommand, this );

    // The first view is always the chooser page, whatever mode held before.
    mode = 0;
    refreshView();

    buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
    buttonPanel.add( helpButton );
  }

  //----------------------------------------------------------------
  // Private Methods
  //----------------------------------------------------------------

  private static String formatPattern() {
    // Wraps the lowercased date pattern between two label strings. For example, a pattern of
    // MM/dd/yyyy becomes mm/dd/yyyy between labels 22 and 23.
    String fmt = DateFormats.createDateFormat().toPattern();
    return labels[22] + fmt.toLowerCase() + labels[23];
  }

  private static void refreshView() {
    showMode( mode );
  }

  /**
   * Changes the displayed mode. Removes all components and rebuilds
   * the panel for the given mode.
   *
   * @param newMode the mode to display (0 initial, 1 variant, 2 transfer, 3 split)
   */
  public static void showMode( int newMode ) {
    mode = newMode;

    // The panel is hidden while it is emptied and refilled, and shown again only at the end.
    panelInstance.setVisible( false );
    panelInstance.removeAll();

    // New labels are made on each call, because the previous ones left along with the emptied
    // rows.
    String fmt = DateFormats.createDateFormat().toPattern();
    dateLabel = new JLabel( labels[22] + fmt.toLowerCase() + labels[23] );
    hintLabel = new JLabel( labels[22] + fmt.toLowerCase() + labels[23] );

    titleRow.removeAll();
    dateRow.removeAll();
    typeRow.removeAll();
    amountRow.removeAll();
    secondRow.removeAll();
    actionRow.removeAll();

    // Each mode switch restores the toggle text and blanks the status bar.
    resetStatus();

    // A mode outside 0 to 3 builds no form, leaving only the button strip.
    switch ( mode ) {
      case 0: buildInitialView(); break;
      case 1: buildVariantView(); break;
      case 2: buildTransferView(); break;
      case 3: buildSplitView(); break;
    }

    // This must come after the build and after mode is set, because layoutButtons clears the strip
    // and picks buttons by mode.
    layoutButtons();
    panelInstance.add( buttonPanel );
    panelInstance.setVisible( true );
  }

  /**
   * Returns null and shows the same error both for null or empty text and for text the pattern
   * rejects. Lenient parsing is turned off, so an out-of-range value such as month 13 is rejected
   * instead of rolling into the next year.
   */
  private Date parseDate( String name ) {
    if ( null == name || name.length() == 0 ) {
      ErrorReporter.showError( Messages.lookup( labels[4] ) );
      return null;
    }
    SimpleDateFormat fmt = DateFormats.createDateFormat();
    fmt.setLenient( false );
    try {
      return fmt.parse( name );
    } catch ( ParseException e ) {}
    ErrorReporter.showError( Messages.lookup( labels[4] ) );
    return null;
  }

  /**
   * The toggle returns to its show label, and the status bar text, which submitEntry later reads
   * as the entry text, is cleared.
   */
  private static void resetStatus() {
    toggleButton.setText( showText );
    StatusBar.setText( "" );
  }

  //----------------------------------------------------------------
  // Public Methods
  //----------------------------------------------------------------

  public static void checkAccountReady() {
    // Logs a message and opens the preferences dialog on page 3 when the settings report an
    // unregistered copy or a blank registration key.
    if ( AppSettings.getInstance().isUnregistered() || AppSettings.getInstance().getRegistrationKey().equals( "" ) ) {
      ErrorReporter.log( 20, labels[21] );
      PreferencesDialog.showDialog( SPVFrame.instance, 3 );
    }
  }

  //----------------------------------------------------------------
  // UI View Builders
  //----------------------------------------------------------------

  private static void buildInitialView() {
    // The chooser page has a title row with the document title in bold, an italic prompt, and
    // three grouped radio buttons on the next three rows, so only one can be chosen. The submit
    // button is relabeled here, while the form views restore submitCommand.
    initialPanel.removeAll();

    titleRow.addLabel( Messages.lookup( labels[16] ) );
    titleRow.addDefaults();
    Font titleFont = titleRow.getFont();
    Font boldFont = new Font( titleFont.getName(), Font.BOLD, titleFont.getSize() );
    String titleText = SPVFrame.getDocument().getTitle();
    FixedSizeLabel titleLabel = new FixedSizeLabel( titleText, titleSize, boldFont );
    titleRow.addComponent( titleLabel );

    Font italicFont = new Font( titleFont.getName(), Font.ITALIC, titleFont.getSize() );
    FixedSizeLabel prompt = new FixedSizeLabel( Messages.lookup( labels[0] ), titleSize, italicFont );
    dateRow.addComponent( prompt );

    JRadioButton r1 = typeRow.addRadioButton( modeOneLabel, false );
    JRadioButton r2 = amountRow.addRadioButton( modeTwoLabel, false );
    JRadioButton r3 = secondRow.addRadioButton( modeThreeLabel, false );

    modeGroup = new ButtonGroup();
    modeGroup.add( r1 );
    modeGroup.add( r2 );
    modeGroup.add( r3 );

    // A vertical BoxLayout stacks the rows top to bottom in the order they are added.
    initialPanel.setLayout( new BoxLayout( initialPanel, BoxLayout.Y_AXIS ) );
    initialPanel.add( titleRow );
    initialPanel.add( dateRow );
    initialPanel.add( typeRow );
    initialPanel.add( amountRow );
    initialPanel.add( secondRow );

    submitButton.setText( Messages.lookup( labels[17] ) );
    buttonPanel.add( backButton );
    panelInstance.add( initialPanel );
    return;
  }

  /**
   * In the first form, the date row shows the format pattern. The first option pairs an amount
   * field with a type combo, and the second option takes a second date typed into valueField with
   * a hint label.
   */
  private static void buildVariantView() {
    FormPanel panel = variantPanel;

    dateRow.addLabel( Messages.lookup( labels[19] ) );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.add( dateField );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.addLabel( formatPattern() );

    typeRow.addLabel( Messages.lookup( labels[0] ) );
    JRadioButton r1 = amountRow.addRadioButton( Messages.lookup( labels[10] ), false );
    amountRow.add( Utilities.createHorizontalGap() );
    // amountField and valueField are reassigned on every build, so submitEntry always reads the
    // fields of the form now on screen.
    amountField = amountRow.addTextField( "", 0, 32767, 3 );
    amountRow.add( Utilities.createHorizontalGap() );
    typeCombo = amountRow.addComboBox( typeNames, typeLabelB );

    JRadioButton r2 = secondRow.addRadioButton( Messages.lookup( labels[20] ), false );
    valueField = new FixedWidthTextField( "", 6 );
    secondRow.add( Utilities.createHorizontalGap() );
    secondRow.add( valueField );
    secondRow.add( Utilities.createHorizontalGap() );
    secondRow.add( hintLabel );

    // A new group is needed because the old one still holds the buttons of the previous view.
    modeGroup = new ButtonGroup();
    modeGroup.add( r1 );
    modeGroup.add( r2 );

    actionRow.add( toggleButton );
    panel.removeAll();
    panel.add( dateRow );
    panel.add( typeRow );
    panel.add( amountRow );
    panel.add( secondRow );
    panel.add( Box.createRigidArea( spacerSize ) );
    panel.add( actionRow );

    submitButton.setText( submitCommand );
    buttonPanel.remove( backButton );
    panelInstance.add( panel );
    return;
  }

  /**
   * In the second form, the first option takes a count in amountField, and the second option takes
   * an amount in valueField together with a type from the combo.
   */
  private static void buildTransferView() {
    FormPanel panel = transferPanel;

    dateRow.addLabel( Messages.lookup( labels[2] ) );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.add( dateField );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.add( dateLabel );

    typeRow.addLabel( Messages.lookup( labels[0] ) );
    JRadioButton r1 = amountRow.addRadioButton( Messages.lookup( labels[9] ), false );
    amountRow.add( Utilities.createHorizontalGap() );
    amountField = amountRow.addTextField( "", 0, 100, 10 );
    amountRow.add( Utilities.createHorizontalGap() );
    amountRow.addLabel( Messages.lookup( labels[13] ) );

    JRadioButton r2 = secondRow.addRadioButton( Messages.lookup( labels[15] ), false );
    secondRow.add( Utilities.createHorizontalGap() );
    valueField = secondRow.addTextField( "", 0, 32767, 10 );
    secondRow.add( Utilities.createHorizontalGap() );
    secondRow.addLabel( Messages.lookup( labels[12] ) );
    secondRow.add( Utilities.createHorizontalGap() );
    typeCombo = secondRow.addComboBox( typeNames, typeLabelB );
    secondRow.add( Utilities.createHorizontalGap() );
    secondRow.addLabel( Messages.lookup( labels[14] ) );

    modeGroup = new ButtonGroup();
    modeGroup.add( r1 );
    modeGroup.add( r2 );

    actionRow.add( toggleButton );
    panel.removeAll();
    panel.add( dateRow );
    panel.add( typeRow );
    panel.add( amountRow );
    panel.add( secondRow );
    panel.add( Box.createRigidArea( spacerSize ) );
    panel.add( actionRow );

    submitButton.setText( submitCommand );
    buttonPanel.add( backButton );
    panelInstance.add( panel );
    return;
  }

  /**
   * In the third form, the first option takes a second date in secondDateField, and the second
   * option takes an amount in valueField together with a type.
   */
  private static void buildSplitView() {
    FormPanel panel = splitPanel;

    dateRow.addLabel( Messages.lookup( labels[2] ) );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.add( dateField );
    dateRow.add( Utilities.createHorizontalGap() );
    dateRow.add( dateLabel );

    typeRow.addLabel( Messages.lookup( labels[0] ) );
    JRadioButton r1 = amountRow.addRadioButton( Messages.lookup( labels[1] ), false );
    amountRow.add( Utilities.createHorizontalGap() );
    amountRow.add( secondDateField );
    amountRow.add( Utilities.createHorizontalGap() );
    amountRow.add( hintLabel );

    JRadioButton r2 = secondRow.addRadioButton( Messages.lookup( labels[3] ), false );
    secondRow.add( Utilities.createHorizontalGap() );
    valueField = secondRow.addTextField( "", 0, 32767, 10 );
    secondRow.add( Utilities.createHorizontalGap() );
    typeCombo = secondRow.addComboBox( typeNames, typeLabelB );

    modeGroup = new ButtonGroup();
    modeGroup.add( r1 );
    modeGroup.add( r2 );

    actionRow.add( toggleButton );
    panel.removeAll();
    panel.add( dateRow );
    panel.add( typeRow );
    panel.add( amountRow );
    panel.add( secondRow );
    panel.add( Box.createRigidArea( spacerSize ) );
    panel.add( actionRow );

    submitButton.setText( submitCommand );
    buttonPanel.add( backButton );
    panelInstance.add( panel );
    return;
  }

  /**
   * Resets the panel to the Initial mode.
   */
  public static void reset() {
    // Clears every field and returns to the chooser page with no option selected.
    mode = 0;
    clearFields();
    refreshView();
  }

  /**
   * Sets the account used when an entry is submitted.
   */
  public static void setAccount( Account acct ) {
    account = acct;
  }

  /**
   * Each field is created only when a form is first built, or in the constructor, so any of them
   * can still be null here.
   */
  private static void clearFields() {
    if ( null != dateField ) {
      dateField.setText( "" );
    }
    if ( null != secondDateField ) {
      secondDateField.setText( "" );
    }
    if ( null != amountField ) {
      amountField.setText( "" );
    }
    if ( null != valueField ) {
      valueField.setText( "" );
    }
    if ( null != typeCombo && typeCombo.getItemCount() > 0 ) {
      typeCombo.setSelectedIndex( 0 );
    }
  }

  /**
   * Submits the current transaction entry.
   * Reads the field values, builds a transaction and executes it
   * against the configured account.
   *
   * @return true if the transaction was submitted successfully; false on error
   */
  private boolean submitEntry() {
    // The date is parsed before the option is checked, so an empty or bad date shows its error
    // even when the method then stops because no option is selected.
    TransactionBuilder builder = new TransactionBuilder();
    builder.setAccount( account );

    Date selectedDate = parseDate( dateField.getText() );
    ButtonModel model = modeGroup.getSelection();

    if ( null == model ) {
      ErrorReporter.warn( labels[7] );
      return false;
    }
    String radioChoice = model.getActionCommand();
    // A null action command ends the method without any message.
    if ( null == radioChoice ) {
      return false;
    }

    if ( null == selectedDate ) {
      dateField.requestFocusInWindow();
      return false;
    }

    // The entry text comes from whatever the status bar shows at the moment of submission.
    builder.setEntry( StatusBar.getText() );

    // The mode picks which builder setters apply. Mode 0 adds nothing beyond the account and the
    // entry text.
    switch ( mode ) {
    case 0:
      break;

    // The chosen option is identified by comparing its action command with the localized label
    // used when the radio button was built, so the two lookups must return the same text.
    case 1: {
      builder.setStartDate( selectedDate );
      if ( radioChoice.equals( Messages.lookup( labels[10] ) ) ) {
        Instrument instrument = Instrument.getInstance( typeCombo.getSelectedIndex() );
        String amountStr = amountField.getText();
        if ( amountStr.length() == 0 ) {
          ErrorReporter.warn( labels[6] );
          amountField.requestFocusInWindow();
          return false;
        }
        // The text must be a plain integer. For example, "45" becomes 45 and is passed as 45.0
        // together with the instrument at the combo's index. Other text makes Integer.parseInt
        // throw NumberFormatException, which this method does not catch.
        Integer amountInt = Integer.parseInt( amountStr );
        DurationValue dv = new DurationValue( amountInt.doubleValue(), instrument, SPVFrame.getDocument() );
        builder.setAmount( dv );
      } else {
        // For the second option, valueField holds a date, parsed with the same strict rules, and
        // it becomes the end date.
        selectedDate = parseDate( valueField.getText() );
        if ( null == selectedDate ) {
          valueField.requestFocusInWindow();
          return false;
        }
        builder.setEndDate( selectedDate );
      }
      break;
    }

    // The second form uses the main date as the effective date, and then sets either an integer
    // count or a threshold amount.
    case 2: {
      builder.setEffectiveDate( selectedDate );
      if ( radioChoice.equals( Messages.lookup( labels[9] ) ) ) {
        String amountStr = amountField.getText();
        if ( amountStr.length() == 0 ) {
          ErrorReporter.warn( labels[11] );
          amountField.requestFocusInWindow();
          return false;
        }
        Integer amountInt = Integer.parseInt( amountStr );
        builder.setCount( amountInt );
      } else {
        Instrument instrument = Instrument.getInstance( typeCombo.getSelectedIndex() );
        String amountStr = valueField.getText();
        if ( amountStr.length() == 0 ) {
          ErrorReporter.warn( labels[6] );
          valueField.requestFocusInWindow();
          return false;
        }
        // Here the amount may have a fraction, so "2.5" yields 2.5.
        Double amountDouble = Double.parseDouble( amountStr );
        DurationValue dv = new DurationValue( amountDouble.doubleValue(), instrument, SPVFrame.getDocument() );
        builder.setThreshold( dv );
      }
      break;
    }

    // The third form also sets the effective date, and then adds either a target date or a target
    // amount.
    case 3: {
      builder.setEffectiveDate( selectedDate );
      if ( radioChoice.equals( Messages.lookup( labels[1] ) ) ) {
        selectedDate = parseDate( secondDateField.getText() );
        if ( null == selectedDate ) {
          secondDateField.requestFocusInWindow();
          return false;
        }
        builder.setTargetDate( selectedDate );
      } else {
        Instrument instrument = Instrument.getInstance( typeCombo.getSelectedIndex() );
        String amountStr = valueField.getText();
        if ( amountStr.length() == 0 ) {
          ErrorReporter.warn( labels[5] );
          valueField.requestFocusInWindow();
          return false;
        }
        Double amountDouble = Double.parseDouble( amountStr );
        DurationValue dv = new DurationValue( amountDouble.doubleValue(), instrument, SPVFrame.getDocument() );
        builder.setTargetAmount( dv );
      }
      break;
    }

    default:
      break;
    }

    // An empty error list means success: the confirmation label and the builder's description are
    // reported, and the status is reset. Otherwise only the first error is shown, and the fields
    // keep their values.
    ArrayList errors = builder.validate( account );
    if ( errors.isEmpty() ) {
      ErrorReporter.report( 10, Messages.lookup( labels[8] ) + " " + builder.getDescription() );
      resetStatus();
      return true;
    }
    ErrorReporter.report( 10, (String)errors.get( 0 ) );
    return false;
  }

  //----------------------------------------------------------------
  // Event Handlers
  //----------------------------------------------------------------

  @Override
  public void actionPerformed( ActionEvent e ) {
    // Every return path below calls endBusy after this beginBusy, so each begin is paired with an
    // end.
    SPVFrame.beginBusy();
    String action = e.getActionCommand();

    // On the chooser page, submit only moves to the chosen form. In any form, submit builds the
    // entry and returns to a cleared chooser when it succeeds.
    if ( action.equals( submitCommand ) ) {
      switch ( mode ) {
      case 0: {
        ButtonModel model = modeGroup.getSelection();
        if ( null != model ) {
          String choice = model.getActionCommand();
          // This assumes that every radio button in the group has a non-null action command.
          if ( choice.equals( modeOneLabel ) ) {
            mode = 1;
            refreshView();
          } else if ( choice.equals( modeTwoLabel ) ) {
            mode = 2;
            refreshView();
          } else if ( choice.equals( modeThreeLabel ) ) {
            mode = 3;
            refreshView();
          }
          break;
        } else {
          break;
        }
      }

      // Modes 1 to 3 fall here. reset runs only after a successful submission, so a failed one
      // leaves the form and its input in place.
      default: {
        if ( submitEntry() ) {
          reset();
        }
      }
      }
      SPVFrame.endBusy();
      return;

    } else if ( action.equals( backCommand ) ) {
      // Going back does not clear the fields, so returning to a form shows the earlier input.
      showMode( 0 );
      SPVFrame.endBusy();
      return;

    } else if ( action.equals( helpCommand ) ) {
      // The help action passes the locale suffix joined with label 18 to Utilities.validate.
      Utilities.validate( Utilities.getLocaleSuffix() + labels[18] );
    }
    // This is reached by the help command and by any command that matches none of the three.
    SPVFrame.endBusy();
  }

  /**
   * Rebuilds the strip from scratch with glue first, which pushes the buttons to the right. In
   * mode 2, for example, the order is glue, back, gap, help, gap, submit, while mode 0 leaves out
   * back and its gap.
   */
  private static void layoutButtons() {
    buttonPanel.removeAll();
    buttonPanel.add( Box.createHorizontalGlue() );
    switch ( mode ) {
    case 1:
    case 2:
    case 3:
      buttonPanel.add( backButton );
      buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
      break;
    default:
      break;
    }
    buttonPanel.add( helpButton );
    buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
    buttonPanel.add( submitButton );
  }

  //----------------------------------------------------------------
  // Package Access
  //----------------------------------------------------------------

  static void setToggleLabel( boolean showing ) {
    // A true argument shows hideText, and false shows showText.
    toggleButton.setText( showing ? hideText : showText );
  }

  /**
   * Returns a fixed size whose width is scaled from 60 and whose height is 22.
   */
  static Dimension getUnitSize() {
    return unitSize;
  }

  //----------------------------------------------------------------
  // Obfuscation helpers
  //----------------------------------------------------------------

  private static char[] xorChars( String s ) {
    // Only an array shorter than two has its first character XORed with 92, and longer input is
    // returned unchanged.
    char[] ca = s.toCharArray();
    if ( ca.length < 2 ) {
      ca[0] = (char)((int)ca[0] ^ 92);
    }
    return ca;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, so index 7 gives 7 % 5 =
   * 2 and uses 46. The result is interned, so equal outputs share one String instance.
   */
  private static String charsToString( char[] ca ) {
    int len = ca.length;
    int i   = 0;
    while ( len > i ) {
      char ch = (char)((int)ca[i] ^
        ( i % 5 ==  0 ? 64 :
          i % 5 ==  1 ? 37 :
          i % 5 ==  2 ? 46 :
          i % 5 ==  3 ? 111 : 92 ));
      ca[i] = ch;
      i++;
    }
    String res = new String( ca );
    return res.intern();
  }

  /**
   * Runs the two steps in order, so a one-character input is XORed with 92 and then with 64.
   */
  private static String deobfuscate( String s ) {
    return charsToString( xorChars( s ) );
  }

  /**
   * All labels[n] lookups in this class index into this array, which holds 24 entries, so only
   * indices 0 to 23 are valid.
   */
  private static final String[] labels;

  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
    };

    // Decode the label strings
    labels = new String[encoded.length];
    // Each entry is transformed once when the class loads, before any instance or static method
    // can read labels.
    for ( int idx = 0; idx < encoded.length; idx++ ) {
      labels[idx] = deobfuscate( encoded[idx] );
    }
  }

}
