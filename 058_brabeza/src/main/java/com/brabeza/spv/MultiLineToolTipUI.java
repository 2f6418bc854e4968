package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Paints the tip text of a SizedToolTip in a text area, wrapped at the tip's width (in pixels)
 * when it has one, as gui.MultiLineToolTipUI does for the main program's tool tips.
 */
class MultiLineToolTipUI extends BasicToolTipUI {

    private static final Color tipBackground = new Color(255, 252, 196);

    private final CellRendererPane rendererPane = new CellRendererPane();
    private final JTextArea textArea = new JTextArea();

    public static ComponentUI createUI(JComponent c) {
        return new MultiLineToolTipUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        c.add(rendererPane);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        c.remove(rendererPane);
    }

    public void paint(Graphics g, JComponent c) {
        Dimension size = c.getSize();
        textArea.setBackground(tipBackground);
        rendererPane.paintComponent(g, textArea, c, 1, 1, size.width - 1, size.height - 1, true);
    }

    public Dimension getPreferredSize(JComponent c) {
        String tipText = ((JToolTip) c).getTipText();
        if (tipText == null) {
            return new Dimension(0, 0);
        }
        textArea.setText(tipText);
        textArea.setWrapStyleWord(true);
        int width = (c instanceof SizedToolTip) ? ((SizedToolTip) c).getTipWidth() : 0;
        if (width > 0) {
            textArea.setLineWrap(true);
            // A fixed width lets the text area compute the height of the wrapped lines.
            textArea.setSize(width, Short.MAX_VALUE);
        } else {
            textArea.setLineWrap(false);
            textArea.setSize(textArea.getPreferredSize());
        }
        Dimension dim = textArea.getPreferredSize();
        if (width > 0) {
            dim.width = width;
        }
        dim.height += 1;
        dim.width += 1;
        return dim;
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }
}
