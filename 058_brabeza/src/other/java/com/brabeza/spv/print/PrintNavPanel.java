/*
 * Builds the preview's toolbar: a zoom selector, a one-based "Page N of M" readout,
 * first/previous/next/last buttons, and print and close buttons, all laid out in one horizontal
 * box on the panel's east side. Each navigation button changes the current preview page held by
 * the report and then asks the preview frame to refresh. A zoom change is forwarded to the page
 * canvas as a zoom index, then refreshNavPanel recomputes pages and updates the buttons and
 * labels. The panel keeps no page state of its own; the report owns the current page and the page
 * count.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PrintNavPanel extends JPanel
	{
	Report report = null;
	JButton nextButton = null;
    JButton prevButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton zoomInButton = null;
    JButton zoomOutButton = null;
    JButton printButton = null;
    JButton closeButton = null;
    JLabel pageLabel = null;
    JLabel totalPages = null;
    PreviewFrame previewFrame = null;
    PreviewPageCanvas pageCanvas = null;
    PageSetup pageSetup = null;
    JComboBox comboZoom;

    /** Creates a new instance of PrintNavPanel */
    public PrintNavPanel(PreviewFrame f, PreviewPageCanvas c, Report r) 
    	{
        previewFrame = f;
        report = r;
        pageSetup = SPVFrame.getPageSetup();
        pageCanvas = c;
        setLayout (new BorderLayout());
    	Box hBox = Box.createHorizontalBox();
    	
    	JLabel viewLabel = new JLabel("View:",SwingConstants.LEFT);
    	hBox.add(viewLabel);
    	hBox.add(Box.createHorizontalStrut(4));
    	
    	// The item order must match the canvas zoom constants (0 = 100%, 1 = whole page, 2 = all
    	// pages), because the selected index is passed straight to the canvas as a zoom value.
    	String[] xString = {"100%", "Fit to Page", "All Pages"};
    	comboZoom = new JComboBox(xString);
    	comboZoom.setSelectedIndex(PreviewPageCanvas.initialZoom);
    	comboZoom.setMaximumSize(new Dimension(140, 24));
    	hBox.add(comboZoom);
    	hBox.add(Box.createHorizontalStrut(17));
    	// The listener is attached after the initial selection is set, so setting the starting
    	// zoom does not trigger zoomChanged.
    	comboZoom.addActionListener ((e) -> zoomChanged(comboZoom.getSelectedIndex()));

    	JLabel labelPageLabel = new JLabel("Page",SwingConstants.LEFT);
    	hBox.add(labelPageLabel);
    	hBox.add(Box.createHorizontalStrut(7));
    	// Report pages are zero-based, but the label is one-based, so page index 0 shows as "1".
    	pageLabel = new JLabel(""+(getPreviewCurrentPage()+1), SwingConstants.LEFT);
        hBox.add(pageLabel);
    	hBox.add(Box.createHorizontalStrut(7));
    	
    	JLabel ofLabel = new JLabel("of",SwingConstants.LEFT);
    	hBox.add(ofLabel);
    	hBox.add(Box.createHorizontalStrut(7));
        totalPages = new JLabel(""+report.getTotalPages(), SwingConstants.LEFT);
    	hBox.add(totalPages);	
    	hBox.add(Box.createHorizontalStrut(17));

        prevButton = new JButton ("<");
        prevButton.addActionListener((e) -> decPreviewCurrentPage());
        hBox.add(prevButton);
        hBox.add(Box.createHorizontalStrut(7));

    	nextButton = new JButton (">");
    	nextButton.addActionListener((e) -> incPreviewCurrentPage());
    	hBox.add(nextButton);
    	hBox.add(Box.createHorizontalStrut(7));
    	
        firstButton = new JButton ("<<");
        firstButton.addActionListener((e) -> setPreviewCurrentPage(0));
        hBox.add(firstButton);
        hBox.add(Box.createHorizontalStrut(7));
    	
    	lastButton = new JButton (">>");
    	lastButton.addActionListener((e) -> gotoLastPage());
    	hBox.add(lastButton);
    	hBox.add(Box.createHorizontalStrut(7));
    	
    	printButton = new JButton (SPVStrings.getString("PREVIEW_PRINT"));
    	printButton.addActionListener((e) -> launchPrintFromPreview());
    	hBox.add(printButton);
    	hBox.add(Box.createHorizontalStrut(7));
    	
    	closeButton = new JButton (SPVStrings.getString("PREVIEW_CLOSE"));
    	closeButton.addActionListener((e) -> closePrintPreview());
    	hBox.add(closeButton);
    	hBox.add(Box.createHorizontalStrut(37));
    	
    	add(hBox, BorderLayout.EAST);
    	
    	//get page count 
    	refreshNavPanel();
    	}

	
	private void closePrintPreview()
		{
		report.closePrintPreview();
		}
	
	private void launchPrintFromPreview()
		{
		// validate before print job
		if (previewFrame.validateAndSave())
			{
			// This is reached only when validateAndSave returns true. Otherwise the preview stays
			// open and no print is launched.
			closePrintPreview();
			report.launchPrint();
			}
		}

	public Dimension getPreferredSize()
		{
		return new Dimension(400,48);
		}
	
	public Dimension getMaximumSize()
		{
		return new Dimension(400,48);
		}
    
    public void paintComponent(Graphics g) 
    	{
    	Graphics2D g2 = (Graphics2D)g;
        super.paintComponent(g2);
    	}
    
    public void refreshNavPanel()
    	{
    	// The report's page calculation runs before the current page and the total are read, so
    	// both values come from that calculation.
    	doPageCalculations();
    	int page = getPreviewCurrentPage();
    	int total = report.getTotalPages();
    	boolean multiplePages = (total > 1);
    	String zoom = (String) comboZoom.getSelectedItem();
    	
    	// This compares the combo's label text, so renaming the "All Pages" item would stop the
    	// navigation buttons from being disabled in that mode.
    	if (zoom.equals("All Pages"))
	    	{
	    	// disable page control
	    	firstButton.setEnabled(false);
	    	lastButton.setEnabled(false);
	        nextButton.setEnabled(false);
	        prevButton.setEnabled(false);
	    	}
	    else
	    	{
	    	// Page 0 is tested first, so a one-page report (where page 0 is also total-1) lands
	    	// here. Because multiplePages is false, all four buttons are disabled.
	    	if (page == 0)
	    		{
	    		firstButton.setEnabled(false);
	    		lastButton.setEnabled(multiplePages);
	    		nextButton.setEnabled(multiplePages);
	    		prevButton.setEnabled(false);
	    		}
	    	else if (page == total - 1)
	    		{
	    		firstButton.setEnabled(multiplePages);
	    		lastButton.setEnabled(false);
	    		nextButton.setEnabled(false);
	    		prevButton.setEnabled(multiplePages);
	    		}
	    	else
	    		{
	    		// somewhere in the middle
	    		firstButton.setEnabled(true);
	    		lastButton.setEnabled(true);
	    		nextButton.setEnabled(true);
	    		prevButton.setEnabled(true);
	    		}
	    	}
        
        pageLabel.setText(""+(page+1));
        totalPages.setText(""+report.getTotalPages());
        update();
    	}
    
    public void update()
    	{
    	revalidate();
    	repaint();
    	}
    
    /**
     * The report's calculation is given the current preview page.
     */
    public void doPageCalculations() { report.doPageCalculations(report.getPreviewCurrentPage()); }
    public void setReport(Report r) { report = r; }
    
    private void incPreviewCurrentPage()
    	{
        report.incPreviewCurrentPage();
        previewFrame.refreshPreviewPage();
    	}

    private void decPreviewCurrentPage()
		{
    	report.decPreviewCurrentPage();
        previewFrame.refreshPreviewPage();
		}

    private int getPreviewCurrentPage()
		{
    	return report.getPreviewCurrentPage();
	    }

    public void setPreviewCurrentPage(int page)
    	{
    	report.setPreviewCurrentPage(page);
    	previewFrame.refreshPreviewPage();
    	}

    private void gotoLastPage()
    	{
    	// The last index is one less than the total. For example, a total of 5 gives index 4,
    	// which the label shows as "5".
    	int lastPage = report.getTotalPages() - 1;
    	report.setPreviewCurrentPage(lastPage);
    	previewFrame.refreshPreviewPage();
    	}

    private void zoomChanged(int i) 
    	{
    	// The combo index is used directly as the canvas zoom constant, and setZoom also triggers
    	// a canvas refresh.
    	pageCanvas.setZoom(i);
    	refreshNavPanel(); // refresh so calcs for scrolling etc. workout correctly
    	}
    
    public void setPageLabel(int num) { pageLabel.setText(""+num); }
	}
