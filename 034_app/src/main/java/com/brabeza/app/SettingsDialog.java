/*
 * Shows a modal, four-page settings dialog that copies values from SettingsStore into static
 * fields, shows them in Swing controls, and writes edited values back when OK is pressed. show
 * loads the store into the cached fields, builds the single dialog instance on first use, picks a
 * page and blocks until the dialog is hidden, and resultCode carries the outcome back to the
 * caller. A JList on the left switches pages through selectPage, and the Reset, OK and Cancel
 * buttons all go to actionPerformed. Many branches test SettingsStore.enabled, which changes how
 * switch cases and labeled blocks fall through. Stored keys and most labels come from stringTable,
 * built at class load by makeString and transformChars.
 */
package com.brabeza.app;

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

import com.brabeza.ProfileInfo;

public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * The one dialog, created lazily by show and reused on later calls, so every control and field
     * below belongs to it.
     */
    private static SettingsDialog instance;
    /**
     * Page selector, which is also the source of valueChanged events that call selectPage.
     */
    private static JList list;
    /**
     * Outcome code: show sets it to 0 while the dialog is open, OK and finish set it to 1, and
     * Cancel, a failed load or a close through the window frame leave or set it to 2.
     */
    public static int resultCode = 2;
    /**
     * Each command string is both the button label and its action command (see createButton), so
     * actionPerformed can compare the event's command with these constants.
     */
    private static final String cancelCommand = Messages.get(makeString(transformChars("")));
    private static final String okCommand = Messages.get(makeString(transformChars("")));
    private static final String resetCommand = Messages.get(makeString(transformChars("")));

    /**
     * Icon label texts that buildSourcePanel picks from according to the stored source value.
     */
    private static final String optionOne = Messages.get(makeString(transformChars("")));
    private static final String optionTwo = Messages.get(makeString(transformChars("")));
    private static final String optionThree = Messages.get(makeString(transformChars("")));

    /**
     * The page panel now in the content pane; selectPage removes it before adding the next one.
     */
    private static JPanel currentPanel = null;
    private static FormPanel modePanel = null;
    private static FormPanel sourcePanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel userPanel = null;

    /**
     * Index of the page shown, 0 to 3; the Reset dialog's No answer resets only this section.
     */
    private static int selectedPage = 0;

    private static NumberField sizeField = null;
    private static JRadioButton primaryRadio = null;
    private static JRadioButton secondaryRadio = null;

    private static NumberField valueField = null;
    private static JComboBox unitCombo = null;

    private static ButtonGroup modeGroup = null;
    private static JCheckBox optionCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox featureCheck = null;

    private static JLabel iconLabel = null;
    private static JRadioButton radioOne = null;
    private static JRadioButton radioTwo = null;
    private static JRadioButton radioThree = null;
    private static JRadioButton radioFour = null;
    private static ButtonGroup sourceGroup = null;

    private static JComboBox formatCombo = null;
    private static JComboBox dateFormatCombo = null;

    private static JRadioButton flagRadioOn = null;
    private static JRadioButton flagRadioOff = null;
    private static ButtonGroup flagGroup = null;

    private static JCheckBox autoCheck = null;

    private static JCheckBox hideCheck = null;
    private static JCheckBox showCheck = null;

    private static InputField userField = null;
    private static InputField keyField = null;
    private static InputField codeField = null;

    /**
     * Shared field size, handed out only through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Cached copies of the stored settings: loadSettings fills them from SettingsStore,
     * refreshControls pushes them into the controls, and saveSettings reads them back from the
     * controls before storing.
     */
    private static String modeValue = "";
    private static int sizeValue = 0;
    private static int firstValue = 0;
    private static int secondValue = 0;
    private static String choiceValue = "";
    private static boolean featureEnabled = false;
    private static boolean optionEnabled = false;
    private static String sourceValue = "";
    private static boolean hideFlag = false;
    private static boolean showFlag = true;
    private static String dateValue = "";
    private static String flagValue = "";
    private static String formatValue = "";
    private static boolean autoValue = true;
    private static String userValue = "";
    private static String keyValue = "";
    private static String codeValue = "";

    /**
     * Set when show opens page 3. While it is set, saveSettings refuses to store anything until
     * the user, key and code fields pass its length checks, and every button path clears it again.
     */
    private static boolean forcedFlag = false;

    /**
     * Labels of the two date radios; flagValue holds one of them, and comparing it with
     * dateOnLabel decides the date flag passed to DateFormats.
     */
    private static final String dateOnLabel = Messages.get(makeString(transformChars("")));
    private static final String dateOffLabel = Messages.get(makeString(transformChars("")));

    public static boolean show(Frame parentFrame) {
        return show(parentFrame, 0);
    }

    /**
     * The dialog is modal, so setVisible(true) blocks until it is hidden and the return value only
     * means it was shown; callers read resultCode to tell OK (1) from cancel (2). A call made
     * while the dialog is already open sees resultCode 0 and returns at once without loading or
     * showing anything.
     */
    public static boolean show(Frame parentFrame, int page) {
        if (resultCode == 0) {
            return true;
        }

        // Settings are reloaded on every open so that edits made elsewhere in the store appear in
        // the controls.
        boolean loaded = loadSettings();
        if (!loaded) {
            resultCode = 2;
            return false;
        }
        resultCode = 0;

        // The constructor already calls refreshControls at the end of buildUi, so a newly built
        // dialog only refreshes again when SettingsStore.enabled is set; a reused dialog always
        // refreshes.
        if (instance == null) {
            instance = new SettingsDialog(parentFrame);
            if (SettingsStore.enabled) {
                refreshControls();
            }
        } else {
            refreshControls();
        }

        // Opening page 3 turns on the field checks in saveSettings.
        if (page == 3) {
            forcedFlag = true;
        }

        instance.selectPage(page);
        instance.setLocationRelativeTo(parentFrame);
        instance.setVisible(true);
        // Still 0 here means neither OK nor Cancel nor finish hid the dialog, for example after a
        // window-frame close, so the state is reset to the closed value 2.
        if (resultCode == 0) {
            forcedFlag = false;
            resultCode = 2;
        }
        return true;
    }

    private SettingsDialog(Frame parentFrame) {
        // Passing true makes the dialog modal, which is what makes show block.
        super(parentFrame, Messages.get(stringTable[0]), true);
        buildUi();
    }

    /**
     * Reads every setting into the static fields. Numeric entries go through Integer.parseInt, so
     * stored text that is not a number throws NumberFormatException out of show. Each boolean is
     * true exactly when its stored text equals the fixed literal in the equals call.
     */
    private static boolean loadSettings() {
        modeValue = SettingsStore.getValue(stringTable[14]);
        sizeValue = Integer.parseInt(SettingsStore.getValue(stringTable[15]));
        firstValue = Integer.parseInt(SettingsStore.getValue(stringTable[12]));
        secondValue = Integer.parseInt(SettingsStore.getValue(stringTable[11]));
        choiceValue = SettingsStore.getValue(stringTable[10]);
        featureEnabled = SettingsStore.getValue(stringTable[20]).equals("");
        optionEnabled = SettingsStore.getValue(stringTable[22]).equals("");
        sourceValue = SettingsStore.getValue(stringTable[9]);
        hideFlag = SettingsStore.getValue(stringTable[19]).equals("");
        showFlag = SettingsStore.getValue(stringTable[17]).equals("");
        autoValue = SettingsStore.getValue(stringTable[29]).equals("");

        // With the auto option on, date, format and flag start from the profile, and the stored
        // values replace them only when SettingsStore.enabled is set; with it off they always come
        // from the store.
        if (autoValue) {
            ProfileInfo profile = AppContext.getInstance().getProfile();
            boolean flag = !profile.isFlagOff();
            dateValue = DateFormats.formatAt(profile.getDateIndex(), flag);
            formatValue = profile.getFormat();
            flagValue = flag ? "" : "";

            if (SettingsStore.enabled) {
                dateValue = SettingsStore.getValue(stringTable[13]);
                formatValue = SettingsStore.getValue(stringTable[31]);
                flagValue = SettingsStore.getValue(stringTable[32]);
            }
        } else {
            dateValue = SettingsStore.getValue(stringTable[13]);
            formatValue = SettingsStore.getValue(stringTable[31]);
            flagValue = SettingsStore.getValue(stringTable[32]);
        }

        userValue = SettingsStore.getValue(stringTable[18]);
        keyValue = SettingsStore.getValue(stringTable[16]);
        codeValue = SettingsStore.getValue(stringTable[21]);

        // On the first load the date combo does not exist yet and refreshDates returns at once; on
        // later loads it rebuilds the date samples.
        refreshDates();
        return true;
    }

    /**
     * Copies control values into the static fields, validates and clamps them, and writes them all
     * to SettingsStore. A false return keeps the dialog open, because actionPerformed then skips
     * hiding it.
     */
    private static boolean saveSettings() {
        boolean trialMode = SettingsStore.enabled;

        userValue = userField.getText();
        keyValue = keyField.getText();
        codeValue = codeField.getText();

        // Example: a user text of five characters fails the length check of six, so an error
        // message is shown and nothing at all is stored.
        if (forcedFlag) {
            if (userValue.equals(SettingsStore.defaultFor(stringTable[18]))
                    || userValue.length() < 6
                    || keyValue.length() < 3
                    || codeValue.length() < 1) {
                Dialogs.showMessage(20, stringTable[26]);
                return false;
            }
        }

        // The selected mode radio's action command is the new mode; for the second radio, the unit
        // combo then decides which of two stored mode codes is kept and which count field receives
        // the typed number.
        modeValue = modeGroup.getSelection().getActionCommand();
        if (modeValue.equals(Messages.get(stringTable[28]))) {
            String unit = (String) unitCombo.getSelectedItem();
            String txt = SettingsDialog.valueField.getText();
            if (unit.equals(Messages.get(stringTable[33]))) {
                // An empty number field counts as 1, and any other text that is not a number makes
                // parseInt throw.
                firstValue = txt.length() > 0 ? Integer.parseInt(txt) : 1;
                modeValue = stringTable[27];
                if (trialMode) {
                    secondValue = txt.length() > 0 ? Integer.parseInt(txt) : 1;
                    modeValue = stringTable[30];
                }
            } else {
                secondValue = txt.length() > 0 ? Integer.parseInt(txt) : 1;
                modeValue = stringTable[30];
            }
        }

        // The size field text is parsed without an empty check, so non-numeric text throws here
        // before anything is stored.
        sizeValue = Integer.parseInt(sizeField.getText());
        choiceValue = (String) choiceCombo.getSelectedItem();
        featureEnabled = featureCheck.isSelected();
        optionEnabled = optionCheck.isSelected();

        sourceValue = sourceGroup.getSelection().getActionCommand();
        hideFlag = hideCheck.isSelected();
        showFlag = showCheck.isSelected();

        flagValue = flagGroup.getSelection().getActionCommand();
        // The date is stored as the sample string formatted for the selected combo index, with the
        // date part chosen by whether the "on" radio is selected.
        dateValue = DateFormats.formatAt(dateFormatCombo.getSelectedIndex(), flagValue.equals(dateOnLabel));
        formatValue = (String) formatCombo.getSelectedItem();
        autoValue = autoCheck.isSelected();

        // Size is clamped to 1..100, so 0 is saved as 1 and 250 as 100, matching the bounds given
        // to the size field.
        if (sizeValue < 1) {
            sizeValue = 1;
        }

        if (sizeValue > 100) {
            sizeValue = 100;
        }

        // Counts below 1 are stored as 1, although buildModePanel shows such values as 0.
        firstValue = firstValue < 1 ? 1 : firstValue;
        secondValue = secondValue < 1 ? 1 : secondValue;

        SettingsStore.setValue(stringTable[14], modeValue);
        SettingsStore.setValue(stringTable[15], Integer.toString(sizeValue));
        SettingsStore.setValue(stringTable[12], Integer.toString(firstValue));
        SettingsStore.setValue(stringTable[11], Integer.toString(secondValue));
        SettingsStore.setValue(stringTable[10], choiceValue);
        // Booleans are written as one of two literals through a ternary, the form that
        // loadSettings compares against when reading them back.
        SettingsStore.setValue(stringTable[20], featureEnabled ? "" : "");
        SettingsStore.setValue(stringTable[22], optionEnabled ? "" : "");
        SettingsStore.setValue(stringTable[9], sourceValue);

        SettingsStore.setValue(stringTable[13], dateValue);
        SettingsStore.setValue(stringTable[31], formatValue);
        SettingsStore.setValue(stringTable[29], autoValue ? "" : "");
        // The flag is stored from a comparison with dateOnLabel, not as the label text itself.
        String st = flagValue.equals(dateOnLabel) ? "" : "";
        SettingsStore.setValue(stringTable[32], st);

        SettingsStore.setValue(stringTable[19], hideFlag ? "" : "");
        SettingsStore.setValue(stringTable[17], showFlag ? "" : "");

        SettingsStore.setValue(stringTable[18], userValue);
        SettingsStore.setValue(stringTable[16], keyValue);
        SettingsStore.setValue(stringTable[21], codeValue);

        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // When SettingsStore.enabled is false, each handled command returns; when it is true,
        // control goes on to the later command tests after the first one handled.
        boolean trialMode = SettingsStore.enabled;
        String command = event.getActionCommand();

        // Cancel hides the dialog without saving; because the dialog is modal, hiding it lets the
        // blocked show call continue.
        if (command.equals(cancelCommand)) {
            forcedFlag = false;
            setVisible(false);
            resultCode = 2;
            if (!trialMode) {
                return;
            }
        }

        // If saveSettings rejects the input, the dialog stays open and resultCode stays 0.
        if (command.equals(okCommand)) {
            if (!saveSettings()) {
                return;
            }
            forcedFlag = false;
            setVisible(false);
            resultCode = 1;
            if (!trialMode) {
                return;
            }
        }

        if (command.equals(resetCommand)) {
            forcedFlag = false;
            // Yes resets all four sections, No resets only the page shown, and Cancel or closing
            // the prompt changes nothing.
            int choice = JOptionPane.showConfirmDialog(
                    this,
                    Messages.get(stringTable[52])
                            + Messages.get(stringTable[50]),
                    Messages.get(stringTable[51]),
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (choice) {
                case JOptionPane.YES_OPTION:
                    // Each resetSection call flushes, reloads and refreshes on its own, so Yes
                    // does that four times.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    // With SettingsStore.enabled set, there is no return here and the Yes branch
                    // falls into the No case, resetting the shown page once more.
                    if (!trialMode) {
                        return;
                    }
                case JOptionPane.NO_OPTION:
                    // reset only the page that is shown
                    resetSection(selectedPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Swaps the page panel in the content pane and keeps the list selection in step with it.
     */
    private void selectPage(int index) {
        boolean trial = SettingsStore.enabled;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        selectedPage = index;
        // Without SettingsStore.enabled each case assigns its own panel and breaks. With it, every
        // case falls through to case 3, so any index from 0 to 3 ends with userPanel shown; an
        // index outside 0..3 keeps the previous panel.
        switch (selectedPage) {
            case 0:
                currentPanel = modePanel;
                if (!trial) {
                    break;
                }
            case 1:
                currentPanel = sourcePanel;
                if (!trial) {
                    break;
                }
            case 2:
                currentPanel = datePanel;
                if (!trial) {
                    break;
                }
            case 3:
                currentPanel = userPanel;
        }

        // The panel removed above is added again (or the new one added) under the same layout
        // constraint used in buildUi.
        getContentPane().add(currentPanel, stringTable[5]);
        // Setting the index the list already holds fires no new selection event, so calling this
        // from valueChanged does not loop.
        list.setSelectedIndex(selectedPage);
        // revalidate and repaint are needed because a child was swapped in a container that is
        // already visible.
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        selectPage(list.getSelectedIndex());
    }

    /**
     * Writes defaults into the store for one section's keys, then flushes, reloads the cached
     * fields and refreshes the controls, so the controls show the defaults at once. When
     * SettingsStore.enabled is set, the cases fall through, so section 0 resets every section
     * after it as well.
     */
    private void resetSection(int index) {
        boolean enabled = SettingsStore.enabled;
        switch (index) {
            case 0:
                SettingsStore.resetToDefault(stringTable[14]);
                SettingsStore.resetToDefault(stringTable[15]);
                SettingsStore.resetToDefault(stringTable[12]);
                SettingsStore.resetToDefault(stringTable[11]);
                SettingsStore.resetToDefault(stringTable[10]);
                SettingsStore.resetToDefault(stringTable[20]);
                SettingsStore.resetToDefault(stringTable[22]);
                if (!enabled) {
                    break;
                }
            case 1:
                SettingsStore.resetToDefault(stringTable[9]);
                SettingsStore.resetToDefault(stringTable[19]);
                SettingsStore.resetToDefault(stringTable[17]);
                if (!enabled) {
                    break;
                }
            case 2:
                SettingsStore.resetToDefault(stringTable[13]);
                SettingsStore.resetToDefault(stringTable[19]);
                if (!enabled) {
                    break;
                }
            case 3:
                SettingsStore.resetToDefault(stringTable[18]);
                SettingsStore.resetToDefault(stringTable[16]);
                SettingsStore.resetToDefault(stringTable[21]);
                break;
            default:
                break;
        }

        SettingsStore.flush();
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the cached fields into the controls. It must run after buildUi has created them,
     * since it uses every control without a null check.
     */
    private static void refreshControls() {
        boolean enabled = SettingsStore.enabled;

        boolean sizeMode = modeValue.equals(Messages.get(stringTable[34]));
        primaryRadio.setSelected(sizeMode);
        secondaryRadio.setSelected(!sizeMode);

        sizeField.setText(Integer.toString(sizeValue));
        // Chooses which count to show and which unit to select from the stored mode code; with
        // SettingsStore.enabled set, the first count and the other unit always win.
        if (modeValue.equals(stringTable[30])) {
            SettingsDialog.valueField.setText(Integer.toString(secondValue));
            unitCombo.setSelectedItem(stringTable[30]);
            if (enabled) {
                SettingsDialog.valueField.setText(Integer.toString(firstValue));
                unitCombo.setSelectedItem(stringTable[27]);
            }
        } else {
            SettingsDialog.valueField.setText(Integer.toString(firstValue));
            unitCombo.setSelectedItem(stringTable[27]);
        }

        choiceCombo.setSelectedItem(choiceValue);
        featureCheck.setSelected(featureEnabled);
        optionCheck.setSelected(optionEnabled);

        // Without SettingsStore.enabled, the first matching source value selects its radio and
        // leaves the block. With it set, the later tests still run, and either last branch selects
        // radioOne; since the radios share a ButtonGroup, the last setSelected(true) wins, so
        // radioOne ends selected.
        sourceSelection:
        {
            if (sourceValue.equals(Messages.get(stringTable[59]))) {
                radioTwo.setSelected(true);
                if (!enabled) {
                    break sourceSelection;
                }
            }

            if (sourceValue.equals(Messages.get(stringTable[60]))) {
                radioThree.setSelected(true);
                if (!enabled) {
                    break sourceSelection;
                }
            }

            if (sourceValue.equals(Messages.get(stringTable[56]))) {
                radioFour.setSelected(true);
                if (enabled) {
                    radioOne.setSelected(true);
                }
            } else {
                radioOne.setSelected(true);
            }
        }

        // The date radios and combo read the store directly instead of the cached flagValue and
        // dateValue.
        boolean includeDate = SettingsStore.getValue(stringTable[32]).equals("");
        flagRadioOn.setSelected(includeDate);
        flagRadioOff.setSelected(!includeDate);

        // An index of -1 means the stored date sample is not in the list, so the default sample
        // for the current flag is selected instead.
        int dateIndex = DateFormats.indexOf(SettingsStore.getValue(stringTable[13]));
        if (dateIndex != -1) {
            dateFormatCombo.setSelectedIndex(dateIndex);
            if (enabled) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultSample(includeDate));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.defaultSample(includeDate));
        }

        String custom = SettingsStore.getValue(stringTable[31]);
        formatCombo.setSelectedItem(custom);

        hideCheck.setSelected(hideFlag);
        showCheck.setSelected(showFlag);

        userField.setText(userValue);
        keyField.setText(keyValue);
        codeField.setText(codeValue);
    }

    /**
     * Builds all controls once. The order matters: layoutPanels must create the panels before
     * selectPage(0) installs one, and refreshControls runs last because it uses every control.
     */
    private void buildUi() {
        setResizable(false);
        // The size is given in unscaled units and scaled for the display, for example 430 by 260
        // at factor 1.
        setSize((int) AppUtils.scale(430.0F), (int) AppUtils.scale(260.0F));

        // The four list entries stand for pages 0 to 3 in order, so a list index is used directly
        // as a page index.
        Vector items = new Vector();
        items.add(Messages.get(stringTable[8]));
        items.add(Messages.get(stringTable[1]));
        items.add(Messages.get(stringTable[6]));
        items.add(Messages.get(stringTable[4]));

        list = new JList(items);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(120, 40));
        scroll.setAlignmentX(0.0f);

        JPanel nav = new JPanel();
        nav.setLayout(new BoxLayout(nav, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Messages.get(stringTable[2]));
        label.setLabelFor(list);
        nav.add(label);
        nav.add(Box.createRigidArea(new Dimension(0, 5)));
        nav.add(scroll);
        nav.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        layoutPanels();
        selectPage(0);

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttons.add(resetButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);

        Container content = getContentPane();
        // The three parts go into the content pane under three layout constraint strings from
        // stringTable.
        content.add(nav, stringTable[7]);
        content.add(currentPanel, stringTable[5]);
        content.add(buttons, stringTable[3]);

        // The listener is added after selectPage(0) has set the list index during construction, so
        // that call raises no event.
        list.addListSelectionListener(this);
        // Pressing Enter triggers OK, which runs saveSettings.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    private void layoutPanels() {
        // The wide layout stretches row width by 1.3, for example a scaled 220 becomes 286, while
        // the row height stays 30.
        double factor = AppUtils.useWideLayout() ? 1.3 : 1.0;
        Dimension size = new Dimension((int) (AppUtils.scale(220.0F) * factor), 30);
        int gap = 12;
        buildModePanel(size, gap);
        buildSourcePanel(size, gap);
        buildDatePanel(size, gap);
        buildUserPanel(size, gap);
    }

    /**
     * Lays out three labeled text inputs as a narrow label column and a wider field column placed
     * side by side in one row.
     */
    private void buildUserPanel(Dimension rowSize, int gap) {
        userPanel = createPanel();

        int leftWidth = (int) AppUtils.scale(40.0F);
        int rightWidth = (int) AppUtils.scale(180.0F);
        int height = (int) AppUtils.scale(150.0F);
        int vgap = (int) AppUtils.scale(10.0F);

        FormPanel left = new FormPanel(new Dimension(leftWidth, height), BoxLayout.Y_AXIS);
        FormPanel right = new FormPanel(new Dimension(rightWidth, height), BoxLayout.Y_AXIS);
        FormPanel row = new FormPanel(new Dimension((int) rowSize.getWidth(), 200), BoxLayout.X_AXIS);

        // The spacers in the left column line each label up with its field in the right column.
        left.addComponent(AppUtils.verticalSpace((int) AppUtils.scale(4.0F)));
        left.addLabel(Messages.get(stringTable[23]));
        left.addComponent(AppUtils.verticalSpace(vgap));
        userField = new InputField(this, null);
        right.addComponent(userField);

        right.addComponent(AppUtils.rowSpace());
        left.addLabel(Messages.get(stringTable[25]));
        left.addComponent(AppUtils.verticalSpace(vgap));
        keyField = new InputField(this, null);
        right.addComponent(keyField);

        right.addComponent(AppUtils.rowSpace());
        left.addLabel(Messages.get(stringTable[24]));
        codeField = new InputField(this, null);
        right.addComponent(codeField);

        row.addComponent(left);
        row.addComponent(right);

        userPanel.addComponents(new Component[] {
                createLabel(Messages.get(stringTable[4])),
                Box.createVerticalStrut(gap),
                row
        });
    }

    /**
     * Builds the first page: two mode radios with their number fields, the unit combo, a checkbox,
     * a choice combo and a feature checkbox, one row each.
     */
    private void buildModePanel(Dimension rowSize, int gap) {
        modePanel = createPanel();

        FormPanel sizeRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel unitRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel userRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel keyRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel featureRow = new FormPanel(rowSize, BoxLayout.X_AXIS);

        primaryRadio = sizeRow.addRadio(Messages.get(stringTable[34]),
                modeValue.equals(Messages.get(stringTable[34])));
        // A fixed suffix from stringTable is appended to the radio text after the radio is
        // created.
        StringBuffer text = new StringBuffer(primaryRadio.getText());
        text.append(stringTable[43]);
        primaryRadio.setText(text.toString());
        sizeRow.addLabel(Messages.get(stringTable[46]));
        sizeField = sizeRow.addNumberField(Integer.toString(sizeValue), 1, 100, 3);
        sizeRow.addLabel(Messages.get(stringTable[37]));
        sizeRow.setLayout(new BoxLayout(sizeRow, BoxLayout.X_AXIS));

        // Counts below 1 are shown as 0 here, while saveSettings stores them as at least 1.
        if (firstValue < 1) {
            firstValue = 0;
        }
        if (secondValue < 1) {
            secondValue = 0;
        }

        secondaryRadio = unitRow.addRadio(Messages.get(stringTable[28]),
                modeValue.equals(stringTable[27]) || modeValue.equals(stringTable[30]));
        StringBuffer text2 = new StringBuffer(secondaryRadio.getText());
        text2.append(stringTable[43]);
        secondaryRadio.setText(text2.toString());
        unitRow.addLabel(Messages.get(stringTable[41]));

        Vector units = new Vector();
        units.add(Messages.get(stringTable[33]));
        units.add(Messages.get(stringTable[40]));

        String value;
        String selected;
        // The same choice as in refreshControls: the stored mode code picks which count and unit
        // start out shown, and SettingsStore.enabled forces the first ones.
        if (modeValue.equals(stringTable[30])) {
            value = Integer.toString(secondValue);
            selected = Messages.get(stringTable[40]);
            if (SettingsStore.enabled) {
                value = Integer.toString(firstValue);
                selected = Messages.get(stringTable[33]);
            }
        } else {
            value = Integer.toString(firstValue);
            selected = Messages.get(stringTable[33]);
        }

        // Number fields are made with bounds 1 to 100 and a width of 3.
        SettingsDialog.valueField = unitRow.addNumberField(value, 1, 100, 3);
        unitRow.addLabel(" ");
        unitCombo = unitRow.addCombo(units, selected);

        UnitChangeListener unitListener = new UnitChangeListener(this);
        unitCombo.addItemListener(unitListener);

        // Exactly one of the two mode radios is set selected, and only then are they joined in a
        // ButtonGroup.
        boolean enabled = modeValue.equals(Messages.get(stringTable[34]));
        primaryRadio.setSelected(enabled);
        secondaryRadio.setSelected(!enabled);

        modeGroup = new ButtonGroup();
        modeGroup.add(primaryRadio);
        modeGroup.add(secondaryRadio);

        optionCheck = userRow.addCheckBox(Messages.get(stringTable[45]), optionEnabled);

        Vector choices = new Vector();
        choices.add(Messages.get(stringTable[42]));
        choices.add(Messages.get(stringTable[44]));

        keyRow.addLabel(Messages.get(stringTable[38]));
        choiceCombo = keyRow.addCombo(choices, choiceValue);
        keyRow.addLabel(Messages.get(stringTable[36]));
        featureCheck = featureRow.addCheckBox(Messages.get(stringTable[35]), featureEnabled);

        modePanel.addComponents(new Component[] {
                createLabel(Messages.get(stringTable[39])),
                Box.createVerticalStrut(gap),
                sizeRow,
                unitRow,
                userRow,
                keyRow,
                featureRow
        });
    }

    /**
     * Builds the second page: an icon label whose text depends on the stored source value, four
     * source radios in one group, each with its own listener, and two checkboxes.
     */
    private void buildSourcePanel(Dimension rowSize, int gap) {
        boolean enabled = SettingsStore.enabled;
        sourcePanel = createPanel();

        FormPanel iconRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        String optionLabel = Messages.get(stringTable[57]);
        String optionReg = Messages.get(stringTable[59]);
        String optionIo = Messages.get(stringTable[60]);
        String optionMem = Messages.get(stringTable[56]);

        String logoText = "";
        // Without SettingsStore.enabled the first match fixes logoText and leaves the block; with
        // it, all four tests run and the last one that matches sets the text.
        logoSelection:
        {
            if (sourceValue.equals(optionLabel)) {
                logoText = "";
                if (!enabled) {
                    break logoSelection;
                }
            }
            if (sourceValue.equals(optionReg)) {
                logoText = optionOne;
                if (!enabled) {
                    break logoSelection;
                }
            }
            if (sourceValue.equals(optionIo)) {
                logoText = optionTwo;
                if (!enabled) {
                    break logoSelection;
                }
            }
            if (sourceValue.equals(optionMem)) {
                logoText = optionThree;
            }
        }

        // The icon is loaded from a path made by joining the image directory and a file name from
        // stringTable.
        iconLabel = iconRow.addIconLabel(logoText,
                new ImageIcon(AppUtils.imagePath() + stringTable[58]));

        radioOne = iconRow.addRadio(optionLabel, sourceValue.equals(optionLabel));
        radioTwo = iconRow.addRadio(optionReg, sourceValue.equals(optionReg));
        radioThree = iconRow.addRadio(optionIo, sourceValue.equals(optionIo));
        radioFour = iconRow.addRadio(optionMem, sourceValue.equals(optionMem));

        sourceGroup = new ButtonGroup();
        sourceGroup.add(radioOne);
        sourceGroup.add(radioTwo);
        sourceGroup.add(radioThree);
        sourceGroup.add(radioFour);

        SourceOneListener selectFirst = new SourceOneListener(this);
        radioOne.addActionListener(selectFirst);

        SourceTwoListener selectSecond = new SourceTwoListener(this);
        radioTwo.addActionListener(selectSecond);

        SourceThreeListener selectThird = new SourceThreeListener(this);
        radioThree.addActionListener(selectThird);

        SourceFourListener selectFourth = new SourceFourListener(this);
        radioFour.addActionListener(selectFourth);

        FormPanel hideRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        hideCheck = hideRow.addCheckBox(Messages.get(stringTable[54]), hideFlag);

        FormPanel showRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        showCheck = showRow.addCheckBox(Messages.get(stringTable[55]), showFlag);

        sourcePanel.addComponents(new Component[] {
                createLabel(Messages.get(stringTable[53])),
                Box.createVerticalStrut(gap),
                iconLabel,
                radioOne,
                radioTwo,
                radioThree,
                radioFour,
                hideRow,
                showRow
        });
    }

    /**
     * Builds the third page: a pair of date-flag radios, a combo of date samples, a format combo
     * and the auto checkbox.
     */
    private void buildDatePanel(Dimension rowSize, int gap) {
        datePanel = createPanel();
        datePanel.add(createLabel(Messages.get(stringTable[6])));
        datePanel.add(Box.createVerticalStrut(gap));

        datePanel.addLabel(Messages.get(stringTable[49]));
        // Both radios start unselected; refreshControls selects one from the stored flag.
        flagRadioOn = datePanel.addRadio(dateOnLabel, false);
        flagRadioOff = datePanel.addRadio(dateOffLabel, false);

        DateToggleListener toggleListener = new DateToggleListener(this);
        flagRadioOn.addActionListener(toggleListener);
        flagRadioOff.addActionListener(toggleListener);

        flagGroup = new ButtonGroup();
        flagGroup.add(flagRadioOn);
        flagGroup.add(flagRadioOff);

        String currentDate = SettingsStore.getValue(stringTable[13]);
        String currentFormat = SettingsStore.getValue(stringTable[31]);
        // The samples are made from the current time, so they show today's date in each format.
        Vector formats = DateFormats.samples(Calendar.getInstance().getTime(),
                SettingsStore.getValue(stringTable[32]).equals(""));

        FormPanel dateRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        dateFormatCombo = dateRow.addCombo(formats, currentDate);

        FormPanel formatRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        formatRow.addLabel(stringTable[48]);
        formatCombo = formatRow.addCombo(Messages.formats, currentFormat);
        FormatChangeListener formatListener = new FormatChangeListener(this, currentFormat);
        formatCombo.addItemListener(formatListener);

        datePanel.add(formatRow);
        datePanel.add(dateRow);
        datePanel.add(Box.createVerticalStrut(gap));

        // The checkbox is made through a throwaway FormPanel; adding it to datePanel moves it
        // there, because a Swing component can have only one parent.
        autoCheck = new FormPanel(rowSize, BoxLayout.X_AXIS).addCheckBox(stringTable[47], autoValue);
        datePanel.add(autoCheck);
    }

    private FormPanel createPanel() {
        // Every page comes from here, which is why getForm can cast currentPanel to FormPanel.
        FormPanel panel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The action command equals the label, which is what actionPerformed compares against.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        // Makes a bold font with the label's default name and size.
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the date sample list for the current state of the "on" radio and tries to keep the
     * selected position; it does nothing until buildDatePanel has created the combo.
     */
    private static void refreshDates() {
        boolean enabled = SettingsStore.enabled;
        if (null == dateFormatCombo) {
            return;
        }

        boolean flag = flagRadioOn.isSelected();
        // The index is read before removeAllItems, which clears the selection.
        int index = dateFormatCombo.getSelectedIndex();
        dateFormatCombo.removeAllItems();

        // Without SettingsStore.enabled, every sample is added and the old index restored, and it
        // falls through to the default sample only when there was no selection (-1). With it, the
        // loop stops after the first sample and the default sample is selected.
        Iterator it = DateFormats.samples(Calendar.getInstance().getTime(), flag).iterator();
        while (true) {
            if (it.hasNext()) {
                String item = (String) it.next();
                dateFormatCombo.addItem(item);
                if (enabled) {
                    break;
                }
                continue;
            }
            if (index != -1) {
                dateFormatCombo.setSelectedIndex(index);
                if (!enabled) {
                    return;
                }
            }
            break;
        }

        dateFormatCombo.setSelectedItem(DateFormats.defaultSample(flag));
    }

    // The values of the entries and their store, for the Apply action.
    final SettingsValues config = new SettingsValues();
    final SettingsWriter configStore = new SettingsWriter();

    /** The form of the page shown. */
    static FormPanel getForm(SettingsDialog dialog) {
        // The argument is not consulted; the result is whichever page selectPage installed last.
        return (FormPanel) currentPanel;
    }

    /** Closes the dialog as confirmed. */
    static void finish(SettingsDialog dialog) {
        // Because the dialog is modal, hiding it lets show return, and show keeps the 1 since it
        // only resets a 0.
        resultCode = 1;
        dialog.setVisible(false);
    }

    /**
     * Accessors that give other classes in the package read access to the dialog's static state.
     */
    static int getSecondValue() {
        return secondValue;
    }

    static NumberField getValueField() {
        return valueField;
    }

    static int getFirstValue() {
        return firstValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getOptionOne() {
        return optionOne;
    }

    static String getOptionTwo() {
        return optionTwo;
    }

    static String getOptionThree() {
        return optionThree;
    }

    /**
     * Lets other classes in the package rebuild the date samples, for example after the date flag
     * changes.
     */
    static void refreshDatesNow() {
        refreshDates();
    }

    static JComboBox getFormatCombo() {
        return formatCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // string table, decoded when the class is loaded
    private static String stringTable[] = new String[] {makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")), makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars("")),
            makeString(transformChars(""))};

    // a one-character string gets its first character flipped before decoding
    private static char[] transformChars(String input) {
        // Strings of length 0 or of two or more characters are returned unchanged; the loop body
        // runs once, because its only way to repeat, length 0, returns first.
        char[] chars = input.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        // Only a one-character input gets here; its character is XORed with 0x61, and makeString
        // then XORs it with the key for position 0.
        chars[0] ^= 0x61;
        return chars;
    }

    // XORs every character with a five-value repeating key
    private static String makeString(char[] chars) {
        // XORs each character in place with a key chosen by its position mod 5 and returns the
        // interned result, so equal results share one String instance.
        int length = chars.length;
        int index = 0;
        // checkEnd makes the loop test for the end before touching a character; it starts false
        // for a one-character array, so that character is XORed before the first end test.
        boolean checkEnd = length > 1;

        while (true) {
            if (checkEnd) {
                if (length <= index) {
                    return new String(chars).intern();
                }
                checkEnd = false;
                continue;
            }

            int position = index;
            while (true) {
                char current = chars[position];
                int key;
                // The key cycles through five values, for example position 7 gives 7 mod 5 = 2 and
                // key 11, and position 5 restarts at 21.
                switch (index % 5) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 84;
                        break;
                    case 2:
                        key = 11;
                        break;
                    case 3:
                        key = 89;
                        break;
                    default:
                        key = 97;
                        break;
                }

                chars[position] = (char) (current ^ key);
                index++;
                // For any non-empty array this breaks back to the end test after each character,
                // so characters are handled one at a time from index 0 up to length - 1.
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                position = length;
            }
        }
    }
}
