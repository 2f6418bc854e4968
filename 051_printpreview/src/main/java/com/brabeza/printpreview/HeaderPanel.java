package com.brabeza.printpreview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.spv.SPVFrame;

/**
 * The header above the work chart of the split table panel: it names the periods of the chart's
 * columns for the zoom level, for the project open in the main window.
 */
public class HeaderPanel extends JPanel {

    private int level = 0;

    /** The zoom level of the chart below (0 years ... 4 days). */
    public void setPage(int page) {
        this.level = page;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(SideTableModel.periodCount(SPVFrame.getSteeljFile(), level)
                * SideTableModel.COLUMN_WIDTH, 20);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        int count = SideTableModel.periodCount(SPVFrame.getSteeljFile(), level);
        int baseline = graphics.getFontMetrics().getAscent() + 2;
        for (int i = 0; i < count; i++) {
            Date start = SideTableModel.periodStart(SPVFrame.getSteeljFile(), level, i);
            int x = i * SideTableModel.COLUMN_WIDTH;
            graphics.drawLine(x, 0, x, getHeight());
            graphics.drawString(SideTableModel.periodLabel(level, start), x + 2, baseline);
        }
    }
}
