/*
 * Builds a Swing ribbon bar of six titled section panels holding buttons, combo boxes, two radio
 * buttons and a check box, and routes their events to the application frame and to the current
 * timeline's filter toolbar. The constructor runs in a fixed order: initComponents creates and
 * places every widget with placeholder texts from the static labels table, loadIcons sets icons,
 * setLabelTexts replaces the texts with Messages lookups, then the constructor widens sections for
 * platform or locale and finally swaps the layout to RibbonLayout2. Listener classes call the
 * static forward methods, which dispatch on the event source to SPVFrame, JFrameRibbonTest,
 * PredecessorLinks or the selected TimelineModel's FilterToolBar. Ribbon filter combos copy their
 * selected index onto matching toolbar combos, so both must list items in the same order. The help
 * button and the labels table are static and shared by every instance.
 */
package com.brabeza.viewer;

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

import com.brabeza.spv.RibbonButton;
import com.brabeza.spv.RibbonComboBox;

/**
 * Ribbon panel that paints its own gradient background and exposes its six sections by index
 * through getPanel and getPanelCount.
 */
public class RibbonPanel extends JPanel
{
    /**
     * Section panels in a fixed insertion order set by the constructor: file, editSectionHost,
     * filter, options, radio, zoom. That order, not the on-screen x position, defines the indexes
     * returned by getPanel.
     */
    private ArrayList<Component> components = null;
    /**
     * Receives buttons through addAction and is emptied by reset; onLocationMenu resets it and
     * pops its menu button up below the clicked button.
     */
    public ButtonListPanel ribbonActions;
    /**
     * Its menu button is shown as a popup directly below linkButton when that button is clicked.
     */
    public SecondaryActionMenu secondaryActions;
    /**
     * Makes viewRadioButton and editRadioButton mutually exclusive, so selecting one in
     * onViewToggled clears the other.
     */
    private ButtonGroup radioGroup;
    public JButton applyButton;
    /**
     * The five hide buttons are each handed to one filter combo's RibbonComboBox constructor and
     * given a listener, then removed from their parent panel in the constructor, so they never
     * show in the ribbon.
     */
    private JButton hideButtonOne;
    private JButton hideButtonTwo;
    private JButton hideButtonThree;
    private JButton hideButtonFour;
    private JButton hideButtonFive;
    /**
     * Paired with viewCombo the same way the hide buttons are paired with the filter combos, and
     * removed from its parent in the constructor.
     */
    private JButton fileSearchButton;
    public JButton zoomButton;
    /**
     * Static, so each new RibbonPanel replaces the button that every instance and any outside
     * caller sees.
     */
    public static JButton helpButton;
    public JButton cutButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton refreshButton;
    public JButton exportButton;
    public JButton printButton;
    public JButton saveButton;
    public JButton undoButton;
    public JButton redoButton;
    public JButton deleteButton;
    public JButton renameButton;
    public JButton newButton;
    public JButton openButton;
    public JButton linkButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;
    /**
     * Its state is pushed to the filter toolbar's read-only setting in onCheckboxAction, and
     * refreshFilterModel sets it from SPVFrame.isExtraFilterEnabled.
     */
    public JCheckBox showTodayCheckBox;
    public JComboBox typeCombo;
    private JComboBox viewCombo;
    public JComboBox levelCombo;
    public JComboBox subtypeCombo;
    public JComboBox periodCombo;
    public JComboBox filterCombo;
    private JLabel viewTitleLabel;
    public JLabel typeLabel;
    private JLabel viewLabel;
    private JLabel editLabel;
    private JLabel fileLabel;
    public JLabel periodLabel;
    private JLabel optionsLabel;
    public JLabel subtypeLabel;
    public JLabel levelLabel;
    public JLabel filterLabel;
    private JLabel editTitleLabel;
    private JLabel viewSectionLabel;
    private JPanel viewPanel;
    private JPanel fileHostPanel;
    private JPanel radioHostPanel;
    private JPanel editPanel;
    private JPanel fileButtonsPanel;
    private JPanel editButtonsPanel;
    private JPanel zoomButtonsPanel;
    private JPanel viewButtonsPanel;
    private JPanel viewRowPanel;
    private JPanel optionsPanel;
    private JPanel radioSectionPanel;
    private JPanel filterPanel;
    private JPanel filterRowsPanel;
    private JPanel optionsButtonsPanel;
    private JPanel radioButtonsPanel;
    private JPanel editSectionPanel;
    private JPanel editGridPanel;
    private JPanel editRowPanel;
    private JPanel viewRadioPanel;
    private JPanel editRadioPanel;
    private JPanel fileRowPanel;
    private JPanel optionsSectionPanel;
    private JPanel zoomSectionPanel;
    private JPanel filterSectionPanel;
    private JPanel radioSectionHostPanel;
    private JPanel fileSectionPanel;
    private JPanel editSectionHostPanel;
    public JRadioButton viewRadioButton;
    public JRadioButton editRadioButton;
    private JSeparator fileSeparator;
    private JSeparator viewSeparator;
    private JSeparator filterSeparator;
    private JSeparator editSeparator;
    private JSeparator optionsSeparator;
    private JSeparator radioSeparator;
    /**
     * Table of 127 strings filled once in the static initializer and read by index everywhere in
     * the class: font family, layout constraint names, icon file names, placeholder texts and
     * Messages keys.
     */
    private static final String[] labels;
    
    static {
        // The array size caps the usable indexes at 0 to 126; the highest index read in this class
        // is 126, in loadIcons.
        String[] decoded = new String[127];
        for (int index = 0; index < decoded.length; index++) {
            // each entry is stored XOR-encoded with a repeating five-value key
            char[] chars = "".toCharArray();
            int position = 0;
            do {
                int key;
                // The key depends only on the character position taken modulo 5; for example
                // position 7 gives 7 % 5 = 2 and so key 1, and position 10 starts the cycle again
                // with key 77.
                switch (position % 5) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 125;
                        break;
                    case 2:
                        key = 1;
                        break;
                    case 3:
                        key = 44;
                        break;
                    default:
                        key = 107;
                        break;
                }
                // XOR with the same key twice restores the input, so each character is transformed
                // in place in its own slot.
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            // Interning makes equal entries the same String instance, so identity comparisons
            // against other interned literals hold.
            decoded[index] = new String(chars).intern();
        }
        // The finished array is published only after every entry is filled, so no instance code
        // sees a partly built table.
        labels = decoded;
    }
    
