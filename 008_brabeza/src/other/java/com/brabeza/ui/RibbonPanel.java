/*
 * Builds a ribbon-style toolbar of six titled sections holding buttons, labels and combo boxes,
 * each section a PopupBase. Construction runs in a fixed order: initComponents creates and places
 * the section widgets with placeholder text from lookupStrings, loadButtonIcons attaches images
 * from the library directory, and setButtonLabels swaps in localized captions and rebuilds the
 * combo models. The constructor then adjusts widths, gives each section a drop-down and records
 * the sections in panels. Widget events go to private handlers that forward to MainFrame,
 * JFrameRibbonTest.currentFrame, PredecessorSettings or the filter controls of the active
 * Controller2 element. Several handlers read the static PopupBase.fallThrough flag: when it is
 * false they stop after the first matching branch, and when it is true they go on into later
 * branches.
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
import java.awt.event.ActionListener;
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
 * Swing panel whose children are built once in the constructor; public widget fields are exposed
 * so other classes can enable, read or relabel them.
 */
public class RibbonPanel extends JPanel {
	/**
	 * Sections in the order the constructor adds them: 0 zoomSection, 1 zoomSectionTwo, 2
	 * predecessorSection, 3 filterSection, 4 viewSection, 5 insertSection. getPanel indexes into
	 * this list, so changing the add order changes what callers receive.
	 */
	private ArrayList<Component> panels = null;

	/**
	 * Created in the constructor and attached to its own RibbonDropdown; editButton opens its
	 * popup through onMenuButtonClicked, and refreshGraph and addMenuAction act on it.
	 */
	public ButtonListPanel leftMenu;
	/**
	 * Created in the constructor like leftMenu; dateButton shows its popup just below the button
	 * in onToolbarClicked.
	 */
	public SideMenuPanel rightMenu;

	/**
	 * Holds viewRadioA and viewRadioB once the constructor adds them, so selecting one clears the
	 * other.
	 */
	private ButtonGroup viewGroup;
	public JButton viewButton;

    private JButton hiddenButtonF;
    private JButton hiddenButtonG;
    private JButton hiddenButtonH;
    private JButton hiddenButtonI;
    private JButton hiddenButtonJ;
    private JButton hiddenButtonK;

    public JButton sortButton;
    /**
     * Static, so it is shared by every RibbonPanel; each construction assigns a new button here in
     * initComponents, and the constructor's locale step and tooltip then act on that latest one.
     */
    public static JButton predecessorButton;
    public JButton resetButton;
    public JButton removeButton;
    public JButton filterButton;
    public JButton firstToolbarButton;
    public JButton editButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton insertButton;
    public JButton deleteButton;
    public JButton moveButton;
    public JButton toggleButton;
    public JButton linkButton;
    public JButton unlinkButton;
    public JButton dateButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;

    /**
     * Its state is pushed to the active controller's filter controls by onIncludeToggled;
     * resetTypeCombo sets it directly from MainFrame.isInverted, which fires no action event.
     */
    public JCheckBox includeCheckBox;

	/**
	 * Apart from filterCombo, each combo mirrors one combo of the active controller's filter
	 * controls by selected index through onRelationChanged, so the item order here must match the
	 * order over there.
	 */
	public JComboBox typeCombo;
	/**
	 * Drives the predecessor mode: onPredecessorChanged maps its index 0, 1 and 2 to the three
	 * PredecessorType values.
	 */
	private JComboBox filterCombo;
	public JComboBox relationCombo;
    public JComboBox predecessorCombo;
    public JComboBox scopeCombo;
    public JComboBox levelCombo;

    /**
     * Section headings and field labels; each placeholder text from initComponents is replaced
     * with a localized caption in setButtonLabels.
     */
    private JLabel filterTitleLabel;
    public JLabel typeLabel;
    private JLabel filterLabel;
    private JLabel insertTitleLabel;
    private JLabel predecessorLabel;
    
    public JLabel relationLabel;
    private JLabel viewTitleLabel;
    public JLabel predecessorTitleLabel;
    public JLabel scopeLabel;
    public JLabel levelLabel;
    private JLabel editTitleLabel;
    private JLabel zoomTitleLabel;
    
    /**
     * Intermediate containers of the sections; several are laid out with AbsoluteLayout, so their
     * children keep the fixed pixel positions given in initComponents.
     */
    private JPanel zoomPanelA;
    private JPanel zoomPanelB;
    private JPanel viewPanelA;
    private JPanel insertPanel;

    private JPanel filterPanel;
    private JPanel zoomButtonsPanel;
    private JPanel editButtonsPanel;
    private JPanel zoomInnerPanel;
    private JPanel zoomGridPanel;
    private JPanel filterInnerPanel;
    private JPanel viewInnerPanel;
    private JPanel predecessorInnerPanel;
    private JPanel linkInnerPanel;
    private JPanel filterCtrlPanel;
    private JPanel viewGridPanel;
    private JPanel insertInnerPanel;
    private JPanel insertGridPanel;
    private JPanel insertButtonsPanel;
    private JPanel viewFlowPanelA;
    private JPanel viewRowPanel;
    private JPanel editGridPanel;
    private JPanel filterSection;
    private JPanel insertSection;
    private JPanel predecessorSection;
    private JPanel viewSection;
    private JPanel zoomSection;
    private JPanel zoomSectionTwo;
    /**
     * Radio pair for the two views; onViewToggled keeps them in step with MainFrame's viewItemA
     * and viewItemB.
     */
    public JRadioButton viewRadioA;
    public JRadioButton viewRadioB;

    /**
     * Vertical dividers added along one edge of each section.
     */
    private JSeparator insertSeparator;
    private JSeparator zoomSeparator;
    private JSeparator predecessorSeparator;
    private JSeparator insertSeparatorTwo;
    private JSeparator filterSeparator;
    private JSeparator viewSeparator;

    /**
     * Table filled once by the static initializer and read everywhere by fixed index: fonts,
     * placeholder texts, icon file names, localization keys and BorderLayout constraints.
     * Inserting or reordering entries shifts every later index, so each use would have to be
     * updated together.
     */
    private static final String lookupStrings[];

