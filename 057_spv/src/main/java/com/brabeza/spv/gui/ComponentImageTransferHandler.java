/*
 * Acts as both the TransferHandler and the Transferable. createTransferable paints the component
 * into a new screen-compatible image, keeps it in the image field and returns this object.
 * getTransferData then hands out that image, but only for the image flavor. Every import is
 * refused. Each copy overwrites image, so an instance holds only the latest picture.
 */
package com.brabeza.spv.gui;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Puts an image of a component on the clipboard (copy only, nothing can be pasted)
 */
public class ComponentImageTransferHandler extends TransferHandler implements Transferable {
    private final static DataFlavor[] flavors;
    private Image image;

    static {
        flavors = new DataFlavor[]{DataFlavor.imageFlavor};
    }

    @Override
    public int getSourceActions(JComponent c) {
        // 1 is TransferHandler.COPY, so move is not offered.
        return 1;
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return false;
    }

    @Override
    public Transferable createTransferable(JComponent c) {
        GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        // The image is sized to the component's current width and height.
        BufferedImage buffer = config.createCompatibleImage(c.getWidth(), c.getHeight(), Transparency.BITMASK);
        Graphics2D graphics = buffer.createGraphics();
        c.paint(graphics);
        image = buffer;

        return this;
    }

    @Override
    public boolean importData(JComponent comp, Transferable t) {
        return false;
    }

    public Object getTransferData(DataFlavor flavor) {
        // Other flavors get null instead of an UnsupportedFlavorException.
        if (isDataFlavorSupported(flavor)) {
            return image;
        }

        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {

        for (int i = 0; i < getTransferDataFlavors().length; i++) {

            boolean result = flavor.equals(getTransferDataFlavors()[i]);

            if (result) {
                return true;
            }
        }
        return false;

    }
}
