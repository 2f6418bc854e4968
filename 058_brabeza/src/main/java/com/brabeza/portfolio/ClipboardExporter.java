/*
 * Renders a Swing component into an RGB image at an integer scale and puts it on a clipboard,
 * wrapped in a Transferable that offers only the image flavor.
 */
package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Puts a picture of a view on the clipboard.
 */
class ClipboardExporter
{
   /** Draws the view at the scale (1 its own size) and puts the picture on the clipboard. */
   void exportToClipboard(JComponent view, Clipboard clipboard, int scale)
   {
      // Max with 1 keeps the image at least one pixel wide, since BufferedImage rejects zero
      // sizes; e.g. a view 0 wide at scale 2 gives width 1, and one 200 wide gives 400.
      int width = Math.max(1, view.getWidth() * scale);
      int height = Math.max(1, view.getHeight() * scale);
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      // Scaling the graphics before paint lets the view draw in its own coordinates yet fill the
      // enlarged image.
      g.scale(scale, scale);
      view.paint(g);
      g.dispose();
      clipboard.setContents(new ImageSelection(image), null);
   }

   /** A picture on the clipboard. */
   private static class ImageSelection implements Transferable
   {
      private final Image image;

      ImageSelection(Image image)
      {
         this.image = image;
      }

      public DataFlavor[] getTransferDataFlavors()
      {
         return new DataFlavor[] { DataFlavor.imageFlavor };
      }

      public boolean isDataFlavorSupported(DataFlavor flavor)
      {
         return DataFlavor.imageFlavor.equals(flavor);
      }

      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
      {
         // Any flavor other than the image flavor is refused with the exception the Transferable
         // contract calls for.
         if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
         return image;
      }
   }
}
