/*
 * Builds and drives a Swing form for entering a transaction: a chooser screen (mode 0) and three
 * entry forms (modes 1–3). Nearly all state is static, so showMode rebuilds whichever panel was
 * last constructed: it empties that panel and the shared row panels, lets one build method refill
 * them, then re-adds the button row. actionPerformed routes submit, reset and help; in mode 0
 * submit switches screens, otherwise submit() turns the fields into a Transaction, submits it with
 * the stored session and resets on success. A TransactionPanel must exist before showMode or reset
 * runs.
 */
package com.brabeza.annotationui;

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

import com.brabeza.Session;
import com.brabeza.UnitAmount;
import com.brabeza.Universe;

@SuppressWarnings("serial")
public class TransactionPanel extends FormPanel implements ActionListener {
	
	public static int startMode = 2;
	public static boolean enabled;

	// localized strings
	private static final String modeOneCommand = Strings.getLocalized(xorDecode(xorChars(""))),
								modeTwoCommand = Strings.getLocalized(xorDecode(xorChars(""))),
								modeThreeCommand = Strings.getLocalized(xorDecode(xorChars(""))),
								resetCommand = Strings.getLocalized(xorDecode(xorChars(""))),
								submitCommand = Strings.getLocalized(xorDecode(xorChars(""))),
								helpCommand = Strings.getLocalized(xorDecode(xorChars(""))),

								
								// unit names
								unitName1 = Strings.getLocalized(xorDecode(xorChars(""))),
								unitName2 = Strings.getLocalized(xorDecode(xorChars(""))),
								unitName3 = Strings.getLocalized(xorDecode(xorChars(""))),
								unitName4 = Strings.getLocalized(xorDecode(xorChars(""))),
								unitName5 = Strings.getLocalized(xorDecode(xorChars(""))),
								
								// toggle labels
								defaultToggleLabel = Strings.getLocalized(xorDecode(xorChars(""))),
								alternateToggleLabel = Strings.getLocalized(xorDecode(xorChars("")));
								
	/**
	 * Unit choices handed to addCombo in every entry form; submit() turns the combo's selected
	 * index, not its text, into a Universe via Universe.getInstance.
	 */
	private static Vector<String> unitNames = new Vector<String>();
	static {
		unitNames.add(unitName1);
		unitNames.add(unitName2);
		unitNames.add(unitName3);
		unitNames.add(unitName4);
		unitNames.add(unitName5);
	}

	/**
	 * Set by the constructor; showMode always rebuilds this panel, so a second TransactionPanel
	 * takes over all the shared static components.
	 */
	private static TransactionPanel current_panel = null;

	// components
	private static FormPanel fields_panel = null, 			// overall panel for form fields
							 modeOnePanel = null, 			// panels for different modes
							 modeTwoPanel = null,
							 modeThreePanel = null,
							 buttonPanel = null;
	/**
	 * Replaced by each build method with the radios of the screen just built; every radio is added
	 * unselected, so getSelection() stays null until the user picks one.
	 */
	private static ButtonGroup mode_group = null;
	/**
	 * Created once in initComponents; later mode changes only change their text and their place in
	 * buttonPanel.
	 */
	private static JButton 	submit_button = null,
							reset_button = null,
							help_button = null,
							toggle_button = null;
	/**
	 * Handed to each Transaction in submit(); stays null until setSession is called.
	 */
	private static Session session = null;
		
	// other members
	private static int mode = 1;				// user interaction mode
	
	// positioning constants
	private static Dimension f_size = null;
	
	static {
		// Fixed size given to every row panel and to buttonPanel in initComponents.
		f_size = new Dimension(680, 22);
	}
	
	// internal panels
	private static FormPanel date_panel = null, 
							 header_panel = null, 
							 a_panel = null,
							 b_panel = null, 
							 spacer_panel = null,
							 title_panel = null;
	