    /**
     * Must run after initComponents, because every button it touches is still null before that.
     * Each path is the secondary directory joined with a file name from labels; String.valueOf
     * turns a null directory into the text "null" rather than throwing. refreshButton and
     * exportButton both use entry 113 and so show the same image.
     */
    private void loadIcons() {
        this.refreshButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[113]));
        this.openButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[124]));
        this.printButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[116]));
        this.undoButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[119]));
        this.redoButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[121]));
        this.saveButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[118]));
        this.newButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[117]));
        this.zoomButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[126]));
        this.exportButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[113]));
        this.copyButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[120]));
        this.deleteButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[115]));
        this.zoomInButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[112]));
        this.zoomOutButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[111]));
        this.linkButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[125]));
        this.pasteButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[123]));
        this.cutButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[110]));
        this.applyButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[122]));
        this.renameButton.setIcon(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[114]));
    }
    
    /**
     * Replaces the placeholder texts set in initComponents with localized texts from Messages, and
     * rebuilds the combo models. The value s becomes entry 0 of every filter combo, so index 0
     * means the same shared entry in each. This must run after initComponents and loadIcons, and
     * before the constructor's layout adjustments that depend on text widths.
     */
    private void setLabelTexts() {
        final String s = Messages.getText(RibbonPanel.labels[96]);
        // Each of the three view entries is two message texts joined by the separator at
        // labels[95]. The order of the entries must stay fixed, because onSortChanged maps indexes
        // 0, 1 and 2 to link types.
        this.viewCombo.setModel(new DefaultComboBoxModel<String>(new String[] { String.valueOf(Messages.getText(RibbonPanel.labels[102])) + RibbonPanel.labels[95] + Messages.getText(RibbonPanel.labels[100]), String.valueOf(Messages.getText(RibbonPanel.labels[102])) + RibbonPanel.labels[95] + Messages.getText(RibbonPanel.labels[98]), String.valueOf(Messages.getText(RibbonPanel.labels[100])) + RibbonPanel.labels[95] + Messages.getText(RibbonPanel.labels[88]) }));
        // Thirteen entries: the shared first entry followed by twelve FilterToolBar date
        // constants. This drops the two trailing empty strings of the placeholder model, so index
        // i here has to match index i of the toolbar's date combo.
        this.typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { s, FilterToolBar.DATE_DAY_RANGE, FilterToolBar.DATE_PROMPTED_RANGE, FilterToolBar.DATE_WEEK_PERIOD_2, FilterToolBar.DATE_WEEK_PERIOD_3, FilterToolBar.DATE_MONTH_PERIOD_2, FilterToolBar.DATE_MONTH_PERIOD_3, FilterToolBar.DATE_PROMPTED_DAY, FilterToolBar.DATE_FIRST_PRESET, FilterToolBar.DATE_SECOND_PRESET, FilterToolBar.DATE_THIRD_PRESET, FilterToolBar.DATE_FOURTH_PRESET, FilterToolBar.DATE_FIFTH_PRESET }));
        this.subtypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { s }));
        // Keeps two empty-string entries so that the combo still has four items, matching the
        // level combo it is copied to by index.
        this.levelCombo.setModel(new DefaultComboBoxModel<String>(new String[] { s, FilterToolBar.LEVEL_NONE, "", "" }));
        this.periodCombo.setModel(new DefaultComboBoxModel<String>(new String[] { s, FilterToolBar.STATUS_FIRST_OPTION, FilterToolBar.STATUS_SECOND_OPTION, FilterToolBar.STATUS_THIRD_OPTION, FilterToolBar.STATUS_FOURTH_OPTION, FilterToolBar.STATUS_FIFTH_OPTION, FilterToolBar.STATUS_SIXTH_OPTION, FilterToolBar.STATUS_SEVENTH_OPTION }));
        String[] array;
        // With the extra filter available the model gets a sixth entry, labels[82], at index 5,
        // which refreshFilterModel later selects. When Flags.flowFlag is set the five-entry array
        // replaces it.
        if (SPVFrame.isExtraFilterAvailable()) {
            array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION, RibbonPanel.labels[82] };
            if (Flags.flowFlag) {
                array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION };
            }
        }
        else {
            array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION };
        }
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(array));
        // labels[99] is appended to the export and link texts only, and not to the other button
        // texts.
        this.exportButton.setText(String.valueOf(Messages.getText(RibbonPanel.labels[85])) + RibbonPanel.labels[99]);
        this.viewTitleLabel.setText(Messages.getText(RibbonPanel.labels[72]));
        this.applyButton.setText(Messages.getText(RibbonPanel.labels[78]));
        // The leading space pads the rename text away from its radio button in the shared
        // FlowLayout row.
        this.renameButton.setText(" " + Messages.getText(RibbonPanel.labels[81]));
        this.optionsLabel.setText(Messages.getText(RibbonPanel.labels[71]));
        this.fileLabel.setText(Messages.getText(RibbonPanel.labels[77]));
        this.refreshButton.setText(Messages.getText(RibbonPanel.labels[109]));
        this.openButton.setText(Messages.getText(RibbonPanel.labels[90]));
        this.printButton.setText(Messages.getText(RibbonPanel.labels[89]));
        this.undoButton.setText(Messages.getText(RibbonPanel.labels[80]));
        this.redoButton.setText(Messages.getText(RibbonPanel.labels[107]));
        this.saveButton.setText(Messages.getText(RibbonPanel.labels[83]));
        this.newButton.setText(Messages.getText(RibbonPanel.labels[92]));
        this.zoomButton.setText(Messages.getText(RibbonPanel.labels[94]));
        this.editTitleLabel.setText(Messages.getText(RibbonPanel.labels[66]));
        this.copyButton.setText(Messages.getText(RibbonPanel.labels[93]));
        this.deleteButton.setText(Messages.getText(RibbonPanel.labels[103]));
        this.editLabel.setText(Messages.getText(RibbonPanel.labels[76]));
        this.zoomInButton.setText(Messages.getText(RibbonPanel.labels[104]));
        this.zoomOutButton.setText(Messages.getText(RibbonPanel.labels[91]));
        this.linkButton.setText(String.valueOf(Messages.getText(RibbonPanel.labels[70])) + RibbonPanel.labels[99]);
        this.viewSectionLabel.setText(Messages.getText(RibbonPanel.labels[70]));
        this.pasteButton.setText(Messages.getText(RibbonPanel.labels[79]));
        this.cutButton.setText(Messages.getText(RibbonPanel.labels[106]));
        // Reached through the static field, so the text lands on whichever help button the most
        // recent constructor created.
        RibbonPanel.helpButton.setText(Messages.getText(RibbonPanel.labels[87]));
        // Appending the empty string only changes the result by turning a null from
        // Messages.getText into the text "null".
        this.viewLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[101])) + "");
        this.typeLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[86])) + "");
        this.subtypeLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[105])) + "");
        this.periodLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[97])) + "");
        this.levelLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[84])) + "");
        this.filterLabel.setText(String.valueOf(Messages.getText(RibbonPanel.labels[108])) + "");
    }
    
    /**
     * Builds the whole ribbon; the order of the calls below matters, because each step reads
     * fields that the step before it set.
     */
    public RibbonPanel() {
        super();
        // Read once so that the same value governs the whole constructor.
        final boolean flowFlag = Flags.flowFlag;
        this.components = new ArrayList<Component>();
        this.initComponents();
        this.loadIcons();
        this.setLabelTexts();
        // The labeled block lets the platform branch skip the locale branch. On a platform match
        // with flowFlag false it breaks out after widening, so the locale changes run only when
        // the platform does not match. On a match with flowFlag true it bumps SPVFrame.dialogCount
        // and then falls into the locale check.
        layout: {
            if (UiHelper.isPlatformMatch()) {
                // Each section keeps its height and gains width; for example fileSectionPanel goes
                // from 353 to 363 and editSectionHostPanel from 85 to 100.
                Dimension preferredSize = this.fileSectionPanel.getPreferredSize();
                this.fileSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                preferredSize = this.editSectionHostPanel.getPreferredSize();
                this.editSectionHostPanel.setPreferredSize(new Dimension(preferredSize.width + 15, preferredSize.height));
                preferredSize = this.filterSectionPanel.getPreferredSize();
                this.filterSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                preferredSize = this.optionsSectionPanel.getPreferredSize();
                this.optionsSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                preferredSize = this.radioSectionHostPanel.getPreferredSize();
                this.radioSectionHostPanel.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                preferredSize = this.zoomSectionPanel.getPreferredSize();
                this.zoomSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                if (!flowFlag) {
                    break layout;
                }
                // Read, incremented and written back as three separate steps on a shared static
                // counter.
                int dialogCount = SPVFrame.dialogCount;
                ++dialogCount;
                SPVFrame.dialogCount = dialogCount;
            }
            // Outside the Spanish locale the edit and zoom columns move right and the help button
            // grows. AbsoluteLayout fixes a child's constraints when it is added, so each child
            // must be removed and added again with new constraints rather than changed in place.
            if (!Messages.isSpanishLocale()) {
                this.fileButtonsPanel.remove(this.editButtonsPanel);
                this.fileButtonsPanel.remove(this.zoomButtonsPanel);
                this.optionsButtonsPanel.remove(RibbonPanel.helpButton);
                // The edit column moves from x=124 to x=150 and the zoom column from 248 to 275;
                // both keep their 124 by 68 size.
                this.fileButtonsPanel.add(this.editButtonsPanel, new AbsoluteConstraints(150, 0, 124, 68));
                this.fileButtonsPanel.add(this.zoomButtonsPanel, new AbsoluteConstraints(275, 0, 124, 68));
                // The help button stays at x=216, but its width goes from 65 to 80.
                this.optionsButtonsPanel.add(RibbonPanel.helpButton, new AbsoluteConstraints(216, 0, 80, -1));
                // Widens sections to fit the moved columns: file 353 to 373, zoom 90 to 110, radio
                // 140 to 170 and options 285 to 300, taking the sizes from initComponents with no
                // platform widening.
                Dimension preferredSize = this.fileSectionPanel.getPreferredSize();
                this.fileSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 20, preferredSize.height));
                preferredSize = this.zoomSectionPanel.getPreferredSize();
                this.zoomSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 20, preferredSize.height));
                preferredSize = this.radioSectionHostPanel.getPreferredSize();
                this.radioSectionHostPanel.setPreferredSize(new Dimension(preferredSize.width + 30, preferredSize.height));
                preferredSize = this.optionsSectionPanel.getPreferredSize();
                this.optionsSectionPanel.setPreferredSize(new Dimension(preferredSize.width + 15, preferredSize.height));
            }
        }
        // These buttons were added to panels in initComponents, so getParent is non-null here.
        // Removing them takes them off screen, while the combos that received them and their
        // listeners keep their references. Calling this a second time on the same buttons would
        // hit a null parent.
        this.hideButtonOne.getParent().remove(this.hideButtonOne);
        this.hideButtonTwo.getParent().remove(this.hideButtonTwo);
        this.hideButtonThree.getParent().remove(this.hideButtonThree);
        this.hideButtonFour.getParent().remove(this.hideButtonFour);
        this.hideButtonFive.getParent().remove(this.hideButtonFive);
        this.fileSearchButton.getParent().remove(this.fileSearchButton);
        // Grouping happens after both radio buttons exist. Selecting the view button gives the
        // group its starting state without firing its action listener.
        this.radioGroup.add(this.viewRadioButton);
        this.radioGroup.add(this.editRadioButton);
        this.viewRadioButton.setSelected(true);
        ((Flags) this.fileSectionPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[69]), Messages.getText(RibbonPanel.labels[66])));
        ((Flags) this.editSectionHostPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[67]), Messages.getText(RibbonPanel.labels[70])));
        ((Flags) this.filterSectionPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[65]), Messages.getText(RibbonPanel.labels[77])));
        ((Flags) this.optionsSectionPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[74]), Messages.getText(RibbonPanel.labels[72])));
        ((Flags) this.radioSectionHostPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[75]), Messages.getText(RibbonPanel.labels[71])));
        ((Flags) this.zoomSectionPanel).setMenuButton(new RibbonMenuButton(new ImageIcon(String.valueOf(UiHelper.getSecondaryDirectory()) + RibbonPanel.labels[68]), Messages.getText(RibbonPanel.labels[76])));
        // The insertion order fixes getPanel's indexes (0 file, 1 editSectionHost, 2 filter, 3
        // options, 4 radio, 5 zoom) and so leaves getPanelCount at six.
        this.components.add(this.fileSectionPanel);
        this.components.add(this.editSectionHostPanel);
        this.components.add(this.filterSectionPanel);
        this.components.add(this.optionsSectionPanel);
        this.components.add(this.radioSectionHostPanel);
        this.components.add(this.zoomSectionPanel);
        (this.ribbonActions = new ButtonListPanel()).setMenuButton(new RibbonMenuButton());
        (this.secondaryActions = new SecondaryActionMenu()).setMenuButton(new RibbonMenuButton());
        // Runs once every child exists, so the default font reaches the whole tree built above.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout that initComponents set on this panel, after all six
        // sections were added with their AbsoluteConstraints.
        this.setLayout(new RibbonLayout2());
        // The tooltip goes on the static help button, which the non-Spanish branch above may
        // already have moved.
        RibbonPanel.helpButton.setToolTipText(Messages.getText(RibbonPanel.labels[73]));
    }
    
    /**
     * Rebuilds the filter combo the same way setLabelTexts does, then picks a selection. With the
     * extra filter available it selects index 5 (labels[82]) and mirrors
     * SPVFrame.isExtraFilterEnabled into the check box; otherwise it selects index 0 and clears
     * the box. With flowFlag set, the code goes on past the first branch and ends on index 0. Each
     * setSelectedIndex call fires the combo's registered action listener.
     */
    public void refreshFilterModel() {
        final boolean flowFlag = Flags.flowFlag;
        final String s = Messages.getText(RibbonPanel.labels[96]);
        String[] array;
        if (SPVFrame.isExtraFilterAvailable()) {
            array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION, RibbonPanel.labels[82] };
            if (flowFlag) {
                array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION };
            }
        }
        else {
            array = new String[] { s, FilterToolBar.TYPE_FIRST_OPTION, FilterToolBar.TYPE_SECOND_OPTION, FilterToolBar.TYPE_THIRD_OPTION, FilterToolBar.TYPE_FOURTH_OPTION };
        }
        // A fresh model replaces the old one, so any earlier selection is lost before the index is
        // set below.
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(array));
        if (SPVFrame.isExtraFilterAvailable()) {
            // Index 5 exists only in the six-entry array; when flowFlag was set, the array has
            // five entries and this index is out of range.
            this.filterCombo.setSelectedIndex(5);
            this.showTodayCheckBox.setSelected(SPVFrame.isExtraFilterEnabled());
            if (!flowFlag) {
                return;
            }
        }
        this.filterCombo.setSelectedIndex(0);
        this.showTodayCheckBox.setSelected(false);
    }
    
    /**
     * Removes every button that addAction has placed in ribbonActions.
     */
    public void reset() {
        this.ribbonActions.clearItems();
    }
    
    /**
     * Appends a labeled action button to ribbonActions; onLocationMenu shows these in a popup.
     */
    public void addAction(final String s, final AbstractAction abstractAction) {
        this.ribbonActions.addButton(s, abstractAction);
    }
    
    /**
     * Returns a section by its insertion-order index; any index outside 0 to 5 throws
     * IndexOutOfBoundsException from the list.
     */
    public Component getPanel(final int n) {
        return this.components.get(n);
    }

    /**
     * Six once the constructor has finished, because the list is private and only the constructor
     * adds to it.
     */
    public int getPanelCount() {
        return this.components.size();
    }
    
    @Override
    public void setBounds(final int n, final int n2, final int n3, final int n4) {
        // Passes the bounds through unchanged; overriding gives a single point to hook bound
        // changes.
        super.setBounds(n, n2, n3, n4);
    }
    
    /**
     * Fills the whole panel with a vertical gradient instead of calling super, so the fill is the
     * only background. The gradient runs from white at y=0 to a light gray at y=height-1; for a
     * panel 87 pixels high it ends at y=86. The clip bounds are read but not used.
     */
    @Override
    public void paintComponent(final Graphics graphics) {
        graphics.getClipBounds();
        // getBounds is in parent coordinates, but only its width and height are used, and the fill
        // starts at local 0,0.
        final Rectangle bounds = this.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, Color.WHITE, 0.0f, height - 1, new Color(234, 237, 241));
        final Graphics2D graphics2D = (Graphics2D)graphics;
        graphics2D.setPaint(gradientPaint);
        graphics2D.fillRect(0, 0, width, height);
    }
    
    /**
     * Creates every widget, sets its look, wires one listener object per widget and places it. The
     * section panels are added to this panel with AbsoluteConstraints. All texts here are
     * placeholders from labels that setLabelTexts overwrites. Action buttons and filter controls
     * start disabled.
     */
    private void initComponents() {
        // Only the group is created here; the radio buttons join it in the constructor once they
        // exist.
        this.radioGroup = new ButtonGroup();
        this.fileSectionPanel = new Flags();
        this.fileHostPanel = new JPanel();
        this.fileButtonsPanel = new JPanel();
        this.fileRowPanel = new JPanel();
        this.refreshButton = new RibbonButton();
        this.openButton = new RibbonButton();
        this.printButton = new RibbonButton();
        this.editButtonsPanel = new JPanel();
        this.undoButton = new RibbonButton();
        this.redoButton = new RibbonButton();
        this.saveButton = new RibbonButton();
        this.zoomButtonsPanel = new JPanel();
        this.newButton = new RibbonButton();
        this.zoomButton = new RibbonButton();
        this.exportButton = new RibbonButton();
        this.editTitleLabel = new JLabel();
        this.viewSeparator = new JSeparator();
        this.zoomSectionPanel = new Flags();
        this.editSectionPanel = new JPanel();
        this.editGridPanel = new JPanel();
        this.editRowPanel = new JPanel();
        this.copyButton = new RibbonButton();
        this.deleteButton = new RibbonButton();
        this.editLabel = new JLabel();
        this.fileSeparator = new JSeparator();
        this.editSectionHostPanel = new Flags();
        this.editPanel = new JPanel();
        this.viewButtonsPanel = new JPanel();
        this.viewRowPanel = new JPanel();
        this.zoomInButton = new RibbonButton();
        this.zoomOutButton = new RibbonButton();
        this.linkButton = new RibbonButton();
        this.viewSectionLabel = new JLabel();
        this.editSeparator = new JSeparator();
        this.optionsSectionPanel = new Flags();
        this.optionsPanel = new JPanel();
        this.optionsButtonsPanel = new JPanel();
        this.fileSearchButton = new JButton();
        this.pasteButton = new RibbonButton();
        this.cutButton = new RibbonButton();
        // Each RibbonComboBox receives this panel and one small button; the same pairing appears
        // later as viewCombo with fileSearchButton.
        this.viewCombo = new RibbonComboBox(this, this.fileSearchButton);
        RibbonPanel.helpButton = new RibbonButton();
        this.viewLabel = new JLabel();
        this.viewTitleLabel = new JLabel();
        this.optionsSeparator = new JSeparator();
        this.radioSectionHostPanel = new Flags();
        this.radioSectionPanel = new JPanel();
        this.radioButtonsPanel = new JPanel();
        this.radioHostPanel = new JPanel();
        this.viewRadioPanel = new JPanel();
        this.viewRadioButton = new JRadioButton();
        this.applyButton = new RibbonButton();
        this.editRadioPanel = new JPanel();
        this.viewPanel = new JPanel();
        this.editRadioButton = new JRadioButton();
        this.renameButton = new RibbonButton();
        this.optionsLabel = new JLabel();
        this.radioSeparator = new JSeparator();
        this.filterSectionPanel = new Flags();
        this.filterPanel = new JPanel();
        this.fileLabel = new JLabel();
        this.filterRowsPanel = new JPanel();
        this.hideButtonOne = new JButton();
        this.hideButtonTwo = new JButton();
        this.hideButtonThree = new JButton();
        this.hideButtonFour = new JButton();
        this.hideButtonFive = new JButton();
        this.typeCombo = new RibbonComboBox(this, this.hideButtonThree);
        this.typeLabel = new JLabel();
        this.subtypeLabel = new JLabel();
        this.subtypeCombo = new RibbonComboBox(this, this.hideButtonFive);
        this.periodLabel = new JLabel();
        this.levelCombo = new RibbonComboBox(this, this.hideButtonFour);
        this.periodCombo = new RibbonComboBox(this, this.hideButtonOne);
        this.levelLabel = new JLabel();
        this.filterCombo = new RibbonComboBox(this, this.hideButtonTwo);
        this.filterLabel = new JLabel();
        this.showTodayCheckBox = new JCheckBox();
        this.filterSeparator = new JSeparator();
        // Sets the ribbon's overall preferred size to 889 by 87 pixels.
        this.setPreferredSize(new Dimension(889, 87));
        // Holds only until the constructor installs RibbonLayout2.
        this.setLayout(new AbsoluteLayout());
        this.fileSectionPanel.setMinimumSize(new Dimension(350, 95));
        this.fileSectionPanel.setOpaque(false);
        this.fileSectionPanel.setPreferredSize(new Dimension(353, 84));
        this.fileSectionPanel.setLayout(new BorderLayout());
        this.fileHostPanel.setOpaque(false);
        this.fileHostPanel.setPreferredSize(new Dimension(300, 84));
        this.fileHostPanel.setLayout(new BorderLayout());
        this.fileButtonsPanel.setOpaque(false);
        this.fileButtonsPanel.setPreferredSize(new Dimension(200, 100));
        // Absolute positions let the three button columns sit side by side at x = 0, 124 and 248,
        // each 124 wide and 68 high.
        this.fileButtonsPanel.setLayout(new AbsoluteLayout());
        this.fileRowPanel.setOpaque(false);
        // Three rows with any number of columns, so the three buttons stack vertically in
        // equal-height cells.
        this.fileRowPanel.setLayout(new GridLayout(3, 0));
        // labels[39] is the font family name used for every text widget in the ribbon, at size 12.
        this.refreshButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.refreshButton.setText(RibbonPanel.labels[47]);
        this.refreshButton.setBorder(null);
        this.refreshButton.setBorderPainted(false);
        this.refreshButton.setContentAreaFilled(false);
        // Starts disabled, like the other action buttons; enabling happens outside this panel, as
        // several buttons are public.
        this.refreshButton.setEnabled(false);
        this.refreshButton.setFocusPainted(false);
        this.refreshButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.refreshButton.setMargin(new Insets(0, 0, 0, 0));
        // Each listener object receives this panel and routes its events through the static
        // forward methods at the end of the class.
        this.refreshButton.addActionListener(new RefreshButtonListener(this));
        this.fileRowPanel.add(this.refreshButton);
        this.openButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.openButton.setText(RibbonPanel.labels[17]);
        this.openButton.setBorder(null);
        this.openButton.setBorderPainted(false);
        this.openButton.setContentAreaFilled(false);
        this.openButton.setEnabled(false);
        this.openButton.setFocusPainted(false);
        this.openButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.openButton.setMargin(new Insets(0, 0, 0, 0));
        this.openButton.addActionListener(new OpenButtonListener(this));
        this.fileRowPanel.add(this.openButton);
        this.printButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.printButton.setText(RibbonPanel.labels[45]);
        this.printButton.setBorder(null);
        this.printButton.setBorderPainted(false);
        this.printButton.setContentAreaFilled(false);
        this.printButton.setEnabled(false);
        this.printButton.setFocusPainted(false);
        this.printButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.printButton.setMargin(new Insets(0, 0, 0, 0));
        this.printButton.addActionListener(new PrintButtonListener(this));
        this.fileRowPanel.add(this.printButton);
        // In AbsoluteConstraints a width of -1 means the component's preferred width; the height
        // is pinned at 68.
        this.fileButtonsPanel.add(this.fileRowPanel, new AbsoluteConstraints(0, 0, -1, 68));
        this.editButtonsPanel.setOpaque(false);
        this.editButtonsPanel.setLayout(new GridLayout(3, 0));
        this.undoButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.undoButton.setText(RibbonPanel.labels[22]);
        // The action command is set to the empty string on undo, redo, save, new and zoom, but not
        // on refresh or open; the dispatch methods compare event sources, not commands.
        this.undoButton.setActionCommand("");
        this.undoButton.setBorder(null);
        this.undoButton.setBorderPainted(false);
        this.undoButton.setContentAreaFilled(false);
        this.undoButton.setEnabled(false);
        this.undoButton.setFocusPainted(false);
        this.undoButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.undoButton.setMargin(new Insets(0, 0, 0, 0));
        this.undoButton.addActionListener(new UndoButtonListener(this));
        this.editButtonsPanel.add(this.undoButton);
        this.redoButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.redoButton.setText(RibbonPanel.labels[49]);
        this.redoButton.setActionCommand("");
        this.redoButton.setBorder(null);
        this.redoButton.setBorderPainted(false);
        this.redoButton.setContentAreaFilled(false);
        this.redoButton.setEnabled(false);
        this.redoButton.setFocusPainted(false);
        this.redoButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.redoButton.setMargin(new Insets(0, 0, 0, 0));
        this.redoButton.addActionListener(new RedoButtonListener(this));
        this.editButtonsPanel.add(this.redoButton);
        this.saveButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.saveButton.setText(RibbonPanel.labels[50]);
        this.saveButton.setActionCommand("");
        this.saveButton.setBorder(null);
        this.saveButton.setBorderPainted(false);
        this.saveButton.setContentAreaFilled(false);
        this.saveButton.setEnabled(false);
        this.saveButton.setFocusPainted(false);
        this.saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.saveButton.setMargin(new Insets(0, 0, 0, 0));
        this.saveButton.addActionListener(new SaveButtonListener(this));
        this.editButtonsPanel.add(this.saveButton);
        // Second column at x=124; the non-Spanish branch of the constructor moves it to x=150.
        this.fileButtonsPanel.add(this.editButtonsPanel, new AbsoluteConstraints(124, 0, 124, 68));
        this.zoomButtonsPanel.setOpaque(false);
        this.zoomButtonsPanel.setPreferredSize(new Dimension(100, 78));
        this.zoomButtonsPanel.setLayout(new GridLayout(3, 0));
        this.newButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.newButton.setText(RibbonPanel.labels[61]);
        this.newButton.setActionCommand("");
        this.newButton.setBorder(null);
        this.newButton.setBorderPainted(false);
        this.newButton.setContentAreaFilled(false);
        this.newButton.setEnabled(false);
        this.newButton.setFocusPainted(false);
        this.newButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.newButton.setMargin(new Insets(0, 0, 0, 0));
        this.newButton.addActionListener(new NewButtonListener(this));
        this.zoomButtonsPanel.add(this.newButton);
        this.zoomButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.zoomButton.setText(RibbonPanel.labels[48]);
        this.zoomButton.setActionCommand("");
        this.zoomButton.setBorder(null);
        this.zoomButton.setBorderPainted(false);
        this.zoomButton.setContentAreaFilled(false);
        this.zoomButton.setEnabled(false);
        this.zoomButton.setFocusPainted(false);
        this.zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.zoomButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomButton.addActionListener(new ZoomButtonListener(this));
        this.zoomButtonsPanel.add(this.zoomButton);
        this.exportButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.exportButton.setText(RibbonPanel.labels[7]);
        this.exportButton.setBorder(null);
        this.exportButton.setBorderPainted(false);
        this.exportButton.setContentAreaFilled(false);
        this.exportButton.setEnabled(false);
        this.exportButton.setFocusPainted(false);
        this.exportButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.exportButton.setMargin(new Insets(0, 0, 0, 0));
        this.exportButton.addActionListener(new ExportButtonListener(this));
        this.zoomButtonsPanel.add(this.exportButton);
        // Third column at x=248; the non-Spanish branch moves it to x=275.
        this.fileButtonsPanel.add(this.zoomButtonsPanel, new AbsoluteConstraints(248, 0, 124, 68));
        // The constraint strings recur in every section: labels[57] places the body, labels[46]
        // the section title and labels[56] the vertical separator.
        this.fileHostPanel.add(this.fileButtonsPanel, RibbonPanel.labels[57]);
        this.editTitleLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.editTitleLabel.setForeground(new Color(102, 109, 124));
        this.editTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.editTitleLabel.setText(RibbonPanel.labels[34]);
        this.editTitleLabel.setFocusable(false);
        this.editTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // Although named for the edit area, this label is the title of the file section, and
        // setLabelTexts gives it the Messages text at labels[66].
        this.fileHostPanel.add(this.editTitleLabel, RibbonPanel.labels[46]);
        this.fileSectionPanel.add(this.fileHostPanel, RibbonPanel.labels[57]);
        this.viewSeparator.setOrientation(SwingConstants.VERTICAL);
        this.fileSectionPanel.add(this.viewSeparator, RibbonPanel.labels[56]);
        // First section, at x=0 with a fixed width of 353 and its preferred height.
        this.add(this.fileSectionPanel, new AbsoluteConstraints(0, 0, 353, -1));
        this.zoomSectionPanel.setOpaque(false);
        this.zoomSectionPanel.setPreferredSize(new Dimension(90, 84));
        this.zoomSectionPanel.setLayout(new BorderLayout());
        this.editSectionPanel.setOpaque(false);
        this.editSectionPanel.setPreferredSize(new Dimension(300, 84));
        this.editSectionPanel.setLayout(new BorderLayout());
        this.editGridPanel.setOpaque(false);
        this.editGridPanel.setPreferredSize(new Dimension(200, 100));
        this.editGridPanel.setLayout(new GridLayout(1, 0));
        this.editRowPanel.setOpaque(false);
        this.editRowPanel.setLayout(new GridLayout(3, 0));
        this.copyButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.copyButton.setText(RibbonPanel.labels[43]);
        this.copyButton.setBorder(null);
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setEnabled(false);
        this.copyButton.setFocusPainted(false);
        this.copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.copyButton.setMargin(new Insets(0, 0, 0, 0));
        this.copyButton.addActionListener(new CopyButtonListener(this));
        this.editRowPanel.add(this.copyButton);
        this.deleteButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.deleteButton.setText(RibbonPanel.labels[10]);
        this.deleteButton.setBorder(null);
        this.deleteButton.setBorderPainted(false);
        this.deleteButton.setContentAreaFilled(false);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setFocusPainted(false);
        this.deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.deleteButton.setMargin(new Insets(0, 0, 0, 0));
        this.deleteButton.addActionListener(new DeleteButtonListener(this));
        this.editRowPanel.add(this.deleteButton);
        this.editGridPanel.add(this.editRowPanel);
        this.editSectionPanel.add(this.editGridPanel, RibbonPanel.labels[57]);
        this.editLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.editLabel.setForeground(new Color(102, 109, 124));
        this.editLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.editLabel.setText(RibbonPanel.labels[24]);
        this.editLabel.setFocusable(false);
        this.editLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.editSectionPanel.add(this.editLabel, RibbonPanel.labels[46]);
        // zoomSectionPanel holds the copy and delete column with editLabel as its title, despite
        // its name.
        this.zoomSectionPanel.add(this.editSectionPanel, RibbonPanel.labels[57]);
        this.fileSeparator.setOrientation(SwingConstants.VERTICAL);
        this.zoomSectionPanel.add(this.fileSeparator, RibbonPanel.labels[56]);
        // Placed at x=720 with width 90; the constructor may widen it by 10 or 20 pixels.
        this.add(this.zoomSectionPanel, new AbsoluteConstraints(720, 0, 90, -1));
        this.editSectionHostPanel.setOpaque(false);
        this.editSectionHostPanel.setPreferredSize(new Dimension(85, 84));
        this.editSectionHostPanel.setLayout(new BorderLayout());
        this.editPanel.setOpaque(false);
        this.editPanel.setPreferredSize(new Dimension(300, 84));
        this.editPanel.setLayout(new BorderLayout());
        this.viewButtonsPanel.setOpaque(false);
        this.viewButtonsPanel.setPreferredSize(new Dimension(200, 100));
        this.viewButtonsPanel.setLayout(new GridLayout(1, 0));
        this.viewRowPanel.setOpaque(false);
        this.viewRowPanel.setLayout(new GridLayout(3, 0));
        this.zoomInButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.zoomInButton.setText(RibbonPanel.labels[38]);
        this.zoomInButton.setBorder(null);
        this.zoomInButton.setBorderPainted(false);
        this.zoomInButton.setContentAreaFilled(false);
        this.zoomInButton.setEnabled(false);
        this.zoomInButton.setFocusPainted(false);
        this.zoomInButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.zoomInButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomInButton.addActionListener(new ZoomInButtonListener(this));
        this.viewRowPanel.add(this.zoomInButton);
        this.zoomOutButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.zoomOutButton.setText(RibbonPanel.labels[13]);
        this.zoomOutButton.setBorder(null);
        this.zoomOutButton.setBorderPainted(false);
        this.zoomOutButton.setContentAreaFilled(false);
        this.zoomOutButton.setEnabled(false);
        this.zoomOutButton.setFocusPainted(false);
        this.zoomOutButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomOutButton.addActionListener(new ZoomOutButtonListener(this));
        this.viewRowPanel.add(this.zoomOutButton);
        this.linkButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.linkButton.setText(RibbonPanel.labels[53]);
        this.linkButton.setBorder(null);
        this.linkButton.setBorderPainted(false);
        this.linkButton.setContentAreaFilled(false);
        this.linkButton.setEnabled(false);
        this.linkButton.setFocusPainted(false);
        this.linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.linkButton.setMargin(new Insets(0, 0, 0, 0));
        this.linkButton.addActionListener(new LinkButtonListener(this));
        this.viewRowPanel.add(this.linkButton);
        this.viewButtonsPanel.add(this.viewRowPanel);
        this.editPanel.add(this.viewButtonsPanel, RibbonPanel.labels[57]);
        this.viewSectionLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.viewSectionLabel.setForeground(new Color(102, 109, 124));
        this.viewSectionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.viewSectionLabel.setText(RibbonPanel.labels[4]);
        this.viewSectionLabel.setFocusable(false);
        this.viewSectionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.editPanel.add(this.viewSectionLabel, RibbonPanel.labels[46]);
        // editSectionHostPanel holds the zoom-in, zoom-out and link buttons, titled by
        // viewSectionLabel.
        this.editSectionHostPanel.add(this.editPanel, RibbonPanel.labels[57]);
        this.editSeparator.setOrientation(SwingConstants.VERTICAL);
        this.editSectionHostPanel.add(this.editSeparator, RibbonPanel.labels[56]);
        // Placed at x=390 with width 85.
        this.add(this.editSectionHostPanel, new AbsoluteConstraints(390, 0, 85, -1));
        this.optionsSectionPanel.setOpaque(false);
        this.optionsSectionPanel.setPreferredSize(new Dimension(285, 84));
        this.optionsSectionPanel.setLayout(new BorderLayout());
        this.optionsPanel.setOpaque(false);
        this.optionsPanel.setPreferredSize(new Dimension(300, 84));
        this.optionsPanel.setLayout(new BorderLayout());
        this.optionsButtonsPanel.setMinimumSize(new Dimension(200, 100));
        this.optionsButtonsPanel.setOpaque(false);
        this.optionsButtonsPanel.setPreferredSize(new Dimension(200, 100));
        this.optionsButtonsPanel.setLayout(new AbsoluteLayout());
        this.fileSearchButton.setBorder(null);
        this.fileSearchButton.setBorderPainted(false);
        this.fileSearchButton.setContentAreaFilled(false);
        this.fileSearchButton.setFocusable(false);
        this.fileSearchButton.setRequestFocusEnabled(false);
        this.fileSearchButton.addActionListener(new FileSearchButtonListener(this));
        // A 15 by 16 button at x=193, inside the span of viewCombo (x=40 to 210), so it covers the
        // combo's right end; the constructor removes it afterwards.
        this.optionsButtonsPanel.add(this.fileSearchButton, new AbsoluteConstraints(193, 2, 15, 16));
        this.pasteButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.pasteButton.setText(RibbonPanel.labels[62]);
        this.pasteButton.setBorder(null);
        this.pasteButton.setBorderPainted(false);
        this.pasteButton.setContentAreaFilled(false);
        this.pasteButton.setEnabled(false);
        this.pasteButton.setFocusPainted(false);
        this.pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.pasteButton.setMargin(new Insets(0, 0, 0, 0));
        // A preferred width of 110 is set, but the AbsoluteConstraints below fix the width at 200.
        this.pasteButton.setPreferredSize(new Dimension(110, 20));
        this.pasteButton.addActionListener(new PasteButtonListener(this));
        this.optionsButtonsPanel.add(this.pasteButton, new AbsoluteConstraints(0, 25, 200, -1));
        this.cutButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.cutButton.setText(RibbonPanel.labels[12]);
        this.cutButton.setBorder(null);
        this.cutButton.setBorderPainted(false);
        this.cutButton.setContentAreaFilled(false);
        this.cutButton.setEnabled(false);
        this.cutButton.setFocusPainted(false);
        this.cutButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.cutButton.setMargin(new Insets(0, 0, 0, 0));
        this.cutButton.setPreferredSize(new Dimension(110, 20));
        this.cutButton.addActionListener(new CutButtonListener(this));
        this.optionsButtonsPanel.add(this.cutButton, new AbsoluteConstraints(0, 46, 200, -1));
        this.viewCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        // Three placeholder entries; setLabelTexts replaces them, keeping the three positions that
        // onSortChanged reads.
        this.viewCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[1], RibbonPanel.labels[6], RibbonPanel.labels[37] }));
        // The combos here are made unfocusable so that clicking them does not move keyboard focus.
        this.viewCombo.setFocusable(false);
        this.viewCombo.addActionListener(new ViewComboListener(this));
        this.optionsButtonsPanel.add(this.viewCombo, new AbsoluteConstraints(40, 0, 170, 22));
        RibbonPanel.helpButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        RibbonPanel.helpButton.setText(RibbonPanel.labels[21]);
        // Created on the static field, so building a second RibbonPanel replaces the help button
        // that the first instance still references.
        RibbonPanel.helpButton.setEnabled(false);
        RibbonPanel.helpButton.setFocusPainted(false);
        RibbonPanel.helpButton.setPreferredSize(new Dimension(73, 22));
        RibbonPanel.helpButton.addActionListener(new HelpButtonListener(this));
        // The help button sits at x=216 with width 65, to the right of viewCombo, which ends at
        // x=210.
        this.optionsButtonsPanel.add(RibbonPanel.helpButton, new AbsoluteConstraints(216, 0, 65, -1));
        this.viewLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.viewLabel.setText(RibbonPanel.labels[31]);
        this.viewLabel.setMaximumSize(new Dimension(36, 15));
        this.viewLabel.setPreferredSize(new Dimension(40, 15));
        this.optionsButtonsPanel.add(this.viewLabel, new AbsoluteConstraints(0, 2, 40, 20));
        this.optionsPanel.add(this.optionsButtonsPanel, RibbonPanel.labels[57]);
        this.viewTitleLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.viewTitleLabel.setForeground(new Color(102, 109, 124));
        this.viewTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.viewTitleLabel.setText(RibbonPanel.labels[8]);
        this.viewTitleLabel.setFocusable(false);
        this.viewTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.optionsPanel.add(this.viewTitleLabel, RibbonPanel.labels[46]);
        this.optionsSectionPanel.add(this.optionsPanel, RibbonPanel.labels[57]);
        this.optionsSeparator.setOrientation(SwingConstants.VERTICAL);
        this.optionsSectionPanel.add(this.optionsSeparator, RibbonPanel.labels[56]);
        // Added at (490, 210), a y offset larger than the ribbon's 87-pixel preferred height.
        this.add(this.optionsSectionPanel, new AbsoluteConstraints(490, 210, 285, -1));
        this.radioSectionHostPanel.setOpaque(false);
        this.radioSectionHostPanel.setPreferredSize(new Dimension(140, 84));
        this.radioSectionHostPanel.setLayout(new BorderLayout());
        this.radioSectionPanel.setOpaque(false);
        this.radioSectionPanel.setPreferredSize(new Dimension(300, 84));
        this.radioSectionPanel.setLayout(new BorderLayout());
        this.radioButtonsPanel.setOpaque(false);
        this.radioButtonsPanel.setLayout(new GridLayout(3, 0));
        this.radioHostPanel.setOpaque(false);
        this.radioHostPanel.setLayout(new GridLayout(1, 0));
        // The minimum height of 71 is larger than the preferred height of 27.
        this.viewRadioPanel.setMinimumSize(new Dimension(107, 71));
        this.viewRadioPanel.setOpaque(false);
        this.viewRadioPanel.setPreferredSize(new Dimension(100, 27));
        // Left-aligned flow with no gaps keeps the radio button and applyButton touching in one
        // row.
        this.viewRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.viewRadioButton.setEnabled(false);
        this.viewRadioButton.setOpaque(false);
        this.viewRadioButton.addActionListener(new ViewRadioListener(this));
        this.viewRadioPanel.add(this.viewRadioButton);
        this.applyButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.applyButton.setText(RibbonPanel.labels[16]);
        this.applyButton.setBorder(null);
        this.applyButton.setBorderPainted(false);
        this.applyButton.setContentAreaFilled(false);
        this.applyButton.setEnabled(false);
        this.applyButton.setFocusPainted(false);
        this.applyButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.applyButton.setMargin(new Insets(0, 0, 0, 0));
        this.applyButton.addActionListener(new ApplyButtonListener(this));
        // applyButton shares a row with viewRadioButton, and onViewToggled treats a click on
        // either one the same way.
        this.viewRadioPanel.add(this.applyButton);
        this.radioHostPanel.add(this.viewRadioPanel);
        this.radioButtonsPanel.add(this.radioHostPanel);
        this.editRadioPanel.setOpaque(false);
        this.editRadioPanel.setLayout(new GridLayout(1, 0));
        this.viewPanel.setMinimumSize(new Dimension(107, 71));
        this.viewPanel.setOpaque(false);
        this.viewPanel.setPreferredSize(new Dimension(100, 27));
        this.viewPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.editRadioButton.setEnabled(false);
        this.editRadioButton.setOpaque(false);
        this.editRadioButton.addActionListener(new EditRadioListener(this));
        this.viewPanel.add(this.editRadioButton);
        this.renameButton.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.renameButton.setText(RibbonPanel.labels[32]);
        this.renameButton.setBorder(null);
        this.renameButton.setBorderPainted(false);
        this.renameButton.setContentAreaFilled(false);
        this.renameButton.setEnabled(false);
        this.renameButton.setFocusPainted(false);
        this.renameButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.renameButton.setMargin(new Insets(0, 0, 0, 0));
        this.renameButton.addActionListener(new RenameButtonListener(this));
        // renameButton shares a row with editRadioButton; its leading space from setLabelTexts
        // separates the two.
        this.viewPanel.add(this.renameButton);
        this.editRadioPanel.add(this.viewPanel);
        this.radioButtonsPanel.add(this.editRadioPanel);
        // The radio rows use labels[29] as their constraint, unlike the labels[57] body constraint
        // used in the other sections.
        this.radioSectionPanel.add(this.radioButtonsPanel, RibbonPanel.labels[29]);
        this.optionsLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.optionsLabel.setForeground(new Color(102, 109, 124));
        this.optionsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.optionsLabel.setText(RibbonPanel.labels[18]);
        this.optionsLabel.setFocusable(false);
        this.optionsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.radioSectionPanel.add(this.optionsLabel, RibbonPanel.labels[46]);
        this.radioSectionHostPanel.add(this.radioSectionPanel, RibbonPanel.labels[57]);
        this.radioSeparator.setOrientation(SwingConstants.VERTICAL);
        this.radioSectionHostPanel.add(this.radioSeparator, RibbonPanel.labels[56]);
        // Placed at x=840 with width 140.
        this.add(this.radioSectionHostPanel, new AbsoluteConstraints(840, 0, 140, -1));
        this.filterSectionPanel.setMinimumSize(new Dimension(350, 95));
        this.filterSectionPanel.setOpaque(false);
        this.filterSectionPanel.setPreferredSize(new Dimension(400, 84));
        this.filterSectionPanel.setLayout(new BorderLayout());
        this.filterPanel.setOpaque(false);
        this.filterPanel.setPreferredSize(new Dimension(300, 84));
        this.filterPanel.setLayout(new BorderLayout());
        this.fileLabel.setFont(new Font(RibbonPanel.labels[39], Font.BOLD, 12));
        this.fileLabel.setForeground(new Color(102, 109, 124));
        this.fileLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.fileLabel.setText(RibbonPanel.labels[2]);
        this.fileLabel.setFocusable(false);
        this.fileLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.filterPanel.add(this.fileLabel, RibbonPanel.labels[46]);
        this.filterRowsPanel.setOpaque(false);
        this.filterRowsPanel.setLayout(new AbsoluteLayout());
        this.hideButtonOne.setBorder(null);
        this.hideButtonOne.setBorderPainted(false);
        this.hideButtonOne.setContentAreaFilled(false);
        this.hideButtonOne.setFocusable(false);
        this.hideButtonOne.setRequestFocusEnabled(false);
        this.hideButtonOne.addActionListener(new HideButtonOneListener(this));
        // Each hide button sits at the right end of its paired combo: periodCombo spans x=45 to
        // 185 at y=0, so this button at x=168 to 183 lies inside it. The same holds for two at
        // (168,26), three at (227,50), four at (375,2) and five at (375,26).
        this.filterRowsPanel.add(this.hideButtonOne, new AbsoluteConstraints(168, 2, 15, 16));
        this.hideButtonTwo.setBorder(null);
        this.hideButtonTwo.setBorderPainted(false);
        this.hideButtonTwo.setContentAreaFilled(false);
        this.hideButtonTwo.setFocusable(false);
        this.hideButtonTwo.setRequestFocusEnabled(false);
        this.hideButtonTwo.addActionListener(new HideButtonTwoListener(this));
        this.filterRowsPanel.add(this.hideButtonTwo, new AbsoluteConstraints(168, 26, 15, 16));
        this.hideButtonThree.setBorder(null);
        this.hideButtonThree.setBorderPainted(false);
        this.hideButtonThree.setContentAreaFilled(false);
        this.hideButtonThree.setFocusable(false);
        this.hideButtonThree.setRequestFocusEnabled(false);
        this.hideButtonThree.addActionListener(new HideButtonThreeListener(this));
        this.filterRowsPanel.add(this.hideButtonThree, new AbsoluteConstraints(227, 50, 15, 16));
        this.hideButtonFour.setBorder(null);
        this.hideButtonFour.setBorderPainted(false);
        this.hideButtonFour.setContentAreaFilled(false);
        this.hideButtonFour.setFocusable(false);
        this.hideButtonFour.setRequestFocusEnabled(false);
        this.hideButtonFour.addActionListener(new HideButtonFourListener(this));
        this.filterRowsPanel.add(this.hideButtonFour, new AbsoluteConstraints(375, 2, 15, 16));
        this.hideButtonFive.setBorder(null);
        this.hideButtonFive.setBorderPainted(false);
        this.hideButtonFive.setContentAreaFilled(false);
        this.hideButtonFive.setFocusable(false);
        this.hideButtonFive.setRequestFocusEnabled(false);
        this.hideButtonFive.addActionListener(new HideButtonFiveListener(this));
        this.filterRowsPanel.add(this.hideButtonFive, new AbsoluteConstraints(375, 26, 15, 16));
        this.typeCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        // Fifteen placeholder entries, the last two empty; setLabelTexts cuts this to thirteen.
        this.typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[41], RibbonPanel.labels[58], RibbonPanel.labels[60], RibbonPanel.labels[42], RibbonPanel.labels[40], RibbonPanel.labels[27], RibbonPanel.labels[63], RibbonPanel.labels[15], RibbonPanel.labels[59], RibbonPanel.labels[30], RibbonPanel.labels[52], RibbonPanel.labels[35], RibbonPanel.labels[44], "", "" }));
        this.typeCombo.setEnabled(false);
        this.typeCombo.setFocusable(false);
        this.typeCombo.setMinimumSize(new Dimension(126, 20));
        // Clearing the preferred size makes the combo compute it from its contents again; the
        // AbsoluteConstraints still fix the width at 200.
        this.typeCombo.setPreferredSize(null);
        this.typeCombo.addActionListener(new TypeComboListener(this));
        this.filterRowsPanel.add(this.typeCombo, new AbsoluteConstraints(45, 48, 200, 22));
        this.typeLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.typeLabel.setText(RibbonPanel.labels[55]);
        this.typeLabel.setEnabled(false);
        this.typeLabel.setPreferredSize(new Dimension(40, 15));
        this.filterRowsPanel.add(this.typeLabel, new AbsoluteConstraints(5, 48, -1, 20));
        this.subtypeLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.subtypeLabel.setText(RibbonPanel.labels[54]);
        this.subtypeLabel.setEnabled(false);
        this.subtypeLabel.setMaximumSize(new Dimension(36, 15));
        this.subtypeLabel.setPreferredSize(new Dimension(60, 15));
        // The constraints set the width to 53, which overrides the preferred width of 60 and the
        // maximum of 36.
        this.filterRowsPanel.add(this.subtypeLabel, new AbsoluteConstraints(195, 24, 53, 20));
        this.subtypeCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.subtypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[41] }));
        this.subtypeCombo.setEnabled(false);
        this.subtypeCombo.setFocusable(false);
        this.subtypeCombo.setMinimumSize(new Dimension(126, 20));
        this.subtypeCombo.addActionListener(new SubtypeComboListener(this));
        this.filterRowsPanel.add(this.subtypeCombo, new AbsoluteConstraints(252, 24, 140, 22));
        this.periodLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.periodLabel.setText(RibbonPanel.labels[23]);
        this.periodLabel.setEnabled(false);
        this.periodLabel.setMaximumSize(new Dimension(36, 15));
        this.periodLabel.setPreferredSize(new Dimension(40, 15));
        this.filterRowsPanel.add(this.periodLabel, new AbsoluteConstraints(195, 0, -1, 20));
        this.levelCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        // Four entries, the last two empty, so indexes 0 to 3 exist for copying onto the toolbar's
        // level combo.
        this.levelCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[41], RibbonPanel.labels[20], "", "" }));
        this.levelCombo.setEnabled(false);
        this.levelCombo.setFocusable(false);
        this.levelCombo.setMinimumSize(new Dimension(126, 20));
        this.levelCombo.setPreferredSize(null);
        this.levelCombo.addActionListener(new LevelComboListener(this));
        this.filterRowsPanel.add(this.levelCombo, new AbsoluteConstraints(252, 0, 140, 22));
        this.periodCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        // Eight entries, index 0 plus seven status options in setLabelTexts, which must match the
        // toolbar status combo position by position.
        this.periodCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[41], RibbonPanel.labels[5], RibbonPanel.labels[9], RibbonPanel.labels[25], RibbonPanel.labels[19], RibbonPanel.labels[11], RibbonPanel.labels[26], RibbonPanel.labels[36] }));
        this.periodCombo.setEnabled(false);
        this.periodCombo.setFocusable(false);
        this.periodCombo.setMinimumSize(new Dimension(126, 20));
        this.periodCombo.setPreferredSize(null);
        this.periodCombo.addActionListener(new PeriodComboListener(this));
        this.filterRowsPanel.add(this.periodCombo, new AbsoluteConstraints(45, 0, 140, 22));
        this.levelLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.levelLabel.setText(RibbonPanel.labels[14]);
        this.levelLabel.setEnabled(false);
        this.levelLabel.setMaximumSize(new Dimension(36, 15));
        this.levelLabel.setPreferredSize(new Dimension(40, 15));
        this.filterRowsPanel.add(this.levelLabel, new AbsoluteConstraints(5, 0, -1, 20));
        this.filterCombo.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        // Five entries; refreshFilterModel may add a sixth at index 5.
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[41], RibbonPanel.labels[64], RibbonPanel.labels[28], RibbonPanel.labels[0], RibbonPanel.labels[33] }));
        this.filterCombo.setEnabled(false);
        this.filterCombo.setFocusable(false);
        this.filterCombo.setMinimumSize(new Dimension(126, 20));
        this.filterCombo.setPreferredSize(null);
        this.filterCombo.addActionListener(new FilterComboListener(this));
        this.filterRowsPanel.add(this.filterCombo, new AbsoluteConstraints(45, 24, 140, 22));
        this.filterLabel.setFont(new Font(RibbonPanel.labels[39], Font.PLAIN, 12));
        this.filterLabel.setText(RibbonPanel.labels[3]);
        this.filterLabel.setEnabled(false);
        this.filterLabel.setPreferredSize(new Dimension(40, 15));
        this.filterRowsPanel.add(this.filterLabel, new AbsoluteConstraints(5, 24, -1, 20));
        this.showTodayCheckBox.setText(RibbonPanel.labels[51]);
        this.showTodayCheckBox.setEnabled(false);
        this.showTodayCheckBox.setFocusPainted(false);
        this.showTodayCheckBox.setOpaque(false);
        this.showTodayCheckBox.addActionListener(new ShowTodayListener(this));
        // The check box sits at x=270 on the third row, to the right of typeCombo's end at x=245.
        this.filterRowsPanel.add(this.showTodayCheckBox, new AbsoluteConstraints(270, 50, 90, -1));
        this.filterPanel.add(this.filterRowsPanel, RibbonPanel.labels[57]);
        this.filterSectionPanel.add(this.filterPanel, RibbonPanel.labels[57]);
        this.filterSeparator.setOrientation(SwingConstants.VERTICAL);
        this.filterSectionPanel.add(this.filterSeparator, RibbonPanel.labels[56]);
        // The only section added with an explicit height (90), at x=990 and y=170.
        this.add(this.filterSectionPanel, new AbsoluteConstraints(990, 170, 400, 90));
    }
    
    /**
     * Hands the event unchanged to the frame singleton.
     */
    private void onPrimaryAction(final ActionEvent actionEvent) {
        SPVFrame.getInstance().onPrimaryAction(actionEvent);
    }
    
    /**
     * Finds the clicked button by comparing the event source. Most buttons become
     * SPVFrame.runCommand codes (refresh 0, open 11, undo 1, redo 2, new 3, zoom 4, save 9); print
     * goes to JFrameRibbonTest, link opens a popup, and zoom-in and zoom-out show or hide the
     * ribbon. With flowFlag false it returns after the first match; with it set it keeps testing,
     * but one source matches only one button. Other sources do nothing.
     */
    private void onButtonClicked(final ActionEvent actionEvent) {
        final boolean flowFlag = Flags.flowFlag;
        if (actionEvent.getSource().equals(this.refreshButton)) {
            SPVFrame.runCommand(0, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.openButton)) {
            SPVFrame.runCommand(11, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.printButton)) {
            JFrameRibbonTest.instance.onAction(actionEvent);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.undoButton)) {
            SPVFrame.runCommand(1, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.redoButton)) {
            SPVFrame.runCommand(2, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.newButton)) {
            SPVFrame.runCommand(3, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.zoomButton)) {
            SPVFrame.runCommand(4, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.saveButton)) {
            SPVFrame.runCommand(9, null);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.linkButton)) {
            // getLocationOnScreen needs the button to be showing, or Swing throws
            // IllegalComponentStateException.
            final Point locationOnScreen = ((JButton)actionEvent.getSource()).getLocationOnScreen();
            // Moves the popup to the button's last pixel row; for a button at screen y=100 that is
            // 20 high, the popup opens at y=119.
            locationOnScreen.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
            ((RibbonMenuButton) this.secondaryActions.menuButton).showAt(locationOnScreen);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.zoomInButton)) {
            // Zoom-in and zoom-out map to showing and hiding the ribbon frame-wide, not to any
            // zoom level.
            JFrameRibbonTest.instance.setRibbonShown(true);
            if (!flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.zoomOutButton)) {
            JFrameRibbonTest.instance.setRibbonShown(false);
        }
    }
    
    /**
     * Hands the event unchanged to the frame singleton.
     */
    private void onCommandAction(final ActionEvent actionEvent) {
        SPVFrame.getInstance().onCommandAction(actionEvent);
    }
    
    /**
     * Keeps the ribbon's radio buttons and the frame's view and edit mode buttons in step, then
     * runs the matching frame action. A click on viewRadioButton or applyButton selects view mode;
     * any other source selects edit mode. With flowFlag false it returns after the view branch.
     */
    private void onViewToggled(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.viewRadioButton) || actionEvent.getSource().equals(this.applyButton)) {
            // Checked first so that a click on applyButton also selects the radio button; the
            // ButtonGroup then clears the edit radio.
            if (!this.viewRadioButton.isSelected()) {
                this.viewRadioButton.setSelected(true);
            }
            SPVFrame.getInstance().editModeButton.setSelected(false);
            SPVFrame.getInstance().viewModeButton.setSelected(true);
            // Calls the frame button's own Action with this event, so that Action must be set, or
            // getAction returns null and this line throws.
            SPVFrame.getInstance().viewModeButton.getAction().actionPerformed(actionEvent);
            if (!Flags.flowFlag) {
                return;
            }
        }
        if (!this.editRadioButton.isSelected()) {
            this.editRadioButton.setSelected(true);
        }
        SPVFrame.getInstance().viewModeButton.setSelected(false);
        SPVFrame.getInstance().editModeButton.setSelected(true);
        // Only the frame's mode buttons are switched here; the selection change on editRadioButton
        // comes from the ButtonGroup.
        SPVFrame.getInstance().editModeButton.getAction().actionPerformed(actionEvent);
    }
    
    /**
     * Maps the view combo's index to a link type: 0 resource, 1 critical, 2 successor. Any other
     * index, including -1 for no selection, leaves the link type unchanged. The mapping depends on
     * the entry order set in setLabelTexts.
     */
    private void onSortChanged(final ActionEvent actionEvent) {
        final boolean flowFlag = Flags.flowFlag;
        final int selectedIndex = ((JComboBox)actionEvent.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            PredecessorLinks.setLinkType(LinkType.RESOURCE_PREDECESSOR);
            if (!flowFlag) {
                return;
            }
        }
        if (selectedIndex == 1) {
            PredecessorLinks.setLinkType(LinkType.CRITICAL_PREDECESSOR);
            if (!flowFlag) {
                return;
            }
        }
        if (selectedIndex == 2) {
            PredecessorLinks.setLinkType(LinkType.SUCCESSOR_PREDECESSOR);
        }
    }
    
    private void onSettingsAction(final ActionEvent actionEvent) {
        SPVFrame.getInstance().onSettingsAction(actionEvent);
    }
    
    /**
     * Rebuilds subtypeCombo as the shared first entry followed by items 1 onward of the given
     * combo, then selects index 0. A source with 4 items gives the shared entry plus items 1 to 3,
     * again 4 in all; a source with 0 or 1 items leaves only the shared entry. With flowFlag set
     * it returns after copying one item and does not reset the selection.
     */
    public void fillHiddenCombo(final JComboBox comboBox) {
        final boolean flowFlag = Flags.flowFlag;
        // Removing all items first ensures nothing from an earlier fill stays behind.
        this.subtypeCombo.removeAllItems();
        this.subtypeCombo.addItem(RibbonPanel.labels[41]);
        final int itemCount = comboBox.getItemCount();
        int i = 1;
        while (i < itemCount) {
            this.subtypeCombo.addItem(comboBox.getItemAt(i));
            ++i;
            if (flowFlag) {
                return;
            }
            if (flowFlag) {
                break;
            }
        }
        this.subtypeCombo.setSelectedIndex(0);
    }
    
    /**
     * Mirrors a ribbon combo's selected index onto the matching combo of the selected timeline's
     * filter toolbar: period to status, filter to type, type to date, subtype to resource and
     * level to level. Tab content that is not a TimelineModel is ignored, as is an unknown combo.
     * For a non-combo source, such as the check box, it re-applies the toolbar type combo's own
     * index.
     */
    private void onFilterChanged(final ActionEvent actionEvent) {
        // SPVFrame.currentView is read statically and must be set before any filter event arrives.
        final TabContent content = SPVFrame.currentView.getSelectedContent();
        // The instanceof test already rules out null, so the null check does no extra filtering.
        if (content != null && content instanceof TimelineModel) {
            final TimelineModel timelineModel = (TimelineModel)content;
            JComboBox comboBox = null;
            int i = 0;
            if (actionEvent.getSource() instanceof JComboBox) {
                comboBox = (JComboBox)actionEvent.getSource();
                i = comboBox.getSelectedIndex();
            }
            JComboBox targetCombo;
            if (comboBox == null) {
                targetCombo = timelineModel.getFilterToolBar().getTypeCombo(true);
                // Setting the toolbar type combo to its own current index fires that combo's
                // listeners once more without changing the selection.
                i = targetCombo.getSelectedIndex();
            }
            else if (comboBox.equals(this.periodCombo)) {
                targetCombo = timelineModel.getFilterToolBar().getStatusCombo(true);
            }
            else if (comboBox.equals(this.filterCombo)) {
                targetCombo = timelineModel.getFilterToolBar().getTypeCombo(true);
            }
            else if (comboBox.equals(this.typeCombo)) {
                targetCombo = timelineModel.getFilterToolBar().getDateCombo(true);
            }
            else if (comboBox.equals(this.subtypeCombo)) {
                targetCombo = timelineModel.getFilterToolBar().getResourceCombo(true);
            }
            else {
                if (!comboBox.equals(this.levelCombo)) {
                    return;
                }
                targetCombo = timelineModel.getFilterToolBar().getLevelCombo(true);
            }
            // The index is copied as is, so both combos must list their items in the same order.
            // An index at or past the toolbar combo's size makes JComboBox throw
            // IllegalArgumentException, and -1 clears its selection.
            targetCombo.setSelectedIndex(i);
            return;
        }
    }
    
    /**
     * Forwards copy and delete to the frame's buttons of the same names by running their Actions
     * with this event; other sources are ignored.
     */
    private void onNavigateAction(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.copyButton)) {
            SPVFrame.getInstance().copyButton.getAction().actionPerformed(actionEvent);
            if (!Flags.flowFlag) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.deleteButton)) {
            SPVFrame.getInstance().deleteButton.getAction().actionPerformed(actionEvent);
        }
    }
    
    /**
     * Empties ribbonActions first and then pops up its menu just below the clicked control. The
     * source must be a JButton, or the casts throw ClassCastException.
     */
    private void onLocationMenu(final ActionEvent actionEvent) {
        this.ribbonActions.reset();
        final Point locationOnScreen = ((JButton)actionEvent.getSource()).getLocationOnScreen();
        // The same one-pixel overlap as the link popup: the popup top lands on the button's last
        // row.
        locationOnScreen.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
        ((RibbonMenuButton) this.ribbonActions.menuButton).showAt(locationOnScreen);
    }
    
    /**
     * Opens periodCombo's popup if it is closed and closes it if it is open. It is paired with
     * hideButtonOne through the RibbonComboBox constructor.
     */
    private void toggleFirstCombo(final ActionEvent actionEvent) {
        if (this.periodCombo.isPopupVisible()) {
            this.periodCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.periodCombo.setPopupVisible(true);
    }
    
    /**
     * Toggles filterCombo's popup; paired with hideButtonTwo.
     */
    private void toggleSecondCombo(final ActionEvent actionEvent) {
        if (this.filterCombo.isPopupVisible()) {
            this.filterCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.filterCombo.setPopupVisible(true);
    }
    
    /**
     * Toggles typeCombo's popup; paired with hideButtonThree.
     */
    private void toggleThirdCombo(final ActionEvent actionEvent) {
        if (this.typeCombo.isPopupVisible()) {
            this.typeCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.typeCombo.setPopupVisible(true);
    }
    
    /**
     * Toggles levelCombo's popup; paired with hideButtonFour.
     */
    private void toggleFourthCombo(final ActionEvent actionEvent) {
        if (this.levelCombo.isPopupVisible()) {
            this.levelCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.levelCombo.setPopupVisible(true);
    }
    
    /**
     * Toggles subtypeCombo's popup; paired with hideButtonFive.
     */
    private void toggleFifthCombo(final ActionEvent actionEvent) {
        if (this.subtypeCombo.isPopupVisible()) {
            this.subtypeCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.subtypeCombo.setPopupVisible(true);
    }
    
    /**
     * Toggles viewCombo's popup; paired with fileSearchButton, the only toggle tied to a combo
     * outside the filter section.
     */
    private void toggleSixthCombo(final ActionEvent actionEvent) {
        if (this.viewCombo.isPopupVisible()) {
            this.viewCombo.setPopupVisible(false);
            if (!Flags.flowFlag) {
                return;
            }
        }
        this.viewCombo.setPopupVisible(true);
    }
    
    /**
     * Pushes the check box state to the toolbar's read-only flag, then calls onFilterChanged.
     * Because the event source there is the check box, not a combo, that call re-applies the
     * toolbar type combo's current index. It does nothing unless the selected tab content is a
     * TimelineModel.
     */
    private void onCheckboxAction(final ActionEvent actionEvent) {
        final TabContent content = SPVFrame.currentView.getSelectedContent();
        if (content != null && content instanceof TimelineModel) {
            ((TimelineModel)content).getFilterToolBar().setReadOnly(this.showTodayCheckBox.isSelected());
            this.onFilterChanged(actionEvent);
            return;
        }
    }
    
    // entry points used by the listener classes
    static void forwardButtonClicked(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Package-level static access lets listener objects built in initComponents reach this
        // private handler through the panel they were given.
        panel.onButtonClicked(actionEvent);
    }
    
    static void forwardLocationMenu(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the private location-menu handler; the event source must be a showing JButton.
        panel.onLocationMenu(actionEvent);
    }
    
    static void forwardNavigateAction(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the copy and delete forwarding handler.
        panel.onNavigateAction(actionEvent);
    }
    
    static void forwardToggleSixthCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the view combo's popup toggle.
        panel.toggleSixthCombo(actionEvent);
    }
    
    static void forwardCommandAction(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the handler that passes events straight to SPVFrame.onCommandAction.
        panel.onCommandAction(actionEvent);
    }
    
    static void forwardPrimaryAction(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the handler that passes events straight to SPVFrame.onPrimaryAction.
        panel.onPrimaryAction(actionEvent);
    }
    
    static void forwardSortChanged(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the link-type handler; the event source must be a JComboBox, or the cast in
        // onSortChanged throws.
        panel.onSortChanged(actionEvent);
    }
    
    static void forwardSettingsAction(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the handler that passes events straight to SPVFrame.onSettingsAction.
        panel.onSettingsAction(actionEvent);
    }
    
    static void forwardViewToggled(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the view and edit mode handler used by both radio buttons.
        panel.onViewToggled(actionEvent);
    }
    
    static void forwardToggleFirstCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the period combo's popup toggle.
        panel.toggleFirstCombo(actionEvent);
    }
    
    static void forwardToggleSecondCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the filter combo's popup toggle.
        panel.toggleSecondCombo(actionEvent);
    }
    
    static void forwardToggleThirdCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the type combo's popup toggle.
        panel.toggleThirdCombo(actionEvent);
    }
    
    static void forwardToggleFourthCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the level combo's popup toggle.
        panel.toggleFourthCombo(actionEvent);
    }
    
    static void forwardToggleFifthCombo(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the subtype combo's popup toggle.
        panel.toggleFifthCombo(actionEvent);
    }
    
    static void forwardFilterChanged(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the handler that copies a ribbon combo's index onto the timeline filter toolbar.
        panel.onFilterChanged(actionEvent);
    }
    
    static void forwardCheckboxAction(final RibbonPanel panel, final ActionEvent actionEvent) {
        // Reaches the check box handler, which also re-applies the toolbar type filter.
        panel.onCheckboxAction(actionEvent);
    }
}
