/*
 * Builds a ribbon-style menu panel of flat, left-aligned buttons placed in fixed 30-pixel rows
 * with AbsoluteLayout. It labels them from a string table and localized messages, and routes
 * clicks to actions held by the controller returned from SPVFrame.getController(). The constructor
 * runs initComponents, then applyIcon and applyLabels, then picks a font size. resizeToRecents
 * later fills the four recent-file buttons from the controller's recentFileItems and widens the
 * panel to fit them. Clicks go through static dispatch methods that forward to private handlers;
 * most hand the event to a controller action, and one ends the process.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * getFocusListener, used by the recent-file handlers, is not declared here, so it comes from
 * RibbonBase or a class above it.
 */
public class RibbonToolbar extends RibbonBase {

	private JButton titleButton;
	private JButton zoomButton;
	/**
	 * Public so other classes can reach it; initComponents creates it disabled, as it does
	 * openButton, saveButton and printButton.
	 */
	public JButton newButton;
	public JButton openButton;
	private JButton logoButton;
	private JButton exitButton;
	public JButton printButton;
	/**
	 * The four recent-file rows sit at y 120, 150, 180 and 210, and resizeToRecents overwrites
	 * their text each time it runs.
	 */
	private JButton recentButton1;
	private JButton recentButton2;
	private JButton recentButton3;
	private JButton recentButton4;
	public JButton saveButton;
	/**
	 * Horizontal rules drawn between row groups; they get no listeners and their text never
	 * changes.
	 */
	private JSeparator separatorTop;
	private JSeparator separatorMiddle;
	private JSeparator separatorLeft;
	private JSeparator separatorUpper;
	private JSeparator separatorLower;
	private JSeparator separatorBottom;

	/**
	 * Filled exactly once by the static initializer with 32 entries; every index used in this
	 * class lies between 0 and 31.
	 */
	private static final String[]	strings;

	/**
	 * Apply application logo icon to ribbon logo button.
	 */
	private void applyIcon() {
		// Must run after initComponents has created logoButton; it replaces the icon set there
		// with one whose path is FileIO.getLogDir() followed by a table entry.
		logoButton.setIcon(new ImageIcon(FileIO.getLogDir() + strings[29]));
	}

	/**
	 * Set the localized button labels.
	 */
	private void applyLabels() {
		// Each label is a table prefix, a localized message and, for two buttons, a table suffix;
		// newButton and openButton share message key strings[21] and differ only by suffix.
		logoButton.setText(" " + Localizer.getMessage(strings[22]));
		newButton.setText(strings[26] + Localizer.getMessage(strings[21]) + strings[20]);
		// setLabel on a JButton is the deprecated form of setText, so this sets the same visible
		// text as setText would.
		openButton.setLabel(strings[26] + Localizer.getMessage(strings[21]) + strings[25]);
		saveButton.setText(strings[26] + Localizer.getMessage(strings[28]));
		printButton.setLabel(strings[26] + Localizer.getMessage(strings[27]));
		zoomButton.setLabel(strings[26] + Localizer.getMessage(strings[23]));
		exitButton.setLabel(strings[26] + Localizer.getMessage(strings[24]));
	}

	/**
	 * initComponents must come first because applyIcon and applyLabels dereference buttons it
	 * creates; with the order swapped they would throw NullPointerException.
	 */
	public RibbonToolbar() {
		initComponents();
		applyIcon();
		applyLabels();
		// Example: off Windows with display mode 1 the size is 12, with any other mode 16; on
		// Windows it is 12.
		int fontSize;
		if ( !FileIO.isWindows() ) {
			if ( FileIO.getDisplayMode() == 1 ) {
				fontSize = 12;
			} else {
				fontSize = 16;
			}
		} else {
			fontSize = 12;
		}
		// Whatever was chosen above, a localized value for strings[31] that differs from
		// strings[30] forces the size back to 12.
		if ( !Localizer.getMessage(strings[31]).equals(strings[30]) ) {
			fontSize = 12;
		}
		JFrameRibbonTest.applyFontSize(this, fontSize);
	}

