package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;

/**
 * Preview panel that draws either one report page, or every page tiled into one image that is
 * rendered in the background when all pages are shown.
 */
public class PreviewPageCanvas extends JPanel
{
	Report report = null;
	private static final int LANDSCAPE = 0;
	public final static int PAPER_MARGIN = 20;
	public final static int GUTTER_MARGIN = 20;
	public final static int SCROLL_MARGIN = 30;
	ScrollPane container = null;
	public final static int ZOOM_100 = 0;
	public final static int ZOOM_WHOLE_PAGE = 1;
	public final static int ZOOM_ALL_PAGES = 2;
	/**
	 * Shared by all instances; PrintNavPanel uses it as the zoom combo index, so the ZOOM_
	 * constants must stay 0, 1, 2 in the combo's order.
	 */
	public static int initialZoom = ZOOM_WHOLE_PAGE;
	private int zoom;
	private PageSetup pageSetup;
	int vertPages;
	int horizPages;
	double scale;
	double paper_w;
	double paper_h;
	BufferedImage bufferedImage;
	double panel_width;
	double panel_height;
	boolean dirty;
	Graphics2D g2;	
	private SwingWorker worker;
	
	public PreviewPageCanvas(Report r, ScrollPane c) 
		{ 
		super();
		report = r; 
		container = c;
		pageSetup = SPVFrame.getPageSetup();
		dirty = true;
		zoom = ZOOM_WHOLE_PAGE;
		setOpaque(true);
        }
	
	public void setZoom(int z) 
		{ 
		zoom = z;
		refreshPageCanvas();
		}
	
	/**
	 * At 100% the size is the paper plus PAPER_MARGIN on each side, e.g. 612x792 portrait gives
	 * 652x832; other zooms follow the scroll pane's size so the content is fitted to the visible
	 * area.
	 */
	public Dimension getPreferredSize()
		{
		Dimension d;
		switch (zoom)
			{
			case ZOOM_100:
				int orientation = pageSetup.getOrientation();
				double paper_w = pageSetup.getPaperWidth();
				double paper_h = pageSetup.getPaperHeight();
				// in landscape the paper width and height are swapped
				if (orientation == LANDSCAPE) { double temp = paper_w; paper_w = paper_h; paper_h = temp; }
				
				int w = (int)paper_w + 2*PAPER_MARGIN;
				int h = (int)paper_h + 2*PAPER_MARGIN;
				d = new Dimension(w,h);
				break;
			
			default:
				// make the preferred size the container's size minus the scroll margin
				d = container.getSize();
				// getSize returns a new Dimension, so shrinking it leaves the container unchanged.
				d.setSize(d.getWidth() - SCROLL_MARGIN, d.getHeight() - SCROLL_MARGIN);
				break;
			}
		return d;
		}
	
	public Dimension getMaximumSize()
		{
		return getPreferredSize();
		}
	
	public Dimension getMinimumSize()
		{
		return new Dimension(50,50);
		}

	/**
	 * Only the all-pages image is sized to the panel when rendered; the other modes recompute
	 * scale on every paint.
	 */
	public void resizeHandler()
		{
		if (zoom == ZOOM_ALL_PAGES)
			refreshPageCanvas();
		}

