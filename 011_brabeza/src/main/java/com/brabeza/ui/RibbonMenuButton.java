/*
 * Implements a ribbon-style toolbar button: a bold caption under an icon, a second icon and a
 * vertical separator. A click opens a drop-down window holding a view from createPopupView plus up
 * to four side panels. Mouse events reach the private handlers through the static dispatch
 * methods, which set the hover flag and open the popup; paintHoverBackground and paintPopupFrame
 * draw the hover gradient and the popup border. The open popup, its owner and the hovered button
 * are kept in static fields shared by every instance, so only one popup is tracked at a time, and
 * each constructor resets all three. After construction the preferred width grows for Windows and
 * for non-default locales.
 */
package com.brabeza.ui;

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

public class RibbonMenuButton extends ContainerPanel
{
    /**
     * Set by the mouse enter handler and cleared by the exit handler; paintHoverBackground draws
     * the gradient only while it is true.
     */
    boolean hovered;
    /**
     * Shared by all buttons: the window made by the last showPopup, cleared at the start of each
     * new popup and by every constructor.
     */
    static JWindow openPopup;
    /**
     * The button that opened openPopup; showPopup compares it with this, so a second click on the
     * same button only closes its popup.
     */
    static RibbonMenuButton popupOwner;
    /**
     * Set on mouse enter and cleared on mouse exit of any button.
     */
    static RibbonMenuButton hoverOwner;

    private JLabel iconLabel;
    private JPanel backgroundPanel;
    private JPanel secondaryPanel;
    private JPanel primaryPanel;
    private JPanel tertiaryPanel;
    private JPanel quaternaryPanel;
    private JPanel innerPanel;
    /**
     * Content pane reused by every popup of this button; showPopup empties and refills it each
     * time.
     */
    private JPanel popupContent;
    private JSeparator separator;
    private JLabel titleLabel;
    private static final String[] lookupStrings;

