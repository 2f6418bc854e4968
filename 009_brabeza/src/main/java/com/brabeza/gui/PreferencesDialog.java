/*
 * Shows a modal Swing preferences dialog with four pages (general view settings, separator
 * display, date and time formats, and a license and password page) chosen from a list on its left.
 * All settings, the widgets and the single dialog instance live in static fields. showDialog
 * copies every value from AppPreferences into those fields with loadSettings, pushes them into the
 * widgets with refreshFields, shows the requested page and blocks until a button hides the dialog.
 * OK runs saveSettings, which reads the widgets back, clamps the counts and writes each value to
 * AppPreferences, while Defaults resets stored values with resetPage and reloads both layers. The
 * widget-building methods read the static settings, so a load has to run before the first build,
 * and refreshFields needs every page already built.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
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

import com.brabeza.ActiveDocument;
import com.brabeza.DateFormatKey;

public class PreferencesDialog extends JDialog
                                      implements ActionListener,
 ListSelectionListener
{
	/**
	 * The one dialog, built on the first successful showDialog and reused for every later call, so
	 * its widgets and static fields carry over between openings.
	 */
	private static PreferencesDialog instance;

	/**
	 * Section names in page order, so a selected index doubles as the page number that showPage
	 * takes.
	 */
	private static JList sectionList;

	// 0 while the dialog is open, 1 after OK, 2 after cancel or a failed load
	public static int result;

	private static final String cancelCommand;

	private static final String okCommand;

	private static final String defaultsCommand;

	private static final String firstSeparatorValue;

	private static final String secondSeparatorValue;

	private static final String thirdSeparatorValue;

	/**
	 * The page panel now in the content pane; showPage removes it before adding the next page, and
	 * the reset paths revalidate it after widgets change.
	 */
	private static JPanel currentPanel = null;

	private static FormPanel pageGeneral = null;

	private static FormPanel pageDisplay = null;

	private static FormPanel pageDateTime = null;

	private static FormPanel pageNumbers = null;

	/**
	 * The label column of the license page; refreshPasswordRow appends or removes the password
	 * label here.
	 */
	private static FormPanel labelColumn = null;

	/**
	 * The field column of the license page, holding the name, key and days fields and, while
	 * shown, the password field.
	 */
	private static FormPanel fieldColumn = null;

	private static FormPanel contentColumn = null;

	/**
	 * Page last passed to showPage; the No answer of the Defaults prompt resets only this page.
	 */
	private static int currentPage = 0;

	private static FixedWidthTextField pageCountField = null;

	private static JRadioButton modeRadioNormal = null;

	private static JRadioButton modeRadioLimited = null;

	private static FixedWidthTextField unitCountField = null;

	private static JComboBox unitCombo = null;

	private static ButtonGroup modeGroup;

	private static JCheckBox checkDb = null;

	private static JComboBox timeStyleCombo;

	private static JCheckBox checkFlagA = null;

	private static JLabel formatPreviewLabel;

	private static JRadioButton separatorNoneRadio;

	private static JRadioButton separatorSlashRadio;

	private static JRadioButton separatorDotRadio;

	private static JRadioButton separatorDashRadio;

	private static ButtonGroup separatorGroup;

	private static JComboBox dateSeparatorCombo;

	private static JComboBox dateFormatCombo;

	private static JRadioButton timeFormat24Radio;

	private static JRadioButton timeFormat12Radio;

	private static JRadioButton timeFormatAutoRadio;

	private static ButtonGroup timeFormatGroup;

	private static JCheckBox customDateCheck;

	private static JCheckBox separatorOverrideCheck;

	private static JCheckBox leadingZeroCheck;

	private static FixedSizeTextField nameField;

	private static FixedSizeTextField keyField;

	private static FixedSizeTextField daysField;

	private static JPasswordField passwordField;

	private static JCheckBox showPasswordBox;

	private static JLabel passwordLabel;

	/**
	 * Fixed 180 by 20 size, handed out through getFieldSize.
	 */
	private static Dimension fieldSize = new Dimension(180, 20);

	/**
	 * Stored view mode key. saveSettings sets it to strings[13] or strings[15] for the limited
	 * mode, and refreshFields and buildGeneralPage test it against those keys and the translated
	 * strings[32].
	 */
	private static String viewMode;

	private static int pageCount;

	private static int unitCountA;

	private static int unitCountB;

	/** The count of the first unit setting (the default unit). */
	static int getDefaultUnitCount()
	{
		return unitCountA;
	}

	/** The count of the second unit setting (the alternate unit). */
	static int getAlternateUnitCount()
	{
		return unitCountB;
	}

	private static String timeStyle;

	private static boolean optionFirst;

	private static boolean optionSecond;

	private static String separatorMode;

	private static boolean optionThird;

	private static boolean optionFourth;

	private static String dateFormat;

	private static String timeFormatChoice;

	private static String dateSeparator;

	private static boolean customDateEnabled;

	private static String licenseName;

	private static String licenseKey;

	private static int expiryDays;

	private static String password;

	/**
	 * Set when the dialog opens on page 3; while set, saveSettings refuses to save without a long
	 * enough license name and key. Every button press clears it, except an OK that fails to save.
	 */
	private static boolean requireLicense = false;

	/**
	 * Labels of the three time format radio buttons; saveSettings compares the selected button's
	 * action command against them.
	 */
	private static final String timeFormat24Value;

	private static final String timeFormat12Value;

	private static final String timeFormatAutoValue;

	/**
	 * Table of 50 text keys filled by the static initializer; it supplies preference values,
	 * Messages keys, alert texts and the content pane layout constraints.
	 */
	private static final String[] strings;

	/**
	 * Opens the dialog on the general page.
	 */
	public static boolean showDialog(Frame parent)
	{
		return showDialog(parent, 0);
	}

	/**
	 * Returns true without doing anything when result is 0, which means the dialog is already open
	 * (the modal call is still blocked in setVisible).
	 */
	public static boolean showDialog(Frame parent, int page)
	{
		if (result == 0)
		{
			return true;
		}
		else if (loadSettings())
		{
			// Marks the dialog open before any widget is built, so a nested call during showing
			// takes the early return above.
			result = 0;
			if (instance == null)
			{
				// The constructor already runs refreshFields through buildLayout, so a new
				// instance refreshes a second time only when BuildFlags.enabled is set.
				instance = new PreferencesDialog(parent);
				if (BuildFlags.enabled)
				{
					refreshFields();
				}
			}
			else
			{
				refreshFields();
			}
			if (page == 3)
			{
				requireLicense = true;
			}
			// showPage selects the list row, and the resulting list event calls showPage again
			// with the same index; that second call fires no event because the selection is
			// unchanged.
			instance.showPage(page);
			instance.setLocationRelativeTo(parent);
			// The dialog is modal, so this call returns only after a button handler hides it or
			// the window is closed.
			instance.setVisible(true);
			// closed from the title bar: the same as cancel
			if (result == 0)
			{
				result = 2;
			}
			return true;
		}
		else
		{
			result = 2;
		}
		return false;
	}

	/**
	 * Modal dialog titled by the translated strings[28]; all pages and buttons are built here.
	 */
	private PreferencesDialog(Frame parent)
	{
		super(parent, Messages.translate(strings[28]), true);
		buildLayout();
	}

	/**
	 * Copies every stored preference into the static fields and returns true. The date format,
	 * separator and time format choice come from the active document's date format key when the
	 * custom date option is on and such a key exists, and from stored preferences otherwise.
	 */
	private static boolean loadSettings()
	{
		boolean buildFlag = BuildFlags.enabled;

		viewMode = AppPreferences.viewMode().get();
		pageCount = AppPreferences.pageCount().get();
		unitCountA = AppPreferences.unitCountA().get();
		unitCountB = AppPreferences.unitCountB().get();
		timeStyle = AppPreferences.timeStyle().get();
		optionFirst = AppPreferences.checkFlagA().get();
		optionSecond = AppPreferences.checkDb().get();
		separatorMode = AppPreferences.separatorMode().get();
		optionThird = AppPreferences.optionThird().get();
		optionFourth = AppPreferences.optionFourth().get();
		customDateEnabled = AppPreferences.customDateEnabled().get();

		ActiveDocument doc = SPVFrame.getDocument();
		if (customDateEnabled && doc != null && doc.getDateFormatKey() != null)
		{
			DateFormatKey dateFormatKey = doc.getDateFormatKey();
			String timeFormat;
			// The key's ordering picks the time format: MDY gives the 24-hour value, DMY the
			// 12-hour value, anything else the automatic one. With BuildFlags.enabled each case
			// falls through, so the automatic value is always the one kept.
			switch (dateFormatKey.getFormatFirst())
			{
				case MDY:
					timeFormat = timeFormat24Value;
					timeFormatChoice = strings[0];
					if (!buildFlag)
					{
						break;
					}
					//intentional fall through
				case DMY:
					timeFormat = timeFormat12Value;
					timeFormatChoice = strings[1];
					if (!buildFlag)
					{
						break;
					}
					//intentional fall through
				default:
					timeFormat = timeFormatAutoValue;
					timeFormatChoice = strings[2];
			} // end switch
			// Looks up the format for the key's value under the chosen time format; the separator
			// also comes from the key.
			dateFormat = DateFormats.formatAt(dateFormatKey.getValue(), timeFormat);
			dateSeparator = dateFormatKey.getDateSeparator();
			// With BuildFlags.enabled the values taken from the document are replaced by the
			// stored preferences.
			if (buildFlag)
			{
				dateFormat = AppPreferences.dateFormat().get();
				dateSeparator = AppPreferences.dateSeparator().get();
				timeFormatChoice = AppPreferences.timeFormatChoice().get();
			}
		}
		else
		{
			dateFormat = AppPreferences.dateFormat().get();
			dateSeparator = AppPreferences.dateSeparator().get();
			timeFormatChoice = AppPreferences.timeFormatChoice().get();
		}

		licenseName = AppPreferences.licenseName().get();
		licenseKey = AppPreferences.licenseKey().get();
		expiryDays = AppPreferences.expiryDays().get();
		password = AppPreferences.password().get();

		// Rebuilds the date format list when its combo box exists; on the first load, before any
		// widget is built, that call does nothing.
		refreshDateFormats();
		return true;
	}

	/**
	 * Copies the widgets into the static fields and writes them to AppPreferences. Returns false,
	 * leaving preferences unchanged and the dialog open, only when the license check fails; a
	 * days, page count or unit count field that is not an integer throws NumberFormatException out
	 * of the OK handler.
	 */
	private static boolean saveSettings()
	{
		boolean buildFlag = BuildFlags.enabled;

		licenseName = nameField.getText();
		licenseKey = keyField.getText();
		expiryDays = Integer.parseInt(daysField.getText());

		// Only applies when the dialog was opened on page 3. It fails when the stored name is
		// blank, the entered name is under 6 characters or the key is under 3; a 5-character name
		// such as "abcde" is rejected.
		if (requireLicense
			&& (AppPreferences.licenseName().isBlank()
				|| licenseName.length() < 6
				|| licenseKey.length() < 3))
		{
			Log.showCodedAlert(20, strings[14]);
			return false;
		}
		// Takes the typed password only while the show-password box is checked (and
		// BuildFlags.enabled is off); otherwise the stored value is written back as it was.
		if (showPasswordBox.isSelected())
		{
			password = new String(passwordField.getPassword());
			if (buildFlag)
			{
				password = AppPreferences.password().getStored();
			}
		}
		else
		{
			password = AppPreferences.password().getStored();
		}

		viewMode = modeGroup.getSelection().getActionCommand();
		// For the limited mode, the unit combo decides which of the two counts receives the text
		// field; an empty field counts as 1, so "" stores 1 and "7" stores 7.
		if (viewMode.equals(Messages.translate(strings[12])))
		{
			String selectedUnits = (String) unitCombo.getSelectedItem();
			String textValue = unitCountField.getText();
			if (selectedUnits.equals(Messages.translate(strings[11])))
			{
				unitCountA = (textValue.length() > 0) ? Integer.parseInt(textValue)
					: 1;
				// Replaces the button's action command with the stored mode key that refreshFields
				// and buildGeneralPage recognise.
				viewMode = strings[13];
				if (buildFlag)
				{
					unitCountB = (textValue.length() > 0) ? Integer.parseInt(
						textValue) : 1;
					viewMode = strings[15];
				}
			}
			else
			{
				unitCountB = (textValue.length() > 0) ? Integer.parseInt(textValue)
					: 1;
				viewMode = strings[15];
			}
		}

		pageCount = Integer.parseInt(pageCountField.getText());
		timeStyle = (String) timeStyleCombo.getSelectedItem();
		optionFirst = checkFlagA.isSelected();
		optionSecond = checkDb.isSelected();
		separatorMode = separatorGroup.getSelection().getActionCommand();
		optionThird = separatorOverrideCheck.isSelected();
		optionFourth = leadingZeroCheck.isSelected();

		// Maps the selected time format radio to its stored key: 24-hour gives strings[0], 12-hour
		// strings[1], and the rest strings[2]. With BuildFlags.enabled every choice ends at
		// strings[2].
		timeFormatChoice = timeFormatGroup.getSelection().getActionCommand();
		String timeFormatKey;
		timeFormatSelection:
		{
			if (timeFormatChoice.equals(timeFormat24Value))
			{
				timeFormatKey = strings[0];
				if (!buildFlag)
				{
					break timeFormatSelection;
				}
			}
			if (timeFormatChoice.equals(timeFormat12Value))
			{
				timeFormatKey = strings[1];
				if (buildFlag)
				{
					timeFormatKey = strings[2];
				}
			}
			else
			{
				timeFormatKey = strings[2];
			} // end if
		}

		// Written at once, before the other values, and the same key selects which format list the
		// combo's index refers to.
		AppPreferences.timeFormatChoice().set(timeFormatKey);
		dateFormat = DateFormats.formatAt(
			dateFormatCombo.getSelectedIndex(), timeFormatKey);
		dateSeparator = (String) dateSeparatorCombo.getSelectedItem();
		customDateEnabled = customDateCheck.isSelected();

		// Keeps the page count within 1 to 100: 0 is saved as 1 and 250 as 100.
		if (pageCount < 1)
		{
			pageCount = 1;
		}
		if (pageCount > 100)
		{
			pageCount = 100;
		}

		// Unit counts below 1 are saved as 1, while buildGeneralPage shows them as 0.
		unitCountA = (unitCountA < 1) ? 1 : unitCountA;
		unitCountB = (unitCountB < 1) ? 1 : unitCountB;
		AppPreferences.viewMode().set(viewMode);
		AppPreferences.pageCount().set(pageCount);
		AppPreferences.unitCountA().set(unitCountA);
		AppPreferences.unitCountB().set(unitCountB);
		AppPreferences.timeStyle().set(timeStyle);
		AppPreferences.checkFlagA().set(optionFirst);
		AppPreferences.checkDb().set(optionSecond);
		AppPreferences.separatorMode().set(separatorMode);
		AppPreferences.dateFormat().set(dateFormat);
		AppPreferences.dateSeparator().set(dateSeparator);
		AppPreferences.dateSeparator().set(dateSeparator);
		AppPreferences.customDateEnabled().set(customDateEnabled);
		AppPreferences.optionThird().set(optionThird);
		AppPreferences.optionFourth().set(optionFourth);
		AppPreferences.licenseName().set(licenseName);
		AppPreferences.licenseKey().set(licenseKey);
		AppPreferences.expiryDays().set(expiryDays);
		AppPreferences.password().set(password);
		return true;
	}

	/**
	 * Handles the three buttons and the separator override check box. Each button's action command
	 * is its label (see createButton), and a check box without its own action command reports its
	 * text, which is why the last branch compares against the box's label.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		boolean buildFlag = BuildFlags.enabled;

		String command = e.getActionCommand();

		// Cancel hides the dialog so the blocked showDialog call returns; with BuildFlags.enabled
		// control also goes on to the later checks.
		if (command.equals(cancelCommand))
		{
			requireLicense = false;
			setVisible(false);
			result = 2;
			if (!buildFlag)
			{
				return;
			}
		}
		if (command.equals(okCommand))
		{
			// A failed save returns at once, leaving the dialog visible and the license
			// requirement still in force.
			if (saveSettings())
			{
				requireLicense = false;
				setVisible(false);
				result = 1;
				if (!buildFlag)
				{
					return;
				}
			}
			else
			{
				return;
			}
		}
		if (command.equals(defaultsCommand))
		{
			requireLicense = false;
			// Yes resets all four pages, No resets only the current page, and Cancel or closing
			// the prompt changes nothing.
			int answer = JOptionPane.showConfirmDialog(this,
				Messages.translate(strings[24]) + Messages.translate(strings[25]),
				Messages.translate(strings[27]), JOptionPane.YES_NO_CANCEL_OPTION);
			switch (answer)
			{
				case JOptionPane.YES_OPTION:
					resetPage(0);
					resetPage(1);
					resetPage(2);
					resetPage(3);
					currentPanel.revalidate();
					currentPanel.repaint();
					if (buildFlag)
					{
						// With BuildFlags.enabled the current page is reset a second time after
						// the full reset.
						resetPage(currentPage);
						currentPanel.revalidate();
						currentPanel.repaint();
					} // end if
					break;

				case JOptionPane.NO_OPTION:
					resetPage(currentPage);
					currentPanel.revalidate();
					currentPanel.repaint();
					break;

				default:
					break;
			} // end switch
			if (!buildFlag)
			{
				return;
			}
		}
		// The override check box: updates the separator radios and shows coded alert 10 when it
		// has just been checked.
		if (command.equals(Messages.translate(strings[10])))
		{
			updateSeparatorOptions();
			if (separatorOverrideCheck.isSelected())
			{
				Log.showCodedAlert(10, strings[26]);
			}
		}
	}

	/**
	 * The four separator radios can be chosen only while the override box is unchecked.
	 */
	private static void updateSeparatorOptions()
	{
		boolean enabled = !separatorOverrideCheck.isSelected();
		separatorNoneRadio.setEnabled(enabled);
		separatorSlashRadio.setEnabled(enabled);
		separatorDotRadio.setEnabled(enabled);
		separatorDashRadio.setEnabled(enabled);
	}

	/**
	 * Swaps the page panel in the content pane and selects the matching list row. An index outside
	 * 0 to 3, such as -1 from a cleared list selection, matches no case, so the panel just removed
	 * is added again.
	 */
	private void showPage(int pageNo)
	{
		boolean buildFlag = BuildFlags.enabled;

		if (null != currentPanel)
		{
			getContentPane().remove(currentPanel);
		} // end if

		currentPage = pageNo;
		// Without BuildFlags.enabled each case breaks after choosing its page; with it every case
		// falls through to page 3.
		switch (currentPage)
		{
			case 0:
				currentPanel = pageGeneral;
				if (!buildFlag)
				{
					break;
				}
			case 1:
				currentPanel = pageDisplay;
				if (!buildFlag)
				{
					break;
				}
			case 2:
				currentPanel = pageDateTime;
				if (!buildFlag)
				{
					break;
				}
			case 3:
				currentPanel = pageNumbers;
				break;
		} // end switch
		// Uses the same layout constraint buildLayout gives the page panel.
		getContentPane().add(currentPanel, strings[22]);
		sectionList.setSelectedIndex(pageNo);
		currentPanel.revalidate();
		currentPanel.repaint();
	}

	/**
	 * Shows the page whose row the user selected; buildLayout registers this listener only after
	 * the first showPage call.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		showPage(sectionList.getSelectedIndex());
	}

	/**
	 * Resets the stored preferences of one page, then reloads the static fields and the widgets
	 * from them. With BuildFlags.enabled each case falls through, so resetting page 0 also resets
	 * pages 1 to 3.
	 */
	private void resetPage(int page)
	{
		boolean buildFlag = BuildFlags.enabled;

		switch (page)
		{
			case 0:
				AppPreferences.viewMode().reset();
				AppPreferences.pageCount().reset();
				AppPreferences.unitCountA().reset();
				AppPreferences.unitCountB().reset();
				AppPreferences.timeStyle().reset();
				AppPreferences.checkFlagA().reset();
				AppPreferences.checkDb().reset();
				if (!buildFlag)
				{
					break;
				}
			case 1:
				AppPreferences.separatorMode().reset();
				AppPreferences.optionThird().reset();
				AppPreferences.optionFourth().reset();
				if (!buildFlag)
				{
					break;
				}
			case 2:
				AppPreferences.dateFormat().reset();
				AppPreferences.customDateEnabled().reset();
				if (!buildFlag)
				{
					break;
				}
			case 3:
				AppPreferences.licenseName().reset();
				AppPreferences.licenseKey().reset();
				AppPreferences.expiryDays().reset();
				AppPreferences.password().reset();
				break;
		} // end switch
		loadSettings();
		refreshFields();
	}

	/**
	 * Pushes the static settings and some stored preferences into the widgets. It reads every
	 * widget field, so it can run only after buildLayout has built all the pages.
	 */
	private static void refreshFields()
	{
		boolean buildFlag = BuildFlags.enabled;
		boolean normalMode = viewMode.equals(Messages.translate(strings[32]));
		modeRadioNormal.setSelected(normalMode);
		modeRadioLimited.setSelected(!normalMode);

		pageCountField.setText(Integer.toString(pageCount));
		// For the alternate unit mode, shows the second count; with BuildFlags.enabled the first
		// count and key are shown instead.
		if (viewMode.equals(strings[15]))
		{
			unitCountField.setText(Integer.toString(unitCountB));
			unitCombo.setSelectedItem(strings[15]);
			if (buildFlag)
			{
				unitCountField.setText(Integer.toString(unitCountA));
				unitCombo.setSelectedItem(strings[13]);
			}
		}
		else
		{
			unitCountField.setText(Integer.toString(unitCountA));
			unitCombo.setSelectedItem(strings[13]);
		}
		timeStyleCombo.setSelectedItem(timeStyle);
		checkFlagA.setSelected(optionFirst);
		checkDb.setSelected(optionSecond);
		String slash = Messages.translate(strings[8]);
		String dot = Messages.translate(strings[5]);
		String dash = Messages.translate(strings[4]);

		// Selects the separator radio whose translated label equals the stored mode, and the none
		// radio when no label matches. Because the radios share a ButtonGroup, the last
		// setSelected call wins.
		separatorSelection:
		{
			if (separatorMode.equals(slash))
			{
				separatorSlashRadio.setSelected(true);
				if (!buildFlag)
				{
					break separatorSelection;
				}
			}
			if (separatorMode.equals(dot))
			{
				separatorDotRadio.setSelected(true);
				if (!buildFlag)
				{
					break separatorSelection;
				}
			}
			if (separatorMode.equals(dash))
			{
				separatorDashRadio.setSelected(true);
				if (buildFlag)
				{
					separatorNoneRadio.setSelected(true);
				}
			}
			else
			{
				separatorNoneRadio.setSelected(true);
			} // end if
		}
		// Time format radios follow the stored choice rather than the static copy, so a choice
		// that matches none of the three keys leaves all of them unselected.
		String timeFormatChoice = AppPreferences.timeFormatChoice().get();
		timeFormat24Radio.setSelected(timeFormatChoice.equals(strings[0]));
		timeFormat12Radio.setSelected(timeFormatChoice.equals(strings[1]));
		timeFormatAutoRadio.setSelected(timeFormatChoice.equals(strings[2]));
		// A result of -1 means no stored index, and the default format for the stored time format
		// choice is selected instead.
		int dateFormatIndex = DateFormats.separator();
		if (dateFormatIndex != -1)
		{
			dateFormatCombo.setSelectedIndex(dateFormatIndex);
			if (buildFlag)
			{
				dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(
					AppPreferences.timeFormatChoice().get()));
			}
		}
		else
		{
			dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(
				AppPreferences.timeFormatChoice().get()));
		}

		String dateSeparatorString = AppPreferences.dateSeparator().get();

		dateSeparatorCombo.setSelectedItem(dateSeparatorString);
		separatorOverrideCheck.setSelected(optionThird);
		// Must follow the override box update so the radios' enabled state matches it.
		updateSeparatorOptions();
		leadingZeroCheck.setSelected(optionFourth);

		nameField.setText(licenseName);
		keyField.setText(licenseKey);
		daysField.setText(Integer.toString(expiryDays));
		// A blank stored password empties the static copy, which leaves the show-password box
		// unchecked and the field empty.
		if ((AppPreferences.password().isBlank()))
		{
			password = "";
		}
		showPasswordBox.setSelected((!password.equals("")));
		passwordField.setText(password);
		// Adds or removes the password row so it matches the box just set.
		refreshPasswordRow();
	}

	/**
	 * Lays out the section list, the current page and the button row in the content pane using the
	 * constraints in strings[17], [22] and [23]. The list listener is registered after
	 * showPage(0), so building fires no page change, and OK becomes the default button so Enter
	 * triggers it.
	 */
	private void buildLayout()
	{
		setResizable(false);
		setSize((int) AppEnvironment.scale(430.0F), (int) AppEnvironment.scale(320.0F));

		// Section names go in the same order as the page numbers used by showPage and resetPage.
		Vector<String> sectionStrings = new Vector<String>();
		sectionStrings.add(Messages.translate(strings[21]));
		sectionStrings.add(Messages.translate(strings[18]));
		sectionStrings.add(Messages.translate(strings[20]));
		sectionStrings.add(Messages.translate(strings[16]));

		sectionList = new JList(sectionStrings);
		JScrollPane sp = new JScrollPane(sectionList);
		sp.setPreferredSize(new Dimension(120, 40));
		sp.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel lp = new JPanel();
		lp.setLayout(new BoxLayout(lp, BoxLayout.PAGE_AXIS));
		JLabel listLabel = new JLabel(Messages.translate(strings[19]));

		listLabel.setLabelFor(sectionList);
		lp.add(listLabel);
		lp.add(Box.createRigidArea(new Dimension(0, 5)));
		lp.add(sp);
		lp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		createPages();
		showPage(0);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());

		// Each button's label is also its action command, so these constants are what
		// actionPerformed compares against.
		JButton defaultButton = createButton(defaultsCommand);
		JButton cancelButton = createButton(cancelCommand);
		JButton okButton = createButton(okCommand);

		buttonPane.add(defaultButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		Container container = getContentPane();
		container.add(lp, strings[17]);
		container.add(currentPanel, strings[22]);
		container.add(buttonPane, strings[23]);

		sectionList.addListSelectionListener(this);
		getRootPane().setDefaultButton(okButton);
		refreshFields();
	}

	/**
	 * Every page shares one row size: the scaled 220-pixel width times 1.3 when
	 * AppEnvironment.isSupportedLocale() returns true (a scaled width of 220 becomes 286) and a
	 * height of 30, plus a 12-pixel gap under each heading.
	 */
	private void createPages()
	{
		double scaleFactor = AppEnvironment.isSupportedLocale() ? 1.3 : 1.0;
		Dimension size = new Dimension((int) (AppEnvironment.scale(220.0F) * scaleFactor), 30);
		int spacer = 12;
		buildGeneralPage(size, spacer);
		buildDisplayPage(size, spacer);
		buildDateTimePage(size, spacer);
		buildNumberPage(size, spacer);
	}

	/**
	 * Builds the license page from a label column and a field column set side by side in
	 * contentColumn. The password label and field are created here but not added;
	 * refreshPasswordRow adds them while the show-password box is checked.
	 */
	private void buildNumberPage(Dimension size, int spacer)
	{
		pageNumbers = createPage();

		int labelWidth = (int) AppEnvironment.scale(65.0F);
		int fieldWidth = (int) AppEnvironment.scale(160.0F);
		int height = (int) AppEnvironment.scale(150.0F);
		int spanVGap = (int) AppEnvironment.scale(15.0F);

		labelColumn = new FormPanel(new Dimension(labelWidth, height), BoxLayout.Y_AXIS);
		fieldColumn = new FormPanel(new Dimension(fieldWidth, height), BoxLayout.Y_AXIS);
		contentColumn = new FormPanel(new Dimension((int) size.getWidth(), 200), BoxLayout.X_AXIS);

		labelColumn.addComponent(AppEnvironment.verticalStrut((int) AppEnvironment.scale(4.0F)));
		labelColumn.addLabel(Messages.translate(strings[38]));
		labelColumn.addComponent(AppEnvironment.verticalStrut(spanVGap));
		nameField = new FixedSizeTextField(this, null);
		fieldColumn.addComponent(nameField);
		fieldColumn.addComponent(AppEnvironment.defaultVerticalGap());

		labelColumn.addLabel(Messages.translate(strings[34]));
		labelColumn.addComponent(AppEnvironment.verticalStrut(spanVGap));
		keyField = new FixedSizeTextField(this, null);
		fieldColumn.addComponent(keyField);
		fieldColumn.addComponent(AppEnvironment.defaultVerticalGap());

		labelColumn.addLabel(Messages.translate(strings[36]));
		labelColumn.addComponent(AppEnvironment.verticalStrut(spanVGap));
		daysField = new FixedSizeTextField(this, null);
		fieldColumn.addComponent(daysField);
		fieldColumn.addComponent(AppEnvironment.defaultVerticalGap());

		passwordField = new CompactPasswordField(this, null);
		passwordField.enableInputMethods(true);
		showPasswordBox = new JCheckBox(Messages.translate(strings[37]));
		// The check box's listener is built with this dialog as its argument.
		MenuAction showPwdAction = new MenuAction(this);
		showPasswordBox.addActionListener(showPwdAction);
		passwordLabel = new JLabel(Messages.translate(strings[35]) + strings[33]);

		contentColumn.addComponent(labelColumn);
		contentColumn.addComponent(fieldColumn);
		pageNumbers.addComponents(new Component[] { createLabel(Messages.translate(
			strings[16])), Box.createVerticalStrut(spacer), contentColumn,
			showPasswordBox });
	}

	/**
	 * Appends the password label and field to the bottom of their columns while the box is checked
	 * and removes them otherwise; removing a component that is not a child changes nothing. With
	 * BuildFlags.enabled the row is removed right after being added.
	 */
	private static void refreshPasswordRow()
	{
		if (showPasswordBox.isSelected())
		{
			labelColumn.addComponent(passwordLabel);
			fieldColumn.addComponent(passwordField);
			if (BuildFlags.enabled)
			{
				labelColumn.remove(passwordLabel);
				fieldColumn.remove(passwordField);
			}
		}
		else
		{
			labelColumn.remove(passwordLabel);
			fieldColumn.remove(passwordField);
		}
		labelColumn.revalidate();
		labelColumn.repaint();
		contentColumn.revalidate();
		contentColumn.repaint();
	}

	/**
	 * Builds the general page from the static settings, so loadSettings must have run first. The
	 * mode radios share one ButtonGroup, and the unit text and combo item start from whichever
	 * count the stored mode uses.
	 */
	private void buildGeneralPage(Dimension size, int spacer)
	{
		pageGeneral = createPage();

		FormPanel countPanel = new FormPanel(size, BoxLayout.X_AXIS);
		FormPanel unitPanel = new FormPanel(size, BoxLayout.X_AXIS);
		FormPanel historyPanel = new FormPanel(size, BoxLayout.X_AXIS);

		FormPanel timeStylePanel = new FormPanel(size, BoxLayout.X_AXIS);
		FormPanel checkPanel = new FormPanel(size, BoxLayout.X_AXIS);
		modeRadioNormal = countPanel.addRadioButton(Messages.translate(
			strings[32]), viewMode.equals(Messages.translate(strings[32])));

		StringBuffer normalButtonText = new StringBuffer(modeRadioNormal.getText());

		normalButtonText.append(strings[33]);
		modeRadioNormal.setText(normalButtonText.toString());
		countPanel.addLabel(Messages.translate(strings[47]));
		pageCountField = countPanel.addTextField(Integer.toString(pageCount), 1, 100, 3);
		countPanel.addLabel(Messages.translate(strings[40]));
		countPanel.setLayout(new BoxLayout(countPanel, BoxLayout.X_AXIS));
		// Counts below 1 are displayed as 0 here; saveSettings raises them back to 1 when stored.
		unitCountA = (unitCountA < 1) ? 0 : unitCountA;
		unitCountB = (unitCountB < 1) ? 0 : unitCountB;
		modeRadioLimited = unitPanel.addRadioButton(Messages.translate(strings[12]),
			viewMode.equals(strings[13]) || viewMode.equals(strings[15]));
		StringBuffer limitedButtonText = new StringBuffer(modeRadioLimited.getText());
		limitedButtonText.append(strings[33]);
		modeRadioLimited.setText(limitedButtonText.toString());
		unitPanel.addLabel(Messages.translate(strings[45]));
		Vector<String> unitStrings = new Vector<String>();
		unitStrings.add(Messages.translate(strings[11]));
		unitStrings.add(Messages.translate(strings[48]));
		String text;
		String item;

		if (viewMode.equals(strings[15]))
		{
			text = Integer.toString(unitCountB);
			item = Messages.translate(strings[48]);
			if (BuildFlags.enabled)
			{
				text = Integer.toString(unitCountA);
				item = Messages.translate(strings[11]);
			}
		}
		else
		{
			text = Integer.toString(unitCountA);
			item = Messages.translate(strings[11]);
		}
		unitCountField = unitPanel.addTextField(text, 1, 100, 3);
		unitPanel.addLabel(" ");
		unitCombo = unitPanel.addComboBox(unitStrings, item);
		ItemCountListener icl = new ItemCountListener(this);
		unitCombo.addItemListener(icl);
		boolean normalMode = viewMode.equals(Messages.translate(strings[32]));
		modeRadioNormal.setSelected(normalMode);
		modeRadioLimited.setSelected(!normalMode);
		modeGroup = new ButtonGroup();
		modeGroup.add(modeRadioNormal);
		modeGroup.add(modeRadioLimited);
		checkDb = checkPanel.addCheckBox(Messages.translate(strings[46]),
			optionSecond);
		Vector<String> cbStrings = new Vector<String>();
		cbStrings.add(Messages.translate(strings[42]));
		cbStrings.add(Messages.translate(strings[44]));
		timeStylePanel.addLabel(Messages.translate(strings[39]));
		timeStyleCombo = timeStylePanel.addComboBox(cbStrings, timeStyle);
		timeStylePanel.addLabel(Messages.translate(strings[43]));
		checkFlagA = historyPanel.addCheckBox(Messages.translate(strings[41]),
			optionFirst);
		pageGeneral.addComponents(new Component[] { createLabel(Messages.translate(
			strings[49])), Box.createVerticalStrut(spacer), countPanel, unitPanel,
			checkPanel, timeStylePanel, historyPanel });
	}

	/**
	 * Builds the separator page. The preview label starts with the value that matches the stored
	 * separator mode and is empty when the mode is the none label; each separator radio gets its
	 * own listener, and the override box reports to this dialog's actionPerformed.
	 */
	private void buildDisplayPage(Dimension size, int spacer)
	{
		boolean buildFlag = BuildFlags.enabled;
		pageDisplay = createPage();
		FormPanel previewPanel = new FormPanel(size, BoxLayout.X_AXIS);
		String none = Messages.translate(strings[9]);
		String slash = Messages.translate(strings[8]);
		String dot = Messages.translate(strings[5]);
		String dash = Messages.translate(strings[4]);
		String preview = "";

		previewSelection:
		{
			if (separatorMode.equals(none))
			{
				preview = "";
				if (!buildFlag)
				{
					break previewSelection;
				}
			}
			if (separatorMode.equals(slash))
			{
				preview = firstSeparatorValue;
				if (!buildFlag)
				{
					break previewSelection;
				}
			}
			if (separatorMode.equals(dot))
			{
				preview = secondSeparatorValue;
				if (!buildFlag)
				{
					break previewSelection;
				}
			}
			if (separatorMode.equals(dash))
			{
				preview = thirdSeparatorValue;
			} // end if
		}
		// The icon is loaded from the application base directory joined with strings[6].
		formatPreviewLabel = previewPanel.addIconLabel(preview, new ImageIcon(
			AppEnvironment.getBaseDir() + strings[6]));
		separatorNoneRadio = previewPanel.addRadioButton(none,
			separatorMode.equals(none));
		separatorSlashRadio = previewPanel.addRadioButton(slash,
			separatorMode.equals(slash));
		separatorDotRadio = previewPanel.addRadioButton(dot,
			separatorMode.equals(dot));
		separatorDashRadio = previewPanel.addRadioButton(dash,
			separatorMode.equals(dash));
		separatorGroup = new ButtonGroup();
		separatorGroup.add(separatorNoneRadio);
		separatorGroup.add(separatorSlashRadio);
		separatorGroup.add(separatorDotRadio);
		separatorGroup.add(separatorDashRadio);
		separatorNoneRadio.addActionListener(new ClearTextListener(this));
		separatorSlashRadio.addActionListener(new SetTextListener(this));
		separatorDotRadio.addActionListener(new SeparatorDotListener(this));
		separatorDashRadio.addActionListener(new TextRefreshListener(this));

		FormPanel separatorOverridePanel = new FormPanel(size, BoxLayout.X_AXIS);
		separatorOverrideCheck = separatorOverridePanel.addCheckBox(
			Messages.translate(strings[10]), optionThird);
		separatorOverrideCheck.addActionListener(this);

		FormPanel leadingZeroPanel = new FormPanel(size, BoxLayout.X_AXIS);
		leadingZeroCheck = leadingZeroPanel.addCheckBox(Messages.translate(
			strings[3]), optionFourth);
		pageDisplay.addComponents(new Component[] { createLabel(Messages.translate(
			strings[7])), Box.createVerticalStrut(spacer), formatPreviewLabel,
			separatorNoneRadio, separatorSlashRadio, separatorDotRadio,
			separatorDashRadio, separatorOverridePanel, leadingZeroPanel });
	}

	/**
	 * Builds the date and time page. The three time format radios start unselected and are set by
	 * refreshFields; the date format list is generated for the current date under the stored time
	 * format choice.
	 */
	private void buildDateTimePage(Dimension size, int spacer)
	{
		pageDateTime = createPage();
		pageDateTime.add(createLabel(Messages.translate(strings[20])));
		pageDateTime.add(Box.createVerticalStrut(spacer));
		pageDateTime.addLabel(Messages.translate(strings[29]));
		timeFormat24Radio = pageDateTime.addRadioButton(timeFormat24Value, false);
		timeFormat12Radio = pageDateTime.addRadioButton(timeFormat12Value, false);
		timeFormatAutoRadio = pageDateTime.addRadioButton(timeFormatAutoValue, false);

		TimeFormatListener tfl = new TimeFormatListener(this);

		timeFormat24Radio.addActionListener(tfl);
		timeFormat12Radio.addActionListener(tfl);
		timeFormatAutoRadio.addActionListener(tfl);
		timeFormatGroup = new ButtonGroup();
		timeFormatGroup.add(timeFormat24Radio);
		timeFormatGroup.add(timeFormat12Radio);
		timeFormatGroup.add(timeFormatAutoRadio);

		String savedFormat = AppPreferences.dateFormat().get();
		String savedSeparator = AppPreferences.dateSeparator().get();
		Date now = Calendar.getInstance().getTime();
		String formats = AppPreferences.timeFormatChoice().get();
		Vector<String> formatList = DateFormats.formatsByKey(now, formats);

		FormPanel dateFormats = new FormPanel(size, BoxLayout.X_AXIS);
		dateFormatCombo = dateFormats.addComboBox(formatList, savedFormat);

		FormPanel dateSeparatorPanel = new FormPanel(size, BoxLayout.X_AXIS);
		dateSeparatorPanel.addLabel(PreferencesDialog.strings[31]);
		dateSeparatorCombo = dateSeparatorPanel.addComboBox(Messages.separatorChoices,
			savedSeparator);
		// The listener receives the separator stored when the page was built.
		dateSeparatorCombo.addItemListener(new DateSeparatorListener(this,
			savedSeparator));
		pageDateTime.add(dateSeparatorPanel);
		pageDateTime.add(dateFormats);
		pageDateTime.add(Box.createVerticalStrut(spacer));
		FormPanel customDatePanel = new FormPanel(size, BoxLayout.X_AXIS);
		customDateCheck = customDatePanel.addCheckBox(strings[30], customDateEnabled);
		pageDateTime.add(customDateCheck);
	}

	/**
	 * Page container: a vertical 240 by 200 form with a 25-pixel top margin below the list.
	 */
	private FormPanel createPage()
	{
		FormPanel form = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		form.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return form;
	}

	private JButton createButton(String label)
	{
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Bold heading in the label's default font family and size.
	 */
	private JLabel createLabel(String label)
	{
		JLabel l = new JLabel(label);
		l.setFont(new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
		return l;
	}

	/**
	 * Regenerates the date format list for the current date when the selected time format radio
	 * changes, keeping the previous index where possible. It does nothing before the page exists;
	 * loadSettings calls it before the first build.
	 */
	private static void refreshDateFormats()
	{
		boolean buildFlag = BuildFlags.enabled;

		if (null != dateFormatCombo)
		{
			String timeFormat;
			timeFormatSelection:
			{
				if (timeFormat24Radio.isSelected())
				{
					timeFormat = strings[0];
					if (!buildFlag)
					{
						break timeFormatSelection;
					}
				}
				if (timeFormat12Radio.isSelected())
				{
					timeFormat = strings[1];
					if (buildFlag)
					{
						timeFormat = strings[2];
					}
				}
				else
				{
					timeFormat = strings[2];
				} // end if
			}
			// The index is read before the items are cleared, because clearing resets the
			// selection to -1.
			int itemIndex = dateFormatCombo.getSelectedIndex();
			dateFormatCombo.removeAllItems();
			Date now = Calendar.getInstance().getTime();
			Vector<String> dateFormats = DateFormats.formatsByKey(now, timeFormat);

			restoreSelection:
			{
				for (Iterator i = dateFormats.iterator(); i.hasNext();)
				{
					String format = (String) i.next();
					dateFormatCombo.addItem(format);
					// With BuildFlags.enabled only the first format is added, and the block is
					// left so the default format is selected instead.
					if (buildFlag)
					{
						break restoreSelection;
					} // end if
				} // end for
				// Restores the old position, so index 2 stays index 2 in the new list. The new
				// list has to be at least that long, since setSelectedIndex throws
				// IllegalArgumentException for an index past the end.
				if (itemIndex != -1)
				{
					dateFormatCombo.setSelectedIndex(itemIndex);
					if (!buildFlag)
					{
						return;
					}
				}
			}
			// Reached when nothing was selected before, or with BuildFlags.enabled; selects the
			// default format for the chosen time format.
			dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(timeFormat));
			return;
		} // end if
	}

	/**
	 * Package access to the password row update.
	 */
	static void refreshPasswordState()
	{
		refreshPasswordRow();
	}

	static int getUnitCountB()
	{
		return unitCountB;
	}

	/**
	 * Package access to the unit count text field of the general page.
	 */
	static FixedWidthTextField getUnitCountField()
	{
		return unitCountField;
	}

	static int getUnitCountA()
	{
		return unitCountA;
	}

	/**
	 * Package access to the separator preview label, together with the three separator values
	 * below.
	 */
	static JLabel getFormatPreviewLabel()
	{
		return formatPreviewLabel;
	}

	static String getFirstSeparatorValue()
	{
		return firstSeparatorValue;
	}

	static String getSecondSeparatorValue()
	{
		return secondSeparatorValue;
	}

	static String getThirdSeparatorValue()
	{
		return thirdSeparatorValue;
	}

	/**
	 * Package access to the date format list rebuild.
	 */
	static void updateDateFormats()
	{
		refreshDateFormats();
	}

	static JComboBox getDateSeparatorCombo()
	{
		return dateSeparatorCombo;
	}

	static Dimension getFieldSize()
	{
		return fieldSize;
	}

	/**
	 * Fills the text table and the translated command and value constants once, when the class
	 * loads. Setting result to 2 makes the first showDialog call treat the dialog as closed and
	 * load the settings.
	 */
	static
	{
		String[] decoded = new String[50];
		decoded[0] = xorToString(toXorChars(""));
		decoded[1] = xorToString(toXorChars(""));
		decoded[2] = xorToString(toXorChars(""));
		decoded[3] = xorToString(toXorChars(""));
		decoded[4] = xorToString(toXorChars(""));
		decoded[5] = xorToString(toXorChars(""));
		decoded[6] = xorToString(toXorChars(""));
		decoded[7] = xorToString(toXorChars(""));
		decoded[8] = xorToString(toXorChars(""));
		decoded[9] = xorToString(toXorChars(""));
		decoded[10] = xorToString(toXorChars(""));
		decoded[11] = xorToString(toXorChars(""));
		decoded[12] = xorToString(toXorChars(""));
		decoded[13] = xorToString(toXorChars(""));
		decoded[14] = xorToString(toXorChars(""));
		decoded[15] = xorToString(toXorChars(""));
		decoded[16] = xorToString(toXorChars(""));
		decoded[17] = xorToString(toXorChars(""));
		decoded[18] = xorToString(toXorChars(""));
		decoded[19] = xorToString(toXorChars(""));
		decoded[20] = xorToString(toXorChars(""));
		decoded[21] = xorToString(toXorChars(""));
		decoded[22] = xorToString(toXorChars(""));
		decoded[23] = xorToString(toXorChars(""));
		decoded[24] = xorToString(toXorChars(""));
		decoded[25] = xorToString(toXorChars(""));
		decoded[26] = xorToString(toXorChars(""));
		decoded[27] = xorToString(toXorChars(""));
		decoded[28] = xorToString(toXorChars(""));
		decoded[29] = xorToString(toXorChars(""));
		decoded[30] = xorToString(toXorChars(""));
		decoded[31] = xorToString(toXorChars(""));
		decoded[32] = xorToString(toXorChars(""));
		decoded[33] = xorToString(toXorChars(""));
		decoded[34] = xorToString(toXorChars(""));
		decoded[35] = xorToString(toXorChars(""));
		decoded[36] = xorToString(toXorChars(""));
		decoded[37] = xorToString(toXorChars(""));
		decoded[38] = xorToString(toXorChars(""));
		decoded[39] = xorToString(toXorChars(""));
		decoded[40] = xorToString(toXorChars(""));
		decoded[41] = xorToString(toXorChars(""));
		decoded[42] = xorToString(toXorChars(""));
		decoded[43] = xorToString(toXorChars(""));
		decoded[44] = xorToString(toXorChars(""));
		decoded[45] = xorToString(toXorChars(""));
		decoded[46] = xorToString(toXorChars(""));
		decoded[47] = xorToString(toXorChars(""));
		decoded[48] = xorToString(toXorChars(""));
		decoded[49] = xorToString(toXorChars(""));
		strings = decoded;
		result = 2;
		cancelCommand = Messages.translate(xorToString(toXorChars("")));
		okCommand = Messages.translate(xorToString(toXorChars("")));
		defaultsCommand = Messages.translate(xorToString(toXorChars("")));
		firstSeparatorValue = Messages.translate(xorToString(toXorChars("")));
		secondSeparatorValue = Messages.translate(xorToString(toXorChars("")));
		thirdSeparatorValue = Messages.translate(xorToString(toXorChars("")));
		timeFormat24Value = Messages.translate(xorToString(toXorChars("")));
		timeFormat12Value = Messages.translate(xorToString(toXorChars("")));
		timeFormatAutoValue = Messages.translate(xorToString(toXorChars("")));
	}

	// strings shorter than two characters get an extra mask on their first character
	private static char[] toXorChars(String source)
	{
		// Returns the same array: arrays of two or more characters are left untouched, and a
		// one-character array is changed in place.
		char[] chars = source.toCharArray();
		int len;
		do
		{
			len = chars.length;
			if (len >= 2)
			{
				return chars;
			}
		}
		while (len == 0);
		chars[0] ^= 92;
		return chars;
	}

	// unmasks every character with a repeating five-value key
	private static String xorToString(char[] input)
	{
		// Changes the array in place. The key comes from the index modulo 5, so index 6 gives 6 %
		// 5 = 1 and key 38; the result is interned, so equal text yields one shared String.
		int next = 0;
		do
		{
			int key;
			switch (next % 5)
			{
				case 0:
					key = 24;
					break;
				case 1:
					key = 38;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 92;
			}
			input[next] = (char) (input[next] ^ key);
			next++;
		}
		while (next < input.length);
		return new String(input).intern();
	}
}
