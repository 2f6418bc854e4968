/*
 * A ribbon-style dropdown button shows an icon and a title, and on click opens a JWindow just
 * below itself. The window holds the content from createPopupContent plus optional top, second,
 * bottom and footer panels, laid out with BorderLayout. The static fields openPopup and openOwner
 * are shared by every instance, so showing any dropdown fades the popup already open. Clicking the
 * owner of that popup again only fades it. Mouse press and release set the pressed flag and the
 * static pressedOwner. paintPressed and paintPopup draw the pressed background and the popup
 * frame.
 */
package com.brabeza.ui;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.Messages;

public class RibbonDropdown extends PopupBase {
    /**
     * initComponents must run first, because updateIcon and the size adjustment below read the
     * components it creates. updateIcon then replaces the title icon that initComponents set.
     */
    public RibbonDropdown() {
        initComponents();
        updateIcon();
        pressed = false;
        openPopup = null;
        openOwner = null;
        pressedOwner = null;

        JFrameRibbonTest.setFonts(this);
        // On Windows or a non-default locale, the preferred width grows by 10 pixels and the
        // height is kept. For example, 51x84 becomes 61x84.
        if (Messages.isWindows() || !Localizer.isDefaultLocale()) {
            Dimension buttonSize = getPreferredSize();
            setPreferredSize(new Dimension(buttonSize.width + 10, buttonSize.height));
        }
    }

    /**
     * Takes the title icon and text directly, replacing the defaults from initComponents and
     * skipping updateIcon.
     */
    public RibbonDropdown(Icon icon, String label) {
        initComponents();
        titleLabel.setIcon(icon);
        titleLabel.setText(label);

        pressed = false;
        openPopup = null;
        openOwner = null;
        pressedOwner = null;

        JFrameRibbonTest.setFonts(this);
        if (Messages.isWindows() || !Localizer.isDefaultLocale()) {
            Dimension buttonSize = getPreferredSize();
            setPreferredSize(new Dimension(buttonSize.width + 10, buttonSize.height));
        }
    }

    /** Sets the panels shown around the content in the popup. */
    public void setSections(JPanel top, JPanel second, JPanel footer, JPanel bottom) {
        // These references are read only by the next showPopup call. A null panel leaves its
        // region empty there. The footer argument is the third parameter but fills footerSection.
        topSection = top;
        secondSection = second;
        bottomSection = bottom;
        footerSection = footer;
    }

    public void showPopup(Point pt) {
        // A visible popup is faded by a new java.util.Timer running FadeTask at once and then
        // every 5 ms. If this button owns it, the click just closes it.
        if (openPopup != null && openPopup.isVisible()) {
            java.util.Timer t = new java.util.Timer();
            t.schedule(new FadeTask(openPopup), 0, 5);
            if (this == openOwner) return;
        }
        openPopup = null;
        PopupBase base = createPopupContent();
        base.setShownInPopup(true);
        
        // The window is owned by JFrameRibbonTest.myFrame and made focusable, so the focus
        // listener added below can receive focus changes.
        JWindow popup = new JWindow(JFrameRibbonTest.myFrame);
        popup.setFocusable(true);
        
        // popupPanel is reused on every opening, so its old children are removed before the fresh
        // content and any non-null sections are added.
        popupPanel.removeAll();
        popupPanel.add(base, labels[3]);
        if (topSection != null) popupPanel.add(topSection, labels[2]);
        if (secondSection != null) popupPanel.add(secondSection, labels[5]);
        if (bottomSection != null) popupPanel.add(bottomSection, labels[1]);
        if (footerSection != null) popupPanel.add(footerSection, labels[8]);
        popup.setContentPane(popupPanel);
        // pack sizes the window from the preferred sizes before it is placed. It opens 1 pixel
        // below the button, so pt (100, 40) with a button height of 84 gives (100, 125).
        popup.pack();
        popup.setLocation(pt.x, pt.y + getBounds().height + 1);


        // One listener is shared by the content and the window, so both report to the same object.
        PopupFocusListener listener = new PopupFocusListener(this, popup);
        base.setPopupListener(listener);
        popup.addFocusListener(listener);
        // Recorded statically so the next showPopup from any dropdown finds and fades this window.
        openPopup = popup;
        openOwner = this;
        try {
            // Requests a window opacity of 0.999. Any exception is swallowed so the popup still
            // appears where translucency is unavailable.
            AWTUtilities.setWindowOpacity(popup, 0.999f);
        } catch(Exception e) {
            // translucency is optional
        }
        popup.setVisible(true);
    }

