/*
 * Shows a ribbon button with an icon, a title and a down arrow, and when it is pressed it opens
 * its parent ribbon node in an undecorated window just below it. Hover state drives two things: a
 * gradient background painted through paintPanel, and the shared m_mousePass field, which keeps an
 * open popup alive while the pointer is over any such button. The static m_window and m_lastNode
 * track one open popup across all instances. Pressing the same button again only schedules a Fader
 * on that window, while pressing another button schedules a Fader on the old window and builds a
 * new one. The popup's focus listener is also handed to the parent node, so the node can start the
 * same closing path itself.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class JPanelRibbonBottom extends JPanelRibbonNode {

    /**
     * True while the pointer is over this panel; paintPanel draws the gradient only then.
     */
    boolean bPaintBack;
    /**
     * Popup window currently open from any instance, or null; it is static, so all instances share
     * this single slot.
     */
    static JWindow m_window;
    /**
     * Instance that opened m_window; a second press on that same instance only schedules the Fader
     * on the open window.
     */
    static JPanelRibbonBottom m_lastNode;

    /**
     * Instance under the pointer, or null; while it is set, the popup's focusLost returns early
     * and leaves the window open.
     */
    static JPanelRibbonBottom m_mousePass;

    /**
     * Replaces the icon set in initComponents with gantt.png from the facelift icon directory.
     */
    private void setIcons() {
        jTitle.setIcon(new javax.swing.ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt.png")); // NOI18N
    }

    /** Creates new form JPanelRibbonBottom */
    public JPanelRibbonBottom() {
        // Construction resets the static popup fields that all instances share.
        initComponents();
        setIcons();
        bPaintBack = false;
        m_window = null;
        m_lastNode = null;
        m_mousePass = null;

        JFrameRibbonTest.setFonts(this);
        // When SPVUtils.isMac() holds, or SPVStrings.isEnglish() does not, the preferred width
        // grows by 10 and the height is kept, e.g. 51x84 from initComponents becomes 61x84 unless
        // setFonts changed it.
        if (SPVUtils.isMac()) {
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        } else if (!SPVStrings.isEnglish()) {
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }

    /**
     * Same set-up as the no-argument constructor, but the icon and title come from the caller
     * instead of gantt.png.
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
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        } else if (!SPVStrings.isEnglish()) {
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }

    /**
     * Replaces the four border panels that performPopup puts around the parent node; a null
     * argument leaves that side empty. jPanelPopup keeps the old panels until the next
     * performPopup clears it with removeAll.
     */
    public void setBorderLayoutPanels(JPanel north, JPanel south, JPanel east, JPanel west) {
        jPanel3 = north;
        jPanel2 = south;
        jPanel4 = west;
        jPanel5 = east;
    }

    /**
     * Opens the parent node in a new JWindow whose top-left corner is at p.x and one pixel below
     * this panel's bottom edge, where p is this panel's screen position. Pressing the button that
     * owns the open popup only schedules a Fader on it and returns.
     */
    public void performPopup(Point p) {
        if (m_window != null && m_window.isVisible()) {
            // Runs a Fader on the open window at once and then every 5 ms on a new java.util.Timer
            // thread; if this panel opened that window, the press acts as a toggle and stops here.
            Timer timer = new Timer();
            Fader fader = new Fader(m_window);
            timer.schedule(fader, 0, 5);
            if (this == m_lastNode) {
                return;
            }
        }
        m_window = null;

        // The parent node becomes the popup body; setPopup(true) hides its component at index 1
        // when it has a separator.
        final JPanelRibbonNode node = getNodeParent();
        node.setPopup(true);
        final JWindow popupWindow = new JWindow(JFrameRibbonTest.myFrame);
        popupWindow.setFocusable(true);
        jPanelPopup.removeAll();
        // Adding the node here removes it from the container that held it before, since a Swing
        // component has only one parent.
        jPanelPopup.add(node, BorderLayout.CENTER);
        // Null border panels are skipped, so that side of the BorderLayout stays empty.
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
        popupWindow.setContentPane(jPanelPopup);
        // pack sizes the window to the preferred sizes of the node and the border panels.
        popupWindow.pack();
        // Example: with p = (100, 50) and this panel 84 pixels high, the window lands at (100,
        // 135).
        popupWindow.setLocation(p.x, p.y+getBounds().height+1);
        // Shared by the window and, through setFocusListener, by the node, so the node can close
        // the popup by calling focusLost(null).
        FocusAdapter focusAdapter = new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent arg0) {
                JButtonHighlight.reset();
                // Keep the popup open while the mouse is over a ribbon button
                if (m_mousePass != null) {
                    return;
                }
                // Both branches do the same work: schedule a Fader on this popup and forget
                // m_window. A null event, as from the node's own call, takes the second branch.
                if (arg0 != null && arg0.getOppositeComponent() != null) {
                    Timer timer = new Timer();
                    Fader fader = new Fader(popupWindow);
                    timer.schedule(fader, 0, 5);
                    m_window = null;
                    return;
                }

                Timer timer = new Timer();
                Fader fader = new Fader(popupWindow);
                timer.schedule(fader, 0, 5);
                m_window = null;
            }
        };
        // Stored rather than registered on the node, so the node can call it directly.
        node.setFocusListener(focusAdapter);
        popupWindow.addFocusListener(focusAdapter);
        // Recorded only after the window is fully built, so the next press sees this window and
        // this panel.
        m_window = popupWindow;
        m_lastNode = this;
        try {
            // On systems without translucency this call throws, and the window stays fully opaque.
            m_window.setOpacity(0.999f);
        } catch (Exception e) {
            // translucency may not be supported
        }
        popupWindow.setVisible(true);
    }
    /**
     * Hover painting for jPanel1: without hover it falls back to this panel's default painting.
     * With hover it fills jPanel1's area with a vertical gradient from white to light grey,
     * reaching full grey halfway down. At height 84 the blend runs over y 0 to 42 and the rows
     * below are solid grey, because the GradientPaint is acyclic.
     */
    public void paintPanel(Graphics g) {
        if (!bPaintBack) {
            super.paintComponent(g);
            return;
        }
        
        g.getClipBounds();

        // Size comes from jPanel1 because the Graphics passed here is the one jPanel1 paints with.
        Rectangle db = jPanel1.getBounds();
        final int width = db.width;
        final int height = db.height;

        Graphics2D g2 = (Graphics2D) g;
        Paint oldpaint = g2.getPaint();
        final Color c1 = Color.WHITE;
        final Color c2 = new Color(226, 229, 233);

        final GradientPaint gpaint = new GradientPaint(
                0, 0, c1,
                0, height / 2, c2);
        g2.setPaint(gpaint);
        g2.fillRect(0, 0, width, height);
        // Restores the paint so later drawing with this Graphics is not tinted.
        g2.setPaint(oldpaint);
    }

    /**
     * Popup frame: strokes a rectangle inset from jPanelPopup's edges, first in black and then in
     * white with the same 4-pixel stroke. It then fills the inside with a top-to-bottom gradient
     * from white to a pale grey.
     */
    public void paintPopup(Graphics g) {
        super.paintComponent(g);

        g.getClipBounds();

        Rectangle db = jPanelPopup.getBounds();
        final int width = db.width;
        final int height = db.height;


        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setPaint(Color.BLACK);
        // Used only as an inset offset; the stroke actually drawn is 4 pixels wide.
        float strokeThickness = 2.0f;
        Stroke oldStroke = g2.getStroke();
        
        g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

        Path2D.Float path = new Path2D.Float();
        // Example with a 200x100 popup: the outline runs through (3,2), (196,2), (196,97) and
        // (3,97).
        double bottom = height - 3.0f;
        path.moveTo(strokeThickness + 1, bottom);
        path.lineTo(strokeThickness + 1, strokeThickness);
        path.lineTo(width - strokeThickness - 2, strokeThickness);
        path.lineTo(width - strokeThickness - 2, bottom);
        path.closePath();

        g2.draw(path);
        g2.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(strokeThickness + 1, bottom);
        path.lineTo(strokeThickness + 1, strokeThickness);
        path.lineTo(width - strokeThickness - 2, strokeThickness);
        path.lineTo(width - strokeThickness - 2, bottom);
        path.closePath();
        g2.draw(path);
        final Color c1 = Color.WHITE;
        final Color c2 = new Color(234, 237, 241);

        final GradientPaint gpaint = new GradientPaint(
                0, 0, c1,
                0, height-1, c2);
        g2.setPaint(gpaint);
        // Same 200x100 example: the fill starts at (4.5, 4) and is 191 wide and 93 high, inside
        // the outline.
        Rectangle2D rect = new Rectangle2D.Double(
                strokeThickness + 2.5f,
                strokeThickness + 2.0f,
                width - strokeThickness * 2.0 - 5.0,
                bottom - 4.0);
        g2.fill(rect);

        g2.setStroke(oldStroke);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Painting of the popup container goes to paintPopup, and jPanel1's painting to
        // paintPanel, so both draw with this class's state.
        jPanelPopup = new javax.swing.JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                JPanelRibbonBottom.this.paintPopup(g);
            }
        };
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel() {
           public void paintComponent(Graphics g) {
               JPanelRibbonBottom.this.paintPanel(g);
           }
        };
        jTitle = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();

        jPanelPopup.setBackground(new java.awt.Color(255, 255, 255));
        jPanelPopup.setLayout(new java.awt.BorderLayout());

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel3.setOpaque(false);

        // Default border panels; performPopup clears jPanelPopup and adds back whatever the fields
        // hold at that time.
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

        jPanel6.setMinimumSize(new java.awt.Dimension(10, 20));
        jPanel6.setOpaque(false);

        jPanel5.add(jPanel6);

        jPanelPopup.add(jPanel5, java.awt.BorderLayout.EAST);

        // Non-opaque with a thin empty border, so the parent shows through except where paintPanel
        // draws the hover gradient.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(51, 84));
        // Hover toggles the gradient and m_mousePass; a press opens or closes the popup.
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

        jTitle.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 14));
        jTitle.setForeground(new java.awt.Color(102, 109, 124));
        jTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTitle.setIcon(new javax.swing.ImageIcon("C:\\Documents and Settings\\devuser\\My Documents\\NetBeansProjects\\SPV\\spv\\icons\\facelift\\gantt.png")); // NOI18N
        // Placeholder text; the constructors replace the icon and the text.
        jTitle.setText("jLabel1");
        jTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jTitle.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jPanel1.add(jTitle, java.awt.BorderLayout.NORTH);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(SPVUtils.getIconsFaceliftDir() + "downarrow.png")); // NOI18N
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator4, java.awt.BorderLayout.EAST);
    }// </editor-fold>

    /**
     * Marks this panel as hovered, both for the gradient and for the popup's focus listener.
     */
    private void mouseEntered(java.awt.event.MouseEvent evt) {
        bPaintBack = true;
        m_mousePass = this;
        repaint();
    }

    private void mouseExited(java.awt.event.MouseEvent evt) {
        bPaintBack = false;
        m_mousePass = null;
        // The parent is repainted so the area behind the non-opaque panel is redrawn without the
        // gradient.
        getParent().repaint();
    }

    private void mousePressed(java.awt.event.MouseEvent evt) {
        // Screen coordinates, because the popup is a top-level window positioned on the screen.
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
