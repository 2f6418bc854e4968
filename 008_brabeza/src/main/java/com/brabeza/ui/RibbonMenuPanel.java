/*
 * Builds a drop-down panel of six buttons and three separators in an AbsoluteLayout. Clicks are
 * passed on to the matching buttons of PrintContext.getActionOwner(). initComponents creates and
 * styles every component and gives each button a listener holding this panel. layoutButtons then
 * sets the final texts through Localizer, clears the panel and re-adds only the rows allowed by
 * the Messages file checks. These rows are stacked 30 pixels apart, and the preferred height is
 * set to the total. A click runs from the listener through a static forward method to a private
 * fire method, which invokes the owner button's listener or Action.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.Messages;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/*
 * Drop-down menu panel whose buttons forward to the main frame's actions.
 */

public class RibbonMenuPanel extends PopupBase {

	/**
	 * All buttons and separators are created in initComponents and re-added by layoutButtons.
	 */
	private JButton sixthButton;

	private JButton fifthButton;

	public JButton secondButton;

	public JButton thirdButton;

	private JButton topButton;

	public JButton fourthButton;


	private JSeparator separatorLower;

	private JSeparator separatorTop;

	private JSeparator separatorMiddle;

	/**
	 * In layoutButtons, entry 1 is the prefix of every button text and entries 0 and 2 to 6 are
	 * Localizer keys. Entry 7 is the font name, 8 to 13 are the initial button texts, and 14 and
	 * 15 feed the constructor's font-size check.
	 */
	private static final String labels[] = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")};

	// Reverses the XOR masking applied to the label strings.
	private static String decode(String text) {
		// Each character is XORed with the key for its index modulo 5, so index 5 reuses index 0's
		// key. The result is interned, so equal decoded strings share one instance.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 14;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 17;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private void layoutButtons() {
		boolean flag = PopupBase.ENVD;

		// These texts overwrite the ones set in initComponents.
		topButton.setText(labels[1] + Localizer.getText(labels[4]));
		secondButton.setText(labels[1] + Localizer.getText(labels[3]));
		thirdButton.setText(labels[1] + Localizer.getText(labels[6]));
		fourthButton.setText(labels[1] + Localizer.getText(labels[5]));
		fifthButton.setText(labels[1] + Localizer.getText(labels[2]));
		sixthButton.setText(labels[1] + Localizer.getText(labels[0]));


		// Clearing drops the initComponents placements. Only the rows chosen below come back,
		// starting at y 0.
		removeAll();

		int y = 0;
		// With y at 0 this places the top row at -2, two pixels above the panel edge.
		add(topButton, new AbsoluteConstraints(0, -2 - y, 930, 30));
		y += 30;
		// The second row appears only without a settings file, with separatorTop under it at 60.
		// Otherwise separatorTop sits directly under the top row at 30.
		if (!Messages.hasSettingsFile()) {
			add(separatorTop, new AbsoluteConstraints(0, y + 30, 930, 10));
			add(secondButton, new AbsoluteConstraints(0, y, 930, 30));
			y += 30;
			if (flag) {
				add(separatorTop, new AbsoluteConstraints(0, y, 930, 10));
			}
		} else {
			add(separatorTop, new AbsoluteConstraints(0, y, 930, 10));
		}

		add(separatorMiddle, new AbsoluteConstraints(0, y, 930, 10));
		// The third and fourth rows are shown or hidden together and add 60 pixels.
		if (!Messages.hasLogFile()) {
			add(thirdButton, new AbsoluteConstraints(0, y, 930, 30));
			y += 30;
			add(fourthButton, new AbsoluteConstraints(0, y, 930, 30));
			y += 30;
		}

		if (!Messages.hasDbFile()) {
			add(fifthButton, new AbsoluteConstraints(0, y, 930, 30));
			y += 30;
		}

		// A height of -1 lets AbsoluteLayout use the separator's preferred height. The separator
		// shares its y with the sixth button.
		add(separatorLower, new AbsoluteConstraints(0, y, 930, -1));
		add(sixthButton, new AbsoluteConstraints(0, y, 930, 30));
		y += 30;

		// With every row shown the height is 30 + 30 + 60 + 30 + 30 = 180, matching the initial
		// preferred size. With every check failing only the top and sixth rows remain, giving 60.
		setPreferredSize(new Dimension(250, y));


	}