    /**
     * When not pressed, it only delegates to the superclass. When pressed, it fills the
     * iconPanel-sized area with a vertical gradient from white to (226, 229, 233) that ends at
     * half the height. With a height of 80 the gradient ends at y 40, and below that the end
     * colour is used. The caller's paint is restored afterwards.
     */
    public void paintPressed(Graphics original) {
        if (!pressed) {
            super.paintComponent(original);
            return;
        }
        Graphics g = original;
        Rectangle clip = g.getClipBounds();

        Rectangle bounds = iconPanel.getBounds();

        int width = bounds.width;
        int height = bounds.height;

        Graphics2D g2d = (Graphics2D)g;

        Paint saved = g2d.getPaint();
        GradientPaint paint = new GradientPaint(0, 0, Color.WHITE, 0, height/2, new Color(226, 229, 233));
        g2d.setPaint(paint);
        g2d.fillRect(0, 0, width, height);
        g2d.setPaint(saved);
    }

    /**
     * Decoded at class load. Indexes 1, 2, 3, 5 and 8 serve as BorderLayout constraints. Indexes
     * 4, 6 and 9 are icon paths, with 9 appended to Messages.getLibDir(). Index 7 is the title
     * font name and index 0 the title text.
     */
    private static final String[] labels = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Draws a closed rectangular path with a 4-pixel round-joined stroke, first in black and then
     * in white, and then fills the inside with a white-to-(234, 237, 241) gradient. For a 200x100
     * panel, the path spans x 3 to 196 and y 2 to 97, and the fill rectangle starts at (4.5, 4)
     * with size 191x93.
     */
    public void paintPopup(Graphics original) {
        super.paintComponent(original);
        Graphics g = original;
        Rectangle clip = g.getClipBounds();

        Rectangle bounds = popupPanel.getBounds();

        int width = bounds.width;
        int height = bounds.height;

        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(Color.BLACK);

        float offset = 1F + 1F;
        Stroke s = g2d.getStroke();
        g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        double bottom = height - 3F;
        Path2D border = new Path2D.Float();
        border.moveTo(offset + 1F, bottom);
        border.lineTo(offset + 1F, offset);
        border.lineTo(width - offset - 2F, offset);
        border.lineTo(width - offset - 2F, bottom);
        border.closePath();
        g2d.draw(border);
        g2d.setPaint(Color.WHITE);
        border.reset();
        border.moveTo(offset + 1F, bottom);
        border.lineTo(offset + 1F, offset);
        border.lineTo(width - offset - 2F, offset);
        border.lineTo(width - offset - 2F, bottom);

        border.closePath();
        g2d.draw(border);

        Color c1b = Color.WHITE;
        Color c1f = new Color(234, 237, 241);
        GradientPaint paint = new GradientPaint(0, 0, c1b, 0, height - 1, c1f);
        g2d.setPaint(paint);
        g2d.fill(new Rectangle2D.Double(offset + 2.5F, offset + 2F, width - offset * 2.0 - 5, bottom - 4.0));

        // Restores the saved stroke so later painting with this Graphics is not 4 pixels wide.
        g2d.setStroke(s);
    }

    private void updateIcon() {
        titleLabel.setIcon(new ImageIcon(Messages.getLibDir() + labels[9]));
    }


    /**
     * Static and shared by all instances, so at most one popup and one pressed button are tracked
     * at a time.
     */
    static JWindow openPopup;
    static RibbonDropdown openOwner;
    static RibbonDropdown pressedOwner;

