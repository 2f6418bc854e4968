/*
 * Builds a Swing ribbon panel of six titled sections of buttons, combo boxes, radio buttons and a
 * check box, then routes their events to the application. The constructor must call
 * buildComponents first, because applyIcons and initTextsAndModels dereference every widget field
 * it creates. After that come the platform and locale width tweaks, one DropdownButton per
 * section, the sections list and the two menus. Button and combo events arrive through the static
 * dispatch methods and the private handlers. These forward to SPVFrame's menu manager or the
 * current frame, or copy a combo selection onto the current ProjectTab. The shared static
 * BaseRibbonPanel.controlFlag decides whether a handler returns after its first matching branch.
 */
package com.brabeza.spv;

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

import com.brabeza.gui.BaseRibbonPanel;
import com.brabeza.gui.PredecessorType;
import com.brabeza.gui.DropdownButton;
import com.brabeza.gui.ExportActionListener;
import com.brabeza.gui.JFrameRibbonTest;
import com.brabeza.gui.Messages;
import com.brabeza.gui.ViewTab;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.ScheduleDetailPanel;
import com.brabeza.gui.SecondaryMenu;

/**
 * Subclasses com.brabeza.gui.ExportController, a different class with the same simple name, and
 * overrides its performAction hook.
 */
public class ExportController extends com.brabeza.gui.ExportController {

	/**
	 * Holds the six section panels in the order the constructor adds them: file, print, find,
	 * page, view, edit. getSection indexes follow this order, not the order of the x positions
	 * given in buildComponents.
	 */
	private ArrayList<Component> sections;

	/**
	 * Null until the end of the constructor; onMenuOpen, resetPrimaryMenu and addPrimaryAction all
	 * dereference it.
	 */
	public PrimaryMenu primaryMenu;
	/**
	 * Also created at the end of the constructor; the redo branch of onQuickButtons shows its
	 * dropdown below the pressed button.
	 */
	public SecondaryMenu secondaryMenu;

	/**
	 * Filled in the constructor with pageModeRadio and viewModeRadio, so at most one of the two is
	 * selected at a time.
	 */
	private ButtonGroup modeGroup;
	public JButton viewModeButton;
	/**
	 * Each spare button is built, styled, given a listener, handed to one RibbonComboBox and added
	 * to a panel. The constructor then removes it from its parent, so it is never shown in the
	 * ribbon.
	 */
	private JButton spareButtonOne;
	private JButton spareButtonTwo;
	private JButton spareButtonThree;
	private JButton spareButtonFour;
	private JButton spareButtonFive;
	private JButton spareButtonSix;
	public JButton pageButton;
	/**
	 * Static, so all instances share it and each new panel replaces it with its own button.
	 * initTextsAndModels and the locale branch of the constructor therefore act on the most
	 * recently built button.
	 */
	public static JButton helpButton;
	public JButton moveRightButton;
	public JButton moveLeftButton;
	public JButton printButton;
	public JButton firstButton;
	public JButton zoomButton;
	public JButton copyButton;
	public JButton cutButton;
	public JButton saveButton;
	public JButton openButton;
	public JButton linkButton;
	public JButton groupButton;
	public JButton newButton;
	public JButton undoButton;
	public JButton redoButton;
	public JButton printPreviewButton;
	public JButton exportButton;
	public JCheckBox filterCheckBox;
	/**
	 * Five filter combos (typeCombo, levelCombo, subFilterCombo, categoryCombo, scopeCombo).
	 * onComboChanged copies each one's selected index to a matching combo of the current
	 * ProjectTab: category to status, scope to type, type to date, sub-filter to resource, level
	 * to level.
	 */
	public JComboBox typeCombo;
	/**
	 * Gets three placeholder items in buildComponents; initTextsAndModels replaces them with three
	 * joined texts.
	 */
	private JComboBox viewCombo;
	public JComboBox levelCombo;
	public JComboBox subFilterCombo;
	public JComboBox categoryCombo;
	public JComboBox scopeCombo;
	private JLabel fileTitleLabel;
	public JLabel startLabel;
	private JLabel zoomLabel;
	private JLabel moveTitleLabel;
	private JLabel selectTitleLabel;
	public JLabel endLabel;
	private JLabel viewTitleLabel;
	public JLabel subFilterLabel;
	public JLabel categoryLabel;
	public JLabel scopeLabel;
	private JLabel editTitleLabel;
	private JLabel printTitleLabel;
	private JPanel viewSubPanel;
	private JPanel fileGroupPanel;
	private JPanel viewRowPanel;
	private JPanel printGroupPanel;
	private JPanel fileButtonPanel;
	private JPanel editButtonPanel;
	private JPanel navButtonPanel;
	private JPanel printRowPanel;
	private JPanel printButtonPanel;
	private JPanel pageGroupPanel;
	private JPanel viewGroupPanel;
	private JPanel findGroupPanel;
	private JPanel findControlPanel;
	private JPanel pageControlPanel;
	private JPanel viewButtonRow;
	private JPanel editGroupPanel;
	private JPanel editRowPanel;
	private JPanel editButtonRow;
	private JPanel viewSubPanelA;
	private JPanel viewRowPanelB;
	private JPanel fileRowInner;
	private JPanel pageSection;
	private JPanel editSection;
	private JPanel findSection;
	private JPanel viewSection;
	private JPanel fileSection;
	private JPanel printSection;
	public JRadioButton pageModeRadio;
	public JRadioButton viewModeRadio;
	private JSeparator editSeparator;
	private JSeparator fileSeparator;
	private JSeparator findSeparator;
	private JSeparator printSeparator;
	private JSeparator pageSeparator;
	private JSeparator viewSeparator;
	/**
	 * Table of 127 constants built once by the static initializer. The class reads it by fixed
	 * index as a font name, as BorderLayout constraints, as Messages lookup keys and as icon file
	 * names appended to the config directory.
	 */
	private static final String[] strings;

