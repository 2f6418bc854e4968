/*
 * A ribbon button showing an icon and caption that paints a gradient while hovered and, when
 * clicked, opens a drop-down JWindow below itself. Mouse events reach the private handlers through
 * the static forward methods. A click passes the item's screen position to showPopup, which
 * refills the reused mainPanel with a new popup panel and up to four side panels. The static
 * fields track one popup, its owner and the hovered item across all instances, and each
 * constructor resets them to null.
 */
package com.brabeza.viewer;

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

public class ActionItem extends RibbonGroupPanel {
    /**
     * Set between mouse enter and exit; paintHoverBackground draws the gradient only while it is
     * true.
     */
    boolean hovered;
    /**
     * Shared by all instances: the last popup shown, or null; showPopup closes it when it is
     * visible.
     */
    static JWindow popupWindow;
    /**
     * The item that opened popupWindow; a click on this same item only closes the popup.
     */
    static ActionItem popupOwner;
    static ActionItem hoveredItem;

    private JLabel label;
    private JPanel panelTop;
    private JPanel panel3;
    private JPanel panel1;
    private JPanel panel4;
    private JPanel spacerPanel;
    private JPanel mainPanel;
    private JPanel jPanel3;
    private JSeparator separator;
    private JLabel texttop;

    /**
     * initComponents must run first, because every later step uses its fields and its 51 by 84
     * preferred size. The width then grows by 10 on a matching platform, and by 10 more only when
     * alternate mode is on and the locale is not Spanish; off that platform only the locale check
     * applies. So a width of 51 becomes 61 on the platform without alternate mode, and 71 with it
     * in a non-Spanish locale.
     */
    public ActionItem() {
        initComponents();
        loadDefaultIcon();
        hovered = false;
        // These statics are shared, so building any item forgets the earlier popup, owner and
        // hovered item for all of them; a visible window is not hidden by this.
        popupWindow = null;
        popupOwner = null;
        hoveredItem = null;
        JFrameRibbonTest.applyDefaultFont(this);

        if (AppEnvironment.isPlatformMatch()) {
            Dimension dimension = this.getPreferredSize();
            this.setPreferredSize(new Dimension(dimension.width + 10, dimension.height));
            if (!RibbonGroupPanel.altMode) {
                return;
            }
        }
        if (!Labels.isSpanishLocale()) {
            Dimension dimension = this.getPreferredSize();
            this.setPreferredSize(new Dimension(dimension.width + 10, dimension.height));
        }
    }

    /**
     * Works like the no-argument form, but the given icon and text replace the defaults instead of
     * loading the default icon.
     */
    public ActionItem(final Icon icon, final String text) {
        this.initComponents();
        this.texttop.setIcon(icon);
        this.texttop.setText(text);
        this.hovered = false;
        popupWindow = null;
        popupOwner = null;
        hoveredItem = null;
        JFrameRibbonTest.applyDefaultFont(this);

        if (AppEnvironment.isPlatformMatch()) {
            final Dimension preferredSize = this.getPreferredSize();
            this.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
            if (!RibbonGroupPanel.altMode) {
                return;
            }
        }
        if (!Labels.isSpanishLocale()) {
            final Dimension preferredSize = this.getPreferredSize();
            this.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
        }
    }

    /**
     * The arguments are stored out of order: the second goes into panel3, the third into panel4
     * and the fourth into jPanel3, so in showPopup they land at the strings[1], strings[3] and
     * strings[8] slots. A null argument leaves its slot empty.
     */
    public void setPanels(JPanel panel1, JPanel panel2, JPanel panel3, JPanel panel4) {
        this.panel1 = panel1;
        this.panel3 = panel2;
        this.jPanel3 = panel4;
        this.panel4 = panel3;
    }