	public void reset() {

	}

	/**
	 * Creates the menu panel.
	 */
	public RibbonMenuPanel() {
		super();
		boolean flag = PopupBase.ENVD;

		// initComponents must run first because layoutButtons dereferences the button and
		// separator fields it creates.
		initComponents();

		layoutButtons();

		// On Windows, or with getEnvFlag() equal to 1, the size is 12 when ENVD is false.
		// Otherwise it is 16.
		int fontSize = (Messages.isWindows() || Messages.getEnvFlag() == 1) && !flag ? 12 : 16;

		// Any Localizer result for key 14 other than labels[15] forces size 12.
		if (!Localizer.getText(labels[14]).equals(labels[15])) {
			fontSize = 12;
		}

		JFrameRibbonTest.setFonts(this, fontSize);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		topButton = new RibbonButton();
		separatorTop = new JSeparator();
		secondButton = new RibbonButton();
		thirdButton = new RibbonButton();
		fourthButton = new RibbonButton();
		separatorLower = new JSeparator();
		fifthButton = new RibbonButton();
		sixthButton = new RibbonButton();
		separatorMiddle = new JSeparator();

		// The preferred size of 250 by 180 is later replaced by the height computed in
		// layoutButtons.
		setMaximumSize(new Dimension(57, 26));
		setMinimumSize(new Dimension(57, 26));
		setOpaque(false);
		setPreferredSize(new Dimension(250, 180));
		setLayout(new AbsoluteLayout());

		// Every button starts with labels[7] at plain 14. The initial text is later overwritten by
		// layoutButtons.
		topButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		topButton.setText(labels[10]); // NOI18N
		topButton.setBorderPainted(false);
		topButton.setContentAreaFilled(false);
		topButton.setFocusPainted(false);
		topButton.setFocusable(false);
		topButton.setHorizontalAlignment(SwingConstants.LEFT);
		topButton.setMargin(new Insets(0, 0, 0, 0));
		// Each listener gets this panel so it can call the matching static forward method.
		topButton.addActionListener(new TopButtonListener(this));
		// These fixed positions last only until layoutButtons calls removeAll.
		add(topButton, new AbsoluteConstraints(0, -2, 930, 30));
		add(separatorTop, new AbsoluteConstraints(0, 60, 930, 10));

		secondButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		secondButton.setText(labels[13]); // NOI18N
		secondButton.setBorderPainted(false);
		secondButton.setContentAreaFilled(false);
		secondButton.setFocusPainted(false);
		secondButton.setFocusable(false);
		secondButton.setHorizontalAlignment(SwingConstants.LEFT);
		secondButton.setMargin(new Insets(0, 0, 0, 0));
		secondButton.setMaximumSize(new Dimension(57, 26));
		secondButton.setMinimumSize(new Dimension(57, 26));
		secondButton.setPreferredSize(new Dimension(57, 26));
		secondButton.addActionListener(new SecondButtonListener(this));
		add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));

		thirdButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		thirdButton.setText(labels[9]); // NOI18N
		thirdButton.setBorderPainted(false);
		thirdButton.setContentAreaFilled(false);
		thirdButton.setFocusPainted(false);
		thirdButton.setFocusable(false);
		thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
		thirdButton.setMargin(new Insets(0, 0, 0, 0));
		thirdButton.setMaximumSize(new Dimension(57, 26));
		thirdButton.setMinimumSize(new Dimension(57, 26));
		thirdButton.setPreferredSize(new Dimension(57, 26));
		thirdButton.addActionListener(new ThirdButtonListener(this));
		add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));

		fourthButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		fourthButton.setText(labels[12]); // NOI18N
		fourthButton.setActionCommand("");
		fourthButton.setBorderPainted(false);
		fourthButton.setContentAreaFilled(false);
		fourthButton.setFocusPainted(false);
		fourthButton.setFocusable(false);
		fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
		fourthButton.setMargin(new Insets(0, 0, 0, 0));
		fourthButton.setMaximumSize(new Dimension(57, 26));
		fourthButton.setMinimumSize(new Dimension(57, 26));
		fourthButton.setPreferredSize(new Dimension(57, 26));
		fourthButton.addActionListener(new FourthButtonListener(this));
		add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));
		add(separatorLower, new AbsoluteConstraints(0, 150, 930, -1));

		fifthButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		fifthButton.setText(labels[11]); // NOI18N
		fifthButton.setActionCommand("");
		fifthButton.setBorderPainted(false);
		fifthButton.setContentAreaFilled(false);
		fifthButton.setFocusPainted(false);
		fifthButton.setFocusable(false);
		fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
		fifthButton.setMargin(new Insets(0, 0, 0, 0));
		fifthButton.setMaximumSize(new Dimension(57, 26));
		fifthButton.setMinimumSize(new Dimension(57, 26));
		fifthButton.setPreferredSize(new Dimension(57, 26));
		fifthButton.addActionListener(new FifthButtonListener(this));
		add(fifthButton, new AbsoluteConstraints(0, 120, 930, 30));


		sixthButton.setFont(new Font(labels[7], Font.PLAIN, 14)); // NOI18N
		sixthButton.setText(labels[8]); // NOI18N
		sixthButton.setActionCommand("");
		sixthButton.setBorderPainted(false);
		sixthButton.setContentAreaFilled(false);
		sixthButton.setFocusPainted(false);
		sixthButton.setFocusable(false);
		sixthButton.setHorizontalAlignment(SwingConstants.LEFT);
		sixthButton.setMargin(new Insets(0, 0, 0, 0));
		sixthButton.setMaximumSize(new Dimension(57, 26));
		sixthButton.setMinimumSize(new Dimension(57, 26));
		sixthButton.setPreferredSize(new Dimension(57, 26));
		sixthButton.addActionListener(new SixthButtonListener(this));
		add(sixthButton, new AbsoluteConstraints(0, 150, 930, 30));


		add(separatorMiddle, new AbsoluteConstraints(0, 60, 930, 10));
	}

	/**
	 * The owner is looked up again on every click, so the event reaches the owner current at that
	 * moment. Nothing happens when its button is null.
	 */
	private void fireFirst(ActionEvent actionevent) {
		if (PrintContext.getActionOwner().firstRibbonButton != null) {
			// Only the first registered listener is invoked, so the owner's button needs at least
			// one listener.
			PrintContext.getActionOwner().firstRibbonButton.getActionListeners()[0].actionPerformed(actionevent);
		}
	}

	private void fireSecond(ActionEvent actionevent) {
		if (PrintContext.getActionOwner().secondRibbonButton != null) {
			PrintContext.getActionOwner().secondRibbonButton.getActionListeners()[0].actionPerformed(actionevent);
		}
	}

	private void fireThird(ActionEvent actionevent) {
		if (PrintContext.getActionOwner().thirdRibbonButton != null) {
			// The third, fourth, fifth and sixth fire methods call the button's Action instead of
			// its listeners.
			PrintContext.getActionOwner().thirdRibbonButton.getAction().actionPerformed(actionevent);
		}
	}

	private void fireFourth(ActionEvent actionevent) {
		PrintContext.getActionOwner().fourthRibbonButton.getAction().actionPerformed(actionevent);
	}

	private void fireFifth(ActionEvent actionevent) {
		if (PrintContext.getActionOwner().fifthRibbonButton != null) {
			PrintContext.getActionOwner().fifthRibbonButton.getAction().actionPerformed(actionevent);
		}
	}

	private void fireSixth(ActionEvent actionevent) {
		if (PrintContext.getActionOwner().sixthRibbonButton != null) {
			PrintContext.getActionOwner().sixthRibbonButton.getAction().actionPerformed(actionevent);
		}
	}

	// Entry points for the button listener classes.
	static void forwardFourth(RibbonMenuPanel panel, ActionEvent event) {
		// These are package-private and static so that listener classes in this package can reach
		// the private fire methods through the panel they hold.
		panel.fireFourth(event);
	}

	static void forwardSecond(RibbonMenuPanel panel, ActionEvent event) {
		panel.fireSecond(event);
	}

	static void forwardFirst(RibbonMenuPanel panel, ActionEvent event) {
		panel.fireFirst(event);
	}

	static void forwardThird(RibbonMenuPanel panel, ActionEvent event) {
		panel.fireThird(event);
	}

	static void forwardFifth(RibbonMenuPanel panel, ActionEvent event) {
		panel.fireFifth(event);
	}

	static void forwardSixth(RibbonMenuPanel panel, ActionEvent event) {
		panel.fireSixth(event);
	}
}
