/*
 * Keeps an in-memory copy of page geometry and print layout options, filled from the stored
 * preferences by fillData() when the object is built. Callers change values through the getters
 * and setters, and those changes reach the preferences only through saveSettings(), which writes
 * the same fifteen values that fillData() reads. The copies, collate and page range values sit
 * beside them but are never stored. A window adapter inner class sends a closed window through
 * closePageSetup(), which hides the setup frame and refreshes the parent.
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
 * Holds page and print settings. They are loaded from Preferences when the object is constructed
 * and written back only when saveSettings() is called.
 */
public class PageSetup  {

    /**
     * These zero defaults do not survive construction: field initializers run before the
     * constructor body, so the fillData() call there replaces this value and every value down to
     * printTableOnly with its stored preference.
     */
    private int orientation = 0;
    private double imageableX = 0.0;
    private double imageableY = 0.0;
    private double imageableHeight = 0.0;
    private double imageableWidth = 0.0;
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    private int paperIndexPref = 0;

    // private properties
    private String printFitTo = "";
    private int printAdjustPercentage = 0;
    private int printPagesWide = 0;
    private int printPagesTall = 0;
    private String printHeaders = "";
    private boolean printPageNumbers = false;
    private boolean printTableOnly = false;

    /**
     * Page range, copies and collate are neither loaded from nor saved to the preferences. They
     * start at 0 and false and last only as long as this object.
     */
    private int pageRangeLower;
    private int pageRangeUpper;
    private int copies;
    private boolean collate;

    /**
     * Both frames start null, and closePageSetup() checks each one before use, so it can be called
     * safely even when no window has been attached to this object.
     */
    private JFrame pageSetupFrame = null;
    private JFrame parent = null;

    JComboBox cmbPaper;
    JTextField tfLeft, tfTop, tfRight, tfBottom;

    JRadioButton rbPortrait, rbLandscape;

    JRadioButton rbScale, rbPagesFitTo;
    JTextField tfScalePercent, tfPagesWide;
    JComboBox cmbWideOrTall;

    JCheckBox cbLeftRight;

    JComboBox cmbHeaders;
    JCheckBox cbPageNumbers;


    /**
     * Values come from the stored preferences, so a new instance reflects the last saved settings
     * rather than field defaults.
     */
    public PageSetup() {
        // fillData() must run here, after the field initializers, or the object would keep the
        // zero and empty defaults instead of the stored settings.
        fillData();

    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean t)
    {
        collate = t;
    }
    public int getCopies() {
        return copies;
    }

    /**
     * No range check is made, so a zero or negative copy count is kept exactly as given; if this
     * setter is never called, copies stays 0.
     */
    public void setCopies(int c)
    {
        copies = c;
    }

    public int getPageRangeLower() {
        return pageRangeLower;
    }

    /**
     * The lower and upper bounds are set separately and never compared, so a lower bound above the
     * upper one is stored as is.
     */
    public void setPageRangeLower(int i)
    {
        pageRangeLower = i;
    }

    public int getPageRangeUpper() {
        return pageRangeUpper;
    }

