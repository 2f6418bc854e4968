/*
 * A modal settings dialog with four pages (general, option, date, label) that edits values held in
 * static cache fields between the Settings store and the Swing controls. showDialog runs
 * loadSettings to copy Settings into the cache, builds the single instance on first use, runs
 * fillControls to push the cache into the widgets, and then blocks in setVisible until the dialog
 * is hidden. OK runs saveSettings, which reads the widgets back, clamps the numbers and writes
 * them to Settings; Reset resets Settings entries by section and reloads them. All widgets and
 * cached values are static, and the page builders read the cache, so loadSettings must run before
 * the constructor.
 */
package com.brabeza.settings;

import com.brabeza.annotationui.Flags;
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

import com.brabeza.Document;
import com.brabeza.FormatSpec;

/**
 * One instance serves as the ActionListener for the Reset, Cancel and OK buttons and for the
 * disable check box, and as the ListSelectionListener for the page list.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created lazily by the first showDialog call and reused afterwards; the constructor is
     * private, so this is the only dialog.
     */
    private static SettingsDialog instance;
    /**
     * showPage writes the shown index into this list and valueChanged reads it back, so the list
     * and the page on display stay in step.
     */
    private static JList pageList;
    /**
     * Dialog state: 0 while the dialog is showing, 1 after OK, 2 after Cancel or when idle.
     * showDialog uses 0 to refuse a second open.
     */
    public static int result = 2;

    // Button commands:
    private static final String cancelCommand   = Strings.get(decodeString(xorChars("")));
    /**
     * createButton uses each of these strings both as the button label and as its action command,
     * which actionPerformed compares against.
     */
    private static final String okCommand       = Strings.get(decodeString(xorChars("")));
    private static final String resetCommand    = Strings.get(decodeString(xorChars("")));

    // Icon label texts for the option radio buttons:
    private static final String labelOne    = Strings.get(decodeString(xorChars("")));
    /**
     * Used as the icon label text for the selected option radio, and exposed through getLabelOne,
     * getLabelTwo and getLabelThree.
     */
    private static final String labelTwo    = Strings.get(decodeString(xorChars("")));
    private static final String labelThree  = Strings.get(decodeString(xorChars("")));


    /**
     * The page now in the centre of the content pane; showPage removes it before adding the next
     * one.
     */
    private static JPanel currentPage = null;
    private static FormPanel generalPage = null;
    /**
     * Built by buildOptionPage; showPage shows it for index 1, and section 1 of resetSection
     * covers the same settings.
     */
    private static FormPanel pathPage = null;
    private static FormPanel datePage = null;
    private static FormPanel labelPage = null;
    /**
     * labelColumn and fieldColumn sit side by side inside formPanel; toggleSecret adds or removes
     * the secret label and field at their ends.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel formPanel = null;

    /**
     * Index (0 to 3) of the page last shown; a Reset answered with No resets only this section.
     */
    private static int selectedPage = 0;

    /**
     * Spinner for the interval; buildGeneralPage creates it with bounds 1 and 100, matching the
     * clamp in saveSettings.
     */
    private static SpinnerField intervalField = null;

    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static SpinnerField amountField = null;
    private static JComboBox amountUnitCombo = null;
    /**
     * Holds firstModeRadio and secondModeRadio; saveSettings reads the selected action command
     * from it as the limit mode.
     */
    private static ButtonGroup modeGroup = null;

    private static JCheckBox optionCheck = null;
    private static JComboBox formatCombo = null;
    private static JCheckBox enabledCheck = null;

    private static JLabel iconLabel = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton radioOne = null;
    private static JRadioButton radioTwo = null;
    private static JRadioButton radioThree = null;
    /**
     * Groups the four option radios so that one is selected; saveSettings stores its action
     * command as radioValue.
     */
    private static ButtonGroup optionGroup = null;

    private static JComboBox localeCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton dateTypeRadioA = null;
    private static JRadioButton dateTypeRadioB = null;
    private static JRadioButton dateTypeRadioC = null;
    /**
     * Groups the three date type radios; saveSettings maps its selected action command to a date
     * style.
     */
    private static ButtonGroup dateGroup = null;

    private static JCheckBox useFileCheck = null;
    private static JCheckBox disableCheck = null;
    private static JCheckBox secondCheck = null;

    private static TextField nameField = null;
    private static TextField keyField = null;
    private static TextField sizeField = null;
    private static JPasswordField secretField = null;
    private static JCheckBox secretToggle = null;
    private static JLabel secretLabel = null;
    /**
     * Returned by getFieldSize; buildPages declares a local fieldSize that shadows this field and
     * is the one used for page layout.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Cache of setting values: loadSettings fills these from Settings, fillControls pushes them
     * into the widgets, and saveSettings reads the widgets back into them before writing Settings.
     */
    private static String limitMode;
    private static int intervalValue;
    private static int countValue;
    private static int limitValue;
    private static String formatName;
    private static boolean autoFlag;
    private static boolean optionFlag;
    private static String radioValue;
    private static boolean pausedFlag;
    private static boolean secondFlag;
    private static String datePattern;
    private static String dateStyle;
    private static String separatorValue;
    private static boolean usePathFlag;
    private static String nameValue;
    private static String keyValue;
    private static int sizeValue;
    private static String secretValue;
    /**
     * Set when the dialog opens on page 3 so that saveSettings enforces the name and key checks;
     * cleared by Cancel, OK, Reset and by showDialog when the dialog closes with result still 0.
     */
    private static boolean validateOnOpen = false;

    /**
     * Used as the date type radio labels; saveSettings compares the date group's action command
     * with them.
     */
    private static final String dateTypeCodeA = Strings.get(decodeString(xorChars("")));
    private static final String dateTypeCodeB = Strings.get(decodeString(xorChars("")));
    private static final String dateTypeCodeC = Strings.get(decodeString(xorChars("")));

    /**
     * Fifty entries, indexed by number across the class. Some are passed through Strings.get
     * before display; others are used as they are, for example as content-pane layout constraints
     * (5, 6, 7) and as stored limit mode values (17, 18).
     */
    private static final String[] texts = {
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};


    /**
     * Opens on the first page, index 0.
     */
    public static boolean showDialog(Frame ownerFrame) {
        return showDialog(ownerFrame, 0);
    }

    /**
     * pageIndex selects the page to show, 0 to 3; index 3 also switches on the name and key
     * validation in saveSettings.
     */
    public static boolean showDialog(Frame ownerFrame, int pageIndex) {
        // The dialog is already open
        if (result == 0) {
            return true;
        }

        if (loadSettings()) {
            result = 0;

            // buildLayout already ends with fillControls; when Flags.active is set the controls
            // are filled a second time here. Later calls refill them so the widgets match the
            // settings just reloaded.
            if (instance == null) {
                instance = new SettingsDialog(ownerFrame);

                if (Flags.active) {
                    fillControls();
                }
            } else {
                fillControls();
            }

            if (pageIndex == 3) {
                validateOnOpen = true;
            }

            // The dialog is modal, so setVisible(true) returns only after it is hidden. Closing it
            // through the window frame hides it without running actionPerformed, which leaves
            // result at 0; the check below turns that case into 2 and clears validation.
            instance.showPage(pageIndex);
            instance.setLocationRelativeTo(ownerFrame);
            instance.setVisible(true);
            if (result == 0) {
                validateOnOpen = false;
                result = 2;
            }
            return true;
        } else {
            result = 2;
            return false;
        }
    }

    /**
     * Modal dialog titled with texts[25] through Strings.get. buildLayout reads the cached values,
     * so this is only called from showDialog after loadSettings.
     */
    private SettingsDialog(Frame ownerFrame) {
        super(ownerFrame, Strings.get(texts[25]), true);

        // Build the user interface
        buildLayout();
    }

    /**
     * Load saved settings into the local cache variables.
     *
     * @return  A boolean indicating whether the load action was successful.
     */
    private static boolean loadSettings() {
        // Flags.active is read once; the switch below falls through to later cases when it is set,
        // and stored values then override the values derived from the document.
        boolean f2 = Flags.active;
        limitMode     = Settings.limitMode().getValue();
        intervalValue = Settings.interval().getValue();
        countValue    = Settings.count().getValue();
        limitValue    = Settings.limit().getValue();
        formatName    = Settings.formatName().getValue();
        autoFlag      = Settings.autoOption().getValue();
        optionFlag    = Settings.option().getValue();
        radioValue    = Settings.radioOption().getValue();
        pausedFlag    = Settings.paused().getValue();
        secondFlag    = Settings.secondOption().getValue();
        usePathFlag   = Settings.usePath().getValue();

        // When usePathFlag is set and a document is open, the date style and pattern come from the
        // document's format instead of the stored settings.
        final Document activeDoc = SPVFrame.getActiveDocument();
        if (usePathFlag && activeDoc != null) {
            FormatSpec format = activeDoc.getFormat();
            String ds;

            // FormatMap.indexMap turns the ordinal of the format's first element into a case. For
            // example, a mapped value of 2 with Flags.active unset gives ds = dateTypeCodeB and
            // dateStyle = texts[11]. Any value other than 1 or 2 takes the default case,
            // texts[14].
            switch (FormatMap.indexMap[format.getFormatFirst().ordinal()]) {
                case 1:
                    ds = dateTypeCodeA;
                    dateStyle = texts[19];

                    if (!f2) {
                        break;
                    }
                case 2:
                    ds = dateTypeCodeB;
                    dateStyle = texts[11];
                    if (!f2) {
                        break;
                    }
                default:
                    ds = dateTypeCodeC;
                    dateStyle = texts[14];
            }

            // The pattern is built from the document format's value and the type code chosen
            // above, and the separator comes from the document itself.
            datePattern = DateFormats.patternFor(format.getValue(), ds);

            separatorValue = format.getDateSeparator();


            if (f2) {
                datePattern = Settings.datePattern().getValue();
                separatorValue = Settings.dateSeparator().getValue();
                dateStyle = Settings.dateStyle().getValue();
            }
        } else {
            datePattern     = Settings.datePattern().getValue();
            separatorValue  = Settings.dateSeparator().getValue();
            dateStyle       = Settings.dateStyle().getValue();
        }

        nameValue       = Settings.name().getValue();
        keyValue        = Settings.key().getValue();
        sizeValue       = Settings.size().getValue();
        secretValue     = Settings.secret().getValue();

        // Initialize combo box, so that we won't have to load it every time the user switches
        // to the date tab.
        refreshDateItems();
        return true;
    }


    /**
     * Copies the widgets into the cache, validates and clamps the values, and writes everything to
     * Settings. It returns false only when the name and key check rejects the input, and
     * actionPerformed then keeps the dialog open.
     */
    private static boolean saveSettings() {
        boolean f2 = Flags.active;

        // Transfer values in the GUI to local cache variables
        nameValue       = nameField.getText();
        keyValue        = keyField.getText();
        // A size text that is not an integer makes Integer.parseInt throw NumberFormatException;
        // no exception is caught in this method, so nothing after this line is saved.
        sizeValue       = Integer.parseInt(sizeField.getText());

        if (validateOnOpen) {
            // Reject an unchanged or too short name and key
            boolean notChanged = nameValue.equals(Settings.name().getDefaultValue());

            // The check rejects input when any of these holds. For example, a 5-character name
            // fails the six-character minimum, and a 2-character key fails the three-character
            // minimum. A name equal to the default also fails. A message is shown and the dialog
            // stays open.
            if (notChanged || nameValue.length() < 6 || keyValue.length() < 3) {
                MessageBox.show(20, texts[49]);
                return false;
            }
        }

        // The secret typed in is kept only while the toggle is checked; otherwise the default is
        // stored, which fillControls later treats as "no secret".
        if (secretToggle.isSelected()) {
            secretValue = new String(secretField.getPassword());

            if (f2) {
                secretValue = Settings.secret().getDefaultValue();
            }
        } else {
            secretValue = Settings.secret().getDefaultValue();
        }

        limitMode     = modeGroup.getSelection().getActionCommand();
        // Only the second limit mode uses the unit combo, which decides whether the amount goes
        // into countValue (unit texts[38]) or limitValue. An empty amount counts as 1; for
        // example, "" with unit texts[38] gives countValue = 1 and limitMode = texts[17].
        if (limitMode.equals(Strings.get(texts[35]))) {
            String amountUnit = (String) amountUnitCombo.getSelectedItem();
            String amountStr = amountField.getText();

            if (amountUnit.equals(Strings.get(texts[38]))) {
                countValue = amountStr.length() > 0 ? Integer.parseInt(amountStr) : 1;
                limitMode = texts[17];

                if (f2) {
                    limitValue = amountStr.length() > 0 ? Integer.parseInt(amountStr) : 1;
                    limitMode = texts[18];
                }
            } else {
                limitValue = amountStr.length() > 0 ? Integer.parseInt(amountStr) : 1;
                limitMode = texts[18];
            }
        }

        // The interval text is parsed here but clamped only further down, after the date values
        // have been read.
        intervalValue = Integer.parseInt(intervalField.getText());

        formatName = (String) formatCombo.getSelectedItem();
        autoFlag = enabledCheck.isSelected();
        optionFlag = optionCheck.isSelected();

        radioValue = optionGroup.getSelection().getActionCommand();

        pausedFlag = disableCheck.isSelected();
        secondFlag = secondCheck.isSelected();

        // Date Tab
        dateStyle = dateGroup.getSelection().getActionCommand();

        String style;
        // Maps the selected type code to a stored style: code A gives texts[19], code B gives
        // texts[11], anything else gives texts[14]. With Flags.active set, codes A and B both give
        // texts[14].
        if (dateStyle.equals(dateTypeCodeA) && !f2) {
            style = texts[19];
        } else {
            if (dateStyle.equals(dateTypeCodeB)) {
                style = texts[11];

                if (f2) {
                    style = texts[14];
                }
            } else {
                style = texts[14];
            }
        }

        // The style goes to Settings at once, before the pattern is computed and before the other
        // values are written.
        Settings.dateStyle().setValue(style);

        // The date pattern is changed according to the user selection
        datePattern = DateFormats.patternFor(dateFormatCombo.getSelectedIndex(), style);

        separatorValue  = (String) localeCombo.getSelectedItem();
        usePathFlag = useFileCheck.isSelected();

        // The interval is kept within 1 to 100: for example, 250 becomes 100 and 0 becomes 1.
        if (intervalValue < 1) {
            intervalValue = 1;
        } else if (intervalValue > 100) {
            intervalValue = 100;
        }

        // Make sure that parsed values are not zero
        if (countValue < 1) {
            countValue = 1;
        }

        if (limitValue < 1) {
            limitValue = 1;
        }


        // All cached values are written back to Settings; dateStyle was already written above.
        Settings.limitMode().setValue(limitMode);
        Settings.interval().setValue(intervalValue);
        Settings.count().setValue(countValue);
        Settings.limit().setValue(limitValue);

        Settings.formatName().setValue(formatName);
        Settings.autoOption().setValue(autoFlag);
        Settings.option().setValue(optionFlag);
        Settings.radioOption().setValue(radioValue);
        Settings.datePattern().setValue(datePattern);
        Settings.dateSeparator().setValue(separatorValue);
        Settings.dateSeparator().setValue(separatorValue);
        Settings.usePath().setValue(usePathFlag);
        Settings.paused().setValue(pausedFlag);
        Settings.secondOption().setValue(secondFlag);

        Settings.name().setValue(nameValue);
        Settings.key().setValue(keyValue);
        Settings.size().setValue(sizeValue);
        Settings.secret().setValue(secretValue);

        return true;
    }


    /**
     * The command string decides the branch. With Flags.active unset, each matched branch returns;
     * with it set, the following comparisons still run.
     */
    public void actionPerformed(ActionEvent event) {
        boolean f2 = Flags.active;
        String command = event.getActionCommand();

        // Cancel button
        if (command.equals(cancelCommand)) {
            // Hiding the modal dialog returns control to showDialog, which then sees result 2.
            validateOnOpen = false;
            this.setVisible(false);
            result = 2;

            if (!f2) {
                return;
            }
        }

        // OK button
        if (command.equals(okCommand)) {
            // User may have entered bad data. If this happens, we don't want to close the dialog
            if (!saveSettings()) {
                return;
            }

            validateOnOpen = false;
            this.setVisible(false);
            result = 1;

            if (!f2) {
                return;
            }
        }

        // Reset button
        if (command.equals(resetCommand)) {
            validateOnOpen = false;

            // Yes resets all four sections and No resets only the page on display. Cancel, or
            // closing the confirm box, matches neither case, so nothing is reset.
            int confirmReset = JOptionPane.showConfirmDialog(SettingsDialog.this,
                    Strings.get(texts[41]) + Strings.get(texts[40]),
                    Strings.get(texts[42]),
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (confirmReset) {
                case JOptionPane.NO_OPTION:
                    // Reset current page only
                    resetSection(selectedPage);
                    // resetSection refills the widgets, and the page is laid out and repainted
                    // again to show them.
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;

                case JOptionPane.YES_OPTION:
                    // Reset ALL pages
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);

                    currentPage.revalidate();
                    currentPage.repaint();

                    if (f2) {
                        resetSection(selectedPage);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }

                    break;
            }

            if (!f2) {
                return;
            }
        }


        // Disable check box toggled
        if (command.equals(Strings.get(texts[20]))) {
            updateRadioEnabled();

            if (disableCheck.isSelected()) {
                MessageBox.show(10, texts[43]);
            }
        }
    }


    /**
     * The four option radios are enabled only while the disable box is unchecked; fillControls
     * calls this too, so loaded settings show the same state.
     */
    private static void updateRadioEnabled() {
        boolean enabled = !disableCheck.isSelected();
        noneRadio.setEnabled(enabled);
        radioOne.setEnabled(enabled);
        radioTwo.setEnabled(enabled);
        radioThree.setEnabled(enabled);
    }

    /**
     * Shows a specific page based on its index
     *
     * @param  index  The index of the page to show
     */
    private void showPage(int index) {
        boolean f2 = Flags.active;

        // The old page comes out of the content pane before the new one is added at the texts[7]
        // position, so only one page is shown at a time.
        if (null != currentPage) getContentPane().remove(currentPage);
        selectedPage = index;

        // Index 0 to 3 maps to the general, option, date and label pages in the order of the page
        // list. With Flags.active set, the cases fall through to labelPage. Any other index keeps
        // the current page.
        switch (selectedPage) {
            case 0:
                currentPage = generalPage;

                if (!f2) {
                    break;
                }
            case 1:
                currentPage = pathPage;

                if (!f2) {
                    break;
                }
            case 2:
                currentPage = datePage;
                if (!f2) {
                    break;
                }
            case 3:
                currentPage = labelPage;
                break;
            default:
                break;
        }

        getContentPane().add(currentPage, texts[7]);
        // JList fires valueChanged only when the selection actually changes, so a new index leads
        // to one nested showPage call with the same index, and that call then stops.
        pageList.setSelectedIndex(selectedPage);
        currentPage.revalidate();
        currentPage.repaint();
    }

    /**
     * Called when the user picks a page in the list; buildLayout registers it only after the first
     * showPage(0).
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Switch to the selected page
        showPage(pageList.getSelectedIndex());
    }


    /**
     * Re-initialize the specified section
     */
    private void resetSection(int sectionId) {
        // Resets the Settings entries themselves, not only the widgets, then reloads the cache and
        // refills the controls. With Flags.active set, the cases fall through, so section n also
        // resets every later section.
        boolean f2 = Flags.active;

        switch (sectionId) {
            case 0:
                // Section 0 holds the general page settings: limit mode, interval, count, limit,
                // format name and the two general options.
                Settings.limitMode().reset();
                Settings.interval().reset();
                Settings.count().reset();
                Settings.limit().reset();
                Settings.formatName().reset();
                Settings.autoOption().reset();
                Settings.option().reset();

                if (!f2) {
                    // Reload settings from the local changed cache
                    loadSettings();
                    fillControls();
                    return;
                }

            case 1:
                Settings.radioOption().reset();
                Settings.paused().reset();
                Settings.secondOption().reset();

                if (!f2) {
                    // Reload settings from the local changed cache
                    loadSettings();
                    fillControls();
                    return;
                }

            case 2:
                Settings.datePattern().reset();
                Settings.usePath().reset();

                if (!f2) {
                    // Reload settings from the local changed cache
                    loadSettings();
                    fillControls();
                    return;
                }

            case 3:
                // Section 3 holds the label page settings; it falls into default and reaches the
                // shared reload below.
                Settings.name().reset();
                Settings.key().reset();
                Settings.size().reset();
                Settings.secret().reset();

            default:
                break;
        }

        // Reload settings from the local changed cache
        loadSettings();
        fillControls();
    }


    /**
     * Fill the GUI components from the cached setting values.
     */
    private static void fillControls() {
        // Needs every widget to exist, so it runs only after buildLayout has built the pages.
        boolean f2 = Flags.active;
        // Limit
        boolean b = limitMode.equals(Strings.get(texts[12]));
        firstModeRadio.setSelected(b);
        secondModeRadio.setSelected(!b);

        intervalField.setText(Integer.toString(intervalValue));

        // The amount spinner shows limitValue with unit texts[18] in that mode, and otherwise
        // shows countValue with unit texts[17].
        if (limitMode.equals(texts[18])) {
            amountField.setText(Integer.toString(limitValue));
            amountUnitCombo.setSelectedItem(texts[18]);

            if (f2) {
                amountField.setText(Integer.toString(countValue));
                amountUnitCombo.setSelectedItem(texts[17]);
            }
        } else {
            amountField.setText(Integer.toString(countValue));
            amountUnitCombo.setSelectedItem(texts[17]);
        }

        formatCombo.setSelectedItem(formatName);
        enabledCheck.setSelected(autoFlag);
        optionCheck.setSelected(optionFlag);

        // Without Flags.active, the first matching option wins; a value that matches none of the
        // three selects noneRadio.
        selectRadio: {
            if (radioValue.equals(Strings.get(texts[15]))) {
                radioOne.setSelected(true);

                if (!f2) {
                    break selectRadio;
                }
            }

            if (radioValue.equals(Strings.get(texts[16]))) {
                radioTwo.setSelected(true);

                if (!f2) {
                    break selectRadio;
                }
            }

            if (radioValue.equals(Strings.get(texts[13]))) {
                radioThree.setSelected(true);

                if (f2) {
                    noneRadio.setSelected(true);
                }
            } else {
                noneRadio.setSelected(true);
            }
        }

        // Date Tab
        String s = Settings.dateStyle().getValue();
        dateTypeRadioA.setSelected(s.equals(texts[19]));
        dateTypeRadioB.setSelected(s.equals(texts[11]));
        dateTypeRadioC.setSelected(s.equals(texts[14]));

        // DateFormats.detectFormatId gives a combo index, or -1 when no entry matches, in which
        // case the style's default pattern is selected.
        int index = DateFormats.detectFormatId();
        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);

            if (f2) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateStyle().getValue()));
            }
        } else {
            // Date format pattern was not found, so fall back to the default pattern.
            dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateStyle().getValue()));
        }

        String str = Settings.dateSeparator().getValue();
        localeCombo.setSelectedItem(str);

        disableCheck.setSelected(pausedFlag);
        updateRadioEnabled();
        secondCheck.setSelected(secondFlag);

        nameField.setText(nameValue);
        keyField.setText(keyValue);
        sizeField.setText(Integer.toString(sizeValue));

        // A default secret setting means there is no secret
        if (Settings.secret().isDefault()) {
            secretValue = "";
        }

        // Enable/Disable secret field based on whether a secret is present
        secretToggle.setSelected(!secretValue.equals(""));

        secretField.setText(secretValue);
        // Adds or removes the secret row so that it matches the toggle just set.
        toggleSecret();
    }


    /**
     * Builds the page list on the left, the pages in the centre and the buttons below, then fills
     * the controls. The page list entries must stay in the same order as the indices in showPage.
     */
    private void buildLayout() {
        // Frame properties
        setResizable(false);
        // The base size of 430 by 320 is passed through UiScale.scaled before use.
        setSize((int) UiScale.scaled(430.0F), (int) UiScale.scaled(320.0F));

        // A list of the available pages
        Vector pages = new Vector();
        pages.add(Strings.get(texts[9]));
        pages.add(Strings.get(texts[10]));
        pages.add(Strings.get(texts[0]));
        pages.add(Strings.get(texts[4]));

        // Create the pages list and add it in a scroll pane
        pageList = new JList(pages);
        JScrollPane buttonScrollPane = new JScrollPane(pageList);
        buttonScrollPane.setPreferredSize(new Dimension(120, 40));
        buttonScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(Strings.get(texts[8]));
        listLabel.setLabelFor(pageList);
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(buttonScrollPane);

        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create the pages
        buildPages();
        // Runs before the selection listener is registered, so no valueChanged event fires during
        // construction.
        showPage(0);

        // Create the lower-right buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());

        // Create buttons
        JButton rtoSettings = createButton(resetCommand);
        JButton btnCancel = createButton(cancelCommand);
        JButton btnOk = createButton(okCommand);

        buttonPanel.add(rtoSettings);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(btnOk);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnCancel);

        // Layout the components on the dialog
        Container contentPane = getContentPane();
        contentPane.add(listPanel, texts[5]);
        contentPane.add(currentPage, texts[7]);
        contentPane.add(buttonPanel, texts[6]);
        pageList.addListSelectionListener(this);

        // Enter in the dialog triggers OK, which goes through the same validation as a click.
        getRootPane().setDefaultButton(btnOk);
        fillControls();
    }


    private void buildPages() {
        // With locale support the field width grows by 1.3: a scaled width of 220 becomes 286
        // pixels, with a fixed height of 30.
        double fontFactor = UiScale.isLocaleSupported() ? 1.3 : 1.0;
        Dimension fieldSize = new Dimension((int) (UiScale.scaled(220.0F) * fontFactor), 30);
        int verticalGapSize = 12;

        // Each builder reads the cached values from loadSettings to set initial selections, and
        // fillControls later overwrites those selections.
        buildGeneralPage(fieldSize, verticalGapSize);
        buildOptionPage(fieldSize, verticalGapSize);
        buildDatePage(fieldSize, verticalGapSize);
        buildLabelPage(fieldSize, verticalGapSize);
    }

    /**
     * Label and field columns are separate FormPanels joined in formPanel, so that each label
     * lines up with its field across the two columns.
     */
    private void buildLabelPage(Dimension fieldSize, int verticalGapSize) {
        labelPage = newPage();

        int columnWidth = (int) UiScale.scaled(65.0F);
        int col1Width = (int) UiScale.scaled(160.0F);
        int height = (int) UiScale.scaled(150.0F);
        int verticalGapSize2 = (int) UiScale.scaled(15.0F);
        labelColumn = new FormPanel(new Dimension(columnWidth, height), 1);
        fieldColumn = new FormPanel(new Dimension(col1Width, height), 1);

        formPanel = new FormPanel(new Dimension((int) fieldSize.getWidth(), 200), 0);

        // Name
        labelColumn.addComponent(UiScale.createVerticalGap((int) UiScale.scaled(4.0F)));
        labelColumn.addLabel(Strings.get(texts[45]));
        labelColumn.addComponent(UiScale.createVerticalGap(verticalGapSize2));
        nameField = new TextField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(UiScale.createDefaultVerticalGap());

        // Key
        labelColumn.addLabel(Strings.get(texts[44]));
        labelColumn.addComponent(UiScale.createVerticalGap(verticalGapSize2));
        keyField = new TextField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(UiScale.createDefaultVerticalGap());

        // Size
        labelColumn.addLabel(Strings.get(texts[46]));
        labelColumn.addComponent(UiScale.createVerticalGap(verticalGapSize2));
        sizeField = new TextField(this, null);
        fieldColumn.addComponent(sizeField);
        fieldColumn.addComponent(UiScale.createDefaultVerticalGap());


        // Password field
        secretField = new SecretField(this, null);
        secretField.enableInputMethods(true);

        secretToggle = new JCheckBox(Strings.get(texts[48]));

        ToggleListener toggleListener = new ToggleListener(this);
        secretToggle.addActionListener(toggleListener);

        secretLabel = new JLabel(Strings.get(texts[47]) + texts[37]);

        // Keep the columns separate, so that we have better control on their alignment
        formPanel.addComponent(labelColumn);
        formPanel.addComponent(fieldColumn);

        labelPage.addComponents(new Component[]{
                createLabel(Strings.get(texts[4])),
                Box.createVerticalStrut(verticalGapSize),
                formPanel,
                secretToggle
        });
    }

    /**
     * When the toggle is checked, the secret label and field are appended to the ends of the two
     * columns, and when unchecked they are removed. With Flags.active set, they are added and then
     * removed at once. The columns change after the dialog is shown, so they must be revalidated
     * and repainted.
     */
    private static void toggleSecret() {
        // Add label and password fields
        if (secretToggle.isSelected()) {
            labelColumn.addComponent(secretLabel);
            fieldColumn.addComponent(secretField);

            if (Flags.active) {
                labelColumn.remove(secretLabel);
                fieldColumn.remove(secretField);
            }
        } else {
            // Remove label and password fields
            labelColumn.remove(secretLabel);
            fieldColumn.remove(secretField);
        }

        labelColumn.revalidate();
        labelColumn.repaint();
        formPanel.revalidate();
        formPanel.repaint();
    }


    private void buildGeneralPage(Dimension fieldSize, int verticalGapSize) {
        generalPage = newPage();

        FormPanel checkBoxPanel0 = new FormPanel(fieldSize, 0);
        FormPanel amountPanel1 = new FormPanel(fieldSize, 0);
        FormPanel checkboxPanel2 = new FormPanel(fieldSize, 0);
        FormPanel formatPanel = new FormPanel(fieldSize, 0);
        FormPanel enablePanel = new FormPanel(fieldSize, 0);

        // The selection passed here comes from the cached limitMode; texts[37] is then appended to
        // the radio's text.
        firstModeRadio = checkBoxPanel0.addRadioButton(Strings.get(texts[12]), limitMode.equals(Strings.get(texts[12])));
        StringBuffer buffer = new StringBuffer(firstModeRadio.getText());
        buffer.append(texts[37]);
        firstModeRadio.setText(buffer.toString());

        checkBoxPanel0.addLabel(Strings.get(texts[33]));
        intervalField = checkBoxPanel0.addSpinner(Integer.toString(intervalValue), 1, 100, 3);

        checkBoxPanel0.addLabel(Strings.get(texts[27]));
        checkBoxPanel0.setLayout(new BoxLayout(checkBoxPanel0, BoxLayout.X_AXIS));

        // Values below 1 are shown as 0 here; saveSettings raises them back to 1 on OK.
        if (countValue < 1) {
            countValue = 0;
        }

        if (limitValue < 1) {
            limitValue = 0;
        }

        // Amount of items
        secondModeRadio = amountPanel1.addRadioButton(Strings.get(texts[35]), limitMode.equals(texts[17]) || limitMode.equals(texts[18]));
        StringBuffer buffer2 = new StringBuffer(secondModeRadio.getText());
        buffer2.append(texts[37]);
        secondModeRadio.setText(buffer2.toString());
        amountPanel1.addLabel(Strings.get(texts[34]));

        Vector units = new Vector();
        units.add(Strings.get(texts[38]));
        units.add(Strings.get(texts[26]));

        String amount;
        String unit;
        // Chooses the amount and unit shown at build time, by the same rule that fillControls
        // applies later.
        if (limitMode.equals(texts[18])) {
            amount = Integer.toString(limitValue);
            unit = Strings.get(texts[26]);

            if (Flags.active) {
                amount = Integer.toString(countValue);
                unit = Strings.get(texts[38]);
            }

        } else {
            amount = Integer.toString(countValue);
            unit = Strings.get(texts[38]);
        }

        amountField = amountPanel1.addSpinner(amount, 1, 100, 3);
        amountPanel1.addLabel(" ");
        amountUnitCombo = amountPanel1.addComboBox(units, unit);

        AmountUnitListener amountUnit = new AmountUnitListener(this);
        amountUnitCombo.addItemListener(amountUnit);

        // Exactly one radio is selected before both join the group, and the group then keeps it
        // that way.
        boolean modeFlag = limitMode.equals(Strings.get(texts[12]));
        firstModeRadio.setSelected(modeFlag);
        secondModeRadio.setSelected(!modeFlag);

        // Group the radio buttons.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);


        optionCheck = checkboxPanel2.addCheckBox(Strings.get(texts[29]), optionFlag);


        Vector items = new Vector();
        items.add(Strings.get(texts[32]));
        items.add(Strings.get(texts[28]));

        formatPanel.addLabel(Strings.get(texts[39]));
        formatCombo = formatPanel.addComboBox(items, formatName);

        formatPanel.addLabel(Strings.get(texts[31]));
        enabledCheck = enablePanel.addCheckBox(Strings.get(texts[36]), autoFlag);


        generalPage.addComponents(new Component[] {
                createLabel(Strings.get(texts[30])),
                Box.createVerticalStrut(verticalGapSize),
                checkBoxPanel0,
                amountPanel1,
                checkboxPanel2,
                formatPanel,
                enablePanel
        });
    }


    private void buildOptionPage(Dimension fieldSize, int verticalGapSize) {
        boolean f2 = Flags.active;
        pathPage = newPage();

        FormPanel optionsPanel = new FormPanel(fieldSize, 0);

        // The four option names are compared against radioValue to pick the icon text and the
        // initially selected radio.
        String none = Strings.get(texts[22]);
        String optionA = Strings.get(texts[15]);
        String optionB = Strings.get(texts[16]);
        String optionC = Strings.get(texts[13]);

        // Icon label text for the selected option
        String defaultIcon = "";
        // Without Flags.active, the first matching name decides the icon text; with it, every
        // check runs and a later match overwrites an earlier one. No match leaves the text empty.
        pickIcon: {
            if (radioValue.equals(none)) {
                defaultIcon = "";

                if (!f2) {
                    break pickIcon;
                }
            }

            if (radioValue.equals(optionA)) {
                defaultIcon = SettingsDialog.labelOne;

                if (!f2) {
                    break pickIcon;
                }
            }

            if (radioValue.equals(optionB)) {
                defaultIcon = SettingsDialog.labelTwo;

                if (!f2) {
                    break pickIcon;
                }
            }

            if (radioValue.equals(optionC)) {
                defaultIcon = SettingsDialog.labelThree;
            }
        }

        // The icon image is loaded from texts[21] under UiScale's base directory.
        ImageIcon iconImage = new ImageIcon(UiScale.getBaseDir() + texts[21]);
        iconLabel = optionsPanel.addIconLabel(defaultIcon, iconImage);
        noneRadio  = optionsPanel.addRadioButton(none, radioValue.equals(none));
        radioOne   = optionsPanel.addRadioButton(optionA, radioValue.equals(optionA));
        radioTwo   = optionsPanel.addRadioButton(optionB, radioValue.equals(optionB));
        radioThree = optionsPanel.addRadioButton(optionC, radioValue.equals(optionC));

        optionGroup = new ButtonGroup();
        optionGroup.add(noneRadio);
        optionGroup.add(radioOne);
        optionGroup.add(radioTwo);
        optionGroup.add(radioThree);

        noneRadio.addActionListener(new OptionListenerA(this));
        radioOne.addActionListener(new OptionListenerB(this));
        radioTwo.addActionListener(new OptionListenerC(this));
        radioThree.addActionListener(new OptionListenerD(this));


        FormPanel miscPanel = new FormPanel(fieldSize, 0);

        disableCheck = miscPanel.addCheckBox(Strings.get(texts[20]), pausedFlag);
        // Sends toggles of this box to actionPerformed, which matches its texts[20] command.
        disableCheck.addActionListener(this);


        FormPanel miscPanel2 = new FormPanel(fieldSize, 0);
        secondCheck = miscPanel2.addCheckBox(Strings.get(texts[24]), secondFlag);


        pathPage.addComponents(new Component[]{
                createLabel(Strings.get(texts[23])),
                Box.createVerticalStrut(verticalGapSize),
                iconLabel,
                noneRadio,
                radioOne,
                radioTwo,
                radioThree,
                miscPanel,
                miscPanel2
        });
    }


    /**
     * The type radios start unselected; fillControls selects one from the stored date style.
     */
    private void buildDatePage(Dimension fieldSize, int verticalGapSize) {
        datePage = newPage();

        datePage.add(createLabel(Strings.get(texts[0])));
        datePage.add(Box.createVerticalStrut(verticalGapSize));


        // Format panel, add a group of radio buttons
        datePage.addLabel(Strings.get(texts[3]));
        dateTypeRadioA = datePage.addRadioButton(dateTypeCodeA, false);
        dateTypeRadioB = datePage.addRadioButton(dateTypeCodeB, false);
        dateTypeRadioC = datePage.addRadioButton(dateTypeCodeC, false);

        // Add listener
        DateTypeListener listener = new DateTypeListener(this);
        dateTypeRadioA.addActionListener(listener);
        dateTypeRadioB.addActionListener(listener);
        dateTypeRadioC.addActionListener(listener);

        // Group the radio buttons
        dateGroup = new ButtonGroup();
        dateGroup.add(dateTypeRadioA);
        dateGroup.add(dateTypeRadioB);
        dateGroup.add(dateTypeRadioC);


        String pattern = Settings.datePattern().getValue();
        String separator = Settings.dateSeparator().getValue();
        // The combo lists every format for the stored style, applied to the current time;
        // refreshDateItems rebuilds the list when the type changes.
        Vector v = DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.dateStyle().getValue());

        FormPanel dateFormatPanel = new FormPanel(fieldSize, 0);
        dateFormatCombo = dateFormatPanel.addComboBox(v, pattern);

        // Separator panel
        FormPanel localePanel = new FormPanel(fieldSize, 0);
        localePanel.addLabel(texts[2]);
        localeCombo = localePanel.addComboBox(Strings.dateSeparators, separator);

        // The listener receives the separator that was stored when the page was built.
        DateSeparatorListener dateSeparator = new DateSeparatorListener(this, separator);
        localeCombo.addItemListener(dateSeparator);

        datePage.add(localePanel);
        datePage.add(dateFormatPanel);

        datePage.add(Box.createVerticalStrut(verticalGapSize));

        FormPanel checkboxPanel = new FormPanel(fieldSize, 0);
        useFileCheck = checkboxPanel.addCheckBox(texts[1], usePathFlag);

        datePage.add(useFileCheck);
    }


    /**
     * Each page is a vertical FormPanel with a preferred size of 240 by 200 and a 25-pixel top
     * margin below the dialog edge.
     */
    private FormPanel newPage() {
        FormPanel page = new FormPanel(new Dimension(240, 200), 1);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }


    /**
     * The name is used as both the label and the action command, and actionPerformed compares it
     * against the command constants.
     */
    private JButton createButton(String name) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }


    /**
     * The label keeps the default font's family and size and only switches to bold.
     */
    private JLabel createLabel(String text) {
        JLabel jLabel = new JLabel(text);
        jLabel.setFont(new Font(jLabel.getFont().getName(), Font.BOLD, jLabel.getFont().getSize()));
        return jLabel;
    }


    /**
     * Refreshes the list of date formats according the selected date format type
     */
    private static void refreshDateItems() {
        boolean f2 = Flags.active;

        // dateFormatCombo is null until buildDatePage has run, for example when loadSettings runs
        // before the first build.
        if (null != dateFormatCombo) {
            String tag;
            // The tag follows the selected type radio, with the same mapping as saveSettings: A
            // gives texts[19], B gives texts[11], and anything else gives texts[14].
            if (dateTypeRadioA.isSelected() && !f2) {
                tag = texts[19];
            } else if (dateTypeRadioB.isSelected()) {
                tag = texts[11];

                if (f2) {
                    tag = texts[14];
                }
            } else {
                // Default
                tag = texts[14];
            }

            // The index is saved before the items are removed, so the same position can be
            // selected again in the new list.
            int selectedIndex = dateFormatCombo.getSelectedIndex();

            // Clear the combo box and re-populate it according to selected type
            dateFormatCombo.removeAllItems();

            Iterator iterator = DateFormats.formatAll(Calendar.getInstance().getTime(), tag).iterator();

            fill: {
                while (iterator.hasNext()) {
                    String formatString = (String) iterator.next();
                    dateFormatCombo.addItem(formatString);

                    if (f2) {
                        break fill;
                    }
                }

                // Keep the previous selection when there was one
                if (selectedIndex != -1) {
                    dateFormatCombo.setSelectedIndex(selectedIndex);
                    if (!f2) {
                        return;
                    }
                }
            }

            // Default choice for date format pattern
            dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(tag));
        }
    }

    /**
     * Package-private static entry points that let other classes in this package re-run
     * toggleSecret and refreshDateItems and read the cached values and widgets.
     */
    static void updateSecretField() {
        toggleSecret();
    }

    /**
     * Returns the cached value, which changes only in loadSettings, saveSettings and
     * buildGeneralPage, not while the spinner is edited.
     */
    static int getLimitValue() {
        return limitValue;
    }

    static SpinnerField getAmountField() {
        return amountField;
    }

    static int getCountValue() {
        return countValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getLabelOne() {
        return labelOne;
    }

    static String getLabelTwo() {
        return labelTwo;
    }

    static String getLabelThree() {
        return labelThree;
    }

    static void refreshDateList() {
        refreshDateItems();
    }

    static JComboBox getLocaleCombo() {
        return localeCombo;
    }


    static Dimension getFieldSize() {
        return fieldSize;
    }


    // Strings of two or more characters are returned unchanged; a single character gets an extra mask.
    private static char[] xorChars(String s) {
        char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        // Reached only for a one-character array; XOR with 0x50 is its own inverse, so masking
        // twice returns the original character.
        charArray[0] = (char) (charArray[0] ^ 0x50);
        return charArray;
    }


    // XORs every character with a five-value repeating key.
    private static String decodeString(char[] charsIn) {
        int length = charsIn.length;
        int i = 0;
        do {
            int b;
            // The key is picked by position modulo 5: for example, index 7 gives 7 % 5 = 2, so
            // that character is XORed with 54.
            switch (i % 5) {
                case 0:
                    b = 26;
                    break;
                case 1:
                    b = 30;
                    break;
                case 2:
                    b = 54;
                    break;
                case 3:
                    b = 108;
                    break;
                default:
                    b = 80;
                    break;
            }

            // The array passed in is changed in place and also returned as the result string.
            charsIn[i] = (char) (charsIn[i] ^ b);

            i++;
        } while (i < length);

        // Interning makes identical results the same String object.
        return new String(charsIn).intern();
    }
}
