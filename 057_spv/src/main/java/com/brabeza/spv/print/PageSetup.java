/*
 * Holds the page geometry and print layout choices for the current print or preview, loaded from
 * Preferences when an instance is constructed and written back by saveSettings(). Callers change
 * values through the setters and then call saveSettings() to persist those that have a preference
 * entry. Page range, copies and collate exist only in this object and are neither loaded nor
 * saved. closePageSetup() hides the dialog frame and refreshes its parent, and
 * PageSetupWindowAdapter calls it when that window closes.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.prf.Preferences;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class is used to house page settings that are applied to the current print/preview operation.
 * Note that all units for printing here are in points, as 72 points = 1 inch. One point = 0.353 mm.
 */
public class PageSetup {

    // primary page setup items
	private int orientation = 0;
	/**
	 * Position and size of the printable area on the paper, in points; the constructor fills them
	 * from Preferences, so the 0 defaults apply only before fillData runs.
	 */
	private double imageableX = 0;                   // for the page in question
	private double imageableY = 0;                   // for the page in question
	private double imageableHeight = 0;              // for the page in question
	private double imageableWidth = 0;               // for the page in question
	private double paperWidth = 0;
	private double paperHeight = 0;

    // paper format, page range, collate and multiple copies settings
	private int paperIndexPref = 0;
	/**
	 * These four keep Java's defaults (0 and false) until a setter runs, because fillData and
	 * saveSettings do not touch them.
	 */
	private int pageRangeLower;
	private int pageRangeUpper;
	private int copies;
	private boolean collate;

    // These are preferences that define how the user has set up the look of the printed page.
	private String printFitTo = "";
	/**
	 * Each of these mirrors the Preferences entry that fillData reads it from and saveSettings
	 * writes it to, for example printAdjustPercentage with printPercentNormal.
	 */
	private int printAdjustPercentage = 0;
	private int printPagesWide = 0;
	private int printPagesTall = 0;
	private String printHeaders = "";
	private boolean printPageNumbers = false;
	private boolean printTableOnly = false;


    // variables for the dialog
    private JFrame pageSetupFrame = null;
    private JFrame parent = null;

    // components to hold all values
    JComboBox cmbPaper;
    JTextField tfLeft;
    JTextField tfTop;
    JTextField tfRight;
    JTextField tfBottom;
    JRadioButton rbPortrait;
    JRadioButton rbLandscape;
    JRadioButton rbScale;
    JRadioButton rbPagesFitTo;
    JTextField tfScalePercent;
    JTextField tfPagesWide;
    JComboBox cmbWideOrTall;
    JCheckBox cbLeftRight;
    JComboBox cmbHeaders;
    JCheckBox cbPageNumbers;

    /**
     * Loads every preference-backed field through fillData, so a new instance reflects the values
     * Preferences holds at that moment.
     */
    public PageSetup() {
        // fill the variables with the values stored in Preferences
        this.fillData();
    }

   	public boolean isCollate() {
		return collate;
	}
	/**
	 * Plain accessors with no range checks: a copies value of 0, or a lower page bound above the
	 * upper one, is stored as given.
	 */
	public void setCollate(boolean collate) {
		this.collate = collate;
	}
	public int getCopies() {
		return copies;
	}
	public void setCopies(int copies) {
		this.copies = copies;
	}
	public int getPageRangeLower() {
		return pageRangeLower;
	}
	public void setPageRangeLower(int pageRangeLower) {
		this.pageRangeLower = pageRangeLower;
	}
	public int getPageRangeUpper() {
		return pageRangeUpper;
	}
	public void setPageRangeUpper(int pageRangeUpper) {
		this.pageRangeUpper = pageRangeUpper;
	}
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public double getImageableX() {
		return imageableX;
	}
	public void setImageableX(double imageableX) {
		this.imageableX = imageableX;
	}
	public double getImageableY() {
		return imageableY;
	}
	public void setImageableY(double imageableY) {
		this.imageableY = imageableY;
	}
    public double getImageableHeight() {
		return imageableHeight;
	}
	public void setImageableHeight(double imageableHeight) {
		this.imageableHeight = imageableHeight;
	}
	public double getImageableWidth() {
		return imageableWidth;
	}
	public void setImageableWidth(double imageableWidth) {
		this.imageableWidth = imageableWidth;
	}
	public double getPaperHeight() {
		return paperHeight;
	}
	public void setPaperHeight(double paperHeight) {
		this.paperHeight = paperHeight;
	}
	public double getPaperWidth() {
		return paperWidth;
	}
	public void setPaperWidth(double paperWidth) {
		this.paperWidth = paperWidth;
	}
	public int getPaperIndexPref() {
		return paperIndexPref;
	}
	public void setPaperIndexPref(int paperIndexPref) {
		this.paperIndexPref = paperIndexPref;
	}
	public String getPrintFitTo() {
		return printFitTo;
	}
	public void setPrintFitTo(String printFitTo) {
		this.printFitTo = printFitTo;
	}
	public int getPrintAdjustPercentage() {
		return printAdjustPercentage;
	}
	public void setPrintAdjustPercentage(int printAdjustPercentage) {
		this.printAdjustPercentage = printAdjustPercentage;
	}
	public int getPrintPagesWide() {
		return printPagesWide;
	}
	public void setPrintPagesWide(int printPagesWide) {
		this.printPagesWide = printPagesWide;
	}
	public int getPrintPagesTall() {
		return printPagesTall;
	}
	public void setPrintPagesTall(int printPagesTall) {
		this.printPagesTall = printPagesTall;
	}
	public String getPrintHeaders() {
		return printHeaders;
	}
	public void setPrintHeaders(String printHeaders) {
		this.printHeaders = printHeaders;
	}
	public boolean getPrintPageNumbers() {
		return printPageNumbers;
	}

