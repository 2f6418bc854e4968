/*
 * Shows a modal options dialog with a list of four pages on the left, one swappable page panel
 * beside it and Reset, OK and Cancel buttons along the bottom. All controls and values are static,
 * so the single instance is built lazily once and reused. showPage reads stored settings into
 * static value fields through loadSettings, pushes them into the controls through refreshControls,
 * then shows the requested page. OK runs saveSettings, which reads the controls back, clamps
 * numbers and writes each value through Settings.setSetting; Reset restores defaults through
 * Settings.loadDefault and reloads. Setting keys and labels are looked up by position in the
 * strings table. Many branches test Settings.counter: when it is zero each case or block stops on
 * its own, when non-zero control continues into the following ones, and actionPerformed advances
 * the counter whenever AppContext.counterEnabled is set.
 */
package com.brabeza.entry;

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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.AppState;
import com.brabeza.LicenseData;

/**
 *
 * The options dialog.
 *
 */
public class ExportOptionsDialog extends JDialog
    implements ActionListener, ListSelectionListener {
    /**
     * The one dialog, created on the first successful showPage and reused afterwards; building a
     * second one would reassign every static control field below.
     */
    private static ExportOptionsDialog instance;
    /**
     * Page selector; after selectPanel its selected index equals currentPage, and user selection
     * changes reach selectPanel through valueChanged.
     */
    private static JList optionList;

    /**
     * 0 while the dialog is open, 1 after OK, 2 after Cancel or before the first showing; showPage
     * returns at once while it is 0.
     */
    public static int status;

    /**
     * Each command text is both a button label and its action command (see createButton), so
     * actionPerformed identifies buttons by comparing against these.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    /**
     * Texts that buildOutputPanel gives iconLabel for the center, right and justify alignments;
     * exposed through package getters.
     */
    private static final String optionLabelA;
    private static final String optionLabelB;
    private static final String optionLabelC;

    /**
     * Page panel currently in the content pane; selectPanel removes it before adding the next one
     * so only one page occupies the area.
     */
    private static JPanel currentPanel = null;
    private static BasePanel generalPanel = null;
    private static BasePanel outputPanel = null;
    private static BasePanel schedulePanel = null;
    private static BasePanel formatPanel = null;

    /**
     * Index 0 to 3 of the shown page; Reset's NO answer resets only this page.
     */
    private static int currentPage = 0;

    /**
     * Controls stay null until buildLayout runs, so refreshControls and saveSettings may only be
     * called once the instance exists.
     */
    private static NumberField countField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static NumberField pageField = null;
    private static JComboBox pageUnitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox enableBox = null;
    private static JComboBox unitCombo = null;
    private static JCheckBox trimBox = null;
    private static JLabel iconLabel = null;
    private static JRadioButton leftRadio = null;
    private static JRadioButton centerRadio = null;
    private static JRadioButton rightRadio = null;
    private static JRadioButton justifyRadio = null;
    private static ButtonGroup alignGroup = null;
    private static JComboBox secondaryCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton dateRadioOn = null;
    private static JRadioButton dateRadioOff = null;
    private static ButtonGroup dateGroup = null;
    private static JCheckBox useDefaultBox = null;
    private static JCheckBox includeYBox = null;
    private static JCheckBox includeZBox = null;
    private static InputField nameField = null;
    private static InputField pathField = null;
    private static InputField tagField = null;
    /**
     * Read by other classes through getFieldSize; nothing in this class uses it directly.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Mirrors of stored settings: loadSettings fills them from Settings, refreshControls copies
     * them into controls, and saveSettings reads them back from controls before writing.
     */
    private static String mode = "";
    private static int countValue = 0;
    private static int pageValue = 0;
    private static int altPageValue = 0;
    private static String unitValue = "";
    private static boolean trimValue = false;
    private static boolean enableValue = false;
    private static String alignValue = "";
    private static boolean includeYValue = false;
    private static boolean includeZValue = true;
    private static String formatValue = "";
    private static String dateOptionValue = "";
    private static String secondaryValue = "";
    private static boolean useDefaultValue = true;
    private static String nameValue = "";
    private static String pathValue = "";
    private static String tagValue = "";

    /**
     * Set when page 3 is requested; while true, saveSettings rejects an OK whose name, path or tag
     * fail the length checks. Every button press clears it, except an OK that fails validation.
     */
    private static boolean forcedFlag = false;

    /**
     * Labels of the two date radio buttons; saveSettings compares the selected date button's
     * action command with dateOnLabel to decide the date option.
     */
    private static final String dateOnLabel;
    private static final String dateOffLabel;

    /**
     * Table of setting keys and labels, referenced by index 0 to 60 across the class; each entry
     * passes through toCharArrayXor and then fromCharArrayXor, so it is interned.
     */
    private static String[] strings = new String[] {
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")), fromCharArrayXor(toCharArrayXor("")),
        fromCharArrayXor(toCharArrayXor(""))
    };

    static {
        // Starting at 2 lets the first showPage get past its already-showing check, which only
        // tests for 0.
        status = 2;
        // Localized once at class load because these finals are needed both as button labels in
        // buildLayout and as the values actionPerformed matches.
        cancelCommand = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        okCommand = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        resetCommand = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        optionLabelA = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        optionLabelB = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        optionLabelC = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        // The date labels are final and serve both buildSchedulePanel, which creates the radios,
        // and saveSettings, which compares against them.
        dateOnLabel = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
        dateOffLabel = Strings.localize(fromCharArrayXor(toCharArrayXor("")));
    }

    /**
     * Opens the dialog on the first page and passes showPage's result through.
     */
    public static boolean show(Frame frame) {
        return showPage(frame, 0);
    }

    /**
     * Returns true straight away when the dialog is already open; otherwise loads settings, marks
     * the dialog open, builds or refreshes it, selects the page and shows it. The dialog is modal,
     * so setVisible(true) blocks until a button hides it and status has become 1 or 2.
     */
    public static boolean showPage(Frame frame, int index) {
        // Already showing
        if (status == 0) {
            return true;
        }

        if (loadSettings()) {
            status = 0;

            // Lazy creation
            if (instance == null) {
                instance = new ExportOptionsDialog(frame);

                // A freshly built dialog has already run refreshControls at the end of
                // buildLayout; a second refresh happens only when Settings.counter is non-zero.
                if (Settings.counter != 0) {
                    refreshControls();
                }
            } else {
                refreshControls();
            }

            // Asking for page 3 turns on forcedFlag, so OK will not close the dialog until the
            // name, path and tag fields pass saveSettings' checks.
            if (3 == index) {
                forcedFlag = true;
            }

            // The page is chosen before the blocking setVisible call so the dialog opens on it.
            instance.selectPanel(index);
            instance.setLocationRelativeTo(frame);
            instance.setVisible(true);
        } else {
            status = 2;
            return false;
        }

        return true;
    }

    /**
     * Modal dialog owned by frame, titled from strings[46]; buildLayout creates every control and
     * fills the static control fields.
     */
    private ExportOptionsDialog(Frame frame) {
        super(frame, Strings.localize(strings[46]), true);
        buildLayout();
    }

    /**
     * Reads each stored value into the static fields. Integer.parseInt throws
     * NumberFormatException when a stored count or page text is not a whole number. Each boolean
     * is true when its stored text equals the fixed literal it is compared with.
     */
    private static boolean loadSettings() {
        mode = Settings.getSetting(strings[21]);
        countValue = Integer.parseInt(Settings.getSetting(strings[16]));
        pageValue = Integer.parseInt(Settings.getSetting(strings[17]));
        altPageValue = Integer.parseInt(Settings.getSetting(strings[24]));
        unitValue = Settings.getSetting(strings[13]);
        trimValue = Settings.getSetting(strings[23]).equals("");
        enableValue = Settings.getSetting(strings[15]).equals("");
        alignValue = Settings.getSetting(strings[18]);
        includeYValue = Settings.getSetting(strings[19]).equals("");
        includeZValue = Settings.getSetting(strings[20]).equals("");
        useDefaultValue = Settings.getSetting(strings[28]).equals("");

        // With the use-default flag on and an AppState present, the date format and secondary
        // value come from the license data: its format index and its alternate flag select a
        // DateFormats entry.
        final AppState appState = AppContext.getState();
        if (useDefaultValue && appState != null) {
            final LicenseData licenseData = appState.getLicenseData();

            // The negated alternate flag picks which DateFormats variant getFormat returns, and is
            // passed on unchanged.
            boolean chinese = !licenseData.isAlternate();

            formatValue = DateFormats.getFormat(licenseData.getFormatIndex(),
                chinese);
            secondaryValue = licenseData.getSecondary();

            dateOptionValue = chinese ? "" : "";

            // A non-zero counter replaces the license-derived values with the stored ones, so both
            // branches then read the same keys.
            if (Settings.counter != 0) {
                formatValue = Settings.getSetting(strings[3]);
                secondaryValue = Settings.getSetting(strings[1]);
                dateOptionValue = Settings.getSetting(strings[4]);
            }
        } else {
            formatValue = Settings.getSetting(strings[3]);
            secondaryValue = Settings.getSetting(strings[1]);
            dateOptionValue = Settings.getSetting(strings[4]);
        }

        nameValue = Settings.getSetting(strings[25]);
        pathValue = Settings.getSetting(strings[22]);
        tagValue = Settings.getSetting(strings[14]);

        // On the very first showPage this does nothing, because dateFormatCombo is still null
        // until buildLayout has run.
        updateDateOptions();

        return true;
    }

    /**
     * Copies control state into the static fields, validates and clamps it, then writes every
     * value to Settings. Returns false only when the forcedFlag check fails, before anything is
     * written; actionPerformed then keeps the dialog open, although the three text fields have
     * already been copied into their statics.
     */
    private static boolean saveSettings() {
        int local = Settings.counter;

        nameValue = nameField.getText();
        pathValue = pathField.getText();
        tagValue = tagField.getText();

        // Rejects the entry when the name still equals its stored default or has fewer than 6
        // characters, the path has fewer than 3, or the tag is empty; for example a five-letter
        // name fails and Dialogs.showMessage is called with code 20 and strings[27].
        if (forcedFlag) {
            if (nameValue.equals(Settings.defaultValue(
                strings[25])) || nameValue.length() < 6 ||
                    pathValue.length() < 3 || tagValue.length() < 1) {
                Dialogs.showMessage(20,
                    strings[27]);
                return false;
            }
        }

        // refreshControls and buildGeneralPanel always select one of the two mode radios, so the
        // group normally has a selection here.
        mode = modeGroup.getSelection().getActionCommand();

        // For the second mode the stored mode depends on the page unit: the first unit (localized
        // strings[26]) stores the number in pageValue with mode strings[5], the other stores it in
        // altPageValue with mode strings[0]. An empty page field counts as 1; for example text 7
        // with the first unit and a zero counter gives pageValue 7 and mode strings[5].
        if (mode.equals(Strings.localize(strings[29]))) {
            // Determine the required mode
            String selectedItem = (String)pageUnitCombo.getSelectedItem();

            String pageText = pageField.getText();

            if (selectedItem.equals(Strings.localize(strings[26]))) {
                pageValue = pageText.length() > 0 ? Integer.parseInt(pageText)
                    : 1;

                mode = strings[5];

                // With a non-zero counter the same number also goes into altPageValue and the mode
                // is switched to strings[0].
                if (local != 0) {
                    altPageValue =
                        pageText.length() > 0 ? Integer.parseInt(pageText) : 1;

                    mode = strings[0];
                }
            } else {
                altPageValue =
                    pageText.length() > 0 ? Integer.parseInt(pageText) : 1;

                mode = strings[0];
            }
        }

        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and the
        // exception leaves actionPerformed before anything is stored.
        countValue = Integer.parseInt(countField.getText());
        unitValue = (String)unitCombo.getSelectedItem();
        trimValue = trimBox.isSelected();
        enableValue = enableBox.isSelected();
        alignValue = alignGroup.getSelection().getActionCommand();
        includeYValue = includeYBox.isSelected();
        includeZValue = includeZBox.isSelected();

        dateOptionValue = dateGroup.getSelection().getActionCommand();

        // The stored format is the DateFormats string for the combo's index and the date-on
        // choice, not the displayed item text.
        formatValue = DateFormats.getFormat(dateFormatCombo.getSelectedIndex(),
            dateOptionValue.equals(dateOnLabel));

        secondaryValue = (String)secondaryCombo.getSelectedItem();
        useDefaultValue = useDefaultBox.isSelected();

        // Validate some settings
        boolean chinese2 = false;

        // Keeps the count within 1 to 100: 0 becomes 1 and 250 becomes 100.
        if (countValue < 1) {
            countValue = 1;

            if (local == 0) {
                chinese2 = true;
            }
        }

        if (!chinese2 && countValue > 100) {
            countValue = 100;
        }

        // Page values get only a lower bound of 1 here; the upper bound comes from the number
        // field's own limits.
        pageValue = pageValue < 1 ? 1 : pageValue;
        altPageValue = altPageValue < 1 ? 1 : altPageValue;

        // Save the values
        Settings.setSetting(strings[21], mode);
        Settings.setSetting(strings[16], Integer.toString(countValue));
        Settings.setSetting(strings[17], Integer.toString(pageValue));
        Settings.setSetting(strings[24], Integer.toString(altPageValue));
        Settings.setSetting(strings[13], unitValue);

        // Booleans are stored as one of two fixed literals, the same ones loadSettings compares
        // against when reading them back.
        Settings.setSetting(strings[23],
            trimValue ? "" : "");
        Settings.setSetting(strings[15],
            enableValue ? "" : "");
        Settings.setSetting(strings[18], alignValue);
        Settings.setSetting(strings[3], formatValue);
        Settings.setSetting(strings[1], secondaryValue);
        Settings.setSetting(strings[28],
            useDefaultValue ? "" : "");

        // The date option is stored as a literal chosen by whether the date-on radio is the
        // selected button.
        String dateText = dateOptionValue.equals(dateOnLabel) ? "" : "";
        Settings.setSetting(strings[4], dateText);

        Settings.setSetting(strings[19],
            includeYValue ? "" : "");
        Settings.setSetting(strings[20],
            includeZValue ? "" : "");

        Settings.setSetting(strings[25], nameValue);
        Settings.setSetting(strings[22], pathValue);
        Settings.setSetting(strings[14], tagValue);

        return true;
    }

    // Handles panel-specific actions
    public void actionPerformed(ActionEvent actionEvent) {
        int local = Settings.counter;

        String cmd = actionEvent.getActionCommand();

        // With a zero counter each matched button leaves the labeled block at once; with a
        // non-zero counter Cancel and OK carry on into the later checks, which compare the same
        // command with the other labels.
        handled: {
            if (cmd.equals(cancelCommand)) {
                forcedFlag = false;
                setVisible(false);
                status = 2;

                if (local == 0) {
                    break handled;
                }
            }

            if (cmd.equals(okCommand)) {
                // A failed save leaves the dialog visible and forcedFlag set so the user can
                // correct the fields.
                if (!saveSettings()) {
                    break handled;
                }

                forcedFlag = false;
                setVisible(false);
                status = 1;

                if (local == 0) {
                    break handled;
                }
            }

            // Handle Reset button
            if (cmd.equals(resetCommand)) {
                forcedFlag = false;

                // YES resets all four pages, NO resets only the current page, and CANCEL or
                // closing the prompt changes nothing. The message joins two localized parts.
                int result = JOptionPane.showConfirmDialog(
                    ExportOptionsDialog.this,
                    Strings.localize(strings[43]) +
                        Strings.localize(strings[45]),
                    Strings.localize(strings[44]),
                    JOptionPane.YES_NO_CANCEL_OPTION);

                switch (result) {
                    case JOptionPane.YES_OPTION:
                        // Each resetPanel call saves and reloads by itself, so YES writes settings
                        // four times.
                        resetPanel(0);
                        resetPanel(1);
                        resetPanel(2);
                        resetPanel(3);

                        currentPanel.revalidate();
                        currentPanel.repaint();

                        // A non-zero counter resets the current page a second time after all four.
                        if (local != 0) {
                            resetPanel(currentPage);

                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }

                        break;

                    case JOptionPane.NO_OPTION:
                        // Reset the currently selected panel
                        resetPanel(currentPage);

                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                }
            }
        }

        // Runs after every button press, even a rejected OK, so the counter advances once per
        // event while the feature is enabled.
        if (AppContext.counterEnabled) {
            local++;
            Settings.counter = local;
        }
    }

    /**
     * Swaps the shown page in the content pane and syncs the list selection. With a zero counter
     * only the matching case assigns currentPanel; with a non-zero counter each case falls into
     * the next, so formatPanel ends up shown whatever index is passed. An index outside 0 to 3
     * re-adds the old panel.
     */
    private void selectPanel(int index) {
        int local = Settings.counter;

        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        currentPage = index;

        switch (currentPage) {
            case 0:
                currentPanel = generalPanel;

                if (local == 0) {
                    break;
                }

            case 1:
                currentPanel = outputPanel;

                if (local == 0) {
                    break;
                }

            case 2:
                currentPanel = schedulePanel;

                if (local == 0) {
                    break;
                }

            case 3:
                currentPanel = formatPanel;
                break;
        }

        // Uses the same layout constraint as buildLayout uses for the page area, so the new page
        // takes the slot the removed one left.
        getContentPane().add(currentPanel, strings[30]);
        // JList fires valueChanged only when the selection actually changes, so the nested
        // selectPanel call it may cause finds the same index selected and stops.
        optionList.setSelectedIndex(currentPage);

        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Called for every selection event from the list; each one rebuilds the page area for the
     * selected index.
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        selectPanel(optionList.getSelectedIndex());
    }

    /**
     * Restores defaults for the keys of one page; with a non-zero counter the cases fall through,
     * so this page and all later ones are reset. Afterwards it saves, reloads the static values
     * and refreshes the controls so the dialog matches the defaults. strings[19] belongs to both
     * page 1 and page 2.
     */
    private void resetPanel(int index) {
        int local = Settings.counter;

        switch (index) {
            case 0: {
                Settings.loadDefault(strings[21]);
                Settings.loadDefault(strings[16]);
                Settings.loadDefault(strings[17]);
                Settings.loadDefault(strings[24]);
                Settings.loadDefault(strings[13]);
                Settings.loadDefault(strings[23]);
                Settings.loadDefault(strings[15]);

                if (local == 0) {
                    break;
                }
            }
            case 1: {
                Settings.loadDefault(strings[18]);
                Settings.loadDefault(strings[19]);
                Settings.loadDefault(strings[20]);

                if (local == 0) {
                    break;
                }
            }
            case 2: {
                Settings.loadDefault(strings[3]);
                Settings.loadDefault(strings[19]);

                if (local == 0) {
                    break;
                }
            }
            case 3: {
                Settings.loadDefault(strings[25]);
                Settings.loadDefault(strings[22]);
                Settings.loadDefault(strings[14]);
                break;
            }
        }

        Settings.saveQuietly();
        loadSettings();
        refreshControls();
    }

    /**
     * Copies the static values into the controls, so every control must already exist. The date
     * radios, format combo and secondary combo are read from Settings directly, so they show the
     * last saved state rather than unsaved edits.
     */
    private static void refreshControls() {
        int local = Settings.counter;

        // The first mode radio is on only when mode equals localized strings[6]; any other mode
        // selects the second.
        boolean dateMode = mode.equals(Strings.localize(strings[6]));

        firstModeRadio.setSelected(dateMode);
        secondModeRadio.setSelected(!dateMode);
        countField.setText(Integer.toString(countValue));

        // Mode strings[0] shows altPageValue with the strings[0] unit, except that a non-zero
        // counter shows pageValue with the strings[5] unit instead.
        if (mode.equals(strings[0])) {
            pageField.setText(Integer.toString(altPageValue));
            pageUnitCombo.setSelectedItem(strings[0]);

            if (local != 0) {
                pageField.setText(Integer.toString(pageValue));
                pageUnitCombo.setSelectedItem(strings[5]);
            }
        } else {
            pageField.setText(Integer.toString(pageValue));
            pageUnitCombo.setSelectedItem(strings[5]);
        }
        
        unitCombo.setSelectedItem(unitValue);
        trimBox.setSelected(trimValue);
        enableBox.setSelected(enableValue);

        // Picks the alignment radio by comparing alignValue with the localized labels, defaulting
        // to left. With a non-zero counter every path ends by selecting leftRadio, and since the
        // radios share alignGroup that replaces any earlier selection.
        alignment: {
            if (alignValue.equals(Strings.localize(strings[7]))) {
                centerRadio.setSelected(true);

                if (local == 0) {
                    break alignment;
                }
            }

            if (alignValue.equals(Strings.localize(strings[8]))) {
                rightRadio.setSelected(true);

                if (local == 0) {
                    break alignment;
                }
            }

            if (alignValue.equals(Strings.localize(strings[2]))) {
                justifyRadio.setSelected(true);

                if (local != 0) {
                    leftRadio.setSelected(true);
                }
            } else {
                leftRadio.setSelected(true);
            }
        }

        String dateOption = Settings.getSetting(strings[4]);
        boolean dateOn = dateOption.equals("");

        dateRadioOn.setSelected(dateOn);
        dateRadioOff.setSelected(!dateOn);

        // Set combo-box to the stored value
        String defaultFormat = Settings.getSetting(strings[3]);

        // Set selected format
        int index = DateFormats.indexOf(defaultFormat);

        // A stored format found in DateFormats selects its index, otherwise the default format for
        // the date-on state is selected; a non-zero counter always applies the default afterwards.
        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);

            if (local != 0) {
                dateFormatCombo.setSelectedItem(DateFormats.getDefault(dateOn));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.getDefault(dateOn));
        }

        // Set selected secondary value
        String defaultZone = Settings.getSetting(strings[1]);
        // A non-editable JComboBox ignores setSelectedItem for an item not in its list, so an
        // unknown stored value leaves the previous selection.
        secondaryCombo.setSelectedItem(defaultZone);

        includeYBox.setSelected(includeYValue);
        includeZBox.setSelected(includeZValue);
        nameField.setText(nameValue);
        pathField.setText(pathValue);
        tagField.setText(tagValue);
    }

    // UI construction
    private void buildLayout() {
        setResizable(false);

        // Define the dialog size
        setSize((int)AppEnvironment.scaled(430.0F),
            (int)AppEnvironment.scaled(260.0F));

        // Create the options list
        Vector options = new Vector();

        // List order fixes the page indexes used by selectPanel and resetPanel: general, output,
        // schedule, format.
        options.add(Strings.localize(strings[58]));
        options.add(Strings.localize(strings[57]));
        options.add(Strings.localize(strings[48]));
        options.add(Strings.localize(strings[10]));

        optionList = new JList(options);

        // List scroll pane
        JScrollPane listScrollPane = new JScrollPane(optionList);

        // Set the preferred size
        listScrollPane.setPreferredSize(new Dimension(120, 40));
        listScrollPane.setAlignmentX(LEFT_ALIGNMENT);

        // Create the left pane
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

        // Create the label for the list
        JLabel listLabel = new JLabel(Strings.localize(strings[56]));
        listLabel.setLabelFor(optionList);

        leftPanel.add(listLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(listScrollPane);

        // Add a border for padding
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Build the control panels
        buildControls();

        // Create the initial control panel
        selectPanel(0);

        // Build the button panel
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

        // Add everything to the content pane
        Container contentPane = getContentPane();
        // The three constraints place the list panel, the page area and the buttons; strings[30]
        // is the same constraint selectPanel uses, so adding currentPanel again keeps it in that
        // slot.
        contentPane.add(leftPanel, strings[60]);
        contentPane.add(currentPanel, strings[30]);
        contentPane.add(buttonPanel, strings[59]);

        optionList.addListSelectionListener(this);

        // Determine the default button
        getRootPane().setDefaultButton(okButton);

        // Update the controls
        refreshControls();
    }

    /**
     * Every row panel shares one size: AppEnvironment.scaled(220.0F) widened by 1.3 when
     * AppEnvironment.isSupportedLocale is true, and 30 pixels high; if scaled returned 220, the
     * width would be 286. The gap is the strut below each page heading.
     */
    private void buildControls() {
        // Calculate a base dimension for the content
        double magnification = AppEnvironment.isSupportedLocale() ? 1.3 : 1.0;

        // Create a base size
        Dimension size = new Dimension(
            (int)(AppEnvironment.scaled(220.0F) * magnification), 30);

        int gap = 12;

        // Create the four panels
        buildGeneralPanel(size, gap);
        buildOutputPanel(size, gap);
        buildSchedulePanel(size, gap);
        buildFormatPanel(size, gap);
    }

    /**
     * Lays out the format page as two columns inside one horizontal panel: labels in the narrow
     * left column, input fields in the wider right one. The left column's spacers of gapSize line
     * each label up with its field; the last label needs none.
     */
    private void buildFormatPanel(Dimension size, int gap) {
        formatPanel = createPanel();

        int col1Width = (int)AppEnvironment.scaled(40.0F);
        int col2Width = (int)AppEnvironment.scaled(180.0F);
        int columnHeight = (int)AppEnvironment.scaled(150.0F);
        int gapSize = (int)AppEnvironment.scaled(10.0F);

        // Create panel for column 1
        BasePanel panel1 = new BasePanel(
            new Dimension(col1Width, columnHeight), BoxLayout.Y_AXIS);

        // Create panel for column 2
        BasePanel panel2 = new BasePanel(
            new Dimension(col2Width, columnHeight), BoxLayout.Y_AXIS);

        // Create panel for horizontal alignment
        BasePanel panel3 = new BasePanel(
            new Dimension((int)size.getWidth(), 200), BoxLayout.X_AXIS);

        // Add spacer to column 1
        panel1.addComponent(AppEnvironment.createVerticalSpacer((int)
            AppEnvironment.scaled(4.0F)));

        // Add caption to column 1
        panel1.addLabel(Strings.localize(strings[11]));

        // Add spacer to column 1
        panel1.addComponent(AppEnvironment.createVerticalSpacer(gapSize));

        // Add name field to column 2
        nameField = new InputField(this, null);
        panel2.addComponent(nameField);

        // Add spacer to column 2
        panel2.addComponent(AppEnvironment.verticalSpacer());

        // Add caption to column 1
        panel1.addLabel(Strings.localize(strings[12]));

        // Add spacer to column 1
        panel1.addComponent(AppEnvironment.createVerticalSpacer(gapSize));

        // Add path field to column 2
        pathField = new InputField(this, null);
        panel2.addComponent(pathField);

        // Add spacer to column 2
        panel2.addComponent(AppEnvironment.verticalSpacer());

        // Add caption to column 1
        panel1.addLabel(Strings.localize(strings[9]));

        // Add tag field to column 2
        tagField = new InputField(this, null);
        panel2.addComponent(tagField);

        // Add columns to horizontal alignment panel
        panel3.addComponent(panel1);
        panel3.addComponent(panel2);

        // Add controls to the format panel
        formatPanel.addComponents(new Component[] {
                createLabel(Strings.localize(strings[10])),
                Box.createVerticalStrut(gap),
                panel3
            }
        );
    }

    /**
     * Builds the general page. Rows are added in the order first-mode row, second-mode row, enable
     * box, unit row, trim box. The second-mode row holds the page number field and a unit combo
     * whose ComboListener is given this dialog.
     */
    private void buildGeneralPanel(Dimension size, int gap) {
        generalPanel = createPanel();

        BasePanel panel1 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel2 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel3 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel4 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel5 = new BasePanel(size, BoxLayout.X_AXIS);

        // First mode
        firstModeRadio = panel1.addRadioButton(
            Strings.localize(strings[6]),
            mode.equals(Strings.localize(strings[6])));

        // strings[32] is appended to the localized label text of both mode radios.
        StringBuffer sb = new StringBuffer(firstModeRadio.getText());

        sb.append(
            strings[32]
        );

        firstModeRadio.setText(sb.toString());
        panel1.addLabel(Strings.localize(strings[37]));

        // Number
        countField = panel1.addNumberField(Integer.toString(countValue), 1, 100, 3);

        panel1.addLabel(Strings.localize(strings[31]));
        // Replaces panel1's layout with a fresh horizontal BoxLayout after its components are
        // added.
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));

        // Page values below 1 are shown as 0 here; refreshControls overwrites the field text later
        // anyway.
        if (pageValue < 1) {
            pageValue = 0;
        }

        if (altPageValue < 1) {
            altPageValue = 0;
        }

        // Second mode
        secondModeRadio = panel3.addRadioButton(
            Strings.localize(strings[29]),
            mode.equals(strings[5]) || mode.equals(strings[0]));

        sb = new StringBuffer(secondModeRadio.getText());

        sb.append(
            strings[32]
        );

        secondModeRadio.setText(sb.toString());

        panel3.addLabel(Strings.localize(strings[36]));

        Vector options = new Vector();
        options.add(Strings.localize(strings[26]));
        options.add(Strings.localize(strings[39]));

        // Initial unit
        String initialValue = "";
        String initialUnit = "";

        // The initial page number and unit follow the same rule as refreshControls: mode
        // strings[0] shows altPageValue with the second unit unless the counter is non-zero.
        if (mode.equals(strings[0])) {
            initialValue = Integer.toString(altPageValue);
            initialUnit = Strings.localize(strings[39]);

            if (Settings.counter != 0) {
                initialValue = Integer.toString(pageValue);
                initialUnit = Strings.localize(strings[26]);
            }
        } else {
            initialValue = Integer.toString(pageValue);
            initialUnit = Strings.localize(strings[26]);
        }

        pageField = panel3.addNumberField(initialValue, 1, 100,
            3);

        panel3.addLabel(" ");
        pageUnitCombo = panel3.addComboBox(options, initialUnit);
        ComboListener comboListener = new ComboListener(this);
        pageUnitCombo.addItemListener(comboListener);

        boolean dateMode = mode.equals(Strings.localize(strings[6]));

        firstModeRadio.setSelected(dateMode);
        secondModeRadio.setSelected(!dateMode);

        // Grouping the radios after their initial selection makes them mutually exclusive from
        // then on.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);

        enableBox = panel2.addCheckBox(Strings.localize(strings[38]),
            enableValue);

        Vector units = new Vector();
        units.add(Strings.localize(strings[41]));
        units.add(Strings.localize(strings[40]));

        panel4.addLabel(Strings.localize(strings[42]));
        unitCombo = panel4.addComboBox(units, unitValue);
        panel4.addLabel(Strings.localize(strings[34]));

        trimBox = panel5.addCheckBox(Strings.localize(strings[35]),
            trimValue);

        // Add controls to the general panel
        generalPanel.addComponents(new Component[] {
                createLabel(Strings.localize(strings[33])),
                Box.createVerticalStrut(gap),
                panel1,
                panel3,
                panel2,
                panel4,
                panel5
            }
        );
    }

    /**
     * Builds the output page: an icon label whose text reflects the current alignment, four
     * alignment radios each with its own listener given this dialog, and two include check boxes.
     * With a non-zero counter the label checks continue after a match, and a later match
     * overwrites the text.
     */
    private void buildOutputPanel(Dimension size, int gap) {
        int local = Settings.counter;

        // Create panel
        outputPanel = createPanel();

        BasePanel panel1 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel2 = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel panel3 = new BasePanel(size, BoxLayout.X_AXIS);

        String left = Strings.localize(strings[53]);
        String center = Strings.localize(strings[7]);
        String right = Strings.localize(strings[8]);
        String justify = Strings.localize(strings[2]);

        String initialValue = "";

        initial: {
            if (alignValue.equals(left)) {
                initialValue = "";

                if (local == 0) {
                    break initial;
                }
            }

            if (alignValue.equals(center)) {
                initialValue = optionLabelA;

                if (local == 0) {
                    break initial;
                }
            }

            if (alignValue.equals(right)) {
                initialValue = optionLabelB;

                if (local == 0) {
                    break initial;
                }
            }

            if (alignValue.equals(justify)) {
                initialValue = optionLabelC;
            }
        }

        // The icon image is loaded from a file under AppEnvironment.getUserDataDir, with
        // strings[52] appended to that path.
        iconLabel = panel1.addIconLabel(initialValue,
            new ImageIcon(
                AppEnvironment.getUserDataDir() + strings[52]));

        // Create and initialize the radio buttons
        leftRadio = panel1.addRadioButton(left, alignValue.equals(left));
        centerRadio = panel1.addRadioButton(center, alignValue.equals(center));
        rightRadio = panel1.addRadioButton(right, alignValue.equals(right));
        justifyRadio = panel1.addRadioButton(justify, alignValue.equals(justify));

        // Create a button group for the radio buttons
        alignGroup = new ButtonGroup();
        alignGroup.add(leftRadio);
        alignGroup.add(centerRadio);
        alignGroup.add(rightRadio);
        alignGroup.add(justifyRadio);

        // Add listeners
        leftRadio.addActionListener(new LeftRadioListener(this));
        centerRadio.addActionListener(new CenterRadioListener(this));
        rightRadio.addActionListener(new RightRadioListener(this));
        justifyRadio.addActionListener(new JustifyRadioListener(this));

        includeYBox = panel2.addCheckBox(
            Strings.localize(strings[55]),
            includeYValue);

        includeZBox = panel3.addCheckBox(
            Strings.localize(strings[54]),
            includeZValue);

        // Add controls to the output panel
        outputPanel.addComponents(new Component[] {
                createLabel(Strings.localize(strings[51])),
                Box.createVerticalStrut(gap),
                iconLabel,
                leftRadio,
                centerRadio,
                rightRadio,
                justifyRadio,
                panel2,
                panel3
            }
        );
    }

    /**
     * Builds the schedule page: two date radios, both unselected until refreshControls runs, a
     * secondary combo filled from Strings.comboItems, a date format combo, and the use-default
     * box. The format list is built for the current date and for whether the stored date option
     * equals the fixed literal.
     */
    private void buildSchedulePanel(Dimension size, int gap) {
        // Create panel
        schedulePanel = createPanel();

        // Add heading label
        schedulePanel.add(createLabel(Strings.localize(strings[48])));

        // Add vertical gap
        schedulePanel.add(Box.createVerticalStrut(gap));

        // Add text label
        schedulePanel.addLabel(Strings.localize(strings[47]));

        dateRadioOn = schedulePanel.addRadioButton(dateOnLabel, false);
        dateRadioOff = schedulePanel.addRadioButton(dateOffLabel, false);

        // One listener instance serves both date radios.
        DateRadioListener dateListener = new DateRadioListener(this);
        dateRadioOn.addActionListener(dateListener);
        dateRadioOff.addActionListener(dateListener);

        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioOn);
        dateGroup.add(dateRadioOff);

        // Formats
        String defaultFormat = Settings.getSetting(strings[3]);
        String defaultZone = Settings.getSetting(strings[1]);

        // Build date format list
        Date currentDate = Calendar.getInstance().getTime();

        String noDate = Settings.getSetting(strings[4]);
        Vector formats = DateFormats.getFormats(currentDate,
            noDate.equals(""));

        // Create the date combo-box
        BasePanel content = new BasePanel(size, BoxLayout.X_AXIS);
        dateFormatCombo = content.addComboBox(formats, defaultFormat);

        // Create the secondary combo-box
        BasePanel content2 = new BasePanel(size, BoxLayout.X_AXIS);
        content2.addLabel(strings[50]);
        secondaryCombo = content2.addComboBox(Strings.comboItems,
            defaultZone);
        // The secondary listener gets this dialog and the stored value the combo started with.
        secondaryCombo.addItemListener(
            new SecondaryComboListener(this, defaultZone));

        // Add controls to the schedule panel
        schedulePanel.add(content2);
        schedulePanel.add(content);
        schedulePanel.add(Box.createVerticalStrut(gap));

        // Use-default check box
        useDefaultBox = new BasePanel(size, BoxLayout.X_AXIS).addCheckBox(
            strings[49],
            useDefaultValue);

        schedulePanel.add(useDefaultBox);
    }

    // Create a panel to contain next controls
    private BasePanel createPanel() {
        // Every page uses this 240 by 200 vertical panel with a 25-pixel top inset so headings
        // clear the dialog edge.
        BasePanel panel = new BasePanel(new Dimension(240, 200),
            BoxLayout.Y_AXIS);

        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);

        // The label doubles as the action command, which is what actionPerformed compares against.
        button.setActionCommand(label);
        button.addActionListener(this);

        return button;
    }

    private JLabel createLabel(String label) {
        // A bold copy of the label's default font keeps its name and size.
        JLabel labelRef = new JLabel(label);
        labelRef.setFont(new Font(labelRef.getFont().getName(),
            Font.BOLD, labelRef.getFont().getSize()));

        return labelRef;
    }

    /**
     * Rebuilds the date format combo for the current date and the date radio state, then tries to
     * keep the previous selection. With a zero counter every format is added; a previous index
     * other than -1 is restored and the method returns, otherwise the default is selected. With a
     * non-zero counter only the first format is added and the default is selected.
     */
    private static void updateDateOptions() {
        int local = Settings.counter;

        if (null != dateFormatCombo) {
            boolean dateOn = dateRadioOn.isSelected();

            // Recreate format list
            Date currentDate = Calendar.getInstance().getTime();

            // The index is captured before removeAllItems, which clears the selection.
            int selectedIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();

            fill: {
                for (Iterator iterator = DateFormats.getFormats(currentDate,
                    dateOn).iterator(); iterator.hasNext();) {
                    String format = (String)iterator.next();

                    dateFormatCombo.addItem(format);

                    if (local != 0) {
                        // Leaves the labeled block, skipping the index restore, and goes straight
                        // to selecting the default format.
                        break fill;
                    }

                    if (local == 0) {
                        continue;
                    }
                }

                if (selectedIndex != -1) {
                    dateFormatCombo.setSelectedIndex(selectedIndex);

                    if (local == 0) {
                        return;
                    }
                }
            }

            dateFormatCombo.setSelectedItem(DateFormats.getDefault(dateOn));
        }
    }

    /**
     * Package-private accessors that give other classes in the package the static state of the
     * open dialog.
     */
    static int getAltPageValue() {
        return altPageValue;
    }

    static NumberField getPageField() {
        return pageField;
    }

    static int getPageValue() {
        return pageValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getOptionLabelA() {
        return optionLabelA;
    }

    static String getOptionLabelB() {
        return optionLabelB;
    }

    static String getOptionLabelC() {
        return optionLabelC;
    }

    /**
     * Package entry point that rebuilds the date format list, for example after the date option
     * changes.
     */
    static void reloadDateOptions() {
        updateDateOptions();
    }

    static JComboBox getSecondaryCombo() {
        return secondaryCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // String decoding
    private static char[] toCharArrayXor(String string) {
        // toCharArray gives a fresh array, so fromCharArrayXor can change it in place without
        // touching the source string.
        char[] characters = string.toCharArray();

        // Single characters get an extra mask
        if (characters.length < 2) {
            characters[0] ^= 0x4b;
        }

        return characters;
    }

    private static String fromCharArrayXor(char[] characters) {
        // XORs each character with a five-entry key chosen by i % 5, so index 6 uses the second
        // entry, 56.
        for (int i = 0; i < characters.length; ++i) {
            characters[i] ^= new int[] {
                25, 56, 34, 125, 75
            }[i % 5];
        }

        // Interning returns one shared instance for equal contents, so table entries with the same
        // text are the same object.
        return new String(characters).intern();
    }
}
