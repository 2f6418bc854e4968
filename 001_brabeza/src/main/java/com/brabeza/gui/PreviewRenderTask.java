package com.brabeza.gui;

import java.awt.image.BufferedImage;

/**
 * Draws all pages of the print preview into an image in the background; when done, the preview
 * shows the image (unless the task was cancelled, which leaves the preview to be drawn again).
 */
class PreviewRenderTask extends Dispatcher<BufferedImage> {

    private final PrintPreviewPanel panel;

    PreviewRenderTask(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PrintPreviewPanel.renderPreviewImage(panel);
    }

    @Override
    protected void done() {
        try {
            if (!isCancelled()) {
                panel.cachedImage = get();
                panel.dirty = false;
            }
            else {
                panel.cachedImage = null;
            }
        } catch (Exception e) {
            panel.dirty = true;
        }
        panel.repaint();
    }
}
