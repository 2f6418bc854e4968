/*
 * A ribbon button that shows an icon and title and, when clicked, opens a borderless window below
 * itself holding the previous ribbon group and four side panels. Mouse events reach the private
 * handlers through static wrappers that RibbonMouseListener calls. Enter and exit toggle the hover
 * state that paintBackground reads, and a click calls showPopup. The open popup and the button
 * that opened it are kept in static fields shared by all instances, so a second click on the same
 * button only closes the popup, while a click on another button replaces it. The labels strings
 * serve as image paths, a font name, title text and BorderLayout region names.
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
import java.awt.event.MouseEvent;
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

public class RibbonPopupButton extends RibbonGroup
{

        /**
         * Replaces the icon set in initComponents with an image loaded from
         * ResourceUtil.getLogDir() + labels[9].
         */
        private void updateIcon() {
                titleLabel.setIcon(new ImageIcon(ResourceUtil.getLogDir()+ labels[9]));
        }

        /**
         * initComponents must run first: it creates the labels that updateIcon writes to and sets
         * the 51x84 preferred size that the widening steps start from.
         */
        public RibbonPopupButton()
	{
	    initComponents();
	    updateIcon();
	    // These popup fields are static, so constructing any button clears the shared references
	    // to whatever popup is currently open.
	    hovered =false;
	    this.popup =null;
	    this.openedRibbon =null;
	    this.hoveredRibbon =null;
	    JFrameRibbonTest.applyDefaultFont(this);
		// On Windows the width grows by 10, and by 10 more if sharedFlag is set and the compact
		// layout is off, so 51 becomes 61 or 71. Off Windows only the non-compact step applies,
		// giving 61 or 51.
		if(ResourceUtil.isWindows()){
			Dimension size=getPreferredSize();
			this.setPreferredSize(new Dimension(size.width+10, size.height));
			if(!RibbonGroup.sharedFlag) {
				return;
			}
		}
		if (!AppConstants.isCompactLayout()) {
				Dimension size=getPreferredSize();
				this.setPreferredSize(new Dimension(size.width+10, size.height));
	  }
	}

	/**
	 * Works like the no-argument constructor, except that the given icon and text replace those
	 * from initComponents and updateIcon is not called.
	 */
	public RibbonPopupButton(Icon icon, String text)
	{
		initComponents();

		this.titleLabel.setIcon(icon);
		this.titleLabel.setText(text);

		hovered =false;
		this.popup =null;
		this.openedRibbon =null;
		this.hoveredRibbon =null;
		JFrameRibbonTest.applyDefaultFont(this);
		if(ResourceUtil.isWindows()){
			Dimension size=getPreferredSize();
			this.setPreferredSize(new Dimension(size.width+10, size.height));
			if(!RibbonGroup.sharedFlag) {
				return;
			}
		}
		if (!AppConstants.isCompactLayout()) {
				Dimension size=getPreferredSize();
				this.setPreferredSize(new Dimension(size.width+10, size.height));
	  }
	}


	/**
	 * The panels take effect at the next showPopup, which clears the content and re-adds them. A
	 * null argument is allowed and leaves that region empty. The argument order puts bottom before
	 * right.
	 */
	public void setPanels(JPanel left, JPanel mid,
	 					  JPanel bottom, JPanel right) {
        this.leftPanel=left;
        this.midPanel=mid;
        this.rightPanel=right;
        this.bottomPanel=bottom;



	}

	public void showPopup(Point location)
	{

		// A visible popup is hidden through a PopupHideTask on a new Timer that starts at once and
		// repeats every 5 ms. If this button opened that popup, the click only closes it.
		if ((this.popup != null) && (this.popup.isVisible()))
		{
			new Timer().schedule(new PopupHideTask(this.popup), 0L, 5L);
			if (this== openedRibbon){
				return;
			}
		}
		// Otherwise a fresh window is built: the previous group is made child-visible and placed
		// in the labels[0] region of this button's content, with each non-null side panel around
		// it.
		this.popup=null;
		RibbonGroup g = getPrevious();
		g.setChildVisible(true);

		// The window is owned by JFrameRibbonTest.currentFrame and made focusable, so the focus
		// listener added below can receive its events.
		JWindow w = new JWindow(JFrameRibbonTest.currentFrame);

		w.setFocusable(true);
		this.content.removeAll();
		this.content.add(g, labels[0]);

		if(this.leftPanel !=null){
			this.content.add(this.leftPanel, labels[3]);
		}
		if(this.midPanel !=null){
			this.content.add(this.midPanel, labels[1]);
		}

		if(this.rightPanel !=null){
			this.content.add(this.rightPanel, labels[5]);
		}
		if(this.bottomPanel !=null){
			this.content.add(this.bottomPanel, labels[4]);
		}

		w.setContentPane(this.content);
		w.pack();

		// The popup sits one pixel below the button's bottom edge: a button at screen point (300,
		// 100) with height 84 puts it at (300, 185).
		w.setLocation(location.x, location.y + getBounds().height + 1);

		PopupFocusListener focusListener = new PopupFocusListener(this,w);

		g.setFocusListener(focusListener);
		w.addFocusListener(focusListener);


		// The static fields are set before the window is shown, so a later click finds this popup
		// and its owner.
		this.popup = w;
		openedRibbon = this;
		// An opacity just below 1 is requested through AWTUtilities; any Exception it throws is
		// ignored and the window keeps its default opacity.
		try {
			AWTUtilities.setWindowOpacity(this.popup, 0.999F);
        } catch (Exception e) {
            // ignored
        }
		this.popup.setVisible(true);
	}

	public void paintBackground(Graphics g)
	{
		// When not hovered, normal component painting is used. When hovered, the body's area gets
		// a vertical gradient from white at the top to light gray at half its height, and
		// GradientPaint's default acyclic mode keeps the lower half that gray.
		if (!this.hovered){
			super.paintComponent(g);
			return;
		}

		Rectangle clip = g.getClipBounds();
		Rectangle bounds = this.body.getBounds();

		int width = bounds.width;
		int height = bounds.height;

		Graphics2D ig = (Graphics2D)g;
		Paint old = ig.getPaint();
		Color c1 = Color.WHITE;
		Color c2 = new Color(226, 229, 233);
		GradientPaint gradientPaint = new GradientPaint(0.0F, 0.0F,c1, 0.0F, height / 2, c2);
		ig.setPaint(gradientPaint);
		ig.fillRect(0, 0, width, height);
		// The previous paint is restored so later drawing with this Graphics is unaffected.
		ig.setPaint(old);
	}

	/**
	 * Paints a frame sized to the content panel's bounds: an anti-aliased 4-pixel outline inset by
	 * 2, then a gradient fill inset further. For content 100 by 60, the fill covers x from 4.5 to
	 * 95.5 and y from 4 to 57.
	 */
	public void paintRibbonFrame(Graphics g)
	{
		super.paintComponent(g);

		Rectangle clip = g.getClipBounds();
		Rectangle bounds = this.content.getBounds();

		int width = bounds.width;
		int height = bounds.height;

		Graphics2D g2d = (Graphics2D)g;

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setPaint(Color.BLACK);

		float c = 2.0F;
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(4.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

		Path2D path = new Path2D.Float();
		path.moveTo(1.0F + c, height - 1 - c);
		path.lineTo(1.0F + c, c);
		path.lineTo(width - c - 2.0F, c);
		path.lineTo(width - c - 2.0F, height - 1 - c);
		path.closePath();
		g2d.draw(path);

		g2d.setPaint(Color.WHITE);
		path.reset();
		path.moveTo(1.0F + c, height - 1 - c);
		path.lineTo(1.0F + c, c);
		path.lineTo(width - c - 2.0F, c);
		path.lineTo(width - c - 2.0F, height - 1 - c);
		path.closePath();
		g2d.draw(path);

		Color c1 = Color.WHITE;
		Color c2 = new Color(234, 237, 241);
		GradientPaint gradientPaint = new GradientPaint(0.0F, 0.0F, c1, 0.0F, height - 1, c2);
		g2d.setPaint(gradientPaint);
		g2d.fill(new Rectangle2D.Double(c + 2.5F, c + 2.0F, width - c * 2.0D - 5.0D, height - 1 - c - 4.0D));

		g2d.setStroke(oldStroke);
	}

	/**
	 * Builds the popup content and the button's visible parts once per instance. The side panels
	 * are transparent, with a 10x20 minimum size.
	 */
	private void initComponents(){


		this.content = new PopupContent(this);
		this.leftPanel = new JPanel();
		this.midPanel = new JPanel();
		this.rightPanel = new JPanel();
		this.bottomPanel = new JPanel();
		this.innerPanel = new JPanel();
		this.body = new PaintDelegatePanel(this);
		this.titleLabel = new JLabel();
		this.iconLabel = new JLabel();
		this.separator = new JSeparator();


		// Every labels value passed to add on a BorderLayout container must be one of its region
		// names, or add throws IllegalArgumentException.
		this.content.setBackground(new Color(255, 255, 255));
		this.content.setLayout(new BorderLayout());
		this.leftPanel.setMinimumSize(new Dimension(10, 20));
		this.leftPanel.setOpaque(false);
		this.content.add(this.leftPanel, labels[3]);
		this.midPanel.setMinimumSize(new Dimension(10, 20));
		this.midPanel.setOpaque(false);
		this.content.add(this.midPanel, labels[1]);
		this.rightPanel.setMinimumSize(new Dimension(10, 20));
		this.rightPanel.setOpaque(false);
		this.rightPanel.setRequestFocusEnabled(false);
		this.content.add(this.rightPanel, labels[5]);
		this.bottomPanel.setMinimumSize(new Dimension(10, 20));
		this.bottomPanel.setOpaque(false);
		// innerPanel is nested inside bottomPanel, so replacing bottomPanel through setPanels also
		// drops innerPanel from the popup.
		this.innerPanel.setMinimumSize(new Dimension(10, 20));
		this.innerPanel.setOpaque(false);
		this.bottomPanel.add(this.innerPanel);
		this.content.add(this.bottomPanel, labels[4]);



		// The button is not opaque, so the parent beneath shows through wherever paintBackground
		// does not paint.
		setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
		setOpaque(false);
		setPreferredSize(new Dimension(51, 84));
		// RibbonMouseListener is given this button and reaches the private handlers through the
		// static handle methods below.
		addMouseListener(new RibbonMouseListener(this));

		setLayout(new BorderLayout());

		this.body.setOpaque(false);
		this.body.setLayout(new BorderLayout());

		// The title shows its icon above centered text; its font name, icon path and text all come
		// from labels.
		this.titleLabel.setFont(new Font(labels[8], Font.BOLD, 14));
		this.titleLabel.setForeground(new Color(102, 109, 124));
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setIcon(new ImageIcon(labels[7]));
		this.titleLabel.setText(labels[6]);
		this.titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		this.titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.body.add(this.titleLabel, labels[3]);

		this.iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.iconLabel.setIcon(new ImageIcon(labels[2]));
		this.iconLabel.setVerticalAlignment(SwingConstants.TOP);
		this.body.add(this.iconLabel, labels[0]);

		add(this.body, labels[0]);

		this.separator.setOrientation(SwingConstants.VERTICAL);
		add(this.separator, labels[4]);
	}

	/**
	 * Hovering sets the flag that paintBackground reads and records this button as the shared
	 * hoveredRibbon.
	 */
	private void onMouseEnter(MouseEvent e)
	{
		this.hovered =true;
		hoveredRibbon =this;
		repaint();
	}

	private void onMouseExit(MouseEvent e)
	{
		this.hovered =false;
		hoveredRibbon =null;
		// The parent is repainted, not just the button, because the button is not opaque and the
		// hover gradient must be painted over by what lies beneath.
		getParent().repaint();
	}

	private void onMouseClick(MouseEvent e)
	{
		// The popup is placed from the button's screen position, so the button must be showing, or
		// getLocationOnScreen throws IllegalComponentStateException.
		Point pointPosition = getLocationOnScreen();
		showPopup(pointPosition);
	}

	/**
	 * Package-level entry points that forward to the private mouse handlers.
	 */
	static void handleMouseEnter(RibbonPopupButton button, MouseEvent e)
	{
		button.onMouseEnter(e);
	}

	static void handleMouseExit(RibbonPopupButton button, MouseEvent e)
	{
		button.onMouseExit(e);
	}

	static void handleMouseClick(RibbonPopupButton button, MouseEvent e)
	{
		button.onMouseClick(e);
	}


	/**
	 * Shared by all instances: the current popup window, the button that opened it, and the button
	 * under the mouse, each possibly null.
	 */
	static JWindow popup;
	static RibbonPopupButton openedRibbon;
	static RibbonPopupButton hoveredRibbon;

	private JLabel iconLabel;
	private JPanel body;
	private JPanel midPanel;
	private JPanel leftPanel;
	private JPanel rightPanel;
	private JPanel bottomPanel;
	private JPanel innerPanel;
	private JPanel content;
	private JSeparator separator;
	private JLabel titleLabel;

	/**
	 * True between mouse enter and exit; chooses the gradient path in paintBackground.
	 */
	boolean hovered;

	/**
	 * Ten strings built once at class load by XORing each literal's characters with keys that
	 * cycle by index modulo 5, then interned.
	 */
	final static private String labels[];

	static {
		char[] chars= "".toCharArray();
		int length=chars.length;
		int index=0;

		boolean more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels =new String[10];
		labels[0]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[1]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[2]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[3]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[4]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[5]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[6]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[7]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[8]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x4D;
							break;
						case 1:
							key = 0x10;
							break;
						case 2:
							key = 0x4C;
							break;
						case 3:
							key = 0x65;
							break;
						default:
							key = 0x5B;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[9]= new String(chars).intern();
	}
	
	
}
