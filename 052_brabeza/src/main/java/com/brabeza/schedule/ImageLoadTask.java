/*
 * Renders a print preview image in doInBackground through PrintPreviewPanel.renderCachedImage,
 * then in done() stores it on the panel and clears needsRender, or drops the image on
 * cancellation. A failing get() sets needsRender back to true, and the panel is repainted on every
 * path.
 */
package com.brabeza.schedule;

import java.awt.image.BufferedImage;

class ImageLoadTask extends BackgroundTask<BufferedImage, Void>
{
    final PrintPreviewPanel panel;

    ImageLoadTask(PrintPreviewPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public BufferedImage doInBackground()
    {
        return PrintPreviewPanel.renderCachedImage(panel);
    }

    @Override
    protected void done()
    {
        try
        {
            if (!isCancelled())
            {
                panel.cachedImage = get();
                panel.needsRender = false;
                // With a nonzero legacyMode the image just stored is discarded again, while
                // needsRender stays false.
                if (OptionsPanel.legacyMode != 0) panel.cachedImage = null;
            }
            else panel.cachedImage = null;
        }

        catch (Exception e)
        {
            panel.needsRender = true;
        }

        panel.repaint();
    }
}