	/**
	 * Resets the recent buttons to placeholders, asks the controller to refresh its list, then
	 * copies up to four entries into the buttons and sets the panel's preferred width from the
	 * widest entry.
	 */
	public void resizeToRecents()
	{
		// Placeholder text: a per-button prefix, one shared localized message and a shared suffix;
		// a button keeps it when no entry replaces it below.
		recentButton1.setText(strings[4] + Localizer.getMessage(strings[1]) + strings[0]);
		recentButton2.setText(strings[3] + Localizer.getMessage(strings[1]) + strings[0]);
		recentButton3.setText(strings[5] + Localizer.getMessage(strings[1]) + strings[0]);
		recentButton4.setText(strings[2] + Localizer.getMessage(strings[1]) + strings[0]);
		// The refresh has to happen before recentFileItems is read, otherwise the buttons would
		// show the list as it was before.
		SPVFrame.getController().refreshRecentFiles();

		// resize our ribbon panel according to recent file length

		FontMetrics fontMetrics = getFontMetrics( recentButton1.getFont() );

		// Width floor in pixels. Example: entries measuring 300, 320 and 400 raise it to 350,
		// leave it at 350, then raise it to 450; padding of 50 is added only when an entry beats
		// the current value.
		int stringLen=250;
		try
		{
			for( int i=0; i<4; i++ )
			{
				// Widths are measured with recentButton1's font, which the four recent buttons
				// share. If an entry is missing or any call here throws, the catch below ends the
				// loop, and this and the later buttons keep their placeholders.
				int length = fontMetrics.stringWidth(SPVFrame.getController().recentFileItems[i].getText());
				// widen the panel to the longest entry, with some padding
				if (length > stringLen)
					stringLen = length + 50;

				if ( SPVFrame.getController().recentFileItems[i] == null )
				{
					break;
				}

				// Index i fills recentButton(i+1), so recentButton1 shows entry 0 and
				// recentButton4 shows entry 3.
				switch (i)
				{
					case 0:
						recentButton1.setText(SPVFrame.getController().recentFileItems[i].getText());
						break;

					case 1:
						recentButton2.setText(SPVFrame.getController().recentFileItems[i].getText());
						break;

					case 2:
						recentButton3.setText(SPVFrame.getController().recentFileItems[i].getText());
						break;

					case 3:
						recentButton4.setText(SPVFrame.getController().recentFileItems[i].getText());
						break;
				}
			}
		} catch (Exception e) {
		}

		// Only the width changes; the height stays whatever the preferred size already had.
		Dimension dimension = this.getPreferredSize();
		dimension.setSize(stringLen, dimension.height);
		this.setPreferredSize(dimension);
	}

