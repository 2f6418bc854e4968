/*
 * RibbonPopup is a ribbon button panel. When clicked, it opens a JWindow just below itself that
 * holds the form from createPopupForm and any of its left, middle, right and bottom panels.
 * popupWindow, openOwner and hoveredOwner are static, so every instance shares one record of the
 * window shown most recently, its owner and the hovered button. Mouse events reach the private
 * handlers through the static mouseEntered, mouseExited and mouseClicked helpers. Those handlers
 * keep the hover state and open the window. paintHighlight draws the hover gradient, and
 * paintFrame draws the outlined frame.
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

public class RibbonPopup extends FormBase {
    private JLabel iconLabel;
    private JPanel contentPanel;
    private JPanel middlePanel;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JPanel bottomPanel;
    private JPanel bottomInnerPanel;
    private JPanel container;
    private JSeparator separator;
    private JLabel titleLabel;
    /**
     * True between mouse enter and mouse exit. It chooses between plain painting and the gradient
     * in paintHighlight.
     */
    boolean hovered;

    /**
     * Shared by all instances: the window opened last, the button that opened it, and the button
     * under the mouse.
     */
    static JWindow popupWindow;
    static RibbonPopup openOwner;
    static RibbonPopup hoveredOwner;
    private static final String[] lookupStrings;

    static {
        // Each character is XORed with a key picked by its index modulo 5, so index 6 takes the
        // case-1 key. The interned results fill lookupStrings, which gives layout positions, font,
        // icon paths and texts.
        String[] strings = new String[]{"", "", "", "", "", "", "", "", "", ""};
        for (int j = 0; j < strings.length; j++) {
            char[] chars = strings[j].toCharArray();
            int length = chars.length;
            int nn = 0;
            // the first character is decoded before the length is checked
            do {
                char aChar = chars[nn];
                switch (nn % 5) {
                    case 0:
                        chars[nn] = (char) (aChar ^ 73);
                        break;
                    case 1:
                        chars[nn] = (char) (aChar ^ 68);
                        break;
                    case 2:
                        chars[nn] = (char) (aChar ^ 123);
                        break;
                    case 3:
                        chars[nn] = (char) (aChar ^ 65);
                        break;
                    default:
                        chars[nn] = (char) (aChar ^ 109);
                        break;
                }
                nn++;
            } while (nn < length);
            strings[j] = (new String(chars)).intern();
        }
        lookupStrings = strings;
    }

    private void loadIcon() {
        // The icon path is Theme's user directory joined with a fixed suffix.
        titleLabel.setIcon(new ImageIcon(Theme.getUserDirectory() + lookupStrings[9]));
    }


    public RibbonPopup() {
        initComponents();

        loadIcon();

        hovered = false;
        // Each new instance sets the shared statics back to null, so building a button forgets any
        // window that is already open.
        popupWindow = null;
        openOwner = null;
        hoveredOwner = null;

        JFrameRibbonTest.applyFont(this);


        // Adds 10 px when Theme.isMatchingOs returns true, then returns if BasePanel.guardCounter
        // is 0. Otherwise a non-default locale can add 10 px more, so the base width of 51 can
        // become 61 or 71.
        if(Theme.isMatchingOs()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
            if (BasePanel.guardCounter == 0)
                return;
        }

        if(!Messages.isDefaultLocale()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }

    public RibbonPopup(Icon icon, String title) {
        initComponents();

        // Uses the given icon and title instead of loadIcon, replacing the ones initComponents
        // set.
        titleLabel.setIcon(icon);
        titleLabel.setText(title);
        hovered = false;
        popupWindow = null;
        openOwner = null;
        hoveredOwner = null;

        JFrameRibbonTest.applyFont(this);

        if(Theme.isMatchingOs()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
            if (BasePanel.guardCounter == 0)
                return;
        }

        if(!Messages.isDefaultLocale()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }

    /**
     * Only stores the panels. They go into the container on the next showWindow, which leaves out
     * any that are null. Until then the container still holds the panels added in initComponents.
     */
    public void setPanels(JPanel leftPanel, JPanel middlePanel, JPanel bottomPanel, JPanel rightPanel) {
        this.leftPanel = leftPanel;
        this.middlePanel = middlePanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
    }


    public void showWindow(Point parent) {
        // When a popup is visible, a WindowFadeTask runs on a new Timer right away and then every
        // 5 ms. If this button owns that popup the method stops here, so a second click on the
        // same button does not open a new window.
        if(popupWindow != null && popupWindow.isVisible()) {
            new Timer().schedule(new WindowFadeTask(popupWindow), 0, 5);
            if (this == openOwner)
                return;
        }
        // A click from another button goes on and replaces the shared reference with a new window.
        popupWindow = null;

        FormBase subpanel = createPopupForm();
        // The form is put into popup mode before it is placed in the window.
        subpanel.setPopupMode(true);

        JWindow window = new JWindow(JFrameRibbonTest.instance2);

        window.setFocusable(true);

        // Every showWindow of this instance reuses the same container, so it is emptied first and
        // then refilled with the form and the non-null panels.
        container.removeAll();
        container.add(subpanel, lookupStrings[5]);
        if (leftPanel != null) {
            container.add(leftPanel, lookupStrings[6]);
        }
        if (middlePanel != null) {
            container.add(middlePanel, lookupStrings[3]);
        }
        if (rightPanel != null) {
            container.add(rightPanel, lookupStrings[2]);
        }
        if (bottomPanel != null) {
            container.add(bottomPanel, lookupStrings[4]);
        }
        window.setContentPane(container);
        // pack sizes the window to the container's preferred layout before it is placed.
        window.pack();

        // The window is put at the button's left edge, one pixel below its bottom. For example, a
        // screen point of (100,40) and a height of 84 give (100,125).
        window.setLocation(parent.x, parent.y + getBounds().height + 1);

        // One handler serves both the window's focus events and the form, which ties the popup's
        // focus behaviour to this button.
        PopupFocusListener handler  = new PopupFocusListener(this, window);
        subpanel.setFocusHandler(handler);

        window.addFocusListener(handler);

        popupWindow = window;
        openOwner = this;
        try {
            // Sets an opacity just under 1. Any exception is ignored, so the window is shown even
            // if this call fails.
            AWTUtilities.setWindowOpacity(window, 0.999f);
        } catch (Exception e) { }

        window.setVisible(true);
    }


    /**
     * Without hover it only paints normally. With hover it fills the content panel's size with a
     * vertical gradient from white down to a light grey.
     */
    public void paintHighlight(Graphics gr) {
        if(!hovered) {
            super.paintComponent(gr);
            return;
        }
        Rectangle rect = gr.getClipBounds();
        rect = contentPanel.getBounds();
        int w = rect.width;
        int h = rect.height;

        Graphics2D g2 = (Graphics2D) gr;
        Paint prevPaint = g2.getPaint();
        Color color1 = Color.WHITE;


        Color color2 = new Color(226, 229, 233);
        // The gradient ends at half the height, and GradientPaint is acyclic by default, so the
        // lower half is flat grey. For h = 84 the colour stops changing at y = 42.
        g2.setPaint( new GradientPaint( 0, 0, color1, 0, h/2, color2));


        g2.fillRect(0, 0, w, h);
        g2.setPaint(prevPaint);
    }

    /**
     * Paints the normal background, then strokes a 4 px rounded-join outline inside the container
     * bounds, and finally fills the inside with a white-to-grey gradient.
     */
    public void paintFrame(Graphics gr) {
        super.paintComponent(gr);

        Rectangle rect = gr.getClipBounds();
        rect = container.getBounds();
        int w = rect.width;
        int h = rect.height;

        Graphics2D g2 = (Graphics2D) gr;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setPaint(Color.BLACK);
        float border = 2f;
        Stroke prevStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

        Path2D path2D = new Path2D.Float();

        // Worked numbers for w = 200 and h = 100: y1 = 97, and the outline runs from x 3 to 196
        // and from y 2 to 97.
        double y1 = h - 3;

        path2D.moveTo(border + 1f, y1);
        path2D.lineTo(border + 1f, border );
        path2D.lineTo(w - border - 2f, border );
        path2D.lineTo(w - border - 2f, y1);
        path2D.closePath();
        g2.draw(path2D);
        // The same outline is stroked a second time in white over the black stroke.
        g2.setPaint(Color.WHITE);

        path2D.reset();
        path2D.moveTo(border + 1f, y1);
        path2D.lineTo(border + 1f, border );
        path2D.lineTo(w - border - 2f, border );
        path2D.lineTo(w - border - 2f, y1);
        path2D.closePath();

        g2.draw(path2D);


        Color color1 = Color.WHITE;
        Color color2 = new Color(234,237,241);
        g2.setPaint( new GradientPaint( 0, 0, color1, 0, h - 1, color2));
        // For w = 200 and h = 100 the fill rectangle is x 4.5, y 4, width 191, height 93, so it
        // sits inside the stroked outline.
        g2.fill(new Rectangle2D.Double(border + 0.5 + 2, border + 2, w - border * 2 - 5, y1 - 4));

        g2.setStroke(prevStroke);
    }


    /**
     * Builds two component trees. The container, used only as the popup's content, gets the four
     * default panels at BorderLayout positions from lookupStrings. The button itself holds
     * contentPanel, with the title and icon labels, plus a vertical separator.
     */
    private void initComponents() {

        container = new RibbonContainer(this);
        leftPanel = new JPanel();
        middlePanel = new JPanel();
        rightPanel = new JPanel();
        bottomPanel = new JPanel();
        bottomInnerPanel = new JPanel();
        contentPanel = new RibbonBody(this);
        titleLabel = new JLabel();
        iconLabel = new JLabel();
        separator = new JSeparator();

        container.setBackground(new java.awt.Color(255, 255, 255));
        container.setLayout(new BorderLayout());

        leftPanel.setMinimumSize(new java.awt.Dimension(10, 20));
        leftPanel.setOpaque(false);
        container.add(leftPanel, lookupStrings[6]);

        middlePanel.setMinimumSize(new java.awt.Dimension(10, 20));
        middlePanel.setOpaque(false);
        container.add(middlePanel, lookupStrings[3]);

        rightPanel.setMinimumSize(new java.awt.Dimension(10, 20));
        rightPanel.setOpaque(false);
        rightPanel.setRequestFocusEnabled(false);
        container.add(rightPanel, lookupStrings[2]);

        bottomPanel.setMinimumSize(new java.awt.Dimension(10, 20));
        bottomPanel.setOpaque(false);

        bottomInnerPanel.setMinimumSize(new java.awt.Dimension(10, 20));
        bottomInnerPanel.setOpaque(false);
        bottomPanel.add(bottomInnerPanel);

        container.add(bottomPanel, lookupStrings[4]);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 1));

        setOpaque(false);
        // Base preferred size is 51 by 84, which the constructors may widen.
        setPreferredSize(new java.awt.Dimension(51, 84));


        // MouseHandler gets this instance, and the static helpers at the end of the class open the
        // private handlers to it.
        this.addMouseListener(new MouseHandler(this));

        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(lookupStrings[1], Font.BOLD, 14));
        titleLabel.setForeground(new java.awt.Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(lookupStrings[0]));
        titleLabel.setText(lookupStrings[7]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, lookupStrings[6]);

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(lookupStrings[8]));
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(iconLabel, lookupStrings[5]);

        add(contentPanel, lookupStrings[5]);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, lookupStrings[4]);
    }


    private void onMouseEntered(MouseEvent e) {
        hovered = true;
        // hoveredOwner records which button is under the mouse, so other code can find it through
        // the shared static.
        hoveredOwner = this;
        repaint();
    }

    private void onMouseExited(MouseEvent e) {
        hovered = false;
        hoveredOwner = null;
        // The parent is repainted, not just this button, so the area around the button is redrawn
        // too once the highlight goes away.
        getParent().repaint();
    }

    private void onMouseClicked(MouseEvent e) {
        // Screen coordinates are passed because the JWindow is placed in screen space and not
        // inside this panel.
        showWindow(getLocationOnScreen());
    }

    /**
     * Static forwarders let a separate listener object call the private mouse handlers.
     */
    static void mouseEntered(RibbonPopup popup, MouseEvent e) {
        popup.onMouseEntered(e);
    }

    static void mouseExited(RibbonPopup popup, MouseEvent e) {
        popup.onMouseExited(e);
    }

    static void mouseClicked(RibbonPopup popup, MouseEvent e) {
        popup.onMouseClicked(e);
    }
}
