package com.brabeza.ui;

import java.awt.image.BufferedImage;

/**
 * Draws the pages of the 007 print preview into an image in the background; when done, the
 * preview shows the image (a cancelled task leaves the preview to be drawn again).
 */
class PreviewRenderTask extends BackgroundTask<BufferedImage, Object> {

    private final PreviewPanel panel;
    /** The 017 print preview's panel, when the task renders for that one. */
    private final PrintPreviewPanel printPanel;

    PreviewRenderTask(PreviewPanel panel) {
        this.panel = panel;
        this.printPanel = null;
    }

    PreviewRenderTask(PrintPreviewPanel panel) {
        this.panel = null;
        this.printPanel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        if (printPanel != null) {
            return PrintPreviewPanel.renderImageOf(printPanel);
        }
        return PreviewPanel.renderPagesOf(panel);
    }

    @Override
    protected void done() {
        if (printPanel != null) {
            try {
                if (!isCancelled()) {
                    BufferedImage image = get();
                    if (image != null) {
                        printPanel.cachedImage = image;
                        printPanel.needsRedraw = false;
                    }
                }
            } catch (Exception e) {
                printPanel.needsRedraw = true;
            }
            printPanel.repaint();
            return;
        }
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
