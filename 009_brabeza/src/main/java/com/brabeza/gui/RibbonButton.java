/*
 * Toolbar button that draws a vertical gradient behind itself while the mouse is over it and
 * paints normally otherwise. Each instance registers a HoverListener, which reaches the private
 * enter and exit handlers through the two static bridge methods. Every constructed button is also
 * added to a shared static list so that clearHover can reset the hover flag of all buttons at
 * once.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

public class RibbonButton extends JButton {
    boolean hovered;
    Color startColor;
    Color endColor;
    /**
     * Created by the first constructor call and never cleared, so it holds every button made since
     * then.
     */
    static ArrayList<RibbonButton> instances = null;

    public RibbonButton() {
        initHover();
        // The default gradient runs from white to a pale yellow, rgb(255, 229, 104).
        setColors(Color.WHITE, new Color(255, 229, 104));
        if (instances == null) {
            instances = new ArrayList<RibbonButton>();
        }
        instances.add(this);
    }

    /**
     * Resets only the flags and repaints nothing; a button shows the change the next time it is
     * painted. When the RibbonGroup flag is true, the loop stops after the first button.
     */
    public static void clearHover() {
        boolean doContinue = RibbonGroup.doContinue;
        Iterator<RibbonButton> iterator = instances.iterator();
        while (iterator.hasNext()) {
            RibbonButton rb = iterator.next();
            rb.hovered = false;
            if (doContinue) {
                break;
            }
        }
    }

    public void initHover() {
        hovered = false;
        // A listener is added on every call, so calling this again stacks listeners.
        addMouseListener(new HoverListener(this));
    }

    public void setColors(Color start, Color end) {
        startColor = start;
        endColor = end;
    }

    private void onMouseEntered(MouseEvent event) {
        hovered = true;
        repaint();
    }

    private void onMouseExited(MouseEvent event) {
        hovered = false;
        // Exiting asks the parent to repaint, while entering repaints only the button itself.
        getParent().repaint();
    }

    @Override
    public void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;

        // The two hints are saved so the shared Graphics is handed back unchanged after this
        // button paints its text.
        Object hints = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object textHints = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

        if (hovered && isEnabled()) {
            g2d.getClipBounds();
            Rectangle bounds = getBounds();
            int width = bounds.width;
            int height = bounds.height;

            Paint p = g2d.getPaint();

            // The gradient runs from y = 0 to half the height and does not repeat, so with a
            // height of 40 it blends over rows 0 to 19 and rows 20 to 39 are solid endColor.
            GradientPaint gp = new GradientPaint(0, 0, startColor, 0, height / 2, endColor);

            g2d.setPaint(gp);
            g2d.fillRect(0, 0, width, height);
            g2d.setPaint(p);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            super.paintComponent(g2d);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hints);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textHints);

        } else {

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            super.paintComponent(g2d);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hints);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textHints);
        }
    }

    /**
     * Static bridges that let HoverListener call the private handlers.
     */
    static void handleMouseEntered(RibbonButton button, MouseEvent event) {
        button.onMouseEntered(event);
    }

    static void handleMouseExited(RibbonButton button, MouseEvent event) {
        button.onMouseExited(event);
    }
}
