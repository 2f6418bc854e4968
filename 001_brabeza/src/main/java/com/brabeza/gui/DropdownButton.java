/*
 * A ribbon button that opens a popup window below itself, holding a header panel and up to four
 * section panels. The mouse listener reaches the private press, release and click handlers through
 * the static dispatch methods. Press and release set the pressed flag, which paintPressedState
 * reads. Click calls showPopup. The popup, its owner and the pressed button are static, so all
 * DropdownButton instances share one tracked popup. Each constructor resets those static fields to
 * null.
 */
package com.brabeza.gui;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class DropdownButton
	extends BaseRibbonPanel
{
	/**
	 * The arguments do not map in order. The second argument becomes fourthSection and the fourth
	 * becomes thirdSection, so setSections(a, b, c, d) fills first=a, second=b, fourth=c, third=d.
	 * showPopup skips any section that is null.
	 */
	public void setSections(JPanel section1, JPanel section2, JPanel section, JPanel section3)
	{
		firstSection = section1;
		secondSection = section2;
		thirdSection = section3;
		fourthSection = section;
	}

	/**
	 * Displays the items of the dropdown button.
	 */
	public void showPopup(Point moveToPosition)
	{
		JWindow popup;
		// An open popup is hidden by a PopupHideTask on a new Timer, starting at once and
		// repeating every 5 ms. If this button already owns the popup, the method stops there, so
		// a second click closes it. A click on any other button also opens its own popup.
		if (DropdownButton.popup != null && DropdownButton.popup.isVisible()) {
			final JWindow fpopup = DropdownButton.popup;
			new Timer().schedule(new PopupHideTask(fpopup), 0L, 5L);
			if (this == openButton) {
				return;
			}
		}
		DropdownButton.popup = null;
		BaseRibbonPanel buttonPanel = createPopupHeader();
		buttonPanel.setPopupMode(true);
		// The window is owned by JFrameRibbonTest.currentFrame. A new JWindow is built on each
		// opening, while popupContent is reused.
		popup = new JWindow(JFrameRibbonTest.currentFrame);
		popup.setFocusable(true);
		
		// popupContent is created once in buildLayout and shared by every opening. It is emptied
		// first so the header and sections are added fresh each time.
		popupContent.removeAll();
		popupContent.add(buttonPanel, resources[5]);
		if (firstSection != null) {
			popupContent.add(firstSection, resources[7]);
		}
		if (secondSection != null) {
			popupContent.add(secondSection, resources[4]);
		}
		if (thirdSection != null) {
			popupContent.add(thirdSection, resources[1]);
		}
		if (fourthSection != null) {
			popupContent.add(fourthSection, resources[0]);
		}
		popup.setContentPane(popupContent);
		popup.pack();
		// The popup sits one pixel below the button's bottom edge. For example, a screen position
		// of (100, 50) with a button height of 84 puts the window at (100, 135).
		popup .setLocation(
			moveToPosition.x,
			moveToPosition.y + getBounds().height + 1);

		// One PopupFocusListener is registered on both the header panel and the window, so both
		// report to the same listener for this button and popup.
		PopupFocusListener rl = new PopupFocusListener(this, popup);
		buttonPanel.addPopupListener(rl);
		popup.addFocusListener(rl);
		// These static references are what the next showPopup call checks to decide whether to
		// hide the popup or switch it to another button.
		DropdownButton.popup = popup;
		openButton = this;		
		try {
			// Opacity is set through com.sun.awt.AWTUtilities. Any exception is swallowed, so the
			// popup is still shown where that call fails.
			AWTUtilities.setWindowOpacity(popup, 0.999f);
		}
		catch (Exception ex) {}
		popup.setVisible(true);
	}

	/**
	 * Paints curved black border to menu popup
	 *
	 * @param g Graphics
	 */
	public void paintPopupFrame(Graphics g)
	{
		// Geometry comes from popupContent's bounds rather than from the clip. The clip value read
		// just before is overwritten.
		super.paintComponent(g);
		Rectangle clipRect = g.getClipBounds();
		clipRect = popupContent.getBounds();
		int panelWidth = clipRect.width;
		int panelHeight = clipRect.height;


		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		// Black frame
		g2d.setPaint(Color.BLACK);
		int offset = 2;
		// The current stroke is saved and put back at the end of the method. The paint is not
		// restored.
		Stroke stroke = g2d.getStroke();
		g2d.setStroke(
			new BasicStroke(
				4.0f,
				BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_ROUND));
		Path2D shape = new Path2D.Float();
		shape.moveTo(offset + 1.0f, panelHeight - 3.0f);
		shape.lineTo(offset + 1.0f, offset);
		shape.lineTo(panelWidth - offset - 2f, offset);
		shape .lineTo(
			panelWidth - offset - 2f,
			panelHeight - 3f);
		shape.closePath();
		g2d.draw(shape);

		// Paint white sides
		g2d.setPaint(Color.WHITE);
		shape.reset();
		shape.moveTo(offset + 1f, panelHeight - 3f);
		shape.lineTo(offset + 1f, offset);
		shape.lineTo(panelWidth - offset - 2f, offset);
		shape .lineTo(
			panelWidth - offset - 2f,
			panelHeight - 3f);
		shape.closePath();
		g2d.draw(shape);

		// Paint content
		Paint gradientPaint = new GradientPaint(
			0.0f,
			0.0f,
			Color.WHITE,
			0.0f,
			panelHeight - 1,
			new Color(234, 237, 241));
		g2d.setPaint(gradientPaint);
		// The fill is inset inside the frame. With a 200×100 panel and offset 2, the rectangle is
		// x=4.5, y=4, width 191, height 93, shaded from white at the top to (234,237,241) at row
		// 99.
		Rectangle2D rect = new Rectangle2D.Double(
			offset + 2.5f,
			offset + 2f,
			panelWidth - offset * 2d - 5d,
			panelHeight - 3d - 4d);
		g2d.fill(rect);
		g2d.setStroke(stroke);
	}

	public void paintPressedState(Graphics g)
	{
		// When the button is not pressed, normal component painting is used. When it is pressed,
		// innerPanel's full area is filled with a gradient instead.
		if (!pressed) {
			super.paintComponent(g);
		} else {
			Rectangle clipRect = g.getClipBounds();
			clipRect = innerPanel.getBounds();
			int panelWidth = clipRect.width;
			int panelHeight = clipRect.height;
			Graphics2D g2d = (Graphics2D)g;
			Paint oldpaint = g2d.getPaint();
			// GradientPaint is acyclic, so the colour reaches (226,229,233) at half height and
			// stays solid below. For example, a height of 80 blends over rows 0 to 40.
			Paint gradientPaint = new GradientPaint(
				0.0f,
				0.0f,
				Color.WHITE,
				0.0f,
				panelHeight / 2,
				new Color(226, 229, 233));
			g2d.setPaint(gradientPaint);
			g2d.fillRect(0, 0, panelWidth, panelHeight);
			g2d.setPaint(oldpaint);
		}
	}

	/**
	 * Creates every child component. popupContent and innerPanel get this button passed to their
	 * constructors. fifthSection is nested inside fourthSection rather than added to popupContent
	 * directly. The preferred size starts at 51×84, and the constructors may widen it.
	 */
	private void buildLayout()
	{
		popupContent = new PopupFramePanel(this);

		firstSection = new JPanel();
		secondSection = new JPanel();
		thirdSection = new JPanel();
		fourthSection = new JPanel();
		fifthSection = new JPanel();
		innerPanel = new PressedStatePanel(this);
		titleLabel = new JLabel();
		indicatorLabel = new JLabel();
		separator = new JSeparator();

		popupContent.setBackground(new Color(255, 255, 255));
		popupContent.setLayout(new BorderLayout());
		firstSection.setMinimumSize(new Dimension(10, 20));
		firstSection.setOpaque(false);
		popupContent.add(firstSection, resources[7]);
		secondSection.setMinimumSize(new Dimension(10, 20));
		secondSection.setOpaque(false);
		popupContent.add(secondSection, resources[4]);
		thirdSection.setMinimumSize(new Dimension(10, 20));
		thirdSection.setOpaque(false);
		thirdSection.setRequestFocusEnabled(false);
		popupContent.add(thirdSection, resources[1]);
		fourthSection.setMinimumSize(new Dimension(10, 20));
		fourthSection.setOpaque(false);
		fifthSection.setMinimumSize(new Dimension(10, 20));
		fifthSection.setOpaque(false);
		fourthSection.add(fifthSection);
		popupContent.add(fourthSection, resources[0]);
		setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
		setOpaque(false);
		setPreferredSize(new Dimension(51, 84));
		addMouseListener(new DropdownMouseListener(this));
		setLayout(new BorderLayout());
		innerPanel.setOpaque(false);
		innerPanel.setLayout(new BorderLayout());
		titleLabel.setFont(
			new Font(resources[6], Font.BOLD, 14));
		titleLabel.setForeground(new Color(102, 109, 124));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// This placeholder icon is replaced afterwards, either by loadTitleIcon or by the icon
		// passed to the second constructor.
		titleLabel.setIcon(
			new javax.swing.ImageIcon(resources[3]));
		titleLabel.setText(resources[8]);
		titleLabel.setHorizontalTextPosition(
			SwingConstants.CENTER);
		titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		innerPanel.add(titleLabel, resources[7]);
		indicatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		indicatorLabel.setIcon(
			new javax.swing.ImageIcon(resources[2]));
		indicatorLabel.setVerticalAlignment(SwingConstants.TOP);
		innerPanel.add(indicatorLabel, resources[5]);
		add(innerPanel, resources[5]);
		separator.setOrientation(SwingConstants.VERTICAL);
		add(separator, resources[0]);
	}

	private void loadTitleIcon()
	{
		// The icon path is the configuration directory with a resource name appended, so the image
		// is loaded from the file system.
		String iconPath = Utilities.getConfigDir();
		iconPath += resources[9];
		titleLabel.setIcon(new ImageIcon(iconPath));
	}

	
	private void onPress(java.awt.event.MouseEvent event)
	{
		pressed = true;
		pressedButton = this;
		repaint();
	}

	private void onRelease(java.awt.event.MouseEvent event)
	{
		pressed = false;
		pressedButton = null;
		// The parent, not this button, is repainted. This redraws the area the pressed gradient
		// covered.
		getParent().repaint();
	}

	private void onClick(java.awt.event.MouseEvent event)
	{
	 	// The position is in screen coordinates, which is what JWindow.setLocation in showPopup
	 	// expects.
	 	showPopup(getLocationOnScreen());
	}

	
	/**
	 * Uses the icon from the configuration directory. The static popup, owner and pressed-button
	 * fields are reset to null, so any popup recorded earlier is no longer tracked.
	 */
	public DropdownButton()
	{
		buildLayout();
		loadTitleIcon();
		pressed = false;
		popup = null;
		openButton = null;
		pressedButton = null;
		JFrameRibbonTest.applyDefaultFont(this);
		// On Windows the width grows by 10. Unless BaseRibbonPanel.flowFlag is set, the locale
		// check below is then skipped. When both steps run, the width goes from 51 to 61 to 71.
		if (Utilities.isWindows()) {
			Dimension size = getPreferredSize();
			setPreferredSize(
				new Dimension(size.width + 10, size.height));
			if(!BaseRibbonPanel.flowFlag){return;}
		}
		if (!Messages.isDefaultLocale()) {
			Dimension size = getPreferredSize();
			setPreferredSize(
				new Dimension(size.width + 10, size.height));
		}
	}

	/**
	 * Same setup as the default constructor, but it takes the icon and text from the arguments and
	 * never calls loadTitleIcon.
	 */
	public DropdownButton(Icon icon, String tooltip)
	{
		buildLayout();
		titleLabel.setIcon(icon);
		titleLabel.setText(tooltip);
		pressed = false;
		popup = null;
		openButton = null;
		pressedButton = null;
		JFrameRibbonTest.applyDefaultFont(this);
		if (Utilities.isWindows()) {
			Dimension size = getPreferredSize();
			setPreferredSize(
				new Dimension(size.width + 10, size.height));
			if(!BaseRibbonPanel.flowFlag){return;}
		}
		if (!Messages.isDefaultLocale()) {
			Dimension size = getPreferredSize();
			setPreferredSize(
				new Dimension(size.width + 10, size.height));
		}
	}


	// Entry points used by the mouse listener of this button.
	static void dispatchPress(DropdownButton button, java.awt.event.MouseEvent event)
	{
		// Package-level static wrappers let the mouse listener reach the private handlers.
		button.onPress(event);
	}

	static void dispatchRelease(DropdownButton button, java.awt.event.MouseEvent event)
	{
		button.onRelease(event);
	}

	static void dispatchClick(DropdownButton button, java.awt.event.MouseEvent event)
	{
		button.onClick(event);
	}

	/**
	 * pressed is read by paintPressedState. The three static fields are shared by every
	 * DropdownButton.
	 */
	boolean pressed;
	static JWindow popup;
	static DropdownButton openButton;
	static DropdownButton pressedButton;
	private JLabel indicatorLabel;
	private JPanel innerPanel;
	private JPanel secondSection;
	private JPanel firstSection;
	private JPanel thirdSection;
	private JPanel fourthSection;
	private JPanel fifthSection;
	private JPanel popupContent;
	private JSeparator separator;
	private JLabel titleLabel;
	private static final String resources[];

	// Decodes the layout and resource strings (each char XORed with a five-byte key)
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				char c = chars[pos];
				int s = 0;
				// The key byte cycles with the character position, so position 7 uses the case 2
				// value and position 10 starts the cycle again at case 0.
				switch (pos % 5) {
				case 0: s = 71;
				break;
				case 1: s = 123;
				break;
				case 2: s = 87;
				break;
				case 3: s =112;
				break;
				default: s = 8;
			}
				chars[pos] = (char)(c ^ s) ;
			}
			strings[i] = new String(chars).intern();
		}
		// The code above reads indexes 0 to 9, which relies on the encoded array having exactly
		// ten entries.
		resources = strings;
	}
}
