/*
 * Builds the main window panel: a ribbon bar with toolbar buttons, caption and search/zoom area
 * above a body that holds a content host, a decorative strip, a side label and a main area with an
 * optional overlay of page options. A static block fills a 47-entry string table once, and every
 * file name, layout constraint, font name and message key here is read from it by index. The
 * constructor runs initComponents first and then applyIcons, applyTexts and a series of component
 * swaps that depend on the components already existing. Button handlers are private and reached
 * through the static invoke methods at the end, mostly forwarding to Action objects from
 * BaseFrame.getMenus() or to the PreviewController singleton.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.ui.ContainerPanel;
import com.brabeza.ui.ItemSelectionDialog;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.MainMenuPanel;
import com.brabeza.ui.MenuButton;
import com.brabeza.ui.Messages;
import com.brabeza.ui.RibbonMenuButton;
import com.brabeza.ui.RibbonPanel;
import com.brabeza.ui.UiSupport;

/**
 * Swing panel that owns the whole ribbon window layout; the many component fields below are
 * created in initComponents and some are replaced again in the constructor.
 */
public class MainPanel extends JPanel implements Serializable {

	Component leftComponent = null;
	Component rightComponent = null;
	JLabel leftLabel = null;
	JLabel rightLabel = null;

	int leftIndex = -1;
	int topIndex = -1;
	int bottomIndex = -1;
	int rightIndex = -1;

	/**
	 * Installed on captionPanel in initComponents, replacing the plain GridBagLayout set just
	 * before it, so the brand, logo and title cells are laid out by this subclass.
	 */
	public GridBagLayout layout = new CaptionLayout(this);

	/**
	 * Replaces pageLabel in the side panel during construction, so after the constructor pageLabel
	 * and this field refer to the same label.
	 */
	public JLabel captionLabel = new SideLabel(this);

	/**
	 * Holds 47 strings used by index throughout the class; it is assigned only at the very end of
	 * the static block, once slot 46 has been filled.
	 */
	private static final String[] stringTable;

	/**
	 * Routes the name to the side label's text instead of calling super, so Component.getName does
	 * not return the value passed here.
	 */
	@Override
	public void setName(String str) {
		pageLabel.setText(str);
	}