	/**
	 * Creates every child, sets fonts, flat styling and listeners, and places each child at fixed
	 * coordinates. Listener objects are built with this toolbar.
	 */
	private void initComponents() {

		titleButton = new JButton();

		logoButton = new RibbonButton();
		separatorLower = new JSeparator();

		newButton = new RibbonButton();

		openButton = new RibbonButton();
		saveButton = new RibbonButton();

		printButton = new RibbonButton();
		separatorUpper = new JSeparator();
		separatorTop = new JSeparator();
		separatorMiddle = new JSeparator();
		separatorLeft = new JSeparator();
		recentButton1 = new RibbonButton();

		recentButton2 = new RibbonButton();

		recentButton3 = new RibbonButton();

		recentButton4 = new RibbonButton();

		zoomButton = new RibbonButton();
		exitButton = new RibbonButton();
		separatorBottom = new JSeparator();

		titleButton.setFont(new Font(strings[7], Font.PLAIN, 14));
		titleButton.setText(strings[19]);
		titleButton.setActionCommand("");
		titleButton.setContentAreaFilled(false);
		titleButton.setEnabled(false);
		titleButton.setFocusPainted(false);
		titleButton.setFocusable(false);
		titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		titleButton.setMargin(new Insets(0, 0, 0, 0));
		titleButton.setMaximumSize(new Dimension(57, 26));
		titleButton.setMinimumSize(new Dimension(57, 26));
		titleButton.setPreferredSize(new Dimension(57, 26));
		titleButton.addActionListener(new ToolbarOpenListener(this));

		setMaximumSize(new Dimension(57, 26));
		setMinimumSize(new Dimension(57, 26));
		setOpaque(false);
		// The preferred height of 330 equals the bottom of the lowest row, since zoomButton starts
		// at y 300 and is 30 high.
		setPreferredSize(new Dimension(400, 330));
		// AbsoluteConstraints take x, y, width and height, so the layout never moves children when
		// the panel resizes.
		setLayout(new AbsoluteLayout());

		logoButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		logoButton.setIcon(new ImageIcon(strings[13]));
		logoButton.setText(strings[10]);
		logoButton.setBorderPainted(false);
		logoButton.setContentAreaFilled(false);
		logoButton.setFocusPainted(false);
		logoButton.setFocusable(false);
		logoButton.setHorizontalAlignment(SwingConstants.LEFT);
		logoButton.setMargin(new Insets(0, 0, 0, 0));
		logoButton.addActionListener(new ToolbarNewListener(this));
		// Starts at y -2 and runs to y 28, where separatorUpper is drawn.
		add(logoButton, new AbsoluteConstraints(0, -2, 930, 30));
		// A height of -1 in AbsoluteConstraints leaves the separator at its preferred height.
		add(separatorLower, new AbsoluteConstraints(0, 240, 930, -1));

		// Action rows use a 1-pixel top and left margin, while the recent-file rows use none.
		newButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		newButton.setText(strings[8]);
		newButton.setBorderPainted(false);
		newButton.setContentAreaFilled(false);
		newButton.setEnabled(false);
		newButton.setFocusPainted(false);
		newButton.setFocusable(false);
		newButton.setHorizontalAlignment(SwingConstants.LEFT);
		newButton.setMargin(new Insets(1, 1, 0, 0));
		newButton.setMaximumSize(new Dimension(57, 26));
		newButton.setMinimumSize(new Dimension(57, 26));
		newButton.setPreferredSize(new Dimension(57, 26));
		newButton.addActionListener(new ToolbarSaveListener(this));
		add(newButton, new AbsoluteConstraints(0, 30, 930, 30));

		openButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		openButton.setBorderPainted(false);
		openButton.setContentAreaFilled(false);
		openButton.setEnabled(false);
		openButton.setFocusPainted(false);
		openButton.setFocusable(false);
		openButton.setHorizontalAlignment(SwingConstants.LEFT);
		openButton.setLabel(strings[17]);
		openButton.setMargin(new Insets(1, 1, 0, 0));
		openButton.setMaximumSize(new Dimension(57, 26));
		openButton.setMinimumSize(new Dimension(57, 26));
		openButton.setPreferredSize(new Dimension(57, 26));
		openButton.addActionListener(new ToolbarPrintListener(this));
		add(openButton, new AbsoluteConstraints(0, 60, 930, 30));

		saveButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		saveButton.setText(strings[18]);
		saveButton.setActionCommand("");
		saveButton.setBorderPainted(false);
		saveButton.setContentAreaFilled(false);
		saveButton.setEnabled(false);
		saveButton.setFocusPainted(false);
		saveButton.setFocusable(false);
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		saveButton.setMargin(new Insets(1, 1, 0, 0));
		saveButton.setMaximumSize(new Dimension(57, 26));
		saveButton.setMinimumSize(new Dimension(57, 26));
		saveButton.setPreferredSize(new Dimension(57, 26));
		saveButton.addActionListener(new ToolbarUndoListener(this));
		add(saveButton, new AbsoluteConstraints(0, 90, 930, 30));

		printButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		printButton.setBorderPainted(false);
		printButton.setContentAreaFilled(false);
		printButton.setEnabled(false);
		printButton.setFocusPainted(false);
		printButton.setFocusable(false);
		printButton.setHorizontalAlignment(SwingConstants.LEFT);
		printButton.setLabel(strings[9]);
		printButton.setMargin(new Insets(1, 1, 0, 0));
		printButton.setMaximumSize(new Dimension(57, 26));
		printButton.setMinimumSize(new Dimension(57, 26));
		printButton.setPreferredSize(new Dimension(57, 26));
		printButton.addActionListener(new ToolbarRedoListener(this));
		// Placed at y 240 after the recent rows at 120 to 210, not after saveButton.
		add(printButton, new AbsoluteConstraints(0, 240, 930, 30));
		add(separatorUpper, new AbsoluteConstraints(0, 28, 930, -1));
		add(separatorTop, new AbsoluteConstraints(0, 120, 930, -1));
		add(separatorMiddle, new AbsoluteConstraints(0, 300, 930, -1));
		add(separatorLeft, new AbsoluteConstraints(0, 240, 870, 10));

		// Unlike the action buttons above, the recent-file buttons, zoomButton and exitButton are
		// left enabled.
		recentButton1.setFont(new Font(strings[7], Font.PLAIN, 16));
		recentButton1.setText(strings[11]);
		recentButton1.setActionCommand("");
		recentButton1.setBorderPainted(false);
		recentButton1.setContentAreaFilled(false);
		recentButton1.setFocusPainted(false);
		recentButton1.setFocusable(false);
		recentButton1.setHorizontalAlignment(SwingConstants.LEFT);
		recentButton1.setMargin(new Insets(0, 0, 0, 0));
		recentButton1.setMaximumSize(new Dimension(57, 26));
		recentButton1.setMinimumSize(new Dimension(57, 26));
		recentButton1.setPreferredSize(new Dimension(57, 26));
		recentButton1.addActionListener(new ToolbarCutListener(this));
		add(recentButton1, new AbsoluteConstraints(0, 120, 930, 30));

		recentButton2.setFont(new Font(strings[7], Font.PLAIN, 16));
		recentButton2.setText(strings[16]);
		recentButton2.setActionCommand("");
		recentButton2.setBorderPainted(false);
		recentButton2.setContentAreaFilled(false);
		recentButton2.setFocusPainted(false);
		recentButton2.setFocusable(false);
		recentButton2.setHorizontalAlignment(SwingConstants.LEFT);
		recentButton2.setMargin(new Insets(0, 0, 0, 0));
		recentButton2.setMaximumSize(new Dimension(57, 26));
		recentButton2.setMinimumSize(new Dimension(57, 26));
		recentButton2.setPreferredSize(new Dimension(57, 26));
		recentButton2.addActionListener(new ToolbarCopyListener(this));
		add(recentButton2, new AbsoluteConstraints(0, 150, 930, 30));

		recentButton3.setFont(new Font(strings[7], Font.PLAIN, 16));
		recentButton3.setText(strings[15]);
		recentButton3.setActionCommand("");
		recentButton3.setBorderPainted(false);
		recentButton3.setContentAreaFilled(false);
		recentButton3.setFocusPainted(false);
		recentButton3.setFocusable(false);
		recentButton3.setHorizontalAlignment(SwingConstants.LEFT);
		recentButton3.setMargin(new Insets(0, 0, 0, 0));
		recentButton3.setMaximumSize(new Dimension(57, 26));
		recentButton3.setMinimumSize(new Dimension(57, 26));
		recentButton3.setPreferredSize(new Dimension(57, 26));
		recentButton3.addActionListener(new ToolbarPasteListener(this));
		add(recentButton3, new AbsoluteConstraints(0, 180, 930, 30));

		recentButton4.setFont(new Font(strings[7], Font.PLAIN, 16));
		recentButton4.setText(strings[12]);
		recentButton4.setActionCommand("");
		recentButton4.setBorderPainted(false);
		recentButton4.setContentAreaFilled(false);
		recentButton4.setFocusPainted(false);
		recentButton4.setFocusable(false);
		recentButton4.setHorizontalAlignment(SwingConstants.LEFT);
		recentButton4.setMargin(new Insets(0, 0, 0, 0));
		recentButton4.setMaximumSize(new Dimension(57, 26));
		recentButton4.setMinimumSize(new Dimension(57, 26));
		recentButton4.setPreferredSize(new Dimension(57, 26));
		recentButton4.addActionListener(new ToolbarFindListener(this));
		add(recentButton4, new AbsoluteConstraints(0, 210, 930, 30));

		zoomButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		zoomButton.setBorderPainted(false);
		zoomButton.setContentAreaFilled(false);
		zoomButton.setFocusPainted(false);
		zoomButton.setFocusable(false);
		zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
		zoomButton.setLabel(strings[6]);
		zoomButton.setMargin(new Insets(1, 1, 0, 0));
		zoomButton.setMaximumSize(new Dimension(57, 26));
		zoomButton.setMinimumSize(new Dimension(57, 26));
		zoomButton.setPreferredSize(new Dimension(57, 26));
		zoomButton.addActionListener(new ToolbarZoomListener(this));
		add(zoomButton, new AbsoluteConstraints(0, 300, 930, 30));

		exitButton.setFont(new Font(strings[7], Font.PLAIN, 16));
		exitButton.setBorderPainted(false);
		exitButton.setContentAreaFilled(false);
		exitButton.setFocusPainted(false);
		exitButton.setFocusable(false);
		exitButton.setHorizontalAlignment(SwingConstants.LEFT);
		exitButton.setLabel(strings[14]);
		exitButton.setMargin(new Insets(1, 1, 0, 0));
		exitButton.setMaximumSize(new Dimension(57, 26));
		exitButton.setMinimumSize(new Dimension(57, 26));
		exitButton.setPreferredSize(new Dimension(57, 26));
		exitButton.addActionListener(new ToolbarExitListener(this));
		// exitButton fills y 270 to 300 and zoomButton y 300 to 330, so exit is second from the
		// bottom.
		add(exitButton, new AbsoluteConstraints(0, 270, 930, 30));
		add(separatorBottom, new AbsoluteConstraints(0, 270, 930, -1));
	}