    public void setPageRangeUpper(int i)
    {
        pageRangeUpper = i;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * The orientation is kept as a raw int and later written unchanged to the pageOrientation
     * preference; this class maps it to no named values.
     */
    public void setOrientation(int i)
    {
        this.orientation = i;
    }

    public double getImageableX() {
        return this.imageableX;
    }

    public void setImageableX(double x) {
        this.imageableX = x;
    }

    public double getImageableY() {
        return this.imageableY;
    }

    public void setImageableY(double y) {
        this.imageableY = y;
    }

    public double getImageableHeight() {
        return this.imageableHeight;
    }

    public void setImageableHeight(double h) { this.imageableHeight = h; }

    public double getImageableWidth() { return this.imageableWidth; }

    public void setImageableWidth(double w) { this.imageableWidth = w; }

    public double getPaperHeight() {
        return this.paperHeight;
    }

    public void setPaperHeight(double h) {
        this.paperHeight = h;
    }

    public double getPaperWidth() {
        return this.paperWidth;
    }

    public void setPaperWidth(double w) { this.paperWidth = w; }

    public int getPaperIndexPref() {
        return this.paperIndexPref;
    }

    public void setPaperIndexPref(int idx) { this.paperIndexPref = idx; }

    public String getPrintFitTo() {
        return this.printFitTo;
    }

    public void setPrintFitTo(String fit) { this.printFitTo = fit; }

    /**
     * None of these print setters check their input, so a percentage or page count of zero or
     * below is held and, after saveSettings(), stored exactly as given.
     */
    public int getPrintAdjustPercentage() { return this.printAdjustPercentage; }

    public void setPrintAdjustPercentage(int p) { this.printAdjustPercentage = p; }

    public int getPrintPagesWide() { return this.printPagesWide; }

    public void setPrintPagesWide(int w) { this.printPagesWide = w; }

    public int getPrintPagesTall() { return this.printPagesTall; }

    public void setPrintPagesTall(int t) { this.printPagesTall = t; }

    public String getPrintHeaders() { return this.printHeaders; }

    public void setPrintHeaders(String h) { this.printHeaders = h; }

    public boolean getPrintPageNumbers() { return this.printPageNumbers; }

    public void setPrintPageNumbers(boolean n) { this.printPageNumbers = n; }

    public boolean getPrintTableOnly() { return this.printTableOnly; }

    public void setPrintTableOnly(boolean t) { this.printTableOnly = t; }

    /**
     * Runs the same close steps when the page setup window is closed.
     */
    public class PageSetupWindowAdapter extends WindowAdapter {
        /**
         * AWT fires windowClosed only once a window has been disposed; hiding it with
         * setVisible(false), as closePageSetup() does, does not trigger this method, so the close
         * steps run here only after a dispose.
         */
        public void windowClosed(WindowEvent e) {
            closePageSetup();
        }
    }

    /**
     * Either frame may be null, and that step is then skipped. The setup frame is hidden, not
     * disposed, and the parent is validated and repainted afterwards.
     */
    public void closePageSetup() {
        // Hiding keeps the frame and its components, so the same frame can be shown again later
        // without being rebuilt.
        if(null != this.pageSetupFrame) { this.pageSetupFrame.setVisible(false);  }
        if(null != this.parent) {
            this.parent.validate();
            this.parent.repaint();
        }

    }

    /**
     * Writes each setting back to its preference, using the same preferences that fillData()
     * reads.
     */
    public void saveSettings() {
        // This list must match fillData() one to one: a setting added to only one of the two
        // methods would either never load or never persist.
        Preferences.printFitToPagesOrScale().setValue(printFitTo);
        Preferences.printPercentNormal().setValue(printAdjustPercentage);
        Preferences.printPagesWide().setValue(printPagesWide);
        Preferences.printPagesTall().setValue(printPagesTall);
        Preferences.printTableOnly().setValue(printTableOnly);
        Preferences.printHeaders().setValue(printHeaders);
        Preferences.printPageNumbers().setValue(printPageNumbers);
        Preferences.paperIndex().setValue(paperIndexPref);
        Preferences.paperWidth().setValue(paperWidth);
        Preferences.paperHeight().setValue(paperHeight);
        Preferences.pageImageableX().setValue(imageableX);
        Preferences.pageImageableY().setValue(imageableY);
        Preferences.pageImageableW().setValue(imageableWidth);
        Preferences.pageImageableH().setValue(imageableHeight);
        Preferences.pageOrientation().setValue(orientation);
    }

    private void fillData() {
        // Each stored value is assigned directly, so whatever saveSettings() last wrote comes back
        // in the next new instance, while a setter change that was never saved is lost once a new
        // instance is built.
        paperIndexPref = Preferences.paperIndex().getValue();
        paperWidth = Preferences.paperWidth().getValue();
        paperHeight = Preferences.paperHeight().getValue();
        imageableX = Preferences.pageImageableX().getValue();
        imageableY = Preferences.pageImageableY().getValue();
        imageableWidth = Preferences.pageImageableW().getValue();
        imageableHeight = Preferences.pageImageableH().getValue();
        printFitTo = Preferences.printFitToPagesOrScale().getValue();
        printAdjustPercentage = Preferences.printPercentNormal().getValue();
        printPagesWide = Preferences.printPagesWide().getValue();
        printPagesTall = Preferences.printPagesTall().getValue();
        printHeaders = Preferences.printHeaders().getValue();
        printPageNumbers = Preferences.printPageNumbers().getValue();
        printTableOnly = Preferences.printTableOnly().getValue();
        orientation = Preferences.pageOrientation().getValue();
    }


}
