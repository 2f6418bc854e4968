/*
 * A SwingWorker-style task that renders a page preview with PagePreviewPanel.renderImage off the
 * event thread. On completion it stores the image in the owning panel's cache, clears or sets the
 * panel's stale flag, and always repaints the panel.
 */
package com.brabeza.gui;

import java.awt.image.BufferedImage;

class ImageLoader extends SwingTask<BufferedImage, Void> {
    ImageLoader(PagePreviewPanel pagePreviewPanel) {
        super();
        this.owner = pagePreviewPanel;
    }

    @Override
    public BufferedImage doInBackground() {
        return PagePreviewPanel.renderImage(this.owner);
    }

    @Override
    protected void done() {
        try {
            if (!isCancelled()) {
                owner.cachedImage = get();
                owner.cacheStale = false;
                // In expert mode the image just stored is dropped again, while cacheStale stays
                // false.
                if (PrintSetupPanel.expertMode) {
                    this.owner.cachedImage = null;
                }
            } else {
                this.owner.cachedImage = null;
            }

        } catch (Exception ignore) {
            owner.cacheStale = true;
        }
        owner.repaint();
    }
    final PagePreviewPanel owner;
}