	/**
	 * Takes the first listener registered on the controller's copyButton; that button needs at
	 * least one listener or the [0] access throws ArrayIndexOutOfBoundsException.
	 */
	private void forwardOpen(ActionEvent actionEvent) {
		SPVFrame.getController().copyButton.getActionListeners()[0].actionPerformed(actionEvent);
	}

	/**
	 * Receives an event and does nothing; dispatchOpen is its only caller.
	 */
	private void ignoreAction(ActionEvent actionEvent) {
	}

	/**
	 * Same first-listener rule as forwardOpen, applied to exportButton.
	 */
	private void forwardExtra(ActionEvent actionEvent) {
		SPVFrame.getController().exportButton.getActionListeners()[0].actionPerformed(actionEvent);
	}

	/**
	 * This and the next few handlers call the Action held by a controller component, so that
	 * getAction() must return non-null.
	 */
	private void forwardUndo(ActionEvent actionEvent) {
		SPVFrame.getController().navigator.getAction().actionPerformed(actionEvent);
	}

	private void forwardRedo(ActionEvent actionEvent) {
		SPVFrame.getController().exitAction.getAction().actionPerformed(actionEvent);
	}

	private void forwardCut(ActionEvent actionEvent) {
		SPVFrame.getController().toolBarPanel.getAction().actionPerformed(actionEvent);
	}