    /**
     * When a popup is visible, a PopupCloseTask starts on a new Timer with no delay and a 5 ms
     * period. If this item owns that popup the method stops, so a second click acts as a toggle;
     * otherwise a new popup replaces the old one.
     */
    public void showPopup(Point point) {
        if (ActionItem.popupWindow != null && ActionItem.popupWindow.isVisible()) {
            new Timer().schedule(new PopupCloseTask(ActionItem.popupWindow), 0L, 5L);
            if (this == ActionItem.popupOwner) {
                return;
            }
        }
        ActionItem.popupWindow = null;
        // createPopupPanel and setPopupMode are inherited from RibbonGroupPanel; the new panel
        // becomes the main content at the strings[0] slot.
        final RibbonGroupPanel initializePanel = createPopupPanel();
        initializePanel.setPopupMode(true);
        final JWindow window = new JWindow(JFrameRibbonTest.instance);
        window.setFocusable(true);
        // mainPanel is reused for every opening, so removeAll drops the previous popup panel
        // before the new children are added.
        this.mainPanel.removeAll();
        mainPanel.add(initializePanel, strings[0]);
        if (panel1 != null) {
            mainPanel.add(panel1, strings[6]);
        }
        if (panel3 != null) {
            mainPanel.add(panel3, strings[1]);
        }
        if (jPanel3 != null) {
            mainPanel.add(jPanel3, strings[8]);
        }
        if (panel4 != null) {
            mainPanel.add(panel4, strings[3]);
        }
        window.setContentPane(mainPanel);
        window.pack();
        // Places the popup one pixel under the item's bottom edge: an item at screen y 100 with
        // height 84 gets its popup at y 185.
        window.setLocation(point.x, point.y + this.getBounds().height + 1);
        final PopupFocusListener listener;
        // One listener, given this item and the window, watches focus on both the popup panel and
        // the window.
        initializePanel.setFocusListener(listener = new PopupFocusListener(this, window));
        window.addFocusListener(listener);
        // These are stored before the window is shown, so the next showPopup call sees this popup
        // and its owner.
        ActionItem.popupWindow = window;
        ActionItem.popupOwner = this;
        // AWTUtilities is an internal JDK class that may be missing or unsupported; any exception
        // is ignored so the popup still appears.
        try {
            AWTUtilities.setWindowOpacity(window, 0.999f);
        } catch (Exception ex) {
        }
        window.setVisible(true);
    }

    /**
     * While hovered, fills the header panel's area with a vertical gradient from white to a
     * grey-blue reached at half the height. The lower half keeps the end colour because the paint
     * is not cyclic, so a header 80 pixels high finishes blending at y 40. Otherwise the method
     * uses the default painting. The earlier Paint is restored afterwards.
     */
    public void paintHoverBackground(final Graphics graphics) {
        if (!this.hovered) {
            super.paintComponent(graphics);
            return;
        }
        graphics.getClipBounds();
        final Rectangle bounds = this.panelTop.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Graphics2D graphics2D = (Graphics2D) graphics;
        final Paint paint = graphics2D.getPaint();
        final Color white = Color.WHITE;
        final Color color = new Color(226, 229, 233);
        graphics2D.setPaint(new GradientPaint(0.0f, 0.0f, white, 0.0f, height / 2, color));
        graphics2D.fillRect(0, 0, width, height);
        graphics2D.setPaint(paint);
    }

