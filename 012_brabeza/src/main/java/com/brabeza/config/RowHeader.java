package com.brabeza.config;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.spv.gui.taskusage.TaskUsageChartHeader;

/**
 * The header above the work chart of the 012 version's usage view: the periods of the chart's
 * columns at the zoom level. Its date is the first date of the task usage view's time scale.
 */
public class RowHeader extends JPanel {

    private static final long serialVersionUID = 1L;

    private int level = 0;

    /** The first date of the task usage view's time scale (the main program's chart header). */
    public static Date getDate() {
        return TaskUsageChartHeader.getStartOfScale();
    }

    /** The zoom level of the chart below (0 years ... 4 days). */
    public void setZoomLevel(int level) {
        this.level = Math.max(0, Math.min(4, level));
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(HeaderModel.periodCount(SPVFrame.getDataSet(), level) * HeaderModel.COLUMN_WIDTH, 20);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        int count = HeaderModel.periodCount(SPVFrame.getDataSet(), level);
        for (int i = 0; i < count; i++) {
            Date start = HeaderModel.periodStart(SPVFrame.getDataSet(), level, i);
            int x = i * HeaderModel.COLUMN_WIDTH;
            graphics.drawLine(x, 0, x, getHeight());
            graphics.drawString(HeaderModel.periodLabel(level, start), x + 2, getHeight() - 5);
        }
    }
}
