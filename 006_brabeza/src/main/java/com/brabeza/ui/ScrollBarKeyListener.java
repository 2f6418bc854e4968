package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The resource chart: Up and Down choose the previous or next resource, Page Up and Page Down a
 * coarser or finer period.
 */
class ScrollBarKeyListener extends KeyAdapter {

    final SplitPanelView owner;

    ScrollBarKeyListener(SplitPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        javax.swing.JScrollBar bar = owner.getScrollBar();
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                bar.setValue(Math.max(bar.getMinimum(), bar.getValue() - 1));
                break;
            case KeyEvent.VK_DOWN:
                bar.setValue(Math.min(bar.getMaximum(), bar.getValue() + 1));
                break;
            case KeyEvent.VK_PAGE_UP:
                owner.setActive(false);
                break;
            case KeyEvent.VK_PAGE_DOWN:
                owner.setActive(true);
                break;
            default:
                return;
        }
        e.consume();
    }
}
