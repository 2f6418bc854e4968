package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The left side of the resource chart: the name of the chosen resource, its highest load and
 * the scroll bar that chooses the resource. A load over a full day is a warning (shown in red).
 */
public class ControlPanel extends JPanel {

    private final SplitPanelView owner;
    private boolean dirty = true;
    private String title = "";
    private boolean warning = false;

    public ControlPanel(SplitPanelView owner) {
        this.owner = owner;
        setBackground(Color.white);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Reads the chosen resource and its highest load again. */
    public void reloadData() {
        int index = owner.getSelectedIndex();
        java.util.LinkedList keys = owner.getKeys();
        java.util.LinkedList<Integer> maxima = owner.getMaxValues();
        if (null == keys || index < 0 || index >= keys.size()) {
            title = "";
            warning = false;
        } else {
            int max = maxima.get(index);
            title = keys.get(index) + " (" + max + "%)";
            warning = max > 100;
        }
        dirty = true;
    }

    public void refreshView() {
        if (dirty) {
            reloadData();
        }
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public boolean isWarning() {
        return warning;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(warning ? Color.red : Color.black);
        g.drawString(title, 10, 20);
        dirty = false;
    }
}