	/**
	 * Does nothing when entry 3 is absent, so a click on an empty recent row runs no action and
	 * leaves focus handling untouched.
	 */
	private void forwardRecent1(ActionEvent actionEvent) {
		if ( SPVFrame.getController().recentFileItems[3] != null ) {
			SPVFrame.getController().recentFileItems[3].getAction().actionPerformed(actionEvent);
			// The focus listener is handed a null event, so any listener installed there must not
			// read the event.
			if ( getFocusListener() != null ) {
				getFocusListener().focusLost(null);
			}
		}
	}

	/**
	 * Same pattern as forwardRecent1, applied to entry 0.
	 */
	private void forwardRecent2(ActionEvent actionEvent) {
		if ( SPVFrame.getController().recentFileItems[0] != null ) {
			SPVFrame.getController().recentFileItems[0].getAction().actionPerformed(actionEvent);
			if ( getFocusListener() != null ) {
				getFocusListener().focusLost(null);
			}
		}
	}

	/**
	 * Same pattern, applied to entry 1.
	 */
	private void forwardRecent3(ActionEvent actionEvent) {
		if ( SPVFrame.getController().recentFileItems[1] != null ) {
			SPVFrame.getController().recentFileItems[1].getAction().actionPerformed(actionEvent);
			if ( getFocusListener() != null ) {
				getFocusListener().focusLost(null);
			}
		}
	}