	public void setPrintPageNumbers(boolean printPageNumbers) {
		this.printPageNumbers = printPageNumbers;
	}

    public boolean getPrintTableOnly() {
        return printTableOnly;
    }

    public void setPrintTableOnly(boolean printTableOnly) {
        this.printTableOnly = printTableOnly;
    }

    /**
     * windowClosed fires once the window has been disposed, not when the close button is pressed;
     * it then routes to closePageSetup.
     */
    public class PageSetupWindowAdapter extends WindowAdapter {
        @Override
        public void windowClosed(WindowEvent evt) {
             closePageSetup();
        }
    }

    /**
     * Hides the frame rather than disposing it, then revalidates and repaints the parent so it
     * redraws once the dialog is gone; each step is skipped when its frame is null.
     */
    public void closePageSetup() {
        if (null != pageSetupFrame) {
            pageSetupFrame.setVisible(false);
        }
        if (null != parent) {
            this.parent.validate();
            this.parent.repaint();
        }
    }

    /**
     * Writes the fields to the same Preferences entries that fillData reads them from;
     * paperIndexPref is read by fillData but not written here.
     */
    public void saveSettings () {
        /** printer and paper preferences **/
        Preferences.printFitToPagesOrScale().setValue(printFitTo);
        Preferences.printPercentNormal().setValue(printAdjustPercentage);
        Preferences.printPagesWide().setValue(printPagesWide);
        Preferences.printPagesTall().setValue(printPagesTall);
        Preferences.printTableOnly().setValue(printTableOnly);
        Preferences.printHeaders().setValue(printHeaders);
        Preferences.printPageNumbers().setValue(printPageNumbers);
        Preferences.paperWidth().setValue(paperWidth);
        Preferences.paperHeight().setValue(paperHeight);
        Preferences.pageImageableX().setValue(imageableX);
        Preferences.pageImageableY().setValue(imageableY);
        Preferences.pageImageableW().setValue(imageableWidth);
        Preferences.pageImageableH().setValue(imageableHeight);
        Preferences.pageOrientation().setValue(orientation);
    }

    /**
     * Private and called only from the constructor, so later changes to Preferences do not reach
     * an existing instance.
     */
    private void fillData() {
        this.paperIndexPref = Preferences.paperIndex().getValue();
        this.paperWidth = Preferences.paperWidth().getValue();
        this.paperHeight = Preferences.paperHeight().getValue();
        this.imageableX = Preferences.pageImageableX().getValue();
        this.imageableY = Preferences.pageImageableY().getValue();
        this.imageableWidth = Preferences.pageImageableW().getValue();
        this.imageableHeight = Preferences.pageImageableH().getValue();
        this.printFitTo = Preferences.printFitToPagesOrScale().getValue();
        this.printAdjustPercentage = Preferences.printPercentNormal().getValue();
        this.printPagesWide = Preferences.printPagesWide().getValue();
        this.printPagesTall = Preferences.printPagesTall().getValue();
        this.printHeaders = Preferences.printHeaders().getValue();
        this.printPageNumbers = Preferences.printPageNumbers().getValue();
        this.printTableOnly = Preferences.printTableOnly().getValue();
        this.orientation = Preferences.pageOrientation().getValue();
    }


}