    /**
     * Builds the popup panels and the button's own components.
     */
    private void initComponents() {

        // popupPanel passes this button to RibbonContentPane. The four section panels made here
        // are defaults that setSections may replace.
        popupPanel = new RibbonContentPane(this);

        topSection = new javax.swing.JPanel();
        secondSection = new javax.swing.JPanel();
        bottomSection = new javax.swing.JPanel();
        footerSection = new javax.swing.JPanel();
        footerInner = new javax.swing.JPanel();
        iconPanel = new RibbonIconPanel(this);
        titleLabel = new javax.swing.JLabel();
        iconLabel = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();

        popupPanel.setBackground(new java.awt.Color(255, 255, 255));
        popupPanel.setLayout(new java.awt.BorderLayout());

        topSection.setMinimumSize(new java.awt.Dimension(10, 20));
        topSection.setOpaque(false);

        // This initial placement is redone in showPopup after removeAll.
        popupPanel.add(topSection, labels[2]);

        secondSection.setMinimumSize(new java.awt.Dimension(10, 20));
        secondSection.setOpaque(false);

        popupPanel.add(secondSection, labels[5]);

        bottomSection.setMinimumSize(new java.awt.Dimension(10, 20));
        bottomSection.setOpaque(false);
        bottomSection.setRequestFocusEnabled(false);

        popupPanel.add(bottomSection, labels[1]);

        footerSection.setMinimumSize(new java.awt.Dimension(10, 20));
        footerSection.setOpaque(false);

        footerInner.setMinimumSize(new java.awt.Dimension(10, 20));
        footerInner.setOpaque(false);

        footerSection.add(footerInner);

        popupPanel.add(footerSection, labels[8]);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        // Baseline 51x84 size, which the constructors may widen by 10 pixels.
        setPreferredSize(new java.awt.Dimension(51, 84));
        // StatusSource gets this button as its argument when it is registered as the mouse
        // listener.
        addMouseListener(new StatusSource(this));
        setLayout(new java.awt.BorderLayout());

        iconPanel.setOpaque(false);
        iconPanel.setLayout(new java.awt.BorderLayout());

        titleLabel.setFont(new java.awt.Font(labels[7], java.awt.Font.BOLD, 14));
        titleLabel.setForeground(new java.awt.Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel.setIcon(new javax.swing.ImageIcon(labels[6]));
        titleLabel.setText(labels[0]);
        titleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        iconPanel.add(titleLabel, labels[2]);

        iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        iconLabel.setIcon(new javax.swing.ImageIcon(labels[4]));
        iconLabel.setVerticalAlignment(javax.swing.SwingConstants.NORTH);
        iconPanel.add(iconLabel, labels[3]);

        add(iconPanel, labels[3]);

        separator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(separator, labels[8]);
    }

    /**
     * Marks this button as the pressed one and repaints it, so paintPressed draws the gradient.
     */
    private void onMousePressed(MouseEvent e) {
        pressed = true;
        pressedOwner = this;
        repaint();
    }

    private void onMouseReleased(MouseEvent e) {
        pressed = false;
        pressedOwner = null;
        // Repaints the parent rather than only this button when the press ends.
        getParent().repaint();
    }

    private JPanel footerSection;
    private JPanel footerInner;
    private JPanel popupPanel;
    private JLabel iconLabel;
    private JPanel iconPanel;
    private JPanel bottomSection;
    private JSeparator separator;
    private JPanel topSection;
    private JLabel titleLabel;
    private JPanel secondSection;
    /**
     * Uses the button's screen position so showPopup can place the window directly below it.
     */
    private void onMouseClicked(MouseEvent e) {
        showPopup(getLocationOnScreen());
    }







    /**
     * Read by paintPressed to choose between the gradient and normal painting.
     */
    boolean pressed;

    /**
     * Static entry points in the package that forward mouse events to the private handlers of the
     * given dropdown.
     */
    static void pressFrom(RibbonDropdown as, MouseEvent e) {
        as.onMousePressed(e);
    }

    static void releaseFrom(RibbonDropdown as, MouseEvent e) {
        as.onMouseReleased(e);
    }

    static void clickFrom(RibbonDropdown as, MouseEvent e) {
        as.onMouseClicked(e);
    }


}
