/*
 * A modal options dialog with four pages: general print settings, a position page, a date page,
 * and a page of three text fields, picked from a list on the left. Every widget and cached value
 * is static, so one lazily created instance is reused across calls to show. The flow runs from
 * show, to loadSettings copying ConfigStore values into the static fields, to refreshControls
 * pushing them into the widgets. OK runs saveSettings, which reads the widgets back, clamps the
 * numbers and writes ConfigStore. Reset restores defaults through resetSettings. Many branches
 * test ConfigStore.counter: zero stops at the first matching case, while nonzero continues through
 * later steps.
 */
package com.brabeza.ui;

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

import com.brabeza.ProfileSettings;
import com.brabeza.SessionProfile;

public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
 /**
  * Created on the first show and reused afterwards, so the widget fields below refer to this one
  * dialog.
  */
 private static OptionsDialog instance;
 private static JList categoryList;
 /**
  * 0 while the dialog is open, 1 after OK, 2 otherwise. show returns true at once while it is 0,
  * so a second call cannot open the dialog again.
  */
 public static int resultCode = 2;

 /**
  * Buttons use their text as action command, so actionPerformed tells them apart by comparing
  * against these three strings.
  */
 private static final String cancelCommand = MessageText.get(xorDecode(xorChars("")));
 private static final String okCommand = MessageText.get(xorDecode(xorChars("")));
 private static final String resetCommand = MessageText.get(xorDecode(xorChars("")));

 /**
  * Texts shown in the preview label for the second, third and fourth position choices, also
  * exposed through getters.
  */
 private static final String labelFirstOption = MessageText.get(xorDecode(xorChars("")));
 private static final String labelSecondOption = MessageText.get(xorDecode(xorChars("")));

 private static final String labelThirdOption = MessageText.get(xorDecode(xorChars("")));


 /**
  * The page currently attached to the content pane. showPage removes it before adding the next
  * one.
  */
 private static JPanel contentPanel = null;

 private static FormPanel generalPage = null;
 private static FormPanel fileNamePage = null;
 private static FormPanel datePage = null;
 private static FormPanel filterPage = null;
 /**
  * Index of the visible page: 0 general, 1 position, 2 date, 3 text fields. The No answer of Reset
  * restores only this page.
  */
 private static int selectedPage = 0;

 /**
  * Widgets are created by the build methods and read by saveSettings and refreshControls. Calling
  * either before buildLayout would hit null fields.
  */
 private static AmountField copiesField = null;
 private static JRadioButton singleModeRadio = null;
 private static JRadioButton rangeModeRadio = null;
 private static AmountField rangeValueField = null;
 private static JComboBox rangeUnitCombo = null;
 private static ButtonGroup modeGroup = null;

 private static JCheckBox collateCheck = null;
 private static JComboBox orientationCombo = null;
 private static JCheckBox duplexCheck = null;

 private static JLabel previewLabel = null;
 private static JRadioButton plainRadio = null;
 private static JRadioButton prefixRadio = null;
 private static JRadioButton suffixRadio = null;
 private static JRadioButton customRadio = null;
 private static ButtonGroup positionGroup = null;
 private static JComboBox separatorCombo = null;
 private static JComboBox dateFormatCombo = null;
 private static JRadioButton dateNowRadio = null;
 private static JRadioButton dateCustomRadio = null;
 private static ButtonGroup dateGroup = null;
 private static JCheckBox dateIncludeCheck = null;
 private static JCheckBox includeTimeCheck = null;
 private static JCheckBox includeCountCheck = null;
 private static TextEntryField prefixField = null;
 private static TextEntryField suffixField = null;
 private static TextEntryField customField = null;

 /**
  * Exposed only through getDefaultSize.
  */
 private static Dimension defaultSize = new Dimension(180, 20);

 /**
  * Values cached between ConfigStore and the widgets. loadSettings fills them from the store, and
  * saveSettings fills them from the widgets before writing back.
  */
 private static String modeValue = "";
 private static int copiesValue = 0;
 private static int rangeStartValue = 0;
 private static int rangeEndValue = 0;
 private static String orientationValue = "";
 private static boolean collateValue = false;
 private static boolean duplexValue = false;

 private static String positionValue = "";
 private static boolean includeTimeValue = false;
 private static boolean includeCountValue = true;

 private static String prefixValue = "";
 private static String separatorValue = "";
 private static String dateFormatValue = "";
 private static boolean includeDateValue = true;

 private static String prefixText = "";
 private static String suffixText = "";
 private static String customText = "";

 /**
  * Set when show opens page 3. While it is set, saveSettings insists the three text fields pass
  * length checks. OK, Cancel and Reset clear it.
  */
 private static boolean forceDialogValue = false;

 /**
  * Texts of the two date radios. saveSettings compares the selected radio's command with
  * labelFirstValue to decide the modified flag.
  */
 private static final String labelFirstValue = MessageText.get(xorDecode(xorChars("")));
 private static final String labelSecondValue = MessageText.get(xorDecode(xorChars("")));
 /**
  * Fixed-position table whose entries serve as ConfigStore keys, MessageText keys and layout
  * constraints. An index must keep the same meaning in every method that uses it.
  */
 private static String encodedLabels[] = {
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

 public static boolean show(Frame parent)
 {
  return show(parent, 0);
 }

 /**
  * Loads settings, builds or refreshes the dialog, shows the requested page and blocks until the
  * modal dialog closes. Returns true whenever loadSettings succeeds, whatever button was pressed.
  */
 public static boolean show(Frame parent, int page)
 {
  if (resultCode == 0)
  {
   return true;
  }

  if (loadSettings())
  {
   resultCode = 0;
   // The first call builds the widgets, and buildLayout already refreshes them. Later calls only
   // refresh, so values changed in ConfigStore since the last open are shown.
   if (null == instance)
   {
    instance = new OptionsDialog(parent);
    if (ConfigStore.counter != 0)
    {
        refreshControls();
    }
   }
   else
   {
    refreshControls();
   }

   // Opening on page 3 turns on the text-field checks in saveSettings until the dialog is left.
   if (page == 3)
   {
    forceDialogValue = true;
   }

   instance.showPage(page);
   instance.setLocationRelativeTo(parent);
   // Blocks here because the dialog is modal. actionPerformed sets resultCode before hiding it.
   instance.setVisible(true);
   // Still 0 means the dialog closed without OK or Cancel, for example through the window frame,
   // so the state is reset to 2 for the next call.
   if (resultCode == 0)
   {
    forceDialogValue = false;
    resultCode = 2;
   }
   return true;
  }

  resultCode = 2;
  return false;
 }

 /**
  * Modal dialog titled from encodedLabels[55]. All widgets are built before show displays it.
  */
 private OptionsDialog(java.awt.Frame parent)
 {
  super(parent, MessageText.get(encodedLabels[55]), true);
  buildLayout();
 }

 /**
  * Copies every stored option into the cached fields. Integer options go through Integer.parseInt,
  * so a non-numeric stored value throws NumberFormatException out of show.
  */
 private static boolean loadSettings()
 {
  modeValue = ConfigStore.getValue(encodedLabels[18]);
  copiesValue = Integer.parseInt(ConfigStore.getValue(encodedLabels[33]));
  rangeStartValue = Integer.parseInt(ConfigStore.getValue(encodedLabels[28]));
  rangeEndValue = Integer.parseInt(ConfigStore.getValue(encodedLabels[23]));
  orientationValue = ConfigStore.getValue(encodedLabels[25]);
  // Each boolean option is true when its stored text equals a fixed literal. saveSettings writes
  // one of two literals back for each.
  collateValue = ConfigStore.getValue(encodedLabels[17]).equals("");
  duplexValue = ConfigStore.getValue(encodedLabels[21]).equals("");
  positionValue = ConfigStore.getValue(encodedLabels[30]);
  includeTimeValue = ConfigStore.getValue(encodedLabels[26]).equals("");
  includeCountValue = ConfigStore.getValue(encodedLabels[32]).equals("");
  includeDateValue = ConfigStore.getValue(encodedLabels[27]).equals("");

  // When the date is included and a profile is active, the format id and date format start from
  // the profile's settings. A nonzero counter then replaces them with the stored values.
  SessionProfile profile = AppState.getCurrentProfile();
  if (includeDateValue && null != profile)
  {
   ProfileSettings settings = profile.getSettings();
   boolean useDefault = !settings.isCustomStyle();
   prefixValue = DateFormats.toFormatId(settings.getFormatIndex(), useDefault);
   dateFormatValue = settings.getDateFormat();
   separatorValue = useDefault ? "" : "";

   if (ConfigStore.counter != 0)
   {
    prefixValue = ConfigStore.getValue(encodedLabels[7]);
    dateFormatValue = ConfigStore.getValue(encodedLabels[5]);
    separatorValue = ConfigStore.getValue(encodedLabels[4]);
   }
  }
  else
  {
   prefixValue = ConfigStore.getValue(encodedLabels[7]);
   dateFormatValue = ConfigStore.getValue(encodedLabels[5]);
   separatorValue = ConfigStore.getValue(encodedLabels[4]);
  }

  prefixText = ConfigStore.getValue(encodedLabels[19]);
  suffixText = ConfigStore.getValue(encodedLabels[29]);
  customText = ConfigStore.getValue(encodedLabels[22]);
  // Rebuilds the date format list only once the combo exists. On the very first show it is still
  // null and nothing happens.
  refreshDateFormats();
  return true;
 }

 /**
  * Reads all widgets, validates and clamps the values, and writes each option to ConfigStore.
  * Returns false, leaving the dialog open, only when the forced text-field check fails.
  */
 private static boolean saveSettings()
 {
  int storeCounter = ConfigStore.counter;
  prefixText = prefixField.getText();
  suffixText = suffixField.getText();
  customText = customField.getText();

  // Applies only when opened on page 3. The prefix must differ from its default and have at least
  // 6 characters, the suffix at least 3 and the custom text at least 1. For example, a prefix
  // "abcde" of length 5 blocks saving.
  boolean hasInvalid = forceDialogValue && (
      prefixText.equals(ConfigStore.defaultValue(encodedLabels[19])) ||
          prefixText.length() < 6 ||
          suffixText.length() < 3 ||
          customText.length() < 1);

  if (hasInvalid)
  {
   Dialogs.showMessage(20, encodedLabels[20]);
   return false;
  }

  // In range mode the single number in rangeValueField is stored as either the start or the end,
  // chosen by the unit combo. The mode is then replaced by the raw entry encodedLabels[16] or
  // [14], which refreshControls and buildGeneralPage compare against.
  modeValue = modeGroup.getSelection().getActionCommand();
  if (modeValue.equals(MessageText.get(encodedLabels[24])))
  {
   String unit = (String) rangeUnitCombo.getSelectedItem();
   String value = rangeValueField.getText();
   if (unit.equals(MessageText.get(encodedLabels[31])))
   {
    // An empty field counts as 1. Non-numeric text throws from Integer.parseInt.
    rangeStartValue = value.length() > 0 ? Integer.parseInt(value) : 1;
    modeValue = encodedLabels[16];

    // With a nonzero counter the first-unit branch also overwrites the end value and switches the
    // mode to the end form.
    if (storeCounter != 0)
    {
     rangeEndValue = value.length() > 0 ? Integer.parseInt(value) : 1;
     modeValue = encodedLabels[14];
    }
   }
   else
   {
    rangeEndValue = value.length() > 0 ? Integer.parseInt(value) : 1;
    modeValue = encodedLabels[14];
   }
  }

  // collateValue is read from duplexCheck and duplexValue from collateCheck. refreshControls and
  // buildGeneralPage use the same crossed pairing, so all three must change together.
  copiesValue = Integer.parseInt(copiesField.getText());
  orientationValue = (String) orientationCombo.getSelectedItem();
  collateValue = duplexCheck.isSelected();
  duplexValue = collateCheck.isSelected();
  positionValue = positionGroup.getSelection().getActionCommand();
  includeTimeValue = includeTimeCheck.isSelected();
  includeCountValue = includeCountCheck.isSelected();
  // The selected date radio's command decides whether the format id is built in its modified form.
  // The format list choice becomes prefixValue, and the separator combo's item becomes
  // dateFormatValue.
  separatorValue = dateGroup.getSelection().getActionCommand();

  boolean modifiedUsed = separatorValue.equals(labelFirstValue);
  prefixValue = DateFormats.toFormatId(dateFormatCombo.getSelectedIndex(), modifiedUsed);

  dateFormatValue = (String) separatorCombo.getSelectedItem();
  includeDateValue = dateIncludeCheck.isSelected();

  // Copies are clamped to 1..100: 0 becomes 1 and 250 becomes 100. With a zero counter the break
  // after raising to 1 skips the upper check, which could not apply anyway.
  label_copies_check:
  {
   if (copiesValue < 1)
   {
    copiesValue = 1;
    if (storeCounter == 0)
    {
     break label_copies_check;
    }
   }

   if (copiesValue > 100)
   {
    copiesValue = 100;
   }
  }

  // Range start and end are floored at 1, so 0 or a negative value from the store is saved as 1.
  rangeStartValue = rangeStartValue < 1 ? 1 : rangeStartValue;
  rangeEndValue = rangeEndValue < 1 ? 1 : rangeEndValue;

  // Writes go to ConfigStore in memory. resetSettings is where flush is called.
  ConfigStore.setValue(encodedLabels[18], modeValue);
  ConfigStore.setValue(encodedLabels[33], Integer.toString(copiesValue));
  ConfigStore.setValue(encodedLabels[28], Integer.toString(rangeStartValue));
  ConfigStore.setValue(encodedLabels[23], Integer.toString(rangeEndValue));
  ConfigStore.setValue(encodedLabels[25], orientationValue);
  ConfigStore.setValue(encodedLabels[17], collateValue ? "" : "");
  ConfigStore.setValue(encodedLabels[21], duplexValue ? "" : "");
  ConfigStore.setValue(encodedLabels[30], positionValue);
  ConfigStore.setValue(encodedLabels[7], prefixValue);
  ConfigStore.setValue(encodedLabels[5], dateFormatValue);
  ConfigStore.setValue(encodedLabels[27], includeDateValue ? "" : "");

  // The modified flag is stored as one of two literals from the same radio test used for
  // prefixValue, and refreshControls reads it back to select the date radio.
  String savedModified = separatorValue.equals(labelFirstValue) ? "" : "";
  ConfigStore.setValue(encodedLabels[4], savedModified);

  ConfigStore.setValue(encodedLabels[26], includeTimeValue ? "" : "");
  ConfigStore.setValue(encodedLabels[32], includeCountValue ? "" : "");
  ConfigStore.setValue(encodedLabels[19], prefixText);
  ConfigStore.setValue(encodedLabels[29], suffixText);
  ConfigStore.setValue(encodedLabels[22], customText);
  return true;
 }

 /**
  * Dispatches on the button's text. With a zero counter each matched branch returns at once; with
  * a nonzero counter control falls through to the later comparisons, which do not match the same
  * command.
  */
 public void actionPerformed(ActionEvent event)
 {
  int storeCounter = ConfigStore.counter;
  String command = event.getActionCommand();

  if (command.equals(cancelCommand))
  {
   forceDialogValue = false;
   setVisible(false);
   resultCode = 2;

   // Cancel writes nothing, so the cached fields keep their values until the next loadSettings.
   if (storeCounter == 0)
   {
    return;
   }
  }

  if (command.equals(okCommand))
  {
   // A failed save returns without hiding, so the user can correct the fields.
   if (!saveSettings())
   {
    return;
   }

   forceDialogValue = false;
   setVisible(false);
   resultCode = 1;

   if (storeCounter == 0)
   {
    return;
   }
  }

  if (command.equals(resetCommand))
  {
   forceDialogValue = false;
   String title = MessageText.get(encodedLabels[0]);
   String bodySuffix = MessageText.get(encodedLabels[1]);
   String dialogTitle = MessageText.get(encodedLabels[2]);
   // Yes gives 0, No gives 1. Cancel and closing the box give other values, which leave the
   // settings untouched.
   int option = JOptionPane.showConfirmDialog(this, title + bodySuffix, dialogTitle, JOptionPane.YES_NO_CANCEL_OPTION);

   // Yes resets every page, No only the visible one, anything else cancels
   switch (option)
   {
    case 0:
     resetSettings(0);
     resetSettings(1);
     resetSettings(2);
     resetSettings(3);
     contentPanel.revalidate();
     contentPanel.repaint();
     // With a nonzero counter, Yes continues below and resets the visible page a second time.
     if (storeCounter != 0)
     {
      break;
     }
     return;
    case 1:
     break;
    default:
     return;
   }

   resetSettings(selectedPage);
   contentPanel.revalidate();
   contentPanel.repaint();
  }
 }

 /**
  * Swaps the visible page for the one at pageIndex and keeps the category list selection in step.
  */
 private void showPage(int pageIndex)
 {
  int storeCounter = ConfigStore.counter;
  if (null != contentPanel)
  {
   getContentPane().remove(contentPanel);
  }

  selectedPage = pageIndex;
  label_show_page:
  {
   // With a zero counter each case stops at its own page. With a nonzero counter the cases fall
   // through, so any index from 0 to 3 ends on the page 3 panel.
   switch (selectedPage)
   {
    case 0:
     contentPanel = generalPage;
     if (storeCounter == 0)
     {
      break label_show_page;
     }
    case 1:
     contentPanel = fileNamePage;
     if (storeCounter == 0)
     {
      break label_show_page;
     }
    case 2:
     contentPanel = datePage;
     if (storeCounter == 0)
     {
      break label_show_page;
     }
    case 3:
     contentPanel = filterPage;
    // An index outside 0..3, such as -1 from a cleared list, leaves contentPanel as the panel just
    // removed, which is then added back.
    default:
     break;
   }
  }

  getContentPane().add(contentPanel, encodedLabels[10]);
  // Keeps the list in step when show chose the page. A JList fires no selection event when the
  // index is already selected.
  categoryList.setSelectedIndex(selectedPage);
  contentPanel.revalidate();
  contentPanel.repaint();
 }

 public void valueChanged(ListSelectionEvent event)
 {
  showPage(categoryList.getSelectedIndex());
 }

 /**
  * Restores ConfigStore defaults for one page's keys, then flushes the store, reloads the cached
  * fields and refreshes the widgets so the dialog shows the defaults.
  */
 private void resetSettings(int pageIndex)
 {
  int storeCounter = ConfigStore.counter;

  label_reset_page:
  {
   // With a zero counter only the given page's keys are reset. With a nonzero counter the cases
   // fall through, so every page from pageIndex to 3 is reset.
   switch (pageIndex)
   {
    case 0:
     ConfigStore.initDefault(encodedLabels[18]);
     ConfigStore.initDefault(encodedLabels[33]);
     ConfigStore.initDefault(encodedLabels[28]);
     ConfigStore.initDefault(encodedLabels[23]);
     ConfigStore.initDefault(encodedLabels[25]);
     ConfigStore.initDefault(encodedLabels[17]);
     ConfigStore.initDefault(encodedLabels[21]);
     if (storeCounter == 0)
     {
      break label_reset_page;
     }
    case 1:
     ConfigStore.initDefault(encodedLabels[30]);
     ConfigStore.initDefault(encodedLabels[26]);
     ConfigStore.initDefault(encodedLabels[32]);
     if (storeCounter == 0)
     {
      break label_reset_page;
     }
    case 2:
     ConfigStore.initDefault(encodedLabels[7]);
     // encodedLabels[26] is also reset by page 1, so resetting either page restores it.
     ConfigStore.initDefault(encodedLabels[26]);
     if (storeCounter == 0)
     {
      break label_reset_page;
     }
    case 3:
     ConfigStore.initDefault(encodedLabels[19]);
     ConfigStore.initDefault(encodedLabels[29]);
     ConfigStore.initDefault(encodedLabels[22]);
    default:
     break;
   }

   // The labeled block always ends in this return, so both routes run the same flush, reload and
   // refresh.
   ConfigStore.flush();
   loadSettings();
   refreshControls();
   return;
  }

  ConfigStore.flush();
  loadSettings();
  refreshControls();
 }

 /**
  * Pushes the cached values, and a few values read directly from ConfigStore, into the widgets.
  * Every widget field must exist, so it runs only after buildLayout.
  */
 private static void refreshControls()
 {
  int storeCounter = ConfigStore.counter;
  boolean isSingleMode = modeValue.equals(MessageText.get(encodedLabels[13]));
  singleModeRadio.setSelected(isSingleMode);
  rangeModeRadio.setSelected(!isSingleMode);
  copiesField.setText(Integer.toString(copiesValue));

  // saveSettings stores range modes as raw encodedLabels[14] or [16], so the comparison here uses
  // the raw entry and not MessageText text.
  if (modeValue.equals(encodedLabels[14]))
  {
   rangeValueField.setText(Integer.toString(rangeEndValue));
   rangeUnitCombo.setSelectedItem(encodedLabels[14]);

   if (storeCounter != 0)
   {
    rangeValueField.setText(Integer.toString(rangeStartValue));
    rangeUnitCombo.setSelectedItem(encodedLabels[16]);
   }
  }
  else
  {
   rangeValueField.setText(Integer.toString(rangeStartValue));
   rangeUnitCombo.setSelectedItem(encodedLabels[16]);
  }

  orientationCombo.setSelectedItem(orientationValue);
  duplexCheck.setSelected(collateValue);
  collateCheck.setSelected(duplexValue);

  // With a zero counter the first matching position selects its radio and stops. With a nonzero
  // counter later tests still run, and for the custom match plainRadio is selected last, which the
  // ButtonGroup keeps.
  label_select_position:
  {
   if (positionValue.equals(MessageText.get(encodedLabels[15])))
   {
    prefixRadio.setSelected(true);
    if (storeCounter == 0)
    {
     break label_select_position;
    }
   }

   if (positionValue.equals(MessageText.get(encodedLabels[12])))
   {
    suffixRadio.setSelected(true);
    if (storeCounter == 0)
    {
     break label_select_position;
    }
   }

   if (positionValue.equals(MessageText.get(encodedLabels[11])))
   {
    customRadio.setSelected(true);
    if (storeCounter != 0)
    {
     plainRadio.setSelected(true);
    }
   }
   else
   {
    plainRadio.setSelected(true);
   }
  }

  // The date radio follows the stored flag in ConfigStore rather than the cached separatorValue.
  boolean useDefaultSeparator = ConfigStore.getValue(encodedLabels[4]).equals("");
  dateNowRadio.setSelected(useDefaultSeparator);
  dateCustomRadio.setSelected(!useDefaultSeparator);
  // findFormatId returns -1 when the stored id is not known, and the combo then falls back to the
  // default format for the current radio. A nonzero counter also overrides a found index with that
  // default.
  int formatIndex = DateFormats.findFormatId(ConfigStore.getValue(encodedLabels[7]));
  if (formatIndex != -1)
  {
   dateFormatCombo.setSelectedIndex(formatIndex);
   if (storeCounter != 0)
   {
    dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(useDefaultSeparator));
   }
  }
  else
  {
   dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(useDefaultSeparator));
  }

  String separatorValue = ConfigStore.getValue(encodedLabels[5]);
  separatorCombo.setSelectedItem(separatorValue);
  includeTimeCheck.setSelected(includeTimeValue);
  includeCountCheck.setSelected(includeCountValue);
  prefixField.setText(prefixText);
  suffixField.setText(suffixText);
  customField.setText(customText);
 }

 /**
  * Builds the fixed-size window: the category list on the left, the visible page in the centre,
  * and the Reset, OK and Cancel buttons below. The widgets are then filled from the cached values.
  */
 private void buildLayout()
 {
  setResizable(false);
  // The base size of 430 by 260 goes through Messages.scale, so the dialog grows with the UI
  // scale.
  setSize((int) Messages.scale(430.0F), (int) Messages.scale(260.0F));
  Vector categories = new Vector();
  categories.add(MessageText.get(encodedLabels[53]));
  categories.add(MessageText.get(encodedLabels[50]));
  categories.add(MessageText.get(encodedLabels[9]));
  categories.add(MessageText.get(encodedLabels[48]));
  categoryList = new JList(categories);
  JScrollPane scrollPane = new JScrollPane(categoryList);
  scrollPane.setPreferredSize(new Dimension(120, 40));
  scrollPane.setAlignmentX(0.0F);

  JPanel leftPanel = new JPanel();
  // BoxLayout axis 3 is PAGE_AXIS, stacking the label and list vertically. Axis 2, used for the
  // buttons, is LINE_AXIS.
  leftPanel.setLayout(new BoxLayout(leftPanel, 3));
  JLabel leftLabel = new JLabel(MessageText.get(encodedLabels[54]));
  leftLabel.setLabelFor(categoryList);
  leftPanel.add(leftLabel);
  leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
  leftPanel.add(scrollPane);
  leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  // The pages must exist before showPage(0) attaches one to the content pane.
  buildPages();
  showPage(0);
  JPanel buttonsPanel = new JPanel();
  buttonsPanel.setLayout(new BoxLayout(buttonsPanel, 2));
  buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
  buttonsPanel.add(Box.createHorizontalGlue());
  JButton resetButton = createButton(resetCommand);
  JButton cancelButton = createButton(cancelCommand);
  JButton okButton = createButton(okCommand);
  buttonsPanel.add(resetButton);
  buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
  buttonsPanel.add(okButton);
  buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
  buttonsPanel.add(cancelButton);
  Container contentPane = getContentPane();
  contentPane.add(leftPanel, encodedLabels[51]);
  contentPane.add(contentPanel, encodedLabels[10]);
  contentPane.add(buttonsPanel, encodedLabels[52]);
  // Registered after showPage(0) has selected the first entry, so that initial selection does not
  // call showPage a second time.
  categoryList.addListSelectionListener(this);
  // Enter in the dialog triggers OK.
  getRootPane().setDefaultButton(okButton);
  refreshControls();
 }

 private void buildPages()
 {
  // Wide layouts get 1.3 times the scaled row width. For example, with Messages.scale returning
  // 220 the rows are 286 pixels wide.
  double scale = Messages.isWideLayout() ? 1.3 : 1.0;
  Dimension rowSize = new Dimension((int) (Messages.scale(220.0F) * scale), 30);
  int spacing = 12;
  buildGeneralPage(rowSize, spacing);
  buildFilterPage(rowSize, spacing);
  buildDatePage(rowSize, spacing);
  buildFileNamePage(rowSize, spacing);
 }

 /**
  * Despite its name this builds the page stored in filterPage, index 3: three labelled text
  * fields, laid out as a label column beside a field column.
  */
 private void buildFileNamePage(Dimension defaultRowSize, int spacing)
 {
  filterPage = createPagePanel();
  int labelWidth = (int) Messages.scale(40.0F);
  int fieldWidth = (int) Messages.scale(180.0F);
  int panelHeight = (int) Messages.scale(150.0F);
  int verticalGap = (int) Messages.scale(10.0F);
  // Column sizes are scaled: labels 40 wide and fields 180 wide, both 150 high.
  FormPanel labelsPanel = new FormPanel(new Dimension(labelWidth, panelHeight), 1);
  FormPanel fieldsPanel = new FormPanel(new Dimension(fieldWidth, panelHeight), 1);
  FormPanel wrapperPanel = new FormPanel(new Dimension((int) defaultRowSize.getWidth(), 200), 0);
  labelsPanel.addComponent(Messages.createGap((int) Messages.scale(4.0F)));
  labelsPanel.addLabel(MessageText.get(encodedLabels[47]));
  labelsPanel.addComponent(Messages.createGap(verticalGap));
  prefixField = new TextEntryField(this, null);
  fieldsPanel.addComponent(prefixField);
  fieldsPanel.addComponent(Messages.createRowGap());
  labelsPanel.addLabel(MessageText.get(encodedLabels[46]));
  labelsPanel.addComponent(Messages.createGap(verticalGap));
  suffixField = new TextEntryField(this, null);
  fieldsPanel.addComponent(suffixField);
  fieldsPanel.addComponent(Messages.createRowGap());
  labelsPanel.addLabel(MessageText.get(encodedLabels[49]));
  customField = new TextEntryField(this, null);
  fieldsPanel.addComponent(customField);
  wrapperPanel.addComponent(labelsPanel);
  wrapperPanel.addComponent(fieldsPanel);
  filterPage.addComponents(new Component[]{createBoldLabel(MessageText.get(encodedLabels[48])), Box.createVerticalStrut(spacing), wrapperPanel});
 }

 /**
  * Builds page 0 with single or range mode, the copy count, collation, orientation and duplex, one
  * row per FormPanel.
  */
 private void buildGeneralPage(Dimension defaultRowSize, int spacing)
 {
  generalPage = createPagePanel();
  FormPanel copiesPanel = new FormPanel(defaultRowSize, 0);
  FormPanel rangePanel = new FormPanel(defaultRowSize, 0);
  FormPanel collatePanel = new FormPanel(defaultRowSize, 0);
  FormPanel orientationPanel = new FormPanel(defaultRowSize, 0);
  FormPanel duplexPanel = new FormPanel(defaultRowSize, 0);
  singleModeRadio = copiesPanel.addRadioButton(MessageText.get(encodedLabels[13]), modeValue.equals(MessageText.get(encodedLabels[13])));
  StringBuffer singleLabelBuffer = new StringBuffer(singleModeRadio.getText());
  singleLabelBuffer.append(encodedLabels[36]);
  singleModeRadio.setText(singleLabelBuffer.toString());
  copiesPanel.addLabel(MessageText.get(encodedLabels[39]));
  copiesField = copiesPanel.addAmountField(Integer.toString(copiesValue), 1, 100, 3);
  copiesPanel.addLabel(MessageText.get(encodedLabels[44]));
  copiesPanel.setLayout(new BoxLayout(copiesPanel, 0));

  // Range values below 1 are shown as 0 here. saveSettings later raises them to at least 1.
  if (rangeStartValue < 1)
  {
   rangeStartValue = 0;
  }
  if (rangeEndValue < 1)
  {
   rangeEndValue = 0;
  }

  // Range mode is preselected when the stored mode is one of the two raw range entries, and the
  // selection is set again explicitly a few lines below.
  rangeModeRadio = rangePanel.addRadioButton(MessageText.get(encodedLabels[24]), modeValue.equals(encodedLabels[16]) || modeValue.equals(encodedLabels[14]));
  StringBuffer rangeLabelBuffer = new StringBuffer(rangeModeRadio.getText());
  rangeLabelBuffer.append(encodedLabels[36]);
  rangeModeRadio.setText(rangeLabelBuffer.toString());
  rangePanel.addLabel(MessageText.get(encodedLabels[37]));
  Vector startOptions = new Vector();
  startOptions.add(MessageText.get(encodedLabels[31]));
  startOptions.add(MessageText.get(encodedLabels[35]));
  String startValue;
  String startLabel;
  // The field shows the end value with the second unit for the end form of range mode. Otherwise,
  // or with a nonzero counter, it shows the start value with the first unit.
  if (modeValue.equals(encodedLabels[14]))
  {
   startValue = Integer.toString(rangeEndValue);
   startLabel = MessageText.get(encodedLabels[35]);
   if (ConfigStore.counter != 0)
   {
    startValue = Integer.toString(rangeStartValue);
    startLabel = MessageText.get(encodedLabels[31]);
   }
  }
  else
  {
   startValue = Integer.toString(rangeStartValue);
   startLabel = MessageText.get(encodedLabels[31]);
  }

  rangeValueField = rangePanel.addAmountField(startValue, 1, 100, 3);
  rangePanel.addLabel(" ");
  rangeUnitCombo = rangePanel.addComboBox(startOptions, startLabel);
  RangeUnitListener ex = new RangeUnitListener(this);
  rangeUnitCombo.addItemListener(ex);
  boolean isSingleSelected = modeValue.equals(MessageText.get(encodedLabels[13]));
  singleModeRadio.setSelected(isSingleSelected);
  rangeModeRadio.setSelected(!isSingleSelected);
  modeGroup = new ButtonGroup();
  modeGroup.add(singleModeRadio);
  modeGroup.add(rangeModeRadio);
  // collateCheck starts from duplexValue and duplexCheck from collateValue, matching the crossed
  // reads in saveSettings.
  collateCheck = collatePanel.addCheckBox(MessageText.get(encodedLabels[41]), duplexValue);
  Vector orientationOptions = new Vector();
  orientationOptions.add(MessageText.get(encodedLabels[40]));
  orientationOptions.add(MessageText.get(encodedLabels[34]));
  orientationPanel.addLabel(MessageText.get(encodedLabels[42]));
  orientationCombo = orientationPanel.addComboBox(orientationOptions, orientationValue);
  orientationPanel.addLabel(MessageText.get(encodedLabels[38]));
  duplexCheck = duplexPanel.addCheckBox(MessageText.get(encodedLabels[45]), collateValue);
  generalPage.addComponents(new Component[]{
      createBoldLabel(MessageText.get(encodedLabels[43])),
      Box.createVerticalStrut(spacing),
      copiesPanel,
      rangePanel,
      collatePanel,
      orientationPanel,
      duplexPanel
  });
 }

 /**
  * Despite its name this builds the page stored in fileNamePage, index 1: a preview label, four
  * position radios and two option checkboxes.
  */
 private void buildFilterPage(Dimension defaultRowSize, int spacing)
 {
  int storeCounter = ConfigStore.counter;
  fileNamePage = createPagePanel();
  FormPanel positionPanel = new FormPanel(defaultRowSize, 0);

  String plainLabel = MessageText.get(encodedLabels[58]);
  String asteriskLabel = MessageText.get(encodedLabels[15]);
  String suffixLabel = MessageText.get(encodedLabels[12]);
  String customLabel = MessageText.get(encodedLabels[11]);
  String previewText = "";

  // Chooses the preview text for the stored position. The plain choice shows no text. A zero
  // counter stops at the first match; a nonzero counter lets later matches overwrite it.
  label_assign_preview_text:
  {
   if (positionValue.equals(plainLabel))
   {
    previewText = "";
    if (storeCounter == 0)
    {
     break label_assign_preview_text;
    }
   }

   if (positionValue.equals(asteriskLabel))
   {
    previewText = labelFirstOption;
    if (storeCounter == 0)
    {
     break label_assign_preview_text;
    }
   }

   if (positionValue.equals(suffixLabel))
   {
    previewText = labelSecondOption;
    if (storeCounter == 0)
    {
     break label_assign_preview_text;
    }
   }

   if (positionValue.equals(customLabel))
   {
    previewText = labelThirdOption;
   }
  }

  ImageIcon previewIcon = new ImageIcon(Messages.getImagePath() + encodedLabels[57]);
  previewLabel = positionPanel.addIconLabel(previewText, previewIcon);
  plainRadio = positionPanel.addRadioButton(plainLabel, positionValue.equals(plainLabel));
  prefixRadio = positionPanel.addRadioButton(asteriskLabel, positionValue.equals(asteriskLabel));
  suffixRadio = positionPanel.addRadioButton(suffixLabel, positionValue.equals(suffixLabel));
  customRadio = positionPanel.addRadioButton(customLabel, positionValue.equals(customLabel));
  positionGroup = new ButtonGroup();
  positionGroup.add(plainRadio);
  positionGroup.add(prefixRadio);
  positionGroup.add(suffixRadio);
  positionGroup.add(customRadio);
  // Each position radio has its own listener class taking this dialog, presumably to update the
  // preview label, which they can reach through getPreviewLabel.
  plainRadio.addActionListener(new PlainPositionListener(this));
  prefixRadio.addActionListener(new PrefixPositionListener(this));
  suffixRadio.addActionListener(new SuffixPositionListener(this));
  customRadio.addActionListener(new CustomPositionListener(this));
  FormPanel includeTimePanel = new FormPanel(defaultRowSize, 0);
  includeTimeCheck = includeTimePanel.addCheckBox(MessageText.get(encodedLabels[56]), includeTimeValue);
  FormPanel includeCountPanel = new FormPanel(defaultRowSize, 0);
  includeCountCheck = includeCountPanel.addCheckBox(MessageText.get(encodedLabels[59]), includeCountValue);
  fileNamePage.addComponents(new Component[]{
      createBoldLabel(MessageText.get(encodedLabels[60])),
      Box.createVerticalStrut(spacing),
      previewLabel,
      plainRadio,
      prefixRadio,
      suffixRadio,
      customRadio,
      includeTimePanel,
      includeCountPanel
  });
 }

 /**
  * Builds page 2 with the two date radios, a format list for the current time, a separator choice
  * and an include-date checkbox.
  */
 private void buildDatePage(Dimension defaultRowSize, int spacing)
 {
  datePage = createPagePanel();
  datePage.add(createBoldLabel(MessageText.get(encodedLabels[9])));
  datePage.add(Box.createVerticalStrut(spacing));

  datePage.addLabel(MessageText.get(encodedLabels[6]));
  // Both radios start unselected. refreshControls selects one from the stored flag.
  dateNowRadio = datePage.addRadioButton(labelFirstValue, false);
  dateCustomRadio = datePage.addRadioButton(labelSecondValue, false);
  dateListener listener = new dateListener(this);
  dateNowRadio.addActionListener(listener);
  dateCustomRadio.addActionListener(listener);
  dateGroup = new ButtonGroup();
  dateGroup.add(dateNowRadio);
  dateGroup.add(dateCustomRadio);
  String storedDateValue = ConfigStore.getValue(encodedLabels[7]);
  String storedFormatValue = ConfigStore.getValue(encodedLabels[5]);
  Date now = Calendar.getInstance().getTime();
  String separatorType = ConfigStore.getValue(encodedLabels[4]);
  boolean useShortFormat = separatorType.equals("");
  // The format entries are generated from the current time, in the short or long form chosen by
  // the stored flag.
  Vector dateFormats = DateFormats.formatAll(now, useShortFormat);
  FormPanel datePanel = new FormPanel(defaultRowSize, 0);
  dateFormatCombo = datePanel.addComboBox(dateFormats, storedDateValue);
  FormPanel separatorPanel = new FormPanel(defaultRowSize, 0);
  separatorPanel.addLabel(encodedLabels[8]);
  separatorCombo = separatorPanel.addComboBox(MessageText.separatorChoices, storedFormatValue);
  // The listener is given the separator value stored when the page was built.
  separatorCombo.addItemListener(new SeparatorChangeListener(this, storedFormatValue));
  datePage.add(separatorPanel);
  datePage.add(datePanel);
  datePage.add(Box.createVerticalStrut(spacing));
  // The checkbox is taken out of a temporary FormPanel and added straight to the page. The panel
  // itself is not added.
  dateIncludeCheck = new FormPanel(defaultRowSize, 0).addCheckBox(encodedLabels[3], includeDateValue);
  datePage.add(dateIncludeCheck);
 }

 /**
  * Every page uses the same 240 by 200 vertical panel with a 25 pixel top margin.
  */
 private FormPanel createPagePanel()
 {
  FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
  panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
  return panel;
 }

 private JButton createButton(String text)
 {
  JButton button = new JButton(text);
  button.setActionCommand(text);
  button.addActionListener(this);
  return button;
 }

 private JLabel createBoldLabel(String text)
 {
  JLabel label = new JLabel(text);
  // Style 1 is Font.BOLD, and the label keeps its family and size.
  label.setFont(new Font(label.getFont().getName(), 1, label.getFont().getSize()));
  return label;
 }

 /**
  * Refills the format combo for the current date radio, keeping the previous selection when there
  * was one and otherwise selecting the default format.
  */
 private static void refreshDateFormats()
 {
  int storeCounter = ConfigStore.counter;
  // Does nothing before buildDatePage, which is the case during the first loadSettings.
  if (null != dateFormatCombo)
  {
   boolean useDefaultSeparator = dateNowRadio.isSelected();
   int previousSelection = dateFormatCombo.getSelectedIndex();
   dateFormatCombo.removeAllItems();
   Date now = Calendar.getInstance().getTime();
   Vector formats = DateFormats.formatAll(now, useDefaultSeparator);
   Iterator iterator = formats.iterator();

   label_restore_selection:
   {
    // With a zero counter every format is added and the previous index is restored, followed by a
    // return. With a nonzero counter only the first format is added before the break, and the
    // default is selected below.
    while (iterator.hasNext())
    {
     String item = (String) iterator.next();
     dateFormatCombo.addItem(item);
     if (storeCounter != 0)
     {
      break label_restore_selection;
     }
    }

    if (previousSelection != -1)
    {
     dateFormatCombo.setSelectedIndex(previousSelection);
     if (storeCounter == 0)
     {
      return;
     }
    }
   }
   String defaultFormat = DateFormats.getDefaultFormat(useDefaultSeparator);
   dateFormatCombo.setSelectedItem(defaultFormat);
  }
 }

 /**
  * Package-level accessors for the listener classes, which run outside this class's static
  * methods.
  */
 static int getRangeEndValue()
 {
  return rangeEndValue;
 }

 static AmountField getRangeValueField()
 {
  return rangeValueField;
 }

 static int getRangeStartValue()
 {
  return rangeStartValue;
 }

 static JLabel getPreviewLabel()
 {
  return previewLabel;
 }

 static String getLabelFirstOption()
 {
  return labelFirstOption;
 }

 static String getLabelSecondOption()
 {
  return labelSecondOption;
 }

 static String getLabelThirdOption()
 {
  return labelThirdOption;
 }

 static void refreshDateFormatsStatic()
 {
  refreshDateFormats();
 }

 static JComboBox getSeparatorCombo()
 {
  return separatorCombo;
 }

 static Dimension getDefaultSize()
 {
  return defaultSize;
 }

 // Flips the first character of single-character input; longer input is returned unchanged
 private static char[] xorChars(String input)
 {
  char[] chars = input.toCharArray();

  int length;
  do
  {
   length = chars.length;
   if (length >= 2)
   {
    return chars;
   }
  }
  while (length == 0);

  // 38 is the same mask xorDecode applies at positions where index % 5 == 4.
  chars[0] = (char) (chars[0] ^ 38);
  return chars;
 }

 // XORs every character with a repeating five-value key and interns the result
 private static String xorDecode(char[] input)
 {
  int length = input.length;
  int index = 0;
  // condition alternates between checking for the end and handling one character. For input longer
  // than one character it starts in the checking state.
  boolean condition = length > 1;

  while (true)
  {
   if (condition)
   {
    if (length <= index)
    {
     return new String(input).intern();
    }

    // Not at the end yet, so the next pass through the loop handles the character at index.
    condition = false;
    continue;
   }

   char[] bytes = input;
   int i = index;
   while (true)
   {
    char currentChar = bytes[i];
    int mask;
    // The mask repeats every five positions. For example, index 6 gives 6 % 5 = 1, so that
    // character is XORed with 113.
    switch (index % 5)
    {
     case 0:
      mask = 103;
      break;
     case 1:
      mask = 113;
      break;
     case 2:
      mask = 43;
      break;
     case 3:
      mask = 120;
      break;
     default:
      mask = 38;
      break;
    }

    bytes[i] = (char) (currentChar ^ mask);
    index++;

    // After one character control returns to the end check, so each character is XORed exactly
    // once.
    if (length != 0)
    {
     condition = true;
     break;
    }

    bytes = input;
    i = length;
   }
  }
 }
}
