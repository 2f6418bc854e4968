/*
 * Shows a modal settings dialog that edits stored values on four pages picked from a list on the
 * left. showAt calls loadSettings to copy values from Settings into static fields, builds the
 * single shared instance on first use, and uses populateFields to push those fields into the
 * widgets. On OK, saveSettings reads the widgets back, clamps numbers and writes every value to
 * Settings. Reset writes defaults, saves, then reloads and repopulates. Widgets and values are
 * static, so other classes reach them through package-private accessors, and the result field
 * tracks whether the dialog is open, confirmed or dismissed.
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

import com.brabeza.ConfigState;
import com.brabeza.LocaleDateInfo;

public class SettingsDialog extends JDialog implements ActionListener,
        ListSelectionListener {
    /**
     * Created on the first showAt call and reused after that, so the widgets are built only once
     * per run.
     */
    private static SettingsDialog instance;

    /**
     * The list index equals the page number, because buildUi adds the categories in the same order
     * as page0Panel to page3Panel.
     */
    private static JList categoryList;

    /**
     * 0 while the dialog is showing, 1 after OK saved successfully, 2 after cancel or any other
     * close; showAt treats 0 as "already open".
     */
    public static int result = 2;

    /**
     * Button labels double as action commands, because createButton sets each command to its
     * label, so actionPerformed matches events by comparing with these same strings.
     */
    private static final String cancelCommand =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    private static final String okCommand =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    private static final String resetCommand =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    /**
     * Caption text for the icon label, picked in buildOptionsPage to match the selected option
     * radio and exposed through getters.
     */
    private static final String optionLabel1 =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    private static final String optionLabel2 =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    private static final String optionLabel3 =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    /**
     * The page currently placed in the content pane's center slot; selectPage removes it before
     * adding the next one.
     */
    private static JPanel currentPanel = null;

    private static BasePanel page0Panel = null;

    private static BasePanel page1Panel = null;

    private static BasePanel page2Panel = null;

    private static BasePanel page3Panel = null;

    private static int selectedPage = 0;

    private static LimitedTextField copiesField = null;

    private static JRadioButton allPagesRadio = null;

    private static JRadioButton rangeRadio = null;

    private static LimitedTextField pageRangeField = null;

    private static JComboBox rangeTypeCombo = null;

    private static ButtonGroup rangeGroup = null;

    private static JCheckBox collateBox = null;

    private static JComboBox sourceCombo = null;

    private static JCheckBox reverseBox = null;

    private static JLabel iconLabel = null;

    private static JRadioButton noneRadio = null;

    private static JRadioButton oddRadio = null;

    private static JRadioButton evenRadio = null;

    private static JRadioButton selectRadio = null;

    private static ButtonGroup optionGroup = null;

    private static JComboBox dateSeparatorCombo = null;

    private static JComboBox monthCombo = null;

    private static JRadioButton monthFirstRadio = null;

    private static JRadioButton dayFirstRadio = null;

    private static ButtonGroup dateOrderGroup = null;

    private static JCheckBox includeDateBox = null;

    private static JCheckBox disableOptionsBox = null;

    private static JCheckBox labelBox = null;

    private static InputField passwordField = null;

    private static InputField prefixField = null;

    private static InputField suffixField = null;

    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * The fields from here to includeDate are working copies of the stored settings: loadSettings
     * fills them, saveSettings refreshes them from the widgets and writes them back.
     */
    private static String mode = "";

    private static int copies = 0;

    private static int fromPage = 0;

    private static int toPage = 0;

    private static String source = "";

    private static boolean reverse = false;

    private static boolean collate = false;

    private static String selectedOption = "";

    private static boolean disableOptions = false;

    private static boolean printLabels = true;

    private static String monthValue = "";

    private static String dateOrderValue = "";

    private static String dateSeparator = "";

    private static boolean includeDate = true;

    private static String passwordValue = "";

    private static String prefixValue = "";

    private static String suffixValue = "";

    /**
     * Set only when the dialog opens on page 3, and cleared on cancel, reset or a successful OK;
     * while set, saveSettings enforces minimum lengths on the three text fields.
     */
    private static boolean validateOnSave = false;

    private static final String monthFirstLabel =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    private static final String dayFirstLabel =
            Labels.getLabel(SettingsDialog.decryptString(SettingsDialog
                    .toXorChars("")));

    /**
     * Modal dialog owned by the frame, so setVisible(true) in showAt blocks until the dialog is
     * hidden.
     */
    private SettingsDialog(Frame frame) {
        // Calls buildUi once, because the constructor is only reached for the first showAt.
        super(frame, Labels.getLabel(strings[39]), true);
        buildUi();
    }

    /**
     * Same as showAt with the first page selected.
     */
    public static boolean show(Frame frame) {
        return showAt(frame, 0);
    }

    public static boolean showAt(Frame frame, int initialPage) {
        // A modal dialog already in progress leaves result at 0, so a nested call returns at once
        // instead of opening a second copy.
        if (result == 0) {
            return true;
        }
        // Settings are reloaded on every open so the widgets show the current stored values, not
        // what was last edited.
        if (loadSettings()) {
            result = 0;
            // On first creation buildUi already calls populateFields, so the extra call here only
            // happens when Settings.enabled is set; an existing instance always repopulates.
            if (instance == null) {
                instance = new SettingsDialog(frame);
                if (Settings.enabled)
                    populateFields();
            } else {
                populateFields();
            }
            // Opening straight to page 3 turns on the length checks in saveSettings for that
            // session.
            if (initialPage == 3) {
                validateOnSave = true;
            }
            instance.selectPage(initialPage);
            instance.setLocationRelativeTo(frame);
            // Blocks here until an action hides the dialog or the user closes the window.
            instance.setVisible(true);
            // Still 0 means neither Cancel nor OK ran, for example the window was closed, so the
            // state is reset to dismissed.
            if (result == 0) {
                validateOnSave = false;
                result = 2;
            }
            return true;
        }
        result = 2;
        return false;
    }

    private static boolean loadSettings() {
        // Each setting is read by its key from the strings table; the numeric ones go through
        // Integer.parseInt, which throws NumberFormatException if the stored text is not a number.
        mode = Settings.getValue(strings[1]);
        copies =
                Integer.parseInt(Settings.getValue(strings[10]));
        fromPage =
                Integer.parseInt(Settings.getValue(strings[6]));
        toPage =
                Integer.parseInt(Settings.getValue(strings[7]));
        source = Settings.getValue(strings[9]);
        // Boolean settings are stored as text and read back as true only when the stored value
        // equals a fixed marker string.
        reverse = (Settings.getValue(strings[5]).equals(""));
        collate =
                (Settings.getValue(strings[4]).equals(""));
        selectedOption = Settings.getValue(strings[2]);
        disableOptions = Settings.getValue(strings[13]).equals("");
        printLabels = Settings.getValue(strings[0]).equals("");
        includeDate = Settings.getValue(strings[23]).equals("");
        ConfigState state = AppState.getConfigState();
        // With dates included and a config state available, the month pattern and separator start
        // from the locale: the year is part of the pattern only when the locale does not put
        // months first.
        if (includeDate && state != null) {
            LocaleDateInfo localeDateInfo = state.getLocaleDateInfo();
            boolean includeYear = !localeDateInfo.areMonthsFirst();
            monthValue = DateFormats.getPattern(localeDateInfo.getValue(), includeYear);
            dateSeparator = localeDateInfo.getDateSeparator();
            dateOrderValue = (includeYear ? "" : "");
            // When Settings.enabled is set, the stored values replace the locale-derived ones just
            // computed.
            if (Settings.enabled) {
                monthValue = Settings.getValue(strings[3]);
                dateSeparator = Settings.getValue(strings[24]);
                dateOrderValue = Settings.getValue(strings[22]);
            }
        } else {
            monthValue = Settings.getValue(strings[3]);
            dateSeparator = Settings.getValue(strings[24]);
            dateOrderValue = Settings.getValue(strings[22]);
        }
        passwordValue = Settings.getValue(strings[12]);
        prefixValue = Settings.getValue(strings[8]);
        suffixValue = Settings.getValue(strings[11]);
        // Rebuilds the month combo to match the new values; before the first build the combo is
        // null and refreshMonths does nothing.
        refreshMonths();
        return true;
    }

    private static boolean saveSettings() {
        boolean debugMode = Settings.enabled;

        // Text fields are read first because the validation below depends only on them and must
        // run before any other state is changed.
        passwordValue = passwordField.getText();
        prefixValue = prefixField.getText();
        suffixValue = suffixField.getText();
        if (validateOnSave) {
            // Rejects a password equal to the stored default or shorter than 6 characters, a
            // prefix shorter than 3 and an empty suffix; returning false keeps the dialog open,
            // since actionPerformed hides it only on success.
            if (passwordValue.equals(Settings.defaultValue(strings[12]))
                    || passwordValue.length() < 6
                    || prefixValue.length() < 3
                    || suffixValue.length() < 1) {
                MessageBox.showMessage(
                        20,
                        strings[35]);
                return false;
            }
        }
        // ButtonGroup.getSelection needs one radio selected; buildRangePage and populateFields
        // always select exactly one of the two, so this is not null.
        mode = rangeGroup.getSelection().getActionCommand();
        // With the range radio chosen, the combo decides which bound the typed number sets. For
        // example, "7" with the first combo entry sets fromPage to 7; an empty field counts as 1.
        if (mode.equals(Labels.getLabel(strings[33]))) {
            String selectedPageType =
                    (String) rangeTypeCombo.getSelectedItem();
            String pageField =
                    pageRangeField.getText();
            if (selectedPageType.equals(Labels.getLabel(strings[36]))) {
                fromPage = (pageField.length() > 0) ? Integer.parseInt(pageField) : 1;
                mode = strings[37];
                // When Settings.enabled is set, the same number also goes into toPage and the mode
                // switches to the to-page marker.
                if (debugMode) {
                    toPage = (pageField.length() > 0) ? Integer.parseInt(pageField) : 1;
                    mode = strings[34];
                }
            } else {
                toPage = (pageField.length() > 0) ? Integer.parseInt(pageField) : 1;
                mode = strings[34];
            }
        }
        // Integer.parseInt throws NumberFormatException if the copies field is empty or holds
        // non-digits, which leaves the remaining values unsaved.
        copies = Integer.parseInt(copiesField.getText());
        source = (String) sourceCombo.getSelectedItem();
        reverse = reverseBox.isSelected();
        collate = collateBox.isSelected();
        selectedOption = optionGroup.getSelection().getActionCommand();
        disableOptions = disableOptionsBox.isSelected();
        printLabels = labelBox.isSelected();
        dateOrderValue = dateOrderGroup.getSelection().getActionCommand();
        // The stored month pattern is rebuilt from the combo index and the chosen order, so it
        // follows the date order radio rather than the combo's display text.
        monthValue = DateFormats.getPattern(monthCombo.getSelectedIndex(), dateOrderValue.equals(monthFirstLabel));
        dateSeparator = (String) dateSeparatorCombo.getSelectedItem();
        includeDate = includeDateBox.isSelected();
        // Copies are kept between 1 and 100: 0 becomes 1, and 250 becomes 100 at the check below.
        if (copies < 1) {
            copies = 1;
            if (debugMode)
                if (copies > 100) {
                    copies = 100;
                }
        }
        if (copies > 100) {
            copies = 100;
        }
        // Both page bounds are raised to at least 1 before storing, so a bound that was never set
        // (0) is saved as 1.
        fromPage = (fromPage < 1) ? 1 : fromPage;
        toPage = (toPage < 1) ? 1 : toPage;
        // Each field is written back under the same key loadSettings read it from; booleans and
        // the date order are written as marker strings that loadSettings compares again.
        Settings.setValue(strings[1], mode);
        Settings.setValue(strings[10], Integer.toString(copies));
        Settings.setValue(strings[6], Integer.toString(fromPage));
        Settings.setValue(strings[7], Integer.toString(toPage));
        Settings.setValue(
                strings[9], source);
        Settings.setValue(strings[5], (reverse) ? "" : "");
        Settings.setValue(
                strings[4], (collate) ? "" : "");
        Settings.setValue(
                strings[2], selectedOption);
        Settings.setValue(strings[3], monthValue);
        Settings.setValue(strings[24], dateSeparator);
        Settings.setValue(strings[23], includeDate ? ""
                : "");
        // The radio's action command is compared with the month-first label and stored as a
        // marker, matching the check in populateFields.
        String dateOrder = (dateOrderValue.equals(monthFirstLabel) ? ""
                : "");
        Settings.setValue(strings[22], dateOrder);
        Settings.setValue(strings[13], disableOptions ? ""
                : "");
        Settings.setValue(strings[0], printLabels ? ""
                : "");
        Settings.setValue(
                strings[12], passwordValue);
        Settings.setValue(strings[8], prefixValue);
        Settings.setValue(
                strings[11], suffixValue);
        return true;
    }

    /**
     * Dispatches button and check-box events: each known command breaks out of the labelled block
     * after handling, unless Settings.enabled is set, in which case the checks below are also
     * tried.
     */
    public void actionPerformed(ActionEvent event) {
        boolean debugMode = Settings.enabled;
        String command = event.getActionCommand();
        handling:
        {
            if (command.equals(cancelCommand)) {
                // Cancel discards edits, because widget values are copied into the fields only by
                // saveSettings.
                validateOnSave = false;
                setVisible(false);
                result = 2;
                if (!debugMode) {
                    break handling;
                }
            }
            if (command.equals(okCommand)) {
                // A failed validation returns here with the dialog still visible and result still
                // 0, so the user can correct the fields.
                if (!saveSettings()) {
                    break handling;
                }
                validateOnSave = false;
                setVisible(false);
                result = 1;
                if (!debugMode) {
                    break handling;
                }
            }
            if (command.equals(resetCommand)) {
                // Reset ends the stricter checks for this session even if the user then cancels
                // the confirmation.
                validateOnSave = false;
                int response =
                        JOptionPane.showConfirmDialog(
                                this,
                                Labels.getLabel(strings[59])
                                        + Labels
                                        .getLabel(strings[58]),
                                Labels.getLabel(strings[60]),
                                JOptionPane.YES_NO_CANCEL_OPTION);
                // Yes resets all four pages, No resets only the page being shown, and Cancel or
                // closing the prompt changes nothing.
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        // Each resetPage call saves and reloads on its own, so the four calls save
                        // four times; the final state is all defaults.
                        resetPage(0);
                        resetPage(1);
                        resetPage(2);
                        resetPage(3);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        if (debugMode) {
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
                if (!debugMode) {
                    break handling;
                }
            }
            // The disable-options check box is registered on this listener in buildOptionsPage and
            // is matched by its label text.
            if (command
                    .equals(Labels.getLabel(strings[29]))) {
                updateOptionEnabled();
            }
        }
        // When the debug toggle is on, every event handled here flips Settings.enabled, which
        // changes which branches later calls take.
        if (AppState.debugToggle) {
            Settings.enabled = !debugMode;
        }
    }

    /**
     * The four option radios are enabled only while the disable check box is unchecked; called
     * after repopulating and whenever the box is clicked.
     */
    private static void updateOptionEnabled() {
        boolean selected = !disableOptionsBox.isSelected();
        noneRadio.setEnabled(selected);
        oddRadio.setEnabled(selected);
        evenRadio.setEnabled(selected);
        selectRadio.setEnabled(selected);
    }

    private void selectPage(int page) {
        boolean debugMode = Settings.enabled;
        // The previous page must be removed first, or the center slot of the content pane would
        // hold a stale page.
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedPage = page;
        // Without Settings.enabled each case stops after picking its page; with it set, the cases
        // fall through and page 3 is chosen. Any other index leaves the previous panel, which is
        // then added back.
        switch (selectedPage) {
            case 0:
                currentPanel = page0Panel;
                if (!debugMode)
                    break;
            case 1:
                currentPanel = page1Panel;
                if (!debugMode)
                    break;
            case 2:
                currentPanel = page2Panel;
                if (!debugMode)
                    break;
            case 3:
                currentPanel = page3Panel;
                break;
            default:
                break;
        }
        // The constraint from the strings table places the page in the content pane's center
        // region, the same slot buildUi uses.
        getContentPane().add(currentPanel, strings[15]);
        // Keeps the list in step when the page was chosen from code; Swing fires no selection
        // event when the index is already selected, so a call from valueChanged does not recurse.
        categoryList.setSelectedIndex(selectedPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * A list click moves to the matching page, because list index and page number are the same.
     */
    public void valueChanged(ListSelectionEvent event) {
        selectPage(categoryList.getSelectedIndex());
    }

    /**
     * Writes the defaults for the settings shown on one page, then saves and reloads so both the
     * static fields and the widgets show them.
     */
    private void resetPage(int page) {
        boolean debugMode = Settings.enabled;
        switch (page) {
            case 0:
                // Page 0 keys: mode, copies, both page bounds, source, reverse and collate, the
                // same keys saveSettings writes from page 0 widgets.
                Settings.putDefault(strings[1]);
                Settings.putDefault(strings[10]);
                Settings.putDefault(strings[6]);
                Settings.putDefault(strings[7]);
                Settings.putDefault(strings[9]);
                Settings.putDefault(strings[5]);
                Settings.putDefault(strings[4]);
                if (!debugMode)
                    break;
            case 1:
                Settings.putDefault(strings[2]);
                Settings.putDefault(strings[13]);
                Settings.putDefault(strings[0]);
                if (!debugMode)
                    break;
            case 2:
                Settings.putDefault(strings[3]);
                // The disable-options key is also reset here, so resetting page 2 clears that
                // value as well.
                Settings.putDefault(strings[13]);
                if (!debugMode)
                    break;
            case 3:
                Settings.putDefault(strings[12]);
                Settings.putDefault(strings[8]);
                Settings.putDefault(strings[11]);
                break;
            default:
                break;
        }
        // Saves before loadSettings so the reload reads the defaults just written.
        Settings.save();
        loadSettings();
        populateFields();
    }

    /**
     * Copies the static fields into the widgets; needs buildUi to have run, since every widget is
     * dereferenced.
     */
    private static void populateFields() {
        boolean debugMode = Settings.enabled;
        // Exactly one of the two range radios ends up selected, which saveSettings relies on when
        // it calls getSelection.
        boolean allPages = mode.equals(Labels.getLabel(strings[38]));
        allPagesRadio.setSelected(allPages);
        rangeRadio.setSelected(!allPages);
        copiesField.setText(Integer.toString(copies));
        // The page field shows whichever bound the stored mode uses: toPage for the to-page
        // marker, otherwise fromPage.
        if (mode.equals(strings[34])) {
            pageRangeField.setText(Integer.toString(toPage));
            rangeTypeCombo.setSelectedItem(strings[34]);
            if (debugMode) {
                pageRangeField.setText(Integer.toString(fromPage));
                rangeTypeCombo.setSelectedItem(strings[37]);
            }
        } else {
            pageRangeField.setText(Integer.toString(fromPage));
            rangeTypeCombo.setSelectedItem(strings[37]);
        }
        sourceCombo.setSelectedItem(source);
        reverseBox.setSelected(reverse);
        collateBox.setSelected(collate);
        // Picks the radio matching the stored option; an unknown value falls back to the first
        // radio, so the option group always has a selection.
        optionSelection:
        {
            if (selectedOption.equals(Labels.getLabel(strings[27]))) {
                oddRadio.setSelected(true);
                if (!debugMode) {
                    break optionSelection;
                }
            }
            if (selectedOption.equals(Labels.getLabel(strings[28]))) {
                evenRadio.setSelected(true);
                if (!debugMode) {
                    break optionSelection;
                }
            }
            if (selectedOption.equals(Labels.getLabel(strings[31]))) {
                selectRadio.setSelected(true);
                if (debugMode) {
                    noneRadio.setSelected(true);
                }
            } else {
                noneRadio.setSelected(true);
            }
        }
        // Date order and month pattern are read again from Settings rather than from the static
        // fields, so they show what is stored.
        boolean monthsFirst = Settings.getValue(strings[22]).equals("");
        monthFirstRadio.setSelected(monthsFirst);
        dayFirstRadio.setSelected(!monthsFirst);
        int monthIndex =
                DateFormats.indexOfPattern(Settings.getValue(strings[3]));
        // indexOfPattern gives -1 for a pattern not in the list; the default pattern for the
        // current order is then selected instead.
        if (monthIndex != -1) {
            monthCombo.setSelectedIndex(monthIndex);
            if (debugMode)
                monthCombo.setSelectedItem(DateFormats.getDefaultPattern(monthsFirst));
        } else {
            monthCombo.setSelectedItem(DateFormats.getDefaultPattern(monthsFirst));
        }
        String dateSeparator = Settings.getValue(strings[24]);
        dateSeparatorCombo.setSelectedItem(dateSeparator);
        disableOptionsBox.setSelected(disableOptions);
        // Runs after the check box is set so the radios' enabled state matches the repopulated
        // value.
        updateOptionEnabled();
        labelBox.setSelected(printLabels);
        passwordField.setText(passwordValue);
        prefixField.setText(prefixValue);
        suffixField.setText(suffixValue);
    }


    private void buildUi() {
        setResizable(false);
        // Dialog size is passed through AppConfig.scale so it follows the same scaling as the page
        // widths.
        setSize(
                (int) AppConfig.scale(430.0f), (int) AppConfig.scale(260.0f));

        // Order here must match the page numbers 0 to 3 used by selectPage and resetPage.
        Vector categories = new Vector();
        categories.add(Labels.getLabel(strings[17]));
        categories.add(Labels.getLabel(strings[19]));
        categories.add(Labels.getLabel(strings[14]));
        categories.add(Labels.getLabel(strings[20]));

        categoryList = new JList(categories);


        JScrollPane listScroller = new JScrollPane(categoryList);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);


        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel =
                new JLabel(Labels.getLabel(strings[21]));
        listLabel.setLabelFor(categoryList);
        leftPanel.add(listLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(listScroller);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


        // Pages must exist before selectPage(0) sets currentPanel, and that panel is added to the
        // pane below.
        buildPages();
        selectPage(0);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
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

        Container pane = getContentPane();
        pane.add(leftPanel, strings[18]);
        // currentPanel was already added by selectPage; Container.add moves a component that
        // already has a parent, so it is not placed twice.
        pane.add(currentPanel, strings[15]);
        pane.add(buttonPanel, strings[16]);

        // Registered after the first selectPage so the initial selection does not call back into a
        // half-built dialog.
        categoryList.addListSelectionListener(this);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Fills the new widgets from the fields loadSettings set before construction.
        populateFields();
    }

    private void buildPages() {
        // Supported locales get 30 percent wider rows, for example 220 scaled to 220 becomes 286.
        double factor = AppConfig.isSupportedLocale() ? 1.3 : 1.0;
        Dimension largeWidth =
                new Dimension((int) (AppConfig.scale(220.0f) * factor), 30);
        int colGap = 12;
        buildRangePage(largeWidth, colGap);
        buildOptionsPage(largeWidth, colGap);
        buildDatePage(largeWidth, colGap);
        buildTextFieldsPage(largeWidth, colGap);
    }

    /**
     * Builds page 3: labels in one column and input fields in another, side by side in a row
     * panel.
     */
    private void buildTextFieldsPage(Dimension largeWidth, int colGap) {
        page3Panel = createPagePanel();

        int labelWidth = (int) AppConfig.scale(40.0f);
        int fieldWidth = (int) AppConfig.scale(180.0f);
        int height2 = (int) AppConfig.scale(150.0f);
        int vgap = (int) AppConfig.scale(10.0f);
        BasePanel promptPanel =
                new BasePanel(new Dimension(labelWidth, height2), 1);
        BasePanel inputPanel =
                new BasePanel(new Dimension(fieldWidth, height2), 1);
        BasePanel finalPanel =
                new BasePanel(
                        new Dimension((int) largeWidth.getWidth(), 200), 0);
        // Gaps in the label column are sized so each label lines up with its field in the input
        // column.
        promptPanel.addComponent(AppConfig.verticalGap((int) AppConfig.scale(4.0f)));
        promptPanel.addLabel(
                Labels.getLabel(strings[40]));
        promptPanel.addComponent(AppConfig.verticalGap(vgap));
        // The three InputField widgets are the fields saveSettings validates when validateOnSave
        // is set.
        passwordField = new InputField(this, null);
        inputPanel.addComponent(passwordField);
        inputPanel.addComponent(AppConfig.defaultVerticalGap());
        promptPanel.addLabel(Labels.getLabel(strings[42]));
        promptPanel.addComponent(AppConfig.verticalGap(vgap));
        prefixField = new InputField(this, null);
        inputPanel.addComponent(prefixField);
        inputPanel.addComponent(AppConfig.defaultVerticalGap());
        promptPanel.addLabel(Labels.getLabel(strings[41]));
        suffixField = new InputField(this, null);
        inputPanel.addComponent(suffixField);
        finalPanel.addComponent(promptPanel);
        finalPanel.addComponent(inputPanel);
        Component[] subComponents = new Component[3];
        subComponents[0] = createLabel(Labels.getLabel(strings[20]));
        subComponents[1] = Box.createVerticalStrut(colGap);
        subComponents[2] = finalPanel;
        page3Panel.addComponents(subComponents);
    }

    /**
     * Builds page 0: an all-pages row with a copies field, a range row with a number and type
     * combo, then collate, source and reverse rows.
     */
    private void buildRangePage(Dimension largeWidth, int colGap) {
        page0Panel = createPagePanel();
        BasePanel panel = new BasePanel(largeWidth, 0);
        BasePanel codePanel = new BasePanel(largeWidth, 0);
        BasePanel labelPanel = new BasePanel(largeWidth, 0);
        BasePanel loginPanel = new BasePanel(largeWidth, 0);
        BasePanel passwordPanel = new BasePanel(largeWidth, 0);
        allPagesRadio =
                panel.addRadioButton(Labels.getLabel(strings[38]),
                        mode.equals(Labels.getLabel(strings[38])));
        StringBuffer buffer = new StringBuffer(allPagesRadio.getText());
        buffer.append(strings[48]);
        allPagesRadio.setText(buffer.toString());
        panel.addLabel(Labels.getLabel(strings[52]));
        // Number fields are created with limits 1 to 100 and 3 characters, the same range
        // saveSettings enforces for copies.
        copiesField = panel.addNumberField(Integer.toString(copies), 1, 100, 3);
        panel.addLabel(Labels.getLabel(strings[49]));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // Bounds below 1 are shown as 0 so an unset bound is not displayed as a negative value.
        if (fromPage < 1)
            fromPage = 0;
        if (toPage < 1)
            toPage = 0;
        rangeRadio =
                codePanel
                        .addRadioButton(
                                Labels.getLabel(strings[33]),
                                mode.equals(strings[37])
                                        || mode.equals(strings[34]));
        buffer = new StringBuffer(rangeRadio.getText());
        buffer.append(strings[48]);
        rangeRadio.setText(buffer.toString());
        codePanel.addLabel(Labels.getLabel(strings[50]));
        Vector choices = new Vector();
        choices.add(Labels.getLabel(strings[36]));
        choices.add(Labels.getLabel(strings[53]));
        String currentValue;
        String selectedType;
        // The field and combo start on the bound the stored mode uses, as in populateFields; when
        // Settings.enabled is set, fromPage and the first type are shown instead.
        if (mode.equals(strings[34])) {
            currentValue = Integer.toString(toPage);
            selectedType = Labels.getLabel(strings[53]);
            if (Settings.enabled) {
                currentValue = Integer.toString(fromPage);
                selectedType = Labels.getLabel(strings[36]);
            }
        } else {
            currentValue = Integer.toString(fromPage);
            selectedType = Labels.getLabel(strings[36]);
        }
        pageRangeField = codePanel.addNumberField(currentValue, 1, 100, 3);
        codePanel.addLabel(" ");
        rangeTypeCombo = codePanel.addComboBox(choices, selectedType);
        // The listener reacts to changes of range type, using the page bound accessors below.
        RangeTypeListener rangeTypeListener = new RangeTypeListener(this);
        rangeTypeCombo.addItemListener(rangeTypeListener);
        boolean allPages = mode.equals(Labels.getLabel(strings[38]));
        allPagesRadio.setSelected(allPages);
        rangeRadio.setSelected(!allPages);
        // Grouping makes the two radios exclusive, so rangeGroup.getSelection in saveSettings
        // names one of them.
        rangeGroup = new ButtonGroup();
        rangeGroup.add(allPagesRadio);
        rangeGroup.add(rangeRadio);
        collateBox =
                labelPanel.addCheckBox(Labels.getLabel(strings[43]), collate);
        Vector sourceValues = new Vector();
        sourceValues.add(Labels.getLabel(strings[51]));
        sourceValues.add(Labels.getLabel(strings[54]));
        loginPanel.addLabel(Labels.getLabel(strings[46]));
        sourceCombo = loginPanel.addComboBox(sourceValues, source);
        loginPanel.addLabel(Labels.getLabel(strings[47]));
        reverseBox =
                passwordPanel.addCheckBox(Labels.getLabel(strings[45]), reverse);
        Component[] cells = new Component[7];
        cells[0] =
                createLabel(Labels.getLabel(strings[44]));
        cells[1] = Box.createVerticalStrut(colGap);
        cells[2] = panel;
        cells[3] = codePanel;
        cells[4] = labelPanel;
        cells[5] = loginPanel;
        cells[6] = passwordPanel;
        page0Panel.addComponents(cells);
    }

    /**
     * Builds page 1: an icon label with a caption for the current option, four exclusive option
     * radios each with its own listener, and two check boxes.
     */
    private void buildOptionsPage(Dimension largeWidth, int colGap) {
        boolean debugMode = Settings.enabled;
        page1Panel = createPagePanel();
        BasePanel panel1 = new BasePanel(largeWidth, 0);
        String noOptLabel =
                Labels.getLabel(strings[26]);
        String label1 =
                Labels.getLabel(strings[27]);
        String label2 =
                Labels.getLabel(strings[28]);
        String label3 =
                Labels.getLabel(strings[31]);
        String labelText1 = "";
        labelSelection:
        {
            // Chooses the caption for the icon label from the stored option; with no match the
            // caption stays empty. When Settings.enabled is set, every check runs and the last
            // match wins.
            if (selectedOption.equals(noOptLabel)) {
                labelText1 = "";
                if (!debugMode) {
                    break labelSelection;
                }
            }
            if (selectedOption.equals(label1)) {
                labelText1 = optionLabel1;
                if (!debugMode) {
                    break labelSelection;
                }
            }
            if (selectedOption.equals(label2)) {
                labelText1 = optionLabel2;
                if (!debugMode) {
                    break labelSelection;
                }
            }
            if (selectedOption.equals(label3)) {
                labelText1 = optionLabel3;
            }
        }
        JLabel labelComponent1 =
                panel1.addIconLabel(labelText1, new ImageIcon(AppConfig.getDataDir()
                        + strings[32]));
        iconLabel = labelComponent1;
        noneRadio = panel1.addRadioButton(noOptLabel, selectedOption.equals(noOptLabel));
        oddRadio = panel1.addRadioButton(label1, selectedOption.equals(label1));
        evenRadio = panel1.addRadioButton(label2, selectedOption.equals(label2));
        selectRadio =
                panel1.addRadioButton(label3, selectedOption.equals(label3));
        // One group for the four radios, so only one option can be selected and saveSettings can
        // read it from getSelection.
        optionGroup = new ButtonGroup();
        optionGroup.add(noneRadio);
        optionGroup.add(oddRadio);
        optionGroup.add(evenRadio);
        optionGroup.add(selectRadio);
        noneRadio.addActionListener(new OptionListenerA(this));
        oddRadio.addActionListener(new OptionListenerB(this));
        evenRadio.addActionListener(new OptionListenerC(this));
        selectRadio.addActionListener(new OptionListenerD(this));

        BasePanel panel2 = new BasePanel(largeWidth, 0);
        JCheckBox checkBox1 =
                panel2.addCheckBox(Labels.getLabel(strings[29]), disableOptions);
        disableOptionsBox = checkBox1;
        // Routed to actionPerformed, which calls updateOptionEnabled to grey out the radios while
        // the box is checked.
        checkBox1.addActionListener(this);
        BasePanel panel3 = new BasePanel(largeWidth, 0);
        JCheckBox checkBox2 =
                panel3.addCheckBox(Labels.getLabel(strings[30]), printLabels);
        labelBox = checkBox2;
        Component[] optionComponents = new Component[9];
        optionComponents[0] =
                createLabel(Labels.getLabel(strings[25]));
        optionComponents[1] = Box.createVerticalStrut(colGap);
        optionComponents[2] = labelComponent1;
        optionComponents[3] = noneRadio;
        optionComponents[4] = oddRadio;
        optionComponents[5] = evenRadio;
        optionComponents[6] = selectRadio;
        optionComponents[7] = panel2;
        optionComponents[8] = panel3;
        page1Panel.addComponents(optionComponents);
    }

    /**
     * Builds page 2: date order radios, separator and month pattern combos, and an include-date
     * check box.
     */
    private void buildDatePage(Dimension largeWidth, int colGap) {
        page2Panel = createPagePanel();
        page2Panel.add(createLabel(Labels.getLabel(strings[14])));
        page2Panel.add(Box.createVerticalStrut(colGap));
        page2Panel.addLabel(Labels.getLabel(strings[57]));
        // Both order radios start unselected; populateFields selects one from the stored value
        // before the dialog is shown.
        monthFirstRadio = page2Panel.addRadioButton(monthFirstLabel, false);
        dayFirstRadio = page2Panel.addRadioButton(dayFirstLabel, false);
        DateOrderListener dateOrderListener = new DateOrderListener(this);
        monthFirstRadio.addActionListener(dateOrderListener);
        dayFirstRadio.addActionListener(dateOrderListener);
        dateOrderGroup = new ButtonGroup();
        dateOrderGroup.add(monthFirstRadio);
        dateOrderGroup.add(dayFirstRadio);
        String storedMonthValue = Settings.getValue(strings[3]);
        String storedSeparator = Settings.getValue(strings[24]);
        // The month choices are today's date formatted in each pattern, in the stored order, so
        // the list is sample dates rather than pattern text.
        Vector formats = DateFormats.formatAll(Calendar.getInstance().getTime(),
                Settings.getValue(strings[22]).equals(""));
        BasePanel monthPanel = new BasePanel(largeWidth, 0);
        monthCombo =
                monthPanel.addComboBox(formats, storedMonthValue);
        BasePanel separatorPanel = new BasePanel(largeWidth, 0);
        separatorPanel.addLabel(
                strings[56]);
        dateSeparatorCombo =
                separatorPanel.addComboBox(Labels.dateSeparators, storedSeparator);
        // The separator listener is given the stored separator as its starting value.
        dateSeparatorCombo.addItemListener(new DateSeparatorListener(this,
                storedSeparator));
        page2Panel.add(separatorPanel);
        page2Panel.add(monthPanel);
        page2Panel.add(Box.createVerticalStrut(colGap));
        BasePanel includePanel = new BasePanel(largeWidth, 0);
        JCheckBox checkBox =
                includePanel.addCheckBox(
                        strings[55], includeDate);
        includeDateBox = checkBox;
        page2Panel.add(checkBox);
    }

    /**
     * Common page container: a fixed 240 by 200 panel with a 25-pixel top margin, used by all four
     * pages.
     */
    private BasePanel createPagePanel() {
        BasePanel panel =
                new BasePanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Label and action command are the same string, which is what actionPerformed compares.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the default font family and size and only switches to bold, for page headings.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(
                new Font(label.getFont().getName(), Font.BOLD, label.getFont()
                        .getSize()));
        return label;
    }

    /**
     * Rebuilds the month combo for the current date order while keeping the selected position;
     * null before the dialog is built.
     */
    private static void refreshMonths() {
        boolean debugMode = Settings.enabled;
        if (null != monthCombo) {
            // The order comes from the radio, not from Settings, so a change of order is reflected
            // before it is saved.
            boolean monthsFirst = monthFirstRadio.isSelected();
            int selectedIndex = monthCombo.getSelectedIndex();
            monthCombo.removeAllItems();
            Vector formats = DateFormats.formatAll(Calendar.getInstance().getTime(), monthsFirst);
            Iterator iter = formats.iterator();
            refill:
            {
                // Normally every format is added and the old index restored. When Settings.enabled
                // is set, only the first format is added and the default pattern is selected.
                while (iter.hasNext()) {
                    String value = (String) iter.next();
                    monthCombo.addItem(value);
                    if (debugMode) {
                        break refill;
                    }
                }
                if (selectedIndex != -1) {
                    monthCombo.setSelectedIndex(selectedIndex);
                    if (!debugMode) {
                        return;
                    }
                }
            }
            // Reached when nothing was selected before, so the default pattern for the current
            // order is chosen.
            monthCombo.setSelectedItem(DateFormats.getDefaultPattern(monthsFirst));
        }
    }

    /**
     * Package-private accessors from here on expose the shared static widgets and values to other
     * classes in this package.
     */
    static InputField getTextField() {
        return passwordField;
    }

    /**
     * Returns the stored default for the password key, the same value saveSettings rejects during
     * validation.
     */
    static String getDefaultText() {
        return Settings.defaultValue(strings[12]);
    }

    static int getToPage() {
        return toPage;
    }

    static LimitedTextField getPageRangeField() {
        return pageRangeField;
    }

    static int getFromPage() {
        return fromPage;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getOptionLabel1() {
        return optionLabel1;
    }

    static String getOptionLabel2() {
        return optionLabel2;
    }

    static String getOptionLabel3() {
        return optionLabel3;
    }

    /**
     * Lets other classes rebuild the month combo, for example after the date order changes.
     */
    static void refreshMonthList() {
        refreshMonths();
    }

    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }

    /**
     * Returns the shared 180 by 20 field size.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    // Single-character constants carry an extra mask on their only character.
    private static char[] toXorChars(String text) {
        // toCharArray gives a fresh array that the caller owns; decryptString then changes it in
        // place.
        char[] buffer = text.toCharArray();
        int i = 0;
        char[] array = buffer;
        // The loop body runs at most once: an empty array breaks out unchanged, a single character
        // is XORed with 4, and longer arrays skip the loop.
        while (array.length < 2) {
            if (array.length == 0)
                break;
            array[i] ^= 4;
            break;
        }
        return buffer;
    }

    // Removes the rotating five-key XOR mask from an encoded constant.
    private static java.lang.String decryptString(char[] array) {
        // The key position counts characters, so the key repeats every five characters whatever
        // the array length.
        int keyIndex = 0;
        for (int i = 0; i < array.length; i++) {
            int keyByte;
            switch (keyIndex % 5) {
                case 0:
                    keyByte = 91;
                    break;
                case 1:
                    keyByte = 63;
                    break;
                case 2:
                    keyByte = 64;
                    break;
                case 3:
                    keyByte = 22;
                    break;
                default:
                    keyByte = 4;
            }
            // XOR is its own inverse, so applying the same key sequence again would restore the
            // input.
            array[i] = (char) (array[i] ^ keyByte);
            keyIndex++;
        }
        // Interning makes equal results share one String instance.
        return (new String(array)).intern();
    }

    /**
     * Settings keys, label ids and layout constraints, all looked up by position; the meaning of
     * each index is fixed by its use, for example strings[10] is the copies key in both
     * loadSettings and saveSettings. Each entry is built at class initialization, after the static
     * fields above it.
     */
    private static String[] strings = {decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars(""))};
}
