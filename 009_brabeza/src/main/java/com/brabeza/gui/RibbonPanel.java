/*
 * Builds a ribbon toolbar as a Swing panel of six RibbonGroup sections and routes the events of
 * their buttons, radios, combos and checkbox to SPVFrame, its menu manager, ConstraintManager and
 * the current ProjectTab. The constructor runs initComponents first to create and place every
 * control, then loadIcons and setLabelTexts. It then widens sections by platform and layout mode
 * and swaps in FillLayout. Listener objects reach the private handlers through package-level
 * static dispatch methods. Filter combos hand only their selected index to the matching project
 * combo. Texts, icon path parts, the font family and layout position names come from a static
 * table filled at class initialization.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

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
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The panel is the container for all six sections. initComponents makes every section and inner
 * panel non-opaque, so the gradient drawn by paintComponent shows behind the whole ribbon.
 */
public class RibbonPanel extends JPanel
{
   /**
    * Holds the six sections in the order the constructor appends them, which is the index order
    * getGroup serves. That order differs from the order in which initComponents adds the sections
    * to the panel.
    */
   private ArrayList<Component> groups = null;
   /**
    * Popup opened by showDropdown under whichever button fired it. It is created with one
    * RibbonItem in the constructor and receives actions through addMenuAction.
    */
   public RibbonPopup dropMenu;
   /**
    * Popup opened under insertButton by handleButtonClick. It is given one RibbonItem in the
    * constructor and is shown through its item field.
    */
   public ContextMenu listMenu;