    static
    {
        // Fills the lookup table once at class load by XOR-ing each character with a key chosen by
        // its position modulo 5; the entries serve as layout constraints, font name, icon paths
        // and caption.
        final String[] strings = new String[10];
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; index++)
        {
            final char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++)
            {
                charArray[i] ^= (char) ((i % 5 != 0) ? (i % 5 != 1) ? (i % 5 != 2) ? (i % 5 != 3) ? 33 : 80 : 53 : 111 : 60);
            }
            strings[index] = new String(charArray).intern();
        }
        lookupStrings = strings;
    }

    private void initIcon()
    {
        // Replaces the icon set in initComponents with one loaded from the resource directory plus
        // the last lookup string.
        titleLabel.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + lookupStrings[9]));
    }

    public RibbonMenuButton()
    {
        // initComponents must run first, because initIcon and the size changes below need the
        // label and the preferred size it sets.
        initComponents();
        initIcon();
        hovered = false;
        // Resetting the statics here means creating any button forgets a popup opened by another.
        openPopup = null;
        popupOwner = null;
        hoverOwner = null;
        JFrameRibbonTest.applyFont(this);
        // On Windows the width grows by 10; with size mode 0 the method returns there and skips
        // the locale step. Otherwise a non-default locale adds another 10, so a width of 51
        // becomes 61 or 71 while the height stays.
        if (UiSupport.isWindows())
        {
            final Dimension preferredSize = getPreferredSize();
            setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
            if (ContainerPanel.sizeMode == 0)
            {
                return;
            }
        }
        if (!Messages.isDefaultLocale())
        {
            final Dimension preferredSize = getPreferredSize();
            setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
        }
    }

    public RibbonMenuButton(final Icon icon, final String text)
    {
        initComponents();
        // The caller's icon and text replace the defaults from initComponents, and initIcon is not
        // called.
        titleLabel.setIcon(icon);
        titleLabel.setText(text);
        hovered = false;
        openPopup = null;
        popupOwner = null;
        hoverOwner = null;
        JFrameRibbonTest.applyFont(this);
        if (UiSupport.isWindows())
        {
            final Dimension preferredSize = getPreferredSize();
            setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
            if (ContainerPanel.sizeMode == 0)
            {
                return;
            }
        }
        if (!Messages.isDefaultLocale())
        {
            final Dimension preferredSize = getPreferredSize();
            setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
        }
    }

    /**
     * The third argument goes to quaternaryPanel and the fourth to tertiaryPanel; showPopup leaves
     * any null panel out of the popup.
     */
    public void setPanels(final JPanel primaryPanel, final JPanel secondaryPanel, final JPanel quaternaryPanel, final JPanel tertiaryPanel)
    {
        this.primaryPanel = primaryPanel;
        this.secondaryPanel = secondaryPanel;
        this.tertiaryPanel = tertiaryPanel;
        this.quaternaryPanel = quaternaryPanel;
    }

    public void showPopup(final Point point)
    {
        // an open popup is dismissed; clicking its own button again only closes it
        if (RibbonMenuButton.openPopup != null && RibbonMenuButton.openPopup.isVisible())
        {
            // Closing is handed to PopupCloseTask on a new Timer, run at once and then every 5 ms.
            new Timer().schedule(new PopupCloseTask(RibbonMenuButton.openPopup), 0L, 5L);
            if (this == RibbonMenuButton.popupOwner)
            {
                return;
            }
        }
        RibbonMenuButton.openPopup = null;
        final ContainerPanel popupView = createPopupView();
        popupView.setPopupMode(true);
        final JWindow popupWindow = new JWindow(JFrameRibbonTest.instance2);
        popupWindow.setFocusable(true);
        // removeAll is needed because initComponents and earlier popups already added the panels;
        // the view and each non-null panel are then added with lookup strings as BorderLayout
        // constraints.
        popupContent.removeAll();
        popupContent.add(popupView, RibbonMenuButton.lookupStrings[7]);
        if (primaryPanel != null)
        {
            popupContent.add(primaryPanel, RibbonMenuButton.lookupStrings[2]);
        }
        if (secondaryPanel != null)
        {
            popupContent.add(secondaryPanel, RibbonMenuButton.lookupStrings[1]);
        }
        if (tertiaryPanel != null)
        {
            popupContent.add(tertiaryPanel, RibbonMenuButton.lookupStrings[6]);
        }
        if (quaternaryPanel != null)
        {
            popupContent.add(quaternaryPanel, RibbonMenuButton.lookupStrings[8]);
        }
        popupWindow.setContentPane(popupContent);
        popupWindow.pack();
        // Placed one pixel below the button's bottom edge: a button at screen y 100 that is 84
        // high gets its window at y 185.
        popupWindow.setLocation(point.x, point.y + this.getBounds().height + 1);
        // The same listener is registered on the window and on the popup view, so focus changes in
        // either reach it.
        final PopupFocusListener focusListener = new PopupFocusListener(this, popupWindow);
        popupView.setPopupFocusListener(focusListener);
        popupWindow.addFocusListener(focusListener);
        // Recorded before showing so that a later click, on this or another button, can find and
        // close it.
        RibbonMenuButton.openPopup = popupWindow;
        RibbonMenuButton.popupOwner = this;
        try
        {
            // AWTUtilities is a JDK-internal class; any exception while setting the near-full
            // opacity is ignored, and the popup is still shown.
            AWTUtilities.setWindowOpacity(popupWindow, 0.999f);
        }
        catch (Exception ex) {}
        popupWindow.setVisible(true);
    }

    public void paintHoverBackground(final Graphics graphics)
    {
        // Without hover, only the superclass painting runs.
        if (!hovered)
        {
            super.paintComponent(graphics);
            return;
        }
        graphics.getClipBounds();
        final Rectangle bounds = backgroundPanel.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Graphics2D g2d = (Graphics2D)graphics;
        final Paint paint = g2d.getPaint();
        final Color color = Color.WHITE;
        final Color color2 = new Color(226, 229, 233);
        // Vertical gradient from white at the top to light gray at half the background panel's
        // height. Because GradientPaint is acyclic here, the lower half is solid gray; a height of
        // 84 blends over rows 0 to 42.
        g2d.setPaint(new GradientPaint(0.0f, 0.0f, color, 0.0f, height / 2, color2));
        g2d.fillRect(0, 0, width, height);
        // Restores the caller's paint; stroke and hints are not changed here.
        g2d.setPaint(paint);
    }

    public void paintPopupFrame(final Graphics graphics)
    {
        super.paintComponent(graphics);
        graphics.getClipBounds();
        final Rectangle bounds = popupContent.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Graphics2D g2d = (Graphics2D)graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // n insets the border path: with width 200 and height 100 the outline runs from x 3 to 196
        // and from y 2 to 97.
        final float n = 2.0f;
        g2d.setPaint(Color.BLACK);
        final Stroke stroke = g2d.getStroke();
        // The outline is drawn twice with the same 4-pixel stroke, first black and then white,
        // before the interior is filled.
        g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        Path2D path2D = new Path2D.Float();
        path2D.moveTo(1.0f + n, height - 3.0f);
        path2D.lineTo(1.0f + n, n);
        path2D.lineTo(width - n - 2.0f, n);
        path2D.lineTo(width - n - 2.0f, height - 3.0f);
        path2D.closePath();
        g2d.draw(path2D);
        g2d.setPaint(Color.WHITE);
        path2D.reset();
        path2D.moveTo(1.0f + n, height - 3.0f);
        path2D.lineTo(1.0f + n, n);
        path2D.lineTo(width - n - 2.0f, n);
        path2D.lineTo(width - n - 2.0f, height - 3.0f);
        path2D.closePath();
        g2d.draw(path2D);
        final Color color = Color.WHITE;
        final Color color2 = new Color(234, 237, 241);
        g2d.setPaint(new GradientPaint(0.0f, 0.0f, color, 0.0f, height - 1, color2));
        // The fill starts 4.5 and 4 pixels in; for 200 by 100 the rectangle is 191 wide and 93
        // high, shaded white to light gray over the full height.
        g2d.fill(new Rectangle2D.Double(2.5f + n, n + 2.0f, width - n * 2.0 - 5.0, height - 3.0f - 4.0));
        // Only the stroke is restored; the paint and antialiasing stay as set here.
        g2d.setStroke(stroke);
    }

    private void initComponents()
    {
        // Builds the popup content and the button face: each of the four side panels starts
        // transparent with a 10 by 20 minimum size, and quaternaryPanel wraps innerPanel.
        popupContent = new PopupContentPanel(this);
        primaryPanel = new JPanel();
        secondaryPanel = new JPanel();
        tertiaryPanel = new JPanel();
        quaternaryPanel = new JPanel();
        innerPanel = new JPanel();
        backgroundPanel = new BackgroundPanel(this);
        titleLabel = new JLabel();
        iconLabel = new JLabel();
        separator = new JSeparator();
        popupContent.setBackground(new Color(255, 255, 255));
        popupContent.setLayout(new BorderLayout());
        primaryPanel.setMinimumSize(new Dimension(10, 20));
        primaryPanel.setOpaque(false);
        popupContent.add(primaryPanel, RibbonMenuButton.lookupStrings[2]);
        secondaryPanel.setMinimumSize(new Dimension(10, 20));
        secondaryPanel.setOpaque(false);
        popupContent.add(secondaryPanel, RibbonMenuButton.lookupStrings[1]);
        tertiaryPanel.setMinimumSize(new Dimension(10, 20));
        tertiaryPanel.setOpaque(false);
        tertiaryPanel.setRequestFocusEnabled(false);
        popupContent.add(tertiaryPanel, RibbonMenuButton.lookupStrings[6]);
        quaternaryPanel.setMinimumSize(new Dimension(10, 20));
        quaternaryPanel.setOpaque(false);
        innerPanel.setMinimumSize(new Dimension(10, 20));
        innerPanel.setOpaque(false);
        quaternaryPanel.add(innerPanel);
        popupContent.add(quaternaryPanel, RibbonMenuButton.lookupStrings[8]);
        // A fixed 51 by 84 preferred size and a thin empty border; the constructors may widen it
        // afterwards.
        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new HoverMouseListener(this));
        setLayout(new BorderLayout());
        backgroundPanel.setOpaque(false);
        backgroundPanel.setLayout(new BorderLayout());
        // The caption is bold 14 point, centred below its icon.
        titleLabel.setFont(new Font(RibbonMenuButton.lookupStrings[4], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(RibbonMenuButton.lookupStrings[0]));
        titleLabel.setText(RibbonMenuButton.lookupStrings[5]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        backgroundPanel.add(titleLabel, RibbonMenuButton.lookupStrings[2]);
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(RibbonMenuButton.lookupStrings[3]));
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        // The background panel holds both labels, and the separator sits beside it; each is placed
        // by a lookup-string constraint.
        backgroundPanel.add(iconLabel, RibbonMenuButton.lookupStrings[7]);
        add(backgroundPanel, RibbonMenuButton.lookupStrings[7]);
        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, RibbonMenuButton.lookupStrings[8]);
    }

    private void onMouseEntered(final MouseEvent mouseEvent)
    {
        hovered = true;
        RibbonMenuButton.hoverOwner = this;
        repaint();
    }

    private void onMouseExited(final MouseEvent mouseEvent)
    {
        hovered = false;
        RibbonMenuButton.hoverOwner = null;
        // The parent is repainted rather than the button, so the area behind the non-opaque button
        // is redrawn without the hover gradient.
        getParent().repaint();
    }

    private void onMouseClicked(final MouseEvent mouseEvent)
    {
        // Passes the button's screen position; showPopup adds the button height to place the
        // window below it.
        showPopup(getLocationOnScreen());
    }

    /**
     * Static entry points that let other classes in the package call the private mouse handlers of
     * a given button.
     */
    static void dispatchMouseEntered(final RibbonMenuButton ribbonMenuButton, final MouseEvent mouseEvent)
    {
        ribbonMenuButton.onMouseEntered(mouseEvent);
    }

    static void dispatchMouseExited(final RibbonMenuButton ribbonMenuButton, final MouseEvent mouseEvent)
    {
        ribbonMenuButton.onMouseExited(mouseEvent);
    }

    static void dispatchMouseClicked(final RibbonMenuButton ribbonMenuButton, final MouseEvent mouseEvent)
    {
        ribbonMenuButton.onMouseClicked(mouseEvent);
    }
}