    /**
     * Draws the popup frame at mainPanel's size: a rectangle path stroked 4 pixels wide in black
     * and then in white, followed by a white to light-grey fill over the full height. For a 200 by
     * 100 panel the path spans x 3 to 196 and y 2 to 97, and the fill covers x 4.5, y 4, 191 wide
     * and 93 high. The original Stroke is restored.
     */
    public void paintPopupBorder(final Graphics graphics) {
        super.paintComponent(graphics);
        graphics.getClipBounds();
        final Rectangle bounds = this.mainPanel.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Graphics2D graphics2D = (Graphics2D) graphics;
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setPaint(Color.BLACK);
        final float inset = 2.0f;
        final Stroke stroke = graphics2D.getStroke();
        graphics2D.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        final Path2D.Float path = new Path2D.Float();
        path.moveTo(inset + 1.0f, height - 3.0f);
        path.lineTo(inset + 1.0f, inset);
        path.lineTo(width - inset - 2.0f, inset);
        path.lineTo(width - inset - 2.0f, height - 3.0f);
        path.closePath();
        graphics2D.draw(path);
        graphics2D.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(inset + 1.0f, height - 3.0f);
        path.lineTo(inset + 1.0f, inset);
        path.lineTo(width - inset - 2.0f, inset);
        path.lineTo(width - inset - 2.0f, height - 3.0f);
        path.closePath();
        graphics2D.draw(path);
        final Color white = Color.WHITE;
        final Color color = new Color(234, 237, 241);
        graphics2D.setPaint(new GradientPaint(0.0f, 0.0f, white, 0.0f, height - 1, color));
        graphics2D.fill(new Rectangle2D.Double(inset + 2.5f, inset + 2.0f, width - 2.0 * inset - 5.0, height - 3.0 - 4.0));
        graphics2D.setStroke(stroke);
    }