	// components : text fields
	private static DateTextField date_field = null, 		// first date field
								 second_date_field = null;
	/**
	 * Reassigned by the entry-form builders, so they point at the fields of the last form built;
	 * mode 3 assigns only rate_field, so amount_field keeps the field from an earlier form.
	 */
	private static PositiveRealNumberTextField	amount_field = null,
												rate_field = null;
	/**
	 * Starts as an empty combo so clearFields can run before any form exists; each entry form
	 * replaces it with the combo it adds.
	 */
	private static JComboBox unit_combo = new JComboBox();
	/**
	 * Recreated on every showMode call, before the build methods place them in their rows.
	 */
	private static JLabel 	date_label = null, 
							summary_label = null;
	
	// component sizes
	private static final Dimension labelSize = new Dimension((int)OSCheck.scaleValue(180), 22),
									buttonSize = new Dimension((int)OSCheck.scaleValue(60), 22);
	/**
	 * Three-pixel vertical gap placed above the toggle row in each entry form.
	 */
	private static final Dimension spacerSize = new Dimension(0,3);

	/**
	 * Decoded once at class load and read by index throughout the class, for example 4 and 5
	 * around the date pattern, 22 as the settings key and 24 as the warning for an unreadable
	 * date.
	 */
	private static final String[] dec = new String[]{
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars("")),
											xorDecode(xorChars(""))
	};
	
	/**
	 * The mode panels and both date fields are created before initComponents, because
	 * initComponents ends in showMode, which places date_field in the rows and rebuilds
	 * current_panel.
	 */
	public TransactionPanel(Dimension itemSize, int leftMargin, int itemInterval) {
		super(itemSize, leftMargin, itemInterval);
	
		// initialize panels and set active panel to this
		fields_panel = new FormPanel(new Dimension(1000, (int)itemSize.getHeight()), leftMargin, itemInterval);
		modeTwoPanel = new FormPanel(itemSize, leftMargin, itemInterval);
		modeThreePanel = new FormPanel(itemSize, leftMargin, itemInterval);
		modeOnePanel = new FormPanel(itemSize, leftMargin, itemInterval);
		current_panel = this;

		// set up main components
		date_field = new DateTextField(this, null);
		second_date_field = new DateTextField(this, null);
		initComponents();
		
	} // end constructor
	
	
	/**
	 * The buttons must exist before refreshMode, because showMode calls resetToggle and
	 * rebuildButtons, and both of them use the buttons.
	 */
	private void initComponents() {
		
		date_panel = new FormPanel(f_size, 0);
		header_panel = new FormPanel(f_size, 0);
		a_panel = new FormPanel(f_size, 0);
		b_panel = new FormPanel(f_size, 0);
		spacer_panel = new FormPanel(f_size, 0);
		title_panel = new FormPanel(f_size, 0);
		
		
		submit_button = OSCheck.createButton(submitCommand, this);
		buttonPanel = new FormPanel(f_size, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		
		// toggle
		ToggleAction toggleAction = new ToggleAction(this, defaultToggleLabel);
		// The action also receives this panel; the button's text is later set by updateToggleText
		// and resetToggle.
		toggle_button = new JButton(toggleAction);
		help_button = OSCheck.createButton(helpCommand, this);
		reset_button = OSCheck.createButton(resetCommand, this);
		
		// Always opens on the mode-0 chooser screen.
		mode = 0;
		refreshMode();
		
		// add help button to button panel (see also rebuildButtons)
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(help_button);
		
	} // initComponents
	

	
	
	/**
	 * Puts the lowercased platform pattern between dec[4] and dec[5]; for a pattern dd.MM.yyyy the
	 * middle part becomes dd.mm.yyyy.
	 */
	private static String getPattern() {
		
		String pattern = Platform.getDateFormat().toPattern();
		return dec[4] + pattern.toLowerCase() + dec[5];
	}
	

	/**
	 * Redraws the form for the stored mode, so callers set mode before calling this.
	 */
	private static void refreshMode() {
		
		showMode(mode);
	}



	/**
	 * Sets the current mode. Updates everything.
	 * @param m
	 */
	public static void showMode( int m ) {
		
		// The stored mode decides both which build method runs and which buttons rebuildButtons
		// adds.
		mode = m;
		
		// Hidden while its children are removed and re-added, then shown again at the end.
		current_panel.setVisible(false);
		current_panel.removeAll();

		// Same text as getPattern(); both labels are new components on each call, so a mode never
		// reuses a label from the previous screen.
		String pattern = Platform.getDateFormat().toPattern();
		date_label = new JLabel(dec[4] + pattern.toLowerCase() + dec[5]);
		summary_label = new JLabel(dec[4] + pattern.toLowerCase() + dec[5]);
		
		// The row panels are shared by every mode, so they are emptied before a build method
		// refills them; without this, rows would pile up across mode switches.
		title_panel.removeAll();
		date_panel.removeAll();
		header_panel.removeAll();
		a_panel.removeAll();
		b_panel.removeAll();
		spacer_panel.removeAll();
		
		// Every mode change restores the default toggle label and clears the note.
		resetToggle();
		
		// A mode outside 0–3 builds no form and leaves only the button row.
		switch (mode) {
	
			case 0 : 
			{
				buildModeZeroPanel();
				break;
			}
			case 1 :
			{
				buildModeOnePanel();
				break;
			}
			case 2 :
			{
				buildModeTwoPanel();
				break;
			}
			case 3 : 
			{
				buildModeThreePanel();
				break;
			}
				
		} // end switch on mode
		
		// finish
		rebuildButtons();
		// Added last so the buttons sit below the form content.
		current_panel.add(buttonPanel);
		current_panel.setVisible(true);
		
	} // end showMode	
	
	
	/**
	 * Logs the dec[24] warning and returns null for null or empty text, or for text the platform
	 * format cannot parse; with lenient parsing off, a day such as 32 is rejected rather than
	 * rolled into the next month.
	 */
	private Date parseDate( String date_string ) {
		
		Date parsed_date = null;
		if (null == date_string || date_string.length() == 0) {
			Logger.warn(Strings.getLocalized(dec[24]));
			return null;
			
		} else {
			SimpleDateFormat f = Platform.getDateFormat();
			f.setLenient(false);
			
			try {
				parsed_date = f.parse(date_string);
				
			} catch (ParseException e) {
				Logger.warn(Strings.getLocalized(dec[24]));
				return null;
			}
		}
		
		return parsed_date;
		
	} // end parseDate


	/**
	 * Called on every mode change and after a successful submit.
	 */
	private static void resetToggle() {
		
		// reset toggle label
		toggle_button.setText(defaultToggleLabel);
		TransactionNote.setText("");

	} // end resetToggle
	
	
	
	
	
	/**
	 * Shows the dialog when the stored setting is empty or still at its default value.
	 */
	public static void checkRegistration() {
		
		// The setting counts as unset when it equals its stored default or is empty; in that case
		// dec[23] is logged at level 20 before the dialog opens.
		String setting = SettingsStore.getSetting(dec[22]); 
		if (setting.equals(SettingsStore.defaultValue(dec[22]))
				|| setting.equals("")) {
			
			Logger.log(20, dec[23]);

			DateFormatDialog.showDialog(MainWindow.mainFrame, 3);
		}
		
		
	} // end checkRegistration
	
	/**
	 * Builds the chooser screen: a title with the account name in bold, an italic line, and three
	 * unselected mode radios in one group, whose action command actionPerformed later reads to
	 * pick the mode. The rows are stacked vertically in fields_panel.
	 */
	private static void buildModeZeroPanel() {
		
		// fields_panel is reused across calls, so it is cleared first.
		fields_panel.removeAll();
		
		String title_text = Strings.getLocalized(dec[1]);
		title_panel.addText(title_text);
		
		// add title label and the account name in bold
		title_panel.alignLeft();
		
		Font f = title_panel.getFont();
		// Same face and size as the title panel's font, only bold.
		Font large_bold_font = new Font(f.getName(), Font.BOLD, f.getSize());
		String user_channel_name = MainWindow.getAccount().getName();
		SizedLabel name_label = new SizedLabel(user_channel_name, labelSize, large_bold_font);
		title_panel.addLabel(name_label);
		
		// create and add a new italic label for the date
		Font small_font = new Font(f.getName(), Font.ITALIC, f.getSize());
		// This local label hides the static date_label, which the chooser screen does not use.
		SizedLabel date_label = new SizedLabel(Strings.getLocalized(dec[3]), labelSize, small_font);
		date_panel.addLabel(date_label);
		
		// add mode panels
		JRadioButton b1 = header_panel.addRadioButton(modeOneCommand, false);
		JRadioButton b2 = a_panel.addRadioButton(modeTwoCommand, false);
		JRadioButton b3 = b_panel.addRadioButton(modeThreeCommand, false);
		// A fresh group on each call, so radios from an earlier screen never share a selection
		// with these.
		mode_group = new ButtonGroup();
		mode_group.add(b1);
		mode_group.add(b2);
		mode_group.add(b3);
		
		// add to fields_panel, title label at top, the group sub-panels for other fields
		fields_panel.setLayout(new BoxLayout(fields_panel, BoxLayout.Y_AXIS));
		fields_panel.add(title_panel);
		fields_panel.add(date_panel);
		fields_panel.add(header_panel);
		fields_panel.add(a_panel);
		fields_panel.add(b_panel);
		
		submit_button.setText(Strings.getLocalized(dec[2]));
		// rebuildButtons runs after this and empties the row; for mode 0 it adds only help and
		// submit.
		buttonPanel.add(reset_button);
		current_panel.add(fields_panel);
		
	} // buildModeZeroPanel

	
	/**
	 * Builds the form for mode one.
	 */
	private static void buildModeOnePanel() {
		
		
		// Mode 1 rows: a date with the expected pattern beside it, then either dec[15] with an
		// amount and a unit, or dec[20] with a text field that submit() reads as an end date.
		FormPanel panel = modeOnePanel;
		
		
		
		// add panels for this mode
		date_panel.addText(Strings.getLocalized(dec[21]));
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		date_panel.add(date_field);
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		// Shows the date pattern text here, where modes 2 and 3 place date_label.
		date_panel.addText(getPattern());
		header_panel.addText(Strings.getLocalized(dec[3]));
		JRadioButton b1 = a_panel.addRadioButton(Strings.getLocalized(dec[15]), false);
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		// submit() reads this field's text with Integer.parseInt.
		amount_field = a_panel.addNumberField("", 0, 32767, 3);
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		// unitName2 is selected when the combo is created.
		unit_combo = a_panel.addCombo(unitNames, unitName2);
		JRadioButton b2 = b_panel.addRadioButton(Strings.getLocalized(dec[20]), false);
		// In mode 1 this field holds an end date, which submit() reads with parseDate rather than
		// as a number.
		rate_field = new PositiveRealNumberTextField("", 6);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		b_panel.add(rate_field);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		b_panel.add(summary_label);
		
		// Only the two value radios join this group; submit() picks its branch by comparing the
		// selected action command with these same localized labels.
		mode_group = new ButtonGroup();
		mode_group.add(b1);
		mode_group.add(b2);
		
		// other
		spacer_panel.add(toggle_button);
		
		panel.add(date_panel);
		panel.add(header_panel);
		panel.add(a_panel);
		panel.add(b_panel);
		panel.add(Box.createRigidArea(spacerSize));
		panel.add(spacer_panel);
		
		submit_button.setText(submitCommand);
		buttonPanel.remove(reset_button);
		current_panel.add(panel);
		
		
	} // end buildModeOnePanel
	
	
	
	/**
	 * Builds the form for mode two.
	 */
	private static void buildModeTwoPanel() {
		
		// add panels for this mode
		date_panel.addText(Strings.getLocalized(dec[10]));
		// Mode 2 rows: a start date, then either dec[7] with an amount, or dec[9] with a rate and
		// a unit combo; submit() stores only the chosen one.
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		date_panel.add(date_field);
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		date_panel.add(date_label);
		header_panel.addText(Strings.getLocalized(dec[3]));
		JRadioButton b1 = a_panel.addRadioButton(Strings.getLocalized(dec[7]), false);
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		// submit() reads this with Integer.parseInt and passes it to setAmount.
		amount_field = a_panel.addNumberField("", 0, 100, 10);
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		a_panel.addText(Strings.getLocalized(dec[6]));
		JRadioButton b2 = b_panel.addRadioButton(Strings.getLocalized(dec[9]), false);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		// Read with Double.parseDouble in submit(), so a decimal rate is accepted.
		rate_field = b_panel.addNumberField("", 0, 32767, 10);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		b_panel.addText(Strings.getLocalized(dec[8]));
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		unit_combo = b_panel.addCombo(unitNames, unitName2);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		b_panel.addText(Strings.getLocalized(dec[11]));

		mode_group = new ButtonGroup();
		mode_group.add(b1);
		mode_group.add(b2);
		
		// other
		spacer_panel.add(toggle_button);
		
		modeTwoPanel.add(date_panel);
		modeTwoPanel.add(header_panel);
		modeTwoPanel.add(a_panel);
		modeTwoPanel.add(b_panel);
		modeTwoPanel.add(Box.createRigidArea(spacerSize));
		modeTwoPanel.add(spacer_panel);
		
		submit_button.setText(submitCommand);
		buttonPanel.add(reset_button);
		current_panel.add(modeTwoPanel);
		
	} // end buildModeTwoPanel
	
	
	/**
	 * Builds the form for mode three.
	 */
	private static void buildModeThreePanel() {
		
		// add panels for this mode
		date_panel.addText(Strings.getLocalized(dec[10]));						
		// Mode 3 rows: a start date, then either dec[12] with a second date, or dec[13] with a
		// rate and a unit combo.
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		date_panel.add(date_field);
		date_panel.add(OSCheck.defaultHorizontalSpacer());
		date_panel.add(date_label);
		header_panel.addText(Strings.getLocalized(dec[3]));
		JRadioButton b1 = a_panel.addRadioButton(Strings.getLocalized(dec[12]), false);			
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		// submit() reads this through parseDate and stores it with setUntilDate.
		a_panel.add(second_date_field);
		a_panel.add(OSCheck.defaultHorizontalSpacer());
		a_panel.add(summary_label);
		
		JRadioButton b2 = b_panel.addRadioButton(Strings.getLocalized(dec[13]), false);			
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		// submit() stores this value with setEndRate, in the unit chosen in the combo.
		rate_field = b_panel.addNumberField("", 0, 32767, 10);
		b_panel.add(OSCheck.defaultHorizontalSpacer());
		unit_combo = b_panel.addCombo(unitNames, unitName2);
		
		mode_group = new ButtonGroup();
		mode_group.add(b1);
		mode_group.add(b2);
		
		spacer_panel.add(toggle_button);
		
		modeThreePanel.add(date_panel);
		modeThreePanel.add(header_panel);
		modeThreePanel.add(a_panel);
		modeThreePanel.add(b_panel);
		modeThreePanel.add(Box.createRigidArea(spacerSize));
		modeThreePanel.add(spacer_panel);
		
		submit_button.setText(submitCommand);
		buttonPanel.add(reset_button);
		current_panel.add(modeThreePanel);
		
	} // end buildModeThreePanel
	
	

	/**
	 * Returns to the chooser; the date fields are created once and reused by every form, so they
	 * are cleared to keep old dates out of the next form.
	 */
	public static void reset() {
		
		mode = 0;
		clearFields();
		refreshMode();
		
	} // end reset
	
	
	public static void setSession( Session s ) {
		
		session = s;
	}
	
	/**
	 * The null checks let this run before any form has been built; the combo is reset only when it
	 * has items.
	 */
	private static void clearFields() {
		
		if (null != date_field) { date_field.setText(""); }
		if (null != second_date_field) { second_date_field.setText(""); }
		if (null != amount_field) { amount_field.setText(""); }
		if (null != rate_field) { rate_field.setText(""); }
		if (null != unit_combo && unit_combo.getItemCount() > 0) { unit_combo.setSelectedIndex(0); }
	}


	/**
	 * Returns false and leaves the form as it is when no radio is selected, a needed field is
	 * empty or a date fails to parse, moving focus to that field where there is one. Otherwise
	 * fills a Transaction for the current mode, submits it with the session and shows either the
	 * first error or a summary.
	 */
	private boolean submit() {
		
		// collect and validate fields, create new transaction from fields, and submit
		
		Transaction t = new Transaction();
		t.setSession(session);
	
		// dates
		Date d = parseDate(date_field.getText());
		
		// selected radio of the current mode
		ButtonModel modeSelection = mode_group.getSelection();
		String unit_sel = null;
	
		// The date was already parsed above, and its warning logged, so a missing radio is
		// reported even when the date is also bad.
		if (null == modeSelection) {
			Logger.error(dec[16]);
			return false;
			
		} else {
			unit_sel = modeSelection.getActionCommand();
		}
	
		// The command is compared against localized labels below, so a null command stops here.
		if (null == unit_sel) {
			return false;
		}
	
		// date (d)
		if (null == d) {
			date_field.requestFocusInWindow();
			return false;
		}
		// The note is copied in every mode, before the mode-specific fields.
		t.setNote(TransactionNote.getText());
		
		// actionPerformed calls this only when mode is not 0; any other value passes through the
		// switch with only the session and note set.
		switch (mode) {
		
			case 1 : {
				
				t.setDate(d);
				
				// The branch is chosen by matching the selected radio's action command to the
				// localized label that radio was built with.
				if (unit_sel.equals(Strings.getLocalized(dec[15]))) {
					// amount
					Universe u = Universe.getInstance(unit_combo.getSelectedIndex());
					String amount_str = amount_field.getText();
					if (amount_str.length() == 0) {
						Logger.error(dec[19]);
						amount_field.requestFocusInWindow();
						return false;
						
					} else {
						// For text 12 with the second unit selected, this gives UnitAmount(12.0,
						// Universe.getInstance(1), current account).
						double amount = Integer.parseInt(amount_str);
						t.setQuantity(new UnitAmount(amount, u, MainWindow.getAccount()));
					}
					
				} else {
					// end date
					Date end_date = parseDate(rate_field.getText());
					// In mode 1 the second row holds an end date, so an unparsable entry returns
					// focus to that field.
					if (null == end_date) {
						rate_field.requestFocusInWindow();
						return false;
					}
					
					t.setEndDate(end_date);
				}
				
				break;
			}
			
			case 2 : {
				
				// Modes 2 and 3 store the first date as a start date, not as the transaction date.
				t.setStartDate(d);				// start date
				
				if (unit_sel.equals(Strings.getLocalized(dec[7]))) {
					// amount
					String amount_str = amount_field.getText();
					if (amount_str.length() == 0) {
						Logger.error(dec[14]);
						amount_field.requestFocusInWindow();
						return false;
						
					} else {
						t.setAmount(Integer.parseInt(amount_str));
					}
					
				} else {
					// rate
					Universe u = Universe.getInstance(unit_combo.getSelectedIndex());
					String rate_str = rate_field.getText();
					if (rate_str.length() == 0) {
						Logger.error(dec[19]);
						rate_field.requestFocusInWindow();
						return false;
						
					} else {
						// Text 1.5 becomes a rate of 1.5 in the unit selected in the combo.
						double rate = Double.parseDouble(rate_str);
						t.setRate(new UnitAmount(rate, u, MainWindow.getAccount()));
						
					}
				}
				
				break;
			}
			
			case 3 : {
				
				t.setStartDate(d);			// start date
				
				if (unit_sel.equals(Strings.getLocalized(dec[12]))) {
					// second date
					d = parseDate(second_date_field.getText());
					// d is reused for the second date; the start date was already stored above.
					if (null == d) {
						second_date_field.requestFocusInWindow();
						return false;
						
					} else {
						t.setUntilDate(d);
					}
					
				} else {
					// rate
					Universe u = Universe.getInstance(unit_combo.getSelectedIndex());
					String rate_str = rate_field.getText();
					if (rate_str.length() == 0) {
						Logger.error(dec[17]);
						rate_field.requestFocusInWindow();
						return false;
						
					} else {
						double rate = Double.parseDouble(rate_str);
						t.setEndRate(new UnitAmount(rate, u, MainWindow.getAccount()));
						
					}
				}
				
				break;
			}
		
		} // end switch
		
		// The raw list's entries are treated as Strings, and only the first one is shown, at level
		// 10.
		ArrayList errors = t.submit(session);
		if (!errors.isEmpty()) { 
			Logger.show(10, (String) errors.get(0));
			return false; 
		}
		
		// On success the summary is shown at the same level and the toggle and note are reset;
		// actionPerformed then resets the whole form.
		Logger.show(10, Strings.getLocalized(dec[18]) + " " + t.getSummary());
		resetToggle();
		
		return true;
		
	}

	
	
	/**
	 * All handling runs between MainWindow.beginAction and endAction; commands are told apart by
	 * comparing the event's action command with the localized button labels.
	 */
	public void actionPerformed(ActionEvent e) {

		MainWindow.beginAction();
		
		String cmd = e.getActionCommand();
		
		// process form submission
		if (cmd.equals(submitCommand)) {
			
				
			// In mode 0 the submit button only switches screens; in any other mode it submits and,
			// on success, returns to the chooser.
			switch (mode) {
			
				case 0 : {
					// choose which mode the user selected and switch to that mode
					ButtonModel selected_button = mode_group.getSelection();
					// With nothing selected the click is ignored and the chooser stays on screen.
					if ( null != selected_button ) {

						String command = selected_button.getActionCommand();
						
						// An unknown command breaks out of the switch without redrawing.
						if (command.equals(modeOneCommand)) { mode = 1; }
						else if (command.equals(modeTwoCommand)) { mode = 2; }
						else if (command.equals(modeThreeCommand)) { mode = 3; }
						else { break; }
						
						refreshMode();
					} 
					
					break;
					
				} // end case 0
				
				default : {
					// get fields for this mode and submit
					if (submit()) {
						
						reset();
					}
					
					break;
				}

			} // end this.mode switch
			
		} 
		
		// process reset
		else if (cmd.equals(resetCommand)) {
			
			// Goes back to the chooser without clearing the fields, unlike reset().
			showMode(0);
			
		}
		
		// help
		else if (cmd.equals(helpCommand)) {
			
			// Opens the localized help path with dec[0] appended.
			OSCheck.openInBrowser(OSCheck.getLocalizedHelpPath() + dec[0]);
			
		}
		
		// Reached after every branch, including a command that matches none of them.
		MainWindow.endAction();
		
	} // end actionPerformed


	
	
	/**
	 * Right-aligns the row: glue first, then reset (modes 1–3 only), help and submit, each
	 * followed by a 10-pixel gap except the last; mode 0 gets only help and submit.
	 */
	private static void rebuildButtons() {
		
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		
		switch (mode) {
			case 1 : 
			case 2 :
			case 3 : {
				buttonPanel.add(reset_button);
				buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
				break;
			}
						 
		}
		
		buttonPanel.add(help_button);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(submit_button);
		
		
	} // end rebuildButtons

	
	/**
	 * true selects the alternate label and false the default; resetToggle also restores the
	 * default on each mode change.
	 */
	static void updateToggleText( boolean modeTwoToggle ) {
		
		String next_toggle_label = null;
	
		if (modeTwoToggle) {
			next_toggle_label = alternateToggleLabel;
			
		} else {
			next_toggle_label = defaultToggleLabel;
		}
		
		toggle_button.setText(next_toggle_label);
		
	} // end updateToggleText
	
	

	static Dimension getButtonSize() {
		
		return buttonSize;
		
	} // end getButtonSize

	
	/**
	 * Turns the string into a char array; a one-character string gets an extra XOR with 0x7e
	 * before xorDecode sees it.
	 */
	private static char[] xorChars( String source ) {
		
		char[] chars = source.toCharArray();
		// single characters get an extra xor before decoding
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 0x7e);
		}
		return chars;
	}
	
	
	/**
	 * XORs each character in place with a key picked by its index mod 5 and returns the interned
	 * string. A single character sits at index 0 and gets key 126, which equals xorChars' 0x7e, so
	 * the two XORs on it cancel.
	 */
	private static String xorDecode( char[] encrypted ) {

		for (int i = 0; i < encrypted.length; ++i) { 
			int bKey = 0;
			switch ( i % 5 ) {
				case 0 : { bKey = 126;	break; }
				case 1 : { bKey = 81;	break; }
				case 2 : { bKey = 127;	break; }
				case 3 : { bKey = 122;	break; }
				default : { 
					bKey = 126;
					break; 
				}				
			}
			encrypted[i] = (char)(bKey ^ encrypted[i]);		
		}
	

		return new String(encrypted).intern();
	}
	

} // end class TransactionPanel
