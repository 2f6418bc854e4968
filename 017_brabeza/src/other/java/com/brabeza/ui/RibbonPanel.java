/*
 * Builds a ribbon-style toolbar panel of six titled sections (file, print, filter, predecessor,
 * view and zoom) made of buttons, combo boxes, radio buttons and a check box, and routes their
 * actions to the rest of the application. A static string table, filled once at class load,
 * supplies font names, layout constraint keys, icon file names and message keys. The constructor
 * must create every widget in initComponents first, then set icons and localized texts, then
 * adjust sizes for the platform and locale, set section headers and install TabLayout. User
 * actions reach private handlers through static dispatch methods, which forward work to SPVFrame's
 * controller, to the selected ResultTablePanel's row set or to ActivityDetailsPanel. Several
 * branches read the shared static RibbonBase.controlFlag, which the constructor may also
 * increment.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Every widget field is assigned in initComponents, so no method that reads them may run before
 * the constructor has called it; the public fields expose finished widgets to the rest of the
 * package only after construction returns.
 */
public class RibbonPanel extends JPanel {
   /**
    * Holds the six section panels in the order the constructor appends them: file, print, filter,
    * predecessor, view, zoom. getSection(0) to getSection(5) index into it. It starts null and is
    * created at the start of the constructor, before any section exists.
    */
   private ArrayList<Component> components = null;
   /**
    * Dropdown of named actions: addRibbonAction adds entries, reloadRibbon empties it and
    * showPopupMenu resets it and shows it below the clicked button.
    */
   public RibbonActions2 ribbonActions;
   /**
    * Second dropdown, shown below the print button by onToolbarAction; the constructor gives it an
    * empty DropdownContent.
    */
   public RibbonPopup popupMenu;
   /**
    * Makes the two view radio buttons mutually exclusive; the constructor adds both to it after
    * initComponents has created them.
    */
   private ButtonGroup viewGroup;
   public JButton firstViewButton;
   /**
    * Each of the six arrow buttons is handed to a RibbonComboBox when that combo is created and
    * gets its own listener and position, but the constructor detaches all six from their parent
    * panels afterwards.
    */
   private JButton scopeArrowButton;
   private JButton sourceArrowButton;
   private JButton filterArrowButton;
   private JButton highlightArrowButton;
   private JButton highlightSubArrowButton;
   private JButton predecessorArrowButton;
   public JButton moveButton;
   /**
    * Static, so all RibbonPanel instances share one apply button; each construction runs
    * initComponents, which assigns a new button here, and later steps of that constructor and
    * setButtonTexts then work on that newest instance.
    */
   public static JButton applyButton;
   public JButton resetButton;
   public JButton zoomInButton;
   public JButton traceButton;
   public JButton openButton;
   public JButton renameButton;
   public JButton closeButton;
   public JButton pasteButton;
   public JButton editButton;
   public JButton copyButton;
   public JButton zoomOutButton;
   public JButton secondViewButton;
   public JButton deleteButton;
   public JButton saveButton;
   public JButton printButton;
   public JButton exportButton;
   public JButton importButton;
   /**
    * Its state is pushed into the row set of the selected table by onCheckAction;
    * refreshSourceCombo sets it from SPVFrame.isDetailsShown() or clears it.
    */
   public JCheckBox showDetailsCheck;
   public JComboBox filterCombo;
   /**
    * Three entries whose order matters: onPredecessorChanged turns selected index 0, 1 or 2 into a
    * predecessor type on ActivityDetailsPanel.
    */
   private JComboBox predecessorCombo;
   public JComboBox highlightCombo;
   public JComboBox highlightSubCombo;
   public JComboBox scopeCombo;
   public JComboBox sourceCombo;
   private JLabel predecessorTitleLabel;
   public JLabel filterLabel;
   private JLabel predecessorLabel;
   private JLabel zoomTitleLabel;
   private JLabel filterTitleLabel;
   public JLabel highlightLabel;
   private JLabel viewTitleLabel;
   public JLabel highlightSubLabel;
   public JLabel scopeLabel;
   public JLabel sourceLabel;
   private JLabel fileTitleLabel;
   private JLabel printTitleLabel;
   private JPanel secondViewPanel;
   private JPanel fileContentPanel;
   private JPanel firstViewRow;
   private JPanel printContentPanel;
   private JPanel fileButtonsPanel;
   private JPanel fileMiddleColumn;
   private JPanel fileRightColumn;
   private JPanel printGridPanel;
   private JPanel printButtonsPanel;
   private JPanel predecessorContentPanel;
   private JPanel viewContentPanel;
   private JPanel filterContentPanel;
   private JPanel filterControlsPanel;
   private JPanel predecessorControlsPanel;
   private JPanel viewButtonsPanel;
   private JPanel zoomContentPanel;
   private JPanel zoomGridPanel;
   private JPanel zoomButtonsPanel;
   private JPanel firstViewPanel;
   private JPanel secondViewRow;
   private JPanel fileLeftColumn;
   private JPanel predecessorSection;
   private JPanel zoomSection;
   private JPanel filterSection;
   private JPanel viewSection;
   private JPanel fileSection;
   private JPanel printSection;
   public JRadioButton firstViewRadio;
   public JRadioButton secondViewRadio;
   private JSeparator zoomSeparator;
   private JSeparator fileSeparator;
   private JSeparator filterSeparator;
   private JSeparator printSeparator;
   private JSeparator predecessorSeparator;
   private JSeparator viewSeparator;
   /**
    * Table of 127 strings at indices 0 to 126, written once by the static initializer below and
    * only read afterwards; any index used in this class has to stay below 127 or the lookup throws
    * ArrayIndexOutOfBoundsException.
    */
   private static final String[] STRINGS;

