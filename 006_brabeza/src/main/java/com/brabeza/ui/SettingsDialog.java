/*
 * Shows a modal, four-page settings dialog and copies values between it and PropertyStore. The
 * static methods share one set of static fields. loadSettings copies stored properties into plain
 * fields, refreshFields pushes those fields into the widgets, and saveSettings reads the widgets
 * back, clamps the counts and writes every property. The single dialog is built on the first
 * successful show and reused after that. The static result field is 0 while a showing is under
 * way, 1 after apply and 2 after cancel or failure. The static initializer must fill the string
 * table before any other member runs.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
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

import com.brabeza.DateFormatSettings;
import com.brabeza.Project;

/**
 * The dialog is its own listener for the three buttons, the details check box and the page list.
 * The constructor is private, so callers open it only through the static show methods.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created by the first successful showPage and kept for every later showing, so widgets and
     * listeners are built once and only refreshed afterwards.
     */
    private static SettingsDialog instance;
    // 0 while the dialog is open, 1 after apply, 2 after cancel or failure
    public static int result;

    /**
     * The list's entries are in page order 0 to 3, the same numbering that selectPage, resetPage
     * and showPage use.
     */
    private static JList pageList;

    /**
     * Holds 69 entries, indexes 0 to 68, filled in index order by the static initializer. The code
     * uses entries both as PropertyStore keys and as text passed to Messages.localize, so an entry
     * must keep its index.
     */
    private static final String[] strings = new String[69];
    /**
     * The page panel now shown in the content pane. selectPage removes it before adding the next
     * one, so only one page is shown at a time.
     */
    private static JPanel currentPanel;
    /**
     * labelColumn, fieldColumn and rowPanel belong to the account page and are kept as fields so
     * that refreshPasswordRow can add or remove the password row after the page is built.
     */
    private static BasePanel pageOne, pageTwo, pageThree, pageFour, labelColumn, fieldColumn, rowPanel;
    private static int selectedPage;
    private static NumberField countField;
    private static JRadioButton pagesRadio, rangeRadio;
    private static NumberField rangeCountField;
    private static JComboBox rangeUnitCombo;
    private static ButtonGroup rangeGroup;
    private static JCheckBox reverseCheck;
    private static JComboBox qualityCombo;
    private static JCheckBox compressCheck;
    private static JLabel iconLabel;
    private static JRadioButton lowQualityRadio, mediumQualityRadio, highQualityRadio, bestQualityRadio;
    private static ButtonGroup qualityGroup;
    private static JComboBox dateFormatCombo, dateSampleCombo;
    private static JRadioButton dayFirstRadio, monthFirstRadio, yearFirstRadio;
    private static ButtonGroup orderGroup;
    private static JCheckBox useDateCheck;
    private static JCheckBox detailsCheck, previewCheck;
    private static SettingsTextField userField, serverField, portField;
    private static JPasswordField passwordField;
    private static JCheckBox passwordCheck;
    private static JLabel passwordLabel;
    private static Dimension fieldSize;
    private static String mode;
    /**
     * saveSettings clamps pageCount to 1..100 and floors primaryCount and secondaryCount at 1. The
     * two counts hold the range amount for each of the two units offered in the range combo.
     */
    private static int pageCount, primaryCount, secondaryCount;
    private static String qualityValue;
    private static boolean compressFlag, reverseFlag;
    private static String qualityKey;
    private static boolean detailsFlag, previewFlag;
    private static String dateFormatValue, dateOrderKey, dateSeparator;
    private static boolean useDateFlag;
    private static String userValue, serverValue, portValue, passwordValue;
    /**
     * Set when the dialog opens on page 3. While it is set, saveSettings rejects short account
     * values. Apply, cancel, reset and a close without either button each clear it.
     */
    private static boolean firstRun;

    /**
     * These localized texts serve as both button labels and action commands, because createButton
     * uses the text for both. actionPerformed therefore matches event commands against these same
     * strings.
     */
    private static String cancelCommand;
    private static String applyCommand;
    private static String resetCommand;
    private static String firstOptionText;
    private static String secondOptionText;
    private static String thirdOptionText;

    /**
     * These are the localized texts of the three date-order radios. saveSettings compares the
     * selected order button's action command with them.
     */
    private static String dayFirstKey;
    private static String monthFirstKey;
    private static String yearFirstKey;

    /**
     * Always opens on page 0. The return value is that of showPage.
     */
    public static boolean show(Frame parent) {
        return showPage(parent, 0);
    }

    /** Opens the dialog on the given page (the 022 update panel's name). */
    public static boolean openDialog(Frame parent, int page) {
        return showPage(parent, page);
    }

    /** Shows the dialog at the given page (the 010 update form's name). */
    public static boolean open(Frame parent, int page) {
        return showPage(parent, page);
    }

    /**
     * If a showing is already under way (result is 0), returns true at once without opening again.
     * Otherwise it loads settings, builds or refreshes the widgets, selects the page and shows the
     * dialog modally. It returns false only when loadSettings reports failure. The loadSettings
     * shown always returns true, although it can throw on a stored count that is not a number.
     */
    public static boolean showPage(Frame parent, int page) {
        // Guards against a nested showing while the modal dialog is already open.
        if (result == 0) return true;

        if (loadSettings()) {
            // Marks the showing as started before the dialog appears, so that both the guard above
            // and the check after setVisible see 0.
            result = 0;

            // A new dialog has already run refreshFields at the end of buildUi. It calls
            // refreshFields again here only when notifying is nonzero.
            if (instance == null) {
                instance = new SettingsDialog(parent);
                // With notifying at zero, the fresh widgets keep the values buildUi gave them.
                if (PropertyStore.notifying != 0) {
                    refreshFields();
                }
            } else {
                refreshFields();
            }

            // Opening directly on page 3 turns on the stricter account checks in saveSettings
            // until the dialog is closed.
            if (page == 3) {
                firstRun = true;
            }

            instance.selectPage(page);
            instance.setLocationRelativeTo(parent);
            // For a modal dialog this call blocks until the dialog is hidden, so the lines after
            // it run once apply or cancel has finished or the window has been closed.
            instance.setVisible(true);
            // result still being 0 means neither button handler set it, for example when the
            // window close box was used. That case counts as a cancel.
            if (result == 0) {
                firstRun = false;
                result = 2;
            }

            return true;
        }

        // Reached only when loadSettings returns false. The dialog is not shown, and the caller
        // sees false with result 2.
        result = 2;
        return false;
    }

    /**
     * The dialog is modal, owned by parent, and titled with localized strings[13]. buildUi reads
     * fields such as mode, qualityKey and pageCount, so loadSettings must have run first, as
     * showPage ensures.
     */
    private SettingsDialog(Frame parent) {
        super(parent, Messages.localize(strings[13]), true);

        buildUi();
    }

    /**
     * Copies each stored property into its field. Integer.parseInt throws NumberFormatException
     * when a stored count is not a number, and the exception ends the showing. When the use-date
     * flag is on and a project is open, the date format, separator and order come from the
     * project's DateFormatSettings. Otherwise they come from stored properties. The method ends by
     * rebuilding the date samples and returns true.
     */
    private static boolean loadSettings() {
        // notifying is read once here. The branches below depend on whether this value is zero.
        int m = PropertyStore.notifying;
        mode = PropertyStore.getProperty(strings[38]);
        pageCount = Integer.parseInt(PropertyStore.getProperty(strings[37]));
        primaryCount = Integer.parseInt(PropertyStore.getProperty(strings[48]));
        secondaryCount = Integer.parseInt(PropertyStore.getProperty(strings[39]));
        qualityValue = PropertyStore.getProperty(strings[46]);
        // Each flag read here is true exactly when its stored text equals the literal it is
        // compared with.
        compressFlag = PropertyStore.getProperty(strings[44]).equals("");
        reverseFlag = PropertyStore.getProperty(strings[41]).equals("");
        qualityKey = PropertyStore.getProperty(strings[40]);
        detailsFlag = PropertyStore.getProperty(strings[35]).equals("");
        previewFlag = PropertyStore.getProperty(strings[36]).equals("");
        useDateFlag = PropertyStore.getProperty(strings[33]).equals("");
        // getCurrentDocument may return null when no project is open. In that case the stored date
        // properties are used instead.
        Project project = MainFrame.getCurrentDocument();

        if (useDateFlag && project != null) {
            DateFormatSettings format = project.getDateSettings();

            String order;
            // FormatMap.indexes turns the ordinal of the project's first format field into a case
            // number. With m at zero, 1 selects day-first, 2 selects month-first and any other
            // value selects year-first. With m nonzero, each case falls through to the default, so
            // the year-first values remain. Those are then replaced by the stored properties
            // below.
            switch (FormatMap.indexes[format.getFormatFirst().ordinal()]) {
                case 1:
                    order = dayFirstKey;
                    dateOrderKey = strings[2];
                    if (m == 0) break;
                case 2:
                    order = monthFirstKey;
                    dateOrderKey = strings[0];
                    if (m == 0) break;
                default:
                    order = yearFirstKey;
                    dateOrderKey = strings[1];
                    break;
            }

            // Builds the format from the project's format value and the label of the chosen order.
            dateFormatValue = DateFormats.formatFor(format.getValue(), order);
            dateSeparator = format.getDateSeparator();

            // With notifying nonzero, the project values just computed are discarded for the
            // stored ones.
            if (m != 0) {
                dateFormatValue = PropertyStore.getProperty(strings[28]);
                dateSeparator = PropertyStore.getProperty(strings[9]);
                dateOrderKey = PropertyStore.getProperty(strings[10]);
            }
        } else {
            dateFormatValue = PropertyStore.getProperty(strings[28]);
            dateSeparator = PropertyStore.getProperty(strings[9]);
            dateOrderKey = PropertyStore.getProperty(strings[10]);
        }

        userValue = PropertyStore.getProperty(strings[34]);
        serverValue = PropertyStore.getProperty(strings[47]);
        portValue = PropertyStore.getProperty(strings[43]);
        passwordValue = PropertyStore.getProperty(strings[45]);
        // On the very first load the sample combo is still null, so refreshDateSample does
        // nothing. On later loads it rebuilds the samples for the selected order.
        refreshDateSample();
        return true;
    }

    /**
     * Reads every widget into its field, validates, clamps and writes all properties. It returns
     * false only when the first-run account check fails. In that case nothing is written and the
     * dialog stays open. countField must hold a parseable integer, or parseInt throws.
     */
    private static boolean saveSettings() {
        int m = PropertyStore.notifying;
        String command;

        userValue = userField.getText();
        serverValue = serverField.getText();
        portValue = portField.getText();
        // First-run rule: the user must differ from the stored default and have at least 6
        // characters, the server at least 3 and the port at least 1. For example, a 5-character
        // user fails even with a valid server and port.
        if (firstRun && (userValue.equals(PropertyStore.defaultValue(strings[34])) ||
                userValue.length() < 6 || serverValue.length() < 3 || portValue.length() < 1)) {
            // Shows message code 20 and returns before any property is written, so actionPerformed
            // keeps the dialog open.
            AppLog.showMessageByCode(20, strings[42]);
            return false;
        }

        // A password is kept only when the box is checked and notifying is zero. In every other
        // case the marker strings[8] is stored, and refreshFields turns that marker back into a
        // blank field.
        if (passwordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (m != 0) {
                passwordValue = strings[8];
            }
        } else {
            passwordValue = strings[8];
        }

        // Only one of the two range radios can be selected, because they share rangeGroup.
        // refreshFields always selects one, so getSelection is not null here.
        mode = rangeGroup.getSelection().getActionCommand();

        // Only the range choice changes mode. The amount goes into primaryCount with marker
        // strings[5], or into secondaryCount with marker strings[7], depending on the unit chosen.
        // Blank text counts as 1. With m nonzero, the first-unit branch also writes secondaryCount
        // and ends on strings[7].
        if (mode.equals(Messages.localize(strings[19]))) {
            String v = (String) rangeUnitCombo.getSelectedItem();
            String s = rangeCountField.getText();

            if (v.equals(Messages.localize(strings[23]))) {
                primaryCount = s.length() > 0 ? Integer.parseInt(s) : 1;
                mode = strings[5];
                if (m != 0) {
                    secondaryCount = s.length() > 0 ? Integer.parseInt(s) : 1;
                    mode = strings[7];
                }
            } else {
                secondaryCount = s.length() > 0 ? Integer.parseInt(s) : 1;
                mode = strings[7];
            }
        }

        // Throws NumberFormatException if the count field is blank or not numeric. The clamp below
        // runs only on a parsed value.
        pageCount = Integer.parseInt(countField.getText());
        qualityValue = (String) qualityCombo.getSelectedItem();
        compressFlag = compressCheck.isSelected();
        reverseFlag = reverseCheck.isSelected();
        qualityKey = qualityGroup.getSelection().getActionCommand();
        detailsFlag = detailsCheck.isSelected();
        previewFlag = previewCheck.isSelected();
        dateOrderKey = orderGroup.getSelection().getActionCommand();

        // Maps the selected order radio to the stored order code: day-first gives strings[2],
        // month-first gives strings[0] and anything else gives strings[1]. With m nonzero, every
        // branch gives strings[1].
        if (dateOrderKey.equals(dayFirstKey)) {
            command = strings[2];
            if (m != 0) {
                command = strings[1];
            }
        } else {
            if (dateOrderKey.equals(monthFirstKey)) {
                command = strings[0];
                if (m != 0) {
                    command = strings[1];
                }
            } else {
                command = strings[1];
            }
        }

        // The order code is written before the other properties. The format built on the next line
        // uses the same code.
        PropertyStore.setProperty(strings[10], command);
        // Combines the sample combo's selected position with the order code. getSelectedIndex is
        // -1 when no sample is selected, and that value is passed to formatFor as it is.
        dateFormatValue = DateFormats.formatFor(dateSampleCombo.getSelectedIndex(), command);
        dateSeparator = (String) dateFormatCombo.getSelectedItem();
        useDateFlag = useDateCheck.isSelected();

        // Keeps the page count in 1..100. For example, 0 becomes 1, 250 becomes 100 and 42 is
        // kept.
        if (pageCount < 1) {
            pageCount = 1;
        }
        if (pageCount > 100) {
            pageCount = 100;
        }

        // Floors both range amounts at 1. For example, 0 or -3 becomes 1, while 7 stays 7.
        primaryCount = (primaryCount < 1) ? 1 : primaryCount;
        secondaryCount = (secondaryCount < 1) ? 1 : secondaryCount;

        // Writes every property under the same key it was loaded from in loadSettings.
        PropertyStore.setProperty(strings[38], mode);
        PropertyStore.setProperty(strings[37], Integer.toString(pageCount));
        PropertyStore.setProperty(strings[48], Integer.toString(primaryCount));
        PropertyStore.setProperty(strings[39], Integer.toString(secondaryCount));
        PropertyStore.setProperty(strings[46], qualityValue);
        PropertyStore.setProperty(strings[44], compressFlag ? "" : "");
        PropertyStore.setProperty(strings[41], reverseFlag ? "" : "");
        PropertyStore.setProperty(strings[40], qualityKey);
        PropertyStore.setProperty(strings[28], dateFormatValue);
        PropertyStore.setProperty(strings[9], dateSeparator);
        PropertyStore.setProperty(strings[33], useDateFlag ? "" : "");
        PropertyStore.setProperty(strings[35], detailsFlag ? "" : "");
        PropertyStore.setProperty(strings[36], previewFlag ? "" : "");
        PropertyStore.setProperty(strings[34], userValue);
        PropertyStore.setProperty(strings[47], serverValue);
        PropertyStore.setProperty(strings[43], portValue);
        PropertyStore.setProperty(strings[45], passwordValue);
        return true;
    }

    /**
     * Dispatches on the event's action command. With notifying at zero, each matched branch
     * returns at its end. With a nonzero value, control goes on to the later checks.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        int m = PropertyStore.notifying;
        String command = event.getActionCommand();

        // Sets result after setVisible(false). showPage's blocked setVisible(true) call returns
        // only once this handler has finished, so it sees the new value.
        if (command.equals(cancelCommand)) {
            firstRun = false;
            setVisible(false);
            result = 2;
            if (m == 0) return;
        }

        if (command.equals(applyCommand)) {
            // A failed save returns here with result still 0 and the dialog still visible, so the
            // user can correct the fields.
            if (!saveSettings()) return;
            firstRun = false;
            setVisible(false);
            result = 1;
            if (m == 0) return;
        }

        // Reset asks Yes, No or Cancel. Yes restores all four pages and No restores only the page
        // now shown. Cancel or closing the prompt changes nothing. Each resetPage call writes
        // defaults, flushes, then reloads and refreshes every widget.
        if (command.equals(resetCommand)) {
            firstRun = false;
            // The prompt text joins two localized strings. The title is a third one.
            int opt = JOptionPane.showConfirmDialog(this, Messages.localize(strings[61]) +
                    Messages.localize(strings[60]), Messages.localize(strings[62]), JOptionPane.YES_NO_CANCEL_OPTION);

            switch (opt) {
                case JOptionPane.YES_OPTION:
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);

                    currentPanel.revalidate();
                    currentPanel.repaint();
                    // With notifying nonzero, the current page is reset a second time after the
                    // full reset.
                    if (m != 0) {
                        resetPage(selectedPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    resetPage(selectedPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;

                default:
                    break;
            }

            if (m == 0) return;
        }

        // The details check box gets this dialog as its listener, and its command is compared with
        // its own localized label. Turning it on also shows message code 10.
        if (command.equals(Messages.localize(strings[56]))) {
            updateDetailOptions();
            if (detailsCheck.isSelected()) {
                AppLog.showMessageByCode(10, strings[63]);
            }
        }
    }

    /**
     * The four quality radios are enabled only while the details box is unchecked. refreshFields
     * calls this too, so loaded values leave the radios in a matching state.
     */
    private static void updateDetailOptions() {
        boolean selected = !detailsCheck.isSelected();

        lowQualityRadio.setEnabled(selected);
        mediumQualityRadio.setEnabled(selected);
        highQualityRadio.setEnabled(selected);
        bestQualityRadio.setEnabled(selected);
    }

    /**
     * Swaps the page panel in the content pane and syncs the list selection. With m at zero, each
     * case sets its own page and breaks. With m nonzero, the cases fall through and page four is
     * shown. A value outside 0..3 matches no case, so the previous panel is added back.
     */
    private void selectPage(int page) {
        int m = PropertyStore.notifying;

        // currentPanel is null only during the first call from buildUi, before any page has been
        // added.
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedPage = page;
        switch (selectedPage) {
            case 0:
                currentPanel = pageOne;
                if (m == 0) {
                    break;
                }
            case 1:
                currentPanel = pageTwo;
                if (m == 0) {
                    break;
                }
            case 2:
                currentPanel = pageThree;
                if (m == 0) {
                    break;
                }
            case 3:
                currentPanel = pageFour;
                break;
        }
        // Uses the same layout constraint as the center add in buildUi, so the new page takes the
        // old one's place.
        getContentPane().add(currentPanel, strings[12]);
        // When the index differs from the list's selection, this fires valueChanged, which calls
        // selectPage again with the same page. The nested call finds the list already at that
        // index, so no further event follows.
        pageList.setSelectedIndex(selectedPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) {
        selectPage(pageList.getSelectedIndex());
    }

    /**
     * Restores stored defaults for the keys of one page. With m at zero, only that page's keys are
     * reset. With m nonzero, each case falls through to the later pages as well. Page 2 also
     * resets strings[35], which page 1 resets too.
     */
    private void resetPage(int page) {
        int m = PropertyStore.notifying;

        // Page numbers follow the list order: 0 export, 1 quality, 2 date, 3 account, matching the
        // keys each build method reads.
        switch (page) {
            case 0:
                PropertyStore.setDefault(strings[38]);
                PropertyStore.setDefault(strings[37]);
                PropertyStore.setDefault(strings[48]);
                PropertyStore.setDefault(strings[39]);
                PropertyStore.setDefault(strings[46]);
                PropertyStore.setDefault(strings[44]);
                PropertyStore.setDefault(strings[41]);
                if (m == 0) break;

            case 1:
                PropertyStore.setDefault(strings[40]);
                PropertyStore.setDefault(strings[35]);
                PropertyStore.setDefault(strings[36]);
                if (m == 0) break;

            case 2:
                PropertyStore.setDefault(strings[28]);
                PropertyStore.setDefault(strings[35]);
                if (m == 0) break;

            case 3:
                PropertyStore.setDefault(strings[34]);
                PropertyStore.setDefault(strings[47]);
                PropertyStore.setDefault(strings[43]);
                PropertyStore.setDefault(strings[45]);
                break;
        }

        // After the store is flushed, the fields and then the widgets are reloaded from it, so the
        // dialog immediately shows the restored defaults.
        PropertyStore.flush();
        loadSettings();
        refreshFields();
    }

    /**
     * Pushes the plain fields into the widgets. Every widget must already exist, so this runs only
     * after buildUi. The date order and separator are read again from PropertyStore rather than
     * from the fields.
     */
    private static void refreshFields() {
        int m = PropertyStore.notifying;
        boolean b;

        // Mode equal to localized strings[11] selects the pages radio. Any other mode selects the
        // range radio, so exactly one of the pair is on.
        b = mode.equals(Messages.localize(strings[11]));
        pagesRadio.setSelected(b);
        rangeRadio.setSelected(!b);

        countField.setText(Integer.toString(pageCount));

        // Marker strings[7] shows secondaryCount. Any other mode shows primaryCount with the
        // strings[5] unit. With m nonzero, the first branch also ends on primaryCount.
        if (mode.equals(strings[7])) {
            rangeCountField.setText(Integer.toString(secondaryCount));
            rangeUnitCombo.setSelectedItem(strings[7]);
            if (m != 0) {
                rangeCountField.setText(Integer.toString(primaryCount));
                rangeUnitCombo.setSelectedItem(strings[5]);
            }
        } else {
            rangeCountField.setText(Integer.toString(primaryCount));
            rangeUnitCombo.setSelectedItem(strings[5]);
        }

        // Copies the remaining export values straight into the page one widgets.
        qualityCombo.setSelectedItem(qualityValue);
        compressCheck.setSelected(compressFlag);
        reverseCheck.setSelected(reverseFlag);

        // qualityKey is matched against the three localized choice texts. A key that matches none
        // of them, including a blank one, selects the low radio. With m nonzero, the low radio
        // ends up selected in every branch.
        if (qualityKey.equals(Messages.localize(strings[6]))) {
            mediumQualityRadio.setSelected(true);
            if (m != 0) {
                lowQualityRadio.setSelected(true);
            }
        } else {
            if (qualityKey.equals(Messages.localize(strings[3]))) {
                highQualityRadio.setSelected(true);
                if (m != 0) {
                    lowQualityRadio.setSelected(true);
                }
            } else {
                if (qualityKey.equals(Messages.localize(strings[4]))) {
                    bestQualityRadio.setSelected(true);
                    if (m != 0) {
                        lowQualityRadio.setSelected(true);
                    }
                } else {
                    lowQualityRadio.setSelected(true);
                }
            }
        }

        // Each order radio is set from the stored order code, using the same code mapping as
        // saveSettings.
        String order = PropertyStore.getProperty(strings[10]);

        dayFirstRadio.setSelected(order.equals(strings[2]));
        monthFirstRadio.setSelected(order.equals(strings[0]));
        yearFirstRadio.setSelected(order.equals(strings[1]));
        // A result of -1 means no stored sample position. In that case the sample for the stored
        // order's pattern is selected.
        int index = DateFormats.dateOrderIndex();
        if (index != -1) {
            dateSampleCombo.setSelectedIndex(index);
            if (m != 0) {
                dateSampleCombo.setSelectedItem(DateFormats.getPattern(PropertyStore.getProperty(strings[10])));
            }
        } else {
            dateSampleCombo.setSelectedItem(DateFormats.getPattern(PropertyStore.getProperty(strings[10])));
        }

        String separator = PropertyStore.getProperty(strings[9]);

        // The separator combo is set from the stored separator, not from the dateSeparator field.
        dateFormatCombo.setSelectedItem(separator);
        detailsCheck.setSelected(detailsFlag);
        updateDetailOptions();
        previewCheck.setSelected(previewFlag);

        userField.setText(userValue);
        serverField.setText(serverValue);
        portField.setText(portValue);
        // empty password
        if (passwordValue.equals(strings[8])) {
            passwordValue = "";
        }
        // The box is checked only when a non-blank password remains. refreshPasswordRow then shows
        // or hides the password row to match.
        passwordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        refreshPasswordRow();
    }

    /**
     * Lays out the page list on one side, the current page in the center and the button row along
     * an edge, using constraints strings[68], strings[12] and strings[65]. Pages must be built
     * before selectPage(0). The list listener is attached only afterwards, so building fires no
     * page change.
     */
    private void buildUi() {
        setResizable(false);

        // The dialog has a fixed size from scaled 430 by 320 values and cannot be resized, so
        // pages must fit inside it.
        setSize((int) (UiHelper.scaleValue(430)), (int) (UiHelper.scaleValue(320)));

        Vector v = new Vector();
        v.add(Messages.localize(strings[66]));
        v.add(Messages.localize(strings[67]));
        v.add(Messages.localize(strings[32]));
        v.add(Messages.localize(strings[53]));
        pageList = new JList(v);

        JScrollPane pageListScroller = new JScrollPane(pageList);

        // This preferred size is not scaled, unlike the dialog size above.
        pageListScroller.setPreferredSize(new Dimension(120, 40));
        pageListScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel pageListPane = new JPanel();

        pageListPane.setLayout(new BoxLayout(pageListPane, BoxLayout.PAGE_AXIS));
        JLabel pageListLabel = new JLabel(Messages.localize(strings[64]));
        pageListLabel.setLabelFor(pageList);
        pageListPane.add(pageListLabel);
        pageListPane.add(Box.createRigidArea(new Dimension(0, 5)));
        pageListPane.add(pageListScroller);
        pageListPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // pageOne and the other pages are null until buildPages runs, so this call must come
        // before selectPage(0).
        buildPages();
        selectPage(0);
        JPanel buttonPane = new JPanel();

        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        // The buttons are created in one order but added as reset, apply, cancel, after horizontal
        // glue that pushes them to the far end of the row.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton applyButton = createButton(applyCommand);

        buttonPane.add(resetButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(applyButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        Container cp = getContentPane();

        cp.add(pageListPane, strings[68]);
        cp.add(currentPanel, strings[12]);
        cp.add(buttonPane, strings[65]);

        // Attached after the initial selectPage, so building the dialog does not re-enter
        // selectPage through valueChanged.
        pageList.addListSelectionListener(this);

        // Pressing Enter in the dialog triggers apply, which runs saveSettings.
        getRootPane().setDefaultButton(applyButton);

        // Fills every widget from the loaded fields once the pages exist.
        refreshFields();
    }

    /**
     * All four pages share one row size: the scaled 220 width, times 1.3 when isLocaleSupported is
     * true, and a fixed height of 30. For example, if scaleValue(220) returns 220, rows are 286
     * wide.
     */
    private void buildPages() {
        Dimension size;
        // The factor is 1.3 or 1, so rows only ever widen.
        double adjustedValue = UiHelper.isLocaleSupported() ? 1.3 : 1;

        size = new Dimension((int) (UiHelper.scaleValue(220) * adjustedValue), 30);
        buildFirstPage(size, 12);
        buildSecondPage(size, 12);
        buildThirdPage(size, 12);
        buildFourthPage(size, 12);
    }

    /**
     * Builds the account page as a label column beside a field column. Struts of fieldHeight after
     * each label keep the labels level with the fields and gaps. The password label and field are
     * created here but not added; refreshPasswordRow adds them.
     */
    private void buildFourthPage(Dimension size, int vgap) {
        pageFour = createPanel();

        // computed sizes for password page
        int labelWidth = (int) (UiHelper.scaleValue(65));
        // Each of these sizes comes from UiHelper.scaleValue, like the dialog size.
        int fieldWidth = (int) (UiHelper.scaleValue(160));
        int rowHeight = (int) (UiHelper.scaleValue(150));
        int fieldHeight = (int) UiHelper.scaleValue(15);

        // Both columns have the same scaled height, so the two stacks line up.
        labelColumn = new BasePanel(new Dimension(labelWidth, rowHeight), BoxLayout.Y_AXIS);
        fieldColumn = new BasePanel(new Dimension(fieldWidth, rowHeight), BoxLayout.Y_AXIS);
        // The row takes its width from the shared row size and has a fixed height of 200.
        rowPanel = new BasePanel(new Dimension((int) size.getWidth(), 200), BoxLayout.X_AXIS);
        labelColumn.addComponent(UiHelper.verticalStrut((int) (UiHelper.scaleValue(4))));
        labelColumn.addLabel(Messages.localize(strings[50]));
        labelColumn.addComponent(UiHelper.verticalStrut(fieldHeight));
        userField = new SettingsTextField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        labelColumn.addLabel(Messages.localize(strings[51]));
        labelColumn.addComponent(UiHelper.verticalStrut(fieldHeight));
        serverField = new SettingsTextField(this, null);
        fieldColumn.addComponent(serverField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        labelColumn.addLabel(Messages.localize(strings[52]));
        labelColumn.addComponent(UiHelper.verticalStrut(fieldHeight));
        portField = new SettingsTextField(this, null);
        fieldColumn.addComponent(portField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        // SecureTextField is stored in a JPasswordField field, so getPassword in saveSettings
        // works on it.
        passwordField = new SecureTextField(this, null);
        passwordField.enableInputMethods(true);
        passwordCheck = new JCheckBox(Messages.localize(strings[49]));
        // The password check box gets a RefreshAction built with this dialog.
        RefreshAction refreshAction = new RefreshAction(this);
        passwordCheck.addActionListener(refreshAction);
        passwordLabel = new JLabel(Messages.localize(strings[54]) + strings[21]);
        rowPanel.addComponent(labelColumn);
        rowPanel.addComponent(fieldColumn);
        pageFour.addComponents(new Component[]{createLabel(Messages.localize(strings[53])),
                Box.createVerticalStrut(vgap), rowPanel, passwordCheck});
    }

    /**
     * Adds the password label and field to the end of the two columns when the box is checked, and
     * removes them when it is unchecked. With notifying nonzero, they are removed right after
     * being added.
     */
    private static void refreshPasswordRow() {
        // The check box state is the only input here; the password text itself is not consulted.
        if (passwordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);

            // With a nonzero value the row ends up hidden even though the box is checked.
            if (PropertyStore.notifying != 0) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }

        // The columns and the row are both revalidated and repainted, so the page grows or shrinks
        // around the changed row.
        labelColumn.revalidate();
        labelColumn.repaint();
        rowPanel.revalidate();
        rowPanel.repaint();
    }

    /**
     * Builds the export page's five rows: page count, range amount and unit, reverse option,
     * quality combo and compress option. It reads the fields loaded by loadSettings for the
     * initial widget values.
     */
    private void buildFirstPage(Dimension size, int vgap) {
        pageOne = createPanel();

        BasePanel fileExportArea = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel compressionArea = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel qualityArea = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel noiseArea = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel rangeArea = new BasePanel(size, BoxLayout.X_AXIS);

        // The pages radio starts selected when mode equals localized strings[11]. strings[21] is
        // then appended to its label.
        pagesRadio = fileExportArea.addRadio(Messages.localize(strings[11]), mode.equals(Messages.localize(strings[11])));

        StringBuffer sb = new StringBuffer(pagesRadio.getText());

        sb.append(strings[21]);
        pagesRadio.setText(sb.toString());
        fileExportArea.addLabel(Messages.localize(strings[26]));
        countField = fileExportArea.addNumberField(Integer.toString(pageCount), 1, 100, 3);
        fileExportArea.addLabel(Messages.localize(strings[15]));
        fileExportArea.setLayout(new BoxLayout(fileExportArea, BoxLayout.X_AXIS));
        // Counts below 1 are shown as 0 here. saveSettings later raises them to 1.
        if (primaryCount < 1) {
            primaryCount = 0;
        }
        if (secondaryCount < 1) {
            secondaryCount = 0;
        }

        // The range radio starts selected when mode is one of the two unit markers. Both radios
        // are then set again below.
        rangeRadio = rangeArea.addRadio(Messages.localize(strings[19]), mode.equals(strings[5]) || mode.equals(strings[7]));
        sb = new StringBuffer(rangeRadio.getText());
        sb.append(strings[21]);
        rangeRadio.setText(sb.toString());
        rangeArea.addLabel(Messages.localize(strings[20]));
        Vector v = new Vector();

        v.add(Messages.localize(strings[23]));
        v.add(Messages.localize(strings[17]));
        String count;
        String units;

        // Marker strings[7] shows secondaryCount with the second unit. Any other mode shows
        // primaryCount with the first unit. With notifying nonzero, the first branch also shows
        // primaryCount.
        if (mode.equals(strings[7])) {
            count = Integer.toString(secondaryCount);
            units = Messages.localize(strings[17]);
            if (PropertyStore.notifying != 0) {
                count = Integer.toString(primaryCount);
                units = Messages.localize(strings[23]);
            }
        } else {
            count = Integer.toString(primaryCount);
            units = Messages.localize(strings[23]);
        }

        // The range field starts with the count chosen above.
        rangeCountField = rangeArea.addNumberField(count, 1, 100, 3);
        rangeArea.addLabel(" ");
        rangeUnitCombo = rangeArea.addCombo(v, units);

        // The unit combo gets a RangeUnitListener built with this dialog.
        RangeUnitListener unitListener = new RangeUnitListener(this);

        rangeUnitCombo.addItemListener(unitListener);

        // This overrides the initial selections made by addRadio, so exactly one of the two radios
        // is on.
        boolean b = mode.equals(Messages.localize(strings[11]));

        pagesRadio.setSelected(b);
        rangeRadio.setSelected(!b);
        // Grouping makes the two radios exclusive. saveSettings reads the group's selection to get
        // the mode.
        rangeGroup = new ButtonGroup();
        rangeGroup.add(pagesRadio);
        rangeGroup.add(rangeRadio);
        reverseCheck = compressionArea.addCheck(Messages.localize(strings[18]), reverseFlag);
        Vector qualityValues = new Vector();

        qualityValues.add(Messages.localize(strings[16]));
        qualityValues.add(Messages.localize(strings[25]));
        qualityArea.addLabel(Messages.localize(strings[14]));
        qualityCombo = qualityArea.addCombo(qualityValues, qualityValue);
        qualityArea.addLabel(Messages.localize(strings[24]));
        compressCheck = noiseArea.addCheck(Messages.localize(strings[27]), compressFlag);
        pageOne.addComponents(new Component[]{createLabel(Messages.localize(strings[22])), Box.createVerticalStrut(vgap),
                fileExportArea, rangeArea, compressionArea, qualityArea, noiseArea});
    }

    /**
     * Builds the quality page: an icon label whose text follows the current quality key, four
     * quality radios in one group, each with its own listener, and the details and preview check
     * boxes.
     */
    private void buildSecondPage(Dimension size, int vgap) {
        pageTwo = createPanel();

        BasePanel iconArea = new BasePanel(size, BoxLayout.X_AXIS);
        String lowChoiceText = Messages.localize(strings[58]);
        String mediumChoiceText = Messages.localize(strings[6]);
        String highChoiceText = Messages.localize(strings[3]);
        String bestChoiceText = Messages.localize(strings[4]);
        String iconText = "";

        // Low keeps the label's initial text. Medium, high and best use the first, second and
        // third option texts. A key matching none of the choices also keeps the initial text.
        if (qualityKey.equals(lowChoiceText)) {
            iconText = "";
        } else {
            if (qualityKey.equals(mediumChoiceText)) {
                iconText = firstOptionText;
            } else {
                if (qualityKey.equals(highChoiceText)) {
                    iconText = secondOptionText;
                } else {
                    if (qualityKey.equals(bestChoiceText)) {
                        iconText = thirdOptionText;
                    }
                }
            }
        }

        // The icon image is loaded from the file strings[55] under UiHelper's data directory.
        iconLabel = iconArea.addIconLabel(iconText, new ImageIcon(UiHelper.getDataDir() + strings[55]));

        lowQualityRadio = iconArea.addRadio(lowChoiceText, qualityKey.equals(lowChoiceText));
        mediumQualityRadio = iconArea.addRadio(mediumChoiceText, qualityKey.equals(mediumChoiceText));
        highQualityRadio = iconArea.addRadio(highChoiceText, qualityKey.equals(highChoiceText));
        bestQualityRadio = iconArea.addRadio(bestChoiceText, qualityKey.equals(bestChoiceText));
        qualityGroup = new ButtonGroup();
        qualityGroup.add(lowQualityRadio);
        qualityGroup.add(mediumQualityRadio);
        qualityGroup.add(highQualityRadio);
        qualityGroup.add(bestQualityRadio);
        // Each quality radio gets a different listener class, each built with this dialog.
        lowQualityRadio.addActionListener(new ClearTextListener(this));
        mediumQualityRadio.addActionListener(new TextUpdateAction(this));
        highQualityRadio.addActionListener(new LabelUpdateListener(this));
        bestQualityRadio.addActionListener(new QualityListenerD(this));

        BasePanel detailinessArea = new BasePanel(size, BoxLayout.X_AXIS);

        detailsCheck = detailinessArea.addCheck(Messages.localize(strings[56]), detailsFlag);
        // This dialog listens to the details box, which reaches the last branch of
        // actionPerformed.
        detailsCheck.addActionListener(this);

        BasePanel webPreviewArea = new BasePanel(size, BoxLayout.X_AXIS);

        previewCheck = webPreviewArea.addCheck(Messages.localize(strings[57]), previewFlag);
        pageTwo.addComponents(new Component[]{createLabel(Messages.localize(strings[59])), Box.createVerticalStrut(vgap),
                iconLabel, lowQualityRadio, mediumQualityRadio, highQualityRadio, bestQualityRadio,
                detailinessArea, webPreviewArea});
    }

    /**
     * Builds the date page: three order radios in one group, a separator combo, a sample combo and
     * the use-date check box. The order radios start unselected; refreshFields selects the stored
     * one.
     */
    private void buildThirdPage(Dimension size, int vgap) {
        pageThree = createPanel();
        pageThree.add(createLabel(Messages.localize(strings[32])));
        pageThree.add(Box.createVerticalStrut(vgap));
        pageThree.addLabel(Messages.localize(strings[29]));
        // Each order radio's text is one of the order keys set in the static initializer.
        dayFirstRadio = pageThree.addRadio(dayFirstKey, false);
        monthFirstRadio = pageThree.addRadio(monthFirstKey, false);
        yearFirstRadio = pageThree.addRadio(yearFirstKey, false);

        DateOrderListener dateOrderListener = new DateOrderListener(this);

        dayFirstRadio.addActionListener(dateOrderListener);
        monthFirstRadio.addActionListener(dateOrderListener);
        yearFirstRadio.addActionListener(dateOrderListener);
        orderGroup = new ButtonGroup();
        orderGroup.add(dayFirstRadio);
        orderGroup.add(monthFirstRadio);
        orderGroup.add(yearFirstRadio);

        // The initial sample and separator are read from PropertyStore, not from the loaded
        // fields.
        String numberFormat = PropertyStore.getProperty(strings[28]);
        String separator = PropertyStore.getProperty(strings[9]);
        // Samples are formatted from the current date and time, so they show today's date.
        Date date = Calendar.getInstance().getTime();
        Vector format = DateFormats.formatAll(date, PropertyStore.getProperty(strings[10]));
        BasePanel dateSampleArea = new BasePanel(size, BoxLayout.X_AXIS);

        dateSampleCombo = dateSampleArea.addCombo(format, numberFormat);
        BasePanel dateFormatArea = new BasePanel(size, BoxLayout.X_AXIS);

        dateFormatArea.addLabel(strings[31]);
        // The separator choices come from Messages.strings.
        dateFormatCombo = dateFormatArea.addCombo(Messages.strings, separator);

        // The separator listener receives the separator read at build time.
        ItemListener dateSampleListener = new DateSampleListener(this, separator);

        dateFormatCombo.addItemListener(dateSampleListener);
        pageThree.add(dateFormatArea);
        pageThree.add(dateSampleArea);
        pageThree.add(Box.createVerticalStrut(vgap));

        BasePanel dateExportArea = new BasePanel(size, BoxLayout.X_AXIS);

        useDateCheck = dateExportArea.addCheck(strings[30], useDateFlag);
        pageThree.add(useDateCheck);
    }

    /**
     * Every page starts as a vertical panel with a fixed 240 by 200 size and a border that is
     * wider at the top (25) than elsewhere (10).
     */
    private BasePanel createPanel() {
        BasePanel sourceArea = new BasePanel(new Dimension(240, 200), BoxLayout.Y_AXIS);

        sourceArea.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return sourceArea;
    }

    /**
     * The label text also becomes the action command, so actionPerformed can tell buttons apart by
     * their texts.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);

        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Page titles reuse the label's own font family and size, in bold.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);

        label.setFont(new java.awt.Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Gives other classes in the package access to the private sample rebuild.
     */
    static void refreshDateSampleNow() {
        refreshDateSample();
    }

    /**
     * Rebuilds the sample combo for the order radio now selected and tries to keep the selected
     * position. The order code uses the same mapping as saveSettings. With m nonzero, it selects
     * the order's pattern after the first item is added and returns.
     */
    private static void refreshDateSample() {
        int m = PropertyStore.notifying;

        // The combo is null until the date page is built. The first loadSettings call reaches this
        // point before that.
        if (null != dateSampleCombo) {
            String newFormat;
            if (dayFirstRadio.isSelected()) {
                newFormat = strings[2];
                if (m != 0) {
                    newFormat = strings[1];
                }
            } else {
                if (monthFirstRadio.isSelected()) {
                    newFormat = strings[0];
                    if (m != 0) {
                        newFormat = strings[1];
                    }
                } else {
                    newFormat = strings[1];
                }
            }

            // The index is saved before removeAllItems, which clears the selection.
            int index = dateSampleCombo.getSelectedIndex();

            // The new items are formatted from the current date with the new order code.
            dateSampleCombo.removeAllItems();
            Date date = Calendar.getInstance().getTime();

            Iterator iterator = DateFormats.formatAll(date, newFormat).iterator();
            while (iterator.hasNext()) {
                String datePair = (String) iterator.next();
                dateSampleCombo.addItem(datePair);
                if (m != 0) {
                    dateSampleCombo.setSelectedItem(DateFormats.getPattern( newFormat ) );
                    return;
                }
            }
            // The old position is selected again. If nothing was selected before, the sample for
            // the order's pattern is chosen instead.
            if (index != -1) {
                dateSampleCombo.setSelectedIndex(index);
                if (m != 0) {
                    dateSampleCombo.setSelectedItem(DateFormats.getPattern( newFormat ) );
                }
            } else {
                dateSampleCombo.setSelectedItem(DateFormats.getPattern( newFormat ) );
            }
        }
    }

    /**
     * Returns the separator combo, which is null until the date page is built.
     */
    static JComboBox getDateFormatCombo() {
        return dateFormatCombo;
    }

    static void refreshPasswordRowNow() {
        refreshPasswordRow();
    }

    /** The count field (the 017 count listener's name for {@link #getRangeCountField}). */
    static NumberField getCountField() {
        return getRangeCountField();
    }

    /** The second count (the 017 count listener's name for {@link #getSecondaryCount}). */
    static int getSecondLimit() {
        return getSecondaryCount();
    }

    /** The first count (the 017 count listener's name for {@link #getPrimaryCount}). */
    static int getLimitA() {
        return getPrimaryCount();
    }

    /**
     * This accessor and the ones after it return shared static state read by the dialog's listener
     * classes.
     */
    static NumberField getRangeCountField() {
        return rangeCountField;
    }

    static int getSecondaryCount() {
        return secondaryCount;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    /**
     * The icon label is null until the quality page is built.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    /**
     * The option texts are set in the static initializer before any page exists.
     */
    static String getFirstOptionText() {
        return firstOptionText;
    }

    static String getSecondOptionText() {
        return secondOptionText;
    }

    static String getThirdOptionText() {
        return thirdOptionText;
    }

    /**
     * The static initializer sets this to 180 by 20. Nothing in this class changes it afterwards.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * Returns the string's characters. For a one-character string, that character is first XORed
     * with 109. For two or more characters the loop body never runs and the characters are
     * returned unchanged.
     */
    private static char[] decodeToChars(String s) {
        char[] chars = s.toCharArray();

        // A one-character input enters the loop once, is changed and returns from inside it.
        while (chars.length < 2) {
            if ( chars.length == 0 ) continue;
            chars[ 0 ] = (char) (chars[ 0 ] ^ 109);
            return chars;
        }
        return chars;
    }

    /**
     * XORs each character with one of five constants chosen by its position modulo 5, then returns
     * the interned result. For example, position 7 gives 7 % 5 = 2, so that character is XORed
     * with 95. The check flag alternates between a bounds test and one character step.
     */
    private static String decodeToString(char[] chars) {
        int length = chars.length;
        int j = 0;
        // With fewer than two characters the first pass skips the bounds test and changes position
        // 0 straight away.
        boolean check = 1 < length;

        while (true) {
            if (check) {
                if (length <= j) {
                    return new String(chars).intern();
                }
                check = false;
                continue;
            }

            // The key cycles 55, 40, 95, 72, 109 for positions 0, 1, 2, 3, 4 and then repeats.
            int j2 = chars[ j ];
            switch (j % 5) {
                case 0:
                    j2 = j2 ^ 55;
                    break;
                case 1:
                    j2 = j2 ^ 40;
                    break;
                case 2:
                    j2 = j2 ^ 95;
                    break;
                case 3:
                    j2 = j2 ^ 72;
                    break;
                default:
                    j2 = j2 ^ 109;
                    break;
            }

            chars[ j ] = (char) j2;
            ++j;
            if ( length != 0 ) {
                check = true;
            }
        }
    }

    static {
        // A state machine driven by c. State -1 (the outer default) stores strings[0]. Each state
        // k from 0 to 67 stores strings[k + 1]. State 67 then starts a second machine that sets
        // the button texts, option texts and order keys, and resets every widget and plain field.
        // Every state first passes y through both decoders.
        String[] x = strings;
        int i = 0;
        String y = "";
        // c starts at -1, so the first pass takes the outer default branch and writes index 0.
        int c = -1;

        l1: while (true) {
            // Each state decodes its text before the switch decides where to store it.
            String b = decodeToString(decodeToChars(y));

            int a = c;
            String[] s = x;
            switch ( a ) {
                // Each numbered case stores the decoded text at index i, then sets i to the next
                // index and c to the next state. State k therefore writes index k + 1.
                case 0:
                    s[ i ] = b;
                    i = 2;
                    y = "";
                    c = 1;
                    s = x;
                    break;
                case 1:
                    s[ i ] = b;
                    i = 3;
                    y = "";
                    c = 2;
                    s = x;
                    break;

                case 2:
                    s[ i ] = b;
                    i = 4;
                    y = "";
                    c = 3;
                    s = x;
                    break;

                case 3:
                    s[ i ] = b;
                    i = 5;
                    y = "";
                    c = 4;
                    s = x;
                    break;

                case 4:
                    s[ i ] = b;
                    i = 6;
                    y = "";
                    c = 5;
                    s = x;
                    break;

                case 5:
                    s[ i ] = b;
                    i = 7;
                    y = "";
                    c = 6;
                    s = x;
                    break;

                case 6:
                    s[ i ] = b;
                    i = 8;
                    y = "";
                    c = 7;
                    s = x;
                    break;

                case 7:
                    s[ i ] = b;
                    i = 9;
                    y = "";
                    c = 8;
                    s = x;
                    break;

                case 8:
                    s[ i ] = b;
                    i = 10;
                    y = "";
                    c = 9;
                    s = x;
                    break;

                case 9:
                    s[ i ] = b;
                    i = 11;
                    y = "";
                    c = 10;
                    s = x;
                    break;

                case 10:
                    s[ i ] = b;
                    i = 12;
                    y = "";
                    c = 11;
                    s = x;
                    break;

                case 11:
                    s[ i ] = b;
                    i = 13;
                    y = "";
                    c = 12;
                    s = x;
                    break;

                case 12:
                    s[ i ] = b;
                    i = 14;
                    y = "";
                    c = 13;
                    s = x;
                    break;

                case 13:
                    s[ i ] = b;
                    i = 15;
                    y = "";
                    c = 14;
                    s = x;
                    break;

                case 14:
                    s[ i ] = b;
                    i = 16;
                    y = "";
                    c = 15;
                    s = x;
                    break;

                case 15:
                    s[ i ] = b;
                    i = 17;
                    y = "";
                    c = 16;
                    s = x;
                    break;

                case 16:
                    s[ i ] = b;
                    i = 18;
                    y = "";
                    c = 17;
                    s = x;
                    break;

                case 17:
                    s[ i ] = b;
                    i = 19;
                    y = "";
                    c = 18;
                    s = x;
                    break;

                case 18:
                    s[ i ] = b;
                    i = 20;
                    y = "";
                    c = 19;
                    s = x;
                    break;

                case 19:
                    s[ i ] = b;
                    i = 21;
                    y = "";
                    c = 20;
                    s = x;
                    break;

                case 20:
                    s[ i ] = b;
                    i = 22;
                    y = "";
                    c = 21;
                    s = x;
                    break;

                case 21:
                    s[ i ] = b;
                    i = 23;
                    y = "";
                    c = 22;
                    s = x;
                    break;

                case 22:
                    s[ i ] = b;
                    i = 24;
                    y = "";
                    c = 23;
                    s = x;
                    break;

                case 23:
                    s[ i ] = b;
                    i = 25;
                    y = "";
                    c = 24;
                    s = x;
                    break;

                case 24:
                    s[ i ] = b;
                    i = 26;
                    y = "";
                    c = 25;
                    s = x;
                    break;

                case 25:
                    s[ i ] = b;
                    i = 27;
                    y = "";
                    c = 26;
                    s = x;
                    break;

                case 26:
                    s[ i ] = b;
                    i = 28;
                    y = "";
                    c = 27;
                    s = x;
                    break;

                case 27:
                    s[ i ] = b;
                    i = 29;
                    y = "";
                    c = 28;
                    s = x;
                    break;

                case 28:
                    s[ i ] = b;
                    i = 30;
                    y = "";
                    c = 29;
                    s = x;
                    break;

                case 29:
                    s[ i ] = b;
                    i = 31;
                    y = "";
                    c = 30;
                    s = x;
                    break;

                case 30:
                    s[ i ] = b;
                    i = 32;
                    y = "";
                    c = 31;
                    s = x;
                    break;

                case 31:
                    s[ i ] = b;
                    i = 33;
                    y = "";
                    c = 32;
                    s = x;
                    break;

                case 32:
                    s[ i ] = b;
                    i = 34;
                    y = "";
                    c = 33;
                    s = x;
                    break;

                case 33:
                    s[ i ] = b;
                    i = 35;
                    y = "";
                    c = 34;
                    s = x;
                    break;

                case 34:
                    s[ i ] = b;
                    i = 36;
                    y = "";
                    c = 35;
                    s = x;
                    break;

                case 35:
                    s[ i ] = b;
                    i = 37;
                    y = "";
                    c = 36;
                    s = x;
                    break;

                case 36:
                    s[ i ] = b;
                    i = 38;
                    y = "";
                    c = 37;
                    s = x;
                    break;

                case 37:
                    s[ i ] = b;
                    i = 39;
                    y = "";
                    c = 38;
                    s = x;
                    break;

                case 38:
                    s[ i ] = b;
                    i = 40;
                    y = "";
                    c = 39;
                    s = x;
                    break;

                case 39:
                    s[ i ] = b;
                    i = 41;
                    y = "";
                    c = 40;
                    s = x;
                    break;

                case 40:
                    s[ i ] = b;
                    i = 42;
                    y = "";
                    c = 41;
                    s = x;
                    break;

                case 41:
                    s[ i ] = b;
                    i = 43;
                    y = "";
                    c = 42;
                    s = x;
                    break;

                case 42:
                    s[ i ] = b;
                    i = 44;
                    y = "";
                    c = 43;
                    s = x;
                    break;

                case 43:
                    s[ i ] = b;
                    i = 45;
                    y = "";
                    c = 44;
                    s = x;
                    break;

                case 44:
                    s[ i ] = b;
                    i = 46;
                    y = "";
                    c = 45;
                    s = x;
                    break;

                case 45:
                    s[ i ] = b;
                    i = 47;
                    y = "";
                    c = 46;
                    s = x;
                    break;

                case 46:
                    s[ i ] = b;
                    i = 48;
                    y = "";
                    c = 47;
                    s = x;
                    break;

                case 47:
                    s[ i ] = b;
                    i = 49;
                    y = "";
                    c = 48;
                    s = x;
                    break;

                case 48:
                    s[ i ] = b;
                    i = 50;
                    y = "";
                    c = 49;
                    s = x;
                    break;

                case 49:
                    s[ i ] = b;
                    i = 51;
                    y = "";
                    c = 50;
                    s = x;
                    break;

                case 50:
                    s[ i ] = b;
                    i = 52;
                    y = "";
                    c = 51;
                    s = x;
                    break;

                case 51:
                    s[ i ] = b;
                    i = 53;
                    y = "";
                    c = 52;
                    s = x;
                    break;

                case 52:
                    s[ i ] = b;
                    i = 54;
                    y = "";
                    c = 53;
                    s = x;
                    break;

                case 53:
                    s[ i ] = b;
                    i = 55;
                    y = "";
                    c = 54;
                    s = x;
                    break;

                case 54:
                    s[ i ] = b;
                    i = 56;
                    y = "";
                    c = 55;
                    s = x;
                    break;

                case 55:
                    s[ i ] = b;
                    i = 57;
                    y = "";
                    c = 56;
                    s = x;
                    break;

                case 56:
                    s[ i ] = b;
                    i = 58;
                    y = "";
                    c = 57;
                    s = x;
                    break;

                case 57:
                    s[ i ] = b;
                    i = 59;
                    y = "";
                    c = 58;
                    s = x;
                    break;

                case 58:
                    s[ i ] = b;
                    i = 60;
                    y = "";
                    c = 59;
                    s = x;
                    break;

                case 59:
                    s[ i ] = b;
                    i = 61;
                    y = "";
                    c = 60;
                    s = x;
                    break;

                case 60:
                    s[ i ] = b;
                    i = 62;
                    y = "";
                    c = 61;
                    s = x;
                    break;

                case 61:
                    s[ i ] = b;
                    i = 63;
                    y = "";
                    c = 62;
                    s = x;
                    break;

                case 62:
                    s[ i ] = b;
                    i = 64;
                    y = "";
                    c = 63;
                    s = x;
                    break;

                case 63:
                    s[ i ] = b;
                    i = 65;
                    y = "";
                    c = 64;
                    s = x;
                    break;

                case 64:
                    s[ i ] = b;
                    i = 66;
                    y = "";
                    c = 65;
                    s = x;
                    break;

                case 65:
                    s[ i ] = b;
                    i = 67;
                    y = "";
                    c = 66;
                    s = x;
                    break;

                case 66:
                    s[ i ] = b;
                    i = 68;
                    y = "";
                    c = 67;
                    s = x;
                    break;

                case 67:
                    // State 67 writes index 68, the last entry of the 69-slot table, and switches
                    // to the inner machine.
                    s[ i ] = b;
                    x = strings;
                    // result starts at 2, so the first showPage call is not mistaken for a showing
                    // already under way.
                    result = 2;
                    y = "";
                    c = -1;

                    // The inner machine also starts at c = -1, so its default branch runs first
                    // and sets the cancel text.
                    while (true) {
                        b = decodeToString(decodeToChars(y));
                        a = c;

                        switch ( a ) {
                            case 0:
                                applyCommand = Messages.localize(b);
                                y = "";
                                c = 1;
                                break;

                            case 1:
                                resetCommand = Messages.localize(b);
                                y = "";
                                c = 2;
                                break;

                            case 2:
                                firstOptionText = Messages.localize(b);
                                y = "";
                                c = 3;
                                break;

                            case 3:
                                secondOptionText = Messages.localize(b);
                                y = "";
                                c = 4;
                                break;

                            // State 4 sets the third option text and gives every widget field null
                            // and every plain field its start value. previewFlag and useDateFlag
                            // start true and fieldSize starts at 180 by 20.
                            case 4:
                                thirdOptionText = Messages.localize(b);
                                currentPanel = null;
                                pageOne = null;
                                pageTwo = null;
                                pageThree = null;
                                pageFour = null;
                                labelColumn = null;
                                fieldColumn = null;
                                rowPanel = null;
                                selectedPage = 0;
                                countField = null;
                                pagesRadio = null;
                                rangeRadio = null;
                                rangeCountField = null;
                                rangeUnitCombo = null;
                                rangeGroup = null;
                                reverseCheck = null;
                                qualityCombo = null;
                                compressCheck = null;
                                iconLabel = null;
                                lowQualityRadio = null;
                                mediumQualityRadio = null;
                                highQualityRadio = null;
                                bestQualityRadio = null;
                                qualityGroup = null;
                                dateFormatCombo = null;
                                dateSampleCombo = null;
                                dayFirstRadio = null;
                                monthFirstRadio = null;
                                yearFirstRadio = null;
                                orderGroup = null;
                                useDateCheck = null;
                                detailsCheck = null;
                                previewCheck = null;
                                userField = null;
                                serverField = null;
                                portField = null;
                                passwordField = null;
                                passwordCheck = null;
                                passwordLabel = null;
                                // This is the only assignment of fieldSize in the class.
                                fieldSize = new Dimension(180, 20);
                                mode = "";
                                pageCount = 0;
                                primaryCount = 0;
                                secondaryCount = 0;
                                qualityValue = "";
                                compressFlag = false;
                                reverseFlag = false;
                                qualityKey = "";
                                detailsFlag = false;
                                previewFlag = true;
                                dateFormatValue = "";
                                dateOrderKey = "";
                                dateSeparator = "";
                                useDateFlag = true;
                                userValue = "";
                                serverValue = "";
                                portValue = "";
                                passwordValue = "";
                                firstRun = false;
                                y = "";
                                c = 5;
                                break;

                            case 5:
                                dayFirstKey = Messages.localize(b);
                                y = "";
                                c = 6;
                                break;

                            case 6:
                                monthFirstKey = Messages.localize(b);
                                y = "";
                                c = 7;
                                break;

                            // Setting the year-first key is the last step. break l1 leaves both
                            // loops, so control never reaches the outer default again.
                            case 7:
                                yearFirstKey = Messages.localize(b);
                                break l1;

                            // Runs first in the inner machine because c was reset to -1, then
                            // moves to state 0.
                            default:
                                cancelCommand = Messages.localize(b);
                                y = "";
                                c = 0;
                                break;
                        }
                    }

                // Runs only on the outer loop's first pass, because the later states never set c
                // back to -1 until the inner machine, which exits with break l1.
                default:
                    s[i] = b;
                    i = 1;
                    y = "";
                    c = 0;
                    break;
            }
        }
    }

}
