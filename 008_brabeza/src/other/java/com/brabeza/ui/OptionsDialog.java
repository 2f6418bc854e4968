/*
 * A modal Swing dialog with four pages, picked from a list on its left, that edits application
 * options held by Settings. Option values are staged in static fields: loadSettings copies them
 * from Settings, or takes the date format from the current document when auto-detection is on;
 * refreshControls pushes them into the widgets; and saveSettings reads the widgets back, clamps
 * the counts and writes everything to Settings when OK is pressed. One instance is built on the
 * first show and reused after that, and because every component and value is static, state carries
 * over between openings. The static result field records whether the dialog is showing, accepted
 * or cancelled.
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

import com.brabeza.DateFormatKey;
import com.brabeza.Document;

/**
 * Acts as the ActionListener for its own buttons and the secure check box, and as the
 * ListSelectionListener for the page list. The helper listener classes for the style, date, unit
 * and password controls each receive this instance.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
   /**
    * Created by the first showDialogAtPage call with that call's frame as parent. Later calls
    * reuse it even when a different frame is passed; they only reposition it relative to the new
    * frame.
    */
   private static OptionsDialog instance = null;
   /**
    * Holds four entries whose indexes are the page numbers 0 to 3 used by showPage and
    * resetSection. A selection change calls valueChanged.
    */
   private static JList pageList;

   // 0: dialog showing, 1: accepted, 2: cancelled
   public static int result = 2;

   // Button commands and style descriptions
   private static final String cancelCommand;
   /**
    * The localized button texts double as action commands, so actionPerformed tells the buttons
    * apart only by comparing text.
    */
   private static final String okCommand;
   private static final String resetCommand;
   /**
    * Descriptions shown beside the style icon for styles B, C and D. Style A gets an empty
    * description in buildStylePanel.
    */
   private static final String optionValueB;
   private static final String optionValueC;
   private static final String optionValueD;
   /**
    * The page panel currently in the dialog's centre. showPage removes it before adding the next
    * one, so only one page is in the content pane at a time.
    */
   private static JPanel currentPanel = null;
   /**
    * Page panels for indexes 0 to 3, in list order: copies, style, date and account form. Each is
    * built once by buildPanels.
    */
   private static FormPanel panelOne = null;
   private static FormPanel panelTwo = null;
   private static FormPanel panelThree = null;
   private static FormPanel panelFour = null;
   /**
    * Label and field columns of page four. updatePasswordRow adds the password label and field to
    * these columns, or removes them.
    */
   private static FormPanel labelColumn = null;
   private static FormPanel fieldColumn = null;
   /**
    * The row holding the two columns; it is revalidated whenever the password row changes.
    */
   private static FormPanel formPanel = null;
   /**
    * The page last passed to showPage. Answering NO to the reset prompt resets only this page.
    */
   private static int selectedPage = 0;
   // Page one components
   private static NumberField countField = null;
   /**
    * These two radio buttons share modeGroup. Its selected action command decides whether
    * saveSettings reads the copies field at all.
    */
   private static JRadioButton firstRadio = null;
   private static JRadioButton secondRadio = null;
   private static NumberField copiesField = null;
   /**
    * Picks whether the copies field's number is saved as copies or as itemCount.
    */
   private static JComboBox unitCombo = null;
   private static ButtonGroup modeGroup = null;
   private static JCheckBox flagCheck = null;
   private static JComboBox choiceCombo = null;
   private static JCheckBox optionCheck = null;
   // Page two components
   private static JLabel iconLabel = null;
   private static JRadioButton styleRadioA = null;
   private static JRadioButton styleRadioB = null;
   private static JRadioButton styleRadioC = null;
   private static JRadioButton styleRadioD = null;
   private static ButtonGroup styleGroup = null;
   // Page three components
   private static JComboBox formatCombo = null;
   private static JComboBox dateCombo = null;
   private static JRadioButton dateRadioA = null;
   private static JRadioButton dateRadioB = null;
   private static JRadioButton dateRadioC = null;
   private static ButtonGroup dateGroup = null;
   private static JCheckBox enabledCheck = null;
   // Page two check boxes
   private static JCheckBox secureCheck = null;
   private static JCheckBox extraCheck = null;
   // Page four components
   private static InputField nameField = null;
   private static InputField emailField = null;
   private static InputField limitField = null;
   private static JPasswordField passwordField = null;
   private static JCheckBox passwordCheck = null;
   private static JLabel passwordLabel = null;
   // Shared field size
   private static Dimension fieldSize = new Dimension(180, 20);
   // Option values
   private static String modeValue;
   /**
    * Clamped to the range 1 to 100 on save, the same range given to the count number field.
    */
   private static int pageCount;
   /**
    * On save, only one of copies and itemCount takes the copies field's value, depending on the
    * unit combo; the other keeps its loaded value.
    */
   private static int copies;
   private static int itemCount;
   private static String choice;
   private static boolean optionEnabled;
   private static boolean flagEnabled;
   private static String styleValue;
   private static boolean secureEnabled;
   private static boolean extraEnabled;
   private static String formatValue;
   private static String dateFormatValue;
   private static String dateSeparator;
   /**
    * When true, and the current document has a date format key, loadSettings takes the date values
    * from the document instead of from Settings.
    */
   private static boolean autoDetect;
   private static String nameValue;
   private static String emailValue;
   private static int limitValue;
   private static String passwordValue;
   /**
    * Set only when the dialog opens at page 3. While set, saveSettings rejects a short name or
    * email. Every close path clears it.
    */
   private static boolean requireAccount = false;
   // Date format keys
   private static final String dateKeyA;
   private static final String dateKeyB;
   private static final String dateKeyC;
   /**
    * Label table indexed by number throughout the class. Some entries pass through
    * LocalizedStrings.getText and some are used raw, for example labels[9] and labels[15] stored
    * as mode values and labels[21] used as a layout constraint.
    */
   private static final String[] labels;
   /**
    * Runs once at class load and fills labels and the localized command and description strings.
    * Each value comes from decodeString applied to the output of toXorChars.
    */
   static
   {
      // Encoded label strings
      final String[] strings = new String[50];
      // Slots are filled by fixed index and read by fixed index elsewhere, so moving an entry
      // changes the meaning of every use of that index.
      strings[0] = decodeString(toXorChars(""));
      strings[1] = decodeString(toXorChars(""));
      strings[2] = decodeString(toXorChars(""));
      strings[3] = decodeString(toXorChars(""));
      strings[4] = decodeString(toXorChars(""));
      strings[5] = decodeString(toXorChars(""));
      strings[6] = decodeString(toXorChars(""));
      strings[7] = decodeString(toXorChars(""));
      strings[8] = decodeString(toXorChars(""));
      strings[9] = decodeString(toXorChars(""));
      strings[10] = decodeString(toXorChars(""));
      strings[11] = decodeString(toXorChars(""));
      strings[12] = decodeString(toXorChars(""));
      strings[13] = decodeString(toXorChars(""));
      strings[14] = decodeString(toXorChars(""));
      strings[15] = decodeString(toXorChars(""));
      strings[16] = decodeString(toXorChars(""));
      strings[17] = decodeString(toXorChars(""));
      strings[18] = decodeString(toXorChars(""));
      strings[19] = decodeString(toXorChars(""));
      strings[20] = decodeString(toXorChars(""));
      strings[21] = decodeString(toXorChars(""));
      strings[22] = decodeString(toXorChars(""));
      strings[23] = decodeString(toXorChars(""));
      strings[24] = decodeString(toXorChars(""));
      strings[25] = decodeString(toXorChars(""));
      strings[26] = decodeString(toXorChars(""));
      strings[27] = decodeString(toXorChars(""));
      strings[28] = decodeString(toXorChars(""));
      strings[29] = decodeString(toXorChars(""));
      strings[30] = decodeString(toXorChars(""));
      strings[31] = decodeString(toXorChars(""));
      strings[32] = decodeString(toXorChars(""));
      strings[33] = decodeString(toXorChars(""));
      strings[34] = decodeString(toXorChars(""));
      strings[35] = decodeString(toXorChars(""));
      strings[36] = decodeString(toXorChars(""));
      strings[37] = decodeString(toXorChars(""));
      strings[38] = decodeString(toXorChars(""));
      strings[39] = decodeString(toXorChars(""));
      strings[40] = decodeString(toXorChars(""));
      strings[41] = decodeString(toXorChars(""));
      strings[42] = decodeString(toXorChars(""));
      strings[43] = decodeString(toXorChars(""));
      strings[44] = decodeString(toXorChars(""));
      strings[45] = decodeString(toXorChars(""));
      strings[46] = decodeString(toXorChars(""));
      strings[47] = decodeString(toXorChars(""));
      strings[48] = decodeString(toXorChars(""));
      strings[49] = decodeString(toXorChars(""));
      // The final field is assigned only after all 50 slots are filled, so it never refers to a
      // partly filled array.
      labels = strings;
      // Button texts go through LocalizedStrings, so buttons both show and compare against the
      // localized text.
      cancelCommand = LocalizedStrings.getText(decodeString(toXorChars("")));
      okCommand = LocalizedStrings.getText(decodeString(toXorChars("")));
      resetCommand = LocalizedStrings.getText(decodeString(toXorChars("")));
      optionValueB = LocalizedStrings.getText(decodeString(toXorChars("")));
      optionValueC = LocalizedStrings.getText(decodeString(toXorChars("")));
      optionValueD = LocalizedStrings.getText(decodeString(toXorChars("")));
      dateKeyA = LocalizedStrings.getText(decodeString(toXorChars("")));
      dateKeyB = LocalizedStrings.getText(decodeString(toXorChars("")));
      dateKeyC = LocalizedStrings.getText(decodeString(toXorChars("")));
   }

   /**
    * Show the options dialog.
    * @param frame parent to position the dialog relative to.
    * @return true if settings were loaded; false otherwise indicating that an error occurred.
    */
   public static boolean showDialog(Frame frame)
   {
      // Delegates with page 0. The boolean only reports whether settings loaded, not whether the
      // user accepted; read result for that.
      return OptionsDialog.showDialogAtPage(frame, 0 /* put at first page */);
   }

   /**
    * Loads settings into the statics, builds or refreshes the single instance, shows the requested
    * page and blocks until the modal dialog is hidden. loadSettings must run before the
    * constructor, because the panel builders read the staged values such as modeValue and
    * styleValue.
    */
   public static boolean showDialogAtPage(Frame frame, int page)
   {
      // A call made while the dialog is already up (result 0) returns true at once, without
      // reloading or showing anything.
      if(OptionsDialog.result == 0)
      {
         return true;
      }
      if(OptionsDialog.loadSettings() == false)
      {
         // Marks the state as cancelled on a load failure, so a later call is not mistaken for one
         // made while the dialog is showing.
         OptionsDialog.result = 2;
         return false;
      }
      // Result is marked as showing before setVisible, which blocks until the dialog is hidden.
      OptionsDialog.result = 0;
      // A new instance is already refreshed by buildUi, so only a reused instance needs the
      // explicit refreshControls call. With RuntimeFlags.alternateFlow set, a new instance is
      // refreshed a second time as well.
      if(OptionsDialog.instance == null)
      {
         OptionsDialog.instance = new OptionsDialog(frame);
         if(RuntimeFlags.alternateFlow)
         {
            OptionsDialog.refreshControls();
         }
      }
      else
      {
         OptionsDialog.refreshControls();
      }
      // Page 3 is the account page. Opening the dialog there makes OK demand a valid name and
      // email.
      if(page == 3)
      {
         OptionsDialog.requireAccount = true;
      }
      OptionsDialog.instance.showPage(page);
      OptionsDialog.instance.setLocationRelativeTo(frame);
      OptionsDialog.instance.setVisible(true);
      // The OK and Cancel handlers set result to 1 or 2 before hiding the dialog. A value still 0
      // here means neither handler ran, so requireAccount must also be cleared here.
      if(OptionsDialog.result == 0)
      {
         OptionsDialog.requireAccount = false;
         OptionsDialog.result = 2; // closed from the title bar: as cancelled
      }
      // Returns true for both accept and cancel; callers tell them apart through result, 1 for
      // accepted and 2 for cancelled.
      return true;
   }

   /**
    * Create the options dialog.
    */
   private OptionsDialog(Frame parent)
   {
      // The title is the localized labels[0]. The third argument makes the dialog modal, which is
      // why setVisible(true) blocks in showDialogAtPage.
      super(parent, LocalizedStrings.getText(labels[0]), true);
      buildUi();
   }

   /**
    * Load settings into dialog from stored settings.
    */
   private static boolean loadSettings()
   {
      // Copies each stored setting into its static field. The three date values (format,
      // separator, date type) come either from the document's key or from Settings.
      final boolean usePrivate6 = RuntimeFlags.alternateFlow;
      OptionsDialog.modeValue = Settings.modeSetting().getValue();
      OptionsDialog.pageCount = Settings.pageCountSetting().getValue();
      OptionsDialog.copies = Settings.copiesSetting().getValue();
      OptionsDialog.itemCount = Settings.itemCountSetting().getValue();
      OptionsDialog.choice = Settings.choiceSetting().getValue();
      OptionsDialog.optionEnabled = Settings.optionSetting().getValue();
      OptionsDialog.flagEnabled = Settings.flagSetting().getValue();
      OptionsDialog.styleValue = Settings.styleSetting().getValue();
      OptionsDialog.secureEnabled = Settings.secureSetting().getValue();
      OptionsDialog.extraEnabled = Settings.extraSetting().getValue();
      OptionsDialog.autoDetect = Settings.autoDetectSetting().getValue();
      final Document currentDocument = PrintContext.settings();
      // The document path needs all three conditions: auto-detection on, a current document from
      // PrintContext.settings(), and a date format key on that document. Anything less falls back
      // to the stored settings.
      if(OptionsDialog.autoDetect && currentDocument != null && currentDocument.getDateFormatKey() != null)
      {
         final DateFormatKey theDateFormatKey = currentDocument.getDateFormatKey();
         String keyDateType;
         // FormatSwitchMap turns the ordinal of the key's first format into a case number. Case 1
         // gives dateKeyA with labels[14], case 2 gives dateKeyB with labels[13], and any other
         // value gives dateKeyC with labels[11]. With alternateFlow set, cases 1 and 2 fall
         // through, so dateKeyC and labels[11] win.
         switch(FormatSwitchMap.switchMap[theDateFormatKey.getFormatFirst().ordinal()])
         {
            case 1:
            {
               keyDateType = OptionsDialog.dateKeyA;
               OptionsDialog.dateFormatValue = OptionsDialog.labels[14];
               if(!usePrivate6)
               {
                  break;
               }
            }
            case 2:
            {
               keyDateType = OptionsDialog.dateKeyB;
               OptionsDialog.dateFormatValue = OptionsDialog.labels[13];
               if(!usePrivate6)
               {
                  break;
               }
            }
            default:
            {
               keyDateType = OptionsDialog.dateKeyC;
               OptionsDialog.dateFormatValue = OptionsDialog.labels[11];
            }
         }
         // The pattern is built from the key's own value and the chosen date key; the separator is
         // read straight from the key.
         OptionsDialog.formatValue = DateFormats.patternFor(theDateFormatKey.getValue(), keyDateType);
         OptionsDialog.dateSeparator = theDateFormatKey.getDateSeparator();
         // With alternateFlow set, the values just taken from the document are replaced by the
         // stored ones.
         if(usePrivate6)
         {
            OptionsDialog.formatValue = Settings.formatSetting().getValue();
            OptionsDialog.dateSeparator = Settings.dateSeparatorSetting().getValue();
            OptionsDialog.dateFormatValue = Settings.dateFormatSetting().getValue();
         }
      }
      else
      {
         OptionsDialog.formatValue = Settings.formatSetting().getValue();
         OptionsDialog.dateSeparator = Settings.dateSeparatorSetting().getValue();
         OptionsDialog.dateFormatValue = Settings.dateFormatSetting().getValue();
      }
      OptionsDialog.nameValue = Settings.nameSetting().getValue();
      OptionsDialog.emailValue = Settings.emailSetting().getValue();
      OptionsDialog.limitValue = Settings.limitSetting().getValue();
      OptionsDialog.passwordValue = Settings.passwordSetting().getValue();
      // refreshDateList does nothing while dateCombo is still null, so on the very first load,
      // before the UI exists, the date list is not touched.
      OptionsDialog.refreshDateList();
      return true;
   }

   /**
    * Save settings into stored settings from dialog.
    */
   private static boolean saveSettings()
   {
      final boolean everythingsFine = RuntimeFlags.alternateFlow;
      // The account fields are read first so the check can reject the save before any setting
      // changes. limitField must hold a decimal integer, otherwise Integer.parseInt throws
      // NumberFormatException.
      OptionsDialog.nameValue = OptionsDialog.nameField.getText();
      OptionsDialog.emailValue = OptionsDialog.emailField.getText();
      OptionsDialog.limitValue = Integer.parseInt(OptionsDialog.limitField.getText());
      // While requireAccount is set, the save is rejected if the stored name setting is still its
      // default, or the typed name is under 6 characters, or the typed email is under 3. For
      // example, the name "abcde" has 5 characters and fails.
      if(OptionsDialog.requireAccount && (Settings.nameSetting().isDefault() || (OptionsDialog.nameValue.length() < 6 || OptionsDialog.emailValue.length() < 3)))
      {
         // Logs labels[16] at level 20 and returns false, so actionPerformed leaves the dialog
         // visible for correction.
         Logger2.log(20, OptionsDialog.labels[16]);
         return false;
      }
      // The typed password is kept only while the check box is ticked. Unticking it stores the
      // default, which replaces any saved password.
      if(OptionsDialog.passwordCheck.isSelected())
      {
         OptionsDialog.passwordValue = new String(OptionsDialog.passwordField.getPassword());
         if(everythingsFine)
         {
            OptionsDialog.passwordValue = Settings.passwordSetting().getDefault();
         }
      }
      else
      {
         OptionsDialog.passwordValue = Settings.passwordSetting().getDefault();
      }
      modeValue = OptionsDialog.modeGroup.getSelection().getActionCommand();
      // The copies field matters only when the second mode radio is chosen. A unit equal to the
      // localized labels[10] stores copies and sets mode labels[15]; any other unit stores
      // itemCount and sets mode labels[9]. An empty field counts as 1, so "" with unit labels[10]
      // gives copies 1.
      if(OptionsDialog.modeValue.equals(LocalizedStrings.getText(labels[12])))
      {
         final String itemType = (String)OptionsDialog.unitCombo.getSelectedItem();
         final String count = OptionsDialog.copiesField.getText();
         if(itemType.equals(LocalizedStrings.getText(labels[10])))
         {
            OptionsDialog.copies = ( count.length() > 0 ) ? Integer.parseInt(count) : 1;
            modeValue = labels[15];
            if(everythingsFine)
            {
               OptionsDialog.itemCount = ( count.length() > 0 ) ? Integer.parseInt(count) : 1;
               modeValue = labels[9];
            }
         }
         else
         {
            OptionsDialog.itemCount = ( count.length() > 0 ) ? Integer.parseInt(count) : 1;
            modeValue = labels[9];
         }
      }
      // countField must parse as an integer; its range is enforced further down.
      pageCount = Integer.parseInt(OptionsDialog.countField.getText());
      OptionsDialog.choice = (String)OptionsDialog.choiceCombo.getSelectedItem();
      OptionsDialog.optionEnabled = OptionsDialog.optionCheck.isSelected();
      OptionsDialog.flagEnabled = OptionsDialog.flagCheck.isSelected();
      OptionsDialog.styleValue = OptionsDialog.styleGroup.getSelection().getActionCommand();
      OptionsDialog.secureEnabled = OptionsDialog.secureCheck.isSelected();
      OptionsDialog.extraEnabled = OptionsDialog.extraCheck.isSelected();
      OptionsDialog.dateFormatValue = OptionsDialog.dateGroup.getSelection().getActionCommand();
      String dateType;
      dateTypeChosen:
      {
         // Maps the selected date radio to a stored date type: dateKeyA gives labels[14], dateKeyB
         // gives labels[13], and anything else gives labels[11]. With alternateFlow set, all three
         // end at labels[11].
         if(OptionsDialog.dateFormatValue.equals(OptionsDialog.dateKeyA))
         {
            dateType = OptionsDialog.labels[14];
            if(!everythingsFine)
            {
               break dateTypeChosen;
            }
         }
         if(OptionsDialog.dateFormatValue.equals(OptionsDialog.dateKeyB))
         {
            dateType = OptionsDialog.labels[13];
            if(everythingsFine)
            {
               dateType = OptionsDialog.labels[11];
            }
         }
         else
         {
            dateType = OptionsDialog.labels[11];
         }
      }
      // The date type is stored right away, ahead of the bulk writes further down, so it is
      // already in Settings when the pattern is built.
      Settings.dateFormatSetting().setValue(dateType);
      // The pattern comes from the date combo's selected index together with the date type; the
      // separator is taken from formatCombo.
      OptionsDialog.formatValue = DateFormats.patternFor(OptionsDialog.dateCombo.getSelectedIndex(), dateType);
      OptionsDialog.dateSeparator = (String)OptionsDialog.formatCombo.getSelectedItem();
      OptionsDialog.autoDetect = OptionsDialog.enabledCheck.isSelected();
      // Clamps the page count to 1 to 100; for example, 0 becomes 1 and 250 becomes 100.
      pageCountClamped:
      {
         if(OptionsDialog.pageCount < 1)
         {
            OptionsDialog.pageCount = 1;
            if(!everythingsFine)
            {
               break pageCountClamped;
            }
         }
         if(OptionsDialog.pageCount > 100)
         {
            OptionsDialog.pageCount = 100;
         }
      }
      // Raises copies and itemCount to at least 1, undoing the 0 that buildCopiesPanel stores for
      // values below 1.
      OptionsDialog.copies = ( OptionsDialog.copies < 1 ) ? 1 : OptionsDialog.copies;
      OptionsDialog.itemCount = ( OptionsDialog.itemCount < 1 ) ? 1 : OptionsDialog.itemCount;
      // Writes every staged value to Settings. Nothing is written before the account check has
      // passed.
      Settings.modeSetting().setValue(modeValue);
      Settings.pageCountSetting().setValue(pageCount);
      Settings.copiesSetting().setValue(OptionsDialog.copies);
      Settings.itemCountSetting().setValue(OptionsDialog.itemCount);
      Settings.choiceSetting().setValue(OptionsDialog.choice);
      Settings.optionSetting().setValue(OptionsDialog.optionEnabled);
      Settings.flagSetting().setValue(OptionsDialog.flagEnabled);
      Settings.styleSetting().setValue(OptionsDialog.styleValue);
      Settings.formatSetting().setValue(OptionsDialog.formatValue);
      Settings.dateSeparatorSetting().setValue(OptionsDialog.dateSeparator);
      Settings.dateSeparatorSetting().setValue(OptionsDialog.dateSeparator);
      Settings.autoDetectSetting().setValue(OptionsDialog.autoDetect);
      Settings.secureSetting().setValue(OptionsDialog.secureEnabled);
      Settings.extraSetting().setValue(OptionsDialog.extraEnabled);
      Settings.nameSetting().setValue(OptionsDialog.nameValue);
      Settings.emailSetting().setValue(OptionsDialog.emailValue);
      Settings.limitSetting().setValue(OptionsDialog.limitValue);
      Settings.passwordSetting().setValue(OptionsDialog.passwordValue);
      return true;
   }

   /**
    * Invoked when user presses one of the buttons.
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      final boolean str = RuntimeFlags.alternateFlow;
      final String command = e.getActionCommand();
      if(command.equals(OptionsDialog.cancelCommand))
      {
         // Clearing the flag before hiding means the next opening at another page is not held to
         // the account rule.
         OptionsDialog.requireAccount = false;
         this.setVisible(false);
         OptionsDialog.result = 2; // signal cancelled
         if(!str)
         {
            return;
         }
      }
      if(command.equals(OptionsDialog.okCommand))
      {
         // A rejected save returns before hiding, so the user stays on the dialog with the typed
         // values intact.
         if(!saveSettings())
         {
            return;
         }
         OptionsDialog.requireAccount = false;
         this.setVisible(false);
         OptionsDialog.result = 1; // signal OK
         if(!str)
         {
            return;
         }
      }
      if(command.equals(OptionsDialog.resetCommand))
      {
         final int mask;
         OptionsDialog.requireAccount = false;
         // Yes resets all four pages and No resets only the current page. Cancel, or closing the
         // prompt, changes nothing. The message joins localized labels[20] and labels[19], and the
         // title is labels[18].
         mask = JOptionPane.showConfirmDialog(this, LocalizedStrings.getText(labels[20]) + LocalizedStrings.getText(labels[19]), LocalizedStrings.getText(labels[18]),
               JOptionPane.YES_NO_CANCEL_OPTION);

         switch(mask)
         {
            case JOptionPane.YES_OPTION:
            {
               // Each resetSection call reloads all settings and refreshes every control, so this
               // path reloads four times; only the last reload counts.
               resetSection(0);
               resetSection(1);
               resetSection(2);
               resetSection(3);
               OptionsDialog.currentPanel.revalidate();
               OptionsDialog.currentPanel.repaint();
               if(str)
               {
                  resetSection(selectedPage);
                  OptionsDialog.currentPanel.revalidate();
                  OptionsDialog.currentPanel.repaint();
               }
               break;
            }
            case JOptionPane.NO_OPTION:
            {
               resetSection(selectedPage); // just reset current page
               OptionsDialog.currentPanel.revalidate();
               OptionsDialog.currentPanel.repaint();
               break;
            }
         }
         if(!str)
         {
            return;
         }
      }
      // The secure check box reports its label, the localized labels[1], as its command, which
      // lands in this branch.
      if(command.equals(LocalizedStrings.getText(labels[1])))
      {
         updateRadioState();
         if(OptionsDialog.secureCheck.isSelected())
         {
            // Logs labels[17] at level 10 each time the secure box ends up selected.
            Logger2.log(10, labels[17]);
         }
      }
   }

   /**
    * The style radios are enabled only while the secure box is unticked. It runs on every toggle
    * and from refreshControls, after the secure state has been loaded.
    */
   private static void updateRadioState()
   {
      final boolean invertMask = !OptionsDialog.secureCheck.isSelected();
      OptionsDialog.styleRadioA.setEnabled(invertMask);
      OptionsDialog.styleRadioB.setEnabled(invertMask);
      OptionsDialog.styleRadioC.setEnabled(invertMask);
      OptionsDialog.styleRadioD.setEnabled(invertMask);
   }

   /**
    * Show the given page in the dialog.
    * @param page page to show.
    */
   private void showPage(int page)
   {
      final boolean last = RuntimeFlags.alternateFlow;
      if(null != OptionsDialog.currentPanel)
      {
         this.getContentPane().remove(OptionsDialog.currentPanel);
      }
      OptionsDialog.selectedPage = page;
      switch(OptionsDialog.selectedPage)
      {
         case 0:
         {
            OptionsDialog.currentPanel = OptionsDialog.panelOne;
            if(!last)
            {
               break;
            }
         }
         case 1:
         {
            OptionsDialog.currentPanel = OptionsDialog.panelTwo;
            if(!last)
            {
               break;
            }
         }
         case 2:
         {
            OptionsDialog.currentPanel = OptionsDialog.panelThree;
            if(!last)
            {
               break;
            }
         }
         case 3:
         {
            OptionsDialog.currentPanel = OptionsDialog.panelFour;
            break;
         }
      }
      // labels[21] is the layout constraint for the page area, the same one buildUi uses.
      this.getContentPane().add(OptionsDialog.currentPanel, labels[21]);
      // When a page is shown from code, this fires valueChanged, which calls showPage again with
      // the same index. That nested call ends because selecting an already selected index fires no
      // further event.
      OptionsDialog.pageList.setSelectedIndex(OptionsDialog.selectedPage);
      OptionsDialog.currentPanel.revalidate();
      OptionsDialog.currentPanel.repaint();
   }

   @Override
   public void valueChanged(ListSelectionEvent e)
   {
      // Runs for every selection event, including ones where the selection is still adjusting.
      // Showing the same page again only re-adds it.
      showPage(OptionsDialog.pageList.getSelectedIndex());
   }

   /**
    * Reset a section.
    * @param section section to reset.
    */
   private void resetSection(int section)
   {
      final boolean resetConditionFlag = RuntimeFlags.alternateFlow;
      // With alternateFlow set, each case falls through, so every section from the given one up to
      // 3 is reset. Section 2 resets only the format and auto-detect settings.
      switch(section)
      {
         case 0:
         {
            Settings.modeSetting().reset();
            Settings.pageCountSetting().reset();
            Settings.copiesSetting().reset();
            Settings.itemCountSetting().reset();
            Settings.choiceSetting().reset();
            Settings.optionSetting().reset();
            Settings.flagSetting().reset();
            if(!resetConditionFlag)
            {
               break;
            }
         }
         case 1:
         {
            Settings.styleSetting().reset();
            Settings.secureSetting().reset();
            Settings.extraSetting().reset();
            if(!resetConditionFlag)
            {
               break;
            }
         }
         case 2:
         {
            Settings.formatSetting().reset();
            Settings.autoDetectSetting().reset();
            if(!resetConditionFlag)
            {
               break;
            }
         }
         case 3:
         {
            Settings.nameSetting().reset();
            Settings.emailSetting().reset();
            Settings.limitSetting().reset();
            Settings.passwordSetting().reset();
            break;
         }
      }
      loadSettings();
      refreshControls();
   }

   /**
    * Pushes the staged statics into the widgets, so every widget must exist first. It also reads
    * the date type and separator straight from Settings rather than from the statics.
    */
   private static void refreshControls()
   {
      final boolean b2 = RuntimeFlags.alternateFlow;
      // The first mode radio is selected when modeValue equals the localized labels[33]; otherwise
      // the second one is.
      final boolean paramMode = OptionsDialog.modeValue.equals(LocalizedStrings.getText(labels[33]));
      OptionsDialog.firstRadio.setSelected(paramMode);
      OptionsDialog.secondRadio.setSelected(!paramMode);
      OptionsDialog.countField.setText(Integer.toString(OptionsDialog.pageCount));
      // Mode labels[9] shows itemCount with unit labels[9]; any other mode shows copies with unit
      // labels[15]. With alternateFlow set, the labels[9] case also ends up showing copies.
      if(OptionsDialog.modeValue.equals(labels[9]))
      {
         OptionsDialog.copiesField.setText(Integer.toString(OptionsDialog.itemCount));
         OptionsDialog.unitCombo.setSelectedItem(labels[9]);
         if(b2)
         {
            OptionsDialog.copiesField.setText(Integer.toString(OptionsDialog.copies));
            OptionsDialog.unitCombo.setSelectedItem(labels[15]);
         }
      }
      else
      {
         OptionsDialog.copiesField.setText(Integer.toString(OptionsDialog.copies));
         OptionsDialog.unitCombo.setSelectedItem(labels[15]);
      }
      OptionsDialog.choiceCombo.setSelectedItem(OptionsDialog.choice);
      OptionsDialog.optionCheck.setSelected(OptionsDialog.optionEnabled);
      OptionsDialog.flagCheck.setSelected(OptionsDialog.flagEnabled);
      // Matches the style against localized labels[6] for B, labels[7] for C and labels[2] for D;
      // anything else selects A. With alternateFlow set, the tests run on after a match, and a D
      // match also selects A.
      styleSelected:
      {
         if(OptionsDialog.styleValue.equals(LocalizedStrings.getText(labels[6])))
         {
            OptionsDialog.styleRadioB.setSelected(true);
            if(!b2)
            {
               break styleSelected;
            }
         }
         if(OptionsDialog.styleValue.equals(LocalizedStrings.getText(labels[7])))
         {
            OptionsDialog.styleRadioC.setSelected(true);
            if(!b2)
            {
               break styleSelected;
            }
         }
         if(OptionsDialog.styleValue.equals(LocalizedStrings.getText(labels[2])))
         {
            OptionsDialog.styleRadioD.setSelected(true);
            if(b2)
            {
               OptionsDialog.styleRadioA.setSelected(true);
            }
         }
         else
         {
            OptionsDialog.styleRadioA.setSelected(true);
         }
      }
      // At most one radio matches the stored date type. If none matches, all three stay
      // unselected.
      final String keyType = Settings.dateFormatSetting().getValue();
      OptionsDialog.dateRadioA.setSelected(keyType.equals(labels[14]));
      OptionsDialog.dateRadioB.setSelected(keyType.equals(labels[13]));
      OptionsDialog.dateRadioC.setSelected(keyType.equals(labels[11]));
      // DateFormats.detectKey returns -1 when it finds nothing, and the combo then falls back to
      // the default pattern for the stored date type.
      final int index = DateFormats.detectKey();
      if(index != -1)
      {
         OptionsDialog.dateCombo.setSelectedIndex(index);
         if(b2)
         {
            OptionsDialog.dateCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateFormatSetting().getValue()));
         }
      }
      else
      {
         OptionsDialog.dateCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateFormatSetting().getValue()));
      }
      final String valueOne = Settings.dateSeparatorSetting().getValue();
      OptionsDialog.formatCombo.setSelectedItem(valueOne);
      OptionsDialog.secureCheck.setSelected(OptionsDialog.secureEnabled);
      // Runs after the secure box is set, so the style radios' enabled state matches the loaded
      // value.
      updateRadioState();
      OptionsDialog.extraCheck.setSelected(OptionsDialog.extraEnabled);
      OptionsDialog.nameField.setText(OptionsDialog.nameValue);
      OptionsDialog.emailField.setText(OptionsDialog.emailValue);
      OptionsDialog.limitField.setText(Integer.toString(OptionsDialog.limitValue));
      // A password still at its default is shown as empty with the box unticked; any other value
      // ticks the box and fills the field.
      if(Settings.passwordSetting().isDefault())
      {
         OptionsDialog.passwordValue = "";
      }
      OptionsDialog.passwordCheck.setSelected(!OptionsDialog.passwordValue.equals(""));
      OptionsDialog.passwordField.setText(OptionsDialog.passwordValue);
      // Adds or removes the password row to match the box just set.
      updatePasswordRow();
   }

   /**
    * Build the user interface.
    */
   private void buildUi()
   {
      this.setResizable(false);
      // The base size is 430 by 320, scaled through UiUtils.scaleValue.
      this.setSize((int)UiUtils.scaleValue(430f), (int)UiUtils.scaleValue(320f));
      final Vector pages = new Vector();
      // The four names are added in page-index order; reordering them would desync the list from
      // showPage.
      pages.add(LocalizedStrings.getText(labels[34]));
      pages.add(LocalizedStrings.getText(labels[38]));
      pages.add(LocalizedStrings.getText(labels[31]));
      pages.add(LocalizedStrings.getText(labels[28]));
      OptionsDialog.pageList = new JList(pages);
      final JScrollPane scroller = new JScrollPane(OptionsDialog.pageList);
      scroller.setPreferredSize(new Dimension(120, 40));
      scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
      final JPanel listPanel = new JPanel();
      listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
      final JLabel label = new JLabel(LocalizedStrings.getText(labels[37]));
      label.setLabelFor(OptionsDialog.pageList);
      listPanel.add(label);
      listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
      listPanel.add(scroller);
      listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      buildPanels();
      showPage(0);
      final JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPanel.add(Box.createHorizontalGlue());
      final JButton resetButton = createButton(OptionsDialog.resetCommand);
      final JButton cancelButton = createButton(OptionsDialog.cancelCommand);
      final JButton okButton = createButton(OptionsDialog.okCommand);

      buttonPanel.add(resetButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(cancelButton);
      final Container pane = this.getContentPane();
      pane.add(listPanel, labels[36]);
      pane.add(OptionsDialog.currentPanel, labels[21]);
      pane.add(buttonPanel, labels[35]);
      OptionsDialog.pageList.addListSelectionListener(this);
      // Pressing Enter in the dialog triggers OK.
      this.getRootPane().setDefaultButton(okButton);
      refreshControls();
   }

   private void buildPanels()
   {
      // Rows are 220 pixels wide after scaling, times 1.3 when UiUtils reports a supported locale;
      // a scaled 220 becomes 286 in that case. Row height stays 30 and the title gap is 12.
      final double scale = UiUtils.isSupportedLocale() ? 1.3 : 1.0;
      final Dimension size = new Dimension((int)(UiUtils.scaleValue(220f) * scale), 30);
      buildCopiesPanel(size, 12);
      buildStylePanel(size, 12);
      buildDatePanel(size, 12);
      buildFormPanel(size, 12);
   }

   /**
    * Builds page four as a label column beside a field column for name, email and limit. The
    * password label and field are created here but not placed; updatePasswordRow adds them.
    */
   private void buildFormPanel(Dimension size, int gap)
   {
      OptionsDialog.panelFour = newPagePanel();
      final int labelWidth = (int)UiUtils.scaleValue(65);
      final int fieldWidth = (int)UiUtils.scaleValue(160);
      final int ySpacing = (int)UiUtils.scaleValue(150);
      final int innerGap = (int)UiUtils.scaleValue(15);
      OptionsDialog.labelColumn = new FormPanel(new Dimension(labelWidth, ySpacing), BoxLayout.Y_AXIS);
      OptionsDialog.fieldColumn = new FormPanel(new Dimension(fieldWidth, ySpacing), BoxLayout.Y_AXIS);
      OptionsDialog.formPanel = new FormPanel(new Dimension((int)size.getWidth(), 200), BoxLayout.X_AXIS);
      // A small scaled gap at the top lines up the first label with its field.
      OptionsDialog.labelColumn.addComponent(UiUtils.verticalGap((int)UiUtils.scaleValue(4)));
      OptionsDialog.labelColumn.addLabel(LocalizedStrings.getText(labels[24]));
      OptionsDialog.labelColumn.addComponent(UiUtils.verticalGap(innerGap));
      OptionsDialog.nameField = new InputField(this, null);
      OptionsDialog.fieldColumn.addComponent(OptionsDialog.nameField);
      OptionsDialog.fieldColumn.addComponent(UiUtils.defaultVerticalGap());
      OptionsDialog.labelColumn.addLabel(LocalizedStrings.getText(labels[23]));
      OptionsDialog.labelColumn.addComponent(UiUtils.verticalGap(innerGap));
      OptionsDialog.emailField = new InputField(this, null);
      OptionsDialog.fieldColumn.addComponent(OptionsDialog.emailField);
      OptionsDialog.fieldColumn.addComponent(UiUtils.defaultVerticalGap());
      OptionsDialog.labelColumn.addLabel(LocalizedStrings.getText(labels[26]));
      OptionsDialog.labelColumn.addComponent(UiUtils.verticalGap(innerGap));
      OptionsDialog.limitField = new InputField(this, null);
      OptionsDialog.fieldColumn.addComponent(OptionsDialog.limitField);
      OptionsDialog.fieldColumn.addComponent(UiUtils.defaultVerticalGap());

      OptionsDialog.passwordField = new PasswordField(this, null);
      OptionsDialog.passwordField.enableInputMethods(true);

      OptionsDialog.passwordCheck = new JCheckBox(LocalizedStrings.getText(labels[22]));
      final PasswordToggleListener passwordToggleListener = new PasswordToggleListener(this);
      OptionsDialog.passwordCheck.addActionListener(passwordToggleListener);

      // The password label's text is the localized labels[25] followed by the raw labels[27], the
      // same suffix appended to the mode radios.
      OptionsDialog.passwordLabel = new JLabel(LocalizedStrings.getText(labels[25]) + labels[27]);

      OptionsDialog.formPanel.addComponent(OptionsDialog.labelColumn);
      OptionsDialog.formPanel.addComponent(OptionsDialog.fieldColumn);
      // Page order from top to bottom: bold title, gap, the two-column form, then the password
      // check box.
      final Component[] components = new Component[]{createBoldLabel(LocalizedStrings.getText(labels[28])), Box.createVerticalStrut(gap), OptionsDialog.formPanel,
            OptionsDialog.passwordCheck};
      OptionsDialog.panelFour.addComponents(components);
   }

   /**
    * Refresh password row, adding/removing at will.
    */
   private static void updatePasswordRow()
   {
      final boolean outOfBounds = RuntimeFlags.alternateFlow;
      if(OptionsDialog.passwordCheck.isSelected()) // if on
      {
         OptionsDialog.labelColumn.addComponent(OptionsDialog.passwordLabel);
         OptionsDialog.fieldColumn.addComponent(OptionsDialog.passwordField);
         if(outOfBounds)
         {
            OptionsDialog.labelColumn.remove(OptionsDialog.passwordLabel);
            OptionsDialog.fieldColumn.remove(OptionsDialog.passwordField);
         }
      }
      else
      {
         OptionsDialog.labelColumn.remove(OptionsDialog.passwordLabel);
         OptionsDialog.fieldColumn.remove(OptionsDialog.passwordField);
      }
      // Both the column and the surrounding row are revalidated so the row's height follows the
      // added or removed password row.
      OptionsDialog.labelColumn.revalidate();
      OptionsDialog.labelColumn.repaint();
      OptionsDialog.formPanel.revalidate();
      OptionsDialog.formPanel.repaint();
   }

   /**
    * Builds page one in five rows: the first mode with the page count field (range 1 to 100, 3
    * columns); the second mode with the copies field and unit combo; the flag box; the choice
    * combo; and the option box.
    */
   private void buildCopiesPanel(Dimension size, int gap)
   {
      OptionsDialog.panelOne = newPagePanel();
      final FormPanel firstPanel = new FormPanel(size, BoxLayout.X_AXIS);
      final FormPanel secondPanel = new FormPanel(size, BoxLayout.X_AXIS);
      final FormPanel thirdPanel = new FormPanel(size, BoxLayout.X_AXIS);
      final FormPanel fourthPanel = new FormPanel(size, BoxLayout.X_AXIS);
      final FormPanel fifthPanel = new FormPanel(size, BoxLayout.X_AXIS);
      OptionsDialog.firstRadio = firstPanel.addRadioButton(LocalizedStrings.getText(labels[33]), OptionsDialog.modeValue.equals(LocalizedStrings.getText(labels[33])));
      // Appends the raw labels[27] to the localized radio text after the button is created.
      StringBuffer tempText = new StringBuffer(OptionsDialog.firstRadio.getText());
      tempText.append(labels[27]);
      OptionsDialog.firstRadio.setText(tempText.toString());
      firstPanel.addLabel(LocalizedStrings.getText(labels[44]));
      OptionsDialog.countField = firstPanel.addNumberField(Integer.toString(OptionsDialog.pageCount), 1, 100, 3);
      firstPanel.addLabel(LocalizedStrings.getText(labels[42]));
      firstPanel.setLayout(new BoxLayout(firstPanel, BoxLayout.X_AXIS));
      // Values below 1 are stored back as 0 in the statics; saveSettings raises them to 1 again.
      OptionsDialog.copies = ( OptionsDialog.copies < 1 ) ? 0 : OptionsDialog.copies;
      OptionsDialog.itemCount = ( OptionsDialog.itemCount < 1 ) ? 0 : OptionsDialog.itemCount;
      OptionsDialog.secondRadio = secondPanel.addRadioButton(LocalizedStrings.getText(labels[12]), OptionsDialog.modeValue.equals(labels[15]) || OptionsDialog.modeValue.equals(
            labels[9]));
      tempText = new StringBuffer(OptionsDialog.secondRadio.getText());
      tempText.append(labels[27]);
      OptionsDialog.secondRadio.setText(tempText.toString());
      secondPanel.addLabel(LocalizedStrings.getText(labels[43]));
      final Vector items = new Vector();
      items.add(LocalizedStrings.getText(labels[10]));
      items.add(LocalizedStrings.getText(labels[48]));
      String startingNumeric;
      String startingItem;
      // Mode labels[9] starts with itemCount and the localized labels[48] unit; any other mode
      // starts with copies and the localized labels[10] unit, matching how saveSettings maps the
      // unit back.
      if(OptionsDialog.modeValue.equals(labels[9]))
      {
         startingNumeric = Integer.toString(OptionsDialog.itemCount);
         startingItem = LocalizedStrings.getText(labels[48]);
         if(RuntimeFlags.alternateFlow)
         {
            startingNumeric = Integer.toString(OptionsDialog.copies);
            startingItem = LocalizedStrings.getText(labels[10]);
         }
      }
      else
      {
         startingNumeric = Integer.toString(OptionsDialog.copies);
         startingItem = LocalizedStrings.getText(labels[10]);
      }
      OptionsDialog.copiesField = secondPanel.addNumberField(startingNumeric, 1, 100, 3);
      secondPanel.addLabel(" ");
      OptionsDialog.unitCombo = secondPanel.addComboBox(items, startingItem);
      final ChoiceItemListener chiil = new ChoiceItemListener(this);
      OptionsDialog.unitCombo.addItemListener(chiil);
      final boolean selected = OptionsDialog.modeValue.equals(LocalizedStrings.getText(labels[33]));
      // These calls settle the initial mode selection, whatever the second radio was created with.
      // The group is formed afterwards, with exactly one button selected.
      OptionsDialog.firstRadio.setSelected(selected);
      OptionsDialog.secondRadio.setSelected(!selected);
      OptionsDialog.modeGroup = new ButtonGroup();
      OptionsDialog.modeGroup.add(OptionsDialog.firstRadio);
      OptionsDialog.modeGroup.add(OptionsDialog.secondRadio);
      OptionsDialog.flagCheck = thirdPanel.addCheckBox(LocalizedStrings.getText(labels[40]), OptionsDialog.flagEnabled);
      final Vector options = new Vector();
      options.add(LocalizedStrings.getText(labels[47]));
      options.add(LocalizedStrings.getText(labels[49]));
      fourthPanel.addLabel(LocalizedStrings.getText(labels[41]));
      OptionsDialog.choiceCombo = fourthPanel.addComboBox(options, OptionsDialog.choice);
      fourthPanel.addLabel(LocalizedStrings.getText(labels[46]));
      OptionsDialog.optionCheck = fifthPanel.addCheckBox(LocalizedStrings.getText(labels[39]), OptionsDialog.optionEnabled);
      final Component[] components = new Component[]{createBoldLabel(LocalizedStrings.getText(labels[45])), Box.createVerticalStrut(gap), firstPanel, secondPanel, thirdPanel,
            fourthPanel, fifthPanel};
      OptionsDialog.panelOne.addComponents(components);
   }

   /**
    * Build the style page.
    * @param size size to use.
    * @param gap vertical gap to use.
    */
   private void buildStylePanel(Dimension size, int gap)
   {
      final boolean other = RuntimeFlags.alternateFlow;
      OptionsDialog.panelTwo = newPagePanel();
      final FormPanel iconPanel = new FormPanel(size, BoxLayout.X_AXIS);
      final String styleEntryA = LocalizedStrings.getText(labels[4]);
      final String styleEntryB = LocalizedStrings.getText(labels[6]);
      final String styleEntryC = LocalizedStrings.getText(labels[7]);
      final String styleEntryD = LocalizedStrings.getText(labels[2]);
      String labelDesc = "";
      // The do-while(false) serves as a breakable block. The first matching style picks the
      // description: empty for A, optionValueB, C or D for the others, and empty when nothing
      // matches.
      do
      {
         if(OptionsDialog.styleValue.equals(styleEntryA))
         {
            labelDesc = "";
            if(!other)
            {
               break;
            }
         }
         if(OptionsDialog.styleValue.equals(styleEntryB))
         {
            labelDesc = optionValueB;
            if(!other)
            {
               break;
            }
         }
         if(OptionsDialog.styleValue.equals(styleEntryC))
         {
            labelDesc = optionValueC;
            if(!other)
            {
               break;
            }
         }
         if(OptionsDialog.styleValue.equals(styleEntryD))
         {
            labelDesc = optionValueD;
         }
      }
      while(false);
      // The icon is loaded from the application directory joined with labels[5].
      OptionsDialog.iconLabel = iconPanel.addIconLabel(labelDesc, new ImageIcon(UiUtils.getAppDir() + labels[5]));
      OptionsDialog.styleRadioA = iconPanel.addRadioButton(styleEntryA, OptionsDialog.styleValue.equals(styleEntryA));
      OptionsDialog.styleRadioB = iconPanel.addRadioButton(styleEntryB, OptionsDialog.styleValue.equals(styleEntryB));
      OptionsDialog.styleRadioC = iconPanel.addRadioButton(styleEntryC, OptionsDialog.styleValue.equals(styleEntryC));
      OptionsDialog.styleRadioD = iconPanel.addRadioButton(styleEntryD, OptionsDialog.styleValue.equals(styleEntryD));
      OptionsDialog.styleGroup = new ButtonGroup();
      OptionsDialog.styleGroup.add(OptionsDialog.styleRadioA);
      OptionsDialog.styleGroup.add(OptionsDialog.styleRadioB);
      OptionsDialog.styleGroup.add(OptionsDialog.styleRadioC);
      OptionsDialog.styleGroup.add(OptionsDialog.styleRadioD);

      final StyleListenerA listeneraRadioA = new StyleListenerA(this);
      OptionsDialog.styleRadioA.addActionListener(listeneraRadioA);

      final StyleListenerB listenerRadioB = new StyleListenerB(this);
      OptionsDialog.styleRadioB.addActionListener(listenerRadioB);

      final StyleListenerC listenerRadioC = new StyleListenerC(this);
      OptionsDialog.styleRadioC.addActionListener(listenerRadioC);

      final StyleListenerD listenerRadioD = new StyleListenerD(this);
      OptionsDialog.styleRadioD.addActionListener(listenerRadioD);

      final FormPanel secAndExtraPanel = new FormPanel(size, BoxLayout.X_AXIS);
      OptionsDialog.secureCheck = secAndExtraPanel.addCheckBox(LocalizedStrings.getText(labels[1]), OptionsDialog.secureEnabled);
      // The secure box routes to actionPerformed, which toggles the style radios and logs.
      OptionsDialog.secureCheck.addActionListener(this);
      final FormPanel extraPanel = new FormPanel(size, BoxLayout.X_AXIS);
      OptionsDialog.extraCheck = extraPanel.addCheckBox(LocalizedStrings.getText(labels[8]), OptionsDialog.extraEnabled);
      final Component[] components = new Component[]{createBoldLabel(LocalizedStrings.getText(labels[3])), Box.createVerticalStrut(gap), OptionsDialog.iconLabel,
            OptionsDialog.styleRadioA, OptionsDialog.styleRadioB, OptionsDialog.styleRadioC, OptionsDialog.styleRadioD, secAndExtraPanel, extraPanel};
      OptionsDialog.panelTwo.addComponents(components);
   }

   /**
    * Build the date page.
    * @param size the size to use.
    * @param gap the vertical gap to use.
    */
   private void buildDatePanel(Dimension size, int gap)
   {
      OptionsDialog.panelThree = newPagePanel();
      OptionsDialog.panelThree.add(createBoldLabel(LocalizedStrings.getText(labels[31])));
      OptionsDialog.panelThree.add(Box.createVerticalStrut(gap));
      OptionsDialog.panelThree.addLabel(LocalizedStrings.getText(labels[30]));
      OptionsDialog.dateRadioA = OptionsDialog.panelThree.addRadioButton(OptionsDialog.dateKeyA, false);
      OptionsDialog.dateRadioB = OptionsDialog.panelThree.addRadioButton(OptionsDialog.dateKeyB, false);
      OptionsDialog.dateRadioC = OptionsDialog.panelThree.addRadioButton(OptionsDialog.dateKeyC, false);
      final DateRadioListener drl = new DateRadioListener(this);
      OptionsDialog.dateRadioA.addActionListener(drl);
      OptionsDialog.dateRadioB.addActionListener(drl);
      OptionsDialog.dateRadioC.addActionListener(drl);
      OptionsDialog.dateGroup = new ButtonGroup();
      OptionsDialog.dateGroup.add(OptionsDialog.dateRadioA);
      OptionsDialog.dateGroup.add(OptionsDialog.dateRadioB);
      OptionsDialog.dateGroup.add(OptionsDialog.dateRadioC);

      final String first = Settings.formatSetting().getValue();
      final String second = Settings.dateSeparatorSetting().getValue();
      // The pattern list shows the current time formatted with every pattern for the stored date
      // type, and starts on the stored format.
      final Vector entries = DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.dateFormatSetting().getValue());
      final FormPanel datePanelA = new FormPanel(size, BoxLayout.X_AXIS);
      OptionsDialog.dateCombo = datePanelA.addComboBox(entries, first);
      final FormPanel datePanelB = new FormPanel(size, BoxLayout.X_AXIS);
      datePanelB.addLabel(OptionsDialog.labels[32]);
      OptionsDialog.formatCombo = datePanelB.addComboBox(LocalizedStrings.entries, second);
      // The listener receives the separator that was selected at build time.
      final DateComboListener dateComboL = new DateComboListener(this, second);
      OptionsDialog.formatCombo.addItemListener(dateComboL);
      OptionsDialog.panelThree.add(datePanelB);
      OptionsDialog.panelThree.add(datePanelA);
      OptionsDialog.panelThree.add(Box.createVerticalStrut(gap));
      final FormPanel enabledPanel = new FormPanel(size, BoxLayout.X_AXIS);
      OptionsDialog.enabledCheck = enabledPanel.addCheckBox(OptionsDialog.labels[29], OptionsDialog.autoDetect);
      OptionsDialog.panelThree.add(OptionsDialog.enabledCheck);
   }

   /**
    * Create a new page-level panel.
    */
   private FormPanel newPagePanel()
   {
      // Each page panel is 240 by 200 with a 25-pixel top border.
      final FormPanel pane = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
      pane.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
      return pane;
   }

   /**
    * Create a button.
    * @param cmdString command string for button.
    */
   private JButton createButton(String cmdString)
   {
      // The text is also the action command, which is what actionPerformed compares against.
      final JButton button = new JButton(cmdString);
      button.setActionCommand(cmdString);
      button.addActionListener(this);
      return button;
   }

   /**
    * Create a bold label.
    * @param labelText text for the label.
    */
   private JLabel createBoldLabel(String labelText)
   {
      final JLabel label = new JLabel(labelText);
      // Keeps the default font's family and size and changes only the weight to bold.
      label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
      return label;
   }

   /**
    * Refresh date list.
    */
   private static void refreshDateList()
   {
      final boolean magicSwitch = RuntimeFlags.alternateFlow;
      if(null != OptionsDialog.dateCombo)
      {
         String labelsKey;
         keyChosen:
         {
            if(OptionsDialog.dateRadioA.isSelected())
            {
               labelsKey = OptionsDialog.labels[14];
               if(!magicSwitch)
               {
                  break keyChosen;
               }
            }
            if(OptionsDialog.dateRadioB.isSelected())
            {
               labelsKey = OptionsDialog.labels[13];
               if(magicSwitch)
               {
                  labelsKey = OptionsDialog.labels[11];
               }
            }
            else
            {
               labelsKey = OptionsDialog.labels[11];
            }
         }
         // The index is captured before clearing, because removeAllItems drops the selection.
         final int preserveIndex = OptionsDialog.dateCombo.getSelectedIndex();
         OptionsDialog.dateCombo.removeAllItems();
         final Iterator iterator = DateFormats.formatAll(Calendar.getInstance().getTime(), labelsKey).iterator();
         itemsAdded:
         {
            // Adds each formatted pattern. With alternateFlow set, only the first item is added
            // and the index restore is skipped.
            while(iterator.hasNext())
            {
               final String item = (String)iterator.next();
               OptionsDialog.dateCombo.addItem(item);
               if(magicSwitch)
               {
                  break itemsAdded;
               }
               if(!magicSwitch)
               {
                  continue;
               }
            }
            // Restores the old position in the new list. When nothing was selected before (-1),
            // the default pattern for the key is chosen below instead.
            if(preserveIndex != -1)
            {
               OptionsDialog.dateCombo.setSelectedIndex(preserveIndex);
               if(!magicSwitch)
               {
                  return;
               }
            }
         }
         OptionsDialog.dateCombo.setSelectedItem(DateFormats.defaultPattern(labelsKey));
      }
   }

   /**
    * Package-level entry point to updatePasswordRow for other classes in this package.
    */
   static void refreshPasswordRowStatic()
   {
      updatePasswordRow();
   }

   static int getItemCount()
   {
      return OptionsDialog.itemCount;
   }

   static NumberField getCopiesField()
   {
      return OptionsDialog.copiesField;
   }

   static int getCopies()
   {
      return OptionsDialog.copies;
   }

   static JLabel getIconLabel()
   {
      return OptionsDialog.iconLabel;
   }

   static String getOptionValueB()
   {
      return OptionsDialog.optionValueB;
   }

   static String getOptionValueC()
   {
      return OptionsDialog.optionValueC;
   }

   static String getOptionValueD()
   {
      return OptionsDialog.optionValueD;
   }

   /**
    * Package-level entry point to refreshDateList for other classes in this package.
    */
   static void refreshDateListStatic()
   {
      refreshDateList();
   }

   static JComboBox getFormatCombo()
   {
      return OptionsDialog.formatCombo;
   }

   static Dimension getFieldSize()
   {
      return OptionsDialog.fieldSize;
   }

   /**
    * A one-character input is XORed with a backslash; inputs of any other length are returned
    * unchanged.
    */
   private static char[] toXorChars(String src)
   {
      char[] chars = src.toCharArray();
      if(chars.length < 2)
         switch(chars.length)
         {
            case 0:
               break;
            case 1:
               chars[0] ^= '\\';
               break;
         }
      return chars;
   }

   /**
    * XORs each character in place with a key character chosen by position modulo 5, so positions 0
    * and 5 share a key and position 7 uses the third one. It changes the array passed in and
    * returns the interned result.
    */
   private static String decodeString(final char[] tchars)
   {
      int l = tchars.length;
      int si = 0;
      do
      {
         char d = tchars[si];
         char t;
         switch(si % 5)
         {
            case 0:
               t = 'l';
               break;
            case 1:
               t = 'g';
               break;
            case 2:
               t = 'i';
               break;
            case 3:
               t = 'V';
               break;
            default:
               t = '\\';
               break;
         }
         tchars[si] = (char)(d ^ t);
         si++;
      }
      while(si < l);
      return (new String(tchars)).intern();
   }
}