    /**
     * Appends table entry 9 to the secondary directory from AppEnvironment; texttop must already
     * exist, so this runs after initComponents.
     */
    private void loadDefaultIcon() {
        texttop.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + strings[9]));
    }

    /**
     * Creates every child and must run before other members touch the fields. mainPanel, which
     * later holds the popup content, gets a white background, a BorderLayout and the four side
     * panels. The item itself gets an empty border, a 51 by 84 preferred size, a HoverListener,
     * the header with caption and icon labels, and a vertical separator.
     */
    private void initComponents() {
        this.mainPanel = new PopupContentPanel(this);
        this.panel1 = new JPanel();
        this.panel3 = new JPanel();
        this.jPanel3 = new JPanel();
        this.panel4 = new JPanel();
        this.spacerPanel = new JPanel();
        this.panelTop = new HeaderPanel(this);
        this.texttop = new JLabel();
        this.label = new JLabel();
        this.separator = new JSeparator();
        this.mainPanel.setBackground(new Color(255, 255, 255));
        this.mainPanel.setLayout(new BorderLayout());
        this.panel1.setMinimumSize(new Dimension(10, 20));
        this.panel1.setOpaque(false);
        this.mainPanel.add(this.panel1, strings[6]);
        this.panel3.setMinimumSize(new Dimension(10, 20));
        this.panel3.setOpaque(false);
        this.mainPanel.add(this.panel3, strings[1]);
        this.jPanel3.setMinimumSize(new Dimension(10, 20));
        this.jPanel3.setOpaque(false);
        this.jPanel3.setRequestFocusEnabled(false);
        this.mainPanel.add(this.jPanel3, strings[8]);
        this.panel4.setMinimumSize(new Dimension(10, 20));
        this.panel4.setOpaque(false);
        this.spacerPanel.setMinimumSize(new Dimension(10, 20));
        this.spacerPanel.setOpaque(false);
        this.panel4.add(this.spacerPanel);
        this.mainPanel.add(this.panel4, strings[3]);
        this.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        this.setOpaque(false);
        this.setPreferredSize(new Dimension(51, 84));
        this.addMouseListener(new HoverListener(this));
        this.setLayout(new BorderLayout());
        this.panelTop.setOpaque(false);
        this.panelTop.setLayout(new BorderLayout());
        this.texttop.setFont(new Font(strings[7], Font.BOLD, 14));
        this.texttop.setForeground(new Color(102, 109, 124));
        this.texttop.setHorizontalAlignment(SwingConstants.CENTER);
        this.texttop.setIcon(new ImageIcon(strings[4]));
        this.texttop.setText(strings[2]);
        this.texttop.setHorizontalTextPosition(SwingConstants.CENTER);
        this.texttop.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.panelTop.add(this.texttop, strings[6]);
        this.label.setHorizontalAlignment(SwingConstants.CENTER);
        this.label.setIcon(new ImageIcon(strings[5]));
        this.label.setVerticalAlignment(SwingConstants.TOP);
        this.panelTop.add(this.label, strings[0]);
        this.add(this.panelTop, strings[0]);
        this.separator.setOrientation(SwingConstants.VERTICAL);
        this.add(this.separator, strings[3]);
    }

    private void onMouseEnter(final MouseEvent mouseEvent) {
        this.hovered = true;
        ActionItem.hoveredItem = this;
        this.repaint();
    }

    /**
     * Repaints the parent so the area behind this non-opaque item is redrawn without the gradient.
     */
    private void onMouseExit(final MouseEvent mouseEvent) {
        this.hovered = false;
        ActionItem.hoveredItem = null;
        this.getParent().repaint();
    }

    /**
     * showPopup adds the item's height to this top-left screen position to place the popup beneath
     * it.
     */
    private void onMouseClick(final MouseEvent mouseEvent) {
        this.showPopup(this.getLocationOnScreen());
    }

    /**
     * These forwarders let code outside the class, such as a mouse listener, reach the private
     * handlers.
     */
    static void forwardMouseEnter(final ActionItem actionItem, final MouseEvent mouseEvent) {
        actionItem.onMouseEnter(mouseEvent);
    }

    static void forwardMouseExit(final ActionItem actionItem, final MouseEvent mouseEvent) {
        actionItem.onMouseExit(mouseEvent);
    }

    static void forwardMouseClick(final ActionItem actionItem, final MouseEvent mouseEvent) {
        actionItem.onMouseClick(mouseEvent);
    }

    /**
     * Ten entries: 0, 1, 3, 6 and 8 are layout slot names, 2 is the caption, 4 and 5 are icon
     * paths, 7 is the font name, and 9 is the default icon file.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
            // Each pass XORs every character with one of five keys picked by its position modulo
            // 5, interns the result and stores it at idx. Steps 0 to 8 fill slots 0 to 8, step 9
            // leaves the loop, and slot 9 is stored after it.
            final String[] strings2 = new String[10];
            int idx = 0;
            String s = "";
            int step = -1 + 1;
            String intern;
            while (true) {
                final char[] charArray = s.toCharArray();
                final int length;
                int i;
                for (length = charArray.length, i = 0; i < length; ++i) {
                    final int key;
                    switch (i % 5) {
                        case 0:
                            key = 16;
                            break;
                        case 1:
                            key = 4;
                            break;
                        case 2:
                            key = 56;
                            break;
                        case 3:
                            key = 26;
                            break;
                        default:
                            key = 92;
                            break;
                    }
                    charArray[i] ^= (char) key;
                }
                intern = new String(charArray).intern();
                switch (step) {
                    case 0: {
                        strings2[idx] = intern;
                        idx = 1;
                        s = "";
                        step = 0 + 1;
                        continue;
                    }
                    case 1: {
                        strings2[idx] = intern;
                        idx = 2;
                        s = "";
                        step = 1 + 1;
                        continue;
                    }
                    case 2: {
                        strings2[idx] = intern;
                        idx = 3;
                        s = "";
                        step = 2 + 1;
                        continue;
                    }
                    case 3: {
                        strings2[idx] = intern;
                        idx = 4;
                        s = "";
                        step = 3 + 1;
                        continue;
                    }
                    case 4: {
                        strings2[idx] = intern;
                        idx = 5;
                        s = "";
                        step = 4 + 1;
                        continue;
                    }
                    case 5: {
                        strings2[idx] = intern;
                        idx = 6;
                        s = "";
                        step = 5 + 1;
                        continue;
                    }
                    case 6: {
                        strings2[idx] = intern;
                        idx = 7;
                        s = "";
                        step = 6 + 1;
                        continue;
                    }
                    case 7: {
                        strings2[idx] = intern;
                        idx = 8;
                        s = "";
                        step = 7 + 1;
                        continue;
                    }
                    case 8: {
                        strings2[idx] = intern;
                        idx = 9;
                        s = "";
                        step = 8 + 1;
                        continue;
                    }
                    case 9: {
                        break;
                    }
                }
                break;
            }
            strings2[idx] = intern;
            strings = strings2;
        
    }
}
