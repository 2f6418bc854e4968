package com.brabeza.spv;

import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

/**
 * Renders all pages of the 056 version's print preview panel into one image in the background,
 * as the main program's preview canvas does; the panel then shows that image.
 */
class PreviewRenderWorker extends SwingWorker<BufferedImage, Void> {

    final PrintPreviewPanel panel;

    PreviewRenderWorker(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PrintPreviewPanel.renderToImageOf(panel);
    }

    @Override
    protected void done() {
        try {
            // a cancelled render leaves the panel to render again on its next paint
            if (!isCancelled()) {
                panel.cachedImage = get();
                panel.needsRender = false;
            }
        } catch (Exception e) {
            panel.needsRender = true;
        }
        panel.repaint();
    }
}