	// Decodes the XOR-encoded string table
	static {
		// strings1 always points back at strings after each store, so every decoded value lands in
		// the same array that is later published.
		String[] strings = new String[47];
		String[] strings1 = strings;
		int i = 0;
		String s = "";
		int j = -1;
		outer:
		do {
			// Each pass works on a char copy of s, modifying it in place before it is turned back
			// into a String.
			char ac[] = s.toCharArray();
			int k = ac.length;
			int l = 0;
			boolean decodeNext;
			// decodeNext is a toggle for the inner loop: on a true pass one character is
			// transformed, on a false pass the loop either finishes the string (when l has reached
			// k) or re-arms the toggle.
			if(k <= 1)
				decodeNext = true;
			else
				decodeNext = false;
			// Inner loop alternates between transforming the next character and checking whether
			// all k characters have been processed.
			do {
				if(decodeNext) {
					char c = ac[l];
					int key;
					// The key repeats with period five by character position: positions 0, 5, 10
					// use the first value, positions 1, 6, 11 the second, and so on.
					switch(l % 5) {
						case 0: // '\0'
							key = 2;
							break;

						case 1: // '\001'
							key = 39;
							break;

						case 2: // '\002'
							key = 117;
							break;

						case 3: // '\003'
							key = 103;
							break;

						default:
							key = 119;
							break;
					}
					// Each character is replaced by its XOR with the position key, so applying the
					// same key cycle twice restores the input.
					ac[l] = (char) (c ^ key);
					l++;
					decodeNext = false;
				} else if(k <= l) {
					// Interning makes equal table entries share one String instance.
					String s1 = (new String(ac)).intern();
					// j records which slot was just filled: it starts at -1, hitting the default
					// case for slot 0, and each case stores at i and then sets i and j for the
					// next slot, so i runs 0, 1, 2 up to 46.
					switch(j) {
						default:
							strings1[i] = s1;
							strings1 = strings;
							i = 1;
							s = "";
							j = 0;
							continue outer;

						case 0: // '\0'
							strings1[i] = s1;
							strings1 = strings;
							i = 2;
							s = "";
							j = 1;
							continue outer;

						case 1: // '\001'
							strings1[i] = s1;
							strings1 = strings;
							i = 3;
							s = "";
							j = 2;
							continue outer;

						case 2: // '\002'
							strings1[i] = s1;
							strings1 = strings;
							i = 4;
							s = "";
							j = 3;
							continue outer;

						case 3: // '\003'
							strings1[i] = s1;
							strings1 = strings;
							i = 5;
							s = "";
							j = 4;
							continue outer;

						case 4: // '\004'
							strings1[i] = s1;
							strings1 = strings;
							i = 6;
							s = "";
							j = 5;
							continue outer;

						case 5: // '\005'
							strings1[i] = s1;
							strings1 = strings;
							i = 7;
							s = "";
							j = 6;
							continue outer;

						case 6: // '\006'
							strings1[i] = s1;
							strings1 = strings;
							i = 8;
							s = "";
							j = 7;
							continue outer;

						case 7: // '\007'
							strings1[i] = s1;
							strings1 = strings;
							i = 9;
							s = "";
							j = 8;
							continue outer;

						case 8: // '\b'
							strings1[i] = s1;
							strings1 = strings;
							i = 10;
							s = "";
							j = 9;
							continue outer;

						case 9: // '\t'
							strings1[i] = s1;
							strings1 = strings;
							i = 11;
							s = "";
							j = 10;
							continue outer;

						case 10: // '\n'
							strings1[i] = s1;
							strings1 = strings;
							i = 12;
							s = "";
							j = 11;
							continue outer;

						case 11: // '\013'
							strings1[i] = s1;
							strings1 = strings;
							i = 13;
							s = "";
							j = 12;
							continue outer;

						case 12: // '\f'
							strings1[i] = s1;
							strings1 = strings;
							i = 14;
							s = "";
							j = 13;
							continue outer;

						case 13: // '\r'
							strings1[i] = s1;
							strings1 = strings;
							i = 15;
							s = "";
							j = 14;
							continue outer;

						case 14: // '\016'
							strings1[i] = s1;
							strings1 = strings;
							i = 16;
							s = "";
							j = 15;
							continue outer;

						case 15: // '\017'
							strings1[i] = s1;
							strings1 = strings;
							i = 17;
							s = "";
							j = 16;
							continue outer;

						case 16: // '\020'
							strings1[i] = s1;
							strings1 = strings;
							i = 18;
							s = "";
							j = 17;
							continue outer;

						case 17: // '\021'
							strings1[i] = s1;
							strings1 = strings;
							i = 19;
							s = "";
							j = 18;
							continue outer;

						case 18: // '\022'
							strings1[i] = s1;
							strings1 = strings;
							i = 20;
							s = "";
							j = 19;
							continue outer;

						case 19: // '\023'
							strings1[i] = s1;
							strings1 = strings;
							i = 21;
							s = "";
							j = 20;
							continue outer;

						case 20: // '\024'
							strings1[i] = s1;
							strings1 = strings;
							i = 22;
							s = "";
							j = 21;
							continue outer;

						case 21: // '\025'
							strings1[i] = s1;
							strings1 = strings;
							i = 23;
							s = "";
							j = 22;
							continue outer;

						case 22: // '\026'
							strings1[i] = s1;
							strings1 = strings;
							i = 24;
							s = "";
							j = 23;
							continue outer;

						case 23: // '\027'
							strings1[i] = s1;
							strings1 = strings;
							i = 25;
							s = "";
							j = 24;
							continue outer;

						case 24: // '\030'
							strings1[i] = s1;
							strings1 = strings;
							i = 26;
							s = "";
							j = 25;
							continue outer;

						case 25: // '\031'
							strings1[i] = s1;
							strings1 = strings;
							i = 27;
							s = "";
							j = 26;
							continue outer;

						case 26: // '\032'
							strings1[i] = s1;
							strings1 = strings;
							i = 28;
							s = "";
							j = 27;
							continue outer;

						case 27: // '\033'
							strings1[i] = s1;
							strings1 = strings;
							i = 29;
							s = "";
							j = 28;
							continue outer;

						case 28: // '\034'
							strings1[i] = s1;
							strings1 = strings;
							i = 30;
							s = "";
							j = 29;
							continue outer;

						case 29: // '\035'
							strings1[i] = s1;
							strings1 = strings;
							i = 31;
							s = "";
							j = 30;
							continue outer;

						case 30: // '\036'
							strings1[i] = s1;
							strings1 = strings;
							i = 32;
							s = "";
							j = 31;
							continue outer;

						case 31: // '\037'
							strings1[i] = s1;
							strings1 = strings;
							i = 33;
							s = "";
							j = 32;
							continue outer;

						case 32: // ' '
							strings1[i] = s1;
							strings1 = strings;
							i = 34;
							s = "";
							j = 33;
							continue outer;

						case 33: // '!'
							strings1[i] = s1;
							strings1 = strings;
							i = 35;
							s = "";
							j = 34;
							continue outer;

						case 34: // '"'
							strings1[i] = s1;
							strings1 = strings;
							i = 36;
							s = "";
							j = 35;
							continue outer;

						case 35: // '#'
							strings1[i] = s1;
							strings1 = strings;
							i = 37;
							s = "";
							j = 36;
							continue outer;

						case 36: // '$'
							strings1[i] = s1;
							strings1 = strings;
							i = 38;
							s = "";
							j = 37;
							continue outer;

						case 37: // '%'
							strings1[i] = s1;
							strings1 = strings;
							i = 39;
							s = "";
							j = 38;
							continue outer;

						case 38: // '&'
							strings1[i] = s1;
							strings1 = strings;
							i = 40;
							s = "";
							j = 39;
							continue outer;

						case 39: // '\''
							strings1[i] = s1;
							strings1 = strings;
							i = 41;
							s = "";
							j = 40;
							continue outer;

						case 40: // '('
							strings1[i] = s1;
							strings1 = strings;
							i = 42;
							s = "";
							j = 41;
							continue outer;

						case 41: // ')'
							strings1[i] = s1;
							strings1 = strings;
							i = 43;
							s = "";
							j = 42;
							continue outer;

						case 42: // '*'
							strings1[i] = s1;
							strings1 = strings;
							i = 44;
							s = "";
							j = 43;
							continue outer;

						case 43: // '+'
							strings1[i] = s1;
							strings1 = strings;
							i = 45;
							s = "";
							j = 44;
							continue outer;

						case 44: // ','
							strings1[i] = s1;
							strings1 = strings;
							i = 46;
							s = "";
							j = 45;
							continue outer;

						// Last case stores slot 46 and only then publishes the array to
						// stringTable, so the static field is assigned exactly once, with every
						// slot set.
						case 45: // '-'
							strings1[i] = s1;
							stringTable = strings;
							break outer;
					}
				} else {
					// Re-arms the toggle so the next inner pass transforms the character at index
					// l.
					decodeNext = true;
				}
			} while(true);
		} while(true);
	}

