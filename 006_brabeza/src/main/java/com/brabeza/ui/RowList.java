/*
 * Draws bar charts of one resource's load. values maps a period's start time in milliseconds to a
 * load percentage, and is taken from the owner's entry maps at the owner's selected index. There
 * is one column per period, computed by DetailTableModel.periods over DataLoader's range at the
 * owner's state value. refreshView reloads only when dirty is set. reloadData sets dirty, and
 * paintComponent clears it once the bars have been drawn.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * The bars of the resource chart: the load of the chosen resource in each period, in percent of
 * a working day; over 100 % in red.
 */
public class RowList extends JPanel {

    static final int COLUMN_WIDTH = 60;
    private static final int HEIGHT = 200;

    private final SplitPanelView owner;
    private HashMap<Long, Integer> values = new HashMap<Long, Integer>();
    private boolean dirty = true;

    public RowList(SplitPanelView owner) {
        this.owner = owner;
        setBackground(Color.white);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Reads the loads of the chosen resource again. */
    public void reloadData() {
        LinkedList maps = owner.getEntryMaps();
        int index = owner.getSelectedIndex();
        // A null list or an out-of-range index gives an empty map, so no bars are drawn.
        values = (null == maps || index < 0 || index >= maps.size()) ? new HashMap<Long, Integer>()
                : (HashMap<Long, Integer>) maps.get(index);
        dirty = true;
    }

    public void refreshView() {
        if (dirty) {
            reloadData();
        }
        revalidate();
        repaint();
    }

    private Date[] periods() {
        return DetailTableModel.periods(DataLoader.getStart(), DataLoader.getFinish(), owner.getStateValue());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(Math.max(0, periods().length - 1) * COLUMN_WIDTH, HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Date[] periods = periods();
        for (int i = 0; i + 1 < periods.length; i++) {
            // The lookup key is the period start's getTime, boxed to Long. Periods without an
            // entry get no bar.
            Integer load = values.get(periods[i].getTime());
            if (null == load) {
                continue;
            }
            // The 190-pixel drawing height stands for 200 %. A load of 100 gives 100 × 190 / 200 =
            // 95 pixels, and 250 is capped at 190.
            int barHeight = Math.min(HEIGHT - 10, load * (HEIGHT - 10) / 200);
            // Loads up to and including 100 are blue, and higher loads are red.
            g.setColor(load > 100 ? new Color(255, 200, 200) : new Color(200, 200, 255));
            // Each bar is inset 5 pixels on both sides, so it is 50 pixels wide and stands on the
            // panel's bottom edge.
            g.fillRect(i * COLUMN_WIDTH + 5, HEIGHT - barHeight, COLUMN_WIDTH - 10, barHeight);
            g.setColor(load > 100 ? Color.red : Color.blue);
            g.drawRect(i * COLUMN_WIDTH + 5, HEIGHT - barHeight, COLUMN_WIDTH - 10, barHeight);
        }
        dirty = false;
    }
}