	// The strings are stored XOR-encoded and decoded once when the class loads.
	static {
		// Its length sets the valid indexes 0 to 126. Every strings[n] read in this class must
		// stay inside that range, and the highest one read is 126.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		// Output slot index receives the decoded form of input slot index, so positions in the two
		// arrays line up one to one.
		String[] sources = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			do {
				int obfKey;
				// The key is picked by character position modulo 5, so positions 0, 5, 10 share
				// one key and positions 1, 6, 11 share the next. For example, position 7 gives 7 %
				// 5 = 2 and uses the third case.
				switch (pos % 5) {
					case 0 : {
						obfKey = 110;
						break;
					}
					case 1 : {
						obfKey = 73;
						break;
					}
					case 2 : {
						obfKey = 116;
						break;
					}
					case 3 : {
						obfKey = 68;
						break;
					}
					default : {
						obfKey = 80;
						break;
					}
				}
				// XOR with the same key undoes itself, so running this loop over its own output
				// gives back the input. The cast keeps the result a 16-bit char.
				chars[pos] = (char) (chars[pos] ^ obfKey);
				pos++;
			} while (pos < chars.length);
			// Interning makes equal decoded texts share one String instance with equal literals
			// elsewhere in the program.
			sources[index] = new String(chars).intern();
		}
		// Assigned exactly once, as a static final field requires; the table is complete before
		// any constructor can read it.
		strings = sources;
	}


	/**
	 * Loads one icon per ribbon button from the config directory plus a file name from strings. It
	 * must run after buildComponents has created the buttons. firstButton and zoomButton both use
	 * strings[74] and so show the same image.
	 */
	private void applyIcons() {
		firstButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[74]));
		undoButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[75]));
		copyButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[68]));
		saveButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[79]));
		openButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[67]));
		cutButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[81]));
		newButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[76]));
		pageButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[71]));
		zoomButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[74]));
		moveLeftButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[80]));
		linkButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[70]));
		printPreviewButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[73]));
		exportButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[69]));
		redoButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[83]));
		printButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[78]));
		moveRightButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[72]));
		viewModeButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[82]));
		groupButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[77]));
	}


	/**
	 * Replaces the placeholder labels and combo models that buildComponents set with localized
	 * text from Messages.lookup. The constructor calls it after applyIcons, and nothing here
	 * changes enabled state or layout.
	 */
	private void initTextsAndModels() {
		// This localized all entry becomes item 0 of the type, sub-filter, level, category and
		// scope combos, so index 0 means no filter in each.
		String allText = Messages.lookup(strings[1]);
		
		// Each view item is two looked-up texts joined by the separator strings[112]; the three
		// items pair three keys in different combinations.
		String viewString = Messages.lookup(strings[97])
				+ strings[112] + Messages.lookup(strings[108]);
		String viewString2 = Messages.lookup(strings[97])
				+ strings[112] + Messages.lookup(strings[111]);
		String viewString3 = Messages.lookup(strings[108])
				+ strings[112] + Messages.lookup(strings[116]);
		String[] viewItems = { viewString, viewString2, viewString3 };
		viewCombo.setModel(new DefaultComboBoxModel(viewItems));

		// Type Combo
		String[] typeList = {
				allText, 
				ViewerModel.dayRange,
				ViewerModel.customRange,
				ViewerModel.weekRelative,
				ViewerModel.weekRelativeAlt,
				ViewerModel.monthRelative,
				ViewerModel.monthRelativeAlt,
				ViewerModel.singleDate,
				ViewerModel.allStatus,
				ViewerModel.noneStatus,
				ViewerModel.today,
				ViewerModel.yesterday,
				ViewerModel.lastWeek };
		// The new type model has 13 entries: the all text followed by 12 ViewerModel range and
		// status texts. It replaces the 15 placeholder entries from buildComponents, so indexes
		// copied through onComboChanged must match this list.
		typeCombo.setModel(new DefaultComboBoxModel(typeList));

		// Sub-Filter Combo
		String[] subList = {allText};
		// Starts with only the all entry; fillSubFilter later rebuilds it from another combo's
		// items.
		subFilterCombo.setModel(new DefaultComboBoxModel(subList));

		// Level Combo
		String[] levelList = { allText, ViewerModel.levelNone, "", "" };
		levelCombo.setModel(new DefaultComboBoxModel(levelList));

		// Category Combo
		String[] categoryList = {
				allText, 
				ViewerModel.statusOption1,
				ViewerModel.statusOption2,
				ViewerModel.statusOption3,
				ViewerModel.statusOption4,
				ViewerModel.statusOption5,
				ViewerModel.statusOption6,
				ViewerModel.statusOption7
		};
		categoryCombo.setModel(new DefaultComboBoxModel(categoryList));

		// Scope Combo
		String[] scopeList;
		// The sixth scope entry, strings[0], is added only when SPVFrame reports an extra source
		// and controlFlag is false; every other case gets five entries. resetScopeCombo repeats
		// this choice, so the two places must change together.
		if (SPVFrame.hasExtraSource()){
			scopeList = new String[]{
					allText, 
					ViewerModel.typeOption1,
					ViewerModel.typeOption2,
					ViewerModel.typeOption3,
					ViewerModel.typeOption4,
					strings[0]
			};
			if (BaseRibbonPanel.controlFlag) {
				scopeList = new String[]{
						allText, 
						ViewerModel.typeOption1,
						ViewerModel.typeOption2,
						ViewerModel.typeOption3,
						ViewerModel.typeOption4
				};	
			}

		} else {
			scopeList = new String[]{
					allText, 
					ViewerModel.typeOption1,
					ViewerModel.typeOption2,
					ViewerModel.typeOption3,
					ViewerModel.typeOption4 };
		}
		scopeCombo.setModel(new DefaultComboBoxModel(scopeList));


		String zoomString = Messages.lookup(strings[101]);
		// The zoom button text gets the suffix strings[118], which the redo text below also uses.
		zoomButton.setText(zoomString + strings[118]);
		String file = Messages.lookup(strings[93]);
		fileTitleLabel.setText(file);

		String view = Messages.lookup(strings[114]);
		viewModeButton.setText(view);
		String timeline = Messages.lookup(strings[121]);
		groupButton.setText(" " + timeline); 
		String viewTitle = Messages.lookup(strings[95]);
		viewTitleLabel.setText(viewTitle);

		String selectTitle = Messages.lookup(strings[88]);
		selectTitleLabel.setText(selectTitle);

		String first = Messages.lookup(strings[117]);
		firstButton.setText(first);
		String undo = Messages.lookup(strings[123]);
		undoButton.setText(undo);
		String copy = Messages.lookup(strings[115]);
		copyButton.setText(copy);
		String save = Messages.lookup(strings[99]);
		saveButton.setText(save);
		String open = Messages.lookup(strings[102]);
		openButton.setText(open);
		String cut = Messages.lookup(strings[120]);
		cutButton.setText(cut);
		String newButton = Messages.lookup(strings[110]);
		// The local variable newButton hides the field of the same name, so this. is needed to
		// reach the button.
		this.newButton.setText(newButton);
		String page = Messages.lookup(strings[126]);
		pageButton.setText(page);
		String edit = Messages.lookup(strings[86]);
		editTitleLabel.setText(edit);
		String moveLeft = Messages.lookup(strings[124]);
		moveLeftButton.setText(moveLeft);
		String link = Messages.lookup(strings[109]);
		linkButton.setText(link);
		String moveTitle = Messages.lookup(strings[89]);
		moveTitleLabel.setText(moveTitle);
		String printPreview = Messages.lookup(strings[98]);
		printPreviewButton.setText(printPreview);
		String export = Messages.lookup(strings[106]);
		exportButton.setText(export);
		String redo = Messages.lookup(strings[94]);
		redoButton.setText(redo + strings[118]);
		String print = Messages.lookup(strings[94]);
		printTitleLabel.setText(print);
		String printButton = Messages.lookup(strings[104]);
		// As with newButton, the local printButton hides the field and this. selects the button.
		this.printButton.setText(printButton);
		String moveRight = Messages.lookup(strings[107]);
		moveRightButton.setText(moveRight);
		String help = Messages.lookup(strings[100]);
		// helpButton is static, so this sets the text of the button built by the latest instance.
		helpButton.setText(help);

		// Labels
		String zoomLabel = Messages.lookup(strings[125]);
		// Each local here hides the label field of the same name, so the label is reached through
		// this.
		this.zoomLabel.setText(zoomLabel + "");
		String startLabel = Messages.lookup(strings[119]);
		this.startLabel.setText(startLabel + "");
		String subFilterLabel = Messages.lookup(strings[105]);
		this.subFilterLabel.setText(subFilterLabel + "");
		String endLabel = Messages.lookup(strings[122]);
		this.endLabel.setText(endLabel + "");
		String categoryLabel = Messages.lookup(strings[103]);
		this.categoryLabel.setText(categoryLabel + "");
		String scopeLabel = Messages.lookup(strings[113]);
		this.scopeLabel.setText(scopeLabel + "");

	}

	/**
	 * Construction order matters. buildComponents creates every field, applyIcons and
	 * initTextsAndModels fill them, the resize block adjusts widths, and only then are the
	 * sections listed and the layout replaced.
	 */
	public ExportController() {
		super();
		// Reads the shared flag once, so a change during construction does not affect the resize
		// block.
		boolean skip = BaseRibbonPanel.controlFlag;
		// Raw ArrayList, filled with the six section panels further down.
		sections = new ArrayList();

		buildComponents();
		applyIcons();
		initTextsAndModels();

		// Labeled block so that break resize can skip the locale adjustments. On Windows with
		// controlFlag false, the six sections widen and the block ends. On other systems only the
		// locale branch runs. On Windows with controlFlag true, both run and SPVFrame.dialogShown
		// is flipped in between.
		resize: {
			if (Utilities.isWindows()) {
				Dimension dmn = fileSection.getPreferredSize();
				// Widens by a fixed amount and keeps the height. For example, fileSection's
				// preferred 353x84 becomes 363x84; the print section alone gets 15 instead of 10.
				fileSection.setPreferredSize(new Dimension(dmn.width + 10, dmn.height));
				Dimension dmn2 = printSection.getPreferredSize();
				printSection.setPreferredSize(new Dimension(dmn2.width + 15, dmn2.height));
				Dimension dmn3 = findSection.getPreferredSize();
				findSection.setPreferredSize(new Dimension(dmn3.width + 10, dmn3.height));
				Dimension dmn4 = pageSection.getPreferredSize();
				pageSection.setPreferredSize(new Dimension(dmn4.width + 10, dmn4.height));
				Dimension dmn5 = viewSection.getPreferredSize();
				viewSection.setPreferredSize(new Dimension(dmn5.width + 10, dmn5.height));
				Dimension dmn6 = editSection.getPreferredSize();
				editSection.setPreferredSize(new Dimension(dmn6.width + 10, dmn6.height));
				if (!skip) {
					break resize;
				}
				// Flips a shared static flag once for each panel built on this path, so two such
				// constructions leave it as it was.
				SPVFrame.dialogShown = !SPVFrame.dialogShown;
			}

			// For a non-default locale the file section's second and third button columns move
			// right: from x 124 and 248 to 150 and 275, each still 124 wide and 68 high. The help
			// button keeps x 216 but grows from 65 to 80 wide.
			if (!Messages.isDefaultLocale()) {
				fileButtonPanel.remove(editButtonPanel);
				fileButtonPanel.remove(navButtonPanel);
				pageControlPanel.remove(helpButton);
				fileButtonPanel.add(editButtonPanel, new AbsoluteConstraints(150, 0, 124, 68));
				fileButtonPanel.add(navButtonPanel, new AbsoluteConstraints(275, 0, 124, 68));
				pageControlPanel.add(helpButton, new AbsoluteConstraints(216, 0, 80, -1));

				// Widths grow again here. On a non-Windows system fileSection goes from 353 to
				// 373; on Windows with controlFlag true it goes 353, then 363, then 383.
				Dimension dmn = fileSection.getPreferredSize();
				fileSection.setPreferredSize(new Dimension(dmn.width + 20, dmn.height));
				Dimension dmn7 = editSection.getPreferredSize();
				editSection.setPreferredSize(new Dimension(dmn7.width + 20, dmn7.height));
				Dimension dmn8 = viewSection.getPreferredSize();
				viewSection.setPreferredSize(new Dimension(dmn8.width + 30, dmn8.height));
				Dimension dmn9 = pageSection.getPreferredSize();
				pageSection.setPreferredSize(new Dimension(dmn9.width + 15, dmn9.height));
			}
		}

		// getParent is non-null only because buildComponents added each spare button to a panel.
		// Calling this before buildComponents would throw a NullPointerException.
		spareButtonOne.getParent().remove(spareButtonOne);
		spareButtonTwo.getParent().remove(spareButtonTwo);
		spareButtonThree.getParent().remove(spareButtonThree);
		spareButtonFour.getParent().remove(spareButtonFour);
		spareButtonFive.getParent().remove(spareButtonFive);
		spareButtonSix.getParent().remove(spareButtonSix);
		// Grouping and then selecting pageModeRadio leaves viewModeRadio deselected at start.
		modeGroup.add(pageModeRadio);
		modeGroup.add(viewModeRadio);
		pageModeRadio.setSelected(true);
		// Each section gets a DropdownButton with an icon and the same message key its title label
		// uses: the file section's title label is editTitleLabel, whose key is strings[86]. The
		// cast works only because buildComponents creates every section as a BaseRibbonPanel.
		DropdownButton fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[85]),
				Messages.lookup(strings[86])
		);
		((BaseRibbonPanel)fileSection).setDropdown(fmb);
		fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[92]),
				Messages.lookup(strings[94])
		);
		((BaseRibbonPanel)printSection).setDropdown(fmb);
		fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[91]),
				Messages.lookup(strings[88])
		);
		((BaseRibbonPanel)findSection).setDropdown(fmb);
		fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[90]),
				Messages.lookup(strings[93])
		);
		((BaseRibbonPanel)pageSection).setDropdown(fmb);
		fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[87]),
				Messages.lookup(strings[95])
		);
		((BaseRibbonPanel)viewSection).setDropdown(fmb);
		fmb = new DropdownButton(
				new ImageIcon(Utilities.getConfigDir() + strings[96]),
				Messages.lookup(strings[89])
		);
		((BaseRibbonPanel)editSection).setDropdown(fmb);

		// This order defines getSection indexes 0 to 5.
		sections.add(fileSection);
		sections.add(printSection);
		sections.add(findSection);
		sections.add(pageSection);
		sections.add(viewSection);
		sections.add(editSection);
		// The two menus are created last, after every section exists; each gets its own empty
		// DropdownButton, which onMenuOpen and onQuickButtons later show.
		primaryMenu = new PrimaryMenu();
		DropdownButton dbtn = new DropdownButton();
		primaryMenu.setDropdown(dbtn);
		secondaryMenu = new SecondaryMenu();
		dbtn = new DropdownButton();
		secondaryMenu.setDropdown(dbtn);
		// Applied after every child exists so the default font reaches the whole component tree.
		JFrameRibbonTest.applyDefaultFont(this);
		// Replaces the AbsoluteLayout set in buildComponents, so RibbonLayout now places the six
		// sections on this panel. Their AbsoluteConstraints only applied under the earlier layout.
		setLayout(new RibbonLayout());
		helpButton.setToolTipText(Messages.lookup(strings[84]));
	}


	/**
	 * Rebuilds the scope list with the same rules as initTextsAndModels, then picks a selection.
	 * With an extra source and controlFlag false, it selects index 5 (the extra entry), sets the
	 * check box from SPVFrame.isFilterEnabled() and returns. With no extra source, it selects
	 * index 0 and clears the check box.
	 */
	public void resetScopeCombo() {
		boolean skip = BaseRibbonPanel.controlFlag;
		String allText = Messages.lookup(strings[1]);
		String[] scopeList;
		if (SPVFrame.hasExtraSource()){
			scopeList = new String[] {
					allText, 
					ViewerModel.typeOption1,
					ViewerModel.typeOption2,
					ViewerModel.typeOption3,
					ViewerModel.typeOption4,
					strings[0]
			};
			if (skip) {
				scopeList = new String[] {
						allText, 
						ViewerModel.typeOption1,
						ViewerModel.typeOption2,
						ViewerModel.typeOption3,
						ViewerModel.typeOption4
				};
			}
		} else {
			scopeList = new String[]{
					allText, 
					ViewerModel.typeOption1,
					ViewerModel.typeOption2,
					ViewerModel.typeOption3,
					ViewerModel.typeOption4
			};
		}
		scopeCombo.setModel(new DefaultComboBoxModel(scopeList));
		if (SPVFrame.hasExtraSource()){
			scopeCombo.setSelectedIndex(5);
			filterCheckBox.setSelected(SPVFrame.isFilterEnabled());
			if (!skip) {
				return;
			}
		}
		scopeCombo.setSelectedIndex(0);
		filterCheckBox.setSelected(false);
	}


	/**
	 * Delegates to primaryMenu, so it must not be called before the constructor has finished.
	 */
	public void resetPrimaryMenu() {
		primaryMenu.reset();
	}


	/**
	 * Adds an entry to primaryMenu; the same rule about calling after construction applies.
	 */
	public void addPrimaryAction(String title, AbstractAction action) {
		primaryMenu.addAction(title, action);
	}


	/**
	 * Indexes follow the sections list order. Anything outside 0 to 5 throws
	 * IndexOutOfBoundsException from ArrayList.get.
	 */
	public Component getSection(int idx) {
		return sections.get(idx);
	}

	/**
	 * Only passes the bounds to the superclass; it adds no behaviour of its own.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}


	/**
	 * Paints a vertical gradient over the whole panel instead of a flat fill: white at the top row
	 * to RGB 234,237,241 at height - 1. For a height of 87 the last color is reached at y 86. Only
	 * width and height from getBounds are used, since painting starts at the component's own
	 * origin.
	 */
	@Override
	public void paintComponent(Graphics g) {
		g.getClipBounds();
		Rectangle bb = getBounds();
		int width = bb.width;
		int height = bb.height;
		GradientPaint gp = new GradientPaint(0, 0, Color.white, 0, height - 1, new Color(234, 237, 241));

		Graphics2D g2d = (Graphics2D)g;
		g2d.setPaint(gp);
		g2d.fillRect(0, 0, width, height);
	}


	/**
	 * First creates every widget so that fields can be cross-referenced, then configures them and
	 * nests each section. Buttons go into grid panels, grid panels into a group panel with a title
	 * label, and the group panel into the section beside a vertical separator. Fixed strings
	 * entries serve as the BorderLayout constraints. Section texts set here are placeholders that
	 * initTextsAndModels overwrites.
	 */
	private void buildComponents() {
		modeGroup = new ButtonGroup();
		fileSection = new BaseRibbonPanel();
		fileGroupPanel = new JPanel();
		fileButtonPanel = new JPanel();
		fileRowInner = new JPanel();
		firstButton = new RibbonButton();
		undoButton = new RibbonButton();
		copyButton = new RibbonButton();
		editButtonPanel = new JPanel();
		saveButton = new RibbonButton();
		openButton = new RibbonButton();
		cutButton = new RibbonButton();
		navButtonPanel = new JPanel();
		newButton = new RibbonButton();
		pageButton = new RibbonButton();
		zoomButton = new RibbonButton();
		editTitleLabel = new JLabel();
		fileSeparator = new JSeparator();
		editSection = new BaseRibbonPanel();
		editGroupPanel = new JPanel();
		editRowPanel = new JPanel();
		editButtonRow = new JPanel();
		moveLeftButton = new RibbonButton();
		linkButton = new RibbonButton();
		moveTitleLabel = new JLabel();
		editSeparator = new JSeparator();
		printSection = new BaseRibbonPanel();
		printGroupPanel = new JPanel();
		printRowPanel = new JPanel();
		printButtonPanel = new JPanel();
		printPreviewButton = new RibbonButton();
		exportButton = new RibbonButton();
		redoButton = new RibbonButton();
		printTitleLabel = new JLabel();
		printSeparator = new JSeparator();
		pageSection = new BaseRibbonPanel();
		pageGroupPanel = new JPanel();
		pageControlPanel = new JPanel();
		spareButtonSix = new JButton();
		printButton = new RibbonButton();
		moveRightButton = new RibbonButton();
		// Each RibbonComboBox is built with this panel and one spare button. The pairs are view
		// with six, type with three, sub-filter with five, level with four, category with one and
		// scope with two.
		viewCombo = new RibbonComboBox(this, spareButtonSix);
		helpButton = new RibbonButton();
		zoomLabel = new JLabel();
		fileTitleLabel = new JLabel();
		pageSeparator = new JSeparator();
		viewSection = new BaseRibbonPanel();
		viewGroupPanel = new JPanel();
		viewButtonRow = new JPanel();
		viewRowPanel = new JPanel();
		viewSubPanelA = new JPanel();
		pageModeRadio = new JRadioButton();
		viewModeButton = new RibbonButton();
		viewRowPanelB = new JPanel();
		viewSubPanel = new JPanel();
		viewModeRadio = new JRadioButton();
		groupButton = new RibbonButton();
		viewTitleLabel = new JLabel();
		viewSeparator = new JSeparator();
		findSection = new BaseRibbonPanel();
		findGroupPanel = new JPanel();
		selectTitleLabel = new JLabel();
		findControlPanel = new JPanel();
		spareButtonOne = new JButton();
		spareButtonTwo = new JButton();
		spareButtonThree = new JButton();
		spareButtonFour = new JButton();
		spareButtonFive = new JButton();
		typeCombo = new RibbonComboBox(this, spareButtonThree);
		startLabel = new JLabel();
		subFilterLabel = new JLabel();
		subFilterCombo = new RibbonComboBox(this, spareButtonFive);
		endLabel = new JLabel();
		levelCombo = new RibbonComboBox(this, spareButtonFour);
		categoryCombo = new RibbonComboBox(this, spareButtonOne);
		categoryLabel = new JLabel();
		scopeCombo = new RibbonComboBox(this, spareButtonTwo);
		scopeLabel = new JLabel();
		filterCheckBox = new JCheckBox();
		findSeparator = new JSeparator();

		// Preferred size 889x87 under AbsoluteLayout; the constructor later replaces the layout.
		setPreferredSize(new Dimension(889, 87));
		setLayout(new AbsoluteLayout());

		fileSection.setMinimumSize(new Dimension(350, 95));
		fileSection.setOpaque(false);
		fileSection.setPreferredSize(new Dimension(353, 84));
		fileSection.setLayout(new BorderLayout());

		fileGroupPanel.setOpaque(false);
		fileGroupPanel.setPreferredSize(new Dimension(300, 84));
		fileGroupPanel.setLayout(new BorderLayout());

		fileButtonPanel.setOpaque(false);
		fileButtonPanel.setPreferredSize(new Dimension(200, 100));
		fileButtonPanel.setLayout(new AbsoluteLayout());

		fileRowInner.setOpaque(false);
		// GridLayout(3, 0) means three rows and as many columns as needed, so three buttons stack
		// in one column.
		fileRowInner.setLayout(new GridLayout(3, 0));

		// Every ribbon button gets this pattern: font strings[23] at 12 points, no border or
		// content fill, left aligned, zero margin and disabled. Nothing in this class enables it
		// again.
		firstButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		firstButton.setText(strings[57]);
		firstButton.setBorder(null);
		firstButton.setBorderPainted(false);
		firstButton.setContentAreaFilled(false);
		firstButton.setEnabled(false);
		firstButton.setFocusPainted(false);
		firstButton.setHorizontalAlignment(SwingConstants.LEFT);
		firstButton.setMargin(new Insets(0, 0, 0, 0));
		firstButton.addActionListener(new FirstButtonListener(this));
		fileRowInner.add(firstButton);

		undoButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		undoButton.setText(strings[60]);
		undoButton.setBorder(null);
		undoButton.setBorderPainted(false);
		undoButton.setContentAreaFilled(false);
		undoButton.setEnabled(false);
		undoButton.setFocusPainted(false);
		undoButton.setHorizontalAlignment(SwingConstants.LEFT);
		undoButton.setMargin(new Insets(0, 0, 0, 0));
		undoButton.addActionListener(new UndoButtonListener(this));
		fileRowInner.add(undoButton);

		copyButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		copyButton.setText(strings[62]);
		copyButton.setBorder(null);
		copyButton.setBorderPainted(false);
		copyButton.setContentAreaFilled(false);
		copyButton.setEnabled(false);
		copyButton.setFocusPainted(false);
		copyButton.setHorizontalAlignment(SwingConstants.LEFT);
		copyButton.setMargin(new Insets(0, 0, 0, 0));
		copyButton.addActionListener(new CopyButtonListener(this));
		fileRowInner.add(copyButton);

		// A width of -1 in AbsoluteConstraints uses the component's preferred width; the height is
		// fixed at 68.
		fileButtonPanel.add(fileRowInner, new AbsoluteConstraints(0, 0, -1, 68));

		editButtonPanel.setOpaque(false);
		editButtonPanel.setLayout(new GridLayout(3, 0));

		saveButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		saveButton.setText(strings[51]);
		saveButton.setActionCommand("");
		saveButton.setBorder(null);
		saveButton.setBorderPainted(false);
		saveButton.setContentAreaFilled(false);
		saveButton.setEnabled(false);
		saveButton.setFocusPainted(false);
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		saveButton.setMargin(new Insets(0, 0, 0, 0));
		saveButton.addActionListener(new SaveButtonListener(this));
		editButtonPanel.add(saveButton);

		openButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		openButton.setText(strings[50]);
		openButton.setActionCommand("");
		openButton.setBorder(null);
		openButton.setBorderPainted(false);
		openButton.setContentAreaFilled(false);
		openButton.setEnabled(false);
		openButton.setFocusPainted(false);
		openButton.setHorizontalAlignment(SwingConstants.LEFT);
		openButton.setMargin(new Insets(0, 0, 0, 0));
		openButton.addActionListener(new OpenButtonListener(this));
		editButtonPanel.add(openButton);

		cutButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		cutButton.setText(strings[66]);
		cutButton.setActionCommand("");
		cutButton.setBorder(null);
		cutButton.setBorderPainted(false);
		cutButton.setContentAreaFilled(false);
		cutButton.setEnabled(false);
		cutButton.setFocusPainted(false);
		cutButton.setHorizontalAlignment(SwingConstants.LEFT);
		cutButton.setMargin(new Insets(0, 0, 0, 0));
		cutButton.addActionListener(new CutButtonListener(this));
		editButtonPanel.add(cutButton);

		// The second column starts at x 124, right where the first column of 124 pixels ends. The
		// constructor may move it to x 150 for a non-default locale.
		fileButtonPanel.add(editButtonPanel, new AbsoluteConstraints(124, 0, 124, 68));

		navButtonPanel.setOpaque(false);
		navButtonPanel.setPreferredSize(new Dimension(100, 78));
		navButtonPanel.setLayout(new GridLayout(3, 0));

		newButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		newButton.setText(strings[25]);
		newButton.setActionCommand("");
		newButton.setBorder(null);
		newButton.setBorderPainted(false);
		newButton.setContentAreaFilled(false);
		newButton.setEnabled(false);
		newButton.setFocusPainted(false);
		newButton.setHorizontalAlignment(SwingConstants.LEFT);
		newButton.setMargin(new Insets(0, 0, 0, 0));
		newButton.addActionListener(new NewButtonListener(this));
		navButtonPanel.add(newButton);

		pageButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		pageButton.setText(strings[53]);
		pageButton.setActionCommand("");
		pageButton.setBorder(null);
		pageButton.setBorderPainted(false);
		pageButton.setContentAreaFilled(false);
		pageButton.setEnabled(false);
		pageButton.setFocusPainted(false);
		pageButton.setHorizontalAlignment(SwingConstants.LEFT);
		pageButton.setMargin(new Insets(0, 0, 0, 0));
		pageButton.addActionListener(new PageButtonListener(this));
		navButtonPanel.add(pageButton);

		zoomButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		zoomButton.setText(strings[43]);
		zoomButton.setBorder(null);
		zoomButton.setBorderPainted(false);
		zoomButton.setContentAreaFilled(false);
		zoomButton.setEnabled(false);
		zoomButton.setFocusPainted(false);
		zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
		zoomButton.setMargin(new Insets(0, 0, 0, 0));
		zoomButton.addActionListener(new ZoomButtonListener(this));
		navButtonPanel.add(zoomButton);

		// The third column sits at x 248; the non-default-locale branch moves it to 275.
		fileButtonPanel.add(navButtonPanel, new AbsoluteConstraints(248, 0, 124, 68));

		fileGroupPanel.add(fileButtonPanel, strings[15]);

		editTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		editTitleLabel.setForeground(new Color(102, 109, 124));
		editTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		editTitleLabel.setText(strings[32]);
		editTitleLabel.setFocusable(false);
		editTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		// This title label belongs to the file section, and its key matches the dropdown the
		// constructor attaches to that section.
		fileGroupPanel.add(editTitleLabel, strings[12]);

		fileSection.add(fileGroupPanel, strings[15]);

		fileSeparator.setOrientation(SwingConstants.VERTICAL);
		fileSection.add(fileSeparator, strings[21]);

		// First section, at x 0 and 353 wide; its height follows its preferred height.
		add(fileSection, new AbsoluteConstraints(0, 0, 353, -1));

		editSection.setOpaque(false);
		editSection.setPreferredSize(new Dimension(90, 84));
		editSection.setLayout(new BorderLayout());

		editGroupPanel.setOpaque(false);
		editGroupPanel.setPreferredSize(new Dimension(300, 84));
		editGroupPanel.setLayout(new BorderLayout());

		editRowPanel.setOpaque(false);
		editRowPanel.setPreferredSize(new Dimension(200, 100));
		editRowPanel.setLayout(new GridLayout(1, 0));

		editButtonRow.setOpaque(false);
		editButtonRow.setLayout(new GridLayout(3, 0));

		moveLeftButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		moveLeftButton.setText(strings[19]);
		moveLeftButton.setBorder(null);
		moveLeftButton.setBorderPainted(false);
		moveLeftButton.setContentAreaFilled(false);
		moveLeftButton.setEnabled(false);
		moveLeftButton.setFocusPainted(false);
		moveLeftButton.setHorizontalAlignment(SwingConstants.LEFT);
		moveLeftButton.setMargin(new Insets(0, 0, 0, 0));
		moveLeftButton.addActionListener(new MoveLeftButtonListener(this));
		editButtonRow.add(moveLeftButton);

		linkButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		linkButton.setText(strings[48]);
		linkButton.setBorder(null);
		linkButton.setBorderPainted(false);
		linkButton.setContentAreaFilled(false);
		linkButton.setEnabled(false);
		linkButton.setFocusPainted(false);
		linkButton.setHorizontalAlignment(SwingConstants.LEFT);
		linkButton.setMargin(new Insets(0, 0, 0, 0));
		linkButton.addActionListener(new LinkButtonListener(this));
		editButtonRow.add(linkButton);

		editRowPanel.add(editButtonRow);

		editGroupPanel.add(editRowPanel, strings[15]);

		moveTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		moveTitleLabel.setForeground(new Color(102, 109, 124));
		moveTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		moveTitleLabel.setText(strings[55]);
		moveTitleLabel.setFocusable(false);
		moveTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		editGroupPanel.add(moveTitleLabel, strings[12]);

		editSection.add(editGroupPanel, strings[15]);

		editSeparator.setOrientation(SwingConstants.VERTICAL);
		editSection.add(editSeparator, strings[21]);

		// The edit section holds only two buttons in a three-row grid, so one row stays empty.
		add(editSection, new AbsoluteConstraints(720, 0, 90, -1));

		printSection.setOpaque(false);
		printSection.setPreferredSize(new Dimension(85, 84));
		printSection.setLayout(new BorderLayout());

		printGroupPanel.setOpaque(false);
		printGroupPanel.setPreferredSize(new Dimension(300, 84));
		printGroupPanel.setLayout(new BorderLayout());

		printRowPanel.setOpaque(false);
		printRowPanel.setPreferredSize(new Dimension(200, 100));
		printRowPanel.setLayout(new GridLayout(1, 0));

		printButtonPanel.setOpaque(false);
		printButtonPanel.setLayout(new GridLayout(3, 0));

		printPreviewButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		printPreviewButton.setText(strings[13]);
		printPreviewButton.setBorder(null);
		printPreviewButton.setBorderPainted(false);
		printPreviewButton.setContentAreaFilled(false);
		printPreviewButton.setEnabled(false);
		printPreviewButton.setFocusPainted(false);
		printPreviewButton.setHorizontalAlignment(SwingConstants.LEFT);
		printPreviewButton.setMargin(new Insets(0, 0, 0, 0));
		printPreviewButton.addActionListener(new PrintPreviewButtonListener(this));
		printButtonPanel.add(printPreviewButton);

		exportButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		exportButton.setText(strings[59]);
		exportButton.setBorder(null);
		exportButton.setBorderPainted(false);
		exportButton.setContentAreaFilled(false);
		exportButton.setEnabled(false);
		exportButton.setFocusPainted(false);
		exportButton.setHorizontalAlignment(SwingConstants.LEFT);
		exportButton.setMargin(new Insets(0, 0, 0, 0));
		exportButton.addActionListener(new ExportButtonListener(this));
		printButtonPanel.add(exportButton);

		redoButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		redoButton.setText(strings[40]);
		redoButton.setBorder(null);
		redoButton.setBorderPainted(false);
		redoButton.setContentAreaFilled(false);
		redoButton.setEnabled(false);
		redoButton.setFocusPainted(false);
		redoButton.setHorizontalAlignment(SwingConstants.LEFT);
		redoButton.setMargin(new Insets(0, 0, 0, 0));
		redoButton.addActionListener(new RedoButtonListener(this));
		printButtonPanel.add(redoButton);

		printRowPanel.add(printButtonPanel);

		printGroupPanel.add(printRowPanel, strings[15]);

		printTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		printTitleLabel.setForeground(new Color(102, 109, 124));
		printTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		printTitleLabel.setText(strings[27]);
		printTitleLabel.setFocusable(false);
		printTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		printGroupPanel.add(printTitleLabel, strings[12]);

		printSection.add(printGroupPanel, strings[15]);

		printSeparator.setOrientation(SwingConstants.VERTICAL);
		printSection.add(printSeparator, strings[21]);

		// The print section holds three buttons and is 85 wide.
		add(printSection, new AbsoluteConstraints(390, 0, 85, -1));

		pageSection.setOpaque(false);
		pageSection.setPreferredSize(new Dimension(285, 84));
		pageSection.setLayout(new BorderLayout());

		pageGroupPanel.setOpaque(false);
		pageGroupPanel.setPreferredSize(new Dimension(300, 84));
		pageGroupPanel.setLayout(new BorderLayout());

		pageControlPanel.setMinimumSize(new Dimension(200, 100));
		pageControlPanel.setOpaque(false);
		pageControlPanel.setPreferredSize(new Dimension(200, 100));
		pageControlPanel.setLayout(new AbsoluteLayout());

		spareButtonSix.setBorder(null);
		spareButtonSix.setBorderPainted(false);
		spareButtonSix.setContentAreaFilled(false);
		spareButtonSix.setFocusable(false);
		spareButtonSix.setRequestFocusEnabled(false);
		spareButtonSix.addActionListener(new HiddenButtonListener(this));
		// A 15x16 spare button inside the page section, paired with viewCombo in its constructor
		// and removed from this panel after construction.
		pageControlPanel.add(spareButtonSix, new AbsoluteConstraints(193, 2, 15, 16));

		printButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		printButton.setText(strings[28]);
		printButton.setBorder(null);
		printButton.setBorderPainted(false);
		printButton.setContentAreaFilled(false);
		printButton.setEnabled(false);
		printButton.setFocusPainted(false);
		printButton.setHorizontalAlignment(SwingConstants.LEFT);
		printButton.setMargin(new Insets(0, 0, 0, 0));
		printButton.setPreferredSize(new Dimension(110, 20));
		// Uses the two-argument ExportActionListener, while groupButton below uses the
		// one-argument form.
		printButton.addActionListener(new ExportActionListener(this, true));
		pageControlPanel.add(printButton, new AbsoluteConstraints(0, 25, 200, -1));

		moveRightButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		moveRightButton.setText(strings[52]);
		moveRightButton.setBorder(null);
		moveRightButton.setBorderPainted(false);
		moveRightButton.setContentAreaFilled(false);
		moveRightButton.setEnabled(false);
		moveRightButton.setFocusPainted(false);
		moveRightButton.setHorizontalAlignment(SwingConstants.LEFT);
		moveRightButton.setMargin(new Insets(0, 0, 0, 0));
		moveRightButton.setPreferredSize(new Dimension(110, 20));
		moveRightButton.addActionListener(new PrintButtonListener(this));
		pageControlPanel.add(moveRightButton, new AbsoluteConstraints(0, 46, 200, -1));

		viewCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		// Three placeholder entries; initTextsAndModels replaces them with joined localized texts.
		viewCombo.setModel(new DefaultComboBoxModel(new String[] { strings[46], strings[39], strings[20] }));
		viewCombo.setFocusable(false);
		viewCombo.addActionListener(new ViewComboListener(this));
		pageControlPanel.add(viewCombo, new AbsoluteConstraints(40, 0, 170, 22));

		helpButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		helpButton.setText(strings[58]);
		helpButton.setEnabled(false);
		helpButton.setFocusPainted(false);
		helpButton.setPreferredSize(new Dimension(73, 22));
		helpButton.addActionListener(new HelpButtonListener(this));
		// Starts 65 wide at x 216; a non-default locale makes it 80 wide.
		pageControlPanel.add(helpButton, new AbsoluteConstraints(216, 0, 65, -1));

		zoomLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		zoomLabel.setText(strings[41]);
		zoomLabel.setMaximumSize(new Dimension(36, 15));
		zoomLabel.setPreferredSize(new Dimension(40, 15));
		pageControlPanel.add(zoomLabel, new AbsoluteConstraints(0, 2, 40, 20));

		pageGroupPanel.add(pageControlPanel, strings[15]);

		fileTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		fileTitleLabel.setForeground(new Color(102, 109, 124));
		fileTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileTitleLabel.setText(strings[54]);
		fileTitleLabel.setFocusable(false);
		fileTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		pageGroupPanel.add(fileTitleLabel, strings[12]);

		pageSection.add(pageGroupPanel, strings[15]);

		pageSeparator.setOrientation(SwingConstants.VERTICAL);
		pageSection.add(pageSeparator, strings[21]);

		add(pageSection, new AbsoluteConstraints(490, 210, 285, -1));

		viewSection.setOpaque(false);
		viewSection.setPreferredSize(new Dimension(140, 84));
		viewSection.setLayout(new BorderLayout());

		viewGroupPanel.setOpaque(false);
		viewGroupPanel.setPreferredSize(new Dimension(300, 84));
		viewGroupPanel.setLayout(new BorderLayout());

		viewButtonRow.setOpaque(false);
		viewButtonRow.setLayout(new GridLayout(3, 0));

		viewRowPanel.setOpaque(false);
		viewRowPanel.setLayout(new GridLayout(1, 0));

		viewSubPanelA.setMinimumSize(new Dimension(107, 71));
		viewSubPanelA.setOpaque(false);
		viewSubPanelA.setPreferredSize(new Dimension(100, 27));
		viewSubPanelA.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		pageModeRadio.setEnabled(false);
		pageModeRadio.setOpaque(false);
		// Both mode radios start disabled; the constructor groups them and selects this one.
		pageModeRadio.addActionListener(new PageModeRadioListener(this));
		viewSubPanelA.add(pageModeRadio);

		viewModeButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		viewModeButton.setText(strings[61]);
		viewModeButton.setBorder(null);
		viewModeButton.setBorderPainted(false);
		viewModeButton.setContentAreaFilled(false);
		viewModeButton.setEnabled(false);
		viewModeButton.setFocusPainted(false);
		viewModeButton.setHorizontalAlignment(SwingConstants.LEFT);
		viewModeButton.setMargin(new Insets(0, 0, 0, 0));
		viewModeButton.addActionListener(new ViewModeButtonListener(this));
		viewSubPanelA.add(viewModeButton);

		viewRowPanel.add(viewSubPanelA);

		viewButtonRow.add(viewRowPanel);

		viewRowPanelB.setOpaque(false);
		viewRowPanelB.setLayout(new GridLayout(1, 0));

		viewSubPanel.setMinimumSize(new Dimension(107, 71));
		viewSubPanel.setOpaque(false);
		viewSubPanel.setPreferredSize(new Dimension(100, 27));
		viewSubPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		viewModeRadio.setEnabled(false);
		viewModeRadio.setOpaque(false);
		viewModeRadio.addActionListener(new ViewModeRadioListener(this));
		viewSubPanel.add(viewModeRadio);

		groupButton.setFont(new Font(strings[23], Font.PLAIN, 12));
		groupButton.setText(strings[36]);
		groupButton.setBorder(null);
		groupButton.setBorderPainted(false);
		groupButton.setContentAreaFilled(false);
		groupButton.setEnabled(false);
		groupButton.setFocusPainted(false);
		groupButton.setHorizontalAlignment(SwingConstants.LEFT);
		groupButton.setMargin(new Insets(0, 0, 0, 0));
		groupButton.addActionListener(new ExportActionListener(this));
		viewSubPanel.add(groupButton);

		viewRowPanelB.add(viewSubPanel);

		viewButtonRow.add(viewRowPanelB);

		// This group uses strings[34] as its constraint, unlike the strings[15] used for the other
		// sections' button areas.
		viewGroupPanel.add(viewButtonRow, strings[34]);

		viewTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		viewTitleLabel.setForeground(new Color(102, 109, 124));
		viewTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		viewTitleLabel.setText(strings[56]);
		viewTitleLabel.setFocusable(false);
		viewTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		viewGroupPanel.add(viewTitleLabel, strings[12]);

		viewSection.add(viewGroupPanel, strings[15]);

		viewSeparator.setOrientation(SwingConstants.VERTICAL);
		viewSection.add(viewSeparator, strings[21]);

		// The view section is 140 wide and holds two rows, each a radio button followed by a
		// button.
		add(viewSection, new AbsoluteConstraints(840, 0, 140, -1));

		findSection.setMinimumSize(new Dimension(350, 95));
		findSection.setOpaque(false);
		findSection.setPreferredSize(new Dimension(400, 84));
		findSection.setLayout(new BorderLayout());

		findGroupPanel.setOpaque(false);
		findGroupPanel.setPreferredSize(new Dimension(300, 84));
		findGroupPanel.setLayout(new BorderLayout());

		selectTitleLabel.setFont(new Font(strings[23], Font.BOLD, 12));
		selectTitleLabel.setForeground(new Color(102, 109, 124));
		selectTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		selectTitleLabel.setText(strings[10]);
		selectTitleLabel.setFocusable(false);
		selectTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		findGroupPanel.add(selectTitleLabel, strings[12]);

		findControlPanel.setOpaque(false);
		findControlPanel.setLayout(new AbsoluteLayout());

		spareButtonOne.setBorder(null);
		spareButtonOne.setBorderPainted(false);
		spareButtonOne.setContentAreaFilled(false);
		spareButtonOne.setFocusable(false);
		spareButtonOne.setRequestFocusEnabled(false);
		spareButtonOne.addActionListener(new SpareButtonTwoListener(this));
		// The five spare buttons in the find section sit at fixed spots and are removed again
		// after construction.
		findControlPanel.add(spareButtonOne, new AbsoluteConstraints(168, 2, 15, 16));

		spareButtonTwo.setBorder(null);
		spareButtonTwo.setBorderPainted(false);
		spareButtonTwo.setContentAreaFilled(false);
		spareButtonTwo.setFocusable(false);
		spareButtonTwo.setRequestFocusEnabled(false);
		spareButtonTwo.addActionListener(new SpareButtonThreeListener(this));
		findControlPanel.add(spareButtonTwo, new AbsoluteConstraints(168, 26, 15, 16));

		spareButtonThree.setBorder(null);
		spareButtonThree.setBorderPainted(false);
		spareButtonThree.setContentAreaFilled(false);
		spareButtonThree.setFocusable(false);
		spareButtonThree.setRequestFocusEnabled(false);
		spareButtonThree.addActionListener(new ItemActionListener(this));
		findControlPanel.add(spareButtonThree, new AbsoluteConstraints(227, 50, 15, 16));

		spareButtonFour.setBorder(null);
		spareButtonFour.setBorderPainted(false);
		spareButtonFour.setContentAreaFilled(false);
		spareButtonFour.setFocusable(false);
		spareButtonFour.setRequestFocusEnabled(false);
		spareButtonFour.addActionListener(new SpareButtonFourListener(this));
		findControlPanel.add(spareButtonFour, new AbsoluteConstraints(375, 2, 15, 16));

		spareButtonFive.setBorder(null);
		spareButtonFive.setBorderPainted(false);
		spareButtonFive.setContentAreaFilled(false);
		spareButtonFive.setFocusable(false);
		spareButtonFive.setRequestFocusEnabled(false);
		spareButtonFive.addActionListener(new SpareButtonFiveListener(this));
		findControlPanel.add(spareButtonFive, new AbsoluteConstraints(375, 26, 15, 16));

		typeCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		// Fifteen placeholder entries; initTextsAndModels installs the 13-entry localized list.
		typeCombo.setModel(new DefaultComboBoxModel(new String[] { strings[5], strings[65], strings[16], strings[11], strings[18], strings[42], strings[49], strings[24], strings[30], strings[45], strings[17], strings[4], strings[38], "", "" }));
		typeCombo.setEnabled(false);
		typeCombo.setFocusable(false);
		typeCombo.setMinimumSize(new Dimension(126, 20));
		// Passing null to setPreferredSize returns the combo to its computed preferred size, so
		// only the minimum size is fixed.
		typeCombo.setPreferredSize(null);
		typeCombo.addActionListener(new TypeComboListener(this));
		findControlPanel.add(typeCombo, new AbsoluteConstraints(45, 48, 200, 22));

		startLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		startLabel.setText(strings[22]);
		startLabel.setEnabled(false);
		startLabel.setPreferredSize(new Dimension(40, 15));
		findControlPanel.add(startLabel, new AbsoluteConstraints(5, 48, -1, 20));

		subFilterLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		subFilterLabel.setText(strings[64]);
		subFilterLabel.setEnabled(false);
		subFilterLabel.setMaximumSize(new Dimension(36, 15));
		subFilterLabel.setPreferredSize(new Dimension(60, 15));
		findControlPanel.add(subFilterLabel, new AbsoluteConstraints(195, 24, 53, 20));

		subFilterCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		// A single placeholder entry; fillSubFilter later adds more.
		subFilterCombo.setModel(new DefaultComboBoxModel(new String[] { strings[5] }));
		subFilterCombo.setEnabled(false);
		subFilterCombo.setFocusable(false);
		subFilterCombo.setMinimumSize(new Dimension(126, 20));
		subFilterCombo.addActionListener(new ForwardingActionListener2(this));
		findControlPanel.add(subFilterCombo, new AbsoluteConstraints(252, 24, 140, 22));

		endLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		endLabel.setText(strings[37]);
		endLabel.setEnabled(false);
		endLabel.setMaximumSize(new Dimension(36, 15));
		endLabel.setPreferredSize(new Dimension(40, 15));
		findControlPanel.add(endLabel, new AbsoluteConstraints(195, 0, -1, 20));

		levelCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		// Replaced in initTextsAndModels by a four-entry list starting with the all text.
		levelCombo.setModel(new DefaultComboBoxModel(new String[] { strings[5], strings[35], "", "" }));
		levelCombo.setEnabled(false);
		levelCombo.setFocusable(false);
		levelCombo.setMinimumSize(new Dimension(126, 20));
		levelCombo.setPreferredSize(null);
		levelCombo.addActionListener(new LevelComboListener(this));
		findControlPanel.add(levelCombo, new AbsoluteConstraints(252, 0, 140, 22));

		categoryCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		categoryCombo.setModel(new DefaultComboBoxModel(new String[] { strings[5], strings[3], strings[29], strings[44], strings[7], strings[31], strings[2], strings[26] }));
		categoryCombo.setEnabled(false);
		categoryCombo.setFocusable(false);
		categoryCombo.setMinimumSize(new Dimension(126, 20));
		categoryCombo.setPreferredSize(null);
		categoryCombo.addActionListener(new CategoryComboListener(this));
		findControlPanel.add(categoryCombo, new AbsoluteConstraints(45, 0, 140, 22));

		categoryLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		categoryLabel.setText(strings[6]);
		categoryLabel.setEnabled(false);
		categoryLabel.setMaximumSize(new Dimension(36, 15));
		categoryLabel.setPreferredSize(new Dimension(40, 15));
		findControlPanel.add(categoryLabel, new AbsoluteConstraints(5, 0, -1, 20));

		scopeCombo.setFont(new Font(strings[23], Font.PLAIN, 12));
		// Five placeholder entries; initTextsAndModels and resetScopeCombo install five or six
		// entries.
		scopeCombo.setModel(new DefaultComboBoxModel(new String[] { strings[5], strings[33], strings[9], strings[8], strings[14] }));
		scopeCombo.setEnabled(false);
		scopeCombo.setFocusable(false);
		scopeCombo.setMinimumSize(new Dimension(126, 20));
		scopeCombo.setPreferredSize(null);
		scopeCombo.addActionListener(new ScopeComboListener(this));
		findControlPanel.add(scopeCombo, new AbsoluteConstraints(45, 24, 140, 22));

		scopeLabel.setFont(new Font(strings[23], Font.PLAIN, 12));
		scopeLabel.setText(strings[63]);
		scopeLabel.setEnabled(false);
		scopeLabel.setPreferredSize(new Dimension(40, 15));
		findControlPanel.add(scopeLabel, new AbsoluteConstraints(5, 24, -1, 20));

		filterCheckBox.setText(strings[47]);
		filterCheckBox.setEnabled(false);
		filterCheckBox.setFocusPainted(false);
		filterCheckBox.setOpaque(false);
		// Toggling this box runs its listener, and onFilterCheckChanged stores the flag on the
		// current ProjectTab item.
		filterCheckBox.addActionListener(new FilterCheckBoxListener(this));
		findControlPanel.add(filterCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

		findGroupPanel.add(findControlPanel, strings[15]);

		findSection.add(findGroupPanel, strings[15]);

		findSeparator.setOrientation(SwingConstants.VERTICAL);
		findSection.add(findSeparator, strings[21]);

		add(findSection, new AbsoluteConstraints(990, 170, 400, 90));

	} // end buildComponents()


	/**
	 * Passes the whole event to the menu manager's handleView; the manager decides from the event
	 * what to do.
	 */
	private void onFileButton(ActionEvent evt) {
		SPVFrame.getMenuManager().handleView(evt);
	}


	/**
	 * Compares the event source with each button in turn and runs the action for the one that
	 * matches. Five buttons call SPVFrame.switchView with fixed codes (first 0, undo 11, save 1,
	 * open 2, new 3, page 4, cut 9), while copy forwards the event to the current frame. When
	 * controlFlag is false, each branch returns after running.
	 */
	private void onQuickButtons(ActionEvent evt) {
		boolean skip = BaseRibbonPanel.controlFlag;
		if (evt.getSource().equals(firstButton)) {
			SPVFrame.switchView(0, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(undoButton)) {
			SPVFrame.switchView(11, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(copyButton)) {
			JFrameRibbonTest.currentFrame.handleAction(evt);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(saveButton)) {
			SPVFrame.switchView(1, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(openButton)) {
			SPVFrame.switchView(2, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(newButton)) {
			SPVFrame.switchView(3, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(pageButton)) {
			SPVFrame.switchView(4, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(cutButton)) {
			SPVFrame.switchView(9, null);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(redoButton)) {
			// Places the popup directly under the pressed button: screen y plus height minus one.
			// For a button at screen y 40 that is 68 high, the popup opens at y 107.
			Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
			loc.y = loc.y + ((JButton)evt.getSource()).getHeight() - 1;
			DropdownButton fmb = (DropdownButton)secondaryMenu.dropdown;
			fmb.showPopup(loc);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(printPreviewButton)) {
			// printPreviewButton turns the current frame's layout on and exportButton turns it
			// off.
			JFrameRibbonTest.currentFrame.setLayoutEnabled(true);
			if (!skip) {
				return;
			}
		}
		if (evt.getSource().equals(exportButton)) {
			JFrameRibbonTest.currentFrame.setLayoutEnabled(false);
		}
	}


	private void onSecondaryAction(ActionEvent evt) {
		SPVFrame.getMenuManager().handleTool(evt);
	}


	/**
	 * Both pageModeRadio and viewModeButton select list mode: they mark the page radio, set the
	 * menu manager's toggles, then run the list toggle's action with the same event. Any other
	 * source, such as viewModeRadio or groupButton's path, selects card mode the same way. The
	 * radio is set first so the ribbon matches the menu manager's state.
	 */
	private void onModeToggle(ActionEvent evt) {
		if (evt.getSource().equals(pageModeRadio) || evt.getSource().equals(viewModeButton)) {
			if (!pageModeRadio.isSelected()) {
				pageModeRadio.setSelected(true);
			}
			SPVFrame.getMenuManager().cardToggle.setSelected(false);
			SPVFrame.getMenuManager().listToggle.setSelected(true);
			SPVFrame.getMenuManager().listToggle.getAction().actionPerformed(evt);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		if (!viewModeRadio.isSelected()) {
			viewModeRadio.setSelected(true);
		}
		SPVFrame.getMenuManager().listToggle.setSelected(false);
		SPVFrame.getMenuManager().cardToggle.setSelected(true);
		SPVFrame.getMenuManager().cardToggle.getAction().actionPerformed(evt);
	}


	/**
	 * Maps the selected index of the source combo to a PredecessorType. An index of -1 (no
	 * selection) or above 2 changes nothing; a source that is not a JComboBox throws
	 * ClassCastException.
	 */
	private void onPredecessorChanged(ActionEvent evt) {
		boolean skip = BaseRibbonPanel.controlFlag;
		JComboBox combo = (JComboBox)evt.getSource();
		int index = combo.getSelectedIndex();
		if (index == 0) {
			ScheduleDetailPanel.setViewMode(PredecessorType.RESOURCE_PREDECESSOR);
			if (!skip) {
				return;
			}
		}
		if (index == 1) {
			ScheduleDetailPanel.setViewMode(PredecessorType.CRITICAL_PREDECESSOR);
			if (!skip) {
				return;
			}
		}
		if (index == 2) {
			ScheduleDetailPanel.setViewMode(PredecessorType.SUCCESSOR_PREDECESSOR);
		}
	}


	/**
	 * Passes the event unchanged to the menu manager's forward method.
	 */
	private void onSpareAction(ActionEvent evt) {
		SPVFrame.getMenuManager().forward(evt);
	}


	/**
	 * Clears subFilterCombo and puts strings[5] first, then copies the source's items from index 1
	 * on. When controlFlag is false it finishes by selecting index 0. For a source of 4 items, the
	 * result has strings[5] plus the source's items 1 to 3.
	 */
	public void fillSubFilter(JComboBox source) {
		boolean skip = BaseRibbonPanel.controlFlag;
		subFilterCombo.removeAllItems();
		subFilterCombo.addItem(strings[5]);
		int count = source.getItemCount();
		for (int x = 1; x < count; x++) {
			Object o = source.getItemAt(x);
			subFilterCombo.addItem(o);
			if (skip) {
				return;
			}
			if (skip) {
				break;
			}
		}
		subFilterCombo.setSelectedIndex(0);
	}


	/**
	 * Does nothing unless the current view is a ProjectTab. For a ribbon combo it copies the
	 * selected index to that combo's counterpart on the tab's current item. Any other source, such
	 * as the filter check box, reads the tab's type combo and writes the same index back to it,
	 * which reapplies that selection. The indexes of each pair must line up;
	 * JComboBox.setSelectedIndex throws for an index below -1 or not less than the item count.
	 */
	private void onComboChanged(ActionEvent evt) {
		ViewTab listener = SPVFrame.currentView.getCurrent();
		if (listener == null) return;
		if (listener instanceof ProjectTab) {
			ProjectTab cfg = (ProjectTab)listener;
			JComboBox target;
			JComboBox source = null;
			int index = 0;
			if (evt.getSource() instanceof JComboBox) {
				source = (JComboBox)evt.getSource();
				index = source.getSelectedIndex();
			}
			if (source == null) {
				target = cfg.getCurrent().getTypeCombo(true);
				index = target.getSelectedIndex();
			} else if (source.equals(categoryCombo)) {
				target = cfg.getCurrent().getStatusCombo(true);
			} else if (source.equals(scopeCombo)) {
				target = cfg.getCurrent().getTypeCombo(true);
			} else if (source.equals(typeCombo)) {
				target = cfg.getCurrent().getDateCombo(true);
			} else if (source.equals(subFilterCombo)) {
				target = cfg.getCurrent().getResourceCombo(true);
			} else if (source.equals(levelCombo)) {
				target = cfg.getCurrent().getLevelCombo(true);
			} else {
				return;
			}
			target.setSelectedIndex(index);
		}
	}


	/**
	 * moveLeftButton runs the menu manager's next button action and linkButton runs its previous
	 * button action, both with the original event.
	 */
	private void onEditAction(ActionEvent evt) {
		if (evt.getSource().equals(moveLeftButton)) {
			SPVFrame.getMenuManager().nextButton.getAction().actionPerformed(evt);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		if (evt.getSource().equals(linkButton)) {
			SPVFrame.getMenuManager().previousButton.getAction().actionPerformed(evt);
		}
	}


	/**
	 * prepare runs before the popup is placed so the menu is ready when shown. The source must be
	 * a JButton, or the cast throws ClassCastException.
	 */
	private void onMenuOpen(ActionEvent evt) {
		primaryMenu.prepare();
		Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
		loc.y = loc.y + ((JButton)evt.getSource()).getHeight() - 1;
		DropdownButton fmb = (DropdownButton)primaryMenu.dropdown;
		fmb.showPopup(loc);
	}


	/**
	 * A click toggles categoryCombo's popup: an open list closes, a closed one opens.
	 */
	private void onViewComboPopup(ActionEvent evt) {
		if (categoryCombo.isPopupVisible()) {
			categoryCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		categoryCombo.setPopupVisible(true);
	}


	/**
	 * Same toggle for scopeCombo's popup.
	 */
	private void onScopeComboPopup(ActionEvent evt) {
		if (scopeCombo.isPopupVisible()) {
			scopeCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		scopeCombo.setPopupVisible(true);
	}


	/**
	 * Same toggle for typeCombo's popup.
	 */
	private void onTypeComboPopup(ActionEvent evt) {
		if (typeCombo.isPopupVisible()) {
			typeCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		typeCombo.setPopupVisible(true);
	}


	/**
	 * Same toggle for levelCombo's popup.
	 */
	private void onLevelComboPopup(ActionEvent evt) {
		if (levelCombo.isPopupVisible()) {
			levelCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		levelCombo.setPopupVisible(true);
	}


	/**
	 * Same toggle for subFilterCombo's popup.
	 */
	private void onSubFilterComboPopup(ActionEvent evt) {
		if (subFilterCombo.isPopupVisible()) {
			subFilterCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		subFilterCombo.setPopupVisible(true);
	}


	/**
	 * Despite its name, this toggles viewCombo's popup.
	 */
	private void onFilterComboPopup(ActionEvent evt) {
		if (viewCombo.isPopupVisible()) {
			viewCombo.setPopupVisible(false);
			if (!BaseRibbonPanel.controlFlag) {
				return;
			}
		}
		viewCombo.setPopupVisible(true);
	}


	/**
	 * Stores the check box state on the current ProjectTab item and then calls onComboChanged.
	 * Because the event source is not a combo, that call takes the branch that reapplies the type
	 * combo's current index after the flag is stored. Views that are not a ProjectTab are ignored.
	 */
	private void onFilterCheckChanged(ActionEvent evt) {
		ViewTab listener = SPVFrame.currentView.getCurrent();
		if (listener == null) return;
		if (listener instanceof ProjectTab) {
			ProjectTab cfg = (ProjectTab)listener;
			cfg.getCurrent().setFilterEnabled(filterCheckBox.isSelected());
			onComboChanged(evt);
		}
	}


	// Entry points used by the listener classes of this panel.
	static void dispatchQuickButtons(ExportController panel, ActionEvent evt) {
		panel.onQuickButtons(evt);
	}

	/**
	 * Each of these static methods only calls the private handler of the given panel, so listener
	 * classes in this package can reach it without that handler being widened.
	 */
	static void dispatchMenuOpen(ExportController panel, ActionEvent evt) {
		panel.onMenuOpen(evt);
	}

	static void dispatchEditAction(ExportController panel, ActionEvent evt) {
		panel.onEditAction(evt);
	}

	static void dispatchFilterComboPopup(ExportController panel, ActionEvent evt) {
		panel.onFilterComboPopup(evt);
	}

	static void dispatchSecondaryAction(ExportController panel, ActionEvent evt) {
		panel.onSecondaryAction(evt);
	}

	static void dispatchFileButton(ExportController panel, ActionEvent evt) {
		panel.onFileButton(evt);
	}

	static void dispatchPredecessorChanged(ExportController panel, ActionEvent evt) {
		panel.onPredecessorChanged(evt);
	}

	static void dispatchSpareAction(ExportController panel, ActionEvent evt) {
		panel.onSpareAction(evt);
	}

	static void dispatchModeToggle(ExportController panel, ActionEvent evt) {
		panel.onModeToggle(evt);
	}

	static void dispatchViewComboPopup(ExportController panel, ActionEvent evt) {
		panel.onViewComboPopup(evt);
	}

	static void dispatchScopeComboPopup(ExportController panel, ActionEvent evt) {
		panel.onScopeComboPopup(evt);
	}

	static void dispatchTypeComboPopup(ExportController panel, ActionEvent evt) {
		panel.onTypeComboPopup(evt);
	}

	static void dispatchLevelComboPopup(ExportController panel, ActionEvent evt) {
		panel.onLevelComboPopup(evt);
	}

	static void dispatchSubFilterComboPopup(ExportController panel, ActionEvent evt) {
		panel.onSubFilterComboPopup(evt);
	}

	static void dispatchComboChanged(ExportController panel, ActionEvent evt) {
		panel.onComboChanged(evt);
	}

	static void dispatchFilterCheckChanged(ExportController panel, ActionEvent evt) {
		panel.onFilterCheckChanged(evt);
	}

	/** The actions the gui listeners pass on through gui.ExportController. */
	@Override
	protected void performAction(ActionEvent evt) {
		// Sends the event to the menu manager's handleTool through onSecondaryAction, the same
		// path as dispatchAction and handleAction.
		onSecondaryAction(evt);
	}

	// Entry points used by the gui listeners of this panel.
	public static void dispatchAction(ExportController panel, ActionEvent evt) {
		// Public bridge for callers outside the package; it behaves exactly like handleAction
		// below.
		panel.onSecondaryAction(evt);
	}

	public static void handleAction(ExportController panel, ActionEvent evt) {
		panel.onSecondaryAction(evt);
	}
}