	/**
	 * Overwrites the icons initComponents set from bare table entries with paths prefixed by
	 * UiSupport.getResourceDirectory(); it must run after initComponents, since every target
	 * button and label is created there.
	 */
	private void applyIcons() {
		printButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[7]));
		openButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[0]));
		redoButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[6]));
		newButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[4]));
		undoButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[8]));
		searchIconButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[1]));
		zoomInButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[2]));
		zoomOutButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[10]));
		saveButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[3]));
		logoLabel.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[5]));
		brandLabel.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + stringTable[9]));
	}

	/**
	 * Replaces the fixed texts set in initComponents with localized ones looked up by table key
	 * through Messages.localize.
	 */
	private void applyTexts() {
		String s = Messages.localize(stringTable[43]);
		searchButton.setText(s);
		s = Messages.localize(stringTable[46]);
		landscapeRadio.setText(s);
		s = Messages.localize(stringTable[44]);
		portraitRadio.setText(s);
		s = Messages.localize(stringTable[45]);
		gridCheckBox.setText(s);
	}

	/**
	 * Runs initComponents, then icons and texts, then rewires several components in place;
	 * reordering these steps would dereference components that do not exist yet or be overwritten
	 * by later setup.
	 */
	public MainPanel() {

		// ContainerPanel.mode is read before construction and written back incremented at the end
		// only when BaseFrame.sessionCount is nonzero.
		int mode = ContainerPanel.mode;


		initComponents();

		applyIcons();

		applyTexts();


		// Grouping makes the two orientation radios mutually exclusive; landscape starts selected
		// and the grid box starts checked.
		buttonGroup.add(landscapeRadio);
		buttonGroup.add(portraitRadio);

		landscapeRadio.setSelected(true);
		gridCheckBox.setSelected(true);

		// Swaps the plain pageLabel for captionLabel, copying its text and formatting, and
		// reassigns the field so later setName calls reach the new label.
		sidePanel.remove(pageLabel);
		captionLabel.setText(pageLabel.getText());
		pageLabel = captionLabel;
		pageLabel.setForeground(new Color(255, 255, 255));
		pageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pageLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		pageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		sidePanel.add(pageLabel, stringTable[22]);


		// Drops the GroupLayout placeholder built in initComponents so mainPanel holds only what
		// addContent and showOverlay put there.
		mainPanel.remove(contentPanel);

		JFrameRibbonTest.applyFont(mainPanel);

		// The overlay added in initComponents starts hidden; showOverlay puts it back.
		hideOverlay();

		// Each menu gets its own RibbonMenuButton, whose showPopup is used by showFileMenu and
		// showViewMenu to place the popup.
		fileMenu = new MainMenuPanel();
		RibbonMenuButton ribbonMenuButton = new RibbonMenuButton();
		fileMenu.setMenuButton(ribbonMenuButton);

		viewMenu = new RibbonPanel();
		ribbonMenuButton = new RibbonMenuButton();
		viewMenu.setMenuButton(ribbonMenuButton);

		RibbonBorder border = new RibbonBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));

		bodyPanel.setBorder(border);


		// Replaces the content host with a fresh ToolbarModel under the same table constraint;
		// layout calls made on the earlier instance in initComponents do not carry over to this
		// one.
		bodyPanel.remove(contentHost);

		contentHost = new ToolbarModel();

		bodyPanel.add(contentHost, stringTable[16]);

		JFrameRibbonTest.applyFont(this);

		titleLabel.setFont(new Font(stringTable[13], Font.PLAIN, 14));

		// An empty caption runs setCaption's empty branch, giving the title label zero preferred
		// width.
		setCaption("");

		String str2 = Messages.localize(stringTable[14]);
		newButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[20]);
		undoButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[23]);
		openButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[15]);
		printButton.setToolTipText(str2);

		// This second tooltip assignment to openButton replaces the one set from slot 23 a few
		// lines earlier.
		str2 = Messages.localize(stringTable[17]);
		openButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[21]);
		redoButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[19]);
		saveButton.setToolTipText(str2);

		// The zoom tooltips use the raw table strings, unlike the other tooltips, which pass
		// through Messages.localize.
		zoomInButton.setToolTipText(stringTable[12]);
		zoomOutButton.setToolTipText(stringTable[18]);

		str2 = Messages.localize(stringTable[11]);
		searchIconButton.setToolTipText(str2);

		str2 = Messages.localize(stringTable[11]);
		searchField.setToolTipText(str2);

		revalidate();

		// Advances the shared mode counter only when BaseFrame reports a nonzero session count;
		// toggleMaximize and setCaption branch on whether mode is zero.
		if(BaseFrame.sessionCount != 0) {
			mode++;
			ContainerPanel.mode = mode;
		}
	}

	/**
	 * Cast holds as long as contentHost is only ever assigned ToolbarModel instances; because the
	 * field is public, assigning another JPanel type would make this throw ClassCastException.
	 */
	public ToolbarModel getContentHost() {
		return (ToolbarModel) contentHost;
	}

	/**
	 * Content goes into mainPanel under the table constraint also used for the centre-area
	 * components, alongside the overlay when it is shown.
	 */
	public void addContent(Component component) {
		mainPanel.add(component, stringTable[22]);
	}

	/**
	 * Re-adds the overlay under its constraint and reapplies the ribbon font, since components
	 * added after the constructor's applyFont calls would not have it.
	 */
	public void showOverlay() {
		mainPanel.add(overlayPanel, stringTable[16]);
		JFrameRibbonTest.applyFont(overlayPanel);
	}

	public void hideOverlay() {
		mainPanel.remove(overlayPanel);
	}

	public JComponent getRibbonBar() {
		return ribbonBar;
	}


	public MainMenuPanel fileMenu;
	public RibbonPanel viewMenu;
	private ButtonGroup buttonGroup;
	public JButton newButton;
	private JButton saveButton;
	private JButton printButton;
	public JButton undoButton;
	private JButton redoButton;
	private JButton zoomOutButton;
	private JButton zoomInButton;
	public JButton openButton;
	private JButton searchIconButton;
	/**
	 * Static, so each new MainPanel replaces the button that earlier instances created in
	 * initComponents.
	 */
	public static JButton searchButton;
	public JCheckBox gridCheckBox;
	private JLabel titleLabel;
	private JLabel logoLabel;
	private JLabel pageLabel;
	private JLabel brandLabel;
	private JPanel searchPanel;
	private JPanel searchInnerPanel;
	private JPanel contentPanel;
	private JPanel sidePanel;
	private JPanel wrapperPanel;
	private JPanel bodyPanel;
	private JPanel mainPanel;
	private JPanel stripPanel;
	private JPanel middlePanel;
	public JPanel contentHost;
	private JPanel overlayPanel;
	private JPanel captionPanel;
	private JPanel ribbonBar;
	private JPanel toolbarPanel;
	public JRadioButton landscapeRadio;
	public JRadioButton portraitRadio;
	private JTextField searchField;
	public JPanel zoomPanel;

	/**
	 * Creates every component and assembles the hierarchy: ribbonBar goes in one slot of this
	 * panel and bodyPanel in another; bodyPanel holds contentHost and middlePanel, middlePanel
	 * holds stripPanel, sidePanel and wrapperPanel, and wrapperPanel wraps mainPanel with its
	 * placeholder and overlay.
	 */
	private void initComponents() {
		buttonGroup = new ButtonGroup();
		ribbonBar = new RibbonBarPanel(this);
		toolbarPanel = new JPanel();
		printButton = new MenuButton();
		openButton = new MenuButton();
		redoButton = new MenuButton();
		newButton = new MenuButton();
		undoButton = new MenuButton();
		captionPanel = new JPanel();
		brandLabel = new JLabel();
		logoLabel = new JLabel();
		titleLabel = new JLabel();
		searchPanel = new JPanel();
		searchInnerPanel = new JPanel();
		searchIconButton = new MenuButton();
		searchField = new JTextField();
		zoomPanel = new JPanel();
		zoomInButton = new MenuButton();
		zoomOutButton = new MenuButton();
		saveButton = new MenuButton();
		bodyPanel = new JPanel();
		contentHost = new ToolbarModel();
		middlePanel = new JPanel();
		stripPanel = new StripPanel(this);
		sidePanel = new JPanel();
		pageLabel = new JLabel();
		wrapperPanel = new JPanel();
		mainPanel = new JPanel();
		contentPanel = new JPanel();
		overlayPanel = new JPanel();
		searchButton = new MenuButton();
		landscapeRadio = new JRadioButton();
		portraitRadio = new JRadioButton();
		gridCheckBox = new JCheckBox();


		setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
		setDoubleBuffered(false);
		setLayout(new BorderLayout());

		ribbonBar.setDoubleBuffered(false);
		ribbonBar.setPreferredSize(new Dimension(889, 45));
		ribbonBar.setLayout(new BorderLayout());

		toolbarPanel.setDoubleBuffered(false);
		toolbarPanel.setMinimumSize(new Dimension(200, 33));
		toolbarPanel.setOpaque(false);
		toolbarPanel.setPreferredSize(new Dimension(200, 35));
		toolbarPanel.setLayout(new GridLayout(1, 0));

		// Icons here come from bare table entries; applyIcons later replaces them with
		// resource-directory paths.
		printButton.setIcon(new ImageIcon(stringTable[33]));
		printButton.setBorder(null);
		printButton.setBorderPainted(false);
		printButton.setContentAreaFilled(false);
		printButton.setFocusable(false);
		printButton.setIconTextGap(0);
		printButton.setMargin(new Insets(0, 0, 0, 0));
		printButton.setPreferredSize(new Dimension(33, 33));

		printButton.setRolloverEnabled(false);
		printButton.addActionListener(new PrintButtonListener(this));

		toolbarPanel.add(printButton);

		openButton.setIcon(new ImageIcon(stringTable[39]));
		openButton.setBorder(null);
		openButton.setBorderPainted(false);
		openButton.setContentAreaFilled(false);
		// Open, new and undo start disabled, so their handlers cannot fire until other code
		// enables them.
		openButton.setEnabled(false);
		openButton.setFocusable(false);
		openButton.setIconTextGap(0);
		openButton.setMargin(new Insets(0, 0, 0, 0));

		openButton.setRolloverEnabled(false);
		openButton.addActionListener(new OpenButtonListener(this));

		toolbarPanel.add(openButton);

		redoButton.setIcon(new ImageIcon(stringTable[31]));
		redoButton.setBorder(null);
		redoButton.setBorderPainted(false);
		redoButton.setContentAreaFilled(false);
		redoButton.setFocusable(false);
		redoButton.setIconTextGap(0);
		redoButton.setMargin(new Insets(0, 0, 0, 0));

		redoButton.setRolloverEnabled(false);
		redoButton.addActionListener(new RedoButtonListener(this));

		toolbarPanel.add(redoButton);

		newButton.setIcon(new ImageIcon(stringTable[42]));
		newButton.setBorder(null);
		newButton.setBorderPainted(false);
		newButton.setContentAreaFilled(false);
		newButton.setEnabled(false);
		newButton.setFocusable(false);
		newButton.setIconTextGap(0);
		newButton.setMargin(new Insets(0, 0, 0, 0));

		newButton.setRolloverEnabled(false);
		newButton.addActionListener(new NewButtonListener(this));

		toolbarPanel.add(newButton);

		undoButton.setIcon(new ImageIcon(stringTable[27]));
		undoButton.setBorder(null);
		undoButton.setBorderPainted(false);
		undoButton.setContentAreaFilled(false);
		undoButton.setEnabled(false);
		undoButton.setFocusable(false);
		undoButton.setIconTextGap(0);
		undoButton.setMargin(new Insets(0, 0, 0, 0));

		undoButton.setRolloverEnabled(false);
		undoButton.addActionListener(new UndoButtonListener(this));

		toolbarPanel.add(undoButton);

		ribbonBar.add(toolbarPanel, stringTable[26]);

		captionPanel.setMaximumSize(new Dimension(2000, 2000));
		captionPanel.setMinimumSize(new Dimension(400, 36));
		captionPanel.setOpaque(false);
		captionPanel.setPreferredSize(new Dimension(400, 44));
		captionPanel.setLayout(new GridBagLayout());
		// Overrides the GridBagLayout set on the previous line with the CaptionLayout field, so
		// the cells below are laid out by that subclass.
		captionPanel.setLayout(this.layout);

		brandLabel.setFont(new Font(stringTable[13], Font.PLAIN, 14));
		brandLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		brandLabel.setIcon(new ImageIcon(stringTable[29]));
		brandLabel.setMaximumSize(new Dimension(1000, 44));
		brandLabel.setMinimumSize(new Dimension(0, 44));
		brandLabel.setPreferredSize(new Dimension(275, 44));
		// Caption cells are added in order brand (index 0), logo (1), title (2);
		// createCaptionLabel relies on the title occupying index 2.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		captionPanel.add(brandLabel, gridBagConstraints);

		logoLabel.setFont(new Font(stringTable[13], Font.PLAIN, 14));
		logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		logoLabel.setIcon(new ImageIcon(stringTable[35]));
		logoLabel.setMaximumSize(new Dimension(50, 44));
		logoLabel.setMinimumSize(new Dimension(0, 44));
		logoLabel.setPreferredSize(new Dimension(50, 44));
		gridBagConstraints = new GridBagConstraints();
		captionPanel.add(logoLabel, gridBagConstraints);

		titleLabel.setFont(new Font(stringTable[13], Font.PLAIN, 14));
		titleLabel.setForeground(new Color(50, 112, 154));
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setText(stringTable[32]);
		titleLabel.setMaximumSize(new Dimension(239, 44));
		titleLabel.setMinimumSize(new Dimension(0, 44));
		titleLabel.setPreferredSize(new Dimension(100, 44));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		captionPanel.add(titleLabel, gridBagConstraints);

		ribbonBar.add(captionPanel, stringTable[22]);

		searchPanel.setOpaque(false);
		searchPanel.setPreferredSize(new Dimension(250, 100));
		searchPanel.setLayout(new BorderLayout());

		searchInnerPanel.setOpaque(false);
		searchInnerPanel.setLayout(new AbsoluteLayout());

		searchIconButton.setForeground(new Color(59, 59, 59));
		searchIconButton.setIcon(new ImageIcon(stringTable[37]));
		searchIconButton.setBorder(null);
		searchIconButton.setBorderPainted(false);
		searchIconButton.setContentAreaFilled(false);
		searchIconButton.setFocusable(false);
		searchIconButton.setMargin(new Insets(0, 0, 0, 0));
		searchIconButton.addActionListener(new SearchIconButtonListener(this));

		// Absolute placement: the icon button fills x 0 to 40, and the text field starts at x 40,
		// 13 pixels down, 130 by 20, so it sits to the right of the icon, roughly centred in the
		// 45-pixel height.
		searchInnerPanel.add(searchIconButton, new AbsoluteConstraints(0, 0, 40, 45));

		searchField.addActionListener(new SearchFieldListener(this));

		searchInnerPanel.add(searchField, new AbsoluteConstraints(40, 13, 130, 20));

		searchPanel.add(searchInnerPanel, stringTable[22]);

		zoomPanel.setDoubleBuffered(false);
		zoomPanel.setOpaque(false);
		zoomPanel.setPreferredSize(new Dimension(75, 32));
		zoomPanel.setLayout(new GridLayout(1, 0));

		zoomInButton.setIcon(new ImageIcon(stringTable[30]));
		zoomInButton.setBorder(null);
		zoomInButton.setBorderPainted(false);
		zoomInButton.setContentAreaFilled(false);
		zoomInButton.setFocusable(false);
		zoomInButton.setIconTextGap(0);
		zoomInButton.setMargin(new Insets(0, 0, 0, 0));
		zoomInButton.setPreferredSize(new Dimension(10, 10));
		zoomInButton.setRolloverEnabled(false);
		zoomInButton.addActionListener(new ZoomInButtonListener(this));

		zoomPanel.add(zoomInButton);

		zoomOutButton.setIcon(new ImageIcon(stringTable[40]));
		zoomOutButton.setBorder(null);
		zoomOutButton.setBorderPainted(false);
		zoomOutButton.setContentAreaFilled(false);
		zoomOutButton.setFocusable(false);
		zoomOutButton.setIconTextGap(0);
		zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
		zoomOutButton.setPreferredSize(new Dimension(10, 10));
		zoomOutButton.setRolloverEnabled(false);
		zoomOutButton.addActionListener(new ZoomOutButtonListener(this));

		zoomPanel.add(zoomOutButton);

		saveButton.setIcon(new ImageIcon(stringTable[38]));
		saveButton.setBorder(null);
		saveButton.setBorderPainted(false);
		saveButton.setContentAreaFilled(false);
		saveButton.setFocusable(false);
		saveButton.setIconTextGap(0);
		saveButton.setMargin(new Insets(0, 0, 0, 0));
		saveButton.setPreferredSize(new Dimension(10, 10));
		saveButton.setRolloverEnabled(false);
		saveButton.addActionListener(new SaveButtonListener(this));

		zoomPanel.add(saveButton);

		searchPanel.add(zoomPanel, stringTable[25]);

		ribbonBar.add(searchPanel, stringTable[25]);

		add(ribbonBar, stringTable[16]);

		bodyPanel.setBackground(new Color(255, 255, 255));
		bodyPanel.setDoubleBuffered(false);
		bodyPanel.setLayout(new BorderLayout());


		// RibbonLayout is applied to the first content host only; the constructor later replaces
		// this instance.
		contentHost.setLayout(new RibbonLayout());

		bodyPanel.add(contentHost, stringTable[16]);

		middlePanel.setAlignmentX(0.0F);
		middlePanel.setAlignmentY(0.0F);
		middlePanel.setLayout(new BorderLayout());

		stripPanel.setOpaque(false);
		stripPanel.setPreferredSize(new Dimension(774, 8));
		stripPanel.setLayout(null);

		middlePanel.add(stripPanel, stringTable[16]);

		sidePanel.setBackground(new Color(102, 102, 102));
		sidePanel.setAlignmentX(0.0F);
		sidePanel.setAlignmentY(0.0F);
		sidePanel.setPreferredSize(new Dimension(24, 298));
		sidePanel.setLayout(new BorderLayout());



		pageLabel.setForeground(new Color(255, 255, 255));
		pageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pageLabel.setText(stringTable[34]);
		pageLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		pageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		sidePanel.add(pageLabel, stringTable[22]);

		middlePanel.add(sidePanel, stringTable[26]);

		wrapperPanel.setLayout(new BorderLayout());

		mainPanel.setLayout(new BorderLayout());

		// Placeholder with preferred size 1536 by 237 that can stretch without bound; the
		// constructor removes it from mainPanel.
		GroupLayout groupLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(groupLayout);
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 1536, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 237, Short.MAX_VALUE)
		);

		mainPanel.add(contentPanel, stringTable[22]);

		overlayPanel.setPreferredSize(new Dimension(1536, 40));
		overlayPanel.setLayout(new AbsoluteLayout());

		searchButton.setFont(new Font(stringTable[13], Font.PLAIN, 12));
		searchButton.setText(stringTable[36]);
		searchButton.setFocusPainted(false);
		searchButton.setPreferredSize(new Dimension(73, 22));
		searchButton.addActionListener(new SearchButtonListener(this));

		// In AbsoluteConstraints a size of -1 means the component's preferred size, so these
		// controls keep their natural height and, where both are -1, their natural width.
		overlayPanel.add(searchButton, new AbsoluteConstraints(10, 10, 110, -1));

		landscapeRadio.setFont(new Font(stringTable[13], Font.PLAIN, 12));
		landscapeRadio.setText(stringTable[41]);
		landscapeRadio.addActionListener(new LandscapeRadioListener(this));

		overlayPanel.add(landscapeRadio, new AbsoluteConstraints(126, 8, -1, -1));

		portraitRadio.setFont(new Font(stringTable[13], Font.PLAIN, 12));
		portraitRadio.setText(stringTable[28]);
		portraitRadio.addActionListener(new PortraitRadioListener(this));

		overlayPanel.add(portraitRadio, new AbsoluteConstraints(211, 8, 70, -1));

		gridCheckBox.setFont(new Font(stringTable[13], Font.PLAIN, 12));
		gridCheckBox.setText(stringTable[24]);
		gridCheckBox.addActionListener(new GridCheckBoxListener(this));

		overlayPanel.add(gridCheckBox, new AbsoluteConstraints(290, 8, -1, -1));

		mainPanel.add(overlayPanel, stringTable[16]);

		wrapperPanel.add(mainPanel, stringTable[22]);

		middlePanel.add(wrapperPanel, stringTable[22]);

		bodyPanel.add(middlePanel, stringTable[22]);

		add(bodyPanel, stringTable[22]);
	}

	/**
	 * Runs the frame's exit preparation and saves the window location only if BaseFrame reports it
	 * loaded, before terminating the JVM with status 0.
	 */
	private void exitApplication(ActionEvent actionEvent) {
		JFrameRibbonTest.prepareExit();
		if(BaseFrame.instance.isLoaded())
			BaseFrame.instance.saveWindowLocation();
		System.exit(0);
	}

	/**
	 * Resizes the menu to its text, then opens it at the button's screen position moved down by
	 * the button height minus 3, so the popup overlaps the button's bottom edge by 3 pixels; a
	 * 33-pixel button at screen y 100 opens it at y 130.
	 */
	private void showFileMenu(ActionEvent actionEvent) {
		fileMenu.fitWidthToText();
		Point point = ((JButton) actionEvent.getSource()).getLocationOnScreen();
		point.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
		((RibbonMenuButton) fileMenu.menuButton).showPopup(point);
	}

	/**
	 * Reuses the undo menu item's Action and passes the same event on, so ribbon and menu share
	 * one undo implementation.
	 */
	private void runUndo(ActionEvent actionEvent) {
		Action undoAction = BaseFrame.getMenus().undoItem.getAction();
		undoAction.actionPerformed(actionEvent);
	}

	/**
	 * Same placement rule as showFileMenu, but first calls onDisplay on the view menu instead of
	 * fitting its width.
	 */
	private void showViewMenu(ActionEvent actionEvent) {
		viewMenu.onDisplay();
		Point point = ((JButton) actionEvent.getSource()).getLocationOnScreen();
		point.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
		((RibbonMenuButton) viewMenu.menuButton).showPopup(point);
	}

	/**
	 * Zoom handlers fire the menu's zoom Actions with the ribbon event, like runUndo.
	 */
	private void runZoomOut(ActionEvent actionEvent) {
		Action action = BaseFrame.getMenus().zoomOutItem.getAction();
		action.actionPerformed(actionEvent);
	}

	private void runZoomIn(ActionEvent actionEvent) {
		Action action = BaseFrame.getMenus().zoomInItem.getAction();
		action.actionPerformed(actionEvent);
	}

	private void runSearch(ActionEvent actionEvent) {
		runSearchAction(actionEvent);
	}

	/**
	 * If the frame is maximized in both directions it is restored to NORMAL and, when
	 * ContainerPanel.mode is 0, left there; in every other case it ends maximized both ways. The
	 * event argument is not read, so null is accepted.
	 */
	private void toggleMaximize(ActionEvent actionEvent) {
		int extendedState = JFrameRibbonTest.instance2.getExtendedState();
		if((extendedState & Frame.MAXIMIZED_VERT) != 0 && (extendedState & Frame.MAXIMIZED_HORIZ) != 0) {
			JFrameRibbonTest.instance2.setExtendedState(Frame.NORMAL);
			if(ContainerPanel.mode == 0) return;
		}
		JFrameRibbonTest.instance2.setExtendedState(Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT);
	}

	/**
	 * Copies the ribbon field's text into the menu's search field before firing the search Action,
	 * so that field holds the ribbon text when the action runs.
	 */
	private void runSearchAction(ActionEvent actionEvent) {
		String searchText = searchField.getText();
		BaseFrame.getMenus().searchTextField.setText(searchText);
		Action searchAction = BaseFrame.getMenus().searchItem.getAction();
		searchAction.actionPerformed(actionEvent);
	}

	private void minimizeWindow(ActionEvent actionEvent) {
		JFrameRibbonTest.instance2.setExtendedState(Frame.ICONIFIED);
	}

	/**
	 * Both orientation handlers pass true as the second argument to setOrientation on the
	 * PreviewController singleton.
	 */
	private void setLandscape(ActionEvent actionEvent) {
		PreviewController.getInstance().setOrientation(Orientation.LANDSCAPE, true);
	}

	private void setPortrait(ActionEvent actionEvent) {
		PreviewController.getInstance().setOrientation(Orientation.PORTRAIT, true);
	}

	/**
	 * Reads the checkbox after Swing has already toggled it, so the controller receives the new
	 * state.
	 */
	private void setGridVisible(ActionEvent actionEvent) {
		boolean selected = gridCheckBox.isSelected();
		PreviewController.getInstance().setGridVisible(selected);
	}

	private void showSelectedItems(ActionEvent actionEvent) {
		Vector nodes = PreviewController.getInstance().getItems();
		ItemSelectionDialog selectionDialog = new ItemSelectionDialog();
		selectionDialog.showDialog(nodes);
	}

	/**
	 * Null is treated as empty and the text trimmed; the current title label is removed from its
	 * parent and rebuilt, which assumes it is attached. Non-empty text gets width = rounded text
	 * bounds + 10, e.g. bounds 87.3 gives (int)87.8 + 10 = 97, but when ContainerPanel.mode is
	 * nonzero the width is forced to 0 anyway.
	 */
	public void setCaption(String s) {
		if(s == null) s = "";
		Dimension dimension = titleLabel.getPreferredSize();
		String s1 = s.trim();
		titleLabel.getParent().remove(titleLabel);
		createCaptionLabel(s1);
		if(!s1.isEmpty()) {
			// The FontRenderContext with a null transform, anti-aliasing and fractional metrics
			// measures the text in unscaled user space.
			TextLayout textLayout = new TextLayout(s1, titleLabel.getFont(), new FontRenderContext(null, true, true));
			Rectangle2D rectangle2D = textLayout.getBounds();
			dimension.width = (int) (rectangle2D.getWidth() + 0.5) + 10;
			titleLabel.setPreferredSize(dimension);
			if(ContainerPanel.mode != 0)
				dimension.width = 0;
		} else {
			dimension.width = 0;
		}
		titleLabel.setPreferredSize(dimension);
		captionPanel.repaint();
	}

	/**
	 * Builds a new title label with the same font, colour and size limits as initComponents and
	 * inserts it at index 2, after brand and logo, so the caption order is kept.
	 */
	public void createCaptionLabel(String title) {
		titleLabel = new JLabel();
		titleLabel.setFont(new Font(stringTable[13], Font.PLAIN, 14));
		titleLabel.setForeground(new Color(50, 112, 154));
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setText(title);
		titleLabel.setMaximumSize(new Dimension(239, 44));
		titleLabel.setMinimumSize(new Dimension(0, 44));
		titleLabel.setPreferredSize(new Dimension(100, 44));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		captionPanel.add(titleLabel, gridBagConstraints, 2);
	}


	/**
	 * Fills the ribbon's full bounds with a vertical gradient from top to its full height, then
	 * draws a light gray rule two pixels above the bottom; for the preferred 45-pixel height the
	 * line is at y 43.
	 */
	public void paintRibbonBar(Graphics g) {
		Rectangle clipBounds = g.getClipBounds();
		Rectangle bounds = this.ribbonBar.getBounds();
		int width = bounds.width;
		int height = bounds.height;
		Color color = new Color(235, 237, 240);
		Color color2 = new Color(227, 230, 232);
		GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, color, 0.0f, (float) height, color2);
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setPaint(gradientPaint);
		graphics2D.fillRect(0, 0, width, height);
		graphics2D.setPaint(Color.LIGHT_GRAY);
		int num = height - 2;
		int num2 = 0;
		Shape shape = new Line2D.Double((double) (0 + num2), (double) num, (double) (width - 1 - num2), (double) num);
		graphics2D.draw(shape);
	}

	/**
	 * Gradient spans the strip's height minus one, ending on the last pixel row; a darker line is
	 * then drawn along y 0 across the full width.
	 */
	public void paintStrip(Graphics g) {
		Rectangle clipBounds = g.getClipBounds();
		Rectangle bounds = this.stripPanel.getBounds();
		int width = bounds.width;
		int height = bounds.height;
		Color color = new Color(234, 237, 241);
		Color color2 = new Color(223, 227, 232);
		GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, color, 0.0f, (float) (height - 1), color2);
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setPaint(gradientPaint);
		graphics2D.fillRect(0, 0, width, height);
		graphics2D.setPaint(new Color(139, 144, 151));
		Shape shape = new Line2D.Double(0.0, 0.0, (double) width, 0.0);
		graphics2D.draw(shape);
	}

	/**
	 * A click count of 2 or more toggles maximize; toggleMaximize ignores its event, so null is
	 * passed.
	 */
	public void handleMouseClick(MouseEvent mouseEvent) {
		int clickCount = mouseEvent.getClickCount();
		if(clickCount >= 2) {
			toggleMaximize(null);
		}
	}

	/**
	 * These static bridges take the panel explicitly so other classes in the package can reach its
	 * private handlers.
	 */
	static void invokeShowFileMenu(MainPanel panel, ActionEvent actionEvent) {
		panel.showFileMenu(actionEvent);
	}

	static void invokeRunUndo(MainPanel panel, ActionEvent actionEvent) {
		panel.runUndo(actionEvent);
	}

	static void invokeShowViewMenu(MainPanel panel, ActionEvent actionEvent) {
		panel.showViewMenu(actionEvent);
	}

	static void invokeRunZoomOut(MainPanel panel, ActionEvent actionEvent) {
		panel.runZoomOut(actionEvent);
	}

	static void invokeRunZoomIn(MainPanel panel, ActionEvent actionEvent) {
		panel.runZoomIn(actionEvent);
	}

	static void invokeRunSearch(MainPanel panel, ActionEvent actionEvent) {
		panel.runSearch(actionEvent);
	}

	static void invokeRunSearchAction(MainPanel panel, ActionEvent actionEvent) {
		panel.runSearchAction(actionEvent);
	}

	static void invokeMinimizeWindow(MainPanel panel, ActionEvent actionEvent) {
		panel.minimizeWindow(actionEvent);
	}

	static void invokeToggleMaximize(MainPanel panel, ActionEvent actionEvent) {
		panel.toggleMaximize(actionEvent);
	}

	static void invokeExitApplication(MainPanel panel, ActionEvent actionEvent) {
		panel.exitApplication(actionEvent);
	}

	static void invokeShowSelectedItems(MainPanel panel, ActionEvent actionEvent) {
		panel.showSelectedItems(actionEvent);
	}

	static void invokeSetLandscape(MainPanel panel, ActionEvent actionEvent) {
		panel.setLandscape(actionEvent);
	}

	static void invokeSetPortrait(MainPanel panel, ActionEvent actionEvent) {
		panel.setPortrait(actionEvent);
	}

	static void invokeSetGridVisible(MainPanel panel, ActionEvent actionEvent) {
		panel.setGridVisible(actionEvent);
	}
}