   // Decodes the string table used for texts, fonts, icon paths and layout keys.
   static {
      // The array is filled one slot per pass of the labelled outer loop; target always refers to
      // this same array, and STRINGS is assigned only after the last slot has been written.
      String[] decoded = new String[127];
      String[] target = decoded;
      // index is the slot the current pass will write and nextCase selects the switch arm that
      // runs after it; starting at -1 sends the first pass to the default arm, which writes slot
      // 0.
      int index = 0;
      String encoded = "";
      int nextCase = -1;
      // Each pass copies the current encoded string into a char array, transforms that array in
      // place, then lets the switch store the result and load the state for the next slot.
      decode: while (true) {
         int caseIndex = nextCase;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int remaining = length;
         char[] buffer = chars;
         int phase;
         // phase 0 means transform the next character and phase 1 means check whether the buffer
         // is finished; a buffer of one character starts by transforming it, a longer one starts
         // with the check, and either way each character is visited once.
         if (length <= 1) {
            phase = 0;
         } else {
            phase = 1;
         }
         while (true) {
            if (phase == 0) {
               char[] work = buffer;
               int slot = pos;
               while (true) {
                  // Each character is XORed with one of five key values picked by its position
                  // modulo 5, so the key pattern repeats every five characters; for example
                  // positions 2 and 7 both use the arm for remainder 2.
                  char ch = work[slot];
                  int key;
                  switch (pos % 5) {
                     case 0:
                        key = 7;
                        break;
                     case 1:
                        key = 94;
                        break;
                     case 2:
                        key = 72;
                        break;
                     case 3:
                        key = 95;
                        break;
                     default:
                        key = 101;
                        break;
                  }
                  work[slot] = (char) (ch ^ key);
                  // pos moves on after every character; the break always leaves this inner loop
                  // after one character and hands control back to the phase loop, which compares
                  // pos with the length again.
                  pos++;
                  if ((remaining = remaining) != 0) {
                     break;
                  }
                  work = buffer;
                  slot = remaining;
               }
               phase = 1;
               continue;
            }
            // Once pos has reached the length every character has been transformed; intern makes
            // equal table strings share one instance.
            if ((remaining = remaining) <= pos) {
               String value = new String(buffer).intern();
               int end = remaining;
               // The arm for caseIndex k stores into slot k+1 and prepares slot k+2 with arm k+1;
               // for example arm 0 writes slot 1 and sets up slot 2 for arm 1. The default arm
               // covers slot 0, and arm 125 writes slot 126 and ends the loop.
               switch (caseIndex) {
                  case 0:
                     target[index] = value;
                     target = decoded;
                     index = 2;
                     encoded = "";
                     nextCase = 1;
                     continue decode;
                  case 1:
                     target[index] = value;
                     target = decoded;
                     index = 3;
                     encoded = "";
                     nextCase = 2;
                     continue decode;
                  case 2:
                     target[index] = value;
                     target = decoded;
                     index = 4;
                     encoded = "";
                     nextCase = 3;
                     continue decode;
                  case 3:
                     target[index] = value;
                     target = decoded;
                     index = 5;
                     encoded = "";
                     nextCase = 4;
                     continue decode;
                  case 4:
                     target[index] = value;
                     target = decoded;
                     index = 6;
                     encoded = "";
                     nextCase = 5;
                     continue decode;
                  case 5:
                     target[index] = value;
                     target = decoded;
                     index = 7;
                     encoded = "";
                     nextCase = 6;
                     continue decode;
                  case 6:
                     target[index] = value;
                     target = decoded;
                     index = 8;
                     encoded = "";
                     nextCase = 7;
                     continue decode;
                  case 7:
                     target[index] = value;
                     target = decoded;
                     index = 9;
                     encoded = "";
                     nextCase = 8;
                     continue decode;
                  case 8:
                     target[index] = value;
                     target = decoded;
                     index = 10;
                     encoded = "";
                     nextCase = 9;
                     continue decode;
                  case 9:
                     target[index] = value;
                     target = decoded;
                     index = 11;
                     encoded = "";
                     nextCase = 10;
                     continue decode;
                  case 10:
                     target[index] = value;
                     target = decoded;
                     index = 12;
                     encoded = "";
                     nextCase = 11;
                     continue decode;
                  case 11:
                     target[index] = value;
                     target = decoded;
                     index = 13;
                     encoded = "";
                     nextCase = 12;
                     continue decode;
                  case 12:
                     target[index] = value;
                     target = decoded;
                     index = 14;
                     encoded = "";
                     nextCase = 13;
                     continue decode;
                  case 13:
                     target[index] = value;
                     target = decoded;
                     index = 15;
                     encoded = "";
                     nextCase = 14;
                     continue decode;
                  case 14:
                     target[index] = value;
                     target = decoded;
                     index = 16;
                     encoded = "";
                     nextCase = 15;
                     continue decode;
                  case 15:
                     target[index] = value;
                     target = decoded;
                     index = 17;
                     encoded = "";
                     nextCase = 16;
                     continue decode;
                  case 16:
                     target[index] = value;
                     target = decoded;
                     index = 18;
                     encoded = "";
                     nextCase = 17;
                     continue decode;
                  case 17:
                     target[index] = value;
                     target = decoded;
                     index = 19;
                     encoded = "";
                     nextCase = 18;
                     continue decode;
                  case 18:
                     target[index] = value;
                     target = decoded;
                     index = 20;
                     encoded = "";
                     nextCase = 19;
                     continue decode;
                  case 19:
                     target[index] = value;
                     target = decoded;
                     index = 21;
                     encoded = "";
                     nextCase = 20;
                     continue decode;
                  case 20:
                     target[index] = value;
                     target = decoded;
                     index = 22;
                     encoded = "";
                     nextCase = 21;
                     continue decode;
                  case 21:
                     target[index] = value;
                     target = decoded;
                     index = 23;
                     encoded = "";
                     nextCase = 22;
                     continue decode;
                  case 22:
                     target[index] = value;
                     target = decoded;
                     index = 24;
                     encoded = "";
                     nextCase = 23;
                     continue decode;
                  case 23:
                     target[index] = value;
                     target = decoded;
                     index = 25;
                     encoded = "";
                     nextCase = 24;
                     continue decode;
                  case 24:
                     target[index] = value;
                     target = decoded;
                     index = 26;
                     encoded = "";
                     nextCase = 25;
                     continue decode;
                  case 25:
                     target[index] = value;
                     target = decoded;
                     index = 27;
                     encoded = "";
                     nextCase = 26;
                     continue decode;
                  case 26:
                     target[index] = value;
                     target = decoded;
                     index = 28;
                     encoded = "";
                     nextCase = 27;
                     continue decode;
                  case 27:
                     target[index] = value;
                     target = decoded;
                     index = 29;
                     encoded = "";
                     nextCase = 28;
                     continue decode;
                  case 28:
                     target[index] = value;
                     target = decoded;
                     index = 30;
                     encoded = "";
                     nextCase = 29;
                     continue decode;
                  case 29:
                     target[index] = value;
                     target = decoded;
                     index = 31;
                     encoded = "";
                     nextCase = 30;
                     continue decode;
                  case 30:
                     target[index] = value;
                     target = decoded;
                     index = 32;
                     encoded = "";
                     nextCase = 31;
                     continue decode;
                  case 31:
                     target[index] = value;
                     target = decoded;
                     index = 33;
                     encoded = "";
                     nextCase = 32;
                     continue decode;
                  case 32:
                     target[index] = value;
                     target = decoded;
                     index = 34;
                     encoded = "";
                     nextCase = 33;
                     continue decode;
                  case 33:
                     target[index] = value;
                     target = decoded;
                     index = 35;
                     encoded = "";
                     nextCase = 34;
                     continue decode;
                  case 34:
                     target[index] = value;
                     target = decoded;
                     index = 36;
                     encoded = "";
                     nextCase = 35;
                     continue decode;
                  case 35:
                     target[index] = value;
                     target = decoded;
                     index = 37;
                     encoded = "";
                     nextCase = 36;
                     continue decode;
                  case 36:
                     target[index] = value;
                     target = decoded;
                     index = 38;
                     encoded = "";
                     nextCase = 37;
                     continue decode;
                  case 37:
                     target[index] = value;
                     target = decoded;
                     index = 39;
                     encoded = "";
                     nextCase = 38;
                     continue decode;
                  case 38:
                     target[index] = value;
                     target = decoded;
                     index = 40;
                     encoded = "";
                     nextCase = 39;
                     continue decode;
                  case 39:
                     target[index] = value;
                     target = decoded;
                     index = 41;
                     encoded = "";
                     nextCase = 40;
                     continue decode;
                  case 40:
                     target[index] = value;
                     target = decoded;
                     index = 42;
                     encoded = "";
                     nextCase = 41;
                     continue decode;
                  case 41:
                     target[index] = value;
                     target = decoded;
                     index = 43;
                     encoded = "";
                     nextCase = 42;
                     continue decode;
                  case 42:
                     target[index] = value;
                     target = decoded;
                     index = 44;
                     encoded = "";
                     nextCase = 43;
                     continue decode;
                  case 43:
                     target[index] = value;
                     target = decoded;
                     index = 45;
                     encoded = "";
                     nextCase = 44;
                     continue decode;
                  case 44:
                     target[index] = value;
                     target = decoded;
                     index = 46;
                     encoded = "";
                     nextCase = 45;
                     continue decode;
                  case 45:
                     target[index] = value;
                     target = decoded;
                     index = 47;
                     encoded = "";
                     nextCase = 46;
                     continue decode;
                  case 46:
                     target[index] = value;
                     target = decoded;
                     index = 48;
                     encoded = "";
                     nextCase = 47;
                     continue decode;
                  case 47:
                     target[index] = value;
                     target = decoded;
                     index = 49;
                     encoded = "";
                     nextCase = 48;
                     continue decode;
                  case 48:
                     target[index] = value;
                     target = decoded;
                     index = 50;
                     encoded = "";
                     nextCase = 49;
                     continue decode;
                  case 49:
                     target[index] = value;
                     target = decoded;
                     index = 51;
                     encoded = "";
                     nextCase = 50;
                     continue decode;
                  case 50:
                     target[index] = value;
                     target = decoded;
                     index = 52;
                     encoded = "";
                     nextCase = 51;
                     continue decode;
                  case 51:
                     target[index] = value;
                     target = decoded;
                     index = 53;
                     encoded = "";
                     nextCase = 52;
                     continue decode;
                  case 52:
                     target[index] = value;
                     target = decoded;
                     index = 54;
                     encoded = "";
                     nextCase = 53;
                     continue decode;
                  case 53:
                     target[index] = value;
                     target = decoded;
                     index = 55;
                     encoded = "";
                     nextCase = 54;
                     continue decode;
                  case 54:
                     target[index] = value;
                     target = decoded;
                     index = 56;
                     encoded = "";
                     nextCase = 55;
                     continue decode;
                  case 55:
                     target[index] = value;
                     target = decoded;
                     index = 57;
                     encoded = "";
                     nextCase = 56;
                     continue decode;
                  case 56:
                     target[index] = value;
                     target = decoded;
                     index = 58;
                     encoded = "";
                     nextCase = 57;
                     continue decode;
                  case 57:
                     target[index] = value;
                     target = decoded;
                     index = 59;
                     encoded = "";
                     nextCase = 58;
                     continue decode;
                  case 58:
                     target[index] = value;
                     target = decoded;
                     index = 60;
                     encoded = "";
                     nextCase = 59;
                     continue decode;
                  case 59:
                     target[index] = value;
                     target = decoded;
                     index = 61;
                     encoded = "";
                     nextCase = 60;
                     continue decode;
                  case 60:
                     target[index] = value;
                     target = decoded;
                     index = 62;
                     encoded = "";
                     nextCase = 61;
                     continue decode;
                  case 61:
                     target[index] = value;
                     target = decoded;
                     index = 63;
                     encoded = "";
                     nextCase = 62;
                     continue decode;
                  case 62:
                     target[index] = value;
                     target = decoded;
                     index = 64;
                     encoded = "";
                     nextCase = 63;
                     continue decode;
                  case 63:
                     target[index] = value;
                     target = decoded;
                     index = 65;
                     encoded = "";
                     nextCase = 64;
                     continue decode;
                  case 64:
                     target[index] = value;
                     target = decoded;
                     index = 66;
                     encoded = "";
                     nextCase = 65;
                     continue decode;
                  case 65:
                     target[index] = value;
                     target = decoded;
                     index = 67;
                     encoded = "";
                     nextCase = 66;
                     continue decode;
                  case 66:
                     target[index] = value;
                     target = decoded;
                     index = 68;
                     encoded = "";
                     nextCase = 67;
                     continue decode;
                  case 67:
                     target[index] = value;
                     target = decoded;
                     index = 69;
                     encoded = "";
                     nextCase = 68;
                     continue decode;
                  case 68:
                     target[index] = value;
                     target = decoded;
                     index = 70;
                     encoded = "";
                     nextCase = 69;
                     continue decode;
                  case 69:
                     target[index] = value;
                     target = decoded;
                     index = 71;
                     encoded = "";
                     nextCase = 70;
                     continue decode;
                  case 70:
                     target[index] = value;
                     target = decoded;
                     index = 72;
                     encoded = "";
                     nextCase = 71;
                     continue decode;
                  case 71:
                     target[index] = value;
                     target = decoded;
                     index = 73;
                     encoded = "";
                     nextCase = 72;
                     continue decode;
                  case 72:
                     target[index] = value;
                     target = decoded;
                     index = 74;
                     encoded = "";
                     nextCase = 73;
                     continue decode;
                  case 73:
                     target[index] = value;
                     target = decoded;
                     index = 75;
                     encoded = "";
                     nextCase = 74;
                     continue decode;
                  case 74:
                     target[index] = value;
                     target = decoded;
                     index = 76;
                     encoded = "";
                     nextCase = 75;
                     continue decode;
                  case 75:
                     target[index] = value;
                     target = decoded;
                     index = 77;
                     encoded = "";
                     nextCase = 76;
                     continue decode;
                  case 76:
                     target[index] = value;
                     target = decoded;
                     index = 78;
                     encoded = "";
                     nextCase = 77;
                     continue decode;
                  case 77:
                     target[index] = value;
                     target = decoded;
                     index = 79;
                     encoded = "";
                     nextCase = 78;
                     continue decode;
                  case 78:
                     target[index] = value;
                     target = decoded;
                     index = 80;
                     encoded = "";
                     nextCase = 79;
                     continue decode;
                  case 79:
                     target[index] = value;
                     target = decoded;
                     index = 81;
                     encoded = "";
                     nextCase = 80;
                     continue decode;
                  case 80:
                     target[index] = value;
                     target = decoded;
                     index = 82;
                     encoded = "";
                     nextCase = 81;
                     continue decode;
                  case 81:
                     target[index] = value;
                     target = decoded;
                     index = 83;
                     encoded = "";
                     nextCase = 82;
                     continue decode;
                  case 82:
                     target[index] = value;
                     target = decoded;
                     index = 84;
                     encoded = "";
                     nextCase = 83;
                     continue decode;
                  case 83:
                     target[index] = value;
                     target = decoded;
                     index = 85;
                     encoded = "";
                     nextCase = 84;
                     continue decode;
                  case 84:
                     target[index] = value;
                     target = decoded;
                     index = 86;
                     encoded = "";
                     nextCase = 85;
                     continue decode;
                  case 85:
                     target[index] = value;
                     target = decoded;
                     index = 87;
                     encoded = "";
                     nextCase = 86;
                     continue decode;
                  case 86:
                     target[index] = value;
                     target = decoded;
                     index = 88;
                     encoded = "";
                     nextCase = 87;
                     continue decode;
                  case 87:
                     target[index] = value;
                     target = decoded;
                     index = 89;
                     encoded = "";
                     nextCase = 88;
                     continue decode;
                  case 88:
                     target[index] = value;
                     target = decoded;
                     index = 90;
                     encoded = "";
                     nextCase = 89;
                     continue decode;
                  case 89:
                     target[index] = value;
                     target = decoded;
                     index = 91;
                     encoded = "";
                     nextCase = 90;
                     continue decode;
                  case 90:
                     target[index] = value;
                     target = decoded;
                     index = 92;
                     encoded = "";
                     nextCase = 91;
                     continue decode;
                  case 91:
                     target[index] = value;
                     target = decoded;
                     index = 93;
                     encoded = "";
                     nextCase = 92;
                     continue decode;
                  case 92:
                     target[index] = value;
                     target = decoded;
                     index = 94;
                     encoded = "";
                     nextCase = 93;
                     continue decode;
                  case 93:
                     target[index] = value;
                     target = decoded;
                     index = 95;
                     encoded = "";
                     nextCase = 94;
                     continue decode;
                  case 94:
                     target[index] = value;
                     target = decoded;
                     index = 96;
                     encoded = "";
                     nextCase = 95;
                     continue decode;
                  case 95:
                     target[index] = value;
                     target = decoded;
                     index = 97;
                     encoded = "";
                     nextCase = 96;
                     continue decode;
                  case 96:
                     target[index] = value;
                     target = decoded;
                     index = 98;
                     encoded = "";
                     nextCase = 97;
                     continue decode;
                  case 97:
                     target[index] = value;
                     target = decoded;
                     index = 99;
                     encoded = "";
                     nextCase = 98;
                     continue decode;
                  case 98:
                     target[index] = value;
                     target = decoded;
                     index = 100;
                     encoded = "";
                     nextCase = 99;
                     continue decode;
                  case 99:
                     target[index] = value;
                     target = decoded;
                     index = 101;
                     encoded = "";
                     nextCase = 100;
                     continue decode;
                  case 100:
                     target[index] = value;
                     target = decoded;
                     index = 102;
                     encoded = "";
                     nextCase = 101;
                     continue decode;
                  case 101:
                     target[index] = value;
                     target = decoded;
                     index = 103;
                     encoded = "";
                     nextCase = 102;
                     continue decode;
                  case 102:
                     target[index] = value;
                     target = decoded;
                     index = 104;
                     encoded = "";
                     nextCase = 103;
                     continue decode;
                  case 103:
                     target[index] = value;
                     target = decoded;
                     index = 105;
                     encoded = "";
                     nextCase = 104;
                     continue decode;
                  case 104:
                     target[index] = value;
                     target = decoded;
                     index = 106;
                     encoded = "";
                     nextCase = 105;
                     continue decode;
                  case 105:
                     target[index] = value;
                     target = decoded;
                     index = 107;
                     encoded = "";
                     nextCase = 106;
                     continue decode;
                  case 106:
                     target[index] = value;
                     target = decoded;
                     index = 108;
                     encoded = "";
                     nextCase = 107;
                     continue decode;
                  case 107:
                     target[index] = value;
                     target = decoded;
                     index = 109;
                     encoded = "";
                     nextCase = 108;
                     continue decode;
                  case 108:
                     target[index] = value;
                     target = decoded;
                     index = 110;
                     encoded = "";
                     nextCase = 109;
                     continue decode;
                  case 109:
                     target[index] = value;
                     target = decoded;
                     index = 111;
                     encoded = "";
                     nextCase = 110;
                     continue decode;
                  case 110:
                     target[index] = value;
                     target = decoded;
                     index = 112;
                     encoded = "";
                     nextCase = 111;
                     continue decode;
                  case 111:
                     target[index] = value;
                     target = decoded;
                     index = 113;
                     encoded = "";
                     nextCase = 112;
                     continue decode;
                  case 112:
                     target[index] = value;
                     target = decoded;
                     index = 114;
                     encoded = "";
                     nextCase = 113;
                     continue decode;
                  case 113:
                     target[index] = value;
                     target = decoded;
                     index = 115;
                     encoded = "";
                     nextCase = 114;
                     continue decode;
                  case 114:
                     target[index] = value;
                     target = decoded;
                     index = 116;
                     encoded = "";
                     nextCase = 115;
                     continue decode;
                  case 115:
                     target[index] = value;
                     target = decoded;
                     index = 117;
                     encoded = "";
                     nextCase = 116;
                     continue decode;
                  case 116:
                     target[index] = value;
                     target = decoded;
                     index = 118;
                     encoded = "";
                     nextCase = 117;
                     continue decode;
                  case 117:
                     target[index] = value;
                     target = decoded;
                     index = 119;
                     encoded = "";
                     nextCase = 118;
                     continue decode;
                  case 118:
                     target[index] = value;
                     target = decoded;
                     index = 120;
                     encoded = "";
                     nextCase = 119;
                     continue decode;
                  case 119:
                     target[index] = value;
                     target = decoded;
                     index = 121;
                     encoded = "";
                     nextCase = 120;
                     continue decode;
                  case 120:
                     target[index] = value;
                     target = decoded;
                     index = 122;
                     encoded = "";
                     nextCase = 121;
                     continue decode;
                  case 121:
                     target[index] = value;
                     target = decoded;
                     index = 123;
                     encoded = "";
                     nextCase = 122;
                     continue decode;
                  case 122:
                     target[index] = value;
                     target = decoded;
                     index = 124;
                     encoded = "";
                     nextCase = 123;
                     continue decode;
                  case 123:
                     target[index] = value;
                     target = decoded;
                     index = 125;
                     encoded = "";
                     nextCase = 124;
                     continue decode;
                  case 124:
                     target[index] = value;
                     target = decoded;
                     index = 126;
                     encoded = "";
                     nextCase = 125;
                     continue decode;
                  case 125:
                     target[index] = value;
                     // This is the only arm that assigns STRINGS, which a static final field needs
                     // exactly once before the initializer finishes.
                     STRINGS = decoded;
                     break decode;
                  default:
                     target[index] = value;
                     target = decoded;
                     index = 1;
                     encoded = "";
                     nextCase = 0;
                     continue decode;
               }
            }
            // The buffer is not finished yet, so the next round transforms one more character.
            phase = 0;
         }
      }
   }

