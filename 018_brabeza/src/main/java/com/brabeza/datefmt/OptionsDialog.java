/*
 * Runs a modal settings dialog with four sections (general, display, date format, credentials),
 * picked from a list on the left, plus Reset, OK and Cancel buttons. All state is held in static
 * fields shared by the single lazily created instance. showDialog first calls loadSettings, which
 * copies values from SettingsStore into static fields, and then builds or refreshes the controls.
 * populateControls copies those fields into the controls. On OK, saveSettings reads the controls
 * back, validates and clamps them, and writes them to the store. The result field tells the caller
 * how the dialog closed.
 */
package com.brabeza.datefmt;

import com.brabeza.chart.NumberField;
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

import com.brabeza.FilterProvider;
import com.brabeza.FormatSource;

// Modal options dialog with a list of sections on the left and the selected section's panel beside it
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
  /**
   * Created on the first successful showDialog and reused after that; because every control is a
   * static field, later calls refill the same controls instead of rebuilding them.
   */
  static            OptionsDialog        instance                      = null;
  /**
   * Kept in step with selectedSection by showSection; its selection events call showSection
   * through valueChanged.
   */
  static            JList                sectionList;
  // 0 while the dialog is shown, 1 after OK, 2 after Cancel:
  public static     int                  result                        = 2;
  // action commands:
  private static final String cancelAction      = Translator.translate(xorToString(xorChars("")));
  /**
   * Each of these button strings is both the button text and its action command, so
   * actionPerformed compares the event's command with them.
   */
  private static final String okAction          = Translator.translate(xorToString(xorChars("")));
  private static final String resetAction       = Translator.translate(xorToString(xorChars("")));
  /**
   * Texts for the icon label in the display section, picked in buildDisplayPanel by modeSetting
   * and exposed through getters to the mode listeners.
   */
  private static final String modeOptionOne     = Translator.translate(xorToString(xorChars("")));
  private static final String modeOptionTwo     = Translator.translate(xorToString(xorChars("")));
  private static final String modeOptionThree   = Translator.translate(xorToString(xorChars("")));
  // panel of the section currently shown:
  private static       JPanel                currentPanel                  = null;
  // panel of section 0:
  private static       OptionPanel           generalPanel                  = null;
  // panel of section 1:
  private static       OptionPanel           displayPanel                  = null;
  // panel of section 2:
  private static       OptionPanel           formatPanel                   = null;
  // panel of section 3:
  private static       OptionPanel           passwordPanel                 = null;
  // left column of section 3 (labels):
  private static       OptionPanel           labelsPanel                   = null;
  // right column of section 3 (inputs):
  private static       OptionPanel           inputsPanel                   = null;
  // holds both columns of section 3:
  private static       OptionPanel           credentialsPanel              = null;
  /**
   * Index 0 to 3 of the section shown; Reset answered with No resets only this section.
   */
  private static       int                   selectedSection               = 0;
  /**
   * Holds the count that saveSettings parses and then clamps to 1 to 100.
   */
  private static       NumberField           countField                    = null;
  private static       JRadioButton          exactModeRadio                = null;
  private static       JRadioButton          rangeModeRadio                = null;
  /**
   * The value in this field goes to rangeCount or altCount, depending on the unit selected in
   * rangeUnitCombo.
   */
  private static       NumberField           rangeField                    = null;
  private static       JComboBox             rangeUnitCombo                = null;
  /**
   * Holds the exact-mode and range-mode radios; saveSettings reads its selected button's action
   * command as the mode.
   */
  private static       ButtonGroup           modeGroup                     = null;
  private static       JCheckBox             optionCheckbox                = null;
  private static       JComboBox             typeCombo                     = null;
  private static       JCheckBox             enabledCheckbox               = null;
  private static       JLabel                iconLabel                     = null;
  private static       JRadioButton          modeRadioNone                 = null;
  private static       JRadioButton          modeRadioSecond               = null;
  private static       JRadioButton          modeRadioThird                = null;
  private static       JRadioButton          modeRadioFourth               = null;
  /**
   * Groups the four display-mode radios; its selection's action command is saved as modeSetting.
   */
  private static       ButtonGroup           modeGroupB                    = null;
  private static       JComboBox             separatorCombo                = null;
  private static       JComboBox             formatCombo                   = null;
  private static       JRadioButton          formatRadioFirst              = null;
  private static       JRadioButton          formatRadioSecond             = null;
  private static       JRadioButton          formatRadioThird              = null;
  /**
   * Its selected radio's action command, a translated kind text, is mapped to a stored kind key in
   * saveSettings.
   */
  private static       ButtonGroup           formatGroup                   = null;
  private static       JCheckBox             keepCheckbox                  = null;
  private static       JCheckBox             disableSubOptionsCheckbox     = null;
  private static       JCheckBox             enableCheckbox                = null;
  /**
   * The three credential fields are checked for minimum lengths only when strictMode is set.
   */
  private static       TextInputField        userField                     = null;
  private static       TextInputField        hostField                     = null;
  private static       TextInputField        portField                     = null;
  private static       JPasswordField        passwordField                 = null;
  private static       JCheckBox             usePasswordCheckbox           = null;
  /**
   * Added to and removed from the label column together with passwordField by
   * applyPasswordVisibility.
   */
  private static       JLabel                passwordHintLabel             = null;
  /**
   * Shared field size, handed out only through getFieldSize.
   */
  private static       Dimension             fieldSize                     = new Dimension(180, 20);

  /**
   * Opens the dialog on the first section.
   */
  public static boolean showDialog(Frame owner)
  {
    return showDialog(owner, 0);
  }

  // Shows the modal options dialog opened at the given section (0 to 3); reloads the settings into the
  // dialog controls before showing; returns true right away if the dialog is already shown;
  // returns false if the settings could not be loaded
  public static boolean showDialog(Frame owner, int sectionIndex)
  {
    // The dialog is modal, so result 0 means it is already open; a nested call returns true
    // without opening a second one.
    if (result == 0)
      return true;
    // Settings are loaded before construction because buildUi builds the controls from the static
    // values that loadSettings fills.
    if (loadSettings())
    {
      // Set before showing, so a call made while the dialog is open sees it as open.
      OptionsDialog.result = 0;
      if (instance == null)
      {
        instance = new OptionsDialog(owner);
        // The constructor's buildUi already ends with populateControls; with ignoreNotify nonzero
        // the controls are filled a second time here.
        if (SettingsStore.ignoreNotify != 0)
        {
          populateControls();
        }
        // otherwise controls are populated inside the constructor above
      }
      else
      {
        populateControls();
      }
      // Only an open at section 3 turns on the credential checks in saveSettings.
      if (sectionIndex == 3)
      {
        // section 3 fields are validated on OK:
        strictMode = true;
      }
      instance.showSection(sectionIndex);
      instance.setLocationRelativeTo(owner);
      // Blocks until the OK or Cancel handler hides the dialog, or until the window is closed.
      instance.setVisible(true);
      // closing through the window frame sets no result; treat it as Cancel
      if (result == 0)
      {
        strictMode = false;
        result = 2;
      }
      return true;
    }
    else
    {
      // options could not be loaded
      OptionsDialog.result = 2;
      return false;
    }
  }

  // Creates new modal options dialog:
  private OptionsDialog(Frame owner)
  {
    // The third argument makes the dialog modal, which is why showDialog blocks in setVisible.
    super(owner, Translator.translate(strings[48]), true);
    buildUi();
  }

  // Loads options required by this dialog from the settings store:
  private static boolean loadSettings()
  {
    // A snapshot of the counter that decides the branches below; the same pattern appears in most
    // methods here.
    int ignoreFlag = SettingsStore.ignoreNotify;
    mode = SettingsStore.getSetting(strings[55]);
    // Stored numbers are parsed directly, so a non-integer stored value throws
    // NumberFormatException out of showDialog.
    count = Integer.parseInt(SettingsStore.getSetting(strings[64]));
    rangeCount = Integer.parseInt(SettingsStore.getSetting(strings[53]));
    altCount = Integer.parseInt(SettingsStore.getSetting(strings[62]));
    typeValue = SettingsStore.getSetting(strings[60]);
    enabledFlag = SettingsStore.getSetting(strings[58]).equals("");
    flagB = SettingsStore.getSetting(strings[63]).equals("");
    modeSetting = SettingsStore.getSetting(strings[57]);
    disableSubOptions = SettingsStore.getSetting(strings[65]).equals("");
    enableOption = SettingsStore.getSetting(strings[56]).equals("");
    keepFlag = SettingsStore.getSetting(strings[66]).equals("");
    // With the keep option set and a filter provider present, the format comes from the current
    // source; otherwise the last saved format is used.
    FilterProvider provider = SPVFrame.getFilterProvider();
    if (keepFlag && provider != null)
    {
      // take the format of the current source:
      FormatSource source = provider.getSource();
      String sourceFormat;
      // FormatSwitchMap.ordinals maps the enum ordinal to a case number: 1 picks the first kind, 2
      // the second, anything else the third. With ignoreNotify at 0 only the matching case
      // applies; otherwise control falls through to the default case.
      switch (FormatSwitchMap.ordinals[source.getFormatFirst().ordinal()])
      {
        case 1:
          sourceFormat = formatFirst;
          formatKind = strings[50];
          if (ignoreFlag == 0)
            break;
        case 2:
          sourceFormat = formatSecond;
          formatKind = strings[49];
          if (ignoreFlag == 0)
            break;
        default:
          sourceFormat = formatThird;
          formatKind = strings[51];
      }
      // Builds the pattern from the source's value in the chosen kind; formatKind keeps the
      // matching kind key that populateControls tests.
      formatValue = DateFormats.patternFor(source.getValue(), sourceFormat);
      separatorValue = source.getDateSeparator();
      // With ignoreNotify nonzero, the source-derived values are replaced by the saved ones.
      if (ignoreFlag != 0)
      {
        formatValue = SettingsStore.getSetting(strings[33]);
        separatorValue = SettingsStore.getSetting(strings[36]);
        formatKind = SettingsStore.getSetting(strings[32]);
      }
    }
    else // use last saved options:
    {
      formatValue = SettingsStore.getSetting(strings[33]);
      separatorValue = SettingsStore.getSetting(strings[36]);
      formatKind = SettingsStore.getSetting(strings[32]);
    }
    userValue = SettingsStore.getSetting(strings[59]);
    hostValue = SettingsStore.getSetting(strings[54]);
    portValue = SettingsStore.getSetting(strings[52]);
    passwordValue = SettingsStore.getSetting(strings[61]);
    // On the first load formatCombo is still null, so this call does nothing until the dialog has
    // been built.
    refreshFormatChoices();
    return true;
  }

  // Saves settings on this dialog to the settings store:
  private static boolean saveSettings()
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // The credential fields are read before validation, so these fields hold the typed text even
    // when the save is rejected.
    userValue = userField.getText();
    hostValue = hostField.getText();
    portValue = portField.getText();
    // For example, a 5-character user name fails the length rule; the message is shown, false is
    // returned, the dialog stays open and nothing is written to the store.
    if (strictMode && (userValue.equals(SettingsStore.defaultValue(strings[59])) ||
        userValue.length() < 6 ||
        hostValue.length() < 3 ||
        portValue.length() < 1))
    {
      Dialogs.showMessage(20, strings[68]);
      return false;
    }
    // A password is kept only while its checkbox is ticked; otherwise the placeholder strings[67]
    // is stored, and populateControls turns that back into an empty field with the box cleared.
    if (usePasswordCheckbox.isSelected())
    {
      passwordValue = new String(passwordField.getPassword());
      if (ignoreFlag != 0)
      {
        passwordValue = strings[67];
      }
    }
    else passwordValue = strings[67];
    // The command is the selected radio's text; the range radio is recognised by comparing it with
    // translated strings[1].
    mode = modeGroup.getSelection().getActionCommand();
    if (mode.equals(Translator.translate(strings[1])))
    {
      String unit = (String) rangeUnitCombo.getSelectedItem();
      String rangeLength = rangeField.getText();
      // The first unit stores the number in rangeCount with mode key strings[11]; the other unit
      // stores it in altCount with key strings[12]. An empty field counts as 1. populateControls
      // and buildGeneralPanel test these keys to show the right unit.
      if (unit.equals(Translator.translate(strings[4])))
      {
        rangeCount = rangeLength.length() > 0 ? Integer.parseInt(rangeLength) : 1;
        mode = strings[11];
        if (ignoreFlag != 0)
        {
          altCount = rangeLength.length() > 0 ? Integer.parseInt(rangeLength) : 1;
          mode = strings[12];
        }
      }
      else
      {
        altCount = rangeLength.length() > 0 ? Integer.parseInt(rangeLength) : 1;
        mode = strings[12];
      }
    }
    count = Integer.parseInt(countField.getText());
    typeValue = (String) typeCombo.getSelectedItem();
    enabledFlag = enabledCheckbox.isSelected();
    flagB = optionCheckbox.isSelected();
    modeSetting = modeGroupB.getSelection().getActionCommand();
    disableSubOptions = disableSubOptionsCheckbox.isSelected();
    enableOption = enableCheckbox.isSelected();
    // Maps the selected radio's translated text to the stored kind key: formatFirst to
    // strings[50], formatSecond to strings[49], anything else to strings[51]. These are the same
    // keys that loadSettings and populateControls use.
    formatKind = formatGroup.getSelection().getActionCommand();
    String sourceFormat;
    kindCheck:
    {
      if (formatKind.equals(formatFirst))
      {
        sourceFormat = strings[50];
        if (ignoreFlag == 0)
          break kindCheck;
      }
      if (formatKind.equals(formatSecond))
      {
        sourceFormat = strings[49];
        if (ignoreFlag != 0)
          sourceFormat = strings[51];
      }
      else sourceFormat = strings[51];
    }
    // The kind key is written right away; populateControls later reads it from the store to select
    // the kind radio.
    SettingsStore.setSetting(strings[32], sourceFormat);
    // The combo lists the patterns of the selected kind, so the combo index is passed as a
    // position within that kind's list.
    formatValue = DateFormats.patternFor(formatCombo.getSelectedIndex(), sourceFormat);
    separatorValue = (String) separatorCombo.getSelectedItem();
    keepFlag = keepCheckbox.isSelected();
    // Clamped to the same 1 to 100 range as the number field; for example 0 becomes 1 and 250
    // becomes 100.
    if (count < 1)
    {
      count = 1;
    }
    else if (count > 100)
    {
      count = 100;
    }
    // Floors both counts at 1, which undoes the mapping of values below 1 to 0 in
    // buildGeneralPanel.
    rangeCount = (rangeCount >= 1) ? rangeCount : 1;
    altCount = altCount >= 1 ? altCount : 1;
    // These writes happen only after validation has passed, so a rejected OK leaves the store
    // unchanged.
    SettingsStore.setSetting(strings[55], mode);
    SettingsStore.setSetting(strings[64], Integer.toString(count));
    SettingsStore.setSetting(strings[53], Integer.toString(rangeCount));
    SettingsStore.setSetting(strings[62], Integer.toString(altCount));
    SettingsStore.setSetting(strings[60], typeValue);
    SettingsStore.setSetting(strings[58], enabledFlag ? "" : "");
    SettingsStore.setSetting(strings[63], flagB ? "" : "");
    SettingsStore.setSetting(strings[57], modeSetting);
    SettingsStore.setSetting(strings[33], formatValue);
    SettingsStore.setSetting(strings[36], separatorValue);
    SettingsStore.setSetting(strings[66], keepFlag ? "" : "");
    SettingsStore.setSetting(strings[65], disableSubOptions ? "" : "");
    SettingsStore.setSetting(strings[56], enableOption ? "" : "");
    SettingsStore.setSetting(strings[59], userValue);
    SettingsStore.setSetting(strings[54], hostValue);
    SettingsStore.setSetting(strings[52], portValue);
    SettingsStore.setSetting(strings[61], passwordValue);
    return true;
  }

  // Handles button clicks and the sub-options checkbox:
  public void actionPerformed(ActionEvent e)
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // Buttons carry their text as the command; the sub-options checkbox carries its label text.
    String command = e.getActionCommand();
    commandHandling:
    {
      // With ignoreNotify at 0, handling stops after the branch that matched; otherwise the later
      // comparisons still run.
      if (command.equals(cancelAction))
      {
        strictMode = false;
        setVisible(false);
        result = 2;
        if (ignoreFlag == 0)
          break commandHandling;
      }
      if (command.equals(okAction))
      {
        // When the save is rejected, the dialog stays visible and result stays 0, so the user can
        // correct the fields.
        if (!saveSettings())
          break commandHandling;
        strictMode = false;
        setVisible(false);
        // The caller of showDialog reads this after the modal setVisible returns.
        result = 1;
        if (ignoreFlag == 0)
          break commandHandling;
      }
      if (command.equals(resetAction))
      {
        strictMode = false;
        // In the three-button confirm, Yes resets all four sections, No resets only the shown
        // section, and Cancel or closing the prompt leaves everything as it was.
        int option = JOptionPane.showConfirmDialog(this,
            Translator.translate(strings[29]) + Translator.translate(strings[27]),
            Translator.translate(strings[26]),
            JOptionPane.YES_NO_CANCEL_OPTION);
        switch (option)
        {
          case JOptionPane.NO_OPTION:
            // resetSettings itself saves, reloads and refills the controls, so only layout and
            // painting are refreshed here.
            resetSettings(selectedSection);
            currentPanel.revalidate();
            currentPanel.repaint();
            break;
          case JOptionPane.YES_OPTION:
            // Each call saves and reloads the store on its own, so the sections are reset one
            // after another.
            resetSettings(0);
            resetSettings(1);
            resetSettings(2);
            resetSettings(3);
            currentPanel.revalidate();
            currentPanel.repaint();
            if (ignoreFlag != 0)
            {
              resetSettings(selectedSection);
              currentPanel.revalidate();
              currentPanel.repaint();
            }
            break;
        }
        if (ignoreFlag == 0)
          break commandHandling;
      }
      // The checkbox was given this dialog as its listener in buildDisplayPanel; its default
      // action command is its translated label.
      if (command.equals(Translator.translate(strings[18])))
      {
        // The radios are enabled or disabled on every toggle, but the message is shown only when
        // the box becomes ticked.
        updateSubOptionsEnabled();
        if (disableSubOptionsCheckbox.isSelected())
          Dialogs.showMessage(10, strings[28]);
      }
    }
    // While SPVFrame.countingEnabled is true, each handled event raises SettingsStore.ignoreNotify
    // by one, and the methods here read that value to choose their branches.
    if (SPVFrame.countingEnabled == true)
    {
      ignoreFlag++;
      SettingsStore.ignoreNotify = ignoreFlag;
    }
  }

  private static void updateSubOptionsEnabled()
  {
    // The four display-mode radios are enabled only while the sub-options box is clear; called
    // from populateControls and from the checkbox handler.
    boolean enabled = !disableSubOptionsCheckbox.isSelected();
    modeRadioNone.setEnabled(enabled);
    modeRadioSecond.setEnabled(enabled);
    modeRadioThird.setEnabled(enabled);
    modeRadioFourth.setEnabled(enabled);
  }

  // Shows the panel of the given section in place of the current one:
  private void showSection(int sectionIndex)
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // The previous panel is removed so that only one section occupies the shared layout slot
    // strings[0].
    if (null != currentPanel)
      getContentPane().remove(currentPanel);
    selectedSection = sectionIndex;
    // With ignoreNotify at 0 each case picks its own panel; otherwise the cases fall through to
    // the credentials panel. An index outside 0 to 3 leaves currentPanel unchanged, so that panel
    // is added again.
    switch (selectedSection)
    {
      case 0:
        currentPanel = generalPanel;
        if (ignoreFlag == 0)
          break;
      case 1:
        currentPanel = displayPanel;
        if (ignoreFlag == 0)
          break;
      case 2:
        currentPanel = formatPanel;
        if (ignoreFlag == 0)
          break;
      case 3:
        currentPanel = passwordPanel;
        break;
    }
    // Same layout slot that buildUi uses for the first section.
    getContentPane().add(currentPanel, strings[0]);
    // update selection in the list of sections:
    sectionList.setSelectedIndex(selectedSection);
    currentPanel.revalidate();
    currentPanel.repaint();
  }

  // Handles list selection events:
  public void valueChanged(ListSelectionEvent e)
  {
    // getSelectedIndex returns -1 when the selection is cleared, which the switch in showSection
    // matches to no case.
    showSection(sectionList.getSelectedIndex());
  }

  // Resets options of one section to their defaults:
  private void resetSettings(int sectionIndex)
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // Each case restores its section's keys to defaults. With ignoreNotify at 0 it then saves,
    // reloads and refills the controls, and returns; otherwise it falls through and also resets
    // the following sections, so section 1 also resets sections 2 and 3.
    switch (sectionIndex)
    {
      case 0:
        SettingsStore.initDefault(strings[55]);
        SettingsStore.initDefault(strings[64]);
        SettingsStore.initDefault(strings[53]);
        SettingsStore.initDefault(strings[62]);
        SettingsStore.initDefault(strings[60]);
        SettingsStore.initDefault(strings[58]);
        SettingsStore.initDefault(strings[63]);
        if (ignoreFlag == 0)
        {
          SettingsStore.save();
          loadSettings();
          populateControls();
          return;
        }
      case 1:
        SettingsStore.initDefault(strings[57]);
        SettingsStore.initDefault(strings[65]);
        SettingsStore.initDefault(strings[56]);
        if (ignoreFlag == 0)
        {
          SettingsStore.save();
          loadSettings();
          populateControls();
          return;
        }
      case 2:
        SettingsStore.initDefault(strings[33]);
        SettingsStore.initDefault(strings[65]);
        if (ignoreFlag == 0)
        {
          SettingsStore.save();
          loadSettings();
          populateControls();
          return;
        }
      case 3:
        SettingsStore.initDefault(strings[59]);
        SettingsStore.initDefault(strings[54]);
        SettingsStore.initDefault(strings[52]);
        SettingsStore.initDefault(strings[61]);
    }
    // Reached by section 3, by fall-through, and by an index outside 0 to 3, which only saves and
    // reloads.
    SettingsStore.save();
    loadSettings();
    populateControls();
  }

  // Synchronizes dialog controls with their values:
  private static void populateControls()
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // Exact mode is chosen only when mode equals translated strings[14]; any other value selects
    // the range radio.
    boolean isExactMode = mode.equals(Translator.translate(strings[14]));
    exactModeRadio.setSelected(isExactMode);
    rangeModeRadio.setSelected(!isExactMode);
    countField.setText(Integer.toString(count));
    // Mode key strings[12] shows altCount; any other mode shows rangeCount with the first unit.
    if (mode.equals(strings[12]))
    {
      rangeField.setText(Integer.toString(altCount));
      rangeUnitCombo.setSelectedItem(strings[12]);
      if (ignoreFlag != 0)
      {
        rangeField.setText(Integer.toString(rangeCount));
        rangeUnitCombo.setSelectedItem(strings[11]);
      }
    }
    else
    {
      rangeField.setText(Integer.toString(rangeCount));
      rangeUnitCombo.setSelectedItem(strings[11]);
    }
    typeCombo.setSelectedItem(typeValue);
    enabledCheckbox.setSelected(enabledFlag);
    optionCheckbox.setSelected(flagB);
    // modeSetting is matched against three translated option texts; a value matching none selects
    // modeRadioNone.
    modeSelection:
    {
      if (modeSetting.equals(Translator.translate(strings[22])))
      {
        modeRadioSecond.setSelected(true);
        if (ignoreFlag == 0)
          break modeSelection;
      }
      if (modeSetting.equals(Translator.translate(strings[24])))
      {
        modeRadioThird.setSelected(true);
        if (ignoreFlag == 0)
          break modeSelection;
      }
      if (modeSetting.equals(Translator.translate(strings[19])))
      {
        modeRadioFourth.setSelected(true);
        if (ignoreFlag != 0)
          modeRadioNone.setSelected(true);
      }
      else modeRadioNone.setSelected(true);
    }
    // This local shadows the static formatKind and reads the kind key that was just saved or
    // loaded.
    String formatKind = SettingsStore.getSetting(strings[32]);
    formatRadioFirst.setSelected(formatKind.equals(strings[50]));
    formatRadioSecond.setSelected(formatKind.equals(strings[49]));
    formatRadioThird.setSelected(formatKind.equals(strings[51]));
    // A value of -1 means there is no current format index, and the kind's default pattern is
    // selected instead.
    int formatIndex = DateFormats.currentFormatId();
    if (formatIndex != -1)
    {
      formatCombo.setSelectedIndex(formatIndex);
      if (ignoreFlag != 0)
      {
        formatCombo.setSelectedItem(DateFormats.defaultPattern(SettingsStore.getSetting(strings[32])));
      }
    }
    else
    {
      // no current format index; select default pattern:
      formatCombo.setSelectedItem(DateFormats.defaultPattern(SettingsStore.getSetting(strings[32])));
    }
    String separator = SettingsStore.getSetting(strings[36]);
    separatorCombo.setSelectedItem(separator);
    disableSubOptionsCheckbox.setSelected(disableSubOptions);
    updateSubOptionsEnabled();
    enableCheckbox.setSelected(enableOption);
    userField.setText(userValue);
    hostField.setText(hostValue);
    portField.setText(portValue);
    // The placeholder that saveSettings stores for no password becomes an empty field, so the
    // checkbox is cleared.
    if (passwordValue.equals(strings[67]))
      passwordValue = "";
    usePasswordCheckbox.setSelected(!passwordValue.equals(""));
    passwordField.setText(passwordValue);
    // Adds or removes the password row to match the checkbox set just above.
    applyPasswordVisibility();
  }

  // Assembles this dialog's elements and sets dialog traits:
  private void buildUi()
  {
    setResizable(false);
    // Fixed size, scaled by UiFactory.applyScale; setResizable(false) keeps the sections from
    // reflowing.
    setSize((int) UiFactory.applyScale(430.0F), (int) UiFactory.applyScale(320.0F));

    // prepare list of dialog sections:
    Vector sectionNames = new Vector();
    // The order of these names gives the list index used as the section number in showSection and
    // resetSettings.
    sectionNames.add(Translator.translate(strings[47]));
    sectionNames.add(Translator.translate(strings[46]));
    sectionNames.add(Translator.translate(strings[31]));
    sectionNames.add(Translator.translate(strings[42]));

    // create list of dialog section names:
    sectionList = new JList(sectionNames);
    // The preferred size bounds the list width; the border layout stretches it vertically.
    JScrollPane listScrollPane = new JScrollPane(sectionList);
    listScrollPane.setPreferredSize(new Dimension(120, 40));
    listScrollPane.setAlignmentX(LEFT_ALIGNMENT);

    // construct the left part of the dialog:
    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
    JLabel labelLocal = new JLabel(Translator.translate(strings[45]));
    // setLabelFor ties the label to the list for keyboard and accessibility use.
    labelLocal.setLabelFor(sectionList);
    listPane.add(labelLocal);
    listPane.add(Box.createRigidArea(new Dimension(0, 5)));
    listPane.add(listScrollPane);
    listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // construct all sections:
    buildSections();

    // show default options panel:
    showSection(0);


    // construct a panel for buttons at the bottom of the dialog:
    JPanel buttonPanel = new JPanel();
    // Glue on the left pushes the three buttons to the right edge.
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    // createButton registers this dialog as listener, with command equal to the text.
    JButton resetButton = createButton(resetAction);
    JButton cancelButton = createButton(cancelAction);
    JButton okButton = createButton(okAction);
    buttonPanel.add(resetButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    // add components to dialog's content pane:
    Container cp = getContentPane();
    // strings[44] and strings[43] are layout positions for the list and the buttons; strings[0] is
    // the slot that showSection replaces.
    cp.add(listPane, strings[44]);
    // currentPanel was set by the earlier showSection(0), which must run first or a null panel
    // would be added here.
    cp.add(currentPanel, strings[0]);
    cp.add(buttonPanel, strings[43]);

    // make this dialog listen to selections in the list of dialog sections:
    sectionList.addListSelectionListener(this);

    // Pressing Enter in the dialog triggers the OK branch of actionPerformed.
    getRootPane().setDefaultButton(okButton);

    // prepare dialog for show:
    populateControls();
  }

  /**
   * Builds all four section panels into static fields before the first showSection selects one.
   */
  private void buildSections()
  {
    // value to fine-tune section width to content:
    double scalingFactor = UiFactory.isSupportedLocale() ? 1.3 : 1.0;
    // For example, if applyScale returns 220, a supported locale gives a width of 286 (220 times
    // 1.3); the height stays at 30.
    Dimension minSectionSize = new Dimension((int) (UiFactory.applyScale(220.0F) * scalingFactor), 30);
    int sectionMargin = 12;
    buildGeneralPanel(minSectionSize, sectionMargin);
    buildDisplayPanel(minSectionSize, sectionMargin);
    buildFormatPanel(minSectionSize, sectionMargin);
    buildPasswordPanel(minSectionSize, sectionMargin);
  }

  /**
   * Builds the credentials section as a label column and an input column of equal height; the
   * password row is added later by applyPasswordVisibility.
   */
  private void buildPasswordPanel(Dimension sectionSize, int sectionMargin)
  {
    passwordPanel = newPanel();
    // labels and inputs sit in two columns of equal height:
    int labelWidth = (int) UiFactory.applyScale(65.0F);
    int inputWidth = (int) UiFactory.applyScale(160.0F);
    int columnHeight = (int) UiFactory.applyScale(150.0F);
    int labelSpacer = (int) UiFactory.applyScale(15.0F);
    labelsPanel = new OptionPanel(new Dimension(labelWidth, columnHeight), 1);
    inputsPanel = new OptionPanel(new Dimension(inputWidth, columnHeight), 1);
    credentialsPanel = new OptionPanel(new Dimension((int) sectionSize.getWidth(), 200), 0);
    // A small strut lines the first label up with the first input field.
    labelsPanel.addComponent(UiFactory.verticalStrut((int) UiFactory.applyScale(4.0F)));
    labelsPanel.addLabel(Translator.translate(strings[39]));
    labelsPanel.addComponent(UiFactory.verticalStrut(labelSpacer));
    userField = new TextInputField(this, null);
    inputsPanel.addComponent(userField);
    inputsPanel.addComponent(UiFactory.verticalSpacer());
    labelsPanel.addLabel(Translator.translate(strings[38]));
    labelsPanel.addComponent(UiFactory.verticalStrut(labelSpacer));
    hostField = new TextInputField(this, null);
    inputsPanel.addComponent(hostField);
    inputsPanel.addComponent(UiFactory.verticalSpacer());
    labelsPanel.addLabel(Translator.translate(strings[40]));
    labelsPanel.addComponent(UiFactory.verticalStrut(labelSpacer));
    portField = new TextInputField(this, null);
    inputsPanel.addComponent(portField);
    inputsPanel.addComponent(UiFactory.verticalSpacer());
    // Created here but not placed in a column; applyPasswordVisibility adds it when the checkbox
    // is ticked.
    passwordField = new PasswordInputField(this, null);
    passwordField.enableInputMethods(true);
    usePasswordCheckbox = new JCheckBox(Translator.translate(strings[41]));
    UsePasswordListener passwordAction = new UsePasswordListener(this);
    usePasswordCheckbox.addActionListener(passwordAction);
    // strings[16] is appended to the translated hint, as it is to the general-section radio texts.
    passwordHintLabel = new JLabel(Translator.translate(strings[37]) + strings[16]);
    credentialsPanel.addComponent(labelsPanel);
    credentialsPanel.addComponent(inputsPanel);
    passwordPanel.addComponents(new Component[]{createBoldLabel(Translator.translate(strings[42])),
        Box.createVerticalStrut(sectionMargin), credentialsPanel, usePasswordCheckbox});
  }

  /**
   * Called by populateControls and updatePasswordState. A ticked box appends the hint label and
   * the field at the end of their columns; a component already present is moved rather than
   * duplicated, so repeated calls are harmless.
   */
  private static void applyPasswordVisibility()
  {
    // On toggling password field visibility, remove or add the field and its label:
    if (usePasswordCheckbox.isSelected())
    {
      labelsPanel.addComponent(passwordHintLabel);
      inputsPanel.addComponent(passwordField);
      if (SettingsStore.ignoreNotify != 0)
      {
        labelsPanel.remove(passwordHintLabel);
        inputsPanel.remove(passwordField);
      }
    }
    else
    {
      labelsPanel.remove(passwordHintLabel);
      inputsPanel.remove(passwordField);
    }
    // Both the column and its parent are revalidated because adding the row changes the column's
    // content.
    labelsPanel.revalidate();
    labelsPanel.repaint();
    credentialsPanel.revalidate();
    credentialsPanel.repaint();
  }

  /**
   * Builds the general section from the static values that loadSettings has already filled, so it
   * must run after a load.
   */
  private void buildGeneralPanel(Dimension sectionSize, int sectionMargin)
  {
    generalPanel = newPanel();
    OptionPanel rangePanel = new OptionPanel(sectionSize, 0);
    OptionPanel modePanel = new OptionPanel(sectionSize, 0);
    OptionPanel optionPanel = new OptionPanel(sectionSize, 0);
    OptionPanel typePanel = new OptionPanel(sectionSize, 0);
    OptionPanel enablePanel = new OptionPanel(sectionSize, 0);
    exactModeRadio = rangePanel.radioButton(Translator.translate(strings[14]),
        mode.equals(Translator.translate(strings[14])));
    // strings[16] is appended to the radio's translated text.
    StringBuffer answerLineBuffer = new StringBuffer(exactModeRadio.getText());
    answerLineBuffer.append(strings[16]);
    exactModeRadio.setText(answerLineBuffer.toString());
    rangePanel.addLabel(Translator.translate(strings[2]));
    // The field accepts 1 to 100 and is 3 columns wide, matching the clamp in saveSettings.
    countField = rangePanel.addNumberField(Integer.toString(count), 1, 100, 3);
    rangePanel.addLabel(Translator.translate(strings[17]));
    rangePanel.setLayout(new BoxLayout(rangePanel, BoxLayout.X_AXIS));
    // Counts below 1 are shown as 0; saveSettings raises them back to 1.
    rangeCount = rangeCount < 1 ? 0 : rangeCount;
    altCount = altCount < 1 ? 0 : altCount;
    // The range radio starts selected when mode is one of the two range keys that saveSettings
    // writes.
    rangeModeRadio = modePanel.radioButton(Translator.translate(strings[1]), mode.equals(strings[11]) ||
        mode.equals(strings[12]));
    answerLineBuffer = new StringBuffer(rangeModeRadio.getText());
    answerLineBuffer.append(strings[16]);
    rangeModeRadio.setText(answerLineBuffer.toString());
    modePanel.addLabel(Translator.translate(strings[15]));
    Vector unitItems = new Vector();
    unitItems.add(Translator.translate(strings[4]));
    unitItems.add(Translator.translate(strings[10]));
    String rangeValue;
    String rangeUnit;
    // Mode key strings[12] starts the field on altCount and the second unit; other modes start on
    // rangeCount and the first unit.
    if (mode.equals(strings[12]))
    {
      rangeValue = Integer.toString(altCount);
      rangeUnit = Translator.translate(strings[10]);
      if (SettingsStore.ignoreNotify != 0)
      {
        rangeValue = Integer.toString(rangeCount);
        rangeUnit = Translator.translate(strings[4]);
      }
    }
    else
    {
      rangeValue = Integer.toString(rangeCount);
      rangeUnit = Translator.translate(strings[4]);
    }
    rangeField = modePanel.addNumberField(rangeValue, 1, 100, 3);
    // add spacer between rangeField and rangeUnitCombo:
    modePanel.addLabel(" ");
    rangeUnitCombo = modePanel.addCombo(unitItems, rangeUnit);
    RangeUnitListener rangeUnitListener = new RangeUnitListener(this);
    rangeUnitCombo.addItemListener(rangeUnitListener);
    // this group sets exclusive selection of both modes:
    boolean isExactMode = mode.equals(Translator.translate(strings[14]));
    exactModeRadio.setSelected(isExactMode);
    rangeModeRadio.setSelected(!isExactMode);
    modeGroup = new ButtonGroup();
    modeGroup.add(exactModeRadio);
    modeGroup.add(rangeModeRadio);
    optionCheckbox = optionPanel.addCheckbox(Translator.translate(strings[8]), flagB);
    Vector typesVector = new Vector();
    typesVector.add(Translator.translate(strings[3]));
    typesVector.add(Translator.translate(strings[7]));
    typePanel.addLabel(Translator.translate(strings[13]));
    typeCombo = typePanel.addCombo(typesVector, typeValue);
    typePanel.addLabel(Translator.translate(strings[5]));
    enabledCheckbox = enablePanel.addCheckbox(Translator.translate(strings[9]), enabledFlag);
    // place controls into the panel:
    generalPanel.addComponents(new Component[]{createBoldLabel(Translator.translate(strings[6])),
        Box.createVerticalStrut(sectionMargin), rangePanel, modePanel, optionPanel, typePanel, enablePanel});
  }


  /**
   * Builds the display section: an icon label, four exclusive mode radios, the sub-options
   * checkbox and an enable checkbox.
   */
  private void buildDisplayPanel(Dimension sectionSize, int sectionMargin)
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    displayPanel = newPanel();
    OptionPanel iconPanel = new OptionPanel(sectionSize, 0);
    String option1 = Translator.translate(strings[25]);
    String option2 = Translator.translate(strings[22]);
    String option3 = Translator.translate(strings[24]);
    String option4 = Translator.translate(strings[19]);
    // Picks the icon label text from modeSetting; with ignoreNotify at 0 the first match wins, and
    // a value matching none leaves the text empty.
    String mode1 = "";
    iconText:
    {
      if (modeSetting.equals(option1))
      {
        mode1 = "";
        if (ignoreFlag == 0)
          break iconText;
      }
      if (modeSetting.equals(option2))
      {
        mode1 = modeOptionOne;
        if (ignoreFlag == 0)
          break iconText;
      }
      if (modeSetting.equals(option3))
      {
        mode1 = modeOptionTwo;
        if (ignoreFlag == 0)
          break iconText;
      }
      if (modeSetting.equals(option4))
        mode1 = modeOptionThree;
    }
    iconLabel = iconPanel.addIconLabel(mode1,
        new ImageIcon(UiFactory.getDataDir() + strings[23]));
    modeRadioNone = iconPanel.radioButton(option1, modeSetting.equals(option1));
    modeRadioSecond = iconPanel.radioButton(option2, modeSetting.equals(option2));
    modeRadioThird = iconPanel.radioButton(option3, modeSetting.equals(option3));
    modeRadioFourth = iconPanel.radioButton(option4, modeSetting.equals(option4));
    modeGroupB = new ButtonGroup();
    modeGroupB.add(modeRadioNone);
    modeGroupB.add(modeRadioSecond);
    modeGroupB.add(modeRadioThird);
    modeGroupB.add(modeRadioFourth);
    modeRadioNone.addActionListener(new ModeNoneListener(this));
    modeRadioSecond.addActionListener(new ModeSecondListener(this));
    modeRadioThird.addActionListener(new ModeThirdListener(this));
    modeRadioFourth.addActionListener(new ModeFourthListener(this));
    OptionPanel subOpsPanel = new OptionPanel(sectionSize, 0);
    disableSubOptionsCheckbox = subOpsPanel.addCheckbox(
        Translator.translate(strings[18]), disableSubOptions);
    // this checkbox propagates its action to the dialog, let dialog process it:
    disableSubOptionsCheckbox.addActionListener(this);
    OptionPanel enablePanel = new OptionPanel(sectionSize, 0);
    enableCheckbox = enablePanel.addCheckbox(Translator.translate(strings[21]), enableOption);
    displayPanel.addComponents(new Component[]{createBoldLabel(Translator.translate(strings[20])),
        Box.createVerticalStrut(sectionMargin), iconLabel, modeRadioNone, modeRadioSecond,
        modeRadioThird, modeRadioFourth, subOpsPanel, enablePanel});
  }

  private void buildFormatPanel(Dimension sectionSize, int sectionMargin)
  {
    formatPanel = newPanel();
    JLabel label = createBoldLabel(Translator.translate(strings[31]));
    formatPanel.add(label);
    formatPanel.add(Box.createVerticalStrut(sectionMargin));
    formatPanel.addLabel(Translator.translate(strings[34]));
    // All three start clear; populateControls selects the one that matches the saved kind key.
    formatRadioFirst = formatPanel.radioButton(formatFirst, false);
    formatRadioSecond = formatPanel.radioButton(formatSecond, false);
    formatRadioThird = formatPanel.radioButton(formatThird, false);
    FormatListener formatListener = new FormatListener(this);
    formatRadioFirst.addActionListener(formatListener);
    formatRadioSecond.addActionListener(formatListener);
    formatRadioThird.addActionListener(formatListener);
    formatGroup = new ButtonGroup();
    formatGroup.add(formatRadioFirst);
    formatGroup.add(formatRadioSecond);
    formatGroup.add(formatRadioThird);
    String currentFormat = SettingsStore.getSetting(strings[33]);
    String currentSeparator = SettingsStore.getSetting(strings[36]);
    // Lists the current date formatted with each pattern of the saved kind, so the combo index
    // lines up with the pattern index.
    Vector vector = DateFormats.formatAll(
        Calendar.getInstance().getTime(),
        SettingsStore.getSetting(strings[32]));
    // Separator and format combos are added directly to formatPanel, so the format panel shows
    // them in order.
    OptionPanel formatPane = new OptionPanel(sectionSize, 0);
    formatCombo = formatPane.addCombo(vector, currentFormat);
    OptionPanel separatorPane = new OptionPanel(sectionSize, 0);
    separatorPane.addLabel(strings[35]);
    separatorCombo = separatorPane.addCombo(Translator.separators, currentSeparator);
    SeparatorListener separatorListener = new SeparatorListener(this, currentSeparator);
    separatorCombo.addItemListener(separatorListener);
    formatPanel.add(separatorPane);
    formatPanel.add(formatPane);
    formatPanel.add(Box.createVerticalStrut(sectionMargin));
    OptionPanel keepPanel = new OptionPanel(sectionSize, 0);
    keepCheckbox = keepPanel.addCheckbox(strings[30], keepFlag);
    formatPanel.add(keepCheckbox);
  }

  // Creates new option panel:
  private OptionPanel newPanel()
  {
    // Every section panel has the same 240 by 200 size and padding, so switching sections keeps
    // the dialog layout steady.
    OptionPanel panel = new OptionPanel(new Dimension(240, 200), 1);
    // add padding to the panel:
    panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
    return panel;
  }

  // Creates new button with the given text as its action command:
  private JButton createButton(String action)
  {
    JButton button = new JButton(action);
    // The command equals the visible text, which actionPerformed compares against the action
    // constants.
    button.setActionCommand(action);
    button.addActionListener(this);
    return button;
  }

  // Creates and returns bold label:
  private JLabel createBoldLabel(String text)
  {
    JLabel label = new JLabel(text);
    // Keeps the label's font name and size and changes only its style.
    label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
    return label;
  }

  // Refills the format combo with the patterns of the selected format kind:
  private static void refreshFormatChoices()
  {
    int ignoreFlag = SettingsStore.ignoreNotify;
    // formatCombo is null until buildFormatPanel has run, as on the first load.
    if (null != formatCombo)
    {
      String currentFormat;
      kindCheck:
      {
        // Same mapping from selected radio to kind key as in saveSettings; no radio selected gives
        // strings[51].
        if (formatRadioFirst.isSelected())
        {
          currentFormat = strings[50];
          if (ignoreFlag == 0)
            break kindCheck;
        }
        if (formatRadioSecond.isSelected())
        {
          currentFormat = strings[49];
          if (ignoreFlag != 0)
            currentFormat = strings[51];
        }
        else currentFormat = strings[51];
      }
      // The old index is kept so the same position is selected in the new list; for example, index
      // 2 reselects the third pattern of the new kind.
      int selectedFormat = formatCombo.getSelectedIndex();
      formatCombo.removeAllItems();
      Iterator formatIter = DateFormats.formatAll(Calendar.getInstance().getTime(), currentFormat).iterator();
      // With ignoreNotify at 0, every pattern is added, then the old index is restored and the
      // method returns; with no old index (-1) the loop ends and the default pattern is selected.
      // A nonzero counter stops after the first pattern and selects the default pattern.
      while (true)
      {
        if (formatIter.hasNext())
        {
          String pattern = (String) formatIter.next();
          formatCombo.addItem(pattern);
          if (ignoreFlag != 0)
            break;
          if (ignoreFlag == 0)
            continue;
        }
        if (selectedFormat != -1)
        {
          formatCombo.setSelectedIndex(selectedFormat);
          if (ignoreFlag == 0)
            return;
        }
        break;
      }
      // Selects the kind's default pattern when no earlier index could be restored.
      formatCombo.setSelectedItem(DateFormats.defaultPattern(currentFormat));
    }
  }

  /**
   * Lets other classes in the package redraw the password row after the checkbox changes.
   */
  static void updatePasswordState()
  {
    applyPasswordVisibility();
  }

  /**
   * These package accessors give the listener classes access to the private static controls and
   * values.
   */
  static int getAltCount()
  {
    return altCount;
  }

  static NumberField getRangeField()
  {
    return rangeField;
  }

  static int getRangeCount()
  {
    return rangeCount;
  }

  static JLabel getIconLabel()
  {
    return iconLabel;
  }

  static String getModeOptionOne()
  {
    return modeOptionOne;
  }

  static String getModeOptionTwo()
  {
    return modeOptionTwo;
  }

  static String getModeOptionThree()
  {
    return modeOptionThree;
  }

  static void reloadFormatChoices()
  {
    refreshFormatChoices();
  }

  static JComboBox getSeparatorCombo()
  {
    return separatorCombo;
  }

  static Dimension getFieldSize()
  {
    return fieldSize;
  }
  /**
   * The values that move between SettingsStore and the controls: filled by loadSettings, shown by
   * populateControls and collected by saveSettings.
   */
  private static int count = 0;
  private static int rangeCount = 0;
  private static int altCount = 0;
  private static String typeValue = "";
  private static boolean enabledFlag = false;
  private static boolean flagB = false;
  private static String modeSetting = "";
  private static boolean disableSubOptions = false;
  /**
   * These initial values apply only until the first loadSettings call.
   */
  private static boolean enableOption = true;
  private static String formatValue = "";
  private static String formatKind = "";
  private static String separatorValue = "";
  private static boolean keepFlag = true;
  private static String userValue = "";
  private static String hostValue = "";
  private static String portValue = "";
  private static String passwordValue = "";
  private static String mode = "";
  /**
   * Set only when the dialog opens at section 3; cleared by OK, Cancel, Reset and closing the
   * window.
   */
  private static boolean strictMode = false;
  /**
   * Translated texts of the three format radios; saveSettings compares the selected radio's
   * command with the first two.
   */
  private static final String formatFirst = Translator.translate(xorToString(xorChars("")));
  private static final String formatSecond = Translator.translate(xorToString(xorChars("")));
  private static final String formatThird = Translator.translate(xorToString(xorChars("")));

  // masked UI strings and setting keys:
  private static final String[] strings = {xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars("")),
      xorToString(xorChars("")), xorToString(xorChars(""))};


  // First unmasking step: a one-character string gets its only character unmasked here
  private static char[] xorChars(String str)
  {
    // toCharArray returns a new array, so the changes below do not touch the argument.
    char[] chars = str.toCharArray();
    // Only strings shorter than two characters get this extra xor with 0x4c before the rolling
    // step in xorToString.
    if (chars.length < 2)
      chars[0] ^= 0x4c;
    return chars;
  }


  // Second unmasking step: every character is xored with a five-value rolling key
  private static String xorToString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    do
    {
      char d = chars[i];
      char e;
      // The key is chosen by index modulo 5; for example, index 7 gives 7 % 5 = 2 and uses the
      // third key value.
      switch (i % 5)
      {
        case 0: e = 'p'; break;
        case 1: e = 24; break;
        case 2: e = '0'; break;
        case 3: e = 26; break;
        default:e = 'L';
      }
      chars[i] = (char)(e ^ d);
      i++;
    }
    while (length > i);
    // intern returns one shared instance for equal results.
    return new String(chars).intern();
  }

}
