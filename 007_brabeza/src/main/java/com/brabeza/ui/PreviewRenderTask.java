package com.brabeza.ui;

import java.awt.image.BufferedImage;

/**
 * Draws the pages of the 007 print preview into an image in the background; when done, the
 * preview shows the image (a cancelled task leaves the preview to be drawn again).
 */
class PreviewRenderTask extends BackgroundTask<BufferedImage, Object> {

    private final PreviewPanel panel;

    PreviewRenderTask(PreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PreviewPanel.renderPagesOf(panel);
    }

    @Override
    protected void done() {
        try {
            if (!isCancelled()) {
                BufferedImage image = get();
                if (image != null) {
                    panel.buffer = image;
                    panel.needsRender = false;
                }
            }
        } catch (Exception e) {
            panel.needsRender = true;
        }
        panel.repaint();
    }
}
