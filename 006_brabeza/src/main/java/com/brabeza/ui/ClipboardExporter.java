/*
 * Copies a component to the clipboard as a picture: exportToClipboard calls createTransferable,
 * which paints the component into an opaque RGB image of its current size and wraps it in
 * ImageSelection, which offers it only under the image flavor.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Puts a picture of a component on the clipboard, as the timeline's Copy does.
 */
public class ClipboardExporter extends TransferHandler {

    @Override
    public int getSourceActions(JComponent component) {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent component) {
        // A zero width or height, as for a component not yet laid out, becomes 1 because
        // BufferedImage rejects sizes below 1, so a 0x0 component gives a 1x1 image.
        int width = Math.max(1, component.getWidth());
        int height = Math.max(1, component.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        component.paint(g);
        g.dispose();
        return new ImageSelection(image);
    }

    /** An image on the clipboard. */
    private static class ImageSelection implements Transferable {
        private final Image image;

        ImageSelection(Image image) {
            this.image = image;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            // Any flavor other than imageFlavor, such as text, is refused with the exception the
            // Transferable contract expects.
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
    }

    @Override
    public void exportToClipboard(JComponent component, Clipboard clipboard, int action) {
        Transferable picture = createTransferable(component);
        // The contents are set directly with no clipboard owner, so nothing is told when another
        // program replaces them.
        clipboard.setContents(picture, null);
    }
}
