/*
 * Builds a Swing panel that edits print settings: the printer, a start and end page, copies and
 * collation, paper size, units, margins, percent or fit-to scaling, two layout flags and
 * orientation. The constructor reads each control's starting value from the Settings object
 * returned by SPVFrame.getSettings. The private apply and on methods write edited values back into
 * that same object, reached from outside through the static helpers whose names end in For.
 * Several of those writes then refresh SPVFrame.ribbonState. Paper and imageable sizes are kept in
 * points, 72 per inch, and the margin fields show those values divided by 72. All labels and keys
 * come from the strings table filled by the class initializer.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PrintSetupPanel extends JPanel {

    /**
     * Document whose page count and pages across and down fill the summary label; selectPrinter
     * also hands it the chosen PrintService.
     */
    DocumentModel owner = null;
    /**
     * Every service found at construction; the printer combo lists their names in this order, so a
     * combo index is also an index here.
     */
    private PrintService[] printServices = null;
    /**
     * Service chosen by selectPrinter; it stays null when no print service exists.
     */
    PrintService printService = null;
    /**
     * Built-in paper entries keyed by their print-service name; displayName uses this map to turn
     * a media name into combo text.
     */
    private static HashMap<String, PaperSizeEntry> paperEntriesByName;
    /**
     * The same entries keyed by the text shown in the combo; selectPaperSize checks this map
     * first.
     */
    private static HashMap<String, PaperSizeEntry> paperEntriesByDisplay;
    /**
     * Media offered by the current printer, keyed by media.toString(); populatePaperSizes clears
     * and refills it for each printer.
     */
    private static HashMap<String, Media> mediaByName;
    PaperSizeCombo paperSizeCombo = null;
	JRadioButton firstUnitButton;
	JRadioButton secondUnitButton;
	JRadioButton autoMarginButton;
	JRadioButton customMarginButton;
	/**
	 * Holds the start page; applyOffsets and onMarginModeChanged copy it into
	 * settings.setStartPage.
	 */
	JTextField offsetXField;
	/**
	 * Holds the end page; it starts at the document's page count, and refresh resets it to that
	 * count.
	 */
	JTextField offsetYField;
	JTextField copiesField;
	JCheckBox collateBox;
	JLabel summaryLabel;
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JTextField bottomMarginField;
	JSlider scaleSlider;
	JTextField percentField;
	JRadioButton percentButton;
	JRadioButton fitButton;
	/**
	 * Index 0 means fit by width and index 1 means fit by height; applyPercent and the constructor
	 * both rely on this order.
	 */
	JComboBox unitsCombo;
	JCheckBox flagCheck;
	JCheckBox secondFlagCheck;
	JComboBox orientationCombo;
	Settings settings = null;
	/**
	 * Margins in inches that selectPaperSize uses while the margin fields don't exist yet, which
	 * is the case during the first selectPrinter call in the constructor.
	 */
	private float defaultTop = 1.0f;
	private float defaultBottom = 1.0f;
	private float defaultLeft = 1.0f;
	private float defaultRight = 1.0f;
	
	/**
	 * Static flag read by several branches below; when it is set, each of those branches takes the
	 * alternate path written next to it.
	 */
	public static boolean skipChecks;

    public PrintSetupPanel(DocumentModel owner) {
        this.owner = owner;
        // This must run before selectPrinter further down, because populatePaperSizes and
        // displayName read the maps it creates.
        initPaperSizes();
		// Settings must be assigned before selectPrinter, because populatePaperSizes and
		// selectPaperSize read and write it.
		settings = SPVFrame.getSettings();

		Box mainColumn = Box.createVerticalBox();

// General print options - printer, copies, collation
        
		JPanel spG = new JPanel();
		spG.setBorder (BorderFactory.createTitledBorder (strings[23]));
		Box tlG = Box.createVerticalBox();

		Box t1 = Box.createHorizontalBox();
		t1.add (new JLabel (strings[34], SwingConstants.LEFT));
		t1.add (Box.createHorizontalStrut (4));
		// Passing null for both the flavor and the attributes asks for every installed service;
		// the array can be empty.
		printServices = PrintServiceLookup.lookupPrintServices (null, null);
		String sl[] = new String[printServices.length];
		// Stays 0 when there is no default printer or no name matches, so the first service gets
		// selected.
		int defPrinterIndex = 0;
	   	PrintService defPrintService = PrintServiceLookup.lookupDefaultPrintService();
		if (defPrintService != null) {
			String defPrinterName = defPrintService.getName();
			for (int i = 0; i < printServices.length; i++) {
				sl[i] = printServices[i].getName();
				// This is an exact, case-sensitive name match; if several services share the
				// default's name, the loop keeps the last one.
				if (sl[i].compareTo (defPrinterName) == 0) {
					defPrinterIndex = i;
				}
				// With skipChecks set, the loop stops after the first service and increments
				// SPVFrame.pendingCount once, so the later entries of sl stay null.
				if (skipChecks) {
					++SPVFrame.pendingCount;
					break;
				}
			}
		}
		else {
			// With no default service, only the names are copied and the selection stays at index
			// 0.
			for (int i = 0; i < printServices.length; i++) {
				sl[i] = printServices[i].getName();
			}
		}
        PrinterCombo printers = new PrinterCombo (this, sl, null);
		if (defPrintService != null) {
			// The selection is made before the listener is added on the next lines, so this
			// initial choice does not reach PrinterSelectListener.
			printers.setSelectedIndex (defPrinterIndex);
		}
		printers.addItemListener (new PrinterSelectListener (this));
		t1.add (printers);
		t1.add (Box.createHorizontalGlue());
		tlG.add (t1);
		tlG.add (Box.createVerticalStrut (4));

		Box t2 = Box.createHorizontalBox();
		t2.add (new JLabel (strings[29], SwingConstants.LEFT));
		t2.add (Box.createHorizontalStrut (4));
		ButtonGroup printerOffsetGroup = new ButtonGroup();
		// The auto button starts selected, and both buttons share one UnitsChangeListener; their
		// label text is also the action command that onMarginModeChanged compares.
		autoMarginButton = new JRadioButton (strings[9]);
		autoMarginButton.setSelected (true);
		customMarginButton = new JRadioButton (strings[42]);
		UnitsChangeListener uc2 = new UnitsChangeListener (this);
		autoMarginButton.addActionListener (uc2);
		customMarginButton.addActionListener (uc2);
		offsetXField = new JTextField (2);
		offsetXField.setText ("");
		// Each offset field is tagged with an index, 0 or 1, under the same client-property key,
		// and both fields share one MarginInputVerifier2.
		offsetXField.putClientProperty (strings[31], 0);
		JLabel offsetXLbl = new JLabel (strings[18], SwingConstants.LEFT);
		offsetYField = new JTextField (4);
		offsetYField.setText ("" + owner.getPageCount());
		offsetYField.putClientProperty (strings[31], 1);
		printerOffsetGroup.add (autoMarginButton);
		printerOffsetGroup.add (customMarginButton);
		t2.add (autoMarginButton);
		t2.add (Box.createHorizontalStrut (4));
		t2.add (customMarginButton);
		t2.add (Box.createHorizontalStrut (4));
		t2.add (offsetXField);
		t2.add (Box.createHorizontalStrut (4));
		t2.add (offsetXLbl);
		t2.add (Box.createHorizontalStrut (4));
		t2.add (offsetYField);
		t2.add (Box.createHorizontalGlue());
		tlG.add (t2);
		tlG.add (Box.createVerticalStrut (4));
		MarginInputVerifier2 miv2 = new MarginInputVerifier2 (this);
		offsetXField.setInputVerifier (miv2);
		offsetYField.setInputVerifier (miv2);

		Box t3 = Box.createHorizontalBox();
		t3.add (new JLabel (strings[35], SwingConstants.LEFT));
		t3.add (Box.createHorizontalStrut (4));
		// The copies field starts empty; Integer.parseInt in applyCopies throws
		// NumberFormatException for empty text and catches nothing.
		copiesField = new JTextField ( 2);
		copiesField.setText ("");
		copiesField.setInputVerifier (new CopiesInputVerifier ( this));
		t3.add (copiesField);
		t3.add (Box.createHorizontalStrut (4));
		collateBox = new JCheckBox (strings[21], false);
		CollateListener ca = new CollateListener (this);
		collateBox.addActionListener (ca);
		t3.add (collateBox);
		tlG.add (t3);
		tlG.add (Box.createVerticalGlue());
		spG.add (tlG);

// Paper and layout options
        
		JPanel sp = new JPanel();
		sp.setBorder (BorderFactory.createTitledBorder (strings[27]));
		Box tl = Box.createVerticalBox();

// Box 1 - paper size combo box
		Box t4 = Box.createHorizontalBox();
		t4.add (new JLabel (strings[45], SwingConstants.LEFT));
		t4.add (Box.createHorizontalStrut (4));
		String[] paperSizes = { "" };
		// The combo starts with a single empty item; populatePaperSizes, run by selectPrinter on
		// the next line, replaces it with the printer's media.
		paperSizeCombo =  new PaperSizeCombo (this, paperSizes, null);
        // This is called before the PaperSizeListener is attached, so filling and selecting the
        // paper combo here fires no paper-size events. It also runs before the margin fields
        // exist, so selectPaperSize uses the one-inch defaults.
        selectPrinter (defPrinterIndex);
		PaperSizeListener psl = new PaperSizeListener (this);
		paperSizeCombo.addItemListener (psl);
		t4.add (paperSizeCombo);
		t4.add (Box.createHorizontalGlue());
		tl.add (t4);
		tl.add (Box.createVerticalStrut (4));

// Box 2 - units

		Box t5 = Box.createHorizontalBox();
		t5.add (new JLabel ( Localizer.getMessage ( strings[38]), SwingConstants.LEFT));
		t5.add (Box.createHorizontalStrut (8));
		// A stored value of 1 selects the first unit button and 0 selects the second; any other
		// value leaves both unselected.
		int oUnits = settings.getUnits();
		ButtonGroup unitsGroup = new ButtonGroup();
		firstUnitButton = new JRadioButton (Localizer.getMessage ( strings[8]));
		if (oUnits == 1) {
			firstUnitButton.setSelected (true);
		}
		secondUnitButton = new JRadioButton (Localizer.getMessage ( strings[43]));
		if (oUnits == 0) {
			secondUnitButton.setSelected (true);
		}
		unitsGroup.add (firstUnitButton);
		unitsGroup.add (secondUnitButton);
		UnitListener ul3 = new UnitListener (this);
		firstUnitButton.addActionListener (ul3);
		secondUnitButton.addActionListener (ul3);
		t5.add (firstUnitButton);
		t5.add (Box.createHorizontalStrut (4));
		t5.add (secondUnitButton);
		t5.add (Box.createHorizontalGlue());
		tl.add (t5);
		tl.add (Box.createVerticalStrut (4));

// Box 3 - margin table

		Box t6 = Box.createHorizontalBox();
		JLabel t6lbl = new JLabel (Localizer.getMessage ( strings[28]), SwingConstants.LEFT);
		t6lbl.setAlignmentY (1.0f);
		t6.add (t6lbl);
		t6.add (Box.createHorizontalStrut (4));

		// The names cross over: pageHeight holds the paper width, pageWidth the paper height,
		// marginRight the imageable width, and marginBottom the imageable height.
		double pageHeight = settings.getPaperWidth();
		double pageWidth = settings.getPaperHeight();
		double marginRight = settings.getImageableWidth();
		double marginBottom = settings.getImageableHeight();
		double marginLeft = settings.getImageableX();
		double marginTop = settings.getImageableY();

		double p1 = settings.getImageableX() / 72;
		double p2 = settings.getImageableY() / 72;
		// Right margin in 72nds = (paper width - imageable width - imageable X) / 72. For example,
		// 612, 468 and 72 give (612 - 468 - 72) / 72 = 1. A zero paper width yields 0 here, while
		// the bottom margin on the next line has no such guard.
		double p3 = (pageHeight == 0) ? 0 : (pageHeight - marginRight - marginLeft) / 72;
		double p4 = (pageWidth - marginBottom - marginTop) / 72;
		
		// Locale.ROOT makes the decimal separator '.', which Double.parseDouble in applyMargins
		// can read back. Up to two decimals are shown: 1.0 prints as "1" and 0.3333 as "0.33".
		DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		df.setMaximumFractionDigits (2);
		df.setMinimumFractionDigits (0);
		MarginInputVerifier miv = new MarginInputVerifier (this);
		Box mg1 = Box.createVerticalBox();
		leftMarginField = new JTextField (3);
		// The four margin fields share one MarginInputVerifier and carry indexes 0 to 3 (left,
		// right, top, bottom) under the same client-property key.
		leftMarginField.putClientProperty (strings[31], 0);
		leftMarginField.setText (df.format (p1));
		leftMarginField.setInputVerifier (miv);
		mg1.add (leftMarginField);
		JLabel lb = new JLabel (Localizer.getMessage ( strings[32]), SwingConstants.LEFT);
		Font fCurrent = lb.getFont();
		// The caption font is the label's default font made two points smaller, and the other
		// three captions reuse it.
		Font fNew = new Font (fCurrent.getName(), fCurrent.getStyle(), fCurrent.getSize() - 2);
		lb.setFont (fNew);
		mg1.add (lb);
		t6.add (mg1);
		t6.add (Box.createHorizontalStrut (4));
		Box mg2 = Box.createVerticalBox();
		rightMarginField = new JTextField (3);
		rightMarginField.putClientProperty (strings[31], 1);
		rightMarginField.setText (df.format (p3));
		rightMarginField.setInputVerifier (miv);
		mg2.add (rightMarginField);
		JLabel lb2 = new JLabel (Localizer.getMessage ( strings[26]), SwingConstants.LEFT);
		lb2.setFont (fNew);
		mg2.add (lb2);
		t6.add (mg2);
		t6.add (Box.createHorizontalStrut (4));
		Box mg3 = Box.createVerticalBox();
		topMarginField = new JTextField (3);
		topMarginField.putClientProperty (strings[31], 2);
		topMarginField.setText (df.format (p2));
		topMarginField.setInputVerifier (miv);
		mg3.add (topMarginField);
		JLabel lb3 = new JLabel (Localizer.getMessage ( strings[22]), SwingConstants.LEFT);
		lb3.setFont (fNew);
		mg3.add (lb3);
		t6.add (mg3);
		t6.add (Box.createHorizontalStrut (4));
		Box mg4 = Box.createVerticalBox();
		bottomMarginField = new JTextField (3);
		bottomMarginField.putClientProperty (strings[31], 3);
		bottomMarginField.setText (df.format (p4));
		bottomMarginField.setInputVerifier (miv);
		mg4.add (bottomMarginField);
		JLabel lb4 = new JLabel (Localizer.getMessage ( strings[19]), SwingConstants.LEFT);
		lb4.setFont (fNew);
		mg4.add (lb4);
		t6.add (mg4);
		tl.add (t6);
		tl.add (Box.createVerticalStrut (4));

// Box 4 - scaling

		String scaleType = settings.getScaleType();
		// The fit-by-height count is loaded into percentage and the fit-by-width count into fitTo;
		// the block at the scale-type check picks which one the field shows.
		int percentage = settings.getFitHeight();
		int fitTo = settings.getFitWidth();
		// The stored type is compared with the localized strings[4], the same value applyScale
		// writes, so a percent setting is recognized on reopening.
		boolean percent = scaleType.equals (Localizer.getMessage (strings[4]));
		int sv = settings.getScalePercent();
		ButtonGroup scaleButtonGroup = new ButtonGroup();
		Box scaleLabelRow = Box.createHorizontalBox();
		scaleLabelRow.add (new JLabel (Localizer.getMessage (strings[46]), SwingConstants.LEFT));
		scaleLabelRow.add (Box.createHorizontalGlue());
		tl.add (scaleLabelRow);

		Box percentBox = Box.createHorizontalBox();
		percentButton = new JRadioButton (Localizer.getMessage (strings[4]));
		percentBox.add (percentButton);
		percentBox.add (Box.createHorizontalStrut (4));
		percentButton.setSelected (percent);
		// The orientation argument 0 is JSlider.HORIZONTAL and the range is 0 to 100; a stored
		// percent outside that range makes the JSlider constructor throw IllegalArgumentException.
		scaleSlider = new JSlider (0, 0, 100, sv);
		scaleSlider.setMajorTickSpacing (25);
		scaleSlider.setMinorTickSpacing (5);
		scaleSlider.setPaintTicks (true);
		scaleSlider.setPaintLabels (true);
		ScaleChangeListener scl = new ScaleChangeListener (this);
		scaleSlider.addChangeListener (scl);
		percentBox.add (scaleSlider);
		percentBox.add (Box.createHorizontalStrut (4));
		JLabel l25 = new JLabel ("", SwingConstants.LEFT);
		percentBox.add (l25);
		tl.add (percentBox);
		tl.add (Box.createVerticalStrut (4));

		Box fitBox = Box.createHorizontalBox();
		fitButton = new JRadioButton (Localizer.getMessage (strings[25]));
		fitButton.setSelected (!percent);
		fitBox.add (fitButton);
		fitBox.add (Box.createHorizontalStrut (4));
		PercentInputVerifier piv = new PercentInputVerifier (this);
		percentField = new JTextField (3);
		percentField.setInputVerifier (piv);
		fitBox.add (percentField);
		fitBox.add (Box.createHorizontalStrut (4));
		JLabel l18 = new JLabel (Localizer.getMessage (strings[41]), SwingConstants.LEFT);
		fitBox.add (l18);
		fitBox.add (Box.createHorizontalStrut (4));

		String[] units = { Localizer.getMessage (strings[37]),
 				   Localizer.getMessage (strings[33])
						 };
		unitsCombo = new JComboBox<> (units);
		fitBox.add (unitsCombo);
		fitBox.add (Box.createHorizontalStrut (100));
		tl.add (fitBox);
		tl.add (Box.createVerticalStrut (8));
		scaleButtonGroup.add (percentButton);
		scaleButtonGroup.add (fitButton);
		// Unlike the percent check above, this compares with the unlocalized strings[11], which is
		// the value applyPercent stores for fit by height. In that case the field shows the height
		// count with index 1; otherwise it shows the width count with index 0.
		if (scaleType.equals (strings[11])) {
			percentField.setText (Integer.toString (percentage));
			unitsCombo.setSelectedIndex (1);

			if (skipChecks) {
				percentField.setText (Integer.toString (fitTo));
				unitsCombo.setSelectedIndex (0);
			}
			
		}
		else {
			percentField.setText (Integer.toString (fitTo));
			unitsCombo.setSelectedIndex (0);
		}
		PercentListener pl = new PercentListener (this);
		percentButton.addActionListener (pl);
		fitButton.addActionListener (pl);
		ScaleUnitListener sul = new ScaleUnitListener (this);
		unitsCombo.addActionListener (sul);
		String plural = (owner.getPageCount() == 1) ? "" : "";
		// The summary joins the page count with the pages across and down; refresh rebuilds the
		// same text, so both places must stay in the same format.
		String msg1 = (owner.getPageCount() +	" " +
					   strings[3] + plural +
					   strings[1] +
					   owner.getPagesAcross() + strings[0] +
					   owner.getPagesDown() + strings[2]);
		Box sumBox1 = Box.createHorizontalBox();
		summaryLabel = new JLabel (msg1, SwingConstants.LEFT);
		sumBox1.add (summaryLabel);
		sumBox1.add (Box.createHorizontalGlue());
		tl.add (sumBox1);
		tl.add (Box.createVerticalStrut (14));
		Box rowOptions = Box.createHorizontalBox();
		rowOptions.add (new JLabel (strings[36], SwingConstants.LEFT));
		rowOptions.add (Box.createHorizontalGlue());
		tl.add (rowOptions);
		tl.add (Box.createVerticalStrut (4));
// Box 5 - first option check box

		boolean fillEntirePageMode = settings.isFillEntirePage();
		Box flagBox1 = Box.createHorizontalBox();
		flagCheck = new JCheckBox (Localizer.getMessage (strings[20]));
		flagCheck.setSelected (fillEntirePageMode);
		flagBox1.add (flagCheck);
		flagBox1.add (Box.createHorizontalGlue());
		tl.add (flagBox1);
		tl.add (Box.createVerticalStrut (4));
		FlagListener fl = new FlagListener (this);
		flagCheck.addActionListener (fl);

// Box 5.2 - second option check box

		boolean forceSinglePageMode = settings.isForceSinglePage();
		Box flagBox2 = Box.createHorizontalBox();
		secondFlagCheck = new JCheckBox (Localizer.getMessage (strings[39]));
		secondFlagCheck.setSelected (forceSinglePageMode);
		flagBox2.add (secondFlagCheck);
		flagBox2.add (Box.createHorizontalGlue());
		tl.add (flagBox2);
		tl.add (Box.createVerticalStrut (4));
		SecondFlagListener fl2 = new SecondFlagListener (this);
		secondFlagCheck.addActionListener (fl2);

// Box 6 - orientation

		String orientMode = settings.getOrientation();
		Box t8 = Box.createHorizontalBox();
		t8.add (new JLabel (strings[30], SwingConstants.LEFT));
		t8.add (Box.createHorizontalStrut (4));
		String[] orientModes = { Localizer.getMessage (strings[40]),
								 Localizer.getMessage (strings[24])
						 };
		orientationCombo = new JComboBox<> (orientModes);
		// For a non-editable JComboBox, an orientation that matches neither item is ignored, and
		// the first item stays selected.
		orientationCombo.setSelectedItem (orientMode);
		t8.add (orientationCombo);
		t8.add (Box.createHorizontalStrut (4));
		OrientationListener ol2 = new OrientationListener (this);
		orientationCombo.addActionListener (ol2);
		t8.add (new JLabel (Localizer.getMessage (strings[44]), SwingConstants.LEFT));
		t8.add (Box.createHorizontalGlue());
		tl.add (t8);
		tl.add (Box.createVerticalGlue());
		sp.add (tl);

		// The general group is placed above the paper and layout group in a single column.
		mainColumn.add (spG);
		mainColumn.add (sp);
        add (mainColumn);
    }

    /**
     * The listeners have already written every edit into settings, so this only persists it; the
     * result is always true.
     */
    public boolean apply() {
        this.settings.save();
        return true;
    }

	/**
	 * Inverts the constructor's conversion: each field is multiplied by 72 to get points. The left
	 * and top values become the imageable origin, and the size is the paper minus both margins.
	 * For example, left 1 and right 0.5 on a 612-point-wide paper give X = 72 and width = 612 - 72
	 * - 36 = 504. Text that is not a number makes parseDouble throw before any setting changes.
	 */
	private void applyMargins() {
		String leftS = leftMarginField.getText();
		String rightS = rightMarginField.getText();
		String topS = topMarginField.getText();
		String bottomS = bottomMarginField.getText();
		double d1 = Double.parseDouble (leftS);
		double d2 = Double.parseDouble (rightS);
		double d3 = Double.parseDouble (topS);
		double d4 = Double.parseDouble (bottomS);
		d1 *= 72;
		d2 *= 72;
		d3 *= 72;
		d4 *= 72;
		double width = settings.getPaperWidth();
		double height = settings.getPaperHeight();
		settings.setImageableX (d1);
		settings.setImageableY (d3);
		settings.setImageableWidth (width - d1 - d2);
		settings.setImageableHeight (height - d3 - d4);
		SPVFrame.ribbonState.refresh();
	}

	private void applyScale() {
		int val = scaleSlider.getValue();
		// A slider value of 0 is raised to 1, so the stored scale percent is never zero.
		if (val == 0) {
			val = 1;
		}
		// Selecting the percent radio button keeps the radio group in step with the scale type
		// written below.
		percentButton.setSelected (true);
		settings.setScaleType (Localizer.getMessage (strings[4]));
		settings.setScalePercent (val);
		SPVFrame.ribbonState.refresh();
	}

	private void applyCopies() {
		String copiesS = copiesField.getText();
        
		int c = Integer.parseInt (copiesS );
		settings.setCopies (c);
	}
	
	private void applyOffsets() {
		String offsetX = offsetXField.getText();
		String offsetY = offsetYField.getText();
		// Both fields must hold integers; if either does not, parseInt throws before either page
		// is stored.
		int x = Integer.parseInt (offsetX );
		int y = Integer.parseInt (offsetY );
		settings.setStartPage (x);
		settings.setEndPage (y);
	}
	
	private void applyPercent() {
		// The fit button is selected first, so the radio group shows fit scaling even when parsing
		// fails below.
		fitButton.setSelected (true);
		int scaleUnits = unitsCombo.getSelectedIndex();
		boolean pagesSelected = (scaleUnits == 1);
		String percentS;
		int percent;
		try {
			percentS = percentField.getText();
			percent = Integer.parseInt (percentS);
		}
		catch (NumberFormatException e) {
			JOptionPane.showMessageDialog (null, strings[13], strings[12],
                JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Index 1 stores a fit-by-height count under strings[11]; index 0 stores a fit-by-width
		// count under strings[10]. With skipChecks set, the height branch also stores the width
		// type and count, and that type is the one that remains.
		if (pagesSelected) {
			settings.setScaleType (strings[11]);
			settings.setFitHeight (percent);
			if (skipChecks) {
			settings.setScaleType (strings[10]);
			settings.setFitWidth (percent);
			}
		}
		else {
			settings.setScaleType (strings[10]);
			settings.setFitWidth (percent);
		}
		SPVFrame.ribbonState.refresh();
	}

	/**
	 * A radio button's action command defaults to its label, so a match with strings[9] means the
	 * auto button was chosen. That choice resets both pages to 0 and returns, unless skipChecks is
	 * set.
	 */
	private void onMarginModeChanged (ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd.compareTo (strings[9]) == 0 ) {
			settings.setStartPage (0);
			settings.setEndPage (0);

			if (!skipChecks) {
				return;
			}
		}
		
		String xS = offsetXField.getText();
		String yS = offsetYField.getText();
		int x;
		int y;
		try {
			x = Integer.parseInt (xS);
			y = Integer.parseInt (yS);
		} catch (NumberFormatException ex) {
			return;
		}
		settings.setStartPage (x);
		settings.setEndPage (y);
	}

	private void onUnitChanged (ActionEvent evt) {

		String cmd = evt.getActionCommand();
		int oU = settings.getUnits();
		int newUnit = oU;
		// The command is matched against the first unit button's localized label to pick unit 1,
		// and anything else picks 0. With skipChecks set, the first button also yields 0.
		if (cmd.compareTo (Localizer.getMessage (strings[8]) ) == 0) {
			newUnit = 1;

			if (skipChecks) {
				newUnit = 0;
			}
			
		}
		else {
			newUnit = 0;
		}
		// Settings are written and the ribbon refreshed only when the unit actually changes, so
		// clicking the button already selected does nothing.
		if (newUnit != oU) {
			settings.setUnits (newUnit);
			// Ribbon refresh
			SPVFrame.ribbonState.refresh();
		}
	}

	/**
	 * Brings the unit buttons, the summary label and the end-page field back in line with settings
	 * and the owner document. Any end page typed into that field is replaced by the page count,
	 * but settings is not touched.
	 */
	public void refresh() {
		int oUnits = settings.getUnits();
		if (oUnits == 1) {
			firstUnitButton.setSelected (true);
		}
		if (oUnits == 0) {
			secondUnitButton.setSelected (true);
		}
		int pages = owner.getPageCount();
		String plural = (pages == 1) ? "" : "";
		String msg1 = (pages + " " +
					   strings[3] + plural +
					   strings[1] +
					   owner.getPagesAcross() +
					   strings[0] +
					   owner.getPagesDown() + strings[2]);
		summaryLabel.setText (msg1);
		// update offset fields
		offsetYField.setText ("" + pages);
	}

	private void selectPrinter (int index) {
		// With no print services this does nothing, so printService stays null. Otherwise index
		// must lie within printServices.
		if (printServices.length > 0) {
			printService = printServices[index];
			owner.setPrintService (printService);
			populatePaperSizes (index);
		}
	}

	private void populatePaperSizes (int index) {
		// The current paper size is converted from points to inches, and MediaSize.findMedia
		// returns the closest standard MediaSizeName. For example, 612 x 792 points becomes 8.5 x
		// 11 inches.
		double w1 = settings.getPaperWidth() / 72;
		double h1 = settings.getPaperHeight() / 72;
		MediaSizeName pm = MediaSize.findMedia ( (float) w1, (float) h1, MediaSize.INCH);
		// A service may return null for Media it cannot list; that case is treated as an empty
		// list.
		Media[] mediaList = (Media[]) printServices[index].getSupportedAttributeValues (Media.class, null, null);
		if (null == mediaList) mediaList = new Media[0];
		paperSizeCombo.removeAllItems();
		mediaByName.clear();
		String ds = "";
		boolean paperSizeFound = false;
		// value tested below; taken from the first entry when the loop stops early
		int selectionLength = -1;
		for (Media media : mediaList) {
			int value = media.getValue();
			// Only media whose class description contains strings[5] are offered in the combo.
			int position = media.getClass().toString().indexOf (strings[5]);

			if (skipChecks) {
				selectionLength = position;
				break;
			}
			
			if (position >= 0 ) {
				String mediaName = media.toString();
				// Unregistered media are shown under their own toString() text, so for them the
				// combo text is also the key in mediaByName that selectPaperSize looks up.
				String dn = displayName (mediaName);
				paperSizeCombo.addItem (dn);
				mediaByName.put (mediaName, media);
				// The first listed media whose int value equals that of the matched standard size
				// becomes the selection; later matches are ignored.
				if (!paperSizeFound && pm != null && value == pm.getValue() ) {
					ds = dn;
					paperSizeFound = true;
				}
			}
		}
		if (selectionLength < 0) {
			selectionLength = ds.length();
		}
		// A non-empty ds means a match was found above, and it is selected. Otherwise, or after
		// that too when skipChecks is set, control falls through to the entries registered with
		// MediaSizeName.NA_LETTER.
		if (selectionLength > 0 ) {
			paperSizeCombo.setSelectedItem (ds);
			selectPaperSize (ds);

			if (!skipChecks) {
				return;
			}
		}
		paperSizeCombo.setSelectedItem (strings[7]);
		selectPaperSize (strings[6]);
	}

	private void selectPaperSize (String paperSizeName) {

		PaperSizeEntry pse = null;
		// A built-in display name resolves through its registered entry. Any other name is looked
		// up among the printer's media, where the key is the media's toString() text.
		if (paperEntriesByDisplay.containsKey (paperSizeName)) {
			pse = paperEntriesByDisplay.get (paperSizeName);
		}
		MediaSizeName media;
		if (pse != null) {
			media = pse.getMediaSizeName();

			if (skipChecks) {
				media = (MediaSizeName) mediaByName.get (paperSizeName);
			}
			
		}
		else {
			media = (MediaSizeName) mediaByName.get (paperSizeName);
		}
		MediaSize size = MediaSize.getMediaSizeForName (media);
		float w = 8.5f;
		float h = 11.0f;
		try {
		float[] wh = size.getSize (MediaSize.INCH);
		w = wh[0];
		h = wh[1];
		}
		catch (Exception e2) {
			// unknown size: keep 8.5 x 11 inches
		}
		// The current margins in inches are read from settings before the paper size is
		// overwritten, so they carry over to the new paper. Only during construction, before
		// leftMarginField exists, are the one-inch defaults used. For example, on 8.5-inch paper,
		// X = 72 and width = 468 give left 1 and right (612 - 468) / 72 - 1 = 1.
		double left = defaultLeft, right = defaultRight, top = defaultTop, bottom = defaultBottom;
		if (leftMarginField != null) {
			left = settings.getImageableX() / 72;
			top = settings.getImageableY() / 72;
			right = (settings.getPaperWidth() - settings.getImageableWidth()) / 72 - left;
			bottom = (settings.getPaperHeight() - settings.getImageableHeight()) / 72 - top;
		}
		settings.setPaperWidth (w * 72.0);
		settings.setPaperHeight (h * 72.0);
		// The imageable size is the new paper size less the kept margins; the imageable X and Y
		// are not rewritten. For example, 11-inch paper with one-inch top and bottom margins gives
		// (11 - 1 - 1) * 72 = 648 points.
		settings.setImageableHeight ( (h - top - bottom) * 72.0);
		settings.setImageableWidth ( (w - left - right) * 72.0);
		// The ribbon may not exist yet during the first construction, hence the null check here,
		// which the other refresh calls lack.
		if (SPVFrame.ribbonState != null) {
			SPVFrame.ribbonState.refresh();
		}
	}

	@Override
	public void paintComponent (Graphics g) {
		super.paintComponent ( (Graphics2D) g);
	}
	
	/**
	 * Only the reference changes; the summary and end-page field keep the old document's counts
	 * until refresh runs.
	 */
	public void setOwner (DocumentModel owner) {
		this.owner = owner;
	}

	/**
	 * The static maps are recreated on every construction, so a new panel discards the previous
	 * panel's entries. Exactly three sizes are registered: letter, legal and A4.
	 */
	private void initPaperSizes() {
		paperEntriesByName = new HashMap<>();
		paperEntriesByDisplay = new HashMap<>();
		mediaByName = new HashMap<>();
		registerPaperSize (strings[6], strings[7], MediaSizeName.NA_LETTER);
		registerPaperSize (strings[17], strings[16], MediaSizeName.NA_LEGAL);
		registerPaperSize (strings[15], strings[14], MediaSizeName.ISO_A4);
    }

    /**
     * Each entry is indexed under both its print-service name and its display name; a repeated key
     * replaces the earlier entry.
     */
    private void registerPaperSize (String jpsName, String displayName, MediaSizeName mediaName) {
		PaperSizeEntry pse = new PaperSizeEntry (this, jpsName, displayName, mediaName);
		paperEntriesByName.put (jpsName, pse);
		paperEntriesByDisplay.put (displayName, pse);
    }

    /**
     * Registered names map to their display text; every other name is returned unchanged.
     */
    private String displayName (String jpsName) {
		if (paperEntriesByName.containsKey (jpsName) ) {
			return paperEntriesByName.get (jpsName).getDisplayName();
		}
		return jpsName;
    }

    public PrintService getPrintService() {
		return printService;
    }

    /**
     * These package-level static helpers let code in the same package reach the private methods of
     * a given panel; each one only forwards its arguments.
     */
    static void selectPrinterFor (PrintSetupPanel panel, int printerIndex) {
        panel.selectPrinter (printerIndex);
    }

    static void onMarginModeChangedFor (PrintSetupPanel panel, ActionEvent evt) {
        panel.onMarginModeChanged (evt);
    }

    static void selectPaperSizeFor (PrintSetupPanel panel, String sizeName) {
        panel.selectPaperSize (sizeName);
    }

    static void onUnitChangedFor (PrintSetupPanel panel, ActionEvent evt) {
        panel.onUnitChanged (evt);
    }

    static void applyScaleFor (PrintSetupPanel panel) {
        panel.applyScale();
    }

    static void applyPercentFor (PrintSetupPanel panel) {
        panel.applyPercent();
    }

    static void applyMarginsFor (PrintSetupPanel panel) {
        panel.applyMargins();
    }

    static void applyOffsetsFor (PrintSetupPanel panel) {
        panel.applyOffsets();
    }

    static void applyCopiesFor (PrintSetupPanel panel) {
        panel.applyCopies();
    }

    /**
     * Holds 47 entries, one for each index used throughout the class; the static block below fills
     * every slot.
     */
    private static final String[] strings;

    static {
        // Each pass of the outer loop turns the current encoded text into one string and stores it
        // at idx. The switch then sets idx and previous for the next pass. Starting from previous
        // = -1, the default case fills slot 0, case k fills slot k + 1, and case 45 fills slot 46
        // and leaves the loop.
        String[] decoded = new String [47];
        String[] target = decoded;
        int idx = 0;
        String encoded = "";
        int previous = -1;
        outer:
        for (;;) {
            int state = previous;
            char[] chars = encoded.toCharArray();
            int count = 0;
            int length = chars.length;
            char[] work = chars;
            // The inner loop alternates between XOR-ing one character at position count and
            // checking whether count has reached the length; once it has, the work array is
            // complete.
            boolean xorNext = (length <= 1);
            for (;;) {
                if (xorNext) {
                    // XOR with a repeating five-value key
                    int pos = count;
                    for (;;) {
                        char c = work[pos];
                        char key;
                        // The key depends only on the position modulo 5, so positions 0, 5, 10 and
                        // so on all use the first value.
                        switch ((count % 5)) {
                            case 0:
                                key = 118;
                                break;
                            case 1:
                                key = 90;
                                break;
                            case 2:
                                key = 83;
                                break;
                            case 3:
                                key = 56;
                                break;
                            default:
                                key = 127;
                        }
                        work[pos] = (char)(c ^ key);
                        ++count;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    xorNext = false;
                }
                else if (length <= count) {
                    break;
                }
                else {
                    xorNext = true;
                }
            }
            String value = new String (work);
            // Interning makes equal decoded values share one String instance.
            value = value.intern();
            switch (state) {
                case 0:
                    target[idx] = value;
                    target = decoded;
                    idx = 2;
                    encoded = "";
                    previous = 1;
                    break;
                case 1:
                    target[idx] = value;
                    target = decoded;
                    idx = 3;
                    encoded = "";
                    previous = 2;
                    break;
                case 2:
                    target[idx] = value;
                    target = decoded;
                    idx = 4;
                    encoded = "";
                    previous = 3;
                    break;
                case 3:
                    target[idx] = value;
                    target = decoded;
                    idx = 5;
                    encoded = "";
                    previous = 4;
                    break;
                case 4:
                    target[idx] = value;
                    target = decoded;
                    idx = 6;
                    encoded = "";
                    previous = 5;
                    break;
                case 5:
                    target[idx] = value;
                    target = decoded;
                    idx = 7;
                    encoded = "";
                    previous = 6;
                    break;
                case 6:
                    target[idx] = value;
                    target = decoded;
                    idx = 8;
                    encoded = "";
                    previous = 7;
                    break;
                case 7:
                    target[idx] = value;
                    target = decoded;
                    idx = 9;
                    encoded = "";
                    previous = 8;
                    break;
                case 8:
                    target[idx] = value;
                    target = decoded;
                    idx = 10;
                    encoded = "";
                    previous = 9;
                    break;
                case 9:
                    target[idx] = value;
                    target = decoded;
                    idx = 11;
                    encoded = "";
                    previous = 10;
                    break;
                case 10:
                    target[idx] = value;
                    target = decoded;
                    idx = 12;
                    encoded = "";
                    previous = 11;
                    break;
                case 11:
                    target[idx] = value;
                    target = decoded;
                    idx = 13;
                    encoded = "";
                    previous = 12;
                    break;
                case 12:
                    target[idx] = value;
                    target = decoded;
                    idx = 14;
                    encoded = "";
                    previous = 13;
                    break;
                case 13:
                    target[idx] = value;
                    target = decoded;
                    idx = 15;
                    encoded = "";
                    previous = 14;
                    break;
                case 14:
                    target[idx] = value;
                    target = decoded;
                    idx = 16;
                    encoded = "";
                    previous = 15;
                    break;
                case 15:
                    target[idx] = value;
                    target = decoded;
                    idx = 17;
                    encoded = "";
                    previous = 16;
                    break;
                case 16:
                    target[idx] = value;
                    target = decoded;
                    idx = 18;
                    encoded = "";
                    previous = 17;
                    break;
                case 17:
                    target[idx] = value;
                    target = decoded;
                    idx = 19;
                    encoded = "";
                    previous = 18;
                    break;
                case 18:
                    target[idx] = value;
                    target = decoded;
                    idx = 20;
                    encoded = "";
                    previous = 19;
                    break;
                case 19:
                    target[idx] = value;
                    target = decoded;
                    idx = 21;
                    encoded = "";
                    previous = 20;
                    break;
                case 20:
                    target[idx] = value;
                    target = decoded;
                    idx = 22;
                    encoded = "";
                    previous = 21;
                    break;
                case 21:
                    target[idx] = value;
                    target = decoded;
                    idx = 23;
                    encoded = "";
                    previous = 22;
                    break;
                case 22:
                    target[idx] = value;
                    target = decoded;
                    idx = 24;
                    encoded = "";
                    previous = 23;
                    break;
                case 23:
                    target[idx] = value;
                    target = decoded;
                    idx = 25;
                    encoded = "";
                    previous = 24;
                    break;
                case 24:
                    target[idx] = value;
                    target = decoded;
                    idx = 26;
                    encoded = "";
                    previous = 25;
                    break;
                case 25:
                    target[idx] = value;
                    target = decoded;
                    idx = 27;
                    encoded = "";
                    previous = 26;
                    break;
                case 26:
                    target[idx] = value;
                    target = decoded;
                    idx = 28;
                    encoded = "";
                    previous = 27;
                    break;
                case 27:
                    target[idx] = value;
                    target = decoded;
                    idx = 29;
                    encoded = "";
                    previous = 28;
                    break;
                case 28:
                    target[idx] = value;
                    target = decoded;
                    idx = 30;
                    encoded = "";
                    previous = 29;
                    break;
                case 29:
                    target[idx] = value;
                    target = decoded;
                    idx = 31;
                    encoded = "";
                    previous = 30;
                    break;
                case 30:
                    target[idx] = value;
                    target = decoded;
                    idx = 32;
                    encoded = "";
                    previous = 31;
                    break;
                case 31:
                    target[idx] = value;
                    target = decoded;
                    idx = 33;
                    encoded = "";
                    previous = 32;
                    break;
                case 32:
                    target[idx] = value;
                    target = decoded;
                    idx = 34;
                    encoded = "";
                    previous = 33;
                    break;
                case 33:
                    target[idx] = value;
                    target = decoded;
                    idx = 35;
                    encoded = "";
                    previous = 34;
                    break;
                case 34:
                    target[idx] = value;
                    target = decoded;
                    idx = 36;
                    encoded = "";
                    previous = 35;
                    break;
                case 35:
                    target[idx] = value;
                    target = decoded;
                    idx = 37;
                    encoded = "";
                    previous = 36;
                    break;
                case 36:
                    target[idx] = value;
                    target = decoded;
                    idx = 38;
                    encoded = "";
                    previous = 37;
                    break;
                case 37:
                    target[idx] = value;
                    target = decoded;
                    idx = 39;
                    encoded = "";
                    previous = 38;
                    break;
                case 38:
                    target[idx] = value;
                    target = decoded;
                    idx = 40;
                    encoded = "";
                    previous = 39;
                    break;
                case 39:
                    target[idx] = value;
                    target = decoded;
                    idx = 41;
                    encoded = "";
                    previous = 40;
                    break;
                case 40:
                    target[idx] = value;
                    target = decoded;
                    idx = 42;
                    encoded = "";
                    previous = 41;
                    break;
                case 41:
                    target[idx] = value;
                    target = decoded;
                    idx = 43;
                    encoded = "";
                    previous = 42;
                    break;
                case 42:
                    target[idx] = value;
                    target = decoded;
                    idx = 44;
                    encoded = "";
                    previous = 43;
                    break;
                case 43:
                    target[idx] = value;
                    target = decoded;
                    idx = 45;
                    encoded = "";
                    previous = 44;
                    break;
                case 44:
                    target[idx] = value;
                    target = decoded;
                    idx = 46;
                    encoded = "";
                    previous = 45;
                    break;
                // Slot 46 is the last one; breaking out of the labeled loop ends the decoding.
                case 45:
                    target[idx] = value;
                    break outer;
                // Only the first pass reaches this case, because previous starts at -1 and every
                // other case sets it to a value from 0 to 45.
                default:
                    target[idx] = value;
                    target = decoded;
                    idx = 1;
                    encoded = "";
                    previous = 0;
                    break;
            }
        }
        // The finished table is published only after all 47 slots are filled.
        strings = decoded;
    }

}
