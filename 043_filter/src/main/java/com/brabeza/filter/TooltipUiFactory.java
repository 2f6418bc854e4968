package com.brabeza.filter;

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
 * Paints the text of a tool tip on several lines (as the main program's MultiLineToolTipUI),
 * wrapped at the offset of an {@link OffsetToolTip} (in columns) when it has one.
 */
public class TooltipUiFactory extends BasicToolTipUI {

    private static final Color tipBackground = new Color(255, 252, 196);

    private final CellRendererPane rendererPane = new CellRendererPane();
    private final JTextArea textArea = new JTextArea();

    public static ComponentUI createUI(JComponent c) {
        return new TooltipUiFactory();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.add(rendererPane);
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        c.remove(rendererPane);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Dimension size = c.getSize();
        textArea.setBackground(tipBackground);
        rendererPane.paintComponent(g, textArea, c, 1, 1, size.width - 1, size.height - 1, true);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        String tipText = ((JToolTip) c).getTipText();
        if (null == tipText) {
            return new Dimension(0, 0);
        }
        textArea.setText(tipText);
        int columns = columnsOf(c);
        textArea.setColumns(columns);
        textArea.setLineWrap(columns > 0);
        textArea.setWrapStyleWord(true);
        Dimension dim = textArea.getPreferredSize();
        dim.height += 1;
        dim.width += 1;
        return dim;
    }

    /** The columns the tip is wrapped at: the offset of an OffsetToolTip, else none (0). */
    protected int columnsOf(JComponent c) {
        return (c instanceof OffsetToolTip) ? ((OffsetToolTip) c).getOffset() : 0;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }
}
