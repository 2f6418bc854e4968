/*
 * Shows one page of a PrintModel on screen. The panel is sized to the page plus a fixed margin,
 * and painting draws a white page into which the model prints its current page. Translating before
 * and after printing lets the model draw from its own origin at the page's top-left corner. Print
 * errors are logged, using a message key decoded at class load, rather than thrown.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class PrintPreviewPanel extends JPanel {

    PrintModel model = null;

    public PrintPreviewPanel(PrintModel model) {
        this.model = model;
        // Opaque is set because paintComponent fills the whole area itself.
        setOpaque(true);
        setDoubleBuffered(false);
    }

    @Override
    public Dimension getPreferredSize() {
        double pWidth = model.getPageWidth();
        double pHeight = model.getPageHeight();
        // For example, a 600 by 800 page gives a preferred size of 640 by 840, with a 20-pixel
        // border on each side; fractions are dropped by the int cast.
        return new Dimension((int) pWidth + 2 * ourBorder, (int) pHeight + 2 * ourBorder);
    }

    @Override
    public Dimension getMaximumSize() {
        // Minimum, maximum and preferred sizes all agree, so layouts keep the panel at page size.
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);    // paint background

        // This runs after the background has already been filled, so the new colour applies from
        // the next fill.
        setBackground(Color.LIGHT_GRAY);

        double pWidth = model.getPageWidth();
        double pHeight = model.getPageHeight();

        g2d.setPaint(Color.WHITE);
        g2d.fillRect(ourBorder, ourBorder, (int) pWidth, (int) pHeight);
        // Clipping to the page keeps anything the model draws from spilling into the border.
        g2d.setClip(ourBorder, ourBorder, (int) pWidth, (int) pHeight);

        g2d.translate(ourBorder, ourBorder);
        int pageIndex = model.getCurrentPage();

        try {
            // No PageFormat is passed, so the model receives null in its place.
            model.print(g2d, null, pageIndex);
        } catch (PrinterException ex) {
            Log.error(Messages.get(errorPrefix) + ex.toString());
        }
        // Undoes the shift so the Graphics object is back in panel coordinates.
        g2d.translate(-ourBorder, -ourBorder);

    }

    public void setModel(PrintModel model) {
        this.model = model;
    }

    private final static int ourBorder = 20;

    private static String errorPrefix;

    // Decodes the message key used for print errors
    static {
        // XORs each character with one of five fixed values chosen by its position modulo 5, then
        // interns the result for use as a Messages key.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 73;
                    break;
                case 1:
                    chars[i] ^= 118;
                    break;
                case 2:
                    chars[i] ^= 37;
                    break;
                case 3:
                    chars[i] ^= 8;
                    break;
                default:
                    chars[i] ^= 47;
            }
        }
        errorPrefix = new String(chars).intern();
    }

}