    protected void paintComponent(Graphics g) 
    	{
    	g2 = (Graphics2D)g;
        super.paintComponent(g2);
		
		// Double buffering is switched off while painting, and the previous state is restored on
		// every exit, including the early return below.
		boolean dbState = isDoubleBuffered();
		RepaintManager currentManager = RepaintManager.currentManager(this);
		currentManager.setDoubleBufferingEnabled(false);
		
        // save drawing bounds in instance vars for later use
        panel_width = getWidth();
        panel_height = getHeight();
        
        // check if we're doing the background calculation for all pages
        if (zoom == ZOOM_ALL_PAGES)
	        {
			SwingWorker.StateValue stateValue = null;
			if (worker != null) stateValue = worker.getState();
			// While a render is pending or running, only the status message is drawn and no second
			// worker is started.
			boolean started = (worker != null && 
					(stateValue == SwingWorker.StateValue.STARTED
					|| stateValue == SwingWorker.StateValue.PENDING));
			
			// set the background
			if (started)
				{
				setBackground(Color.LIGHT_GRAY);
				g2.setColor(Color.WHITE);
				String statusMsg = "Calculating and rendering. Please wait . . .";
				FontMetrics metrics = g2.getFontMetrics(g2.getFont());
				int textWidth = metrics.stringWidth(statusMsg);
				int x = (int)((panel_width - textWidth)/2.0);
				int y = (int)(panel_height/2.0);
				g2.drawString(statusMsg,x,y);
				currentManager.setDoubleBufferingEnabled(dbState);
				return;
				}
	        }
        
        // all other calculations only work with the paper width, height and scale
    	// get paper width and height
    	int orientation = pageSetup.getOrientation();
    	paper_w = pageSetup.getPaperWidth();
    	paper_h = pageSetup.getPaperHeight();
		if (orientation == LANDSCAPE) { double temp = paper_w; paper_w = paper_h; paper_h = temp; }
        
      	// calculate scaled dimensions of content / space left
      	vertPages = 1;
      	horizPages = 1;
      	// get panel ratio
        double panelRatio = panel_width/panel_height;
      	// var for calculating content ratio
        double contentRatio;
        
        // handle each zoom case
        switch (zoom)
        	{
        	case ZOOM_100:
        		// this only shows one page, does not do full page calcs so just set scale
        		scale = 1.0d;
        		break;
        	default:
        		// get content ratio
                contentRatio = (paper_w+2*PAPER_MARGIN)/(paper_h+2*PAPER_MARGIN);
                // check if ratio ? content scaled to panel height : content scaled to panel width
                if (panelRatio > contentRatio)
                	scale = (double) panel_height/(paper_h+2*PAPER_MARGIN);
                	// panel will show more paper horizontally when height is optimally fitted.
                else
                	scale = (double) panel_width/(paper_w+2*PAPER_MARGIN);
                	// panel will show more paper vertically when width is optimally fitted.
            	break;
        	// A case placed after default still matches its own value. E.g. 2 columns by 3 rows of
        	// 612x792 pages: width 40+20+1224 = 1284, height 40+40+2376 = 2456.
        	case ZOOM_ALL_PAGES:
            	vertPages = report.getVertPages();
            	horizPages = report.getHorizPages();
            	// get content ratio
                double contentWidth =  2*PAPER_MARGIN + (horizPages-1)*GUTTER_MARGIN + horizPages * paper_w;
                double contentHeight =  2*PAPER_MARGIN + (vertPages-1)*GUTTER_MARGIN + vertPages * paper_h;
                contentRatio = contentWidth/contentHeight;
                // check if ratio ? content scaled to panel height : content scaled to panel width
                if (panelRatio > contentRatio)
                	scale = (double) panel_height/contentHeight;
                else
                	scale = (double) panel_width/contentWidth;
        		break;
        	}
        
    	// start drawing
        if (zoom == ZOOM_ALL_PAGES)
	        {
			boolean cancelled = (worker != null && worker.isCancelled());
			// dirty is cleared by a render that finishes or fails uncancelled, so a cancelled
			// render leads to a new one on the next paint.
			if (dirty || cancelled)
				{
		        // show the status message while the pages are rendered
				setBackground(Color.LIGHT_GRAY);
				g2.setColor(Color.WHITE);
				String statusMsg = "Calculating and rendering. Please wait . . .";
				FontMetrics metrics = g2.getFontMetrics(g2.getFont());
				int textWidth = metrics.stringWidth(statusMsg);
				int x = (int)((panel_width - textWidth)/2.0);
				int y = (int)(panel_height/2.0);

				g2.drawString(statusMsg,x,y);
				
				// render all pages in the background
				worker = new SwingWorker<BufferedImage, Void>()
					{
					public BufferedImage doInBackground() 
						{
						// Reads scale, page counts and panel size as set earlier in this paint
						// call.
						return renderWholePrint();
						}
					// done runs on the event dispatch thread; the repaint then draws the finished
					// image through the else branch below.
					protected void done()
						{
						try
							{
							if (!isCancelled())
								{
								bufferedImage = get();
								dirty = false;
								}
							else
								bufferedImage = null;
							}
						catch (Exception e)
							{
							// A failed render is reported once and not restarted until the next refresh.
							OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString());
							bufferedImage = null;
							dirty = false;
							}
						repaint();
						}
				    };
				worker.execute();
				}
			else
				{
				g2.drawImage(bufferedImage, 0, 0, this);
				}
	        }
        else
	        {
	        // set the background, do the scaled_margins so we can sit the page neatly in the centre
	        setBackground(Color.LIGHT_GRAY);
			// Centres the page, e.g. an 800 wide panel and 612 wide paper at scale 1 give a left
			// margin of 94.
			double scaled_left_margin = (double) (panel_width - scale*paper_w)/2;
			double scaled_top_margin = (double) (panel_height - scale*paper_h)/2;
			// fill page area with white behind the contents
			g2.setPaint(Color.WHITE);
			g2.fillRect((int)scaled_left_margin,(int)scaled_top_margin,(int)(scale*paper_w),(int)(scale*paper_h));

			// use a clip to restrict drawing to the current page borders
			Shape oldClip = g2.getClip();
			g2.setClip((int)scaled_left_margin,(int)scaled_top_margin,(int)(scale*paper_w),(int)(scale*paper_h));
			// now translate to the top left of the print area rather than panel area
			g2.translate(scaled_left_margin,scaled_top_margin);
			// now apply zoom factor	  		
	        g2.scale(scale,scale);
			
			// get the page we're printing
			int page = report.getPreviewCurrentPage();
			// now the panel is configured all we have to do is call print
			try 
				{ report.print(g2,null,page); }
			catch (PrinterException e)
				{ OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString()); }
			// restore for the next round of scrolling
			g2.scale(1/scale,1/scale);
			g2.translate(-1*scaled_left_margin,-1*scaled_top_margin);
			g2.setClip(oldClip);
	        }
        
        currentManager.setDoubleBufferingEnabled(dbState);
        }

	/**
	 * Draws the page grid into an image the size of the panel and returns null once the worker is
	 * cancelled. Pages run column by column, so with 3 rows, column 1 row 2 is page 5.
	 */
	private synchronized BufferedImage renderWholePrint()
		{
		BufferedImage bi = (BufferedImage)createImage((int)panel_width,(int)panel_height);
		Graphics2D g2 = bi.createGraphics();
		
		for (int col = 0; col < horizPages; col++)
			for (int row = 0; row < vertPages; row++)
				{
				if (worker.isCancelled()) return null;
				double scaled_left_margin = scale * (PAPER_MARGIN + col*GUTTER_MARGIN + col*paper_w);
				double scaled_top_margin = scale * (PAPER_MARGIN + row*GUTTER_MARGIN + row*paper_h);
				// fill page area with white behind the contents
				g2.setPaint(Color.WHITE);
				g2.fillRect((int)scaled_left_margin,(int)scaled_top_margin,(int)(scale*paper_w),(int)(scale*paper_h));
				
				// a light gray border on the page
				g2.setPaint(Color.LIGHT_GRAY);
				g2.drawRect((int)scaled_left_margin,(int)scaled_top_margin,(int)(scale*paper_w),(int)(scale*paper_h));
	
				// use a clip to restrict drawing to the current page borders
				g2.setClip((int)scaled_left_margin,(int)scaled_top_margin,(int)(scale*paper_w),(int)(scale*paper_h));
				// now translate to the top left of the print area rather than panel area
				g2.translate(scaled_left_margin,scaled_top_margin);
				// now apply zoom factor	  		
				g2.scale(scale,scale);
				
				// get the page we're printing
				int page = col * vertPages + row;
				try 
					{ report.print(g2,null,page); }
				catch (PrinterException e)
					{ 
					OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString());
					}
				// restore for the next page
				g2.scale(1/scale,1/scale);
				// Undo this page's offset so the next page is placed from the image origin.
				g2.translate(-1*scaled_left_margin,-1*scaled_top_margin);
				// and restore clip
				g2.setClip(0, 0, (int)panel_width, (int)panel_height);
				}
		return bi;
		}
    
    /**
     * A queued or running worker is cancelled. cancel(false) does not interrupt; the running render
     * sees the cancellation between pages. dirty then forces a new render on the next paint.
     */
    public void refreshPageCanvas()
    	{
    	if (worker != null && worker.getState() != SwingWorker.StateValue.DONE)
    		worker.cancel(false);
		dirty = true;
    	update();
    	}
	public void update()
		{
		revalidate();
		repaint();
		}
	public void setReport(Report r) { report = r; }
	}