	/**
	 * Same pattern, applied to entry 2.
	 */
	private void forwardRecent4(ActionEvent actionEvent) {
		if ( SPVFrame.getController().recentFileItems[2] != null ) {
			SPVFrame.getController().recentFileItems[2].getAction().actionPerformed(actionEvent);
			if ( getFocusListener() != null ) {
				getFocusListener().focusLost(null);
			}
		}
	}

	/**
	 * prepareExit runs first, the window location is saved only once the frame reports it is
	 * loaded, and System.exit(0) ends the JVM, so nothing after it runs.
	 */
	private void exitApplication(ActionEvent actionEvent) {
		JFrameRibbonTest.prepareExit();
		if ( SPVFrame.instance.isLoaded() ) {
			SPVFrame.instance.saveWindowLocation();
		}
		System.exit(0);
	}

	/**
	 * Runs the Action held by the controller's menuManager.
	 */
	private void forwardZoom(ActionEvent actionEvent) {
		SPVFrame.getController().menuManager.getAction().actionPerformed(actionEvent);
	}

	/**
	 * Static package-level entry points that reach the private handlers through a toolbar
	 * instance. Trace a click by the bodies: dispatchOpen reaches ignoreAction, dispatchIgnore
	 * forwardCut, dispatchUndo forwardOpen, dispatchRedo forwardUndo, dispatchCut forwardRedo.
	 */
	static void dispatchOpen(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.ignoreAction(actionEvent);
	}

	static void dispatchIgnore(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardCut(actionEvent);
	}

	static void dispatchExtra(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardExtra(actionEvent);
	}

	static void dispatchUndo(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardOpen(actionEvent);
	}

	static void dispatchRedo(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardUndo(actionEvent);
	}

	static void dispatchCut(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardRedo(actionEvent);
	}

	/**
	 * dispatchRecentN ends up acting on recentFileItems[N-1]: this one reaches forwardRecent2 and
	 * entry 0, and dispatchRecent4 reaches forwardRecent1 and entry 3, matching how
	 * resizeToRecents fills the buttons.
	 */
	static void dispatchRecent1(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardRecent2(actionEvent);
	}

	static void dispatchRecent2(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardRecent3(actionEvent);
	}

	static void dispatchRecent3(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardRecent4(actionEvent);
	}

	static void dispatchRecent4(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardRecent1(actionEvent);
	}

	static void dispatchExit(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.exitApplication(actionEvent);
	}

	static void dispatchZoom(RibbonToolbar ribbonToolbar, ActionEvent actionEvent) {
		ribbonToolbar.forwardZoom(actionEvent);
	}

	/**
	 * XOR-decode one entry of the string table with a five-character rolling key.
	 */
	private static String decodeString(String encoded) {
		// Works on a copy of the characters, so the input string is left as it was, and the output
		// has the same length as the input.
		char[]	chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key depends only on the position modulo 5. Example: index 7 gives 7 % 5 = 2 and
			// key 81, and index 10 gives 0 and key 57.
			switch (index % 5) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 13;
					break;
			}
			// XOR with the same key is its own inverse, so running an entry through this method
			// twice returns the input.
			chars[index] = (char) (chars[index] ^ key);
		}
		// intern() returns the canonical pooled instance, so equal table entries share one String
		// object.
		return new String(chars).intern();
	}

	// decode the string table used for fonts, icons and localization keys
	static {
		// One encoded entry per slot; the table needs at least 32 entries, because the loop below
		// reads one for each of the 32 decoded slots.
		String[]	encoded = new String[] {
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
		};
		String[]	decoded = new String[32];
		// Decoding runs during class initialization, before any constructor, so instance code
		// always sees a filled table.
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decodeString(encoded[index]);
		}
		// The final static field is assigned only after all 32 entries are decoded.
		strings = decoded;
	}
}