   /**
    * Loads an icon for each of the eighteen ribbon buttons from the path
    * AppEnvironment.getLogDir() followed by a table entry; it must run after initComponents has
    * created the buttons. ImageIcon does not throw for a file that cannot be read, so such a
    * button simply shows no picture.
    */
   private void setButtonIcons() {
      this.openButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[80]));
      this.saveButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[82]));
      this.closeButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[86]));
      this.editButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[83]));
      this.copyButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[87]));
      this.pasteButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[88]));
      this.deleteButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[95]));
      this.moveButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[94]));
      // The rename button reads the same table entry as the open button, so the two buttons load
      // the same image.
      this.renameButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[80]));
      this.zoomInButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[93]));
      this.zoomOutButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[84]));
      this.exportButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[89]));
      this.importButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[96]));
      this.printButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[90]));
      this.traceButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[85]));
      this.resetButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[81]));
      this.firstViewButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[92]));
      this.secondViewButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[91]));
   }

   /**
    * Replaces the initial texts and combo models from initComponents with localized ones: each
    * table entry used here is a key passed to Messages.getMessage, and most combo entries come
    * from static strings on FilterToolBar. The constructor calls it once, after setButtonIcons.
    */
   private void setButtonTexts() {
      // This entry heads the filter, highlight, sub-highlight, scope and source lists, so index 0
      // means the same localized choice in each of them.
      String firstItem = Messages.getMessage(STRINGS[79]);
      // Each of the three entries joins two localized messages with the separator at index 118,
      // and the first two share their leading message; their order has to match the index mapping
      // in onPredecessorChanged.
      String[] predecessorItems = new String[]{Messages.getMessage(STRINGS[112]) + STRINGS[118] + Messages.getMessage(STRINGS[98]), Messages.getMessage(STRINGS[112]) + STRINGS[118] + Messages.getMessage(STRINGS[120]), Messages.getMessage(STRINGS[98]) + STRINGS[118] + Messages.getMessage(STRINGS[113])};
      this.predecessorCombo.setModel(new DefaultComboBoxModel<>(predecessorItems));
      // Thirteen entries, firstItem followed by twelve FilterToolBar items, replacing the fifteen
      // entries the combo was created with.
      String[] filterItems = new String[]{firstItem, FilterToolBar.firstFilterItem, FilterToolBar.secondFilterItem, FilterToolBar.thirdFilterItem, FilterToolBar.fourthFilterItem, FilterToolBar.fifthFilterItem, FilterToolBar.sixthFilterItem, FilterToolBar.seventhFilterItem, FilterToolBar.eighthFilterItem, FilterToolBar.ninthFilterItem, FilterToolBar.tenthFilterItem, FilterToolBar.eleventhFilterItem, FilterToolBar.twelfthFilterItem};
      this.filterCombo.setModel(new DefaultComboBoxModel<>(filterItems));
      // Holds only firstItem until populateHighlightCombo rebuilds it from another combo.
      this.highlightSubCombo.setModel(new DefaultComboBoxModel<>(new String[]{firstItem}));
      // Four entries: firstItem, the FilterToolBar highlight item and two empty strings, the same
      // count as the model set in initComponents.
      this.highlightCombo.setModel(new DefaultComboBoxModel<>(new String[]{firstItem, FilterToolBar.highlightItem, "", ""}));
      // Eight entries: firstItem followed by seven FilterToolBar scope items.
      String[] scopeItems = new String[]{firstItem, FilterToolBar.firstScopeItem, FilterToolBar.secondScopeItem, FilterToolBar.thirdScopeItem, FilterToolBar.fourthScopeItem, FilterToolBar.fifthScopeItem, FilterToolBar.sixthScopeItem, FilterToolBar.seventhScopeItem};
      this.scopeCombo.setModel(new DefaultComboBoxModel<>(scopeItems));
      String[] sourceItems;
      // The source list gets a sixth entry, the table string at index 78, only when SPVFrame
      // reports arguments and RibbonBase.controlFlag is zero; otherwise it has five entries.
      // refreshSourceCombo repeats this rule and selects index 5, which is that sixth entry.
      if (SPVFrame.hasArguments()) {
         sourceItems = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem, STRINGS[78]};
         if (RibbonBase.controlFlag != 0) {
            sourceItems = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem};
         }
      } else {
         sourceItems = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem};
      }

      // A new model drops the combo's previous selection, so after this the first entry is
      // selected.
      this.sourceCombo.setModel(new DefaultComboBoxModel<>(sourceItems));
      String renameText = Messages.getMessage(STRINGS[106]);
      // Rename and print texts get the table string at index 119 appended; the other button texts
      // are used as returned by Messages.
      this.renameButton.setText(renameText + STRINGS[119]);
      String predecessorTitle = Messages.getMessage(STRINGS[12]);
      this.predecessorTitleLabel.setText(predecessorTitle);
      String firstViewText = Messages.getMessage(STRINGS[103]);
      this.firstViewButton.setText(firstViewText);
      String secondViewText = Messages.getMessage(STRINGS[101]);
      // The second view button text is prefixed with a single space.
      this.secondViewButton.setText(" " + secondViewText);
      String viewTitle = Messages.getMessage(STRINGS[8]);
      this.viewTitleLabel.setText(viewTitle);
      String filterTitle = Messages.getMessage(STRINGS[10]);
      this.filterTitleLabel.setText(filterTitle);
      String openText = Messages.getMessage(STRINGS[124]);
      this.openButton.setText(openText);
      String saveText = Messages.getMessage(STRINGS[116]);
      this.saveButton.setText(saveText);
      String closeText = Messages.getMessage(STRINGS[122]);
      this.closeButton.setText(closeText);
      String editText = Messages.getMessage(STRINGS[97]);
      this.editButton.setText(editText);
      String copyText = Messages.getMessage(STRINGS[100]);
      this.copyButton.setText(copyText);
      String pasteText = Messages.getMessage(STRINGS[105]);
      this.pasteButton.setText(pasteText);
      String deleteText = Messages.getMessage(STRINGS[123]);
      this.deleteButton.setText(deleteText);
      String moveText = Messages.getMessage(STRINGS[125]);
      this.moveButton.setText(moveText);
      String fileTitle = Messages.getMessage(STRINGS[11]);
      this.fileTitleLabel.setText(fileTitle);
      String zoomInText = Messages.getMessage(STRINGS[108]);
      this.zoomInButton.setText(zoomInText);
      String zoomOutText = Messages.getMessage(STRINGS[107]);
      this.zoomOutButton.setText(zoomOutText);
      String zoomTitle = Messages.getMessage(STRINGS[1]);
      this.zoomTitleLabel.setText(zoomTitle);
      String exportText = Messages.getMessage(STRINGS[111]);
      this.exportButton.setText(exportText);
      String importText = Messages.getMessage(STRINGS[117]);
      this.importButton.setText(importText);
      // The print button text, the print section title and the print section header set in the
      // constructor all use message key index 5.
      String printText = Messages.getMessage(STRINGS[5]);
      this.printButton.setText(printText + STRINGS[119]);
      String printTitle = Messages.getMessage(STRINGS[5]);
      this.printTitleLabel.setText(printTitle);
      String traceText = Messages.getMessage(STRINGS[104]);
      this.traceButton.setText(traceText);
      String resetText = Messages.getMessage(STRINGS[126]);
      this.resetButton.setText(resetText);
      String applyText = Messages.getMessage(STRINGS[110]);
      // applyButton is the static field, so this relabels the instance the latest construction
      // assigned there.
      applyButton.setText(applyText);
      String predecessorText = Messages.getMessage(STRINGS[115]);
      // Appending an empty string leaves the localized text unchanged; the five labels below
      // follow the same pattern.
      this.predecessorLabel.setText(predecessorText + "");
      String filterText = Messages.getMessage(STRINGS[121]);
      this.filterLabel.setText(filterText + "");
      String highlightSubText = Messages.getMessage(STRINGS[99]);
      this.highlightSubLabel.setText(highlightSubText + "");
      String highlightText = Messages.getMessage(STRINGS[109]);
      this.highlightLabel.setText(highlightText + "");
      String scopeText = Messages.getMessage(STRINGS[114]);
      this.scopeLabel.setText(scopeText + "");
      String sourceText = Messages.getMessage(STRINGS[102]);
      this.sourceLabel.setText(sourceText + "");
   }

   /**
    * Builds the panel in a fixed order: widgets first, then icons and texts that need them, then
    * size changes, headers, the section list and the final layout. Calling setButtonIcons or
    * setButtonTexts before initComponents would dereference fields that are still null.
    */
   public RibbonPanel() {
      super();
      // A local copy of the shared flag is taken before any work; it decides whether the locale
      // step runs on Windows and is the base of the increment at the end.
      int flag = RibbonBase.controlFlag;
      // The list has to exist before the six sections are appended further down; getSection reads
      // it.
      this.components = new ArrayList<>();
      this.initComponents();
      this.setButtonIcons();
      this.setButtonTexts();
      // The labelled block lets the Windows branch skip the locale step with a break: the locale
      // step runs on non-Windows systems always, and on Windows only when the flag copy is
      // nonzero.
      sizing: {
         // On Windows each section's preferred width grows by 10 pixels and the print section's by
         // 15, while heights stay; for example the file section, preferred 353 by 84 in
         // initComponents, becomes 363 by 84.
         if (AppEnvironment.isWindows()) {
            Dimension size = this.fileSection.getPreferredSize();
            this.fileSection.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = this.printSection.getPreferredSize();
            this.printSection.setPreferredSize(new Dimension(size.width + 15, size.height));
            size = this.filterSection.getPreferredSize();
            this.filterSection.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = this.predecessorSection.getPreferredSize();
            this.predecessorSection.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = this.viewSection.getPreferredSize();
            this.viewSection.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = this.zoomSection.getPreferredSize();
            this.zoomSection.setPreferredSize(new Dimension(size.width + 10, size.height));
            if (flag == 0) {
               break sizing;
            }
         }

         // For a non-default locale the file section's middle and right columns are removed and
         // added again with new AbsoluteConstraints at x 150 and 275 instead of 124 and 248, and
         // the apply button is added again 80 wide instead of 65.
         if (!Messages.isDefaultLocale()) {
            this.fileButtonsPanel.remove(this.fileMiddleColumn);
            this.fileButtonsPanel.remove(this.fileRightColumn);
            this.predecessorControlsPanel.remove(applyButton);
            this.fileButtonsPanel.add(this.fileMiddleColumn, new AbsoluteConstraints(150, 0, 124, 68));
            this.fileButtonsPanel.add(this.fileRightColumn, new AbsoluteConstraints(275, 0, 124, 68));
            this.predecessorControlsPanel.add(applyButton, new AbsoluteConstraints(216, 0, 80, -1));
            // These widths grow by 20, 20, 30 and 15 pixels on top of any Windows increase already
            // applied; the view section, for example, goes from 140 to 170 on a non-Windows system
            // and from 140 to 180 on Windows with a nonzero flag.
            Dimension size = this.fileSection.getPreferredSize();
            this.fileSection.setPreferredSize(new Dimension(size.width + 20, size.height));
            size = this.zoomSection.getPreferredSize();
            this.zoomSection.setPreferredSize(new Dimension(size.width + 20, size.height));
            size = this.viewSection.getPreferredSize();
            this.viewSection.setPreferredSize(new Dimension(size.width + 30, size.height));
            size = this.predecessorSection.getPreferredSize();
            this.predecessorSection.setPreferredSize(new Dimension(size.width + 15, size.height));
         }
      }

      // Each arrow button is detached from the panel initComponents put it in; the RibbonComboBox
      // created with it keeps its reference, and the button's listener stays attached.
      this.scopeArrowButton.getParent().remove(this.scopeArrowButton);
      this.sourceArrowButton.getParent().remove(this.sourceArrowButton);
      this.filterArrowButton.getParent().remove(this.filterArrowButton);
      this.highlightArrowButton.getParent().remove(this.highlightArrowButton);
      this.highlightSubArrowButton.getParent().remove(this.highlightSubArrowButton);
      this.predecessorArrowButton.getParent().remove(this.predecessorArrowButton);
      // Grouping the radios makes selecting one clear the other; both were created disabled.
      this.viewGroup.add(this.firstViewRadio);
      this.viewGroup.add(this.secondViewRadio);
      // The first view starts selected. Next, each of the six sections gets a header
      // DropdownContent built from an icon file under AppEnvironment.getLogDir() and the same
      // message key as its title label; the cast to RibbonBase holds because initComponents
      // creates every section as a RibbonBase.
      this.firstViewRadio.setSelected(true);
      ((RibbonBase) this.fileSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[3]), Messages.getMessage(STRINGS[11])));
      ((RibbonBase) this.printSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[9]), Messages.getMessage(STRINGS[5])));
      ((RibbonBase) this.filterSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[2]), Messages.getMessage(STRINGS[10])));
      ((RibbonBase) this.predecessorSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[4]), Messages.getMessage(STRINGS[12])));
      ((RibbonBase) this.viewSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[0]), Messages.getMessage(STRINGS[8])));
      ((RibbonBase) this.zoomSection).setHeader(new DropdownContent(new ImageIcon(AppEnvironment.getLogDir() + STRINGS[7]), Messages.getMessage(STRINGS[1])));
      // Sections are stored in a fixed order that does not follow their x positions: 0 file, 1
      // print, 2 filter, 3 predecessor, 4 view, 5 zoom, and callers of getSection depend on it.
      this.components.add(this.fileSection);
      this.components.add(this.printSection);
      this.components.add(this.filterSection);
      this.components.add(this.predecessorSection);
      this.components.add(this.viewSection);
      this.components.add(this.zoomSection);
      // Both dropdowns start with an empty DropdownContent; ribbonActions gains entries only
      // through addRibbonAction.
      this.ribbonActions = new RibbonActions2();
      this.ribbonActions.setContent(new DropdownContent());
      this.popupMenu = new RibbonPopup();
      this.popupMenu.setContent(new DropdownContent());
      // The base font is applied to the whole widget tree before the layout changes. TabLayout
      // replaces the AbsoluteLayout from initComponents; it was not installed when the sections
      // were added, so it never received their AbsoluteConstraints.
      JFrameRibbonTest.applyBaseFont(this);
      this.setLayout(new TabLayout());
      // The tool tip goes on the static apply button.
      applyButton.setToolTipText(Messages.getMessage(STRINGS[6]));
      // When SPVFrame has pending items the shared flag becomes the value copied at the start plus
      // one, for example 0 becomes 1, which changes later branches in this class such as
      // refreshSourceCombo; any change made to the flag during construction is overwritten.
      if (SPVFrame.pendingCount != 0) {
         flag++;
         RibbonBase.controlFlag = flag;
      }
   }

   /**
    * Rebuilds the source list with the same five-or-six entry rule as setButtonTexts and then sets
    * the selection and the details check box from SPVFrame, so it has to be called again when
    * SPVFrame's arguments or details setting change.
    */
   public void refreshSourceCombo() {
      int flag = RibbonBase.controlFlag;
      String firstItem = Messages.getMessage(STRINGS[79]);
      String[] items;
      if (SPVFrame.hasArguments()) {
         items = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem, STRINGS[78]};
         if (flag != 0) {
            items = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem};
         }
      } else {
         items = new String[]{firstItem, FilterToolBar.firstSourceItem, FilterToolBar.secondSourceItem, FilterToolBar.thirdSourceItem, FilterToolBar.fourthSourceItem};
      }

      // Replacing the model drops the old selection before one is chosen below.
      this.sourceCombo.setModel(new DefaultComboBoxModel<>(items));
      // With arguments and a zero flag the sixth entry, index 5, is selected and the details box
      // mirrors SPVFrame.isDetailsShown().
      if (SPVFrame.hasArguments()) {
         this.sourceCombo.setSelectedIndex(5);
         this.showDetailsCheck.setSelected(SPVFrame.isDetailsShown());
         // Returning here keeps that choice; without it the two lines below would reset the list
         // to its first entry and clear the box.
         if (flag == 0) {
            return;
         }
      }

      // Without arguments the list goes back to its first entry and the details box is cleared.
      this.sourceCombo.setSelectedIndex(0);
      this.showDetailsCheck.setSelected(false);
   }

   /**
    * Empties the action dropdown; it gains entries again only through addRibbonAction.
    */
   public void reloadRibbon() {
      this.ribbonActions.clearList();
   }

   /**
    * Passes the name and action straight to the dropdown that showPopupMenu displays.
    */
   public void addRibbonAction(String name, AbstractAction action) {
      this.ribbonActions.addButton(name, action);
   }

   /**
    * Returns a section by its position in the list, 0 to 5 after construction; any other index
    * makes ArrayList throw IndexOutOfBoundsException.
    */
   public Component getSection(int index) {
      return this.components.get(index);
   }

   @Override
   public void setBounds(int x, int y, int width, int height) {
      super.setBounds(x, y, width, height);
   }

   /**
    * Fills the whole panel with a vertical gradient from white at the top to a light grey-blue at
    * the bottom row. super.paintComponent is not called, so this fill is the only background
    * drawn.
    */
   @Override
   public void paintComponent(Graphics graphics) {
      graphics.getClipBounds();
      // Width and height come from getBounds, which match the component's size; the fill itself
      // starts at 0, 0 in the component's own coordinates.
      Rectangle bounds = this.getBounds();
      int width = bounds.width;
      int height = bounds.height;
      Color top = Color.WHITE;
      Color bottom = new Color(234, 237, 241);
      // The gradient ends at height - 1, the last pixel row; for a height of 87 it runs from y 0
      // to y 86, and GradientPaint, acyclic by default, paints the end color past that point.
      GradientPaint paint = new GradientPaint(0.0F, 0.0F, top, 0.0F, height - 1, bottom);
      Graphics2D g2 = (Graphics2D) graphics;
      g2.setPaint(paint);
      g2.fillRect(0, 0, width, height);
   }

   /**
    * Creates every widget, sets its initial look and text, attaches one listener per control and
    * places it. Texts set here are overwritten by setButtonTexts. Every ribbon button, the apply
    * button, the view radios and the filter section's combos, labels and check box start disabled;
    * the predecessor combo and label, the titles and the arrow buttons do not.
    */
   private void initComponents() {
      // All objects are created before any is configured; each arrow button must be assigned
      // before the RibbonComboBox that receives it, such as predecessorArrowButton before
      // predecessorCombo.
      this.viewGroup = new ButtonGroup();
      this.fileSection = new RibbonBase();
      this.fileContentPanel = new JPanel();
      this.fileButtonsPanel = new JPanel();
      this.fileLeftColumn = new JPanel();
      this.openButton = new RibbonButton();
      this.saveButton = new RibbonButton();
      this.closeButton = new RibbonButton();
      this.fileMiddleColumn = new JPanel();
      this.editButton = new RibbonButton();
      this.copyButton = new RibbonButton();
      this.pasteButton = new RibbonButton();
      this.fileRightColumn = new JPanel();
      this.deleteButton = new RibbonButton();
      this.moveButton = new RibbonButton();
      this.renameButton = new RibbonButton();
      this.fileTitleLabel = new JLabel();
      this.fileSeparator = new JSeparator();
      this.zoomSection = new RibbonBase();
      this.zoomContentPanel = new JPanel();
      this.zoomGridPanel = new JPanel();
      this.zoomButtonsPanel = new JPanel();
      this.zoomInButton = new RibbonButton();
      this.zoomOutButton = new RibbonButton();
      this.zoomTitleLabel = new JLabel();
      this.zoomSeparator = new JSeparator();
      this.printSection = new RibbonBase();
      this.printContentPanel = new JPanel();
      this.printGridPanel = new JPanel();
      this.printButtonsPanel = new JPanel();
      this.exportButton = new RibbonButton();
      this.importButton = new RibbonButton();
      this.printButton = new RibbonButton();
      this.printTitleLabel = new JLabel();
      this.printSeparator = new JSeparator();
      this.predecessorSection = new RibbonBase();
      this.predecessorContentPanel = new JPanel();
      this.predecessorControlsPanel = new JPanel();
      this.predecessorArrowButton = new JButton();
      this.traceButton = new RibbonButton();
      this.resetButton = new RibbonButton();
      // Each RibbonComboBox is given this panel and the arrow button created just before it.
      this.predecessorCombo = new RibbonComboBox(this, this.predecessorArrowButton);
      applyButton = new RibbonButton();
      this.predecessorLabel = new JLabel();
      this.predecessorTitleLabel = new JLabel();
      this.predecessorSeparator = new JSeparator();
      this.viewSection = new RibbonBase();
      this.viewContentPanel = new JPanel();
      this.viewButtonsPanel = new JPanel();
      this.firstViewRow = new JPanel();
      this.firstViewPanel = new JPanel();
      this.firstViewRadio = new JRadioButton();
      this.firstViewButton = new RibbonButton();
      this.secondViewRow = new JPanel();
      this.secondViewPanel = new JPanel();
      this.secondViewRadio = new JRadioButton();
      this.secondViewButton = new RibbonButton();
      this.viewTitleLabel = new JLabel();
      this.viewSeparator = new JSeparator();
      this.filterSection = new RibbonBase();
      this.filterContentPanel = new JPanel();
      this.filterTitleLabel = new JLabel();
      this.filterControlsPanel = new JPanel();
      this.scopeArrowButton = new JButton();
      this.sourceArrowButton = new JButton();
      this.filterArrowButton = new JButton();
      this.highlightArrowButton = new JButton();
      this.highlightSubArrowButton = new JButton();
      this.filterCombo = new RibbonComboBox(this, this.filterArrowButton);
      this.filterLabel = new JLabel();
      this.highlightSubLabel = new JLabel();
      this.highlightSubCombo = new RibbonComboBox(this, this.highlightSubArrowButton);
      this.highlightLabel = new JLabel();
      this.highlightCombo = new RibbonComboBox(this, this.highlightArrowButton);
      this.scopeCombo = new RibbonComboBox(this, this.scopeArrowButton);
      this.scopeLabel = new JLabel();
      this.sourceCombo = new RibbonComboBox(this, this.sourceArrowButton);
      this.sourceLabel = new JLabel();
      this.showDetailsCheck = new JCheckBox();
      this.filterSeparator = new JSeparator();
      // The preferred size of 889 by 87 and the AbsoluteLayout hold only until the constructor
      // installs TabLayout.
      this.setPreferredSize(new Dimension(889, 87));
      this.setLayout(new AbsoluteLayout());
      // Each section is a RibbonBase with BorderLayout: its content panel goes in under the table
      // constraint at index 33 and a vertical separator under index 57, and the other five
      // sections repeat this shape.
      this.fileSection.setMinimumSize(new Dimension(350, 95));
      this.fileSection.setOpaque(false);
      this.fileSection.setPreferredSize(new Dimension(353, 84));
      this.fileSection.setLayout(new BorderLayout());
      this.fileContentPanel.setOpaque(false);
      this.fileContentPanel.setPreferredSize(new Dimension(300, 84));
      this.fileContentPanel.setLayout(new BorderLayout());
      this.fileButtonsPanel.setOpaque(false);
      this.fileButtonsPanel.setPreferredSize(new Dimension(200, 100));
      this.fileButtonsPanel.setLayout(new AbsoluteLayout());
      this.fileLeftColumn.setOpaque(false);
      // GridLayout(3, 0) means three rows with as many columns as needed, so three buttons stack
      // in one column of equal cells.
      this.fileLeftColumn.setLayout(new GridLayout(3, 0));
      // Styling shared by the ribbon buttons: plain 12-point font named by table index 29, no
      // border or filled background, no focus ring, left alignment (2 is SwingConstants.LEFT) and
      // zero margins.
      this.openButton.setFont(new Font(STRINGS[29], 0, 12));
      this.openButton.setText(STRINGS[69]);
      this.openButton.setBorder(null);
      this.openButton.setBorderPainted(false);
      this.openButton.setContentAreaFilled(false);
      this.openButton.setEnabled(false);
      this.openButton.setFocusPainted(false);
      this.openButton.setHorizontalAlignment(2);
      this.openButton.setMargin(new Insets(0, 0, 0, 0));
      // Each listener is constructed with this panel as its only argument.
      this.openButton.addActionListener(new OpenButtonListener(this));
      this.fileLeftColumn.add(this.openButton);
      this.saveButton.setFont(new Font(STRINGS[29], 0, 12));
      this.saveButton.setText(STRINGS[75]);
      this.saveButton.setBorder(null);
      this.saveButton.setBorderPainted(false);
      this.saveButton.setContentAreaFilled(false);
      this.saveButton.setEnabled(false);
      this.saveButton.setFocusPainted(false);
      this.saveButton.setHorizontalAlignment(2);
      this.saveButton.setMargin(new Insets(0, 0, 0, 0));
      this.saveButton.addActionListener(new SaveButtonListener(this));
      this.fileLeftColumn.add(this.saveButton);
      this.closeButton.setFont(new Font(STRINGS[29], 0, 12));
      this.closeButton.setText(STRINGS[37]);
      this.closeButton.setBorder(null);
      this.closeButton.setBorderPainted(false);
      this.closeButton.setContentAreaFilled(false);
      this.closeButton.setEnabled(false);
      this.closeButton.setFocusPainted(false);
      this.closeButton.setHorizontalAlignment(2);
      this.closeButton.setMargin(new Insets(0, 0, 0, 0));
      this.closeButton.addActionListener(new CloseButtonListener(this));
      this.fileLeftColumn.add(this.closeButton);
      // Width -1 in AbsoluteConstraints means the column's preferred width; the height is fixed at
      // 68.
      this.fileButtonsPanel.add(this.fileLeftColumn, new AbsoluteConstraints(0, 0, -1, 68));
      this.fileMiddleColumn.setOpaque(false);
      this.fileMiddleColumn.setLayout(new GridLayout(3, 0));
      this.editButton.setFont(new Font(STRINGS[29], 0, 12));
      this.editButton.setText(STRINGS[40]);
      // Edit, copy, paste, delete and move get an empty action command; onToolbarAction tells
      // buttons apart by event source, not by command.
      this.editButton.setActionCommand("");
      this.editButton.setBorder(null);
      this.editButton.setBorderPainted(false);
      this.editButton.setContentAreaFilled(false);
      this.editButton.setEnabled(false);
      this.editButton.setFocusPainted(false);
      this.editButton.setHorizontalAlignment(2);
      this.editButton.setMargin(new Insets(0, 0, 0, 0));
      this.editButton.addActionListener(new EditButtonListener(this));
      this.fileMiddleColumn.add(this.editButton);
      this.copyButton.setFont(new Font(STRINGS[29], 0, 12));
      this.copyButton.setText(STRINGS[51]);
      this.copyButton.setActionCommand("");
      this.copyButton.setBorder(null);
      this.copyButton.setBorderPainted(false);
      this.copyButton.setContentAreaFilled(false);
      this.copyButton.setEnabled(false);
      this.copyButton.setFocusPainted(false);
      this.copyButton.setHorizontalAlignment(2);
      this.copyButton.setMargin(new Insets(0, 0, 0, 0));
      this.copyButton.addActionListener(new CopyButtonListener(this));
      this.fileMiddleColumn.add(this.copyButton);
      this.pasteButton.setFont(new Font(STRINGS[29], 0, 12));
      this.pasteButton.setText(STRINGS[16]);
      this.pasteButton.setActionCommand("");
      this.pasteButton.setBorder(null);
      this.pasteButton.setBorderPainted(false);
      this.pasteButton.setContentAreaFilled(false);
      this.pasteButton.setEnabled(false);
      this.pasteButton.setFocusPainted(false);
      this.pasteButton.setHorizontalAlignment(2);
      this.pasteButton.setMargin(new Insets(0, 0, 0, 0));
      this.pasteButton.addActionListener(new PasteButtonListener(this));
      this.fileMiddleColumn.add(this.pasteButton);
      // The columns sit at x 0, 124 and 248, each 124 wide, so their edges meet: 124 + 124 = 248.
      // The constructor moves the last two for non-default locales.
      this.fileButtonsPanel.add(this.fileMiddleColumn, new AbsoluteConstraints(124, 0, 124, 68));
      this.fileRightColumn.setOpaque(false);
      this.fileRightColumn.setPreferredSize(new Dimension(100, 78));
      this.fileRightColumn.setLayout(new GridLayout(3, 0));
      this.deleteButton.setFont(new Font(STRINGS[29], 0, 12));
      this.deleteButton.setText(STRINGS[77]);
      this.deleteButton.setActionCommand("");
      this.deleteButton.setBorder(null);
      this.deleteButton.setBorderPainted(false);
      this.deleteButton.setContentAreaFilled(false);
      this.deleteButton.setEnabled(false);
      this.deleteButton.setFocusPainted(false);
      this.deleteButton.setHorizontalAlignment(2);
      this.deleteButton.setMargin(new Insets(0, 0, 0, 0));
      this.deleteButton.addActionListener(new DeleteButtonListener(this));
      this.fileRightColumn.add(this.deleteButton);
      this.moveButton.setFont(new Font(STRINGS[29], 0, 12));
      this.moveButton.setText(STRINGS[56]);
      this.moveButton.setActionCommand("");
      this.moveButton.setBorder(null);
      this.moveButton.setBorderPainted(false);
      this.moveButton.setContentAreaFilled(false);
      this.moveButton.setEnabled(false);
      this.moveButton.setFocusPainted(false);
      this.moveButton.setHorizontalAlignment(2);
      this.moveButton.setMargin(new Insets(0, 0, 0, 0));
      this.moveButton.addActionListener(new MoveButtonListener(this));
      this.fileRightColumn.add(this.moveButton);
      this.renameButton.setFont(new Font(STRINGS[29], 0, 12));
      this.renameButton.setText(STRINGS[61]);
      this.renameButton.setBorder(null);
      this.renameButton.setBorderPainted(false);
      this.renameButton.setContentAreaFilled(false);
      this.renameButton.setEnabled(false);
      this.renameButton.setFocusPainted(false);
      this.renameButton.setHorizontalAlignment(2);
      this.renameButton.setMargin(new Insets(0, 0, 0, 0));
      this.renameButton.addActionListener(new RenameButtonListener(this));
      this.fileRightColumn.add(this.renameButton);
      this.fileButtonsPanel.add(this.fileRightColumn, new AbsoluteConstraints(248, 0, 124, 68));
      // The three columns fill the content panel under index 33; the section title goes in under
      // index 39 just below.
      this.fileContentPanel.add(this.fileButtonsPanel, STRINGS[33]);
      // Section titles use the bold style (1) of the same font, a grey-blue color and centered
      // text (0 is SwingConstants.CENTER); the other sections repeat these settings.
      this.fileTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.fileTitleLabel.setForeground(new Color(102, 109, 124));
      this.fileTitleLabel.setHorizontalAlignment(0);
      this.fileTitleLabel.setText(STRINGS[23]);
      this.fileTitleLabel.setFocusable(false);
      this.fileTitleLabel.setHorizontalTextPosition(0);
      this.fileContentPanel.add(this.fileTitleLabel, STRINGS[39]);
      this.fileSection.add(this.fileContentPanel, STRINGS[33]);
      // Orientation 1 is SwingConstants.VERTICAL, so the separator is a vertical divider next to
      // the section content.
      this.fileSeparator.setOrientation(1);
      this.fileSection.add(this.fileSeparator, STRINGS[57]);
      // Under AbsoluteLayout the file section sits at x 0 with width 353 and its preferred height.
      this.add(this.fileSection, new AbsoluteConstraints(0, 0, 353, -1));
      this.zoomSection.setOpaque(false);
      this.zoomSection.setPreferredSize(new Dimension(90, 84));
      this.zoomSection.setLayout(new BorderLayout());
      this.zoomContentPanel.setOpaque(false);
      this.zoomContentPanel.setPreferredSize(new Dimension(300, 84));
      this.zoomContentPanel.setLayout(new BorderLayout());
      this.zoomGridPanel.setOpaque(false);
      this.zoomGridPanel.setPreferredSize(new Dimension(200, 100));
      // GridLayout(1, 0) wraps the three-row button column; zoom has two buttons, so the third row
      // stays empty.
      this.zoomGridPanel.setLayout(new GridLayout(1, 0));
      this.zoomButtonsPanel.setOpaque(false);
      this.zoomButtonsPanel.setLayout(new GridLayout(3, 0));
      this.zoomInButton.setFont(new Font(STRINGS[29], 0, 12));
      this.zoomInButton.setText(STRINGS[26]);
      this.zoomInButton.setBorder(null);
      this.zoomInButton.setBorderPainted(false);
      this.zoomInButton.setContentAreaFilled(false);
      this.zoomInButton.setEnabled(false);
      this.zoomInButton.setFocusPainted(false);
      this.zoomInButton.setHorizontalAlignment(2);
      this.zoomInButton.setMargin(new Insets(0, 0, 0, 0));
      // Zoom in and zoom out each get their own listener; onNavigateAction tells them apart by
      // source.
      this.zoomInButton.addActionListener(new ZoomInListener(this));
      this.zoomButtonsPanel.add(this.zoomInButton);
      this.zoomOutButton.setFont(new Font(STRINGS[29], 0, 12));
      this.zoomOutButton.setText(STRINGS[36]);
      this.zoomOutButton.setBorder(null);
      this.zoomOutButton.setBorderPainted(false);
      this.zoomOutButton.setContentAreaFilled(false);
      this.zoomOutButton.setEnabled(false);
      this.zoomOutButton.setFocusPainted(false);
      this.zoomOutButton.setHorizontalAlignment(2);
      this.zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
      this.zoomOutButton.addActionListener(new ZoomOutListener(this));
      this.zoomButtonsPanel.add(this.zoomOutButton);
      this.zoomGridPanel.add(this.zoomButtonsPanel);
      this.zoomContentPanel.add(this.zoomGridPanel, STRINGS[33]);
      this.zoomTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.zoomTitleLabel.setForeground(new Color(102, 109, 124));
      this.zoomTitleLabel.setHorizontalAlignment(0);
      this.zoomTitleLabel.setText(STRINGS[68]);
      this.zoomTitleLabel.setFocusable(false);
      this.zoomTitleLabel.setHorizontalTextPosition(0);
      this.zoomContentPanel.add(this.zoomTitleLabel, STRINGS[39]);
      this.zoomSection.add(this.zoomContentPanel, STRINGS[33]);
      this.zoomSeparator.setOrientation(1);
      this.zoomSection.add(this.zoomSeparator, STRINGS[57]);
      // Under AbsoluteLayout the sections spread along x: file 0, print 390, predecessor 490, zoom
      // 720, view 840, filter 990, with predecessor and filter also offset down by 210 and 170.
      this.add(this.zoomSection, new AbsoluteConstraints(720, 0, 90, -1));
      this.printSection.setOpaque(false);
      this.printSection.setPreferredSize(new Dimension(85, 84));
      this.printSection.setLayout(new BorderLayout());
      this.printContentPanel.setOpaque(false);
      this.printContentPanel.setPreferredSize(new Dimension(300, 84));
      this.printContentPanel.setLayout(new BorderLayout());
      this.printGridPanel.setOpaque(false);
      this.printGridPanel.setPreferredSize(new Dimension(200, 100));
      this.printGridPanel.setLayout(new GridLayout(1, 0));
      this.printButtonsPanel.setOpaque(false);
      // Export, import and print fill all three rows of the print column.
      this.printButtonsPanel.setLayout(new GridLayout(3, 0));
      this.exportButton.setFont(new Font(STRINGS[29], 0, 12));
      this.exportButton.setText(STRINGS[48]);
      this.exportButton.setBorder(null);
      this.exportButton.setBorderPainted(false);
      this.exportButton.setContentAreaFilled(false);
      this.exportButton.setEnabled(false);
      this.exportButton.setFocusPainted(false);
      this.exportButton.setHorizontalAlignment(2);
      this.exportButton.setMargin(new Insets(0, 0, 0, 0));
      // Each print-section button has its own listener; in onToolbarAction export and import
      // change JFrameRibbonTest.instance2's panel state, and print opens popupMenu.
      this.exportButton.addActionListener(new ExportListener(this));
      this.printButtonsPanel.add(this.exportButton);
      this.importButton.setFont(new Font(STRINGS[29], 0, 12));
      this.importButton.setText(STRINGS[72]);
      this.importButton.setBorder(null);
      this.importButton.setBorderPainted(false);
      this.importButton.setContentAreaFilled(false);
      this.importButton.setEnabled(false);
      this.importButton.setFocusPainted(false);
      this.importButton.setHorizontalAlignment(2);
      this.importButton.setMargin(new Insets(0, 0, 0, 0));
      this.importButton.addActionListener(new ImportListener(this));
      this.printButtonsPanel.add(this.importButton);
      this.printButton.setFont(new Font(STRINGS[29], 0, 12));
      this.printButton.setText(STRINGS[15]);
      this.printButton.setBorder(null);
      this.printButton.setBorderPainted(false);
      this.printButton.setContentAreaFilled(false);
      this.printButton.setEnabled(false);
      this.printButton.setFocusPainted(false);
      this.printButton.setHorizontalAlignment(2);
      this.printButton.setMargin(new Insets(0, 0, 0, 0));
      this.printButton.addActionListener(new PrintListener(this));
      this.printButtonsPanel.add(this.printButton);
      this.printGridPanel.add(this.printButtonsPanel);
      this.printContentPanel.add(this.printGridPanel, STRINGS[33]);
      this.printTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.printTitleLabel.setForeground(new Color(102, 109, 124));
      this.printTitleLabel.setHorizontalAlignment(0);
      this.printTitleLabel.setText(STRINGS[73]);
      this.printTitleLabel.setFocusable(false);
      this.printTitleLabel.setHorizontalTextPosition(0);
      this.printContentPanel.add(this.printTitleLabel, STRINGS[39]);
      this.printSection.add(this.printContentPanel, STRINGS[33]);
      this.printSeparator.setOrientation(1);
      this.printSection.add(this.printSeparator, STRINGS[57]);
      this.add(this.printSection, new AbsoluteConstraints(390, 0, 85, -1));
      this.predecessorSection.setOpaque(false);
      this.predecessorSection.setPreferredSize(new Dimension(285, 84));
      this.predecessorSection.setLayout(new BorderLayout());
      this.predecessorContentPanel.setOpaque(false);
      this.predecessorContentPanel.setPreferredSize(new Dimension(300, 84));
      this.predecessorContentPanel.setLayout(new BorderLayout());
      // The controls use absolute positions inside a 200 by 100 panel; the arrow button at x 193
      // lies over the combo's right end, since the combo spans x 40 to 210.
      this.predecessorControlsPanel.setMinimumSize(new Dimension(200, 100));
      this.predecessorControlsPanel.setOpaque(false);
      this.predecessorControlsPanel.setPreferredSize(new Dimension(200, 100));
      this.predecessorControlsPanel.setLayout(new AbsoluteLayout());
      this.predecessorArrowButton.setBorder(null);
      this.predecessorArrowButton.setBorderPainted(false);
      this.predecessorArrowButton.setContentAreaFilled(false);
      this.predecessorArrowButton.setFocusable(false);
      this.predecessorArrowButton.setRequestFocusEnabled(false);
      // Arrow buttons have no border or fill and never take focus, so clicking one leaves focus
      // where it was.
      this.predecessorArrowButton.addActionListener(new ExpandListener(this));
      this.predecessorControlsPanel.add(this.predecessorArrowButton, new AbsoluteConstraints(193, 2, 15, 16));
      this.traceButton.setFont(new Font(STRINGS[29], 0, 12));
      this.traceButton.setText(STRINGS[18]);
      this.traceButton.setBorder(null);
      this.traceButton.setBorderPainted(false);
      this.traceButton.setContentAreaFilled(false);
      this.traceButton.setEnabled(false);
      this.traceButton.setFocusPainted(false);
      this.traceButton.setHorizontalAlignment(2);
      this.traceButton.setMargin(new Insets(0, 0, 0, 0));
      // Trace and reset sit below the combo row at y 25 and 46, each 200 wide: a 21-pixel step,
      // one more than their preferred height of 20.
      this.traceButton.setPreferredSize(new Dimension(110, 20));
      this.traceButton.addActionListener(new TraceButtonListener(this));
      this.predecessorControlsPanel.add(this.traceButton, new AbsoluteConstraints(0, 25, 200, -1));
      this.resetButton.setFont(new Font(STRINGS[29], 0, 12));
      this.resetButton.setText(STRINGS[55]);
      this.resetButton.setBorder(null);
      this.resetButton.setBorderPainted(false);
      this.resetButton.setContentAreaFilled(false);
      this.resetButton.setEnabled(false);
      this.resetButton.setFocusPainted(false);
      this.resetButton.setHorizontalAlignment(2);
      this.resetButton.setMargin(new Insets(0, 0, 0, 0));
      this.resetButton.setPreferredSize(new Dimension(110, 20));
      this.resetButton.addActionListener(new ResetListener(this));
      this.predecessorControlsPanel.add(this.resetButton, new AbsoluteConstraints(0, 46, 200, -1));
      this.predecessorCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Initial three-entry model; setButtonTexts replaces it with the localized list whose order
      // onPredecessorChanged depends on.
      this.predecessorCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[76], STRINGS[19], STRINGS[60]}));
      // Unlike the filter section's combos, this one is left enabled at creation.
      this.predecessorCombo.setFocusable(false);
      this.predecessorCombo.addActionListener(new FilterListener(this));
      this.predecessorControlsPanel.add(this.predecessorCombo, new AbsoluteConstraints(40, 0, 170, 22));
      applyButton.setFont(new Font(STRINGS[29], 0, 12));
      applyButton.setText(STRINGS[17]);
      applyButton.setEnabled(false);
      applyButton.setFocusPainted(false);
      // Apply keeps the default button border and fill, unlike the flat ribbon buttons, and is
      // placed at x 216 with width 65; the constructor widens it to 80 for non-default locales.
      applyButton.setPreferredSize(new Dimension(73, 22));
      applyButton.addActionListener(new ApplyListener(this));
      this.predecessorControlsPanel.add(applyButton, new AbsoluteConstraints(216, 0, 65, -1));
      this.predecessorLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.predecessorLabel.setText(STRINGS[27]);
      this.predecessorLabel.setMaximumSize(new Dimension(36, 15));
      this.predecessorLabel.setPreferredSize(new Dimension(40, 15));
      // The label at x 0, 40 wide, ends exactly where the combo starts at x 40.
      this.predecessorControlsPanel.add(this.predecessorLabel, new AbsoluteConstraints(0, 2, 40, 20));
      this.predecessorContentPanel.add(this.predecessorControlsPanel, STRINGS[33]);
      this.predecessorTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.predecessorTitleLabel.setForeground(new Color(102, 109, 124));
      this.predecessorTitleLabel.setHorizontalAlignment(0);
      this.predecessorTitleLabel.setText(STRINGS[13]);
      this.predecessorTitleLabel.setFocusable(false);
      this.predecessorTitleLabel.setHorizontalTextPosition(0);
      this.predecessorContentPanel.add(this.predecessorTitleLabel, STRINGS[39]);
      this.predecessorSection.add(this.predecessorContentPanel, STRINGS[33]);
      this.predecessorSeparator.setOrientation(1);
      this.predecessorSection.add(this.predecessorSeparator, STRINGS[57]);
      // y 210 places this section below the panel's preferred height of 87 while AbsoluteLayout is
      // in effect.
      this.add(this.predecessorSection, new AbsoluteConstraints(490, 210, 285, -1));
      this.viewSection.setOpaque(false);
      this.viewSection.setPreferredSize(new Dimension(140, 84));
      this.viewSection.setLayout(new BorderLayout());
      this.viewContentPanel.setOpaque(false);
      this.viewContentPanel.setPreferredSize(new Dimension(300, 84));
      this.viewContentPanel.setLayout(new BorderLayout());
      this.viewButtonsPanel.setOpaque(false);
      // Three grid rows hold two row panels, leaving the third empty; each row panel uses
      // FlowLayout(0, 0, 0), left-aligned (0 is FlowLayout.LEFT) with no gaps, so the radio sits
      // right before its button.
      this.viewButtonsPanel.setLayout(new GridLayout(3, 0));
      this.firstViewRow.setOpaque(false);
      this.firstViewRow.setLayout(new GridLayout(1, 0));
      this.firstViewPanel.setMinimumSize(new Dimension(107, 71));
      this.firstViewPanel.setOpaque(false);
      this.firstViewPanel.setPreferredSize(new Dimension(100, 27));
      this.firstViewPanel.setLayout(new FlowLayout(0, 0, 0));
      this.firstViewRadio.setEnabled(false);
      this.firstViewRadio.setOpaque(false);
      // The radio and the button next to it get separate listeners; onViewToggle treats the first
      // radio and the first button the same way.
      this.firstViewRadio.addActionListener(new ViewOneListener(this));
      this.firstViewPanel.add(this.firstViewRadio);
      this.firstViewButton.setFont(new Font(STRINGS[29], 0, 12));
      this.firstViewButton.setText(STRINGS[65]);
      this.firstViewButton.setBorder(null);
      this.firstViewButton.setBorderPainted(false);
      this.firstViewButton.setContentAreaFilled(false);
      this.firstViewButton.setEnabled(false);
      this.firstViewButton.setFocusPainted(false);
      this.firstViewButton.setHorizontalAlignment(2);
      this.firstViewButton.setMargin(new Insets(0, 0, 0, 0));
      this.firstViewButton.addActionListener(new ViewOneMenuListener(this));
      this.firstViewPanel.add(this.firstViewButton);
      this.firstViewRow.add(this.firstViewPanel);
      this.viewButtonsPanel.add(this.firstViewRow);
      this.secondViewRow.setOpaque(false);
      this.secondViewRow.setLayout(new GridLayout(1, 0));
      this.secondViewPanel.setMinimumSize(new Dimension(107, 71));
      this.secondViewPanel.setOpaque(false);
      this.secondViewPanel.setPreferredSize(new Dimension(100, 27));
      this.secondViewPanel.setLayout(new FlowLayout(0, 0, 0));
      this.secondViewRadio.setEnabled(false);
      this.secondViewRadio.setOpaque(false);
      this.secondViewRadio.addActionListener(new ViewTwoListener(this));
      this.secondViewPanel.add(this.secondViewRadio);
      this.secondViewButton.setFont(new Font(STRINGS[29], 0, 12));
      this.secondViewButton.setText(STRINGS[42]);
      this.secondViewButton.setBorder(null);
      this.secondViewButton.setBorderPainted(false);
      this.secondViewButton.setContentAreaFilled(false);
      this.secondViewButton.setEnabled(false);
      this.secondViewButton.setFocusPainted(false);
      this.secondViewButton.setHorizontalAlignment(2);
      this.secondViewButton.setMargin(new Insets(0, 0, 0, 0));
      this.secondViewButton.addActionListener(new HelpListener(this));
      this.secondViewPanel.add(this.secondViewButton);
      this.secondViewRow.add(this.secondViewPanel);
      this.viewButtonsPanel.add(this.secondViewRow);
      // The view buttons go in under table constraint index 62, not the index 33 used for every
      // other section's main content.
      this.viewContentPanel.add(this.viewButtonsPanel, STRINGS[62]);
      this.viewTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.viewTitleLabel.setForeground(new Color(102, 109, 124));
      this.viewTitleLabel.setHorizontalAlignment(0);
      this.viewTitleLabel.setText(STRINGS[66]);
      this.viewTitleLabel.setFocusable(false);
      this.viewTitleLabel.setHorizontalTextPosition(0);
      this.viewContentPanel.add(this.viewTitleLabel, STRINGS[39]);
      this.viewSection.add(this.viewContentPanel, STRINGS[33]);
      this.viewSeparator.setOrientation(1);
      this.viewSection.add(this.viewSeparator, STRINGS[57]);
      // x 840 with width 140 ends at 980, just before the filter section at 990.
      this.add(this.viewSection, new AbsoluteConstraints(840, 0, 140, -1));
      this.filterSection.setMinimumSize(new Dimension(350, 95));
      this.filterSection.setOpaque(false);
      // At 400 wide the filter section is the widest, with a minimum of 350 like the file section.
      this.filterSection.setPreferredSize(new Dimension(400, 84));
      this.filterSection.setLayout(new BorderLayout());
      this.filterContentPanel.setOpaque(false);
      this.filterContentPanel.setPreferredSize(new Dimension(300, 84));
      this.filterContentPanel.setLayout(new BorderLayout());
      this.filterTitleLabel.setFont(new Font(STRINGS[29], 1, 12));
      this.filterTitleLabel.setForeground(new Color(102, 109, 124));
      this.filterTitleLabel.setHorizontalAlignment(0);
      this.filterTitleLabel.setText(STRINGS[41]);
      this.filterTitleLabel.setFocusable(false);
      this.filterTitleLabel.setHorizontalTextPosition(0);
      this.filterContentPanel.add(this.filterTitleLabel, STRINGS[39]);
      this.filterControlsPanel.setOpaque(false);
      this.filterControlsPanel.setLayout(new AbsoluteLayout());
      // Each arrow button lies over the right end of a combo: the scope and source arrows at x 168
      // over combos spanning 45 to 185, the filter arrow at 227 over 45 to 245, and the two
      // highlight arrows at 375 over 252 to 392.
      this.scopeArrowButton.setBorder(null);
      this.scopeArrowButton.setBorderPainted(false);
      this.scopeArrowButton.setContentAreaFilled(false);
      this.scopeArrowButton.setFocusable(false);
      this.scopeArrowButton.setRequestFocusEnabled(false);
      this.scopeArrowButton.addActionListener(new UpArrowListener(this));
      this.filterControlsPanel.add(this.scopeArrowButton, new AbsoluteConstraints(168, 2, 15, 16));
      this.sourceArrowButton.setBorder(null);
      this.sourceArrowButton.setBorderPainted(false);
      this.sourceArrowButton.setContentAreaFilled(false);
      this.sourceArrowButton.setFocusable(false);
      this.sourceArrowButton.setRequestFocusEnabled(false);
      this.sourceArrowButton.addActionListener(new DownArrowListener(this));
      this.filterControlsPanel.add(this.sourceArrowButton, new AbsoluteConstraints(168, 26, 15, 16));
      this.filterArrowButton.setBorder(null);
      this.filterArrowButton.setBorderPainted(false);
      this.filterArrowButton.setContentAreaFilled(false);
      this.filterArrowButton.setFocusable(false);
      this.filterArrowButton.setRequestFocusEnabled(false);
      this.filterArrowButton.addActionListener(new LeftArrowListener(this));
      this.filterControlsPanel.add(this.filterArrowButton, new AbsoluteConstraints(227, 50, 15, 16));
      this.highlightArrowButton.setBorder(null);
      this.highlightArrowButton.setBorderPainted(false);
      this.highlightArrowButton.setContentAreaFilled(false);
      this.highlightArrowButton.setFocusable(false);
      this.highlightArrowButton.setRequestFocusEnabled(false);
      this.highlightArrowButton.addActionListener(new RightArrowListener(this));
      this.filterControlsPanel.add(this.highlightArrowButton, new AbsoluteConstraints(375, 2, 15, 16));
      this.highlightSubArrowButton.setBorder(null);
      this.highlightSubArrowButton.setBorderPainted(false);
      this.highlightSubArrowButton.setContentAreaFilled(false);
      this.highlightSubArrowButton.setFocusable(false);
      this.highlightSubArrowButton.setRequestFocusEnabled(false);
      this.highlightSubArrowButton.addActionListener(new RefreshListener(this));
      this.filterControlsPanel.add(this.highlightSubArrowButton, new AbsoluteConstraints(375, 26, 15, 16));
      this.filterCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Fifteen initial entries, the first being the table string at index 31 shared by all
      // filter-area combos; setButtonTexts replaces them with thirteen.
      this.filterCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[31], STRINGS[44], STRINGS[50], STRINGS[34], STRINGS[43], STRINGS[30], STRINGS[74], STRINGS[64], STRINGS[52], STRINGS[25], STRINGS[38], STRINGS[49], STRINGS[71], "", ""}));
      this.filterCombo.setEnabled(false);
      this.filterCombo.setFocusable(false);
      this.filterCombo.setMinimumSize(new Dimension(126, 20));
      // setPreferredSize(null) lets the combo compute its own preferred size; its placed width
      // comes from the AbsoluteConstraints.
      this.filterCombo.setPreferredSize(null);
      this.filterCombo.addActionListener(new PredecessorListener(this));
      // At width 200 this is the widest combo, on the bottom row at y 48 below scope and source.
      this.filterControlsPanel.add(this.filterCombo, new AbsoluteConstraints(45, 48, 200, 22));
      this.filterLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.filterLabel.setText(STRINGS[47]);
      this.filterLabel.setEnabled(false);
      this.filterLabel.setPreferredSize(new Dimension(40, 15));
      this.filterControlsPanel.add(this.filterLabel, new AbsoluteConstraints(5, 48, -1, 20));
      this.highlightSubLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.highlightSubLabel.setText(STRINGS[24]);
      this.highlightSubLabel.setEnabled(false);
      this.highlightSubLabel.setMaximumSize(new Dimension(36, 15));
      this.highlightSubLabel.setPreferredSize(new Dimension(60, 15));
      this.filterControlsPanel.add(this.highlightSubLabel, new AbsoluteConstraints(195, 24, 53, 20));
      this.highlightSubCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Starts with one entry, the same index 31 string; populateHighlightCombo rebuilds the list
      // from that string plus items copied from another combo.
      this.highlightSubCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[31]}));
      this.highlightSubCombo.setEnabled(false);
      this.highlightSubCombo.setFocusable(false);
      this.highlightSubCombo.setMinimumSize(new Dimension(126, 20));
      this.highlightSubCombo.addActionListener(new HighlightSubListener(this));
      this.filterControlsPanel.add(this.highlightSubCombo, new AbsoluteConstraints(252, 24, 140, 22));
      this.highlightLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.highlightLabel.setText(STRINGS[32]);
      this.highlightLabel.setEnabled(false);
      this.highlightLabel.setMaximumSize(new Dimension(36, 15));
      this.highlightLabel.setPreferredSize(new Dimension(40, 15));
      this.filterControlsPanel.add(this.highlightLabel, new AbsoluteConstraints(195, 0, -1, 20));
      this.highlightCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Four initial entries, the same count setButtonTexts keeps.
      this.highlightCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[31], STRINGS[20], "", ""}));
      this.highlightCombo.setEnabled(false);
      this.highlightCombo.setFocusable(false);
      this.highlightCombo.setMinimumSize(new Dimension(126, 20));
      this.highlightCombo.setPreferredSize(null);
      this.highlightCombo.addActionListener(new HighlightListener(this));
      this.filterControlsPanel.add(this.highlightCombo, new AbsoluteConstraints(252, 0, 140, 22));
      this.scopeCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Eight initial entries, matching the eight that setButtonTexts installs.
      this.scopeCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[31], STRINGS[21], STRINGS[35], STRINGS[46], STRINGS[45], STRINGS[67], STRINGS[70], STRINGS[59]}));
      this.scopeCombo.setEnabled(false);
      this.scopeCombo.setFocusable(false);
      this.scopeCombo.setMinimumSize(new Dimension(126, 20));
      this.scopeCombo.setPreferredSize(null);
      this.scopeCombo.addActionListener(new ScopeListener(this));
      // Scope is the top-left combo at y 0, with source at y 24 and filter at y 48 below it; all
      // three start at x 45, after their labels at x 5.
      this.filterControlsPanel.add(this.scopeCombo, new AbsoluteConstraints(45, 0, 140, 22));
      this.scopeLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.scopeLabel.setText(STRINGS[22]);
      this.scopeLabel.setEnabled(false);
      this.scopeLabel.setMaximumSize(new Dimension(36, 15));
      this.scopeLabel.setPreferredSize(new Dimension(40, 15));
      this.filterControlsPanel.add(this.scopeLabel, new AbsoluteConstraints(5, 0, -1, 20));
      this.sourceCombo.setFont(new Font(STRINGS[29], 0, 12));
      // Five initial entries; setButtonTexts and refreshSourceCombo later install five or six.
      this.sourceCombo.setModel(new DefaultComboBoxModel<>(new String[]{STRINGS[31], STRINGS[54], STRINGS[58], STRINGS[28], STRINGS[63]}));
      this.sourceCombo.setEnabled(false);
      this.sourceCombo.setFocusable(false);
      this.sourceCombo.setMinimumSize(new Dimension(126, 20));
      this.sourceCombo.setPreferredSize(null);
      this.sourceCombo.addActionListener(new SourceListener(this));
      this.filterControlsPanel.add(this.sourceCombo, new AbsoluteConstraints(45, 24, 140, 22));
      this.sourceLabel.setFont(new Font(STRINGS[29], 0, 12));
      this.sourceLabel.setText(STRINGS[53]);
      this.sourceLabel.setEnabled(false);
      this.sourceLabel.setPreferredSize(new Dimension(40, 15));
      this.filterControlsPanel.add(this.sourceLabel, new AbsoluteConstraints(5, 24, -1, 20));
      this.showDetailsCheck.setText(STRINGS[14]);
      this.showDetailsCheck.setEnabled(false);
      this.showDetailsCheck.setFocusPainted(false);
      this.showDetailsCheck.setOpaque(false);
      this.showDetailsCheck.addActionListener(new DetailsListener(this));
      // The check box sits on the bottom row at x 270, right of the filter combo that ends at 245.
      this.filterControlsPanel.add(this.showDetailsCheck, new AbsoluteConstraints(270, 50, 90, -1));
      this.filterContentPanel.add(this.filterControlsPanel, STRINGS[33]);
      this.filterSection.add(this.filterContentPanel, STRINGS[33]);
      this.filterSeparator.setOrientation(1);
      this.filterSection.add(this.filterSeparator, STRINGS[57]);
      // Filter is the only section given a fixed height, 90, instead of -1 for its preferred
      // height.
      this.add(this.filterSection, new AbsoluteConstraints(990, 170, 400, 90));
   }

   /**
    * Passes the event unchanged to the controller's clipboard handler on SPVFrame.
    */
   private void onClipboardAction(ActionEvent event) {
      SPVFrame.getController().handleClipboardAction(event);
   }

   /**
    * Dispatches a toolbar click by comparing the event source with each button: open, save, edit,
    * copy, delete, move and paste run SPVFrame commands 0, 11, 1, 2, 3, 4 and 9 with a null
    * argument. With a zero flag the first match returns; otherwise the checks go on, but equals on
    * buttons compares identity, so only one branch can match a given source.
    */
   private void onToolbarAction(ActionEvent event) {
      int flag = RibbonBase.controlFlag;
      if (event.getSource().equals(this.openButton)) {
         SPVFrame.runCommand(0, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.saveButton)) {
         SPVFrame.runCommand(11, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.closeButton)) {
         // Close is the only file button here that goes to JFrameRibbonTest.instance2 instead of
         // SPVFrame.runCommand.
         JFrameRibbonTest.instance2.dispatchAction(event);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.editButton)) {
         SPVFrame.runCommand(1, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.copyButton)) {
         SPVFrame.runCommand(2, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.deleteButton)) {
         SPVFrame.runCommand(3, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.moveButton)) {
         SPVFrame.runCommand(4, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.pasteButton)) {
         SPVFrame.runCommand(9, null);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.printButton)) {
         // The dropdown opens one pixel above the button's bottom edge so that it touches it: a
         // button at screen y 300 that is 24 high gives y 323. The source must be showing on
         // screen, since getLocationOnScreen throws otherwise.
         Point location = ((JButton) event.getSource()).getLocationOnScreen();
         location.y += ((JButton) event.getSource()).getHeight() - 1;
         ((DropdownContent) this.popupMenu.content).showAt(location);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.exportButton)) {
         // Export enables and import disables that frame's panel; apart from finding its source,
         // the event is not used.
         JFrameRibbonTest.instance2.setPanelEnabled(true);
         if (flag == 0) {
            return;
         }
      }

      if (event.getSource().equals(this.importButton)) {
         JFrameRibbonTest.instance2.setPanelEnabled(false);
      }
   }

   /**
    * Passes the event unchanged to the controller's panel handler on SPVFrame.
    */
   private void onPanelAction(ActionEvent event) {
      SPVFrame.getController().handlePanelAction(event);
   }

   /**
    * Keeps the ribbon radios and the controller's two view menu items in step. For the first radio
    * or first button it selects the first radio, turns the second menu item off and the first on,
    * and runs the first item's action with this event. For any other source, and after those steps
    * when the flag is nonzero, it does the same for the second view.
    */
   private void onViewToggle(ActionEvent event) {
      if (event.getSource().equals(this.firstViewRadio) || event.getSource().equals(this.firstViewButton)) {
         // The radio is set only if it is not already selected; the ButtonGroup then clears the
         // other radio.
         if (!this.firstViewRadio.isSelected()) {
            this.firstViewRadio.setSelected(true);
         }

         // The item being turned off is changed before the other is turned on, and the action runs
         // last, so it sees both items in their new state.
         SPVFrame.getController().secondViewItem.setSelected(false);
         SPVFrame.getController().firstViewItem.setSelected(true);
         SPVFrame.getController().firstViewItem.getAction().actionPerformed(event);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      // Any source other than the first radio or first button leads here, the second button
      // included.
      if (!this.secondViewRadio.isSelected()) {
         this.secondViewRadio.setSelected(true);
      }

      SPVFrame.getController().firstViewItem.setSelected(false);
      SPVFrame.getController().secondViewItem.setSelected(true);
      SPVFrame.getController().secondViewItem.getAction().actionPerformed(event);
   }

   /**
    * Maps the predecessor combo's selected index to a type on ActivityDetailsPanel: 0 resource, 1
    * critical, 2 successor. Any other index, such as -1 with nothing selected, changes nothing.
    */
   private void onPredecessorChanged(ActionEvent event) {
      int flag = RibbonBase.controlFlag;
      // The cast means this handler may only receive events from a JComboBox.
      int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
      if (selectedIndex == 0) {
         ActivityDetailsPanel.setPredecessorType(PredecessorType.RESOURCE_PREDECESSOR);
         if (flag == 0) {
            return;
         }
      }

      if (selectedIndex == 1) {
         ActivityDetailsPanel.setPredecessorType(PredecessorType.CRITICAL_PREDECESSOR);
         if (flag == 0) {
            return;
         }
      }

      if (selectedIndex == 2) {
         ActivityDetailsPanel.setPredecessorType(PredecessorType.SUCCESSOR_PREDECESSOR);
      }
   }

   /**
    * Passes the event unchanged to the controller's flag handler on SPVFrame.
    */
   private void onFlagAction(ActionEvent event) {
      SPVFrame.getController().handleFlagAction(event);
   }

   /**
    * Rebuilds the sub-highlight list from another combo: it keeps the index 31 string first and
    * copies the source's items from index 1 on, so the source's own first item is skipped. With a
    * zero flag all are copied and index 0 is selected; a source of four items gives four entries.
    * With a nonzero flag it returns after copying one item without resetting the selection. A
    * source of zero or one item leaves just the first entry.
    */
   public void populateHighlightCombo(JComboBox source) {
      int flag = RibbonBase.controlFlag;
      this.highlightSubCombo.removeAllItems();
      this.highlightSubCombo.addItem(STRINGS[31]);
      int itemCount = source.getItemCount();

      // Starting at 1 skips the source's first item, because slot 0 is already taken by the string
      // added above.
      for (int i = 1; i < itemCount; ++i) {
         this.highlightSubCombo.addItem(source.getItemAt(i));
         if (flag != 0) {
            return;
         }

         if (flag != 0) {
            break;
         }
      }

      this.highlightSubCombo.setSelectedIndex(0);
   }

   /**
    * Copies a ribbon combo's selected index into the matching combo of the selected
    * ResultTablePanel's row set; nothing happens when no view is selected or it is another kind of
    * view.
    */
   private void onComboAction(ActionEvent event) {
      ProjectListener view = SPVFrame.currentState.getSelectedView();
      if (view != null && view instanceof ResultTablePanel) {
         ResultTablePanel table = (ResultTablePanel) view;
         JComboBox box = null;
         int selectedIndex = 0;
         // A source that is not a combo, such as the check box forwarded by onCheckAction, leaves
         // box null and selectedIndex 0.
         if (event.getSource() instanceof JComboBox) {
            box = (JComboBox) event.getSource();
            selectedIndex = box.getSelectedIndex();
         }

         Object selected = null;
         JComboBox target;
         // With no source combo, the row set's own source combo is given back its current index;
         // JComboBox.setSelectedItem fires an action event even when the item is unchanged, so
         // that combo's listeners run again.
         if (box == null) {
            target = table.getRowSet().getSourceCombo(true);
            selectedIndex = target.getSelectedIndex();
         } else if (box.equals(this.scopeCombo)) {
            target = table.getRowSet().getScopeCombo(true);
         } else if (box.equals(this.sourceCombo)) {
            target = table.getRowSet().getSourceCombo(true);
         } else if (box.equals(this.filterCombo)) {
            target = table.getRowSet().getFilterCombo(true);
         } else if (box.equals(this.highlightSubCombo)) {
            target = table.getRowSet().getHighlightSubCombo(true);
         } else {
            // A combo other than the five filter-area combos, such as the predecessor combo, is
            // ignored.
            if (!box.equals(this.highlightCombo)) {
               return;
            }

            target = table.getRowSet().getHighlightCombo(true);
         }

         // The index is copied, not the item, so the ribbon combo and the row set's combo must
         // list their entries in the same order; each getter above is always called with true
         // here.
         target.setSelectedIndex(selectedIndex);
         return;
      }
   }

   /**
    * Runs the controller's zoom-in or zoom-out menu action with this event; with a zero flag the
    * zoom-in branch returns before the zoom-out check, and a source that is neither button does
    * nothing.
    */
   private void onNavigateAction(ActionEvent event) {
      if (event.getSource().equals(this.zoomInButton)) {
         SPVFrame.getController().zoomInItem.getAction().actionPerformed(event);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      // Zoom out reuses the action behind the controller's zoom-out menu item, so the ribbon and
      // that menu item behave the same.
      if (event.getSource().equals(this.zoomOutButton)) {
         SPVFrame.getController().zoomOutItem.getAction().actionPerformed(event);
      }
   }

   /**
    * Resets the action dropdown and shows it just below the clicked button with the same one-pixel
    * overlap as the print dropdown; the source must be a showing JButton, as the cast and
    * getLocationOnScreen require.
    */
   private void showPopupMenu(ActionEvent event) {
      this.ribbonActions.reset();
      Point location = ((JButton) event.getSource()).getLocationOnScreen();
      location.y += ((JButton) event.getSource()).getHeight() - 1;
      ((DropdownContent) this.ribbonActions.content).showAt(location);
   }

   /**
    * Closes the scope list when it is open and opens it otherwise; with a zero flag the closing
    * branch returns, so one click on an open list only closes it.
    */
   private void toggleScopePopup(ActionEvent event) {
      if (this.scopeCombo.isPopupVisible()) {
         this.scopeCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.scopeCombo.setPopupVisible(true);
   }

   /**
    * Same open-or-close toggle as toggleScopePopup, applied to the source combo's list.
    */
   private void toggleSourcePopup(ActionEvent event) {
      if (this.sourceCombo.isPopupVisible()) {
         this.sourceCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.sourceCombo.setPopupVisible(true);
   }

   /**
    * Same open-or-close toggle, applied to the filter combo's list.
    */
   private void toggleFilterPopup(ActionEvent event) {
      if (this.filterCombo.isPopupVisible()) {
         this.filterCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.filterCombo.setPopupVisible(true);
   }

   /**
    * Same open-or-close toggle, applied to the highlight combo's list.
    */
   private void toggleHighlightPopup(ActionEvent event) {
      if (this.highlightCombo.isPopupVisible()) {
         this.highlightCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.highlightCombo.setPopupVisible(true);
   }

   /**
    * Same open-or-close toggle, applied to the sub-highlight combo's list.
    */
   private void toggleHighlightSubPopup(ActionEvent event) {
      if (this.highlightSubCombo.isPopupVisible()) {
         this.highlightSubCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.highlightSubCombo.setPopupVisible(true);
   }

   /**
    * Same open-or-close toggle, applied to the predecessor combo's list.
    */
   private void togglePredecessorPopup(ActionEvent event) {
      if (this.predecessorCombo.isPopupVisible()) {
         this.predecessorCombo.setPopupVisible(false);
         if (RibbonBase.controlFlag == 0) {
            return;
         }
      }

      this.predecessorCombo.setPopupVisible(true);
   }

   /**
    * Stores the details check box state in the selected ResultTablePanel's row set, then calls
    * onComboAction with the same event; since its source is not a combo, that call gives the row
    * set's source combo its current index again so its listeners run.
    */
   private void onCheckAction(ActionEvent event) {
      ProjectListener view = SPVFrame.currentState.getSelectedView();
      // The check box value is read directly, so the event's source does not matter here; no other
      // view type is touched.
      if (view != null && view instanceof ResultTablePanel) {
         ((ResultTablePanel) view).getRowSet().setShowDetails(this.showDetailsCheck.isSelected());
         this.onComboAction(event);
         return;
      }
   }

   /**
    * Package-private static bridges, one per private handler, each forwarding the event to the
    * given panel; they let code in this package that holds a panel reach handlers that are
    * otherwise private.
    */
   static void dispatchToolbarAction(RibbonPanel panel, ActionEvent event) {
      panel.onToolbarAction(event);
   }

   /**
    * The event source has to be a showing JButton, as showPopupMenu casts it and reads its screen
    * position.
    */
   static void dispatchPopupMenu(RibbonPanel panel, ActionEvent event) {
      panel.showPopupMenu(event);
   }

   static void dispatchNavigateAction(RibbonPanel panel, ActionEvent event) {
      panel.onNavigateAction(event);
   }

   /**
    * The toggle ignores the event and acts only on the given panel's predecessor combo.
    */
   static void dispatchPredecessorPopup(RibbonPanel panel, ActionEvent event) {
      panel.togglePredecessorPopup(event);
   }

   static void dispatchPanelAction(RibbonPanel panel, ActionEvent event) {
      panel.onPanelAction(event);
   }

   static void dispatchClipboardAction(RibbonPanel panel, ActionEvent event) {
      panel.onClipboardAction(event);
   }

   /**
    * The event source has to be a JComboBox, since onPredecessorChanged casts it.
    */
   static void dispatchPredecessorChanged(RibbonPanel panel, ActionEvent event) {
      panel.onPredecessorChanged(event);
   }

   static void dispatchFlagAction(RibbonPanel panel, ActionEvent event) {
      panel.onFlagAction(event);
   }

   static void dispatchViewToggle(RibbonPanel panel, ActionEvent event) {
      panel.onViewToggle(event);
   }

   /**
    * Like the other popup dispatchers, it uses the event only as a pass-through and acts on one
    * fixed combo.
    */
   static void dispatchScopePopup(RibbonPanel panel, ActionEvent event) {
      panel.toggleScopePopup(event);
   }

   static void dispatchSourcePopup(RibbonPanel panel, ActionEvent event) {
      panel.toggleSourcePopup(event);
   }

   static void dispatchFilterPopup(RibbonPanel panel, ActionEvent event) {
      panel.toggleFilterPopup(event);
   }

   static void dispatchHighlightPopup(RibbonPanel panel, ActionEvent event) {
      panel.toggleHighlightPopup(event);
   }

   static void dispatchHighlightSubPopup(RibbonPanel panel, ActionEvent event) {
      panel.toggleHighlightSubPopup(event);
   }

   /**
    * Works with any source: a combo's index is copied into the row set, any other source
    * re-selects the row set's source combo.
    */
   static void dispatchComboAction(RibbonPanel panel, ActionEvent event) {
      panel.onComboAction(event);
   }

   /**
    * Updates the row set from this panel's check box whatever the event source, then goes through
    * onComboAction.
    */
   static void dispatchCheckAction(RibbonPanel panel, ActionEvent event) {
      panel.onCheckAction(event);
   }
}
