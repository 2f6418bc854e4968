package com.brabeza.dateformat;

import java.awt.Graphics;

/**
 * Something that paints a whole chart area (a {@link DelegatingPanel} leaves its painting to it).
 */
public interface ChartView {

    void paintChart(Graphics g);
}
