/*
 * A ribbon-style button that shows an icon and title above an arrow. When clicked, it opens an
 * undecorated JWindow just below itself, holding a new form and up to four side panels. The popup
 * state is static (openPopup, popupOwner, hoveredButton), so all instances share one open popup
 * and one hover target. Mouse events reach onMouseEntered, onMouseExited and onMouseClicked
 * through the GaugeData listener that buildLayout installs. A click either fades the current popup
 * out or builds a new one.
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
import com.brabeza.spv.UiHelper;

public class RibbonDropButton extends FormBase {
    private JLabel arrowLabel;
    private JPanel bodyPanel;
    private JPanel detailPanel;
    private JPanel headerPanel;
    private JPanel actionPanel;
    private JPanel footerPanel;
    private JPanel footerSpacer;
    private JPanel popupContainer;
    private JSeparator separator;
    private JLabel titleLabel;
    /**
     * Chooses between the gradient and the default painting in paintHoverBackground.
     */
    boolean hovered;
    /**
     * Shared by every instance, so at most one popup is tracked at a time.
     */
    static JWindow openPopup;
    static RibbonDropButton popupOwner;
    static RibbonDropButton hoveredButton;

    public RibbonDropButton() {
        // buildLayout must run first, because loadIcon and the size changes below use the
        // components it creates.
        buildLayout();

        loadIcon();
        hovered = false;
        // Creating any button clears the shared popup and hover references, even while another
        // instance's popup is showing.
        openPopup = null;
        popupOwner = null;
        hoveredButton = null;
        JFrameRibbonTest.applyFont(this);
        if (UiHelper.isWindows()) {
            // On Windows the preferred width grows by 10 px, so the 51x84 set in buildLayout
            // becomes 61x84.
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
            if (FormBase.flag == 0) {
                return;
            }
        }
        if (!Messages.isDefaultLocale()) {
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }

    private void loadIcon() {
        // The icon path is the config directory joined directly to strings[9], with no separator
        // added.
        titleLabel.setIcon(new ImageIcon(UiHelper.getConfigDir() + strings[9]));
    }


    public RibbonDropButton(final Icon icon, final String text) {
        // Builds the default layout, then replaces the icon and title set there with the given
        // ones.
        buildLayout();

        titleLabel.setIcon(icon);
        titleLabel.setText(text);

        hovered = false;
        openPopup = null;
        popupOwner = null;
        hoveredButton = null;
        JFrameRibbonTest.applyFont(this);
        if (UiHelper.isWindows()) {
            Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
            if (FormBase.flag == 0) {
                return;
            }
        }
        if (!Messages.isDefaultLocale()) {
            final Dimension d = getPreferredSize();
            setPreferredSize(new Dimension(d.width + 10, d.height));
        }
    }


    /**
     * Mind the argument order: the third panel becomes the footer and the fourth the action panel.
     * A null panel is allowed; showPopup skips it.
     */
    public void setPanels(final JPanel owner, final JPanel target,final JPanel edit, JPanel check) {
        headerPanel = owner;
        detailPanel = target;
        actionPanel = check;
        footerPanel = edit;
    }

    public void showPopup(final Point p) {

        // A visible popup is faded out by a new Timer task that starts at once and runs every 5
        // ms. Clicking the owning button again stops here, so repeated clicks toggle the popup.
        // Clicking another button fades the old popup and goes on to open its own.
        if (openPopup != null && openPopup.isVisible()) {

            final Timer timer = new Timer();
            final WindowFadeTask task = new WindowFadeTask(openPopup);
            timer.schedule(task, 0, 5);

            if (this == popupOwner) return;
        }
        openPopup = null;
        // A new form is created on each open and switched to popup mode.
        final FormBase form = createPopupForm();
        form.setPopupMode(true);
        final JWindow popup = new JWindow(JFrameRibbonTest.instance2);
        popup.setFocusable(true);
        // The container is emptied and refilled, so the new form replaces the previous one while
        // the side panels keep their regions.
        popupContainer.removeAll();
        popupContainer.add(form, strings[3]);
        if (headerPanel!=null) popupContainer.add(headerPanel, strings[1]);
        if (detailPanel!=null) popupContainer.add(detailPanel, strings[0]);
        if (actionPanel!=null) popupContainer.add(actionPanel, strings[8]);
        if (footerPanel!=null) popupContainer.add(footerPanel, strings[4]);

        popup.setContentPane(popupContainer);
        popup.pack();
        // Places the popup 1 px below the button's bottom edge: a button at (100, 50) that is 84
        // px tall gets its popup at (100, 135).
        popup.setLocation(p.x, p.y + getBounds().height + 1);
        // One listener is registered with both the form and the window, so both report focus
        // changes to the same handler.
        final PopupFocusListener listener = new PopupFocusListener(this, popup);
        form.setFocusHandler(listener);
        popup.addFocusListener(listener);
        // The popup and owner are recorded before showing, so the next click finds them.
        openPopup = popup;
        popupOwner = this;
        try {
            // Any exception from setting the opacity through com.sun.awt.AWTUtilities is ignored,
            // so the popup still opens at full opacity.
            AWTUtilities.setWindowOpacity(popup, 0.999f);
        } catch (Exception e) {
        }
        popup.setVisible(true);
    }

    void onMouseEntered(final MouseEvent e) {
        hovered = true;
        hoveredButton = this;
        repaint();
    }

    void onMouseExited(final MouseEvent e) {
        hovered = false;
        hoveredButton = null;
        getParent().repaint();
    }

    void onMouseClicked(final MouseEvent e) {
        // The popup is anchored at the button's screen position, and showPopup adds the height
        // offset.
        showPopup(getLocationOnScreen());
    }

    public void paintHoverBackground(final Graphics g) {
        // When not hovered, painting falls back to the superclass. When hovered, the gradient
        // replaces it entirely.
        if (!hovered) {
            super.paintComponent(g);
            return;
        }
        final Rectangle clip = g.getClipBounds();
        final Rectangle localBounds = bodyPanel.getBounds();
        final int w = localBounds.width;
        final int h = localBounds.height;

        final Graphics2D g2d = (Graphics2D) g;
        final Paint oldPaint = g2d.getPaint();
        final Color c1 = Color.WHITE;
        final Color c2 = new Color(226, 229, 233);
        // The gradient runs from white to light gray over the top half of bodyPanel's height, so
        // for h = 84 it ends at y = 42. Below that, the acyclic GradientPaint stays gray.
        g2d.setPaint(new GradientPaint(0, 0, c1, 0, h / 2, c2));
        g2d.fillRect(0, 0, w, h);
        g2d.setPaint(oldPaint);
    }

    public void paintPopupFrame(final Graphics g) {
        // Draws the same rectangle twice with a 4 px stroke, first in black and then in white, and
        // then fills a gradient inside it. For w = 200 and h = 100, the path spans x 3 to 196 and
        // y 2 to 97. The fill covers x 4.5, y 4, width 191 and height 93. The stroke is restored
        // at the end, but the paint is not.
        super.paintComponent(g);
        final Rectangle clip = g.getClipBounds();
        final Rectangle localBounds = popupContainer.getBounds();
        final int w = localBounds.width;
        final int h = localBounds.height;

        final Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(Color.BLACK);
        final float inset = 2f;
        final Stroke old = g2d.getStroke();
        g2d.setStroke(new BasicStroke(4f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        final Path2D.Float path = new Path2D.Float();
        path.moveTo(1f + inset, h - inset - 1);
        path.lineTo(1f + inset, inset);
        path.lineTo(w - inset - 2, inset);
        path.lineTo(w - inset - 2, h - inset - 1);
        path.closePath();
        g2d.draw(path);

        g2d.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(1f + inset, h - inset - 1);
        path.lineTo(1f + inset, inset);
        path.lineTo(w - inset - 2, inset);
        path.lineTo(w - inset - 2, h - inset - 1);
        path.closePath();
        g2d.draw(path);

        final Color c1 = Color.WHITE;
        final Color c2 = new Color(234, 237, 241);

        g2d.setPaint(new GradientPaint(0, 0, c1, 0, h - 1, c2));
        g2d.fill(new Rectangle2D.Double(inset + 2.5f, inset + 2f, w - inset * 2.0 - 5d, (h - inset - 1) - 4d));
        g2d.setStroke(old);
    }

    private void buildLayout() {
        // Creates every component; both constructors call this before anything else. Color(-1)
        // uses the low 24 bits of the int, which gives white.
        popupContainer = new PopupContainer(this);
        headerPanel = new JPanel();
        detailPanel = new JPanel();
        actionPanel = new JPanel();
        footerPanel = new JPanel();
        footerSpacer = new JPanel();
        bodyPanel = new PopupBody(this);
        titleLabel = new JLabel();
        arrowLabel = new JLabel();

        separator = new JSeparator();

        popupContainer.setBackground(new Color(-1));
        popupContainer.setLayout(new BorderLayout(0, 0));
        headerPanel.setMinimumSize(new Dimension(10, 20));
        headerPanel.setOpaque(false);

        // The four side panels get the same regions that showPopup uses when it re-adds them.
        popupContainer.add(headerPanel, strings[1]);

        detailPanel.setMinimumSize(new Dimension(10, 20));
        detailPanel.setOpaque(false);
        popupContainer.add(detailPanel, strings[0]);

        actionPanel.setMinimumSize(new Dimension(10, 20));
        actionPanel.setOpaque(false);
        actionPanel.setRequestFocusEnabled(false);
        popupContainer.add(actionPanel, strings[8]);

        footerPanel.setMinimumSize(new Dimension(10, 20));
        footerPanel.setOpaque(false);
        footerSpacer.setMinimumSize(new Dimension(10, 20));
        footerSpacer.setOpaque(false);
        // The footer holds a spacer panel, so it still has content when nothing else is added.
        footerPanel.add(footerSpacer);
        popupContainer.add(footerPanel, strings[4]);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        // This base size is what the constructors widen by 10 px.
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new GaugeData(this));
        setLayout(new BorderLayout(0, 0));

        bodyPanel.setOpaque(false);
        bodyPanel.setLayout(new BorderLayout(0, 0));

        titleLabel.setFont(new Font(strings[2], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(strings[6]));
        titleLabel.setText(strings[5]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        bodyPanel.add(titleLabel, strings[1]);

        arrowLabel.setHorizontalAlignment(SwingConstants.CENTER);
        arrowLabel.setIcon(new ImageIcon(strings[7]));
        arrowLabel.setVerticalAlignment(SwingConstants.TOP);
        bodyPanel.add(arrowLabel, strings[3]);
        // The body and the vertical separator go into the button's own BorderLayout, while the
        // popup panels stay in popupContainer until a popup opens.
        add(bodyPanel, strings[3]);


        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, strings[4]);
    }

    private static final String[] strings;

    static {
        final String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        // Each entry is decoded in place, so strings[n] matches encoded[n].
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // Reverses the XOR scrambling of the string constants
    private static String decode(final String encoded) {
        // Uses the same position-cycled XOR as the other classes, with its own five keys, and
        // interns the result.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