   /**
    * Steps run in a fixed order. initComponents must come first, because loadIcons, setLabelTexts
    * and every size adjustment below dereference the components it creates; any of them run
    * earlier would throw NullPointerException.
    */
   public RibbonPanel()
   {
      super();
      // The shared flag is read once here, and every later test in the constructor uses this
      // snapshot. A change to RibbonGroup.sharedFlag during construction therefore does not alter
      // which adjustments run.
      boolean z = RibbonGroup.sharedFlag;
      groups = new ArrayList<>();
      initComponents();
      loadIcons();
      setLabelTexts();

      // The compact-layout adjustment only runs when the platform-specific one did not
      adjustLayout:
      {
         // On Windows each of the six sections gets extra preferred width: 15 pixels for the
         // insert section and 10 for the other five. Only the width changes; each height is copied
         // back unchanged.
         if (SystemUtil.isWindows())
         {
            // Example: navSectionPanel leaves initComponents 353 pixels wide, so this step makes
            // it 363. If the non-compact step below also runs, it grows by 20 more, to 383.
            Dimension size = navSectionPanel.getPreferredSize();
            navSectionPanel.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = insertSectionPanel.getPreferredSize();
            insertSectionPanel.setPreferredSize(new Dimension(size.width + 15, size.height));
            size = scopeSectionPanel.getPreferredSize();
            scopeSectionPanel.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = filterSectionPanel.getPreferredSize();
            filterSectionPanel.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = viewSectionPanel.getPreferredSize();
            viewSectionPanel.setPreferredSize(new Dimension(size.width + 10, size.height));
            size = editSectionPanel.getPreferredSize();
            editSectionPanel.setPreferredSize(new Dimension(size.width + 10, size.height));
            // With the snapshot false, the labeled block is left here, so on Windows both the
            // non-compact widening and the toggle of SPVFrame.dialogShown are skipped. With it
            // true, both run.
            if (!z)
            {
               break adjustLayout;
            }
            // Flips the shared SPVFrame.dialogShown flag rather than setting it, so its value
            // after construction depends on its value before.
            SPVFrame.dialogShown = !SPVFrame.dialogShown;
         }

         // Runs when Messages reports a non-compact layout, either off Windows or on Windows with
         // the snapshot true.
         if (!Messages.isCompactLayout())
         {
            // AbsoluteLayout keeps each child's constraints from the moment it was added, so these
            // components are removed and re-added to move them. The middle button column moves
            // from x 124 to 150, the last column from 248 to 275, and helpButton widens from 65 to
            // 80 pixels at the same spot.
            navButtonsPanel.remove(centerButtonsPanel);
            navButtonsPanel.remove(endButtonsPanel);
            filterContentPanel.remove(helpButton);
            navButtonsPanel.add(centerButtonsPanel, new AbsoluteConstraints(150, 0, 124, 68));
            navButtonsPanel.add(endButtonsPanel, new AbsoluteConstraints(275, 0, 124, 68));
            filterContentPanel.add(helpButton, new AbsoluteConstraints(216, 0, 80, -1));

            // Widens four sections: navigation and edit by 20, view by 30 and filter by 15.
            // Example off Windows: the filter section goes from its initial 285 to 300 pixels.
            Dimension size = navSectionPanel.getPreferredSize();
            navSectionPanel.setPreferredSize(new Dimension(size.width + 20, size.height));
            size = editSectionPanel.getPreferredSize();
            editSectionPanel.setPreferredSize(new Dimension(size.width + 20, size.height));
            size = viewSectionPanel.getPreferredSize();
            viewSectionPanel.setPreferredSize(new Dimension(size.width + 30, size.height));
            size = filterSectionPanel.getPreferredSize();
            filterSectionPanel.setPreferredSize(new Dimension(size.width + 15, size.height));
         }
      }

      // Each arrow button is taken off its parent panel but stays in its field. The arrows were
      // handed to the RibbonComboBox constructors in initComponents and keep their action
      // listeners; removal takes them out of these panels only.
      leftArrowUp.getParent().remove(leftArrowUp);
      leftArrowDown.getParent().remove(leftArrowDown);
      rightArrowDown.getParent().remove(rightArrowDown);
      rightArrowUp.getParent().remove(rightArrowUp);
      rightArrowLower.getParent().remove(rightArrowLower);
      filterArrow.getParent().remove(filterArrow);
      // Putting both radios in one ButtonGroup makes their selection exclusive. Selecting
      // listRadio right after leaves the group with a selected member from the start.
      modeGroup.add(listRadio);
      modeGroup.add(cardRadio);
      listRadio.setSelected(true);
      ((RibbonGroup) navSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[7]), Messages.getString(strings[10])));
      ((RibbonGroup) insertSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[5]), Messages.getString(strings[6])));
      ((RibbonGroup) scopeSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[3]), Messages.getString(strings[2])));
      ((RibbonGroup) filterSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[13]), Messages.getString(strings[8])));
      ((RibbonGroup) viewSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[9]), Messages.getString(strings[1])));
      ((RibbonGroup) editSectionPanel).addItem(new RibbonItem(new ImageIcon(SystemUtil.getLogDir() + strings[11]), Messages.getString(strings[4])));
      // Sections are appended in this order, so getGroup(0) returns the navigation panel and
      // getGroup(5) the edit panel. The RibbonGroup casts just above work because initComponents
      // creates every section as a RibbonGroup. Their icon paths are SystemUtil.getLogDir() joined
      // directly with a table entry.
      groups.add(navSectionPanel);
      groups.add(insertSectionPanel);
      groups.add(scopeSectionPanel);
      groups.add(filterSectionPanel);
      groups.add(viewSectionPanel);
      groups.add(editSectionPanel);
      // Each popup is built with one RibbonItem, whose item field later drives showPopup. dropMenu
      // serves showDropdown and addMenuAction; listMenu serves the insertButton branch of
      // handleButtonClick.
      dropMenu = new RibbonPopup();
      dropMenu.addItem(new RibbonItem());
      listMenu = new ContextMenu();
      listMenu.addItem(new RibbonItem());
      JFrameRibbonTest.applyDefaultFont(this);
      // Replaces the AbsoluteLayout installed by initComponents. The six sections stay as
      // children, but the AbsoluteConstraints they were added with belonged to the discarded
      // layout object.
      setLayout(new FillLayout());
      // Set after setLabelTexts has given helpButton its text. Because helpButton is static, this
      // applies to the button of the most recently built panel.
      helpButton.setToolTipText(Messages.getString(strings[12]));
   }

   /**
    * Each icon path is SystemUtil.getLogDir() joined with a table entry, with no separator added,
    * so any separator has to be part of one side. ImageIcon does not throw for a missing file; it
    * yields an icon without image data. Icons and texts are set independently, so this method and
    * setLabelTexts could run in either order.
    */
   private void loadIcons()
   {
      firstButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[27]));
      openButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[24]));
      saveButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[23]));
      sortButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[19]));
      filterButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[22]));
      refreshButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[16]));
      copyButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[29]));
      exportButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[17]));
      printButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[27]));
      nextButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[26]));
      previousButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[15]));
      expandButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[18]));
      collapseButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[25]));
      insertButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[21]));
      deleteButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[20]));
      pasteButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[14]));
      toggleButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[30]));
      undoButton.setIcon(new ImageIcon(SystemUtil.getLogDir() + strings[28]));
   }

   /**
    * Overwrites the combo models and control texts set by initComponents with localized ones from
    * Messages, keyed by table entries. handleComboChange forwards only the selected index, so each
    * filter list built here must match the order and length of its project combo.
    */
   private void setLabelTexts()
   {
      // The same localized text heads every filter list built here, so index 0 is that entry in
      // each of them.
      String all = Messages.getString(strings[120]);
      // Each of the three view entries joins two localized texts with table entry 118 between
      // them. The second text of the first entry is reused as the first text of the third.
      String[] viewOptions = {
         Messages.getString(strings[97]) + strings[118] + Messages.getString(strings[99]),
         Messages.getString(strings[97]) + strings[118] + Messages.getString(strings[110]),
         Messages.getString(strings[99]) + strings[118] + Messages.getString(strings[101])
      };
      viewCombo.setModel(new DefaultComboBoxModel<>(viewOptions));
      // Thirteen entries: the heading text followed by twelve OptionTexts values. This replaces
      // the fifteen-entry model initComponents gave typeCombo.
      String[] typeOptions = {
         all,
         OptionTexts.dayRange,
         OptionTexts.weekRange,
         OptionTexts.monthRange,
         OptionTexts.quarterRange,
         OptionTexts.yearRange,
         OptionTexts.customRange,
         OptionTexts.fixedRangeA,
         OptionTexts.fixedRangeB,
         OptionTexts.fixedRangeC,
         OptionTexts.fixedRangeD,
         OptionTexts.fixedRangeE,
         OptionTexts.fixedRangeF
      };
      typeCombo.setModel(new DefaultComboBoxModel<>(typeOptions));
      // parentCombo starts with only the heading entry; populateFromCombo later rebuilds it from
      // another combo.
      parentCombo.setModel(new DefaultComboBoxModel<>(new String[]{all}));
      // Four entries, the last two empty, matching the four-entry model initComponents gave
      // groupCombo.
      groupCombo.setModel(new DefaultComboBoxModel<>(new String[]{all, OptionTexts.levelOption, "", ""}));
      // Eight entries, the same count as the model initComponents gave scopeCombo.
      String[] scopeOptions = {
         all,
         OptionTexts.scopeOptionA,
         OptionTexts.scopeOptionB,
         OptionTexts.scopeOptionC,
         OptionTexts.scopeOptionD,
         OptionTexts.scopeOptionE,
         OptionTexts.scopeOptionF,
         OptionTexts.scopeOptionG
      };
      scopeCombo.setModel(new DefaultComboBoxModel<>(scopeOptions));
      String[] sourceOptions;
      // The source list has six entries only when SPVFrame reports an extra source and the shared
      // flag is false; otherwise it has five. resetModeCombo rebuilds the list by the same rule,
      // and its selection of index 5 needs the sixth entry.
      if (SPVFrame.hasExtraSource())
      {
         sourceOptions = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD, strings[105]};
         if (RibbonGroup.sharedFlag)
         {
            sourceOptions = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD};
         }
      }
      else
      {
         sourceOptions = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD};
      }
      sourceCombo.setModel(new DefaultComboBoxModel<>(sourceOptions));
      // The print and insert button texts get table entry 115 appended after the localized text.
      // The other buttons use the localized text alone.
      String printText = Messages.getString(strings[108]);
      printButton.setText(printText + strings[115]);
      // Each section caption uses the same message key the constructor gives that section's
      // RibbonItem. Keys 8, 1, 2, 10, 4 and 6 serve filter, view, scope, navigation, edit and
      // insert, so a caption and its item read alike.
      String filterText = Messages.getString(strings[8]);
      titleLabel.setText(filterText);
      String undoText = Messages.getString(strings[116]);
      toggleButton.setText(undoText);
      String reportText = Messages.getString(strings[107]);
      undoButton.setText(" " + reportText);
      String viewText = Messages.getString(strings[1]);
      toolsLabel.setText(viewText);
      String dataText = Messages.getString(strings[2]);
      statusLabel.setText(dataText);
      String firstText = Messages.getString(strings[95]);
      firstButton.setText(firstText);
      String helpText = Messages.getString(strings[121]);
      openButton.setText(helpText);
      String saveText = Messages.getString(strings[106]);
      saveButton.setText(saveText);
      String slipText = Messages.getString(strings[122]);
      sortButton.setText(slipText);
      String formatText = Messages.getString(strings[112]);
      filterButton.setText(formatText);
      String calendarText = Messages.getString(strings[126]);
      refreshButton.setText(calendarText);
      String pasteText = Messages.getString(strings[119]);
      copyButton.setText(pasteText);
      String exportText = Messages.getString(strings[98]);
      exportButton.setText(exportText);
      String navText = Messages.getString(strings[10]);
      clipboardLabel.setText(navText);
      String insertText = Messages.getString(strings[125]);
      nextButton.setText(insertText);
      String restoroText = Messages.getString(strings[104]);
      previousButton.setText(restoroText);
      String pageText = Messages.getString(strings[4]);
      editLabel.setText(pageText);
      String sorterText = Messages.getString(strings[123]);
      expandButton.setText(sorterText);
      String tableText = Messages.getString(strings[124]);
      collapseButton.setText(tableText);
      String removeText = Messages.getString(strings[6]);
      insertButton.setText(removeText + strings[115]);
      String editText = Messages.getString(strings[6]);
      modifyLabel.setText(editText);
      String addText = Messages.getString(strings[100]);
      deleteButton.setText(addText);
      String copyText = Messages.getString(strings[111]);
      pasteButton.setText(copyText);
      String actualText = Messages.getString(strings[117]);
      helpButton.setText(actualText);
      String formText = Messages.getString(strings[103]);
      fileLabel.setText(formText + "");
      String showText = Messages.getString(strings[113]);
      typeLabel.setText(showText + "");
      String allText = Messages.getString(strings[109]);
      parentLabel.setText(allText + "");
      String subText = Messages.getString(strings[114]);
      sortLabel.setText(subText + "");
      String resetText = Messages.getString(strings[102]);
      groupLabel.setText(resetText + "");
      String masterText = Messages.getString(strings[96]);
      sourceLabel.setText(masterText + "");
   }

   /**
    * Rebuilds sourceCombo by the same five-or-six rule as setLabelTexts, then chooses the
    * selection. Example: with an extra source and the shared flag false, the model has six
    * entries, index 5 (the last) is selected and enableCheckBox mirrors
    * SPVFrame.isFilterEnabled(). Without an extra source, index 0 is selected and the checkbox is
    * cleared.
    */
   public void resetModeCombo()
   {
      boolean z = RibbonGroup.sharedFlag;
      String all = Messages.getString(strings[120]);
      String[] options;
      if (SPVFrame.hasExtraSource())
      {
         options = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD, strings[105]};
         if (z)
         {
            options = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD};
         }
      }
      else
      {
         options = new String[]{all, OptionTexts.sourceOptionA, OptionTexts.sourceOptionB, OptionTexts.sourceOptionC, OptionTexts.sourceOptionD};
      }
      // A fresh DefaultComboBoxModel built from an array starts with its first entry selected, so
      // the previous choice is lost. The lines below then set the wanted index explicitly.
      sourceCombo.setModel(new DefaultComboBoxModel<>(options));
      if (SPVFrame.hasExtraSource())
      {
         // Index 5 is the sixth entry, present in the model built when an extra source exists and
         // the flag is false.
         sourceCombo.setSelectedIndex(5);
         // Only the checkbox's shown state changes here. AbstractButton.setSelected fires no
         // ActionEvent, so the checkbox's action listener is not run by this line.
         enableCheckBox.setSelected(SPVFrame.isFilterEnabled());
         if (!z)
         {
            return;
         }
      }
      // Without an extra source, the first entry is selected and the checkbox is cleared.
      sourceCombo.setSelectedIndex(0);
      enableCheckBox.setSelected(false);
   }

   public void refreshMenu()
   {
      // dropMenu exists from the constructor on, so this can be called any time after
      // construction.
      dropMenu.refresh();
   }

   public void addMenuAction(String msg, AbstractAction action)
   {
      // Registers on dropMenu, the same popup that showDropdown prepares and shows.
      dropMenu.addAction(msg, action);
   }

   public Component getGroup(int index)
   {
      // The index follows the append order in the constructor: 0 navigation, 1 insert, 2 scope, 3
      // filter, 4 view, 5 edit. Any other index makes ArrayList.get throw
      // IndexOutOfBoundsException.
      return groups.get(index);
   }

   @Override
   public void setBounds(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);
   }

   /**
    * Fills the whole panel with a vertical gradient and does not call super.paintComponent, so no
    * default background is painted first. Both gradient points have x 0, so the color varies only
    * with y. Example: at height 87 the gradient runs from white at y 0 to (234, 237, 241) at y 86.
    */
   @Override
   public void paintComponent(Graphics g)
   {
      g.getClipBounds();
      // Only the width and height of the bounds are used. Painting starts at 0,0 in the
      // component's own coordinates, so the panel's position in its parent does not matter.
      Rectangle bounds = getBounds();
      int width = bounds.width;
      int height = bounds.height;
      Color start = Color.WHITE;
      Color end = new Color(234, 237, 241);
      GradientPaint gradient = new GradientPaint(0.0f, 0.0f, start, 0.0f, height - 1, end);
      // The cast relies on Swing passing a Graphics2D to lightweight components, which it does.
      Graphics2D g2d = (Graphics2D) g;
      g2d.setPaint(gradient);
      g2d.fillRect(0, 0, width, height);
   }

   /**
    * Creates every child first, then configures and places them section by section in an
    * AbsoluteLayout; inner panels use BorderLayout, GridLayout or FlowLayout. Every RibbonButton,
    * both radios, the checkbox and the scope section's five combos and labels start disabled.
    * viewCombo and the arrow buttons stay enabled, and no method in this class enables anything.
    */
   private void initComponents()
   {
      modeGroup = new ButtonGroup();
      navSectionPanel = new RibbonGroup();
      navPanel = new JPanel();
      navButtonsPanel = new JPanel();
      navGridPanel = new JPanel();
      firstButton = new RibbonButton();
      openButton = new RibbonButton();
      saveButton = new RibbonButton();
      centerButtonsPanel = new JPanel();
      sortButton = new RibbonButton();
      filterButton = new RibbonButton();
      refreshButton = new RibbonButton();
      endButtonsPanel = new JPanel();
      copyButton = new RibbonButton();
      exportButton = new RibbonButton();
      printButton = new RibbonButton();
      clipboardLabel = new JLabel();
      navSeparator = new JSeparator();
      editSectionPanel = new RibbonGroup();
      editPanel = new JPanel();
      editInnerPanel = new JPanel();
      editGridPanel = new JPanel();
      nextButton = new RibbonButton();
      previousButton = new RibbonButton();
      editLabel = new JLabel();
      editSeparator = new JSeparator();
      insertSectionPanel = new RibbonGroup();
      modifyPanel = new JPanel();
      insertButtonsPanel = new JPanel();
      insertGridPanel = new JPanel();
      expandButton = new RibbonButton();
      collapseButton = new RibbonButton();
      insertButton = new RibbonButton();
      modifyLabel = new JLabel();
      insertSeparator = new JSeparator();
      filterSectionPanel = new RibbonGroup();
      filterPanel = new JPanel();
      filterContentPanel = new JPanel();
      filterArrow = new JButton();
      deleteButton = new RibbonButton();
      pasteButton = new RibbonButton();
      // Each RibbonComboBox is built with this panel and one arrow button, and the arrow is placed
      // over the combo's right end. Example: filterArrow spans x 193 to 208, inside viewCombo's
      // span of 40 to 210.
      viewCombo = new RibbonComboBox(this, filterArrow);
      helpButton = new RibbonButton();
      fileLabel = new JLabel();
      titleLabel = new JLabel();
      filterSeparator = new JSeparator();
      viewSectionPanel = new RibbonGroup();
      viewPanel = new JPanel();
      viewGridPanel = new JPanel();
      radioRowPanel = new JPanel();
      viewRadioPanel = new JPanel();
      listRadio = new JRadioButton();
      toggleButton = new RibbonButton();
      radioGridPanel = new JPanel();
      radioPanel = new JPanel();
      cardRadio = new JRadioButton();
      undoButton = new RibbonButton();
      toolsLabel = new JLabel();
      viewSeparator = new JSeparator();
      scopeSectionPanel = new RibbonGroup();
      scopePanel = new JPanel();
      statusLabel = new JLabel();
      scopeContentPanel = new JPanel();
      leftArrowUp = new JButton();
      leftArrowDown = new JButton();
      rightArrowDown = new JButton();
      rightArrowUp = new JButton();
      rightArrowLower = new JButton();
      typeCombo = new RibbonComboBox(this, rightArrowDown);
      typeLabel = new JLabel();
      parentLabel = new JLabel();
      parentCombo = new RibbonComboBox(this, rightArrowLower);
      sortLabel = new JLabel();
      groupCombo = new RibbonComboBox(this, rightArrowUp);
      scopeCombo = new RibbonComboBox(this, leftArrowUp);
      groupLabel = new JLabel();
      sourceCombo = new RibbonComboBox(this, leftArrowDown);
      sourceLabel = new JLabel();
      enableCheckBox = new JCheckBox();
      scopeSeparator = new JSeparator();
      // The panel asks for 889 by 87 pixels while it uses this AbsoluteLayout; the constructor
      // later swaps in FillLayout.
      setPreferredSize(new Dimension(889, 87));
      setLayout(new AbsoluteLayout());
      // The navigation section's minimum height of 95 exceeds its preferred height of 84. Its
      // width grows later by platform and layout mode.
      navSectionPanel.setMinimumSize(new Dimension(350, 95));
      navSectionPanel.setOpaque(false);
      navSectionPanel.setPreferredSize(new Dimension(353, 84));
      navSectionPanel.setLayout(new BorderLayout());
      navPanel.setOpaque(false);
      navPanel.setPreferredSize(new Dimension(300, 84));
      navPanel.setLayout(new BorderLayout());
      navButtonsPanel.setOpaque(false);
      navButtonsPanel.setPreferredSize(new Dimension(200, 100));
      navButtonsPanel.setLayout(new AbsoluteLayout());
      navGridPanel.setOpaque(false);
      // GridLayout(3, 0) fixes three rows and derives the column count from the children, so the
      // three buttons added here stack vertically in one column.
      navGridPanel.setLayout(new GridLayout(3, 0));
      // Every control in the ribbon uses the font family from table entry 73: plain 12 point for
      // controls and bold 12 point for section captions.
      firstButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      // setLabelTexts later overwrites this text with a localized one and loadIcons adds the icon;
      // the flat styling set next stays as it is.
      firstButton.setText(strings[52]);
      // No border, no painted border, no content fill and no focus ring make the button draw only
      // its icon and text over the panel's gradient. The zero margin lets the grid cell hold the
      // full content.
      firstButton.setBorder(null);
      firstButton.setBorderPainted(false);
      firstButton.setContentAreaFilled(false);
      firstButton.setEnabled(false);
      firstButton.setFocusPainted(false);
      firstButton.setHorizontalAlignment(SwingConstants.LEFT);
      firstButton.setMargin(new Insets(0, 0, 0, 0));
      // Each listener is built with this panel. The static dispatch methods at the end of the
      // class are the package-level entry points to the private handlers.
      firstButton.addActionListener(new FirstButtonListener(this));
      navGridPanel.add(firstButton);
      openButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      openButton.setText(strings[71]);
      openButton.setBorder(null);
      openButton.setBorderPainted(false);
      openButton.setContentAreaFilled(false);
      openButton.setEnabled(false);
      openButton.setFocusPainted(false);
      openButton.setHorizontalAlignment(SwingConstants.LEFT);
      openButton.setMargin(new Insets(0, 0, 0, 0));
      openButton.addActionListener(new OpenButtonListener(this));
      navGridPanel.add(openButton);
      saveButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      saveButton.setText(strings[63]);
      saveButton.setBorder(null);
      saveButton.setBorderPainted(false);
      saveButton.setContentAreaFilled(false);
      saveButton.setEnabled(false);
      saveButton.setFocusPainted(false);
      saveButton.setHorizontalAlignment(SwingConstants.LEFT);
      saveButton.setMargin(new Insets(0, 0, 0, 0));
      saveButton.addActionListener(new SaveButtonListener(this));
      navGridPanel.add(saveButton);
      // An AbsoluteConstraints width of -1 means the component's preferred width. The height is
      // fixed at 68, as for the other two button columns.
      navButtonsPanel.add(navGridPanel, new AbsoluteConstraints(0, 0, -1, 68));
      centerButtonsPanel.setOpaque(false);
      centerButtonsPanel.setLayout(new GridLayout(3, 0));
      sortButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      sortButton.setText(strings[55]);
      sortButton.setActionCommand("");
      sortButton.setBorder(null);
      sortButton.setBorderPainted(false);
      sortButton.setContentAreaFilled(false);
      sortButton.setEnabled(false);
      sortButton.setFocusPainted(false);
      sortButton.setHorizontalAlignment(SwingConstants.LEFT);
      sortButton.setMargin(new Insets(0, 0, 0, 0));
      sortButton.addActionListener(new SortButtonListener(this));
      centerButtonsPanel.add(sortButton);
      filterButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      filterButton.setText(strings[67]);
      filterButton.setActionCommand("");
      filterButton.setBorder(null);
      filterButton.setBorderPainted(false);
      filterButton.setContentAreaFilled(false);
      filterButton.setEnabled(false);
      filterButton.setFocusPainted(false);
      filterButton.setHorizontalAlignment(SwingConstants.LEFT);
      filterButton.setMargin(new Insets(0, 0, 0, 0));
      filterButton.addActionListener(new FilterButtonListener(this));
      centerButtonsPanel.add(filterButton);
      refreshButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      refreshButton.setText(strings[61]);
      refreshButton.setActionCommand("");
      refreshButton.setBorder(null);
      refreshButton.setBorderPainted(false);
      refreshButton.setContentAreaFilled(false);
      refreshButton.setEnabled(false);
      refreshButton.setFocusPainted(false);
      refreshButton.setHorizontalAlignment(SwingConstants.LEFT);
      refreshButton.setMargin(new Insets(0, 0, 0, 0));
      refreshButton.addActionListener(new RefreshButtonListener(this));
      centerButtonsPanel.add(refreshButton);
      // Second column at x 124, 124 pixels wide; the non-compact step in the constructor moves it
      // to x 150.
      navButtonsPanel.add(centerButtonsPanel, new AbsoluteConstraints(124, 0, 124, 68));
      endButtonsPanel.setOpaque(false);
      endButtonsPanel.setPreferredSize(new Dimension(100, 78));
      endButtonsPanel.setLayout(new GridLayout(3, 0));
      copyButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      copyButton.setText(strings[54]);
      copyButton.setActionCommand("");
      copyButton.setBorder(null);
      copyButton.setBorderPainted(false);
      copyButton.setContentAreaFilled(false);
      copyButton.setEnabled(false);
      copyButton.setFocusPainted(false);
      copyButton.setHorizontalAlignment(SwingConstants.LEFT);
      copyButton.setMargin(new Insets(0, 0, 0, 0));
      copyButton.addActionListener(new CopyButtonListener(this));
      endButtonsPanel.add(copyButton);
      exportButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      exportButton.setText(strings[58]);
      exportButton.setActionCommand("");
      exportButton.setBorder(null);
      exportButton.setBorderPainted(false);
      exportButton.setContentAreaFilled(false);
      exportButton.setEnabled(false);
      exportButton.setFocusPainted(false);
      exportButton.setHorizontalAlignment(SwingConstants.LEFT);
      exportButton.setMargin(new Insets(0, 0, 0, 0));
      exportButton.addActionListener(new ExportButtonListener(this));
      endButtonsPanel.add(exportButton);
      printButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      printButton.setText(strings[80]);
      printButton.setBorder(null);
      printButton.setBorderPainted(false);
      printButton.setContentAreaFilled(false);
      printButton.setEnabled(false);
      printButton.setFocusPainted(false);
      printButton.setHorizontalAlignment(SwingConstants.LEFT);
      printButton.setMargin(new Insets(0, 0, 0, 0));
      printButton.addActionListener(new PrintButtonListener(this));
      endButtonsPanel.add(printButton);
      // Third column at x 248; the non-compact layout moves it to 275.
      navButtonsPanel.add(endButtonsPanel, new AbsoluteConstraints(248, 0, 124, 68));
      // The BorderLayout position name comes from table entry 57, and BorderLayout throws
      // IllegalArgumentException for a string that is not one of its position names. Entries 41,
      // 88 and 53 are used the same way below.
      navPanel.add(navButtonsPanel, strings[57]);
      // Section captions share this style: bold 12 point, gray (102, 109, 124), centered.
      // setLabelTexts replaces the text.
      clipboardLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      clipboardLabel.setForeground(new Color(102, 109, 124));
      clipboardLabel.setHorizontalAlignment(SwingConstants.CENTER);
      clipboardLabel.setText(strings[82]);
      clipboardLabel.setFocusable(false);
      clipboardLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      navPanel.add(clipboardLabel, strings[41]);
      navSectionPanel.add(navPanel, strings[57]);
      // Each section ends with a vertical JSeparator, placed with table entry 88 as its
      // BorderLayout position.
      navSeparator.setOrientation(SwingConstants.VERTICAL);
      navSectionPanel.add(navSeparator, strings[88]);
      // Navigation section at x 0, 353 pixels wide with its preferred height. The other sections
      // sit at x 390, 490, 720, 840 and 990 in this layout.
      add(navSectionPanel, new AbsoluteConstraints(0, 0, 353, -1));
      editSectionPanel.setOpaque(false);
      editSectionPanel.setPreferredSize(new Dimension(90, 84));
      editSectionPanel.setLayout(new BorderLayout());
      editPanel.setOpaque(false);
      editPanel.setPreferredSize(new Dimension(300, 84));
      editPanel.setLayout(new BorderLayout());
      editInnerPanel.setOpaque(false);
      editInnerPanel.setPreferredSize(new Dimension(200, 100));
      // A one-row grid with a single child lets editGridPanel fill the inner panel.
      editInnerPanel.setLayout(new GridLayout(1, 0));
      editGridPanel.setOpaque(false);
      editGridPanel.setLayout(new GridLayout(3, 0));
      nextButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      nextButton.setText(strings[85]);
      nextButton.setBorder(null);
      nextButton.setBorderPainted(false);
      nextButton.setContentAreaFilled(false);
      nextButton.setEnabled(false);
      nextButton.setFocusPainted(false);
      nextButton.setHorizontalAlignment(SwingConstants.LEFT);
      nextButton.setMargin(new Insets(0, 0, 0, 0));
      nextButton.addActionListener(new NextButtonListener(this));
      editGridPanel.add(nextButton);
      previousButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      previousButton.setText(strings[75]);
      previousButton.setBorder(null);
      previousButton.setBorderPainted(false);
      previousButton.setContentAreaFilled(false);
      previousButton.setEnabled(false);
      previousButton.setFocusPainted(false);
      previousButton.setHorizontalAlignment(SwingConstants.LEFT);
      previousButton.setMargin(new Insets(0, 0, 0, 0));
      previousButton.addActionListener(new PreviousButtonListener(this));
      editGridPanel.add(previousButton);
      editInnerPanel.add(editGridPanel);
      editPanel.add(editInnerPanel, strings[57]);
      editLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      editLabel.setForeground(new Color(102, 109, 124));
      editLabel.setHorizontalAlignment(SwingConstants.CENTER);
      editLabel.setText(strings[40]);
      editLabel.setFocusable(false);
      editLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      editPanel.add(editLabel, strings[41]);
      editSectionPanel.add(editPanel, strings[57]);
      editSeparator.setOrientation(SwingConstants.VERTICAL);
      editSectionPanel.add(editSeparator, strings[88]);
      // Edit section at x 720, 90 pixels wide, matching its preferred width. It is added to the
      // panel second, although getGroup lists it last.
      add(editSectionPanel, new AbsoluteConstraints(720, 0, 90, -1));
      insertSectionPanel.setOpaque(false);
      insertSectionPanel.setPreferredSize(new Dimension(85, 84));
      insertSectionPanel.setLayout(new BorderLayout());
      modifyPanel.setOpaque(false);
      modifyPanel.setPreferredSize(new Dimension(300, 84));
      modifyPanel.setLayout(new BorderLayout());
      insertButtonsPanel.setOpaque(false);
      insertButtonsPanel.setPreferredSize(new Dimension(200, 100));
      insertButtonsPanel.setLayout(new GridLayout(1, 0));
      insertGridPanel.setOpaque(false);
      insertGridPanel.setLayout(new GridLayout(3, 0));
      expandButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      expandButton.setText(strings[31]);
      expandButton.setBorder(null);
      expandButton.setBorderPainted(false);
      expandButton.setContentAreaFilled(false);
      expandButton.setEnabled(false);
      expandButton.setFocusPainted(false);
      expandButton.setHorizontalAlignment(SwingConstants.LEFT);
      expandButton.setMargin(new Insets(0, 0, 0, 0));
      expandButton.addActionListener(new ExpandButtonListener(this));
      insertGridPanel.add(expandButton);
      collapseButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      collapseButton.setText(strings[87]);
      collapseButton.setBorder(null);
      collapseButton.setBorderPainted(false);
      collapseButton.setContentAreaFilled(false);
      collapseButton.setEnabled(false);
      collapseButton.setFocusPainted(false);
      collapseButton.setHorizontalAlignment(SwingConstants.LEFT);
      collapseButton.setMargin(new Insets(0, 0, 0, 0));
      collapseButton.addActionListener(new CollapseButtonListener(this));
      insertGridPanel.add(collapseButton);
      insertButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      insertButton.setText(strings[68]);
      insertButton.setBorder(null);
      insertButton.setBorderPainted(false);
      insertButton.setContentAreaFilled(false);
      insertButton.setEnabled(false);
      insertButton.setFocusPainted(false);
      insertButton.setHorizontalAlignment(SwingConstants.LEFT);
      insertButton.setMargin(new Insets(0, 0, 0, 0));
      insertButton.addActionListener(new InsertButtonListener(this));
      insertGridPanel.add(insertButton);
      insertButtonsPanel.add(insertGridPanel);
      modifyPanel.add(insertButtonsPanel, strings[57]);
      modifyLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      modifyLabel.setForeground(new Color(102, 109, 124));
      modifyLabel.setHorizontalAlignment(SwingConstants.CENTER);
      modifyLabel.setText(strings[47]);
      modifyLabel.setFocusable(false);
      modifyLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      modifyPanel.add(modifyLabel, strings[41]);
      insertSectionPanel.add(modifyPanel, strings[57]);
      insertSeparator.setOrientation(SwingConstants.VERTICAL);
      insertSectionPanel.add(insertSeparator, strings[88]);
      // Insert section at x 390, 85 pixels wide.
      add(insertSectionPanel, new AbsoluteConstraints(390, 0, 85, -1));
      filterSectionPanel.setOpaque(false);
      filterSectionPanel.setPreferredSize(new Dimension(285, 84));
      filterSectionPanel.setLayout(new BorderLayout());
      filterPanel.setOpaque(false);
      filterPanel.setPreferredSize(new Dimension(300, 84));
      filterPanel.setLayout(new BorderLayout());
      // This content panel uses absolute positions: the label at x 0, viewCombo from 40 to 210 and
      // helpButton from 216, with two buttons below at y 25 and 46.
      filterContentPanel.setMinimumSize(new Dimension(200, 100));
      filterContentPanel.setOpaque(false);
      filterContentPanel.setPreferredSize(new Dimension(200, 100));
      filterContentPanel.setLayout(new AbsoluteLayout());
      filterArrow.setBorder(null);
      filterArrow.setBorderPainted(false);
      filterArrow.setContentAreaFilled(false);
      filterArrow.setFocusable(false);
      filterArrow.setRequestFocusEnabled(false);
      filterArrow.addActionListener(new FilterArrowListener(this));
      // filterArrow covers x 193 to 208 and y 2 to 18, inside viewCombo's area; the constructor
      // later removes it from this panel.
      filterContentPanel.add(filterArrow, new AbsoluteConstraints(193, 2, 15, 16));
      deleteButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      deleteButton.setText(strings[34]);
      deleteButton.setBorder(null);
      deleteButton.setBorderPainted(false);
      deleteButton.setContentAreaFilled(false);
      deleteButton.setEnabled(false);
      deleteButton.setFocusPainted(false);
      deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
      deleteButton.setMargin(new Insets(0, 0, 0, 0));
      // Preferred size 110 by 20, but the absolute constraint below stretches the button to 200
      // pixels wide at its preferred height.
      deleteButton.setPreferredSize(new Dimension(110, 20));
      deleteButton.addActionListener(new DeleteButtonListener(this));
      filterContentPanel.add(deleteButton, new AbsoluteConstraints(0, 25, 200, -1));
      pasteButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      pasteButton.setText(strings[59]);
      pasteButton.setBorder(null);
      pasteButton.setBorderPainted(false);
      pasteButton.setContentAreaFilled(false);
      pasteButton.setEnabled(false);
      pasteButton.setFocusPainted(false);
      pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
      pasteButton.setMargin(new Insets(0, 0, 0, 0));
      pasteButton.setPreferredSize(new Dimension(110, 20));
      pasteButton.addActionListener(new PasteButtonListener(this));
      filterContentPanel.add(pasteButton, new AbsoluteConstraints(0, 46, 200, -1));
      viewCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      // Three entries, which setLabelTexts replaces with three localized view names. viewCombo is
      // not focusable but, unlike the scope combos, is left enabled.
      viewCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[42], strings[33], strings[65]}));
      viewCombo.setFocusable(false);
      viewCombo.addActionListener(new ViewComboListener(this));
      filterContentPanel.add(viewCombo, new AbsoluteConstraints(40, 0, 170, 22));
      helpButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      helpButton.setText(strings[60]);
      helpButton.setEnabled(false);
      helpButton.setFocusPainted(false);
      // Preferred size 73 by 22, while the constraint below makes it 65 wide. The constructor
      // re-adds it 80 wide in the non-compact layout.
      helpButton.setPreferredSize(new Dimension(73, 22));
      helpButton.addActionListener(new HelpButtonListener(this));
      filterContentPanel.add(helpButton, new AbsoluteConstraints(216, 0, 65, -1));
      fileLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      fileLabel.setText(strings[50]);
      // The maximum width of 36 is below the preferred 40, but the absolute constraint below sets
      // 40 by 20 directly, so neither hint decides the on-screen size.
      fileLabel.setMaximumSize(new Dimension(36, 15));
      fileLabel.setPreferredSize(new Dimension(40, 15));
      filterContentPanel.add(fileLabel, new AbsoluteConstraints(0, 2, 40, 20));
      filterPanel.add(filterContentPanel, strings[57]);
      titleLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      titleLabel.setForeground(new Color(102, 109, 124));
      titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      titleLabel.setText(strings[45]);
      titleLabel.setFocusable(false);
      titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      filterPanel.add(titleLabel, strings[41]);
      filterSectionPanel.add(filterPanel, strings[57]);
      filterSeparator.setOrientation(SwingConstants.VERTICAL);
      filterSectionPanel.add(filterSeparator, strings[88]);
      // Filter section at x 490, y 210, 285 pixels wide.
      add(filterSectionPanel, new AbsoluteConstraints(490, 210, 285, -1));
      viewSectionPanel.setOpaque(false);
      viewSectionPanel.setPreferredSize(new Dimension(140, 84));
      viewSectionPanel.setLayout(new BorderLayout());
      viewPanel.setOpaque(false);
      viewPanel.setPreferredSize(new Dimension(300, 84));
      viewPanel.setLayout(new BorderLayout());
      viewGridPanel.setOpaque(false);
      viewGridPanel.setLayout(new GridLayout(3, 0));
      radioRowPanel.setOpaque(false);
      radioRowPanel.setLayout(new GridLayout(1, 0));
      viewRadioPanel.setMinimumSize(new Dimension(107, 71));
      viewRadioPanel.setOpaque(false);
      viewRadioPanel.setPreferredSize(new Dimension(100, 27));
      // A left-aligned FlowLayout with zero gaps puts the radio and its companion button side by
      // side. handleRadioSelect treats a click on toggleButton like a click on listRadio.
      viewRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      listRadio.setEnabled(false);
      listRadio.setOpaque(false);
      listRadio.addActionListener(new ListRadioListener(this));
      viewRadioPanel.add(listRadio);
      toggleButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      toggleButton.setText(strings[36]);
      toggleButton.setBorder(null);
      toggleButton.setBorderPainted(false);
      toggleButton.setContentAreaFilled(false);
      toggleButton.setEnabled(false);
      toggleButton.setFocusPainted(false);
      toggleButton.setHorizontalAlignment(SwingConstants.LEFT);
      toggleButton.setMargin(new Insets(0, 0, 0, 0));
      toggleButton.addActionListener(new ToggleButtonListener(this));
      viewRadioPanel.add(toggleButton);
      radioRowPanel.add(viewRadioPanel);
      viewGridPanel.add(radioRowPanel);
      radioGridPanel.setOpaque(false);
      radioGridPanel.setLayout(new GridLayout(1, 0));
      radioPanel.setMinimumSize(new Dimension(107, 71));
      radioPanel.setOpaque(false);
      radioPanel.setPreferredSize(new Dimension(100, 27));
      radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      cardRadio.setEnabled(false);
      cardRadio.setOpaque(false);
      // cardRadio pairs with undoButton in the same way. handleRadioSelect sends every source
      // other than listRadio and toggleButton to its card branch.
      cardRadio.addActionListener(new CardRadioListener(this));
      radioPanel.add(cardRadio);
      undoButton.setFont(new Font(strings[73], Font.PLAIN, 12));
      undoButton.setText(strings[62]);
      undoButton.setBorder(null);
      undoButton.setBorderPainted(false);
      undoButton.setContentAreaFilled(false);
      undoButton.setEnabled(false);
      undoButton.setFocusPainted(false);
      undoButton.setHorizontalAlignment(SwingConstants.LEFT);
      undoButton.setMargin(new Insets(0, 0, 0, 0));
      undoButton.addActionListener(new UndoButtonListener(this));
      radioPanel.add(undoButton);
      radioGridPanel.add(radioPanel);
      viewGridPanel.add(radioGridPanel);
      // The grid holding both radio rows goes in at table entry 53, while the other sections put
      // their content at entry 57.
      viewPanel.add(viewGridPanel, strings[53]);
      toolsLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      toolsLabel.setForeground(new Color(102, 109, 124));
      toolsLabel.setHorizontalAlignment(SwingConstants.CENTER);
      toolsLabel.setText(strings[48]);
      toolsLabel.setFocusable(false);
      toolsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      viewPanel.add(toolsLabel, strings[41]);
      viewSectionPanel.add(viewPanel, strings[57]);
      viewSeparator.setOrientation(SwingConstants.VERTICAL);
      viewSectionPanel.add(viewSeparator, strings[88]);
      // View section at x 840, 140 pixels wide.
      add(viewSectionPanel, new AbsoluteConstraints(840, 0, 140, -1));
      // Minimum 350 by 95 and preferred 400 by 84; the Windows step adds 10 to the width.
      scopeSectionPanel.setMinimumSize(new Dimension(350, 95));
      scopeSectionPanel.setOpaque(false);
      scopeSectionPanel.setPreferredSize(new Dimension(400, 84));
      scopeSectionPanel.setLayout(new BorderLayout());
      scopePanel.setOpaque(false);
      scopePanel.setPreferredSize(new Dimension(300, 84));
      scopePanel.setLayout(new BorderLayout());
      statusLabel.setFont(new Font(strings[73], Font.BOLD, 12));
      statusLabel.setForeground(new Color(102, 109, 124));
      statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
      statusLabel.setText(strings[76]);
      statusLabel.setFocusable(false);
      statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      scopePanel.add(statusLabel, strings[41]);
      scopeContentPanel.setOpaque(false);
      // Absolute positions form two columns. Labels at x 5 have combos from x 45; labels at x 195
      // have combos from x 252. Rows sit at y 0, 24 and 48.
      scopeContentPanel.setLayout(new AbsoluteLayout());
      leftArrowUp.setBorder(null);
      leftArrowUp.setBorderPainted(false);
      leftArrowUp.setContentAreaFilled(false);
      leftArrowUp.setFocusable(false);
      leftArrowUp.setRequestFocusEnabled(false);
      leftArrowUp.addActionListener(new LeftArrowUpListener(this));
      // leftArrowUp at x 168 to 183 lies over the right end of scopeCombo (x 45 to 185), the combo
      // it is paired with. The other arrows match the same way: leftArrowDown with sourceCombo,
      // rightArrowDown at 227 with typeCombo (45 to 245), and rightArrowUp and rightArrowLower at
      // 375 with groupCombo and parentCombo (252 to 392).
      scopeContentPanel.add(leftArrowUp, new AbsoluteConstraints(168, 2, 15, 16));
      leftArrowDown.setBorder(null);
      leftArrowDown.setBorderPainted(false);
      leftArrowDown.setContentAreaFilled(false);
      leftArrowDown.setFocusable(false);
      leftArrowDown.setRequestFocusEnabled(false);
      leftArrowDown.addActionListener(new LeftArrowDownListener(this));
      scopeContentPanel.add(leftArrowDown, new AbsoluteConstraints(168, 26, 15, 16));
      rightArrowDown.setBorder(null);
      rightArrowDown.setBorderPainted(false);
      rightArrowDown.setContentAreaFilled(false);
      rightArrowDown.setFocusable(false);
      rightArrowDown.setRequestFocusEnabled(false);
      rightArrowDown.addActionListener(new RightArrowDownListener(this));
      scopeContentPanel.add(rightArrowDown, new AbsoluteConstraints(227, 50, 15, 16));
      rightArrowUp.setBorder(null);
      rightArrowUp.setBorderPainted(false);
      rightArrowUp.setContentAreaFilled(false);
      rightArrowUp.setFocusable(false);
      rightArrowUp.setRequestFocusEnabled(false);
      rightArrowUp.addActionListener(new RightArrowUpListener(this));
      scopeContentPanel.add(rightArrowUp, new AbsoluteConstraints(375, 2, 15, 16));
      rightArrowLower.setBorder(null);
      rightArrowLower.setBorderPainted(false);
      rightArrowLower.setContentAreaFilled(false);
      rightArrowLower.setFocusable(false);
      rightArrowLower.setRequestFocusEnabled(false);
      rightArrowLower.addActionListener(new RightArrowLowerListener(this));
      scopeContentPanel.add(rightArrowLower, new AbsoluteConstraints(375, 26, 15, 16));
      typeCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      // Fifteen entries, including two empty ones; setLabelTexts installs a thirteen-entry list
      // instead.
      typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{
         strings[0], strings[38], strings[79], strings[64], strings[32], strings[46],
         strings[69], strings[66], strings[70], strings[92], strings[83], strings[56],
         strings[43], "", ""
      }));
      typeCombo.setEnabled(false);
      typeCombo.setFocusable(false);
      typeCombo.setMinimumSize(new Dimension(126, 20));
      // Clearing the preferred size lets the combo's UI compute it again; the absolute constraint
      // below sets 200 by 22 regardless.
      typeCombo.setPreferredSize(null);
      typeCombo.addActionListener(new TypeComboListener(this));
      // typeCombo fills the bottom row, 200 pixels wide, from x 45 to 245.
      scopeContentPanel.add(typeCombo, new AbsoluteConstraints(45, 48, 200, 22));
      typeLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      typeLabel.setText(strings[91]);
      typeLabel.setEnabled(false);
      typeLabel.setPreferredSize(new Dimension(40, 15));
      scopeContentPanel.add(typeLabel, new AbsoluteConstraints(5, 48, -1, 20));
      parentLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      parentLabel.setText(strings[86]);
      parentLabel.setEnabled(false);
      parentLabel.setMaximumSize(new Dimension(36, 15));
      parentLabel.setPreferredSize(new Dimension(60, 15));
      // Preferred width 60 and maximum 36, but the constraint fixes the label at 53 by 20.
      scopeContentPanel.add(parentLabel, new AbsoluteConstraints(195, 24, 53, 20));
      parentCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      // One entry only; populateFromCombo later adds the rest.
      parentCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[0]}));
      parentCombo.setEnabled(false);
      parentCombo.setFocusable(false);
      parentCombo.setMinimumSize(new Dimension(126, 20));
      parentCombo.addActionListener(new ParentComboListener(this));
      scopeContentPanel.add(parentCombo, new AbsoluteConstraints(252, 24, 140, 22));
      sortLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      sortLabel.setText(strings[90]);
      sortLabel.setEnabled(false);
      sortLabel.setMaximumSize(new Dimension(36, 15));
      sortLabel.setPreferredSize(new Dimension(40, 15));
      scopeContentPanel.add(sortLabel, new AbsoluteConstraints(195, 0, -1, 20));
      groupCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      groupCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[0], strings[78], "", ""}));
      groupCombo.setEnabled(false);
      groupCombo.setFocusable(false);
      groupCombo.setMinimumSize(new Dimension(126, 20));
      groupCombo.setPreferredSize(null);
      groupCombo.addActionListener(new GroupComboListener(this));
      scopeContentPanel.add(groupCombo, new AbsoluteConstraints(252, 0, 140, 22));
      scopeCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      scopeCombo.setModel(new DefaultComboBoxModel<>(new String[]{
         strings[0], strings[35], strings[39], strings[81], strings[51], strings[37], strings[93], strings[89]
      }));
      scopeCombo.setEnabled(false);
      scopeCombo.setFocusable(false);
      scopeCombo.setMinimumSize(new Dimension(126, 20));
      scopeCombo.setPreferredSize(null);
      scopeCombo.addActionListener(new ScopeComboListener(this));
      scopeContentPanel.add(scopeCombo, new AbsoluteConstraints(45, 0, 140, 22));
      groupLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      groupLabel.setText(strings[49]);
      groupLabel.setEnabled(false);
      groupLabel.setMaximumSize(new Dimension(36, 15));
      groupLabel.setPreferredSize(new Dimension(40, 15));
      scopeContentPanel.add(groupLabel, new AbsoluteConstraints(5, 0, -1, 20));
      sourceCombo.setFont(new Font(strings[73], Font.PLAIN, 12));
      // Five entries here; setLabelTexts and resetModeCombo may install a six-entry list.
      sourceCombo.setModel(new DefaultComboBoxModel<>(new String[]{
         strings[0], strings[84], strings[44], strings[77], strings[72]
      }));
      sourceCombo.setEnabled(false);
      sourceCombo.setFocusable(false);
      sourceCombo.setMinimumSize(new Dimension(126, 20));
      sourceCombo.setPreferredSize(null);
      sourceCombo.addActionListener(new SourceComboListener(this));
      scopeContentPanel.add(sourceCombo, new AbsoluteConstraints(45, 24, 140, 22));
      sourceLabel.setFont(new Font(strings[73], Font.PLAIN, 12));
      sourceLabel.setText(strings[94]);
      sourceLabel.setEnabled(false);
      sourceLabel.setPreferredSize(new Dimension(40, 15));
      scopeContentPanel.add(sourceLabel, new AbsoluteConstraints(5, 24, -1, 20));
      enableCheckBox.setText(strings[74]);
      enableCheckBox.setEnabled(false);
      enableCheckBox.setFocusPainted(false);
      enableCheckBox.setOpaque(false);
      enableCheckBox.addActionListener(new EnableCheckBoxListener(this));
      // The checkbox sits in the bottom row at x 270, right of typeCombo; handleCheckBox copies
      // its state into the current project.
      scopeContentPanel.add(enableCheckBox, new AbsoluteConstraints(270, 50, 90, -1));
      scopePanel.add(scopeContentPanel, strings[57]);
      scopeSectionPanel.add(scopePanel, strings[57]);
      scopeSeparator.setOrientation(SwingConstants.VERTICAL);
      scopeSectionPanel.add(scopeSeparator, strings[88]);
      // Scope section at x 990, y 170, 400 by 90 pixels.
      add(scopeSectionPanel, new AbsoluteConstraints(990, 170, 400, 90));
   }

   /**
    * Passes the event unchanged to the menu manager's handleView; both dispatchForward and mgrVw
    * lead here.
    */
   private void handleViewAction(ActionEvent evt)
   {
      SPVFrame.getMenuManager().handleView(evt);
   }

   /**
    * Compares the event source by reference against each button in turn. With the shared flag
    * false, the first match does its work and returns. With it true, control runs on through the
    * later tests, none of which can match the same source. Buttons not named here, such as
    * printButton, nextButton or deleteButton, cause nothing in this method.
    */
   private void handleButtonClick(ActionEvent evt)
   {
      boolean z = RibbonGroup.sharedFlag;
      if (evt.getSource().equals(firstButton))
      {
         // switchView receives a view number and null: 0 for firstButton, 11 for openButton, and
         // 1, 2, 3, 4 and 9 for sortButton, filterButton, copyButton, exportButton and
         // refreshButton.
         SPVFrame.switchView(0, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(openButton))
      {
         SPVFrame.switchView(11, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(saveButton))
      {
         // saveButton goes to the current frame's handleAction with the same event rather than to
         // switchView.
         JFrameRibbonTest.currentFrame.handleAction(evt);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(sortButton))
      {
         SPVFrame.switchView(1, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(filterButton))
      {
         SPVFrame.switchView(2, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(copyButton))
      {
         SPVFrame.switchView(3, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(exportButton))
      {
         SPVFrame.switchView(4, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(refreshButton))
      {
         SPVFrame.switchView(9, null);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(insertButton))
      {
         // The popup opens just below the button, at its screen location plus its height minus
         // one. Example: a 20-pixel button whose top is at screen y 300 gives y 319, so the popup
         // overlaps the button's last pixel row.
         Point location = ((JButton) evt.getSource()).getLocationOnScreen();
         location.y += ((JButton) evt.getSource()).getHeight() - 1;
         listMenu.item.showPopup(location);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(expandButton))
      {
         // expandButton and collapseButton set the current frame's layout state to true and false.
         JFrameRibbonTest.currentFrame.setLayoutEnabled(true);
         if (!z)
         {
            return;
         }
      }

      if (evt.getSource().equals(collapseButton))
      {
         JFrameRibbonTest.currentFrame.setLayoutEnabled(false);
      }
   }

   private void handleToolAction(ActionEvent evt)
   {
      // Forwards to the menu manager's handleTool; dispatchToolAction leads here.
      SPVFrame.getMenuManager().handleTool(evt);
   }

   /**
    * Keeps the ribbon radios and the menu manager's two toggles in step, then runs the chosen
    * toggle's action with this event.
    */
   private void handleRadioSelect(ActionEvent evt)
   {
      if (evt.getSource().equals(listRadio) || evt.getSource().equals(toggleButton))
      {
         // A click on toggleButton does not select the radio by itself, so it is selected here; a
         // click on listRadio has already selected it.
         if (!listRadio.isSelected())
         {
            listRadio.setSelected(true);
         }

         // The other toggle is cleared before this one is set and its action runs, so both are
         // never selected while the action executes.
         SPVFrame.getMenuManager().cardToggle.setSelected(false);
         SPVFrame.getMenuManager().listToggle.setSelected(true);
         SPVFrame.getMenuManager().listToggle.getAction().actionPerformed(evt);
         // With the shared flag false, the list branch ends here; with it true, the card branch
         // below runs after it.
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      // Reached by any source other than listRadio and toggleButton, for example cardRadio or
      // undoButton.
      if (!cardRadio.isSelected())
      {
         cardRadio.setSelected(true);
      }

      SPVFrame.getMenuManager().listToggle.setSelected(false);
      SPVFrame.getMenuManager().cardToggle.setSelected(true);
      SPVFrame.getMenuManager().cardToggle.getAction().actionPerformed(evt);
   }

   /**
    * Maps the source combo's selected index to ConstraintManager's predecessor type: 0 resource, 1
    * critical, 2 successor. Any other index, including -1 for no selection, leaves the setting
    * unchanged. The source must be a JComboBox, or the cast throws ClassCastException.
    * dispatchComboChange leads here.
    */
   private void handlePredecessorChange(ActionEvent evt)
   {
      boolean z = RibbonGroup.sharedFlag;
      int index = ((JComboBox) evt.getSource()).getSelectedIndex();
      if (index == 0)
      {
         ConstraintManager.setPredecessorType(PredecessorType.RESOURCE_PREDECESSOR);
         if (!z)
         {
            return;
         }
      }

      if (index == 1)
      {
         ConstraintManager.setPredecessorType(PredecessorType.CRITICAL_PREDECESSOR);
         if (!z)
         {
            return;
         }
      }

      if (index == 2)
      {
         ConstraintManager.setPredecessorType(PredecessorType.SUCCESSOR_PREDECESSOR);
      }
   }

   private void handleForward(ActionEvent evt)
   {
      // Calls the menu manager's forward with this event; dispatchFromFrame leads here.
      SPVFrame.getMenuManager().forward(evt);
   }

   /** Takes the entries of the filter toolbar's resource combo into the ribbon's parent combo. */
   public void attachComboBox(JComboBox combo)
   {
      populateFromCombo(combo);
   }

   /**
    * Rebuilds parentCombo as table entry 0 followed by the given combo's entries from index 1 on,
    * then selects index 0. Example: a source with entries a, b, c gives strings[0], b, c. A source
    * with zero or one entries leaves only the first entry. With the shared flag true, the loop
    * returns after copying one entry, before the selection is set.
    */
   public void populateFromCombo(JComboBox combo)
   {
      boolean z = RibbonGroup.sharedFlag;
      // Clearing first keeps entries from an earlier call from piling up.
      parentCombo.removeAllItems();
      parentCombo.addItem(strings[0]);
      int count = combo.getItemCount();
      // The source's index 0 is skipped because this panel supplies its own first entry.
      int idx = 1;
      while (idx < count)
      {
         parentCombo.addItem(combo.getItemAt(idx));
         ++idx;
         if (z)
         {
            return;
         }

         if (z)
         {
            break;
         }
      }

      parentCombo.setSelectedIndex(0);
   }

   /**
    * Mirrors a ribbon combo's selected index onto the matching combo of the current ProjectTab's
    * current object. scopeCombo maps to the status combo, sourceCombo to the type combo, typeCombo
    * to the date combo, parentCombo to the resource combo and groupCombo to the level combo. Only
    * the index crosses over, and an index past the target's end makes setSelectedIndex throw
    * IllegalArgumentException.
    */
   private void handleComboChange(ActionEvent evt)
   {
      ViewTab tab = SPVFrame.currentView.getCurrent();
      // Returns when there is no current tab or when it is not a ProjectTab.
      if (tab == null || !(tab instanceof ProjectTab))
      {
         return;
      }

      ProjectTab project = (ProjectTab) tab;
      JComboBox source = null;
      int selectedIndex = 0;
      if (evt.getSource() instanceof JComboBox)
      {
         source = (JComboBox) evt.getSource();
         selectedIndex = source.getSelectedIndex();
      }

      // A source that is not a combo, such as the checkbox arriving from handleCheckBox, takes the
      // first branch: the project's type combo has its own current index set again.
      JComboBox target = null;
      if (source == null)
      {
         target = project.getCurrent().getTypeCombo(true);
         selectedIndex = target.getSelectedIndex();
      }
      else if (source.equals(scopeCombo))
      {
         target = project.getCurrent().getStatusCombo(true);
      }
      else if (source.equals(sourceCombo))
      {
         target = project.getCurrent().getTypeCombo(true);
      }
      else if (source.equals(typeCombo))
      {
         target = project.getCurrent().getDateCombo(true);
      }
      else if (source.equals(parentCombo))
      {
         target = project.getCurrent().getResourceCombo(true);
      }
      else if (source.equals(groupCombo))
      {
         target = project.getCurrent().getLevelCombo(true);
      }
      else
      {
         // A combo not listed above, such as viewCombo, is ignored.
         return;
      }

      target.setSelectedIndex(selectedIndex);
   }

   /**
    * Runs the action of the menu manager's button matching nextButton or previousButton and passes
    * this event on. With the shared flag false, the next branch returns before the previous test.
    */
   private void handleSideButtons(ActionEvent evt)
   {
      if (evt.getSource().equals(nextButton))
      {
         SPVFrame.getMenuManager().nextButton.getAction().actionPerformed(evt);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      if (evt.getSource().equals(previousButton))
      {
         SPVFrame.getMenuManager().previousButton.getAction().actionPerformed(evt);
      }
   }

   /**
    * Calls prepare on dropMenu before positioning, then opens it one pixel above the firing
    * button's bottom edge, computed as in the insertButton branch of handleButtonClick. The source
    * must be a JButton, or the cast throws ClassCastException.
    */
   private void showDropdown(ActionEvent evt)
   {
      dropMenu.prepare();
      Point location = ((JButton) evt.getSource()).getLocationOnScreen();
      location.y += ((JButton) evt.getSource()).getHeight() - 1;
      dropMenu.item.showPopup(location);
   }

   /**
    * Hides the list if it is showing and shows it otherwise. With the shared flag false, the hide
    * path returns; with it true, the list is hidden and shown again at once.
    */
   private void toggleScopePopup(ActionEvent evt)
   {
      if (scopeCombo.isPopupVisible())
      {
         scopeCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      scopeCombo.setPopupVisible(true);
   }

   /**
    * Same toggle as toggleScopePopup, applied to sourceCombo.
    */
   private void toggleSourcePopup(ActionEvent evt)
   {
      if (sourceCombo.isPopupVisible())
      {
         sourceCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      sourceCombo.setPopupVisible(true);
   }

   /**
    * Same toggle as toggleScopePopup, applied to typeCombo.
    */
   private void toggleTypePopup(ActionEvent evt)
   {
      if (typeCombo.isPopupVisible())
      {
         typeCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      typeCombo.setPopupVisible(true);
   }

   /**
    * Same toggle as toggleScopePopup, applied to groupCombo.
    */
   private void toggleGroupPopup(ActionEvent evt)
   {
      if (groupCombo.isPopupVisible())
      {
         groupCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      groupCombo.setPopupVisible(true);
   }

   /**
    * Same toggle as toggleScopePopup, applied to parentCombo.
    */
   private void toggleParentPopup(ActionEvent evt)
   {
      if (parentCombo.isPopupVisible())
      {
         parentCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      parentCombo.setPopupVisible(true);
   }

   /**
    * Same toggle as toggleScopePopup, applied to viewCombo.
    */
   private void toggleViewPopup(ActionEvent evt)
   {
      if (viewCombo.isPopupVisible())
      {
         viewCombo.setPopupVisible(false);
         if (!RibbonGroup.sharedFlag)
         {
            return;
         }
      }

      viewCombo.setPopupVisible(true);
   }

   /**
    * Stores the checkbox state as the current project's filter switch, then calls
    * handleComboChange with the same event. Because the checkbox is not a JComboBox, that call
    * re-applies the project's type combo index. Nothing happens without a current ProjectTab.
    */
   private void handleCheckBox(ActionEvent evt)
   {
      ViewTab tab = SPVFrame.currentView.getCurrent();
      if (tab == null || !(tab instanceof ProjectTab))
      {
         return;
      }

      ProjectTab project = (ProjectTab) tab;
      project.getCurrent().setFilterEnabled(enableCheckBox.isSelected());
      handleComboChange(evt);
   }

   /**
    * These static package-level bridges let listener classes, which hold only a RibbonPanel, reach
    * the private handlers. A bridge's name does not always tell its target, so check the call;
    * this one runs handleButtonClick.
    */
   static void dispatchViewAction(RibbonPanel panel, ActionEvent evt)
   {
      panel.handleButtonClick(evt);
   }

   static void dispatchDropdown(RibbonPanel panel, ActionEvent evt)
   {
      // Runs showDropdown, which needs a JButton as the event source.
      panel.showDropdown(evt);
   }

   static void dispatchSideButtons(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleSideButtons for the next and previous buttons.
      panel.handleSideButtons(evt);
   }

   static void dispatchViewPopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the viewCombo popup toggle.
      panel.toggleViewPopup(evt);
   }

   static void dispatchToolAction(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleToolAction.
      panel.handleToolAction(evt);
   }

   static void dispatchForward(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleViewAction, the same handler that mgrVw reaches.
      panel.handleViewAction(evt);
   }

   static void dispatchComboChange(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handlePredecessorChange, which casts the source to JComboBox.
      panel.handlePredecessorChange(evt);
   }

   static void dispatchFromFrame(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleForward, which passes the event to the menu manager's forward.
      panel.handleForward(evt);
   }

   static void dispatchRadioSelect(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleRadioSelect, which syncs the radios with the menu toggles.
      panel.handleRadioSelect(evt);
   }

   static void dispatchScopePopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the scopeCombo popup toggle, as dispatchPopupI also does.
      panel.toggleScopePopup(evt);
   }

   static void dispatchSourcePopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the sourceCombo popup toggle, as dispatchPopupH also does.
      panel.toggleSourcePopup(evt);
   }

   static void dispatchTypePopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the typeCombo popup toggle.
      panel.toggleTypePopup(evt);
   }

   static void dispatchGroupPopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the groupCombo popup toggle, as dispatchPopupG also does.
      panel.toggleGroupPopup(evt);
   }

   static void dispatchParentPopup(RibbonPanel panel, ActionEvent evt)
   {
      // Runs the parentCombo popup toggle, as dispatchPopupJ also does.
      panel.toggleParentPopup(evt);
   }

   static void dispatchComboLocal(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleComboChange, which mirrors the selected index onto the project.
      panel.handleComboChange(evt);
   }

   static void dispatchCheckBox(RibbonPanel panel, ActionEvent evt)
   {
      // Runs handleCheckBox.
      panel.handleCheckBox(evt);
   }

   // entry points of the listener classes that show a combo's list or pass an action on
   static void dispatchPopupG(RibbonPanel panel, ActionEvent evt)
   {
      // Same target as dispatchGroupPopup.
      panel.toggleGroupPopup(evt);
   }

   static void dispatchPopupH(RibbonPanel panel, ActionEvent evt)
   {
      // Same target as dispatchSourcePopup.
      panel.toggleSourcePopup(evt);
   }

   static void dispatchPopupI(RibbonPanel panel, ActionEvent evt)
   {
      // Same target as dispatchScopePopup.
      panel.toggleScopePopup(evt);
   }

   static void dispatchPopupJ(RibbonPanel panel, ActionEvent evt)
   {
      // Same target as dispatchParentPopup.
      panel.toggleParentPopup(evt);
   }

   static void mgrVw(RibbonPanel panel, ActionEvent evt)
   {
      // Same target as dispatchForward: handleViewAction.
      panel.handleViewAction(evt);
   }

   /**
    * Makes listRadio and cardRadio mutually exclusive; the constructor fills it after
    * initComponents.
    */
   private ButtonGroup modeGroup;
   public JButton toggleButton;
   /**
    * This arrow button and the four below it, plus filterArrow, are taken off their panels in the
    * constructor but stay here, each still paired with one RibbonComboBox.
    */
   private JButton leftArrowUp;
   private JButton leftArrowDown;
   private JButton rightArrowDown;
   private JButton rightArrowUp;
   private JButton rightArrowLower;
   private JButton filterArrow;
   public JButton exportButton;
   /**
    * Static, so it holds the help button of the most recently constructed panel; each instance's
    * initComponents replaces it and that instance's constructor styles it.
    */
   public static JButton helpButton;
   public JButton pasteButton;
   public JButton nextButton;
   public JButton deleteButton;
   public JButton firstButton;
   public JButton printButton;
   public JButton saveButton;
   public JButton refreshButton;
   public JButton sortButton;
   public JButton filterButton;
   public JButton previousButton;
   public JButton undoButton;
   public JButton copyButton;
   public JButton openButton;
   public JButton insertButton;
   public JButton expandButton;
   public JButton collapseButton;
   public JCheckBox enableCheckBox;
   /**
    * Raw JComboBox types: items go in and come out as Object, and for the filter combos only the
    * selected position is passed to the project.
    */
   public JComboBox typeCombo;
   /**
    * The only private combo; it is reached from this class alone.
    */
   private JComboBox viewCombo;
   public JComboBox groupCombo;
   public JComboBox parentCombo;
   public JComboBox scopeCombo;
   public JComboBox sourceCombo;
   private JLabel titleLabel;
   public JLabel typeLabel;
   private JLabel fileLabel;
   private JLabel editLabel;
   public JLabel statusLabel;
   public JLabel sortLabel;
   private JLabel toolsLabel;
   public JLabel parentLabel;
   public JLabel groupLabel;
   public JLabel sourceLabel;
   private JLabel clipboardLabel;
   private JLabel modifyLabel;
   private JPanel radioPanel;
   private JPanel navPanel;
   private JPanel radioRowPanel;
   private JPanel modifyPanel;
   private JPanel navButtonsPanel;
   private JPanel centerButtonsPanel;
   private JPanel endButtonsPanel;
   private JPanel insertButtonsPanel;
   private JPanel insertGridPanel;
   private JPanel filterPanel;
   private JPanel viewPanel;
   private JPanel scopePanel;
   private JPanel scopeContentPanel;
   private JPanel filterContentPanel;
   private JPanel viewGridPanel;
   private JPanel editPanel;
   private JPanel editInnerPanel;
   private JPanel editGridPanel;
   private JPanel viewRadioPanel;
   private JPanel radioGridPanel;
   private JPanel navGridPanel;
   /**
    * The six section panels are created as RibbonGroup instances but declared as JPanel, hence the
    * casts when the constructor adds their RibbonItems.
    */
   private JPanel filterSectionPanel;
   private JPanel editSectionPanel;
   private JPanel scopeSectionPanel;
   private JPanel viewSectionPanel;
   private JPanel navSectionPanel;
   private JPanel insertSectionPanel;
   public JRadioButton listRadio;
   public JRadioButton cardRadio;
   private JSeparator editSeparator;
   private JSeparator navSeparator;
   private JSeparator scopeSeparator;
   private JSeparator insertSeparator;
   private JSeparator filterSeparator;
   private JSeparator viewSeparator;
   /**
    * Table of 127 texts built once by the static initializer below. Its entries supply font names,
    * layout position names, icon path parts, message keys and initial control texts; any index
    * above 126 throws ArrayIndexOutOfBoundsException.
    */
   private static final String strings[];

   // Decodes the obfuscated string table, one entry per pass
   static
   {
      // 127 slots, indexes 0 to 126; the loop writes every one.
      String h[] = new String[0x7f];
      // j is the slot the next pass writes, i the text it transforms and l the state that picks
      // what comes next.
      int j = 0;
      String i = "";
      // Starting at -1 sends the first pass to the default branch, the only time that branch runs.
      int l = -1;
      decoding:
      while (true)
      {
         // Each character is XORed with the key character at position k mod 5; for example, the
         // eighth character (k 7) uses key position 2. XOR with the same key restores its input,
         // so the transform is its own inverse.
         char ac[] = i.toCharArray();
         for (int k = 0; k < ac.length; k++)
         {
            ac[k] = (char) (ac[k] ^ "`\035\034t\f".charAt(k % 5));
         }
         // Interning makes equal results share one String instance.
         h[j] = (new String(ac)).intern();
         // Each case n sets slot n + 2 and state n + 1 for the next pass, so the states run from 0
         // to 125 while the slots run from 1 to 126.
         switch (l)
         {
         // First pass only: slot 0 has just been written, so slot 1 comes next.
         default:
            j = 1;
            i = "";
            l = 0;
            continue;

         // Case 0 prepares slot 2; every later case repeats the pattern one step higher.
         case 0:
            j = 2;
            i = "";
            l = 1;
            continue;

         case 1:
            j = 3;
            i = "";
            l = 2;
            continue;

         case 2:
            j = 4;
            i = "";
            l = 3;
            continue;

         case 3:
            j = 5;
            i = "";
            l = 4;
            continue;

         case 4:
            j = 6;
            i = "";
            l = 5;
            continue;

         case 5:
            j = 7;
            i = "";
            l = 6;
            continue;

         case 6:
            j = 8;
            i = "";
            l = 7;
            continue;

         case 7:
            j = 9;
            i = "";
            l = 8;
            continue;

         case 8:
            j = 10;
            i = "";
            l = 9;
            continue;

         case 9:
            j = 11;
            i = "";
            l = 10;
            continue;

         case 10:
            j = 12;
            i = "";
            l = 11;
            continue;

         case 11:
            j = 13;
            i = "";
            l = 12;
            continue;

         case 12:
            j = 14;
            i = "";
            l = 13;
            continue;

         case 13:
            j = 15;
            i = "";
            l = 14;
            continue;

         case 14:
            j = 16;
            i = "";
            l = 15;
            continue;

         case 15:
            j = 17;
            i = "";
            l = 16;
            continue;

         case 16:
            j = 18;
            i = "";
            l = 17;
            continue;

         case 17:
            j = 19;
            i = "";
            l = 18;
            continue;

         case 18:
            j = 20;
            i = "";
            l = 19;
            continue;

         case 19:
            j = 21;
            i = "";
            l = 20;
            continue;

         case 20:
            j = 22;
            i = "";
            l = 21;
            continue;

         case 21:
            j = 23;
            i = "";
            l = 22;
            continue;

         case 22:
            j = 24;
            i = "";
            l = 23;
            continue;

         case 23:
            j = 25;
            i = "";
            l = 24;
            continue;

         case 24:
            j = 26;
            i = "";
            l = 25;
            continue;

         case 25:
            j = 27;
            i = "";
            l = 26;
            continue;

         case 26:
            j = 28;
            i = "";
            l = 27;
            continue;

         case 27:
            j = 29;
            i = "";
            l = 28;
            continue;

         case 28:
            j = 30;
            i = "";
            l = 29;
            continue;

         case 29:
            j = 31;
            i = "";
            l = 30;
            continue;

         case 30:
            j = 32;
            i = "";
            l = 31;
            continue;

         case 31:
            j = 33;
            i = "";
            l = 32;
            continue;

         case 32:
            j = 34;
            i = "";
            l = 33;
            continue;

         case 33:
            j = 35;
            i = "";
            l = 34;
            continue;

         case 34:
            j = 36;
            i = "";
            l = 35;
            continue;

         case 35:
            j = 37;
            i = "";
            l = 36;
            continue;

         case 36:
            j = 38;
            i = "";
            l = 37;
            continue;

         case 37:
            j = 39;
            i = "";
            l = 38;
            continue;

         case 38:
            j = 40;
            i = "";
            l = 39;
            continue;

         case 39:
            j = 41;
            i = "";
            l = 40;
            continue;

         case 40:
            j = 42;
            i = "";
            l = 41;
            continue;

         case 41:
            j = 43;
            i = "";
            l = 42;
            continue;

         case 42:
            j = 44;
            i = "";
            l = 43;
            continue;

         case 43:
            j = 45;
            i = "";
            l = 44;
            continue;

         case 44:
            j = 46;
            i = "";
            l = 45;
            continue;

         case 45:
            j = 47;
            i = "";
            l = 46;
            continue;

         case 46:
            j = 48;
            i = "";
            l = 47;
            continue;

         case 47:
            j = 49;
            i = "";
            l = 48;
            continue;

         case 48:
            j = 50;
            i = "";
            l = 49;
            continue;

         case 49:
            j = 51;
            i = "";
            l = 50;
            continue;

         case 50:
            j = 52;
            i = "";
            l = 51;
            continue;

         case 51:
            j = 53;
            i = "";
            l = 52;
            continue;

         case 52:
            j = 54;
            i = "";
            l = 53;
            continue;

         case 53:
            j = 55;
            i = "";
            l = 54;
            continue;

         case 54:
            j = 56;
            i = "";
            l = 55;
            continue;

         case 55:
            j = 57;
            i = "";
            l = 56;
            continue;

         case 56:
            j = 58;
            i = "";
            l = 57;
            continue;

         case 57:
            j = 59;
            i = "";
            l = 58;
            continue;

         case 58:
            j = 60;
            i = "";
            l = 59;
            continue;

         case 59:
            j = 61;
            i = "";
            l = 60;
            continue;

         case 60:
            j = 62;
            i = "";
            l = 61;
            continue;

         case 61:
            j = 63;
            i = "";
            l = 62;
            continue;

         // Midway through the chain, case 62 prepares slot 64 and state 63.
         case 62:
            j = 64;
            i = "";
            l = 63;
            continue;

         case 63:
            j = 65;
            i = "";
            l = 64;
            continue;

         case 64:
            j = 66;
            i = "";
            l = 65;
            continue;

         case 65:
            j = 67;
            i = "";
            l = 66;
            continue;

         case 66:
            j = 68;
            i = "";
            l = 67;
            continue;

         case 67:
            j = 69;
            i = "";
            l = 68;
            continue;

         case 68:
            j = 70;
            i = "";
            l = 69;
            continue;

         case 69:
            j = 71;
            i = "";
            l = 70;
            continue;

         case 70:
            j = 72;
            i = "";
            l = 71;
            continue;

         case 71:
            j = 73;
            i = "";
            l = 72;
            continue;

         case 72:
            j = 74;
            i = "";
            l = 73;
            continue;

         case 73:
            j = 75;
            i = "";
            l = 74;
            continue;

         case 74:
            j = 76;
            i = "";
            l = 75;
            continue;

         case 75:
            j = 77;
            i = "";
            l = 76;
            continue;

         case 76:
            j = 78;
            i = "";
            l = 77;
            continue;

         case 77:
            j = 79;
            i = "";
            l = 78;
            continue;

         case 78:
            j = 80;
            i = "";
            l = 79;
            continue;

         case 79:
            j = 81;
            i = "";
            l = 80;
            continue;

         case 80:
            j = 82;
            i = "";
            l = 81;
            continue;

         case 81:
            j = 83;
            i = "";
            l = 82;
            continue;

         case 82:
            j = 84;
            i = "";
            l = 83;
            continue;

         case 83:
            j = 85;
            i = "";
            l = 84;
            continue;

         case 84:
            j = 86;
            i = "";
            l = 85;
            continue;

         case 85:
            j = 87;
            i = "";
            l = 86;
            continue;

         case 86:
            j = 88;
            i = "";
            l = 87;
            continue;

         case 87:
            j = 89;
            i = "";
            l = 88;
            continue;

         case 88:
            j = 90;
            i = "";
            l = 89;
            continue;

         case 89:
            j = 91;
            i = "";
            l = 90;
            continue;

         case 90:
            j = 92;
            i = "";
            l = 91;
            continue;

         case 91:
            j = 93;
            i = "";
            l = 92;
            continue;

         case 92:
            j = 94;
            i = "";
            l = 93;
            continue;

         case 93:
            j = 95;
            i = "";
            l = 94;
            continue;

         case 94:
            j = 96;
            i = "";
            l = 95;
            continue;

         case 95:
            j = 97;
            i = "";
            l = 96;
            continue;

         case 96:
            j = 98;
            i = "";
            l = 97;
            continue;

         case 97:
            j = 99;
            i = "";
            l = 98;
            continue;

         case 98:
            j = 100;
            i = "";
            l = 99;
            continue;

         case 99:
            j = 101;
            i = "";
            l = 100;
            continue;

         case 100:
            j = 102;
            i = "";
            l = 101;
            continue;

         case 101:
            j = 103;
            i = "";
            l = 102;
            continue;

         case 102:
            j = 104;
            i = "";
            l = 103;
            continue;

         case 103:
            j = 105;
            i = "";
            l = 104;
            continue;

         case 104:
            j = 106;
            i = "";
            l = 105;
            continue;

         case 105:
            j = 107;
            i = "";
            l = 106;
            continue;

         case 106:
            j = 108;
            i = "";
            l = 107;
            continue;

         case 107:
            j = 109;
            i = "";
            l = 108;
            continue;

         case 108:
            j = 110;
            i = "";
            l = 109;
            continue;

         case 109:
            j = 111;
            i = "";
            l = 110;
            continue;

         case 110:
            j = 112;
            i = "";
            l = 111;
            continue;

         case 111:
            j = 113;
            i = "";
            l = 112;
            continue;

         case 112:
            j = 114;
            i = "";
            l = 113;
            continue;

         case 113:
            j = 115;
            i = "";
            l = 114;
            continue;

         case 114:
            j = 116;
            i = "";
            l = 115;
            continue;

         case 115:
            j = 117;
            i = "";
            l = 116;
            continue;

         case 116:
            j = 118;
            i = "";
            l = 117;
            continue;

         case 117:
            j = 119;
            i = "";
            l = 118;
            continue;

         case 118:
            j = 120;
            i = "";
            l = 119;
            continue;

         case 119:
            j = 121;
            i = "";
            l = 120;
            continue;

         case 120:
            j = 122;
            i = "";
            l = 121;
            continue;

         case 121:
            j = 123;
            i = "";
            l = 122;
            continue;

         case 122:
            j = 124;
            i = "";
            l = 123;
            continue;

         case 123:
            j = 125;
            i = "";
            l = 124;
            continue;

         // Last preparing case: slot 126, the final index, is written on the next pass, and then
         // state 125 ends the loop.
         case 124:
            j = 126;
            i = "";
            l = 125;
            continue;

         // Reached only after slot 126 is written, so leaving here completes all 127 entries.
         case 125:
            break decoding;
         }
      }
      // The table is published only after every slot is filled, and class initialization finishes
      // before any constructor reads it.
      strings = h;
   }
}