    static {
        // each entry is XOR-decoded with a repeating five-value key
        String[] encodedStrings = {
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
        // Sized at 127 independently of encodedStrings; the two lengths must match, or the loop
        // either runs past the end of allStrings or leaves trailing null entries.
        String[] allStrings = new String[127];
        // Each entry is transformed in place on its own char array and then stored at the same
        // position, so entry n of the table comes from entry n of encodedStrings.
        for (int position = 0; position < encodedStrings.length; position++) {
            char[] cArray = encodedStrings[position].toCharArray();
            int index = 0;
            do {
                char inputBlock = cArray[index];
                int keyBlock;
                // The key value is picked by the character position modulo 5, so the same five
                // values repeat along the string; for example the character at index 7 takes case
                // 2 because 7 % 5 = 2.
                switch (index % 5) {
                    case 0: {
                        keyBlock = 13;
                        break;
                    }
                    case 1: {
                        keyBlock = 7;
                        break;
                    }
                    case 2: {
                        keyBlock = 46;
                        break;
                    }
                    case 3: {
                        keyBlock = 116;
                        break;
                    }
                    default: {
                        keyBlock = 34;
                    }
                }
                // XOR with the same key value is its own inverse, so applying this loop to its own
                // output would give the input back.
                cArray[index] = (char) (inputBlock ^ keyBlock);
                ++index;
            } while (index < cArray.length);
            // Interned, so equal entries share one String instance.
            allStrings[position] = new String(cArray).intern();
        }
        // Assigned only after every entry is done, so no method sees a partly filled table.
        lookupStrings = allStrings;
    }
    
	/**
	 * Needs the buttons created by initComponents, so the constructor calls it after that; each
	 * icon path is the library directory joined with one table entry.
	 */
	private void loadButtonIcons() {
		firstToolbarButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[17]));
        unlinkButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[18]));
        copyButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[30]));
        insertButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[24]));
        deleteButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[27]));
        pasteButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[16]));
        linkButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[15]));
        sortButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[25]));
        // Shares entry 17 with firstToolbarButton, so both buttons show the same image.
        editButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[17]));
        removeButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[28]));
		moveButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[23]));
        zoomInButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[21]));
        zoomOutButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[31]));
        dateButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[20]));
        filterButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[29]));
        resetButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[22]));
        viewButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[26]));
        toggleButton.setIcon(new ImageIcon(UiUtils.getLibDir() + lookupStrings[19]));
    }

	/**
	 * Replaces the placeholder texts and combo models from initComponents with localized ones; the
	 * constructor calls it after loadButtonIcons, and it needs every widget field to exist
	 * already.
	 */
	private void setButtonLabels() {
		// Localized caption used as item 0 of every combo except filterCombo; resetTypeCombo
		// relies on index 0 being this item when it resets the selection.
		String label = LocalizedStrings.getText(lookupStrings[14]);
		
		// Each of the three items is two localized captions joined by entry 100; their order must
		// stay 0, 1, 2 because onPredecessorChanged maps those indices to the predecessor modes.
		String[] filterLabels = new String[] {
                LocalizedStrings.getText(lookupStrings[103]) + lookupStrings[100]  + LocalizedStrings.getText(lookupStrings[112]),
		        LocalizedStrings.getText(lookupStrings[103]) + lookupStrings[100]  + LocalizedStrings.getText(lookupStrings[123]),
                LocalizedStrings.getText(lookupStrings[112]) + lookupStrings[100]  + LocalizedStrings.getText(lookupStrings[113])
        };
		// Replaces filterCombo's three placeholder items with these localized ones.
		this.filterCombo.setModel(new DefaultComboBoxModel<>(filterLabels));

		// Thirteen items in the order of the date combo of the filter controls, since
		// onRelationChanged copies typeCombo's index there unchanged; the 15-item placeholder
		// model from initComponents is dropped.
		String[] typeLabels = new String[] {
		        label,
				FilterToolBar.dateCustomDay,
				FilterToolBar.dateRelative,
                FilterToolBar.dateThisWeek,
                FilterToolBar.dateThisWeekAlt,
				FilterToolBar.dateThisMonth,
                FilterToolBar.dateThisMonthAlt,
                FilterToolBar.dateSince,
                FilterToolBar.dateFixedA,
                FilterToolBar.dateFixedB,
                FilterToolBar.dateFixedC,
                FilterToolBar.dateFixedD,
                FilterToolBar.dateFixedE
        };
        // Replaces typeCombo's placeholder model; from here on typeCombo holds these thirteen
        // items.
        this.typeCombo.setModel(new DefaultComboBoxModel<>(typeLabels));
        
        // Starts with the single item 0 caption; fillPredecessorCombo later fills the rest from
        // another combo.
        this.predecessorCombo.setModel(new DefaultComboBoxModel<>(new String[] {
                label
        }));
        
        // Four items kept in step with the filter controls' level combo; items 2 and 3 are left
        // blank.
        String[] relationLabels = new String[] {
                label,
                FilterToolBar.levelCustom,
                "",
                ""
        };
        // Replaces relationCombo's placeholder model with these four items.
        this.relationCombo.setModel(new DefaultComboBoxModel<>(relationLabels));

		// Eight items whose positions match the status combo of the filter controls, since
		// scopeCombo's index is copied there.
		String[] scopeLabels = new String[] {
                label,
                FilterToolBar.statusNew,
                FilterToolBar.statusOpen,
                FilterToolBar.statusResolved,
                FilterToolBar.statusClosed,
                FilterToolBar.statusIgnored,
                FilterToolBar.statusPending,
				FilterToolBar.statusOther
        };
        this.scopeCombo.setModel(new DefaultComboBoxModel<>(scopeLabels));

		// Five or six items depending on the checks below; the sixth, entry 13, is the one
		// resetTypeCombo selects at index 5 when a custom level exists.
		String[] levelLabels;
        
        // With a custom level the list gets entry 13 as a sixth item, unless PopupBase.fallThrough
        // is set, in which case the five-item list replaces it.
        if (MainFrame.hasCustomLevel()) {
            levelLabels = new String[] {
                label,
                FilterToolBar.typeFirst,
                FilterToolBar.typeSecond,
                FilterToolBar.typeOther,
                FilterToolBar.typeThird,
                RibbonPanel.lookupStrings[13]
            };

			if (PopupBase.fallThrough) {
				levelLabels = new String[]{
						label,
						FilterToolBar.typeFirst,
						FilterToolBar.typeSecond,
						FilterToolBar.typeOther,
						FilterToolBar.typeThird
				};
			}
        }
        else {
            // No custom level: the same four FilterToolBar entries after item 0.
            levelLabels = new String[] {
                label,
                FilterToolBar.typeFirst,
                FilterToolBar.typeSecond,
                FilterToolBar.typeOther,
                FilterToolBar.typeThird
            };
        }
		
		// Same list-building rules as resetTypeCombo, which rebuilds this model later with the
		// same logic.
		this.levelCombo.setModel(new DefaultComboBoxModel<>(levelLabels));

		// Each caption below comes from LocalizedStrings.getText with a table entry as key and
		// replaces the placeholder set in initComponents.
		String caption = LocalizedStrings.getText(lookupStrings[109]);
		// editButton and dateButton get entry 97 appended to their captions.
		editButton.setText(caption + lookupStrings[97]);
        
		caption = LocalizedStrings.getText(lookupStrings[0]);
		filterTitleLabel.setText(caption);

		caption = LocalizedStrings.getText(lookupStrings[111]);
		viewButton.setText(caption);

		caption = LocalizedStrings.getText(lookupStrings[110]);
		// A leading space separates the caption from the radio button placed just before
		// toggleButton in the same flow panel.
		toggleButton.setText(" " + caption);

		caption = LocalizedStrings.getText(lookupStrings[7]);
		viewTitleLabel.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[10]);
		predecessorLabel.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[124]);
        firstToolbarButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[119]);
		unlinkButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[121]);
        copyButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[114]);
		insertButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[101]);
		deleteButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[107]);
        pasteButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[120]);
        linkButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[118]);
		sortButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[12]);
		editTitleLabel.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[98]);
		removeButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[115]);
        moveButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[2]);
        insertTitleLabel.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[108]);
        zoomInButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[102]);
        zoomOutButton.setText(caption);
        caption = LocalizedStrings.getText(lookupStrings[6]);
        dateButton.setText(caption + lookupStrings[97]);
        // Entry 6 is fetched again for zoomTitleLabel; the constructor also uses it as the title
        // of zoomSectionTwo's drop-down.
        caption = LocalizedStrings.getText(lookupStrings[6]);
		zoomTitleLabel.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[126]);
		filterButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[99]);
		resetButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[104]);
        // predecessorButton is static, so this relabels the instance created by the latest
        // construction.
        predecessorButton.setText(caption);
		caption = LocalizedStrings.getText(lookupStrings[117]);
        // Label captions get an empty suffix, so they are the localized text unchanged.
        filterLabel.setText(caption + "");
		caption = LocalizedStrings.getText(lookupStrings[122]);
		typeLabel.setText(caption + "");
        caption = LocalizedStrings.getText(lookupStrings[106]);
        predecessorTitleLabel.setText(caption + "");
        caption = LocalizedStrings.getText(lookupStrings[105]);
        relationLabel.setText(caption + "");
		caption = LocalizedStrings.getText(lookupStrings[125]);
        scopeLabel.setText(caption + "");
		caption = LocalizedStrings.getText(lookupStrings[116]);
        levelLabel.setText(caption + "");
	}
	
	/**
	 * Builds the ribbon in a fixed order: widgets, icons, localized texts, size adjustments,
	 * removal of the helper buttons, radio grouping, drop-downs, section list, side menus, font
	 * and finally the layout manager. Each step depends on fields set by the steps before it.
	 */
	public RibbonPanel() {
	    super();

	    // Read once here, so a change to PopupBase.fallThrough during construction has no effect
	    // on this run.
	    boolean cond = PopupBase.fallThrough;
		// Filled near the end of the constructor; getPanel reads it.
		panels = new ArrayList<Component>();

		// Must run first: every other step dereferences the fields it assigns.
		initComponents();
		loadButtonIcons();
		setButtonLabels();

		// Labelled block so the Windows branch can jump past the locale adjustments with break
		// sizing.
		sizing:
		{
			// On Windows each section's preferred width grows by 10 pixels, 15 for zoomSectionTwo;
			// for example zoomSection goes from 353 to 363.
			if (UiUtils.isWindows()) {
				// Widths are read from the current preferred size, so they add to the values set
				// in initComponents rather than replacing them.
				Dimension dim = zoomSection.getPreferredSize();
				zoomSection.setPreferredSize(new Dimension(dim.width + 10, dim.height));

				dim = zoomSectionTwo.getPreferredSize();
				zoomSectionTwo.setPreferredSize(new Dimension(dim.width + 15, dim.height));

			    dim = predecessorSection.getPreferredSize();
			    predecessorSection.setPreferredSize(new Dimension(dim.width + 10, dim.height));

			    dim = filterSection.getPreferredSize();
			    filterSection.setPreferredSize(new Dimension(dim.width + 10, dim.height));

			    dim = viewSection.getPreferredSize();
			    viewSection.setPreferredSize(new Dimension(dim.width + 10, dim.height));

			    dim = insertSection.getPreferredSize();
			    insertSection.setPreferredSize(new Dimension(dim.width + 10, dim.height));

				// When fallThrough is false the block ends here, so on Windows the locale
				// adjustments below are skipped.
				if (!cond) {
					break sizing;
				}
				MainFrame.startupDone = !MainFrame.startupDone;
			}

			// alternative positions and widths outside the default locale
			if (!LocalizedStrings.isDefaultLocale()) {
				// AbsoluteLayout keeps the constraints given at add time, so moving a child means
				// removing it and adding it again with new constraints.
				filterPanel.remove(zoomButtonsPanel);
				filterPanel.remove(editButtonsPanel);
				filterCtrlPanel.remove(predecessorButton);

				// Shifts the two button columns right, from x 124 to 150 and from 248 to 275, and
				// widens predecessorButton from 65 to 80 pixels.
				filterPanel.add(zoomButtonsPanel, new AbsoluteConstraints(150, 0, 124, 68));
				filterPanel.add(editButtonsPanel, new AbsoluteConstraints(275, 0, 124, 68));
				filterCtrlPanel.add(predecessorButton,  new AbsoluteConstraints(216, 0, 80, -1));

				// Widens the sections to fit: zoomSection 353 to 373, insertSection 90 to 110,
				// viewSection 140 to 170 and filterSection 285 to 300, before any Windows
				// increase.
				Dimension dim = zoomSection.getPreferredSize();
				zoomSection.setPreferredSize(new Dimension(dim.width + 20, dim.height));

				dim = insertSection.getPreferredSize();
				insertSection.setPreferredSize(new Dimension(dim.width + 20, dim.height));

				dim = viewSection.getPreferredSize();
				viewSection.setPreferredSize(new Dimension(dim.width + 30, dim.height));

				dim = filterSection.getPreferredSize();
				filterSection.setPreferredSize(new Dimension(dim.width + 15, dim.height));
			}
		}

		// the combo popup buttons are not shown on the panels
		hiddenButtonF.getParent().remove(hiddenButtonF);

	    hiddenButtonG.getParent().remove(hiddenButtonG);
	     
	    hiddenButtonH.getParent().remove(hiddenButtonH);
	     
	    hiddenButtonI.getParent().remove(hiddenButtonI);
	     
	    hiddenButtonJ.getParent().remove(hiddenButtonJ);

	    hiddenButtonK.getParent().remove(hiddenButtonK);
	    
	    // Grouping makes the radios mutually exclusive, so onViewToggled only has to select one of
	    // them.
	    viewGroup.add(viewRadioA);
	    viewGroup.add(viewRadioB);
	    // setSelected fires no ActionEvent, so onViewToggled does not run here. The calls after
	    // this give each PopupBase section a RibbonDropdown whose title is the same localized
	    // entry as the section heading, e.g. zoomSection takes entry 12 like editTitleLabel and
	    // filterSection takes entry 0 like filterTitleLabel.
	    viewRadioA.setSelected(true);

		((PopupBase)zoomSection).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[5]),
						LocalizedStrings.getText(lookupStrings[12])));
		((PopupBase)zoomSectionTwo).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[9]),
						LocalizedStrings.getText(lookupStrings[6])));
		((PopupBase)predecessorSection).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[8]),
						LocalizedStrings.getText(lookupStrings[10])));
		((PopupBase)filterSection).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[3]),
						LocalizedStrings.getText(lookupStrings[0])));
		((PopupBase)viewSection).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[1]),
						LocalizedStrings.getText(lookupStrings[7])));
		((PopupBase)insertSection).setDropdown(
				new RibbonDropdown(new ImageIcon(UiUtils.getLibDir() + lookupStrings[4]),
						LocalizedStrings.getText(lookupStrings[2])));
		
		// The add order fixes the indices that getPanel returns, from 0 for zoomSection to 5 for
		// insertSection.
		panels.add(zoomSection);
		panels.add(zoomSectionTwo);

	    panels.add(predecessorSection);
	    panels.add(filterSection);
	    
	    panels.add(viewSection);
	    panels.add(insertSection);

	    // left menu
        leftMenu = new ButtonListPanel();
        // The attached RibbonDropdown is later reached as leftMenu.popup and cast back to
        // RibbonDropdown in onMenuButtonClicked.
        leftMenu.attach(new RibbonDropdown());

        // right menu
        rightMenu = new SideMenuPanel();
        // Reached as rightMenu.popup when dateButton is pressed.
        rightMenu.attach(new RibbonDropdown());

        // Runs once all children are in place, so they are all reachable from this panel.
        JFrameRibbonTest.applyDefaultFont(this);
        
        // Replaces the AbsoluteLayout from initComponents. setLayout does not re-add existing
        // children, so the AbsoluteConstraints given to the sections are not passed to
        // RibbonLayout.
        setLayout(new RibbonLayout());
        // Set after setButtonLabels, on the static predecessorButton created by this construction.
        predecessorButton.setToolTipText(LocalizedStrings.getText(lookupStrings[11]));
	}
	
	/**
	 * Rebuilds the level combo and resets its selection.
	 */
	public void resetTypeCombo() {
	    // Read once so the model branch and the selection branch below see the same value.
	    boolean cond = PopupBase.fallThrough;
		// Same item 0 caption as setButtonLabels uses, so index 0 means the same thing after a
		// rebuild.
		String label = LocalizedStrings.getText(lookupStrings[14]);

		String[] levelLabels;

        // Same rules as in setButtonLabels: six items with a custom level, five otherwise or when
        // fallThrough is set.
        if (MainFrame.hasCustomLevel()) {
            levelLabels = new String[] {
                label,
                FilterToolBar.typeFirst,
                FilterToolBar.typeSecond,
                FilterToolBar.typeOther,
                FilterToolBar.typeThird,
                RibbonPanel.lookupStrings[13],
            };

			if (cond) {
				levelLabels = new String[]{
						label,
						FilterToolBar.typeFirst,
						FilterToolBar.typeSecond,
						FilterToolBar.typeOther,
						FilterToolBar.typeThird,
				};
			}
        }
        else {
            levelLabels = new String[] {
                label,
                FilterToolBar.typeFirst,
                FilterToolBar.typeSecond,
                FilterToolBar.typeOther,
                FilterToolBar.typeThird
            };
        }

        // The new model replaces the old one, so any earlier selection in levelCombo is lost.
        this.levelCombo.setModel(new DefaultComboBoxModel<>(levelLabels));
        // With a custom level the sixth item (index 5, entry 13) is selected and the checkbox
        // takes MainFrame.isInverted. setSelectedIndex notifies the combo's action listeners, so
        // onRelationChanged copies the index to the type combo of the active controller's filter
        // controls.
        if (MainFrame.hasCustomLevel()) {
            this.levelCombo.setSelectedIndex(5);
            this.includeCheckBox.setSelected(MainFrame.isInverted());
			// Without fallThrough the method ends here; with it, the selection is then reset to 0
			// below.
			if (!cond) {
				return;
			}
		}
        // Index 0 is the caption item and the checkbox is cleared; this selection also reaches
        // onRelationChanged through the combo's action listener.
        this.levelCombo.setSelectedIndex(0);
        this.includeCheckBox.setSelected(false);
	}
	
	/**
	 * Delegates to the left menu's reset.
	 */
	public void refreshGraph() {
		leftMenu.reset();
	}
	
	/**
	 * Adds a button for the given action to the left menu under menuName; it shows up the next
	 * time editButton opens that menu.
	 */
	public void addMenuAction(String menuName, AbstractAction action) {
		leftMenu.addButton(menuName, action);
	}

	/**
	 * Index follows the order of panels, 0 to 5; ArrayList.get throws IndexOutOfBoundsException
	 * for any other value.
	 */
	public Component getPanel(int panelNumber) {
		return panels.get(panelNumber);
	}
	
	/**
	 * Passes the bounds straight to JPanel, so sizing behaves as in the parent class.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}

	/**
	 * Paints the whole panel with a vertical gradient instead of calling the parent method, so the
	 * plain background is never drawn; the children are painted afterwards by Swing on top of it.
	 */
	@Override
	public void paintComponent(final Graphics g) {
		final Rectangle rect = g.getClipBounds();

		// Uses the panel's own width and height, so the whole area is filled whatever the clip is.
		final Rectangle b = this.getBounds();

		final int w = b.width;
		final int h = b.height;
		final Color c1 = Color.WHITE;

		// Bottom colour of the gradient; the top is white.
		final Color c2 = new Color(/*0xEAEDF1*/234, 237, 241);

		// Gradient runs from y 0 to h - 1; with a height of 87 the last row at y 86 gets the full
		// bottom colour.
		final GradientPaint gradient1 = new GradientPaint(0, 0, c1, 0, h
				- 1, c2);
		final Graphics2D g2d = (Graphics2D) g;

		g2d.setPaint(gradient1);
		// Fills from 0,0 in the panel's own coordinates, covering its full size.
		g2d.fillRect(0, 0, w, h);
	}
	
    /**
     * Creates every section widget, sets placeholder text from lookupStrings and places each at a
     * fixed position; the constructor calls it before anything else. Button texts, label texts and
     * combo models set here are replaced by setButtonLabels, except includeCheckBox's text. Fonts
     * use entry 38 at size 12, style 0 (plain) for controls and 1 (bold) for section headings.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // All components are created before any is configured, so the later wiring can refer to
        // any field.
        viewGroup = new ButtonGroup();
        zoomSection = new PopupBase();
        zoomPanelB = new JPanel();
        filterPanel = new JPanel();
        editGridPanel = new JPanel();
        firstToolbarButton = new RibbonButton();
        unlinkButton = new RibbonButton();
        copyButton = new RibbonButton();
        zoomButtonsPanel = new JPanel();
        insertButton = new RibbonButton();
        deleteButton = new RibbonButton();
        pasteButton = new RibbonButton();
        editButtonsPanel = new JPanel();
        linkButton = new RibbonButton();
        sortButton = new RibbonButton();
        editButton = new RibbonButton();
        editTitleLabel = new JLabel();
        zoomSeparator = new JSeparator();
        insertSection = new PopupBase();
        insertInnerPanel = new JPanel();
        insertGridPanel = new JPanel();
        insertButtonsPanel = new JPanel();
        removeButton = new RibbonButton();
        moveButton = new RibbonButton();
        insertTitleLabel = new JLabel();
        insertSeparator = new JSeparator();
        zoomSectionTwo = new PopupBase();
        insertPanel = new JPanel();
        zoomInnerPanel = new JPanel();
        zoomGridPanel = new JPanel();
        zoomInButton = new RibbonButton();
        zoomOutButton = new RibbonButton();
        dateButton = new RibbonButton();
        zoomTitleLabel = new JLabel();
        insertSeparatorTwo = new JSeparator();
        filterSection = new PopupBase();
        filterInnerPanel = new JPanel();
        filterCtrlPanel = new JPanel();
        hiddenButtonK = new JButton();
        filterButton = new RibbonButton();
        resetButton = new RibbonButton();
        filterCombo = new RibbonComboBox(this,hiddenButtonK);
        predecessorButton = new RibbonButton();
        filterLabel = new JLabel();
        filterTitleLabel = new JLabel();
        filterSeparator = new JSeparator();
        viewSection = new PopupBase();
        viewInnerPanel = new JPanel();
        viewGridPanel = new JPanel();
        viewPanelA = new JPanel();
        viewFlowPanelA = new JPanel();
        viewRadioA = new JRadioButton();
        viewButton = new RibbonButton();
        viewRowPanel = new JPanel();
        zoomPanelA = new JPanel();
        viewRadioB = new JRadioButton();
        toggleButton = new RibbonButton();
        viewTitleLabel = new JLabel();
        viewSeparator = new JSeparator();
        predecessorSection = new PopupBase();
        predecessorInnerPanel = new JPanel();
        predecessorLabel = new JLabel();
        linkInnerPanel = new JPanel();
        hiddenButtonF = new JButton();
        hiddenButtonG = new JButton();
        hiddenButtonH = new JButton();
        hiddenButtonI = new JButton();
        hiddenButtonJ = new JButton();
        typeCombo = new RibbonComboBox(this,hiddenButtonH);
        typeLabel = new JLabel();
        predecessorTitleLabel = new JLabel();
        predecessorCombo = new RibbonComboBox(this,hiddenButtonJ);
        relationLabel = new JLabel();
        relationCombo = new RibbonComboBox(this,hiddenButtonI);
        scopeCombo = new RibbonComboBox(this,hiddenButtonF);
        scopeLabel = new JLabel();
        levelCombo = new RibbonComboBox(this,hiddenButtonG);
        levelLabel = new JLabel();
        includeCheckBox = new JCheckBox();
        predecessorSeparator = new JSeparator();

        // 889 by 87 is only the starting preference; the constructor's width changes apply to the
        // sections, not to this panel.
        setPreferredSize(new Dimension(889, 87));
        // Absolute positions given to the sections below apply while this layout is in place; the
        // constructor replaces it with RibbonLayout.
        setLayout(new AbsoluteLayout());

        // Each section is a PopupBase with a BorderLayout: its inner panel holds the content under
        // entry 43 and the heading under entry 33, and a vertical separator sits under entry 60.
        zoomSection.setMinimumSize(new Dimension(350, 95));
        zoomSection.setOpaque(false);
        zoomSection.setPreferredSize(new Dimension(353, 84));
        zoomSection.setLayout(new BorderLayout());

        zoomPanelB.setOpaque(false);
        zoomPanelB.setPreferredSize(new Dimension(300, 84));
        zoomPanelB.setLayout(new BorderLayout());

        filterPanel.setOpaque(false);
        filterPanel.setPreferredSize(new Dimension(200, 100));
        filterPanel.setLayout(new AbsoluteLayout());

        editGridPanel.setOpaque(false);
        editGridPanel.setLayout(new GridLayout(3, 0));

        // Every button in the sections follows the same pattern: plain 12 point font, no border or
        // filled area, disabled at first, left-aligned (SwingConstants value 2) and zero margins.
        firstToolbarButton.setFont(new Font(lookupStrings[38], 0, 12));
        firstToolbarButton.setText(lookupStrings[63]);
        firstToolbarButton.setBorder(null);
        firstToolbarButton.setBorderPainted(false);
        firstToolbarButton.setContentAreaFilled(false);
        firstToolbarButton.setEnabled(false);
        firstToolbarButton.setFocusPainted(false);
        // 2 is SwingConstants.LEFT, so icon and text sit at the left edge of the grid cell.
        firstToolbarButton.setHorizontalAlignment(2);
        firstToolbarButton.setMargin(new Insets(0, 0, 0, 0));
        // firstToolbarButton, unlinkButton and copyButton all go to onToolbarClicked, which tells
        // them apart by event source.
        firstToolbarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        // GridLayout(3, 0) stacks the three buttons in three rows of one column.
        editGridPanel.add(firstToolbarButton);

        unlinkButton.setFont(new Font(lookupStrings[38], 0, 12));
        unlinkButton.setText(lookupStrings[47]);
        unlinkButton.setBorder(null);
        unlinkButton.setBorderPainted(false);
        unlinkButton.setContentAreaFilled(false);
        unlinkButton.setEnabled(false);
        unlinkButton.setFocusPainted(false);
        unlinkButton.setHorizontalAlignment(2);
        unlinkButton.setMargin(new Insets(0, 0, 0, 0));
        unlinkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        editGridPanel.add(unlinkButton);

        copyButton.setFont(new Font(lookupStrings[38], 0, 12));
        copyButton.setText(lookupStrings[34]);
        copyButton.setBorder(null);
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);
        copyButton.setHorizontalAlignment(2);
        copyButton.setMargin(new Insets(0, 0, 0, 0));
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        editGridPanel.add(copyButton);

        // Height 68 with preferred width; the next two columns start at x 124 and 248, 124 pixels
        // apart.
        filterPanel.add(editGridPanel, new AbsoluteConstraints(0, 0, -1, 68));

        zoomButtonsPanel.setOpaque(false);
        zoomButtonsPanel.setLayout(new GridLayout(3, 0));

        insertButton.setFont(new Font(lookupStrings[38], 0, 12));
        insertButton.setText(lookupStrings[55]);
        insertButton.setActionCommand("");
        insertButton.setBorder(null);
        insertButton.setBorderPainted(false);
        insertButton.setContentAreaFilled(false);
        insertButton.setEnabled(false);
        insertButton.setFocusPainted(false);
        insertButton.setHorizontalAlignment(2);
        insertButton.setMargin(new Insets(0, 0, 0, 0));
        insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomButtonsPanel.add(insertButton);

        deleteButton.setFont(new Font(lookupStrings[38], 0, 12));
        deleteButton.setText(lookupStrings[49]);
        deleteButton.setActionCommand("");
        deleteButton.setBorder(null);
        deleteButton.setBorderPainted(false);
        deleteButton.setContentAreaFilled(false);
        deleteButton.setEnabled(false);
        deleteButton.setFocusPainted(false);
        deleteButton.setHorizontalAlignment(2);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomButtonsPanel.add(deleteButton);

        pasteButton.setFont(new Font(lookupStrings[38], 0, 12));
        pasteButton.setText(lookupStrings[87]);
        pasteButton.setActionCommand("");
        pasteButton.setBorder(null);
        pasteButton.setBorderPainted(false);
        pasteButton.setContentAreaFilled(false);
        pasteButton.setEnabled(false);
        pasteButton.setFocusPainted(false);
        pasteButton.setHorizontalAlignment(2);
        pasteButton.setMargin(new Insets(0, 0, 0, 0));
        pasteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomButtonsPanel.add(pasteButton);

        // Second column at x 124; the constructor moves it to x 150 outside the default locale.
        filterPanel.add(zoomButtonsPanel, new AbsoluteConstraints(124, 0, 124, 68));

        editButtonsPanel.setOpaque(false);
        editButtonsPanel.setPreferredSize(new Dimension(100, 78));
        editButtonsPanel.setLayout(new GridLayout(3, 0));

        linkButton.setFont(new Font(lookupStrings[38], 0, 12));
        linkButton.setText(lookupStrings[77]);
        linkButton.setActionCommand("");
        linkButton.setBorder(null);
        linkButton.setBorderPainted(false);
        linkButton.setContentAreaFilled(false);
        linkButton.setEnabled(false);
        linkButton.setFocusPainted(false);
        linkButton.setHorizontalAlignment(2);
        linkButton.setMargin(new Insets(0, 0, 0, 0));
        linkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        editButtonsPanel.add(linkButton);

        sortButton.setFont(new Font(lookupStrings[38], 0, 12));
        sortButton.setText(lookupStrings[95]);
        sortButton.setActionCommand("");
        sortButton.setBorder(null);
        sortButton.setBorderPainted(false);
        sortButton.setContentAreaFilled(false);
        sortButton.setEnabled(false);
        sortButton.setFocusPainted(false);
        sortButton.setHorizontalAlignment(2);
        sortButton.setMargin(new Insets(0, 0, 0, 0));
        sortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        editButtonsPanel.add(sortButton);

        editButton.setFont(new Font(lookupStrings[38], 0, 12));
        editButton.setText(lookupStrings[83]);
        editButton.setBorder(null);
        editButton.setBorderPainted(false);
        editButton.setContentAreaFilled(false);
        editButton.setEnabled(false);
        editButton.setFocusPainted(false);
        editButton.setHorizontalAlignment(2);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        // Unlike its column neighbours, editButton opens the left menu popup rather than running a
        // command.
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onMenuButtonClicked(evt);
            }
        });
        editButtonsPanel.add(editButton);

        // Third column at x 248; the constructor moves it to x 275 outside the default locale.
        filterPanel.add(editButtonsPanel, new AbsoluteConstraints(248, 0, 124, 68));

        // Entry 43 is the BorderLayout constraint used for every section's main content; entry 33
        // holds the heading and entry 60 the separator.
        zoomPanelB.add(filterPanel, lookupStrings[43]);

        editTitleLabel.setFont(new Font(lookupStrings[38], 1, 12));
        editTitleLabel.setForeground(new Color(102, 109, 124));
        editTitleLabel.setHorizontalAlignment(0);
        editTitleLabel.setText(lookupStrings[56]);
        editTitleLabel.setFocusable(false);
        editTitleLabel.setHorizontalTextPosition(0);
        // Heading colour 102, 109, 124 and centred text (SwingConstants value 0) are shared by all
        // six section headings.
        zoomPanelB.add(editTitleLabel, lookupStrings[33]);

        zoomSection.add(zoomPanelB, lookupStrings[43]);

        // Orientation 1 is SwingConstants.VERTICAL, giving a vertical divider between sections.
        zoomSeparator.setOrientation(1);
        zoomSection.add(zoomSeparator, lookupStrings[60]);

        // Width 353 matches zoomSection's preferred width; height -1 lets the section use its
        // preferred height.
        add(zoomSection, new AbsoluteConstraints(0, 0, 353, -1));

        insertSection.setOpaque(false);
        insertSection.setPreferredSize(new Dimension(90, 84));
        insertSection.setLayout(new BorderLayout());

        insertInnerPanel.setOpaque(false);
        insertInnerPanel.setPreferredSize(new Dimension(300, 84));
        insertInnerPanel.setLayout(new BorderLayout());

        insertGridPanel.setOpaque(false);
        insertGridPanel.setPreferredSize(new Dimension(200, 100));
        insertGridPanel.setLayout(new GridLayout(1, 0));

        insertButtonsPanel.setOpaque(false);
        insertButtonsPanel.setLayout(new GridLayout(3, 0));

        removeButton.setFont(new Font(lookupStrings[38], 0, 12));
        removeButton.setText(lookupStrings[62]);
        removeButton.setBorder(null);
        removeButton.setBorderPainted(false);
        removeButton.setContentAreaFilled(false);
        removeButton.setEnabled(false);
        removeButton.setFocusPainted(false);
        removeButton.setHorizontalAlignment(2);
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        // removeButton and moveButton both go to onNavigateClicked, which runs the matching
        // MainFrame menu item action.
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNavigateClicked(evt);
            }
        });
        insertButtonsPanel.add(removeButton);

        moveButton.setFont(new Font(lookupStrings[38], 0, 12));
        moveButton.setText(lookupStrings[35]);
        moveButton.setBorder(null);
        moveButton.setBorderPainted(false);
        moveButton.setContentAreaFilled(false);
        moveButton.setEnabled(false);
        moveButton.setFocusPainted(false);
        moveButton.setHorizontalAlignment(2);
        moveButton.setMargin(new Insets(0, 0, 0, 0));
        moveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNavigateClicked(evt);
            }
        });
        insertButtonsPanel.add(moveButton);

        insertGridPanel.add(insertButtonsPanel);

        insertInnerPanel.add(insertGridPanel, lookupStrings[43]);

        insertTitleLabel.setFont(new Font(lookupStrings[38], 1, 12));
        insertTitleLabel.setForeground(new Color(102, 109, 124));
        insertTitleLabel.setHorizontalAlignment(0);
        insertTitleLabel.setText(lookupStrings[48]);
        insertTitleLabel.setFocusable(false);
        insertTitleLabel.setHorizontalTextPosition(0);
        insertInnerPanel.add(insertTitleLabel, lookupStrings[33]);

        insertSection.add(insertInnerPanel, lookupStrings[43]);

        insertSeparator.setOrientation(1);
        insertSection.add(insertSeparator, lookupStrings[60]);

        // Sections are added with fixed x positions; these constraints matter only while
        // AbsoluteLayout is the panel's layout.
        add(insertSection, new AbsoluteConstraints(720, 0, 90, -1));

        zoomSectionTwo.setOpaque(false);
        zoomSectionTwo.setPreferredSize(new Dimension(85, 84));
        zoomSectionTwo.setLayout(new BorderLayout());

        insertPanel.setOpaque(false);
        insertPanel.setPreferredSize(new Dimension(300, 84));
        insertPanel.setLayout(new BorderLayout());

        zoomInnerPanel.setOpaque(false);
        zoomInnerPanel.setPreferredSize(new Dimension(200, 100));
        zoomInnerPanel.setLayout(new GridLayout(1, 0));

        zoomGridPanel.setOpaque(false);
        zoomGridPanel.setLayout(new GridLayout(3, 0));

        zoomInButton.setFont(new Font(lookupStrings[38], 0, 12));
        zoomInButton.setText(lookupStrings[78]);
        zoomInButton.setBorder(null);
        zoomInButton.setBorderPainted(false);
        zoomInButton.setContentAreaFilled(false);
        zoomInButton.setEnabled(false);
        zoomInButton.setFocusPainted(false);
        zoomInButton.setHorizontalAlignment(2);
        zoomInButton.setMargin(new Insets(0, 0, 0, 0));
        zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomGridPanel.add(zoomInButton);

        zoomOutButton.setFont(new Font(lookupStrings[38], 0, 12));
        zoomOutButton.setText(lookupStrings[73]);
        zoomOutButton.setBorder(null);
        zoomOutButton.setBorderPainted(false);
        zoomOutButton.setContentAreaFilled(false);
        zoomOutButton.setEnabled(false);
        zoomOutButton.setFocusPainted(false);
        zoomOutButton.setHorizontalAlignment(2);
        zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomGridPanel.add(zoomOutButton);

        dateButton.setFont(new Font(lookupStrings[38], 0, 12));
        dateButton.setText(lookupStrings[66]);
        dateButton.setBorder(null);
        dateButton.setBorderPainted(false);
        dateButton.setContentAreaFilled(false);
        dateButton.setEnabled(false);
        dateButton.setFocusPainted(false);
        dateButton.setHorizontalAlignment(2);
        dateButton.setMargin(new Insets(0, 0, 0, 0));
        dateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onToolbarClicked(evt);
            }
        });
        zoomGridPanel.add(dateButton);

        zoomInnerPanel.add(zoomGridPanel);

        insertPanel.add(zoomInnerPanel, lookupStrings[43]);

        zoomTitleLabel.setFont(new Font(lookupStrings[38], 1, 12));
        zoomTitleLabel.setForeground(new Color(102, 109, 124));
        zoomTitleLabel.setHorizontalAlignment(0);
        zoomTitleLabel.setText(lookupStrings[80]);
        zoomTitleLabel.setFocusable(false);
        zoomTitleLabel.setHorizontalTextPosition(0);
        insertPanel.add(zoomTitleLabel, lookupStrings[33]);

        zoomSectionTwo.add(insertPanel, lookupStrings[43]);

        insertSeparatorTwo.setOrientation(1);
        zoomSectionTwo.add(insertSeparatorTwo, lookupStrings[60]);

        // zoomSectionTwo, 85 pixels wide, sits at x 390; the Windows branch of the constructor
        // widens it by 15.
        add(zoomSectionTwo, new AbsoluteConstraints(390, 0, 85, -1));

        filterSection.setOpaque(false);
        filterSection.setPreferredSize(new Dimension(285, 84));
        filterSection.setLayout(new BorderLayout());

        filterInnerPanel.setOpaque(false);
        filterInnerPanel.setPreferredSize(new Dimension(300, 84));
        filterInnerPanel.setLayout(new BorderLayout());

        filterCtrlPanel.setMinimumSize(new Dimension(200, 100));
        filterCtrlPanel.setOpaque(false);
        filterCtrlPanel.setPreferredSize(new Dimension(200, 100));
        filterCtrlPanel.setLayout(new AbsoluteLayout());

        hiddenButtonK.setBorder(null);
        hiddenButtonK.setBorderPainted(false);
        hiddenButtonK.setContentAreaFilled(false);
        hiddenButtonK.setFocusable(false);
        hiddenButtonK.setRequestFocusEnabled(false);
        // Toggles filterCombo's popup through onTypePopup.
        hiddenButtonK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onTypePopup(evt);
            }
        });
        // Sits at x 193 to 208 inside filterCombo's area at x 40 to 210 (40 + 170), over the right
        // end of the combo.
        filterCtrlPanel.add(hiddenButtonK,  new AbsoluteConstraints(193, 2, 15, 16));

        filterButton.setFont(new Font(lookupStrings[38], 0, 12));
        filterButton.setText(lookupStrings[94]);
        filterButton.setBorder(null);
        filterButton.setBorderPainted(false);
        filterButton.setContentAreaFilled(false);
        filterButton.setEnabled(false);
        filterButton.setFocusPainted(false);
        filterButton.setHorizontalAlignment(2);
        filterButton.setMargin(new Insets(0, 0, 0, 0));
        filterButton.setPreferredSize(new Dimension(110, 20));
        // filterButton is routed to onViewClicked, which forwards the event to
        // MainFrame.performView.
        filterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onViewClicked(evt);
            }
        });
        filterCtrlPanel.add(filterButton, new AbsoluteConstraints(0, 25, 200, -1));

        resetButton.setFont(new Font(lookupStrings[38], 0, 12));
        resetButton.setText(lookupStrings[58]);
        resetButton.setBorder(null);
        resetButton.setBorderPainted(false);
        resetButton.setContentAreaFilled(false);
        resetButton.setEnabled(false);
        resetButton.setFocusPainted(false);
        resetButton.setHorizontalAlignment(2);
        resetButton.setMargin(new Insets(0, 0, 0, 0));
        resetButton.setPreferredSize(new Dimension(110, 20));
        // resetButton is routed to onSortClicked, which forwards the event to
        // MainFrame.performSort.
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSortClicked(evt);
            }
        });
        filterCtrlPanel.add(resetButton, new AbsoluteConstraints(0, 46, 200, -1));

        filterCombo.setFont(new Font(lookupStrings[38], 0, 12));
        // Three placeholder items; setButtonLabels replaces them, keeping a count of three to
        // match the indices onPredecessorChanged handles.
        filterCombo.setModel(new DefaultComboBoxModel<>(new String[] {lookupStrings[61], lookupStrings[71], lookupStrings[67] }));
        filterCombo.setFocusable(false);
        // Any selection change, including one made from code, runs onPredecessorChanged.
        filterCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPredecessorChanged(evt);
            }
        });
        // Leaves x 0 to 40 for filterLabel, which is placed at x 0 with width 40.
        filterCtrlPanel.add(filterCombo, new AbsoluteConstraints(40, 0, 170, 22));

        predecessorButton.setFont(new Font(lookupStrings[38], 0, 12));
        predecessorButton.setText(lookupStrings[44]);
        predecessorButton.setEnabled(false);
        predecessorButton.setFocusPainted(false);
        predecessorButton.setPreferredSize(new Dimension(73, 22));
        // predecessorButton is routed to onFilterClicked, which forwards the event to
        // MainFrame.performFilter.
        predecessorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFilterClicked(evt);
            }
        });
        // Width 65 here; outside the default locale the constructor re-adds it with width 80.
        filterCtrlPanel.add(predecessorButton,  new AbsoluteConstraints(216, 0, 65, -1));

        filterLabel.setFont(new Font(lookupStrings[38], 0, 12));
        filterLabel.setText(lookupStrings[39]);
        filterLabel.setMaximumSize(new Dimension(36, 15));
        filterLabel.setPreferredSize(new Dimension(40, 15));
        filterCtrlPanel.add(filterLabel, new AbsoluteConstraints(0, 2, 40, 20));

        filterInnerPanel.add(filterCtrlPanel, lookupStrings[43]);

        filterTitleLabel.setFont(new Font(lookupStrings[38], 1, 12));
        filterTitleLabel.setForeground(new Color(102, 109, 124));
        filterTitleLabel.setHorizontalAlignment(0);
        filterTitleLabel.setText(lookupStrings[89]);
        filterTitleLabel.setFocusable(false);
        filterTitleLabel.setHorizontalTextPosition(0);
        filterInnerPanel.add(filterTitleLabel, lookupStrings[33]);

        filterSection.add(filterInnerPanel, lookupStrings[43]);

        filterSeparator.setOrientation(1);
        filterSection.add(filterSeparator, lookupStrings[60]);

        // filterSection, 285 pixels wide, is placed at x 490 and y 210.
        add(filterSection, new AbsoluteConstraints(490, 210, 285, -1));

        viewSection.setOpaque(false);
        viewSection.setPreferredSize(new Dimension(140, 84));
        viewSection.setLayout(new BorderLayout());

        viewInnerPanel.setOpaque(false);
        viewInnerPanel.setPreferredSize(new Dimension(300, 84));
        viewInnerPanel.setLayout(new BorderLayout());

        viewGridPanel.setOpaque(false);
        viewGridPanel.setLayout(new GridLayout(3, 0));

        viewPanelA.setOpaque(false);
        viewPanelA.setLayout(new GridLayout(1, 0));

        viewFlowPanelA.setMinimumSize(new Dimension(107, 71));
        viewFlowPanelA.setOpaque(false);
        viewFlowPanelA.setPreferredSize(new Dimension(100, 27));
        // FlowLayout(0, 0, 0) is left-aligned with no gaps, so the radio and its button sit side
        // by side.
        viewFlowPanelA.setLayout(new FlowLayout(0, 0, 0));

        viewRadioA.setEnabled(false);
        viewRadioA.setOpaque(false);
        // viewRadioA, viewButton, viewRadioB and toggleButton all go to onViewToggled, which picks
        // the view by event source.
        viewRadioA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onViewToggled(evt);
            }
        });
        viewFlowPanelA.add(viewRadioA);

        viewButton.setFont(new Font(lookupStrings[38], 0, 12));
        viewButton.setText(lookupStrings[84]);
        viewButton.setBorder(null);
        viewButton.setBorderPainted(false);
        viewButton.setContentAreaFilled(false);
        viewButton.setEnabled(false);
        viewButton.setFocusPainted(false);
        viewButton.setHorizontalAlignment(2);
        viewButton.setMargin(new Insets(0, 0, 0, 0));
        // Pressing this caption button has the same effect as selecting viewRadioA.
        viewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onViewToggled(evt);
            }
        });
        viewFlowPanelA.add(viewButton);

        viewPanelA.add(viewFlowPanelA);

        viewGridPanel.add(viewPanelA);

        viewRowPanel.setOpaque(false);
        viewRowPanel.setLayout(new GridLayout(1, 0));

        zoomPanelA.setMinimumSize(new Dimension(107, 71));
        zoomPanelA.setOpaque(false);
        zoomPanelA.setPreferredSize(new Dimension(100, 27));
        zoomPanelA.setLayout(new FlowLayout(0, 0, 0));

        viewRadioB.setEnabled(false);
        viewRadioB.setOpaque(false);
        viewRadioB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onViewToggled(evt);
            }
        });
        zoomPanelA.add(viewRadioB);

        toggleButton.setFont(new Font(lookupStrings[38], 0, 12));
        toggleButton.setText(lookupStrings[54]);
        toggleButton.setBorder(null);
        toggleButton.setBorderPainted(false);
        toggleButton.setContentAreaFilled(false);
        toggleButton.setEnabled(false);
        toggleButton.setFocusPainted(false);
        toggleButton.setHorizontalAlignment(2);
        toggleButton.setMargin(new Insets(0, 0, 0, 0));
        // Pressing this caption button has the same effect as selecting viewRadioB.
        toggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onViewToggled(evt);
            }
        });
        zoomPanelA.add(toggleButton);

        viewRowPanel.add(zoomPanelA);

        viewGridPanel.add(viewRowPanel);

        // Entry 72 places the grid differently from the other sections, which use entry 43 for
        // their content.
        viewInnerPanel.add(viewGridPanel, lookupStrings[72]);

        viewTitleLabel.setFont(new Font(lookupStrings[38], 1, 12));
        viewTitleLabel.setForeground(new Color(102, 109, 124));
        viewTitleLabel.setHorizontalAlignment(0);
        viewTitleLabel.setText(lookupStrings[68]);
        viewTitleLabel.setFocusable(false);
        viewTitleLabel.setHorizontalTextPosition(0);
        viewInnerPanel.add(viewTitleLabel, lookupStrings[33]);

        viewSection.add(viewInnerPanel, lookupStrings[43]);

        viewSeparator.setOrientation(1);
        viewSection.add(viewSeparator, lookupStrings[60]);

        // viewSection, 140 pixels wide, sits at x 840.
        add(viewSection, new AbsoluteConstraints(840, 0, 140, -1));

        predecessorSection.setMinimumSize(new Dimension(350, 95));
        predecessorSection.setOpaque(false);
        predecessorSection.setPreferredSize(new Dimension(400, 84));
        predecessorSection.setLayout(new BorderLayout());

        predecessorInnerPanel.setOpaque(false);
        predecessorInnerPanel.setPreferredSize(new Dimension(300, 84));
        predecessorInnerPanel.setLayout(new BorderLayout());

        predecessorLabel.setFont(new Font(lookupStrings[38], 1, 12));
        predecessorLabel.setForeground(new Color(102, 109, 124));
        predecessorLabel.setHorizontalAlignment(0);
        predecessorLabel.setText(lookupStrings[81]);
        predecessorLabel.setFocusable(false);
        predecessorLabel.setHorizontalTextPosition(0);
        predecessorInnerPanel.add(predecessorLabel, lookupStrings[33]);

        linkInnerPanel.setOpaque(false);
        linkInnerPanel.setLayout(new AbsoluteLayout());

        // Each helper button is a borderless 15 by 16 button that never takes focus, placed over
        // the right end of its combo and wired to toggle that combo's popup.
        hiddenButtonF.setBorder(null);
        hiddenButtonF.setBorderPainted(false);
        hiddenButtonF.setContentAreaFilled(false);
        hiddenButtonF.setFocusable(false);
        hiddenButtonF.setRequestFocusEnabled(false);
        hiddenButtonF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onScopePopup(evt);
            }
        });
        // x 168 to 183 lies inside scopeCombo at x 45 to 185 (45 + 140), both on the row at y 0 to
        // 2.
        linkInnerPanel.add(hiddenButtonF,  new AbsoluteConstraints(168, 2, 15, 16));

        hiddenButtonG.setBorder(null);
        hiddenButtonG.setBorderPainted(false);
        hiddenButtonG.setContentAreaFilled(false);
        hiddenButtonG.setFocusable(false);
        hiddenButtonG.setRequestFocusEnabled(false);
        hiddenButtonG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLevelPopup(evt);
            }
        });
        linkInnerPanel.add(hiddenButtonG,  new AbsoluteConstraints(168, 26, 15, 16));

        hiddenButtonH.setBorder(null);
        hiddenButtonH.setBorderPainted(false);
        hiddenButtonH.setContentAreaFilled(false);
        hiddenButtonH.setFocusable(false);
        hiddenButtonH.setRequestFocusEnabled(false);
        hiddenButtonH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPredecessorPopup(evt);
            }
        });
        // Over typeCombo's right end: typeCombo spans x 45 to 245, and this button covers x 227 to
        // 242.
        linkInnerPanel.add(hiddenButtonH,  new AbsoluteConstraints(227, 50, 15, 16));

        hiddenButtonI.setBorder(null);
        hiddenButtonI.setBorderPainted(false);
        hiddenButtonI.setContentAreaFilled(false);
        hiddenButtonI.setFocusable(false);
        hiddenButtonI.setRequestFocusEnabled(false);
        hiddenButtonI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationPopup(evt);
            }
        });
        // Over relationCombo, which spans x 252 to 392; this button covers x 375 to 390.
        linkInnerPanel.add(hiddenButtonI,  new AbsoluteConstraints(375, 2, 15, 16));

        hiddenButtonJ.setBorder(null);
        hiddenButtonJ.setBorderPainted(false);
        hiddenButtonJ.setContentAreaFilled(false);
        hiddenButtonJ.setFocusable(false);
        hiddenButtonJ.setRequestFocusEnabled(false);
        hiddenButtonJ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFilterComboPopup(evt);
            }
        });
        linkInnerPanel.add(hiddenButtonJ,  new AbsoluteConstraints(375, 26, 15, 16));

        typeCombo.setFont(new Font(lookupStrings[38], 0, 12));
        // Fifteen placeholder items; setButtonLabels replaces them with thirteen, so only that
        // later count matches the filter controls' date combo.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[] {lookupStrings[32], lookupStrings[93], lookupStrings[50], lookupStrings[74], lookupStrings[76], lookupStrings[53], lookupStrings[69], lookupStrings[88], lookupStrings[40], lookupStrings[85], lookupStrings[42], lookupStrings[79], lookupStrings[45], "", ""}));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        // Clears the preferred size so the combo computes it from its contents; the
        // AbsoluteConstraints width of 200 fixes the width used here.
        typeCombo.setPreferredSize(null);
        // typeCombo, predecessorCombo, relationCombo, scopeCombo and levelCombo all share
        // onRelationChanged, which picks the target filter combo by event source.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationChanged(evt);
            }
        });
        // The widest combo at 200 pixels; the others on this panel are 140.
        linkInnerPanel.add(typeCombo,  new AbsoluteConstraints(45, 48, 200, 22));

        typeLabel.setFont(new Font(lookupStrings[38], 0, 12));
        typeLabel.setText(lookupStrings[75]);
        typeLabel.setEnabled(false);
        typeLabel.setPreferredSize(new Dimension(40, 15));
        linkInnerPanel.add(typeLabel, new AbsoluteConstraints(5, 48, -1, 20));

        predecessorTitleLabel.setFont(new Font(lookupStrings[38], 0, 12));
        predecessorTitleLabel.setText(lookupStrings[92]);
        predecessorTitleLabel.setEnabled(false);
        predecessorTitleLabel.setMaximumSize(new Dimension(36, 15));
        predecessorTitleLabel.setPreferredSize(new Dimension(60, 15));
        linkInnerPanel.add(predecessorTitleLabel, new AbsoluteConstraints(195, 24, 53, 20));

        predecessorCombo.setFont(new Font(lookupStrings[38], 0, 12));
        predecessorCombo.setModel(new DefaultComboBoxModel<>(new String[] {lookupStrings[32]}));
        predecessorCombo.setEnabled(false);
        predecessorCombo.setFocusable(false);
        predecessorCombo.setMinimumSize(new Dimension(126, 20));
        predecessorCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationChanged(evt);
            }
        });
        linkInnerPanel.add(predecessorCombo, new AbsoluteConstraints(252, 24, 140, 22));

        relationLabel.setFont(new Font(lookupStrings[38], 0, 12));
        relationLabel.setText(lookupStrings[46]);
        relationLabel.setEnabled(false);
        relationLabel.setMaximumSize(new Dimension(36, 15));
        relationLabel.setPreferredSize(new Dimension(40, 15));
        linkInnerPanel.add(relationLabel, new AbsoluteConstraints(195, 0, -1, 20));

        relationCombo.setFont(new Font(lookupStrings[38], 0, 12));
        // Four items with two blanks, the same shape setButtonLabels builds for relationCombo.
        relationCombo.setModel(new DefaultComboBoxModel<>(new String[]{lookupStrings[32], lookupStrings[52], "", ""}));
        relationCombo.setEnabled(false);
        relationCombo.setFocusable(false);
        relationCombo.setMinimumSize(new Dimension(126, 20));
        relationCombo.setPreferredSize(null);
        relationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationChanged(evt);
            }
        });
        linkInnerPanel.add(relationCombo,  new AbsoluteConstraints(252, 0, 140, 22));

        scopeCombo.setFont(new Font(lookupStrings[38], 0, 12));
        scopeCombo.setModel(new DefaultComboBoxModel<>(new String[] {lookupStrings[32], lookupStrings[36], lookupStrings[90], lookupStrings[65], lookupStrings[37], lookupStrings[86], lookupStrings[91], lookupStrings[96]}));
        scopeCombo.setEnabled(false);
        scopeCombo.setFocusable(false);
        scopeCombo.setMinimumSize(new Dimension(126, 20));
        scopeCombo.setPreferredSize(null);
        scopeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationChanged(evt);
            }
        });
        linkInnerPanel.add(scopeCombo,  new AbsoluteConstraints(45, 0, 140, 22));

        scopeLabel.setFont(new Font(lookupStrings[38], 0, 12));
        scopeLabel.setText(lookupStrings[64]);
        scopeLabel.setEnabled(false);
        scopeLabel.setMaximumSize(new Dimension(36, 15));
        scopeLabel.setPreferredSize(new Dimension(40, 15));
        linkInnerPanel.add(scopeLabel, new AbsoluteConstraints(5, 0, -1, 20));

        levelCombo.setFont(new Font(lookupStrings[38], 0, 12));
        // Five placeholder items; setButtonLabels and resetTypeCombo may rebuild it with a sixth
        // item when a custom level exists.
        levelCombo.setModel(new DefaultComboBoxModel<>(new String[] {lookupStrings[32], lookupStrings[70], lookupStrings[82], lookupStrings[41], lookupStrings[57] }));
        levelCombo.setEnabled(false);
        levelCombo.setFocusable(false);
        levelCombo.setMinimumSize(new Dimension(126, 20));
        levelCombo.setPreferredSize(null);
        levelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRelationChanged(evt);
            }
        });
        linkInnerPanel.add(levelCombo,  new AbsoluteConstraints(45, 24, 140, 22));

        levelLabel.setFont(new Font(lookupStrings[38], 0, 12));
        levelLabel.setText(lookupStrings[51]);
        levelLabel.setEnabled(false);
        levelLabel.setPreferredSize(new Dimension(40, 15));
        linkInnerPanel.add(levelLabel,  new AbsoluteConstraints(5, 24, -1, 20));

        // The only text set here that setButtonLabels does not replace.
        includeCheckBox.setText(lookupStrings[59]);
        includeCheckBox.setEnabled(false);
        includeCheckBox.setFocusPainted(false);
        includeCheckBox.setOpaque(false);
        // Toggling pushes the checked state to the filter controls and then re-applies the type
        // selection through onIncludeToggled.
        includeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onIncludeToggled(evt);
            }
        });
        // Sits below relationCombo and predecessorCombo, on the same row as typeCombo.
        linkInnerPanel.add(includeCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        predecessorInnerPanel.add(linkInnerPanel, lookupStrings[43]);

        predecessorSection.add(predecessorInnerPanel, lookupStrings[43]);

        predecessorSeparator.setOrientation(1);
        predecessorSection.add(predecessorSeparator, lookupStrings[60]);

        // predecessorSection, 400 by 90, is placed at x 990 and y 170.
        add(predecessorSection, new AbsoluteConstraints(990, 170, 400, 90));

    }//GEN-END:initComponents

	/**
	 * Forwards the event from resetButton to MainFrame's single instance.
	 */
	private void onSortClicked(ActionEvent e) {
		MainFrame.getInstance().performSort(e);
	}

	/**
	 * Dispatches a click from the first three button columns and the zoom column by comparing the
	 * event source with each button. Components compare by identity, so a source matches at most
	 * one button and only one branch acts whether fallThrough is set or not.
	 */
	private void onToolbarClicked(ActionEvent e) {
	    // When false each branch returns after acting; when true the remaining tests still run but
	    // cannot match.
	    boolean cond = PopupBase.fallThrough;
        if (e.getSource().equals(firstToolbarButton)) {
            // Commands are numbered per button: 0 first button, 11 unlink, 1 insert, 2 delete, 3
            // link, 4 sort and 9 paste, each with a null argument.
            MainFrame.runCommand(0, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(unlinkButton)) {
            MainFrame.runCommand(11, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(copyButton)) {
            // copyButton is the one button in this group handled by the current frame's
            // handleAction instead of a numbered command.
            JFrameRibbonTest.currentFrame.handleAction(e);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(insertButton)) {
            MainFrame.runCommand(1, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(deleteButton)) {
            MainFrame.runCommand(2, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(linkButton)) {
            MainFrame.runCommand(3, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(sortButton)) {
            MainFrame.runCommand(4, null);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(pasteButton)) {
            MainFrame.runCommand(9, null);
			if (!cond) {
				return;
			}
        }
        // dateButton opens the right menu's popup instead of running a command.
        if (e.getSource().equals(dateButton)) {
        	
            // Screen coordinates, so the popup lands under the button whatever window holds the
            // ribbon.
            final Point p3 = ((JButton) e.getSource()).getLocationOnScreen();
            // Places the popup at the button's last pixel row: a button at screen y 120 that is 22
            // pixels high gives y 141.
            p3.y += ((JButton) e.getSource()).getHeight() - 1;
            
            ((RibbonDropdown)rightMenu.popup).showPopup(p3);
			if (!cond) {
				return;
			}
        }
        // zoomInButton sets the current frame's processing flag to true, zoomOutButton sets it to
        // false.
        if (e.getSource().equals(zoomInButton)) {
            JFrameRibbonTest.currentFrame.setProcessing(true);
			if (!cond) {
				return;
			}
        }
        if (e.getSource().equals(zoomOutButton)) {
            JFrameRibbonTest.currentFrame.setProcessing(false);
        }
	}

	/**
	 * Forwards the event from filterButton to MainFrame.performView.
	 */
	private void onViewClicked(ActionEvent e) {
        MainFrame.getInstance().performView(e);
	}
	
	/**
	 * Keeps the radio pair and MainFrame's two view items in step and runs the chosen item's
	 * action. viewRadioA and viewButton choose view A; any other source (viewRadioB, toggleButton)
	 * chooses view B.
	 */
	private void onViewToggled(ActionEvent e) {
		// viewButton is not in the button group, so its click has to select viewRadioA here
		// explicitly.
		if (e.getSource().equals(viewRadioA) || e.getSource().equals(viewButton)) {
		    // Selecting a grouped radio clears the other one, so only the chosen radio needs
		    // setting.
		    if (!viewRadioA.isSelected()) {
		        viewRadioA.setSelected(true);
		    }

			// The other item is cleared before this one is set, then this item's action runs with
			// the same event.
			MainFrame.getInstance().viewItemB.setSelected(false);
		    MainFrame.getInstance().viewItemA.setSelected(true);
		    MainFrame.getInstance().viewItemA.getAction().actionPerformed(e);
		    // With fallThrough set, execution continues into the view B part after view A has been
		    // applied.
		    if (!PopupBase.fallThrough) {
		    	return;
			}
		}
        // Reached for viewRadioB and toggleButton, and after view A when fallThrough is set.
        if (!viewRadioB.isSelected()) {
            viewRadioB.setSelected(true);
        }

		MainFrame.getInstance().viewItemA.setSelected(false);
        MainFrame.getInstance().viewItemB.setSelected(true);
        MainFrame.getInstance().viewItemB.getAction().actionPerformed(e);
	}
	
	/**
	 * Maps filterCombo's index to a predecessor mode: 0 resource, 1 critical, 2 successor. An
	 * index of -1 (no selection) or any other value leaves the mode unchanged.
	 */
	private void onPredecessorChanged(ActionEvent e) {
	    boolean cond = PopupBase.fallThrough;
		// The source is filterCombo, the only combo wired to this handler.
		final int sel = ((JComboBox) e.getSource()).getSelectedIndex();
		// When fallThrough is false each matched index returns at once; when true the later tests
		// run but cannot match the same index.
		if (sel == 0) {
            PredecessorSettings.setMode(PredecessorType.RESOURCE_PREDECESSOR);
			if (!cond) {
				return;
			}
		}
		if (sel == 1) {
            PredecessorSettings.setMode(PredecessorType.CRITICAL_PREDECESSOR);
			if (!cond) {
				return;
			}
		}
		if (sel == 2) {
		    PredecessorSettings.setMode(PredecessorType.SUCCESSOR_PREDECESSOR);
		}
	}
	
	/**
	 * Forwards the event from predecessorButton to MainFrame.performFilter.
	 */
	private void onFilterClicked(ActionEvent e) {
		MainFrame.getInstance().performFilter(e);
	}

	/**
	 * Refills predecessorCombo from another combo, keeping entry 32 at index 0 and copying the
	 * source's items from index 1 on. Each item therefore keeps its index: a source of four items
	 * gives entry 32 plus source items 1 to 3, four items in all, which lets onRelationChanged
	 * copy indices to the resource combo unchanged.
	 */
	public void fillPredecessorCombo(final JComboBox combo) {
	    boolean cond = PopupBase.fallThrough;
	    // Clearing first keeps earlier items from staying behind.
	    predecessorCombo.removeAllItems();
	    predecessorCombo.addItem(lookupStrings[32]);
	    // Starts at 1 because index 0 of the source is replaced by this panel's own first item.
	    for (int i=1;i < combo.getItemCount();i++) {
	    	predecessorCombo.addItem(combo.getItemAt(i));
			if (cond) {
				return;
			}
			if (cond) {
				break;
			}
		}

	    // Selecting index 0 notifies the combo's action listeners, so onRelationChanged also
	    // resets the resource combo of the active controller's filter controls.
	    predecessorCombo.setSelectedIndex(0);
	}
	
    /**
     * Copies the selected index of a ribbon combo to the matching combo in the active controller's
     * filter controls. It acts only when the active element is a Controller2. The two combos must
     * list items in the same order, since only the index is passed.
     */
    private void onRelationChanged(ActionEvent e) {
        // Asked for afresh on every event, so the target follows whichever element is active now.
        final Element2 el = MainFrame.currentView.getActiveElement();
        
        // The null test is already covered by instanceof, which is false for null; any other
        // element type is ignored.
        if (el != null && el instanceof Controller2) {
            final Controller2 gc = (Controller2) el;
            JComboBox localCombo = null;
            int selectedIndex = 0;
            
            // Reached from combos and from includeCheckBox through onIncludeToggled; only combo
            // sources set localCombo.
            if (e.getSource() instanceof JComboBox) {
                localCombo = (JComboBox)e.getSource();
                selectedIndex = localCombo.getSelectedIndex();
            }
            JComboBox combo = null;
            // Non-combo source: the type combo re-selects its own current index. setSelectedIndex
            // notifies its action listeners even when the index does not change, so the filter
            // controls re-apply their type selection after the inverted flag changes.
            if (localCombo == null) {
                // The argument true is passed to every getter here.
                combo = gc.getFilterControls().getTypeCombo(true);
                selectedIndex = combo.getSelectedIndex();
            }
            else if (localCombo.equals(scopeCombo)) {
                combo = gc.getFilterControls().getStatusCombo(true);
            }
            else if (localCombo.equals(levelCombo)) {
                combo = gc.getFilterControls().getTypeCombo(true);
            }
            else if (localCombo.equals(typeCombo)) {
                combo = gc.getFilterControls().getDateCombo(true);
            }
            else if (localCombo.equals(predecessorCombo)) {
                combo = gc.getFilterControls().getResourceCombo(true);
            }
            else if (localCombo.equals(relationCombo)) {
                combo = gc.getFilterControls().getLevelCombo(true);
            }
            else {
                // A combo not in the list above leaves the filter controls untouched.
                return;
            }

            // The index must be valid for the target: -1 clears its selection, while an index at
            // or past its item count makes JComboBox throw IllegalArgumentException.
            combo.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Runs the action of MainFrame's remove or move menu item for removeButton or moveButton,
     * passing the ribbon's event on unchanged.
     */
    private void onNavigateClicked(ActionEvent e) {
		if (e.getSource().equals(removeButton)) {
		    // When fallThrough is false the method returns after removing; otherwise the move test
		    // still runs but cannot match removeButton.
		    MainFrame.getInstance().removeItem.getAction().actionPerformed(e);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
		
		if (e.getSource().equals(moveButton)) {
			MainFrame.getInstance().moveItem.getAction().actionPerformed(e);
		}
	}
	
	/**
	 * Opens the left menu under editButton after refreshing it.
	 */
	private void onMenuButtonClicked(ActionEvent e) {
		// Refreshed before showing, so buttons added through addMenuAction since the last opening
		// appear.
		leftMenu.refresh();
		
		// Same placement as the dateButton popup: the button's screen position moved down by its
		// height minus one pixel.
		final Point p3 = ((JButton) e.getSource()).getLocationOnScreen();
		p3.y += ((JButton) e.getSource()).getHeight() - 1;
		
		((RibbonDropdown)leftMenu.popup).showPopup(p3);
	}
	
	/**
	 * Each popup handler toggles one combo: a visible popup is closed, a hidden one opened. With
	 * fallThrough set, a visible popup is closed and then opened again.
	 */
	private void onScopePopup(ActionEvent e) {
	    // scopeCombo is toggled by hiddenButtonF.
	    if (scopeCombo.isPopupVisible()) {
	        scopeCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
	    
		// Reached when the popup was hidden, or after closing it when fallThrough is set.
		scopeCombo.setPopupVisible(true);
	}
	
	/**
	 * Toggles levelCombo's popup for hiddenButtonG.
	 */
	private void onLevelPopup(ActionEvent e) {
	    if (levelCombo.isPopupVisible()) {
	        levelCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
		
	    levelCombo.setPopupVisible(true);
	}
	
	/**
	 * Toggles typeCombo's popup for hiddenButtonH.
	 */
	private void onPredecessorPopup(ActionEvent e) {
	    if (typeCombo.isPopupVisible()) {
	        typeCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
		
	    typeCombo.setPopupVisible(true);
	}

	/**
	 * Toggles relationCombo's popup for hiddenButtonI.
	 */
	private void onRelationPopup(ActionEvent e) {
	    if (relationCombo.isPopupVisible()) {
	        relationCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}

	    relationCombo.setPopupVisible(true);
	}

	/**
	 * Toggles predecessorCombo's popup for hiddenButtonJ.
	 */
	private void onFilterComboPopup(ActionEvent e) {
	    if (predecessorCombo.isPopupVisible()) {
	        predecessorCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
		
	    predecessorCombo.setPopupVisible(true);
	}
	
	/**
	 * Toggles filterCombo's popup for hiddenButtonK.
	 */
	private void onTypePopup(ActionEvent e) {
	    if (filterCombo.isPopupVisible()) {
	        filterCombo.setPopupVisible(false);
			if (!PopupBase.fallThrough) {
				return;
			}
		}
		
	    filterCombo.setPopupVisible(true);
	}
	
    /**
     * Sets the active controller's inverted flag from includeCheckBox and then re-applies the type
     * selection. It does nothing when the active element is not a Controller2.
     */
    private void onIncludeToggled(ActionEvent e) {
        final Element2 el = MainFrame.currentView.getActiveElement();
        
        if (el != null && el instanceof Controller2) {
            final Controller2 gc = (Controller2) el;
            // The flag is set before onRelationChanged runs, so the re-applied type selection sees
            // the new value.
            gc.getFilterControls().setInverted(includeCheckBox.isSelected());
            // The event's source is the checkbox, not a combo, so onRelationChanged takes its
            // branch that re-selects the filter controls' type combo at its current index.
            onRelationChanged(e);
        }
    }

}
