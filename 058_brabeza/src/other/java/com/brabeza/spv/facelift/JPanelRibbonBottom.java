/*
 * Builds a ribbon button panel, a title label over a down-arrow with a vertical separator, that
 * opens its parent ribbon node in a borderless popup window below itself when pressed. Hovering
 * sets bPaintBack and records the panel in the static m_mousePass, so paintPanel draws a gradient
 * highlight and the popup's focus listener knows the pointer is on a button. The static m_window
 * and m_lastNode hold the one open popup and the panel that opened it, so a second press on the
 * same panel only fades the popup out. performPopup moves the parent node and up to four border
 * panels into jPanelPopup, whose painting is routed to paintPopup.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class JPanelRibbonBottom extends JPanelRibbonNode {

    /**
     * True while the mouse is over this panel; paintPanel checks it to choose between the gradient
     * highlight and default painting.
     */
    boolean bPaintBack;
    /**
     * The static fields are shared by every instance: the open popup window, the panel that opened
     * it, and the panel under the mouse (null when none).
     */
    static JWindow m_window;
    static JPanelRibbonBottom m_lastNode;
    static JPanelRibbonBottom m_mousePass;

    private void setIcons() {
        jTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt.png"));
    }

    /**
     * Every constructor clears the shared statics, so building another panel stops tracking a
     * popup that is open at that moment.
     */
    public JPanelRibbonBottom() {
        initComponents();
        setIcons();
        bPaintBack = false;
        m_window = null;
        m_lastNode = null;
        m_mousePass = null;
        JFrameRibbonTest.setFonts(this);
        // Mac, or any non-English string set, gets 10 extra pixels of width; for example the 51x84
        // preferred size set in initComponents becomes 61x84.
        if (SPVUtils.isMac()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        } else {
            if (!SPVStrings.isEnglish()) {
                Dimension d = getPreferredSize();
                setPreferredSize(new Dimension(d.width + 10, d.height));
            }
        }
    }

    /**
     * Same setup as the no-argument constructor, except that the caller supplies the title icon
     * and text instead of the default icon file.
     */
    public JPanelRibbonBottom(Icon icon, String title) {
        initComponents();
        jTitle.setIcon(icon);
        jTitle.setText(title);
        bPaintBack = false;
        m_window = null;
        m_lastNode = null;
        m_mousePass = null;
        JFrameRibbonTest.setFonts(this);
        if (SPVUtils.isMac()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        } else {
            if (!SPVStrings.isEnglish()) {
                Dimension d = getPreferredSize();
                setPreferredSize(new Dimension(d.width + 10, d.height));
            }
        }
    }

    /**
     * Replaces the four panels that performPopup places around the parent node; a null argument
     * leaves that side of the popup empty.
     */
    public void setBorderLayoutPanels(JPanel n, JPanel s, JPanel e, JPanel w) {
        jPanel3 = n;
        jPanel2 = s;
        jPanel4 = w;
        jPanel5 = e;
    }

    /**
     * p is expected in screen coordinates; the popup is placed 1 pixel below this panel's bottom
     * edge at that x.
     */
    public void performPopup(final java.awt.Point p) {
        // A visible popup is always faded out first; if it was opened by this same panel, the
        // press only closes it, which gives a toggle.
        if (m_window != null) {
            if (m_window.isVisible()) {
                java.util.Timer timer = new java.util.Timer();
                timer.schedule(new Fader(m_window), 0, 5);
                if (this == m_lastNode) {
                    return;
                }
            }
        }
        m_window = null;
        // getNodeParent must already be linked, or the setPopup call throws; adding the node to
        // jPanelPopup takes it out of its current Swing container.
        JPanelRibbonNode c = getNodeParent();
        c.setPopup(true);
        JWindow frame = new JWindow(JFrameRibbonTest.myFrame);
        frame.setFocusable(true);
        // Rebuilds the popup content on every open, because earlier opens may have put a different
        // node or other border panels into jPanelPopup.
        jPanelPopup.removeAll();
        jPanelPopup.add(c, BorderLayout.CENTER);
        if (jPanel3 != null) {
            jPanelPopup.add(jPanel3, BorderLayout.NORTH);
        }
        if (jPanel2 != null) {
            jPanelPopup.add(jPanel2, BorderLayout.SOUTH);
        }
        if (jPanel4 != null) {
            jPanelPopup.add(jPanel4, BorderLayout.WEST);
        }
        if (jPanel5 != null) {
            jPanelPopup.add(jPanel5, BorderLayout.EAST);
        }
        frame.setContentPane(jPanelPopup);
        frame.pack();
        frame.setLocation(p.x, p.y + getBounds().height + 1);
        // The listener is stored on the node through setFocusListener as well as on the frame, so
        // the node's own controls can close the popup by calling focusLost directly.
        final JWindow popupFrame = frame;
        // fade the popup out when it loses focus, unless the mouse is over a ribbon button
        FocusListener l = new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                // While the pointer is over any ribbon bottom panel, focus loss is ignored so that
                // the press on that panel decides whether to close or reopen.
                JButtonHighlight.reset();
                if (m_mousePass != null) {
                    return;
                }
                // A null event comes from a direct call such as a Close button; both it and a real
                // focus change end with the frame fading out and m_window cleared.
                if (e != null) {
                    if (e.getOppositeComponent() != null) {
                        java.util.Timer timer = new java.util.Timer();
                        timer.schedule(new Fader(popupFrame), 0, 5);
                        m_window = null;
                        return;
                    }
                }
                java.util.Timer timer = new java.util.Timer();
                timer.schedule(new Fader(popupFrame), 0, 5);
                m_window = null;
            }
        };
        c.setFocusListener(l);
        frame.addFocusListener(l);
        // Registered before the window is shown, so a later press or focus loss can find this
        // popup.
        m_window = frame;
        m_lastNode = this;
        try {
            // Any exception from the opacity call is swallowed, so the popup still appears where
            // that call is not supported.
            AWTUtilities.setWindowOpacity(frame, (float) 0.999);
        } catch (Exception e) {
        }
        frame.setVisible(true);
    }

    /**
     * Paints jPanel1 (its paintComponent delegates here); without hover it falls back to JPanel's
     * default painting on the given graphics.
     */
    public void paintPanel(java.awt.Graphics g) {
        if (!bPaintBack) {
            super.paintComponent(g);
            return;
        }
        Rectangle r = g.getClipBounds();
        r = jPanel1.getBounds();
        int w = r.width;
        int h = r.height;
        Graphics2D g2d = (Graphics2D) g;
        Paint p = g2d.getPaint();
        Color color1 = Color.WHITE;
        Color color2 = new Color(226, 229, 233);
        // The gradient reaches its end colour at half height and, being acyclic, stays that colour
        // below; for h = 80 the fill is white at y = 0 and plain grey-blue from y = 40 on.
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, h / 2, color2);
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, w, h);
        g2d.setPaint(p);
    }

    /**
     * Paints jPanelPopup: a 4-pixel rectangular outline, stroked in black and then in white along
     * the same path, followed by a gradient fill inside it.
     */
    public void paintPopup(java.awt.Graphics g) {
        super.paintComponent(g);
        Rectangle r = g.getClipBounds();
        r = jPanelPopup.getBounds();
        int w = r.width;
        int h = r.height;
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(Color.BLACK);
        float insets = 2f;
        Stroke saveStroke = g2d.getStroke();
        BasicStroke stroke = new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND);
        g2d.setStroke(stroke);
        Path2D path = new Path2D.Float();
        // For a 200x100 popup with insets 2 the outline runs from x = 3 to x = 196 and from y = 2
        // to y = 97, and the fill rectangle starts at (4.5, 4) and is 191 by 93.
        double bottom = (double) (h - 3f);
        path.moveTo(insets + 1f, bottom);
        path.lineTo(insets + 1f, insets);
        path.lineTo(w - insets - 2f, insets);
        path.lineTo(w - insets - 2f, bottom);
        path.closePath();
        g2d.draw(path);
        g2d.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(insets + 1f, bottom);
        path.lineTo(insets + 1f, insets);
        path.lineTo(w - insets - 2f, insets);
        path.lineTo(w - insets - 2f, bottom);
        path.closePath();
        g2d.draw(path);
        Color color1 = Color.WHITE;
        Color color2 = new Color(234, 237, 241);
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, h - 1, color2);
        g2d.setPaint(gp);
        Rectangle2D rect = new Rectangle2D.Double(insets + 2.5f, insets + 2, w - (insets * 2) - 5, bottom - 4);
        g2d.fill(rect);
        // Only the stroke is restored afterwards; the paint is left as the gradient.
        g2d.setStroke(saveStroke);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The anonymous subclasses route painting of the popup content and the inner panel to
        // paintPopup and paintPanel, which read this panel's hover state.
        jPanelPopup = new JPanel() {

            public void paintComponent(java.awt.Graphics g) {
                paintPopup(g);
            }
        };
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel1 = new JPanel() {

            public void paintComponent(java.awt.Graphics g) {
                paintPanel(g);
            }
        };
        jTitle = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();

        jPanelPopup.setBackground(new java.awt.Color(255, 255, 255));
        jPanelPopup.setLayout(new java.awt.BorderLayout());

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel3.setOpaque(false);
        jPanelPopup.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel2.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel2.setOpaque(false);
        jPanelPopup.add(jPanel2, java.awt.BorderLayout.SOUTH);

        jPanel4.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel4.setOpaque(false);
        jPanel4.setRequestFocusEnabled(false);
        jPanelPopup.add(jPanel4, java.awt.BorderLayout.WEST);

        jPanel5.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel5.setOpaque(false);

        // jPanel6 sits inside jPanel5, the east border panel, which holds no other component.
        jPanel6.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel6.setOpaque(false);
        jPanel5.add(jPanel6);

        jPanelPopup.add(jPanel5, java.awt.BorderLayout.EAST);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(51, 84));
        // Mouse events on the outer panel are forwarded to the private handlers below, which drive
        // hover painting and the popup.
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                JPanelRibbonBottom.this.mouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                JPanelRibbonBottom.this.mouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                JPanelRibbonBottom.this.mousePressed(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jTitle.setFont(new java.awt.Font("Calibri", 1, 14));
        jTitle.setForeground(new java.awt.Color(102, 109, 124));
        jTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTitle.setIcon(new javax.swing.ImageIcon("C:\\Documents and Settings\\User\\My Documents\\NetBeansProjects\\SPV\\spv\\icons\\facelift\\gantt.png")); // NOI18N
        jTitle.setText("jLabel1");
        jTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jTitle.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jPanel1.add(jTitle, java.awt.BorderLayout.NORTH);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(SPVUtils.getIconsFaceliftDir() + "downarrow.png")); // NOI18N
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        // The label panel takes index 0 and the separator index 1; JPanelRibbonNode.setPopup hides
        // component 1 while the node is shown in a popup.
        add(jPanel1, java.awt.BorderLayout.CENTER);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator4, java.awt.BorderLayout.EAST);
    }

    /**
     * Marks this panel as the one under the mouse, which makes focusLost in any open popup skip
     * closing.
     */
    private void mouseEntered(java.awt.event.MouseEvent evt) {
        bPaintBack = true;
        m_mousePass = this;
        repaint();
    }

    /**
     * Clears the hover state and repaints the parent container so the highlight is removed.
     */
    private void mouseExited(java.awt.event.MouseEvent evt) {
        bPaintBack = false;
        m_mousePass = null;
        getParent().repaint();
    }

    /**
     * The on-screen location is passed because performPopup places a top-level window in screen
     * coordinates.
     */
    private void mousePressed(java.awt.event.MouseEvent evt) {
        performPopup(getLocationOnScreen());
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelPopup;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JLabel jTitle;
}
