/*
 * Draws a print preview of a DocumentModel inside a Swing panel: at actual page size in mode 0,
 * one page fitted to the surrounding scroll pane in the default mode, or, in mode 2, every page
 * tiled into an off-screen image built by a background render task. getPreferredSize and
 * paintComponent both read the page size from the layout settings and swap width and height when
 * the orientation is 0. In mode 2, paintComponent shows a message and launches a PreviewRenderTask
 * when needsRedraw is set or the last task was cancelled; otherwise it paints cachedImage.
 * restartRender cancels a started task, sets needsRedraw and repaints, so layout-changing calls go
 * through it.
 */
package com.brabeza.ui;

import com.brabeza.gui.TaskState;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * "PrintPreview" implementation.
 * Shows page with contents in either scaled or actual view size.
 */
public class PrintPreviewPanel extends JPanel {

static {
    // strings are stored XOR-encoded with a repeating five-value key
    String[] encoded = { "", "" };
    // Each entry is decoded one character at a time with the key picked by pos % 5, then interned;
    // paintComponent and renderToImage read the results as the wait message and the print-error
    // message key.
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
        char[] chars = encoded[index].toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
            case 0:
                key = 19;
                break;
            case 1:
                key = 87;
                break;
            case 2:
                key = 95;
                break;
            case 3:
                key = 95;
                break;
            default:
                key = 119;
                break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    // initialized becomes 1 only after strings has been filled.
    initialized = 1;
}

/**
 * Constructor.
 *
 * @param document {@link DocumentModel} to be previewed
 */
public PrintPreviewPanel(DocumentModel document, ScrollPane scrollPane) {
	// viewMode starts at 1, so the first paint fits one page to the panel, and needsRedraw starts
	// true so the first paint in mode 2 launches a render.
	this.document = document;
	this.scrollPane = scrollPane;
	this.pageLayout = SPVFrame.getSettings();
	this.needsRedraw = true;
	this.viewMode = 1;
	setOpaque(true);
}

/**
 * Every mode change goes through restartRender, so a started render for the old mode is cancelled
 * and the size is recomputed.
 */
public void setViewMode(int mode) {
	this.viewMode = mode;
	restartRender();
}

/*
 * Determines the panel size.
 */
@Override
public Dimension getPreferredSize() {
	int orientation;
	double width;
	double height;
	// mode 0 shows the page at its actual size, every other mode fits the scroll pane
	switch (viewMode) {
	// In the actual-size mode a 600 by 800 page with orientation 0 is swapped to 800 by 600 and
	// asks for 840 by 640, a 20-pixel margin on each side.
	case 0:
		orientation = pageLayout.getOrientation();
		width = pageLayout.getPageWidth();
		height = pageLayout.getPageHeight();
		if (orientation == 0) {
			double temp = width;
			width = height;
			height = temp;
		}
		Dimension d = new Dimension((int) width + 40, (int) height + 40);
		return d;
	default:
		// The fitted modes take the scroll pane's current size less 30 pixels in each direction.
		d = scrollPane.getSize();
		d.setSize(d.getWidth() - 30, d.getHeight() - 30);
		return d;
	}
}

/**
 * Tying the maximum to the preferred size keeps a layout from stretching the panel past the
 * computed size.
 */
@Override
public Dimension getMaximumSize() {
	return getPreferredSize();
}

@Override
public Dimension getMinimumSize() {
	return new Dimension(50, 50);
}

/**
 * Only mode 2 needs a restart, since the other modes draw straight from the document on every
 * paint.
 */
public void refreshIfRendering() {
	if (viewMode == 2) {
		restartRender();
	}
}

/**
 * Repaints the panel drawing the preview.
 */
protected synchronized void paintComponent(Graphics g) {
	this.graphics = (Graphics2D) g;
	super.paintComponent(graphics);
	// The repaint manager's double buffering is off while painting, and the panel's own flag is
	// handed back to the manager before each of the three returns.
	boolean bufferingWas = isDoubleBuffered();
	RepaintManager repaintManager = RepaintManager.currentManager(this);
	repaintManager.setDoubleBufferingEnabled(false);
	
	panelWidth = getWidth();
	panelHeight = getHeight();
	// While a render task is STARTED or PENDING, only the centred message is painted, so no second
	// task is launched.
	if (viewMode == 2) {
	    TaskState renderTaskState = null;
	    if (renderTask != null) {
	        renderTaskState = renderTask.getState();
	    }
		if (renderTask != null &&
		    (renderTaskState == TaskState.STARTED ||
		     renderTaskState == TaskState.PENDING)) 
		{
			setBackground(Color.LIGHT_GRAY);
			graphics.setColor(Color.WHITE);
			String s = strings[0];
			int sw = graphics.getFontMetrics(graphics.getFont()).stringWidth(s);
			// Centring example: a 400-pixel panel and 100-pixel text give x = 150.
			int x = (int) ((panelWidth - sw)/2.0);
			int y = (int) (panelHeight/2.0);
			graphics.drawString(s, x, y);
			repaintManager.setDoubleBufferingEnabled(bufferingWas);
			return;
		}
	}		

	// determine print orientation
	int orientation = pageLayout.getOrientation();
	pageWidth = pageLayout.getPageWidth();
	pageHeight = pageLayout.getPageHeight();
	if (orientation == 0) {
		double temp = pageWidth;
		pageWidth = pageHeight;
		pageHeight = temp;
	}
	pagesAcross = 1;
	pagesDown = 1;
	
	// Both sizes are doubles, so this ratio is not truncated.
	double aspectRatio = panelWidth/panelHeight;

	double windowAspectRatio;
	// mode 0: actual size, mode 2: all pages rendered off screen, otherwise one page fitted to the panel
	switch (viewMode) {
	case 0:
		scale = 1.0;
		break;
	case 2:
		pagesAcross = document.getPagesAcross();
		pagesDown = document.getPagesDown();
		windowAspectRatio = (pagesDown*(20 + pageWidth) + 20)/(pagesAcross*(20 + pageHeight) + 20) ;
		if (aspectRatio > windowAspectRatio) {
			scale = panelHeight/(pagesAcross*(20 + pageHeight) + 20);
		} else {
			scale = panelWidth/(pagesDown*(20 + pageWidth) + 20);
		}
		break;
	default:
		// Example: a 500 by 500 panel and a 600 by 800 page give 1.0 > 640/840, so the height
		// limits and scale = 500/840, about 0.595.
		if (aspectRatio > (pageWidth + 40)/(pageHeight + 40)) {
			scale = panelHeight/(pageHeight + 40);
		} else {
			scale = panelWidth/(pageWidth + 40);
		}
		break;
	}
	if (viewMode == 2) {
	    boolean renderingAborted = (renderTask != null) && renderTask.isCancelled();
		// A new task starts when a redraw is due or the previous task was cancelled; otherwise the
		// finished cachedImage is drawn at the panel origin.
		if (needsRedraw || renderingAborted) {
			setBackground(Color.LIGHT_GRAY);
			graphics.setColor(Color.WHITE);
			String s = strings[0];
			int sw = graphics.getFontMetrics(graphics.getFont()).stringWidth(s);
			int x = (int) ((panelWidth - sw)/2.0);
			int y = (int) (panelHeight/2.0);
			graphics.drawString(s, x, y);
			renderTask = new PreviewRenderTask(this);
			renderTask.execute();
		} else {
			graphics.drawImage(cachedImage, 0, 0, this);
		}
		repaintManager.setDoubleBufferingEnabled(bufferingWas);
		return;
	}

	setBackground(Color.LIGHT_GRAY);
	// Centres the scaled page; in the example above 600 × 0.595 ≈ 357, so originX ≈ 71.5.
	double originX = (panelWidth - pageWidth * scale)/2;
	double originY = (panelHeight - pageHeight * scale)/2;
	graphics.setPaint(Color.WHITE);
	graphics.fillRect((int) originX, (int) originY, (int) (pageWidth * scale), (int) (pageHeight * scale));
	// The clip keeps document drawing inside the white page rectangle.
	graphics.setClip((int) originX, (int) originY, (int) (pageWidth * scale), (int) (pageHeight * scale));
	graphics.translate(originX, originY);
	graphics.scale(scale, scale);

	// Only the document's current page is printed, with no PageFormat.
	int pageIndex = document.getCurrentPage();
	try {
		document.print(graphics, null, pageIndex);
	} catch(PrinterException ex) {
		// Print failures are logged with a localized prefix instead of thrown, so the paint still
		// completes.
		Logger2.error(Localizer.getMessage(strings[1]) + ex.toString());
	}
	graphics.scale(1.0/scale, 1.0/scale);
	graphics.translate(-20, -20);
	repaintManager.setDoubleBufferingEnabled(bufferingWas);
}

/**
 * Renders all pages into an off-screen image.
 * @return the image, or null if the render task was cancelled
 */
private synchronized BufferedImage renderToImage() {
	// Shares the object lock with paintComponent, so rendering and painting never overlap; the
	// image has the panel's size and the cancel check runs before each page so a cancelled task
	// returns null quickly.
	BufferedImage image = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
	Graphics2D g2d = image.createGraphics();
	for (int i = 0; i < pagesDown; i++) {
		for (int j = 0; j < pagesAcross; j++) {
		    boolean hasCanceled = renderTask.isCancelled();
			if (hasCanceled) {
				return null;
			}
			// Example: scale 0.5, page width 600, i = 1 gives originX = 0.5 × (20 + 20 + 600) =
			// 320.
			double originX = scale * (20 + i*20 + i*pageWidth);
			double originY = scale * (20 + j*20 + j*pageHeight);
			g2d.setPaint(Color.WHITE);
			g2d.fillRect((int) originX, (int) originY, (int) (pageWidth * scale), (int) (pageHeight * scale));
			g2d.setPaint(Color.LIGHT_GRAY);
			g2d.drawRect((int) originX, (int) originY, (int) (pageWidth * scale), (int) (pageHeight * scale));
			g2d.setClip((int) originX, (int) originY, (int) (pageWidth * scale), (int) (pageHeight * scale));
			g2d.translate(originX, originY);
			g2d.scale(scale, scale);

			// Pages are numbered row by row in steps of pagesAcross.
			int pageIndex = i*pagesAcross + j;
			try {
				document.print(g2d, null, pageIndex);
			} catch(PrinterException ex) {
				Logger2.error(Localizer.getMessage(strings[1]) + ex.toString());
			}
			// Undoing the scale, translation and clip returns g2d to image coordinates before the
			// next page is placed.
			g2d.scale(1.0/scale, 1.0/scale);
			g2d.translate(-1.0*originX, -1.0*originY);
			g2d.setClip(0, 0, (int) panelWidth, (int) panelHeight);
		}
	}
	return image;
}

/**
 * Only a STARTED task is cancelled, without interruption; it stops at its next between-page check.
 */
public void restartRender() {
	if (renderTask != null && renderTask.getState() == TaskState.STARTED) {
		renderTask.cancel(false);
	}
	needsRedraw = true;
	revalidateAndRepaint();
}

public void revalidateAndRepaint() {
	revalidate();
	repaint();
}

/**
 * Swapping the model does not restart a render; a following restartRender or repaint is needed to
 * show it.
 */
public void setDocument(DocumentModel model) {
	document = model;
}

// entry point for the render task, which lives outside this class
static BufferedImage renderImageOf(PrintPreviewPanel panel) {
	return panel.renderToImage();
}

DocumentModel document = null; //!< document
ScrollPane scrollPane = null; //!< scroll pane
private AppContext pageLayout; //!< page layout settings
private int viewMode; //!< view mode
/**
 * The geometry fields below are recomputed on every paint and read by renderToImage.
 */
int pagesAcross; //!< number of pages across
int pagesDown; //!< number of pages down
double scale; //!< scale factor

double pageWidth; //!< page width
double pageHeight; //!< page height
double panelWidth; //!< panel width
double panelHeight; //!< panel height
Graphics2D graphics; //!< graphics
BufferedImage cachedImage; //!< cached image
boolean needsRedraw; //!< indicates if needs redrawing
/**
 * Holds the most recently launched task; null until the first mode 2 paint.
 */
private BackgroundTask renderTask;
public static int initialized;
private static final String strings[];

}
