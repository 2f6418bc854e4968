/*
 * A modal Swing dialog for editing date-format and scheduling settings kept in SettingsStore,
 * shown one page at a time next to a page list. showDialog calls loadSettings to copy the stored
 * values into static fields, builds the shared instance the first time, and pushes those fields
 * into the controls through refreshControls. The OK button runs saveSettings, which reads the
 * controls back, clamps the counts and writes each key; the reset button restores defaults for one
 * page or for all four. Every control and cached value is static, and the static result field
 * tells callers whether the dialog is open, confirmed or cancelled.
 */
package com.brabeza.annotationui;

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

import com.brabeza.DateFormatInfo;
import com.brabeza.LocaleSource;

/**
 * The dialog is its own listener for the buttons and the time checkbox (actionPerformed) and for
 * the page list (valueChanged). The constructor is private, so callers go through showDialog,
 * which builds at most one instance and reuses it.
 */
public class DateFormatDialog extends JDialog
               implements ActionListener, ListSelectionListener {

    /**
     * Created lazily by showDialog and kept for reuse. Later openings refresh the existing
     * controls instead of rebuilding them.
     */
    private static DateFormatDialog instance;
    /**
     * The page selector on the left; its selected index matches currentTab, and valueChanged turns
     * a selection into a showPanel call.
     */
    private static JList optionList;
    // 0 while the dialog is open, 1 after OK, 2 after cancel
    public static int result = 2;
    /**
     * Each of the three button strings is both the button text and its action command (see
     * createButton), so actionPerformed identifies the button by comparing the event command with
     * these same values.
     */
    private static final String cancelCommand =
        Messages.getLocalized(xorToString(toXorChars("")));
    private static final String okCommand =
        Messages.getLocalized(xorToString(toXorChars("")));
    private static final String resetCommand =
        Messages.getLocalized(xorToString(toXorChars("")));
    /**
     * The three texts that buildModePanel can give previewLabel, chosen by rangeMode. They are
     * also returned by getFormatOne, getFormatTwo and getFormatThree.
     */
    private static final String formatOneKey =
        Messages.getLocalized(xorToString(toXorChars("")));
    private static final String formatTwoKey =
        Messages.getLocalized(xorToString(toXorChars("")));
    private static final String formatThreeKey =
        Messages.getLocalized(xorToString(toXorChars("")));
    /**
     * Whichever of the four page panels is in the centre of the content pane. showPanel removes it
     * and puts the new page in its place, and the reset handler revalidates it.
     */
    private static JPanel currentPanel = null;
    private static FormPanel firstPanel = null;
    private static FormPanel secondPanel = null;
    private static FormPanel thirdPanel = null;
    private static FormPanel fourthPanel = null;
    /**
     * Index of the page on show (0 to 3). A NO answer to the reset question restores defaults for
     * this page only.
     */
    private static int currentTab = 0;
    /**
     * The controls stay null until buildUi has run. refreshControls, saveSettings and
     * updateTimeOptions dereference them without checks, so they can only run once the instance
     * exists.
     */
    private static NumberField countField = null;
    private static JRadioButton repeatRadio = null;
    private static JRadioButton rangeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeCombo = null;
    private static ButtonGroup repeatGroup = null;
    private static JCheckBox weekdayCheck = null;
    private static JComboBox unitCombo = null;
    private static JCheckBox dayCheck = null;
    private static JLabel previewLabel = null;
    private static JRadioButton lockRadio = null;
    private static JRadioButton keepRadio = null;
    private static JRadioButton resetRadio = null;
    private static JRadioButton customRadio = null;
    private static ButtonGroup modeGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox orderCombo = null;
    private static JRadioButton monthFirstRadio = null;
    private static JRadioButton dayFirstRadio = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox shortYearCheck = null;
    private static JCheckBox timeCheck = null;
    private static JCheckBox zeroPadCheck = null;
    private static TextInputField prefixField = null;
    private static TextInputField suffixField = null;
    private static TextInputField separatorField = null;
    /**
     * Fixed 180 by 20 size that other classes in the package read through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Cached copies of the stored settings. loadSettings fills them, refreshControls and the build
     * methods copy them into the controls, and saveSettings reads them back from the controls
     * before writing.
     */
    private static String repeatMode = "";
    private static int countValue = 0;
    private static int firstCount = 0;
    private static int secondCount = 0;
    private static String unitValue = "";
    private static boolean weekdayValue = false;
    private static boolean padValue = false;
    private static String rangeMode = "";
    private static boolean timeValue = false;
    /**
     * These start true, but loadSettings overwrites both before any control is built.
     */
    private static boolean zeroPadValue = true;
    private static String prefixValue = "";
    private static String orderValue = "";
    private static String separatorValue = "";
    private static boolean shortYearValue = true;
    private static String prefixText = "";
    private static String suffixText = "";
    private static String separatorText = "";
    /**
     * Set when the dialog opens on page 3. While it is true, saveSettings checks the three text
     * fields of that page. Each button branch in actionPerformed clears it.
     */
    private static boolean editing = false;
    /**
     * Labels for the two order radios. saveSettings and getPattern use the result of comparing
     * orderValue with dayFirstKey to choose the day-first or month-first form.
     */
    private static final String dayFirstKey =
        Messages.getLocalized(xorToString(toXorChars("")));
    private static final String monthFirstKey =
        Messages.getLocalized(xorToString(toXorChars("")));
    /**
     * Lookup table of setting keys and message keys, always addressed by numeric index throughout
     * the class. Inserting or reordering an entry shifts every lookup after it.
     */
    private static final String[] encodedKeys = new String[] {
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
    };

    /**
     * Opens the dialog on the first page (index 0).
     */
    public static boolean showDialog(Frame owner) {
        return showDialog(owner, 0);
    }

    /**
     * Returns true at once if the dialog is already open (result 0), so a second call does not
     * stack a new dialog. Because the dialog is modal, setVisible(true) blocks until a button
     * hides it. When this method returns, result already holds 1 for OK or 2 for cancel, and
     * callers must read it to tell the two apart.
     */
    public static boolean showDialog(Frame owner, int tab) {
        if (result == 0)
            return true;
        if (!loadSettings()) {
            result = 2;
            return false;
        }
        // Marked open before the dialog is built and shown, so any call to showDialog during that
        // time returns early.
        result = 0;
        if (instance == null) {
            // A new instance builds its controls from the cached fields that loadSettings has just
            // filled. It only runs refreshControls again when broadcastFlag is non-zero, while a
            // reused instance always refreshes.
            instance = new DateFormatDialog(owner);
            if (SettingsStore.broadcastFlag != 0)
                refreshControls();
        } else {
            refreshControls();
        }
        // Page 3 holds the prefix, suffix and separator fields that saveSettings checks while
        // editing is set.
        if (tab == 3) editing = true;
        instance.showPanel(tab);
        instance.setLocationRelativeTo(owner);
        instance.setVisible(true);
        return true;
    }

    /**
     * The third argument makes the dialog modal. The title is looked up from encodedKeys[0], and
     * buildUi creates every control and page.
     */
    private DateFormatDialog(Frame owner) {
        super(owner,
                Messages.getLocalized(encodedKeys[0]),
                true);
        buildUi();
    }

    /**
     * Copies each stored setting into its cached field. Each boolean field is set by comparing the
     * stored text with a fixed literal. Integer.parseInt throws NumberFormatException if a stored
     * count is not a number, and that exception passes out through showDialog. The method has to
     * run before the constructor, because the build methods read these fields.
     */
    private static boolean loadSettings() {
        repeatMode =
            SettingsStore.getSetting(
                    encodedKeys[33]);
        countValue =
            Integer.parseInt(SettingsStore.getSetting(
                        encodedKeys[30]));
        firstCount =
            Integer.parseInt(SettingsStore.getSetting(
                        encodedKeys[29]));
        secondCount =
            Integer.parseInt(SettingsStore.getSetting(
                        encodedKeys[37]));
        unitValue =
            SettingsStore.getSetting(
                    encodedKeys[43]);
        weekdayValue =
            SettingsStore.getSetting(
                    encodedKeys[31]).equals("");
        padValue =
            SettingsStore.getSetting(
                    encodedKeys[36]).equals("");
        rangeMode =
            SettingsStore.getSetting(
                    encodedKeys[44]);
        timeValue =
            SettingsStore.getSetting(
                    encodedKeys[34]).equals("");
        zeroPadValue =
            SettingsStore.getSetting(
                    encodedKeys[40]).equals("");
        shortYearValue =
            SettingsStore.getSetting(
                    encodedKeys[26]).equals("");
        LocaleSource locale =
            AppContext.getLocaleSource();
        // When the short-year flag is set and a locale source exists, the pattern, separator and
        // order come from the locale's DateFormatInfo. With broadcastFlag non-zero those values
        // are then replaced by the stored keys 25, 24 and 38. Otherwise the stored keys are used
        // directly.
        if (shortYearValue && locale != null) {
            DateFormatInfo info = locale.getDateFormatInfo();
            // Day-first is the opposite of areMonthsFirst. It is passed to DateFormats.getPattern
            // together with the locale's format value to get the matching pattern.
            boolean dayFirst = !info.areMonthsFirst();
            prefixValue = DateFormats.getPattern(info.getValue(), dayFirst);
            separatorValue = info.getDateSeparator();
            orderValue = dayFirst ? "" : "";
            if (SettingsStore.broadcastFlag != 0) {
                prefixValue =
                    SettingsStore.getSetting(
                            encodedKeys[25]);
                separatorValue =
                    SettingsStore.getSetting(
                            encodedKeys[24]);
                orderValue =
                    SettingsStore.getSetting(
                            encodedKeys[38]);
            }
        } else {
            prefixValue =
                SettingsStore.getSetting(
                        encodedKeys[25]);
            separatorValue =
                SettingsStore.getSetting(
                        encodedKeys[24]);
            orderValue =
                SettingsStore.getSetting(
                        encodedKeys[38]);
        }
        prefixText =
            SettingsStore.getSetting(
                    encodedKeys[28]);
        suffixText =
            SettingsStore.getSetting(
                    encodedKeys[41]);
        separatorText =
            SettingsStore.getSetting(
                    encodedKeys[27]);
        // refreshDateOrder does nothing while orderCombo is null, so the first load, before
        // buildUi, only fills the fields.
        refreshDateOrder();
        return true;
    }

    /**
     * Returns false only when the editing check fails. In that case nothing is written and
     * actionPerformed leaves the dialog open. Otherwise it reads every control, clamps the counts
     * and writes each key back to SettingsStore.
     */
    private static boolean saveSettings() {
        int i = SettingsStore.broadcastFlag;
        prefixText = prefixField.getText();
        suffixText = suffixField.getText();
        separatorText = separatorField.getText();
        // Only while page 3 is being edited: the prefix must differ from its stored default and
        // have at least 6 characters, the suffix at least 3 and the separator at least 1. For
        // example, a 5-character prefix fails: encodedKeys[23] is logged at level 20 and the save
        // stops.
        if (editing &&
               (prefixText.equals(
                           SettingsStore.defaultValue(encodedKeys[28])) ||
                prefixText.length() < 6 ||
                suffixText.length() < 3 ||
                separatorText.length() < 1)) {
            Logger.log(20,
                       encodedKeys[23]);
            return false;
        }
        repeatMode = repeatGroup.getSelection().getActionCommand();
        // When the range radio is chosen, the combo decides which count the range field feeds. The
        // first item (encodedKeys[42]) sets firstCount and mode key 35, and the other item sets
        // secondCount and mode key 39. An empty field counts as 1, and non-numeric text makes
        // parseInt throw.
        if (repeatMode.equals(Messages.getLocalized(
                        encodedKeys[32]))) {
            String selecteditem = (String)rangeCombo.getSelectedItem();
            String fieldValue = rangeField.getText();
            if (selecteditem.equals(Messages.getLocalized(encodedKeys[42]))) {
                firstCount =
                    fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
                repeatMode = encodedKeys[35];
                // With broadcastFlag non-zero, the first-item branch also copies the field into
                // secondCount and ends on mode key 39.
                if (i != 0) {
                    secondCount =
                                fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
                                repeatMode = encodedKeys[39];
                }
            } else {
                secondCount =
                    fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
                repeatMode = encodedKeys[39];
            }
        }
        // Parsed without a guard, so non-numeric text throws here. The value is clamped a few
        // lines below, for example 0 becomes 1 and 250 becomes 100.
        countValue = Integer.parseInt(countField.getText());
        unitValue = (String)unitCombo.getSelectedItem();
        // dayCheck feeds weekdayValue and weekdayCheck feeds padValue. This matches how
        // buildRangePanel and refreshControls pair these controls with the fields.
        weekdayValue = dayCheck.isSelected();
        padValue = weekdayCheck.isSelected();
        rangeMode = modeGroup.getSelection().getActionCommand();
        timeValue = timeCheck.isSelected();
        zeroPadValue = zeroPadCheck.isSelected();
        orderValue = orderGroup.getSelection().getActionCommand();
        // The stored pattern comes from the position chosen in the order combo and from whether
        // the order equals dayFirstKey, not from the combo's text.
        prefixValue =
            DateFormats.getPattern(orderCombo.getSelectedIndex(),
                                   orderValue.equals(dayFirstKey));
        separatorValue = (String)separatorCombo.getSelectedItem();
        shortYearValue = shortYearCheck.isSelected();
        // The repeat count is kept within 1 to 100.
        if (countValue < 1)
            countValue = 1;
        else if (countValue > 100) countValue =
            100;
        // Both range counts are raised to at least 1 here, even though buildRangePanel may have
        // set them to 0.
        firstCount = firstCount < 1 ? 1 : firstCount;
        secondCount = secondCount < 1 ? 1 : secondCount;
        // Each cached value is written under the same key that loadSettings reads it from, so a
        // save followed by a load round-trips.
        SettingsStore.putSetting(
                encodedKeys[33],
                repeatMode);
        SettingsStore.putSetting(
                encodedKeys[30],
                Integer.toString(countValue));
        SettingsStore.putSetting(
                encodedKeys[29],
                Integer.toString(firstCount));
        SettingsStore.putSetting(
                encodedKeys[37],
                Integer.toString(secondCount));
        SettingsStore.putSetting(
                encodedKeys[43],
                unitValue);
        SettingsStore.putSetting(
                encodedKeys[31],
                weekdayValue ? "" : "");
        SettingsStore.putSetting(
                encodedKeys[36],
                padValue ? "" : "");
        SettingsStore.putSetting(
                encodedKeys[44],
                rangeMode);
        SettingsStore.putSetting(
                encodedKeys[25],
                prefixValue);
        SettingsStore.putSetting(
                encodedKeys[24],
                separatorValue);
                SettingsStore.putSetting(
                        encodedKeys[26],
                        shortYearValue ? "" : "");
                // The order is stored through a literal chosen by comparing orderValue with
                // dayFirstKey, not as the localized label itself.
                String orderSetting =
                    orderValue.equals(dayFirstKey) ? "" : "";
                SettingsStore.putSetting(
                        encodedKeys[38],
                        orderSetting);
        SettingsStore.putSetting(
                encodedKeys[34],
                timeValue ? "" : "");
        SettingsStore.putSetting(
                encodedKeys[40],
                zeroPadValue ? "" : "");
        SettingsStore.putSetting(
                encodedKeys[28],
                prefixText);
        SettingsStore.putSetting(
                encodedKeys[41],
                suffixText);
        SettingsStore.putSetting(
                encodedKeys[27],
                separatorText);
        return true;
    }

    /**
     * Finds the command in a labelled block. While broadcastFlag is zero, each matching branch
     * leaves the block; otherwise the later checks also run. The flag is read once at the start,
     * and if AppContext.debugMode is non-zero the flag is set to that value plus one after
     * dispatch.
     */
    public void actionPerformed(ActionEvent ae) {
        int i = SettingsStore.broadcastFlag;
        String actionCommand = ae.getActionCommand();
        handled: {
            if (actionCommand.equals(cancelCommand)) {
                editing = false;
                // Hiding the dialog ends the modal wait inside showDialog, which then returns with
                // result 2.
                setVisible(false);
                result = 2;
                if (i == 0)
                    break handled;
            }
            if (actionCommand.equals(okCommand)) {
                // A failed save leaves the dialog open and keeps editing and result unchanged, so
                // the user can correct the fields.
                if (!saveSettings()) break handled;
                editing = false;
                setVisible(false);
                result = 1;
                if (i == 0)
                    break handled;
            }
            if (actionCommand.equals(resetCommand)) {
                editing = false;
                // The message is two localized parts joined together. YES resets all four pages,
                // NO resets only the current page, and CANCEL or closing the prompt
                // (CLOSED_OPTION) matches no case and changes nothing.
                int confirmResult =
                    JOptionPane.showConfirmDialog(this,
                            Messages.getLocalized(encodedKeys[3]) +
                            Messages.getLocalized(encodedKeys[1]),
                            Messages.getLocalized(encodedKeys[2]),
                            JOptionPane.YES_NO_CANCEL_OPTION);
                switch (confirmResult) {
                    case JOptionPane.YES_OPTION:
                        // Each resetSection call writes defaults, flushes, reloads the cached
                        // fields and refreshes the controls, so the page on show reflects the
                        // defaults after the repaint.
                        resetSection(0);
                        resetSection(1);
                        resetSection(2);
                        resetSection(3);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        if (i != 0) {
                            resetSection(currentTab);
                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        resetSection(currentTab);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                }
                if (i == 0)
                    break handled;
            }
            // A JCheckBox with no explicit action command reports its text, so this matches
            // timeCheck, whose label is the same encodedKeys[4] lookup.
            if (actionCommand.equals(
                        Messages.getLocalized(
                            encodedKeys[4]))) {
                updateTimeOptions();
            }
        }
        if (AppContext.debugMode != 0) {
            i++;
            SettingsStore.broadcastFlag = i;
        }
    }

    /**
     * The four mode radios are enabled only while timeCheck is unchecked. The method runs on each
     * toggle of the checkbox and at the end of refreshControls, so the enabled state follows the
     * checkbox.
     */
    private static void updateTimeOptions() {
        boolean timeActive = !timeCheck.isSelected();
        lockRadio.setEnabled(timeActive);
        keepRadio.setEnabled(timeActive);
        resetRadio.setEnabled(timeActive);
        customRadio.setEnabled(timeActive);
    }

    /**
     * Swaps the centre page and selects the matching list entry. While broadcastFlag is zero each
     * case stops at its own page; otherwise control falls through, and currentPanel ends as
     * fourthPanel. An index outside 0 to 3 re-adds the current panel unchanged.
     */
    private void showPanel(int index) {
        int i = SettingsStore.broadcastFlag;
        if (null != currentPanel) getContentPane().remove(currentPanel);
        currentTab = index;
        switch (currentTab) {
            case 0:
                currentPanel = firstPanel;
                if (i == 0)
                    break;
            case 1:
                currentPanel = secondPanel;
                if (i == 0)
                    break;
            case 2:
                currentPanel = thirdPanel;
                if (i == 0)
                    break;
            case 3:
                currentPanel = fourthPanel;
                break;
        }
        getContentPane().add(currentPanel,
                encodedKeys[10]);
        // Changing the selection fires valueChanged, which calls showPanel again with the same
        // index. That nested call finds the selection already set, so the chain stops there.
        optionList.setSelectedIndex(currentTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Turns a click in the page list into a page change. A cleared selection gives -1, which keeps
     * the current panel.
     */
    public void valueChanged(ListSelectionEvent lse) {
        showPanel(optionList.getSelectedIndex());
    }

    /**
     * Restores the defaults for one page's keys, then flushes, reloads the cached fields and
     * refreshes the controls. While broadcastFlag is zero it stops after the requested page;
     * otherwise it falls through to the later pages. Any other number only reloads and refreshes.
     */
    private void resetSection(int section) {
        int i = SettingsStore.broadcastFlag;
        switch (section) {
            case 0:
                SettingsStore.loadDefault(encodedKeys[33]);
                SettingsStore.loadDefault(encodedKeys[30]);
                SettingsStore.loadDefault(encodedKeys[29]);
                SettingsStore.loadDefault(encodedKeys[37]);
                SettingsStore.loadDefault(encodedKeys[43]);
                SettingsStore.loadDefault(encodedKeys[31]);
                SettingsStore.loadDefault(encodedKeys[36]);
                if (i == 0) {
                    SettingsStore.flushSettings();
                    loadSettings();
                    refreshControls();
                    break;
                }
            case 1:
                SettingsStore.loadDefault(encodedKeys[44]);
                SettingsStore.loadDefault(encodedKeys[34]);
                SettingsStore.loadDefault(encodedKeys[40]);
                if (i == 0) {
                    SettingsStore.flushSettings();
                    loadSettings();
                    refreshControls();
                    break;
                }
            case 2:
                // This page resets key 25 together with key 34, which the previous page also
                // resets.
                SettingsStore.loadDefault(encodedKeys[25]);
                SettingsStore.loadDefault(encodedKeys[34]);
                if (i == 0) {
                    SettingsStore.flushSettings();
                    loadSettings();
                    refreshControls();
                    break;
                }
            case 3:
                SettingsStore.loadDefault(encodedKeys[28]);
                SettingsStore.loadDefault(encodedKeys[41]);
                SettingsStore.loadDefault(encodedKeys[27]);
                SettingsStore.flushSettings();
                loadSettings();
                refreshControls();
                break;
            default:
                SettingsStore.flushSettings();
                loadSettings();
                refreshControls();
                break;
        }
    }

    /**
     * Pushes the cached values into the controls. The order radios, the pattern combo and the
     * separator combo are read straight from SettingsStore rather than from the cached fields. It
     * ends with updateTimeOptions so that the mode radios' enabled state matches timeCheck.
     */
    private static void refreshControls() {
        int i = SettingsStore.broadcastFlag;
        boolean repeat =
            repeatMode.equals(
                    Messages.getLocalized(
                        encodedKeys[45]));
        repeatRadio.setSelected(repeat);
        rangeRadio.setSelected(!repeat);
        countField.setText(Integer.toString(countValue));
        // For mode key 39 the range field shows secondCount; for any other mode it shows
        // firstCount. The combo is selected by the raw key in each case.
        if (repeatMode.equals(encodedKeys[39])) {
            rangeField.setText(Integer.toString(secondCount));
            rangeCombo.setSelectedItem(encodedKeys[39]);
            if (i != 0) {
                rangeField.setText(Integer.toString(firstCount));
                rangeCombo.setSelectedItem(encodedKeys[35]);
            }
        } else {
            rangeField.setText(Integer.toString(firstCount));
            rangeCombo.setSelectedItem(encodedKeys[35]);
        }
        unitCombo.setSelectedItem(unitValue);
        dayCheck.setSelected(weekdayValue);
        weekdayCheck.setSelected(padValue);
        // Matches rangeMode against three localized mode names in order. If none matches,
        // lockRadio is selected. While broadcastFlag is zero the first match ends the block.
        modeSelection: {
            if (rangeMode.equals(
                        Messages.getLocalized(encodedKeys[18]))) {
                keepRadio.setSelected(true);
                if (i == 0)
                    break modeSelection;
            }
            if (rangeMode.equals(
                        Messages.getLocalized(encodedKeys[17]))) {
                resetRadio.setSelected(true);
                if (i == 0)
                    break modeSelection;
            }
            if (rangeMode.equals(
                        Messages.getLocalized(
                            encodedKeys[19]))) {
                customRadio.setSelected(true);
                if (i != 0) lockRadio.setSelected(true);
            } else {
                lockRadio.setSelected(true);
            }
        }
        String orderSetting =
            SettingsStore.getSetting(encodedKeys[38]);
        boolean monthFirst = orderSetting.equals("");
        monthFirstRadio.setSelected(monthFirst);
        dayFirstRadio.setSelected(!monthFirst);
        // indexOfPattern gives -1 when the stored pattern is not in the list. In that case the
        // default pattern for the current order is selected.
        int formatIndex =
            DateFormats.indexOfPattern(
                    SettingsStore.getSetting(
                        encodedKeys[25]));
        if (formatIndex != -1) {
            orderCombo.setSelectedIndex(formatIndex);
            if (i != 0)
                orderCombo.setSelectedItem(
                        DateFormats.getDefaultPattern(monthFirst));
        } else {
            orderCombo.setSelectedItem(DateFormats.getDefaultPattern(monthFirst));
        }
        String separatorSetting =
            SettingsStore.getSetting(
                    encodedKeys[24]);
        separatorCombo.setSelectedItem(separatorSetting);
        timeCheck.setSelected(timeValue);
        updateTimeOptions();
        zeroPadCheck.setSelected(zeroPadValue);
        prefixField.setText(prefixText);
        suffixField.setText(suffixText);
        separatorField.setText(separatorText);
    }

    /**
     * Builds a fixed-size dialog scaled by UiHelper.scaleValue, for example 430 by 260 at a scale
     * of 1. The page list goes on the left, the current page in the centre, and the buttons at the
     * bottom in the order reset, OK, cancel. OK is the default button, so Enter triggers a save.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int)UiHelper.scaleValue(430.0F),
                (int)UiHelper.scaleValue(260.0F));
        // The position of each name in the list is the page index that showPanel shows for it, so
        // this order must match the cases 0 to 3 there.
        Vector options = new Vector();
        options.add(
                Messages.getLocalized(encodedKeys[7]));
        options.add(
                Messages.getLocalized(encodedKeys[11]));
        options.add(
                Messages.getLocalized(encodedKeys[6]));
        options.add(
                Messages.getLocalized(encodedKeys[5]));
        optionList = new JList(options);
        JScrollPane optionPane = new JScrollPane(optionList);
        optionPane.setPreferredSize(new Dimension(120, 40));
        optionPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new
                BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel optionLabel =
            new JLabel(Messages.getLocalized(encodedKeys[12]));
        optionLabel.setLabelFor(optionList);
        leftPanel.add(optionLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(optionPane);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages are built before showPanel(0) adds the first one. The list listener is only
        // added further down, so the selection made here does not reach valueChanged.
        buildPanels();
        showPanel(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new
                BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
                buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(leftPanel,
                encodedKeys[9]);
        contentPane.add(currentPanel,
                encodedKeys[10]);
        contentPane.add(buttonPanel,
                encodedKeys[8]);
        optionList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Column width is 220 scaled, or 1.3 times that when UiHelper.isSupportedLocale is true. For
     * example, at a scale of 1 it is 220 or 286 pixels, with rows 30 high and a 12-pixel gap under
     * each page heading.
     */
    private void buildPanels() {
        double factor = UiHelper.isSupportedLocale() ? 1.3 : 1.0;
        final int colWidth = (int)(UiHelper.scaleValue(220.0F) * factor);
        Dimension layoutSize = new Dimension(colWidth, 30);
        final int boxSpace = 12;
        buildRangePanel(layoutSize, boxSpace);
        buildModePanel(layoutSize, boxSpace);
        buildOrderPanel(layoutSize, boxSpace);
        buildFormatPanel(layoutSize, boxSpace);
    }

    /**
     * Lays out two side-by-side columns, labels 40 wide and entry fields 180 wide (both scaled)
     * and 150 tall. Spacers are placed between entries so each label lines up with its field. The
     * fields start empty, and refreshControls fills them.
     */
    private void buildFormatPanel(Dimension layoutSize, int boxSpace) {
        fourthPanel = createPanel();
        int textWidth =
            (int)UiHelper.scaleValue(
                    40.0F);
        int entryWidth =
            (int)UiHelper.scaleValue(
                    180.0F);
        final int colWidth = (int)UiHelper.scaleValue(150.0F);
        final int layoutGap = (int)UiHelper.scaleValue(10.0F);
        FormPanel labelPanel = new FormPanel(
                new Dimension(textWidth, colWidth),
                1);
        FormPanel entryPanel = new FormPanel(
                new Dimension(entryWidth, colWidth),
                1);
        FormPanel formatPanel = new FormPanel(
                new Dimension((int)layoutSize.getWidth(), 200),
                0);
        labelPanel.addComponent(UiHelper.verticalSpacer(
                    (int)UiHelper.scaleValue(4.0F)));
        labelPanel.addLabel(Messages.getLocalized(
                    encodedKeys[14]));
        labelPanel.addComponent(UiHelper.verticalSpacer(layoutGap));
        prefixField = new TextInputField(this, null);
        entryPanel.addComponent(prefixField);
        entryPanel.addComponent(UiHelper.defaultVerticalSpacer());
        labelPanel.addLabel(Messages.getLocalized(
                    encodedKeys[15]));
        labelPanel.addComponent(UiHelper.verticalSpacer(layoutGap));
        suffixField = new TextInputField(this, null);
        entryPanel.addComponent(suffixField);
        entryPanel.addComponent(UiHelper.defaultVerticalSpacer());
        labelPanel.addLabel(Messages.getLocalized(
                    encodedKeys[13]));
        separatorField = new TextInputField(this, null);
        entryPanel.addComponent(separatorField);
        formatPanel.addComponent(labelPanel);
        formatPanel.addComponent(entryPanel);
        fourthPanel.addTabComponents(new Component[]{
            createLabel(Messages.getLocalized(
                            encodedKeys[5])),
            Box.createVerticalStrut(boxSpace),
            formatPanel
        });
    }

    /**
     * Builds page 0 from five rows: repeat count, range count, the weekdayCheck row, unit, and the
     * dayCheck row. It reads the cached fields, so loadSettings must already have run. Both radio
     * labels get encodedKeys[50] appended.
     */
    private void buildRangePanel(Dimension layoutSize, int boxSpace) {
        firstPanel = createPanel();
        FormPanel repeatPanel =
            new FormPanel(layoutSize, 0);
        FormPanel rangePanel =
            new FormPanel(layoutSize, 0);
        FormPanel weekdayPanel =
            new FormPanel(layoutSize, 0);
        FormPanel unitPanel =
            new FormPanel(layoutSize, 0);
        FormPanel datePanel =
            new FormPanel(layoutSize, 0);
        repeatRadio = repeatPanel.addRadio(
                Messages.getLocalized(
                    encodedKeys[45]),
                repeatMode.equals(
                    Messages.getLocalized(
                        encodedKeys[45])));
        StringBuffer buffer = new StringBuffer(repeatRadio.getText());
        buffer.append(encodedKeys[50]);
        repeatRadio.setText(buffer.toString());
        repeatPanel.addLabel(Messages.getLocalized(
                    encodedKeys[55]));
        countField =
            repeatPanel.addNumberField(Integer.toString(countValue),
                    1, 100,
                    3);
        repeatPanel.addLabel(Messages.getLocalized(
                    encodedKeys[52]));
        repeatPanel.setLayout(
                new BoxLayout(repeatPanel, BoxLayout.X_AXIS));
        // Counts below 1 are shown as 0 here, for example -3 becomes 0. saveSettings raises them
        // to 1 again before writing.
        if (firstCount < 1) firstCount = 0;
        if (secondCount < 1) secondCount = 0;
        rangeRadio = rangePanel.addRadio(
                Messages.getLocalized(
                    encodedKeys[32]),
                repeatMode.equals(encodedKeys[35]) ||
                repeatMode.equals(encodedKeys[39]));
        StringBuffer rangeBuffer = new StringBuffer(rangeRadio.getText());
        rangeBuffer.append(encodedKeys[50]);
        rangeRadio.setText(rangeBuffer.toString());
        rangePanel.addLabel(Messages.getLocalized(
                    encodedKeys[53]));
        Vector items = new Vector();
        items.add(Messages.getLocalized(encodedKeys[42]));
        items.add(Messages.getLocalized(encodedKeys[58]));
        String field;
        String selected;
        // The starting field value and combo item follow the same rule as refreshControls:
        // secondCount with the second item for mode key 39, otherwise firstCount with the first
        // item.
        if (repeatMode.equals(encodedKeys[39])) {
            field = Integer.toString(secondCount);
            selected = Messages.getLocalized(
                                encodedKeys[58]);
            if (SettingsStore.broadcastFlag != 0) {
                field = Integer.toString(firstCount);
                selected = Messages.getLocalized(encodedKeys[42]);
            }
        } else {
            field = Integer.toString(firstCount);
            selected = Messages.getLocalized(encodedKeys[42]);
        }
        rangeField =
            rangePanel.addNumberField(field,
                    1, 100,
                    3);
        rangePanel.addLabel(" ");
        rangeCombo = rangePanel.addCombo(items, selected);
        RangeModeListener modeListener =
            new RangeModeListener(this);
        rangeCombo.addItemListener(modeListener);
        boolean useRepeatMode =
            repeatMode.equals(Messages.getLocalized(
                        encodedKeys[45]));
        // The two radios are put in one ButtonGroup so that only one of them can be selected.
        // saveSettings reads that selection's action command.
        repeatRadio.setSelected(useRepeatMode);
        rangeRadio.setSelected(!useRepeatMode);
        repeatGroup = new ButtonGroup();
        repeatGroup.add(repeatRadio);
        repeatGroup.add(rangeRadio);
        weekdayCheck =
            weekdayPanel.addCheckBox(Messages.getLocalized(
                        encodedKeys[49]), padValue);
        Vector options = new Vector();
        options.add(
                Messages.getLocalized(encodedKeys[57]));
        options.add(
                Messages.getLocalized(encodedKeys[51]));
        unitPanel.addLabel(Messages.getLocalized(
                    encodedKeys[56]));
        unitCombo = unitPanel.addCombo(options, unitValue);
        unitPanel.addLabel(Messages.getLocalized(
                    encodedKeys[54]));
        dayCheck =
            datePanel.addCheckBox(Messages.getLocalized(encodedKeys[60]), weekdayValue);
        firstPanel.addTabComponents(new Component[]{
            createLabel(
                    Messages.getLocalized(
                        encodedKeys[59])),
            Box.createVerticalStrut(boxSpace),
            repeatPanel,
            rangePanel,
            weekdayPanel,
            unitPanel,
            datePanel
        });
    }

    /**
     * Builds page 1. The preview label gets formatOneKey, formatTwoKey or formatThreeKey when
     * rangeMode equals the second, third or fourth mode name. The four mode radios share one
     * group, and each has its own listener. timeCheck reports to this dialog, which enables or
     * disables the radios through updateTimeOptions.
     */
    private void buildModePanel(Dimension layoutSize, int boxSpace) {
        int j = SettingsStore.broadcastFlag;
        secondPanel = createPanel();
        FormPanel dateOrderPanel = new FormPanel(layoutSize, 0);
        String mode1 = Messages.getLocalized(encodedKeys[22]);
        String mode2 = Messages.getLocalized(encodedKeys[18]);
        String mode3 = Messages.getLocalized(encodedKeys[17]);
        String mode4 = Messages.getLocalized(encodedKeys[19]);
        String formatKey = "";
        // While broadcastFlag is zero the first matching mode ends the block; otherwise later
        // checks can replace formatKey.
        formatSelection: {
            if (rangeMode.equals(mode1)) {
                formatKey = "";
                if (j == 0)
                    break formatSelection;
            }
            if (rangeMode.equals(mode2)) {
                formatKey = formatOneKey;
                if (j == 0)
                    break formatSelection;
            }
            if (rangeMode.equals(mode3)) {
                formatKey = formatTwoKey;
                if (j == 0)
                    break formatSelection;
            }
            if (rangeMode.equals(mode4)) formatKey = formatThreeKey;
        }
        // The icon is loaded from the data directory path joined with encodedKeys[21].
        previewLabel = dateOrderPanel.addIconLabel(formatKey, new ImageIcon(UiHelper.getDataDirectory() + encodedKeys[21]));
        lockRadio = dateOrderPanel.addRadio(
                mode1,
                rangeMode.equals(mode1));
        keepRadio = dateOrderPanel.addRadio(
                mode2,
                rangeMode.equals(mode2));
        resetRadio = dateOrderPanel.addRadio(
                mode3,
                rangeMode.equals(mode3));
        customRadio = dateOrderPanel.addRadio(
                mode4,
                rangeMode.equals(mode4));
        modeGroup = new ButtonGroup();
        modeGroup.add(lockRadio);
        modeGroup.add(keepRadio);
        modeGroup.add(resetRadio);
        modeGroup.add(customRadio);
        lockRadio.addActionListener(new ShortcutSelectListener(this));
        keepRadio.addActionListener(new LongSelectListener(this));
        resetRadio.addActionListener(new CustomSelectListener(this));
        customRadio.addActionListener(new UnitSelectListener(this));
        FormPanel timePanel = new FormPanel(layoutSize, 0);
        timeCheck = timePanel.addCheckBox(Messages.getLocalized(encodedKeys[4]), timeValue);
        timeCheck.addActionListener(this);
        FormPanel zeroPanel = new FormPanel(layoutSize, 0);
        zeroPadCheck =
        zeroPanel.addCheckBox(Messages.getLocalized(encodedKeys[20]), zeroPadValue);
        secondPanel.addTabComponents(new Component[]{
            createLabel(Messages.getLocalized(encodedKeys[16])),
            Box.createVerticalStrut(boxSpace),
            previewLabel,
            lockRadio,
            keepRadio,
            resetRadio,
            customRadio,
            timePanel,
            zeroPanel
        });
    }

    /**
     * Builds page 2. Both order radios start unselected, and refreshControls later selects one.
     * The pattern combo lists today's date in every pattern from DateFormats.formatAll for the
     * stored order. The separator combo offers Messages.separators, and its listener gets the
     * separator that was stored when the page was built.
     */
    private void buildOrderPanel(Dimension layoutSize, int boxSpace) {
        thirdPanel = createPanel();
        thirdPanel.add(createLabel(Messages.getLocalized(
                    encodedKeys[6])));
        thirdPanel.add(Box.createVerticalStrut(boxSpace));
        thirdPanel.addLabel(Messages.getLocalized(
                    encodedKeys[48]));
        monthFirstRadio = thirdPanel.addRadio(dayFirstKey, false);
        dayFirstRadio = thirdPanel.addRadio(monthFirstKey, false);
        OrderSelectListener listener = new OrderSelectListener(this);
        monthFirstRadio.addActionListener(listener);
        dayFirstRadio.addActionListener(listener);
        orderGroup = new ButtonGroup();
        orderGroup.add(monthFirstRadio);
        orderGroup.add(dayFirstRadio);
        String formatSetting =
            SettingsStore.getSetting(
                    encodedKeys[25]);
        String separatorSetting = SettingsStore.getSetting(encodedKeys[24]);
        Vector patterns =
            DateFormats.formatAll(Calendar.getInstance().getTime(),
                    SettingsStore.getSetting(encodedKeys[38]).equals(""));
        FormPanel orderPanel = new FormPanel(layoutSize, 0);
        orderCombo = orderPanel.addCombo(patterns, formatSetting);
        FormPanel separatorPanel = new FormPanel(layoutSize, 0);
        separatorPanel.addLabel(encodedKeys[46]);
        separatorCombo = separatorPanel.addCombo(Messages.separators, separatorSetting);
        separatorCombo.addItemListener(new SeparatorSelectListener(this, separatorSetting));
        thirdPanel.add(separatorPanel);
        thirdPanel.add(orderPanel);
        thirdPanel.add(Box.createVerticalStrut(boxSpace));
        FormPanel yearPanel = new FormPanel(layoutSize, 0);
        // The checkbox is created in yearPanel, but it ends up directly in thirdPanel, because
        // Swing moves a component to the last container it is added to.
        shortYearCheck = yearPanel.addCheckBox(
                encodedKeys[47],
                shortYearValue);
        thirdPanel.add(shortYearCheck);
    }

    /**
     * Every page uses a 240 by 200 FormPanel with 25 pixels of top padding and 10 on the other
     * sides.
     */
    private FormPanel createPanel() {
        FormPanel formPanel =
            new FormPanel(new Dimension(240, 200),
                    1);
        formPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return formPanel;
    }

    /**
     * The label doubles as the action command, so actionPerformed can compare against the same
     * localized strings.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Copies the label's default font name and size and makes it bold, for page headings.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(
                new Font(label.getFont().getName(),
                    Font.BOLD,
                    label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the pattern combo so the examples follow the chosen order, using today's date. It
     * keeps the old index when there was one and otherwise selects the default pattern. With
     * broadcastFlag non-zero only the first pattern is added, and the default is still applied. It
     * does nothing before buildUi has created orderCombo.
     */
    private static void refreshDateOrder() {
        int i = SettingsStore.broadcastFlag;
        if (null != orderCombo) {
            boolean monthsFirst = monthFirstRadio.isSelected();
            // The index is captured before removeAllItems clears the selection, so it can be
            // restored afterwards.
            int index = orderCombo.getSelectedIndex();
            orderCombo.removeAllItems();
            for (Iterator iterator =
                        DateFormats.formatAll(Calendar.getInstance().getTime(),
                            monthsFirst).iterator(); iterator.hasNext(); ) {
                String pattern = (String)iterator.next();
                orderCombo.addItem(pattern);
                if (i != 0)
                    break;
            }
            if (index != -1) {
                orderCombo.setSelectedIndex(index);
                if (i == 0)
                    return;
            }
            orderCombo.setSelectedItem(DateFormats.getDefaultPattern(monthsFirst));
        }
    }

    /**
     * These package-level accessors let other classes in the package read the dialog's static
     * state and controls.
     */
    static int getSecondCount() {
        return secondCount;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getFirstCount() {
        return firstCount;
    }

    static javax.swing.JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getFormatOne() {
        return formatOneKey;
    }

    static javax.swing.JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static String getFormatTwo() {
        return formatTwoKey;
    }

    static String getFormatThree() {
        return formatThreeKey;
    }

    /**
     * Gives other classes in the package access to the private refreshDateOrder.
     */
    static void refreshOrder() {
        refreshDateOrder();
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First decoding step: a one-char string gets its char flipped, longer ones pass unchanged
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // The single character gets this flip, and then xorToString applies its own position-0 key
        // as well, so a one-character input is changed twice.
        chars[0] ^= 71;
        return chars;
    }

    // Second decoding step: XORs every char with a five-value rolling key
    private static String xorToString(char[] chars) {
        // The key value is chosen by the position modulo 5, so the pattern repeats every five
        // characters. For example, index 6 gives 6 % 5 = 1 and uses the second case. The changes
        // are made in place on the given array, and the result is interned.
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 36;
                    break;
                case 1:
                    chars[i] ^= 97;
                    break;
                case 2:
                    chars[i] ^= 38;
                    break;
                case 3:
                    chars[i] ^= 30;
                    break;
                default:
                    chars[i] ^= 71;
                    break;
            }
            i++;
        } while (i < chars.length);
        return String.valueOf(chars).intern();
    }
}
