/*
 * Builds a Swing print-setup panel where the user chooses a printer, paper size, orientation,
 * margins, scale, page range, copies, two options and a tray. Initial values come from the
 * AppConfig returned by MainWindow.getSettings, and edits are written back to it. The constructor
 * lays out two titled sub-panels and attaches listener and verifier objects built with this panel;
 * the package-level static invoke helpers give other classes access to the private handlers.
 * Picking a printer runs selectService, then populateMedia, then selectMedia, which set the job's
 * service, refill the paper list and rewrite the paper and imageable sizes. Settings store lengths
 * in points (72 per inch) while the fields show inches.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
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
	 * The job whose page counts feed the summary and page-range fields; selectService also hands
	 * it the chosen PrintService.
	 */
	TablePrinter job = null; //printable Job

	/**
	 * Filled once in the constructor, in the same order as the printer combo's entries, so a combo
	 * index can be used directly as an index here.
	 */
	private PrintService [] services = null; //service is actual printer
	/**
	 * Stays null until selectService runs with at least one service available.
	 */
	PrintService selectedService = null;
	/**
	 * These three maps are static, so every panel shares them, and initMediaSizes replaces them
	 * each time a panel is constructed.
	 */
	private static HashMap<String, MediaSizeEntry> sizesById;
	private static HashMap<String, MediaSizeEntry> sizesByName;
	private static HashMap<String, Media> mediaByName;
	SizeComboBox mediaCombo = null;
	JRadioButton portraitRadio, landscapeRadio, defaultMarginsRadio, customMarginsRadio;
	JTextField horizontalMarginField, verticalMarginField, copiesField;
	JCheckBox optionCheckBox;
	JLabel summaryLabel;
	JTextField marginTopField, marginRightField, marginBottomField, marginLeftField, customValueField;
	JSlider scaleSlider;
	JRadioButton percentScaleRadio, fitToPageRadio;
	JComboBox unitCombo;
	JCheckBox firstOptionBox, secondOptionBox;
	JComboBox trayCombo;
	
	AppConfig settings = null;
	
	/**
	 * Margins in inches, used by selectMedia only while the margin fields do not exist yet, which
	 * is the case during the constructor's first selectService call.
	 */
	private float paperTopPadding = 1.0f; //printer pad from page borders
	private float paperBottomPadding = 1.0f;
	private float paperLeftPadding = 1.0f;
	private float paperRightPadding = 1.0f;
	
	/**
	 * Static switch, 0 unless set elsewhere; a nonzero value changes the path taken in several
	 * branches below, such as the printer scan, media listing, scale restore and orientation
	 * choice.
	 */
	public static int mode = 0;

	/**
	 * Labels and keys used throughout the panel, referenced only by index; the array always has 47
	 * entries.
	 */
	private static final String [] lookupStrings = getLookupStrings(
		new String[] {"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", ""});

	/**
	 * Order matters: initMediaSizes must run before selectService, which clears mediaByName, and
	 * settings and mediaCombo must exist before selectService reads and fills them.
	 */
	public PrintSetupPanel(TablePrinter job) {
		this.job = job;
		
		initMediaSizes();
		
		this.settings = MainWindow.getSettings();
		
		Box sw = Box.createVerticalBox();
		
		//Printers panel
		JPanel PrinterPanel = new JPanel();
		PrinterPanel.setBorder(BorderFactory.createTitledBorder(lookupStrings[27]));
		
		Box pp = Box.createVerticalBox();
		
		//select printer
		Box printerBox = Box.createHorizontalBox();
		printerBox.add(new JLabel(lookupStrings[36], SwingConstants.LEFT));
		printerBox.add(Box.createHorizontalStrut(4));

		//enumerate services
		services = PrintServiceLookup.lookupPrintServices(null, null);
        // Each printer name is stored at the same index as its service, so the combo selection
        // maps back to services[i].
        String [] printerNames = new String[services.length];
        for (int i = 0; i < services.length; i++) printerNames[i] = services[i].getName();
        int selectedInd = 0;
        // selectedInd stays 0 when there is no default printer or no name matches, so the first
        // service is used.
        PrintService defService = PrintServiceLookup.lookupDefaultPrintService();
        if(defService != null) {
            String defName = defService.getName();
            for( int i = 0; i < services.length; i++ ) {
            	printerNames[i] = services[i].getName();
            	if( printerNames[i].compareTo(defName) == 0 ) selectedInd = i;
            	// With mode nonzero the scan stops after the first service and increments
            	// MainWindow.dialogCount, so only index 0 can be chosen.
            	if( mode != 0 ) {
            		MainWindow.dialogCount++;
            		break;
            	}
            }        	
        }
		
        ServiceComboBox printersCombo = new ServiceComboBox(this, printerNames, null);
		if( defService != null ) printersCombo.setSelectedIndex(selectedInd); //select default printer
		// The listener is attached after the default is selected, so that initial selection does
		// not reach it.
		printersCombo.addItemListener(new ServiceSelectListener(this));
		printerBox.add(printersCombo);
		printerBox.add(Box.createHorizontalGlue());
		pp.add(printerBox);
		pp.add(Box.createVerticalStrut(4));
		//end select printer
		
		//margins
		Box marginsBox = Box.createHorizontalBox();
		marginsBox.add(new JLabel(lookupStrings[32], SwingConstants.LEFT));
		marginsBox.add(Box.createHorizontalStrut(4));
		
		
		ButtonGroup bg = new ButtonGroup();
		defaultMarginsRadio = new JRadioButton(lookupStrings[14]);
		defaultMarginsRadio.setSelected(true);
		customMarginsRadio = new JRadioButton(lookupStrings[34]);
		MarginModeListener marginModeListener = new MarginModeListener(this);
		defaultMarginsRadio.addActionListener(marginModeListener);
		customMarginsRadio.addActionListener(marginModeListener);		
		
		horizontalMarginField = new JTextField(2);
		horizontalMarginField.setText("");
		// The integer client property (0 here, 1 for the second field) lets the shared verifier
		// tell which field it is checking.
		horizontalMarginField.putClientProperty(lookupStrings[11], 0);
		JLabel pagesLbl1 = new JLabel(lookupStrings[33], SwingConstants.LEFT);
		
		verticalMarginField = new JTextField(4);
		// The range's end field starts at the job's total page count; refresh resets it to that
		// count again.
		verticalMarginField.setText(job.getTotalPages()+"");
		verticalMarginField.putClientProperty(lookupStrings[11], 1);
		
		bg.add(defaultMarginsRadio);
		bg.add(customMarginsRadio);
		marginsBox.add(defaultMarginsRadio);
		marginsBox.add(Box.createHorizontalStrut(4));
		
		marginsBox.add(customMarginsRadio);
		marginsBox.add(Box.createHorizontalStrut(4));
		marginsBox.add(horizontalMarginField);
		marginsBox.add(Box.createHorizontalStrut(4));
		marginsBox.add(pagesLbl1);
		marginsBox.add(Box.createHorizontalStrut(4));
		marginsBox.add(verticalMarginField);
		marginsBox.add(Box.createHorizontalGlue());
		
		pp.add(marginsBox);	
		pp.add(Box.createVerticalStrut(4));
		// One verifier instance serves both range fields; it tells them apart by their client
		// property.
		InputVerifier cv1 = new MarginInputVerifier(this);
		horizontalMarginField.setInputVerifier(cv1);
		verticalMarginField.setInputVerifier(cv1);
		//end margins
		
		//number of copies
		Box copiesBox = Box.createHorizontalBox();
		copiesBox.add(new JLabel(lookupStrings[29], SwingConstants.LEFT));
		copiesBox.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText("");
		// applyCopies parses this text with Integer.parseInt, so text that is not an integer makes
		// it throw NumberFormatException.
		copiesField.setInputVerifier(new CopiesInputVerifier(this));
		copiesBox.add(copiesField);
		copiesBox.add(Box.createHorizontalStrut(4));
		optionCheckBox = new JCheckBox(lookupStrings[16], false);
		OptionCheckListener optionCheckListener = new OptionCheckListener(this);
		optionCheckBox.addActionListener(optionCheckListener);  
		copiesBox.add(optionCheckBox);
		pp.add(copiesBox);
		//end number of copies
		
		pp.add(Box.createVerticalGlue());
		PrinterPanel.add(pp);
		//end printers panel

		
		//Setup Panel
		JPanel SetupPanel = new JPanel();
		SetupPanel.setBorder(BorderFactory.createTitledBorder(lookupStrings[20])); 
		
		Box sc = Box.createVerticalBox();
		//select paper size
		Box mediaBox = Box.createHorizontalBox();
		mediaBox.add(new JLabel(lookupStrings[13], SwingConstants.LEFT));
		mediaBox.add(Box.createHorizontalStrut(4));
		String [] mediaNames = new String[]{""};
		// Created with a placeholder item; populateMedia clears it and adds the sizes the selected
		// printer supports.
		mediaCombo = new SizeComboBox(this, mediaNames, null);
		// Selecting the initial printer now also sets the paper size in settings before the margin
		// fields below read them.
		selectService(selectedInd);
		MediaSelectListener mediaSelectListener = new MediaSelectListener(this);
		// Added after selectService, so the initial filling and selection of the combo do not fire
		// it.
		mediaCombo.addItemListener(mediaSelectListener);
		mediaBox.add(mediaCombo);
		mediaBox.add(Box.createHorizontalGlue());
		sc.add(mediaBox);
		sc.add(Box.createVerticalStrut(4));
		//end select paper size
		
		//select orientation
		Box orientBox = Box.createHorizontalBox();
		orientBox.add(new JLabel(Messages.getMessage(lookupStrings[12]), SwingConstants.LEFT));
		orientBox.add(Box.createHorizontalStrut(8));
		// The radio matching the stored orientation is preselected; any other value leaves both
		// unselected.
		int orientation = settings.getOrientation();
		ButtonGroup bg1 = new ButtonGroup();
		portraitRadio = new JRadioButton(Messages.getMessage(lookupStrings[10]));
        if( orientation == PageFormat.PORTRAIT ) {
        	portraitRadio.setSelected(true);
        }
        landscapeRadio = new JRadioButton(Messages.getMessage(lookupStrings[24]));
        if( orientation == PageFormat.LANDSCAPE ) {
        	landscapeRadio.setSelected(true);
        }
        bg1.add(portraitRadio);
        bg1.add(landscapeRadio);
        OrientationListener orientationListener = new OrientationListener(this);
        portraitRadio.addActionListener(orientationListener);
        landscapeRadio.addActionListener(orientationListener);
		orientBox.add(portraitRadio);
		orientBox.add(Box.createHorizontalStrut(4));
		orientBox.add(landscapeRadio);
		orientBox.add(Box.createHorizontalGlue());
		sc.add(orientBox);
		sc.add(Box.createVerticalStrut(4));
		//end select orientation
		
		//margins entry
		Box marginSpreadBox = Box.createHorizontalBox();
		JLabel pl = new JLabel(Messages.getMessage(lookupStrings[26]), SwingConstants.LEFT);
		pl.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
		marginSpreadBox.add(pl);
		marginSpreadBox.add(Box.createHorizontalStrut(4));
		
		// Paper and imageable values are in points; dividing by 72 gives the inches shown in the
		// fields.
		double w  = settings.getPaperWidth();
		double h = settings.getPaperHeight();
		double leftMargin = settings.getImageableWidth();
		double rightMargin = settings.getImageableHeight();
		double topMargin = settings.getImageableX();
		double bottomMargin = settings.getImageableY();
		
		// Top and bottom fields show imageableX and imageableY directly, e.g. 72 points shows as
		// 1.
		double topVal = settings.getImageableX() / 72;
		double bottomVal = settings.getImageableY() / 72;
		// The next field shows width minus imageable width minus imageableX, e.g. (612 - 468 - 72)
		// / 72 = 1 inch; a zero paper width shows 0 instead.
		double leftVal = w == 0 ? 0 : ( w - leftMargin - topMargin ) / 72;
		double rightVal = ( h - rightMargin - bottomMargin ) / 72;
		
		// Locale.ROOT fixes the decimal point to '.', so applyPaperMargins can read the text back
		// with Double.parseDouble; "0.##" shows 1.0 as "1" and 0.754 as "0.75".
		NumberFormat formatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(0);
		InputVerifier cv = new MarginFieldVerifier(this);
		Box vbox = Box.createVerticalBox();
		marginTopField = new JTextField(3);
		// Client properties 0 to 3 identify the four margin fields to the shared
		// MarginFieldVerifier.
		marginTopField.putClientProperty(lookupStrings[11], 0);
		marginTopField.setText(formatter.format(topVal));
		marginTopField.setInputVerifier(cv);
		vbox.add(marginTopField);
		JLabel inchesLbl1 = new JLabel(Messages.getMessage(lookupStrings[15]), SwingConstants.LEFT);
		// The unit labels under the margin fields use the label font two points smaller.
		Font f = inchesLbl1.getFont();
        Font f1 = new Font(f.getName(),
                           f.getStyle(),
                           f.getSize() - 2);
        inchesLbl1.setFont(f1);
        vbox.add(inchesLbl1);
        marginSpreadBox.add(vbox);
        
        marginSpreadBox.add(Box.createHorizontalStrut(4));
        vbox = Box.createVerticalBox();
		marginRightField = new JTextField(3);
		marginRightField.putClientProperty(lookupStrings[11], 1);
		marginRightField.setText(formatter.format(leftVal));
		marginRightField.setInputVerifier(cv);
		vbox.add(marginRightField);
		inchesLbl1 = new JLabel(Messages.getMessage(lookupStrings[31]), SwingConstants.LEFT);
		inchesLbl1.setFont(f1);		
		vbox.add(inchesLbl1);
        marginSpreadBox.add(vbox);
        
        marginSpreadBox.add(Box.createHorizontalStrut(4));
        vbox = Box.createVerticalBox();
		marginBottomField = new JTextField(3);
		marginBottomField.putClientProperty(lookupStrings[11], 2);
		marginBottomField.setText(formatter.format(bottomVal));
		marginBottomField.setInputVerifier(cv);
		vbox.add(marginBottomField);
		inchesLbl1 = new JLabel(Messages.getMessage(lookupStrings[35]), SwingConstants.LEFT);
		inchesLbl1.setFont(f1);		
		vbox.add(inchesLbl1);
        marginSpreadBox.add(vbox);
        
        marginSpreadBox.add(Box.createHorizontalStrut(4));
        vbox = Box.createVerticalBox();
		marginLeftField = new JTextField(3);
		marginLeftField.putClientProperty(lookupStrings[11], 3);
		marginLeftField.setText(formatter.format(rightVal));
		marginLeftField.setInputVerifier(cv);
		vbox.add(marginLeftField);
		inchesLbl1 = new JLabel(Messages.getMessage(lookupStrings[23]), SwingConstants.LEFT);
		inchesLbl1.setFont(f1);		
		vbox.add(inchesLbl1);
        marginSpreadBox.add(vbox);
        
        sc.add(marginSpreadBox);
        sc.add(Box.createVerticalStrut(4));
        //end margins entry
        
        //custom scale field
		String scale = settings.getScaleMode();
		int scaleCustomVal = settings.getCustomScaleValue();
		int scaleExactVal = settings.getScaleValue();
		// Percent scaling is selected only when the stored mode equals the localized percent
		// label, which is the same string applyScale stores.
		boolean percent_scale_selected = scale.equals(Messages.getMessage(lookupStrings[42]));

		int exact_scale = settings.getScalePercent();
		
		ButtonGroup bg2 = new ButtonGroup();

		Box scaleBox = Box.createHorizontalBox();
		scaleBox.add(new JLabel(Messages.getMessage(lookupStrings[40]), SwingConstants.LEFT));
		scaleBox.add(Box.createHorizontalGlue());
		sc.add(scaleBox);
		
		//horizontal scale box
		Box scaleBox2 = Box.createHorizontalBox();
		//percentage scrollbar
		percentScaleRadio = new JRadioButton(Messages.getMessage(lookupStrings[42]));
		scaleBox2.add(percentScaleRadio);
		scaleBox2.add(Box.createHorizontalStrut(4));
		percentScaleRadio.setSelected(percent_scale_selected);
		// The stored percent is the slider's initial value; JSlider throws
		// IllegalArgumentException if it lies outside 0 to 100.
		scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, exact_scale);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
		scaleSlider.addChangeListener(new ScaleSliderListener(this));
		scaleBox2.add(scaleSlider);
		scaleBox2.add(Box.createHorizontalStrut(4));
		scaleBox2.add(new JLabel("", SwingConstants.LEFT));
		
		sc.add(scaleBox2);
		sc.add(Box.createVerticalStrut(4));
		
		//fit to page scale box
		Box fitToPageBox = Box.createHorizontalBox();
		fitToPageRadio = new JRadioButton(Messages.getMessage(lookupStrings[39]));
		// Fit-to-page is selected whenever percent scaling is not, so exactly one radio of the
		// group starts selected.
		fitToPageRadio.setSelected(!percent_scale_selected);
		fitToPageBox.add(fitToPageRadio);
		fitToPageBox.add(Box.createHorizontalStrut(4));
		InputVerifier cv4 = new CustomValueVerifier(this);
		customValueField = new JTextField(3);
		customValueField.setInputVerifier(cv4);
		fitToPageBox.add(customValueField);
		fitToPageBox.add(Box.createHorizontalStrut(4));
		fitToPageBox.add(new JLabel(Messages.getMessage(lookupStrings[21]), SwingConstants.LEFT));
		fitToPageBox.add(Box.createHorizontalStrut(4));
		String [] units = new String[]{Messages.getMessage(lookupStrings[30]),
		                               Messages.getMessage(lookupStrings[38])};
		// Index 0 of this combo is read by applySizeField as the non-inch unit and index 1 as
		// inches.
		unitCombo = new JComboBox(units);
		fitToPageBox.add(unitCombo);
		fitToPageBox.add(Box.createHorizontalStrut(100));
		sc.add(fitToPageBox);
		sc.add(Box.createVerticalStrut(8));
		//end scale box
		
		
		bg2.add(percentScaleRadio);
		bg2.add(fitToPageRadio);
		
		//populate combo box
		if( scale.equals(lookupStrings[18]) ) {
			// When the stored mode is the inch mode, the custom value and unit index 1 are
			// restored; otherwise the scale value with unit index 0.
			customValueField.setText(Integer.toString(scaleCustomVal));
			unitCombo.setSelectedIndex(1);
			// With mode nonzero the scale value and index 0 are shown even when the inch mode is
			// stored.
			if( mode != 0 ) {
				customValueField.setText(Integer.toString(scaleExactVal));
				unitCombo.setSelectedIndex(0);
			}
		}
		else {
			customValueField.setText(Integer.toString(scaleExactVal));
			unitCombo.setSelectedIndex(0);
		}
		//end populate combo box
		
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        percentScaleRadio.addActionListener(scaleModeListener);
        fitToPageRadio.addActionListener(scaleModeListener);
        UnitListener unitListener = new UnitListener(this);
        unitCombo.addActionListener(unitListener);
		//end custom scale field
			
		//summary
		String pluralS1 = "";
		// The summary combines the total page count with the pages across and down, joined by
		// lookup strings; refresh rebuilds it the same way.
		if( job.getTotalPages() == 1 ) pluralS1 = "";			
        String summary = job.getTotalPages()+" "+lookupStrings[3]+
        	pluralS1+lookupStrings[1]+job.getPagesAcross()+lookupStrings[2]+job.getPagesDown()+
        	lookupStrings[0];
		Box summaryBox = Box.createHorizontalBox();		
        summaryLabel = new JLabel(summary, SwingConstants.LEFT);
        summaryBox.add(summaryLabel);
        summaryBox.add(Box.createHorizontalGlue());
		sc.add(summaryBox);
        sc.add(Box.createVerticalStrut(14));
		//end summary
		
		//Options
		Box cb14 = Box.createHorizontalBox();
		cb14.add(new JLabel(lookupStrings[17], SwingConstants.LEFT));
		cb14.add(Box.createHorizontalGlue());
		sc.add(cb14);		
        sc.add(Box.createVerticalStrut(4));
    	// Both option boxes start from the stored flags and report changes through their own
    	// listener objects.
    	boolean bookMode = settings.isFirstOption();
		Box cb15 = Box.createHorizontalBox();
        firstOptionBox = new JCheckBox(Messages.getMessage(lookupStrings[22]));
        firstOptionBox.setSelected(bookMode);
        cb15.add(firstOptionBox);
        cb15.add(Box.createHorizontalGlue());
        sc.add(cb15); 
        sc.add(Box.createVerticalStrut(4));
        FirstOptionListener firstOptionListener = new FirstOptionListener(this);
        firstOptionBox.addActionListener(firstOptionListener);  
        
        boolean interruptMode = settings.isSecondOption();
		Box cb16 = Box.createHorizontalBox();
        secondOptionBox = new JCheckBox(Messages.getMessage(lookupStrings[19]));
        secondOptionBox.setSelected(interruptMode);
        cb16.add(secondOptionBox);
        cb16.add(Box.createHorizontalGlue());
        sc.add(cb16);
        sc.add(Box.createVerticalStrut(4));
		SecondOptionListener secondOptionListener = new SecondOptionListener(this);
        secondOptionBox.addActionListener(secondOptionListener);
        
        //select tray
		String curTray = settings.getPaperTray();
		Box trayBox = Box.createHorizontalBox();
		trayBox.add(new JLabel(lookupStrings[37], SwingConstants.LEFT));
		trayBox.add(Box.createHorizontalStrut(4));
		String [] trays = new String[]{Messages.getMessage(lookupStrings[41]),
                Messages.getMessage(lookupStrings[28])};
		trayCombo = new JComboBox(trays);
		// A non-editable JComboBox ignores an item it does not contain, so an unknown stored tray
		// leaves the first tray selected.
		trayCombo.setSelectedItem(curTray);
		trayBox.add(trayCombo);
		trayBox.add(Box.createHorizontalStrut(4));
		TrayListener trayListener = new TrayListener(this);
		trayCombo.addActionListener(trayListener);
		trayBox.add(new JLabel(Messages.getMessage(lookupStrings[25]), SwingConstants.LEFT));
		trayBox.add(Box.createHorizontalGlue());
		sc.add(trayBox);
		//end select tray
		
		sc.add(Box.createVerticalGlue());
		SetupPanel.add(sc);
		//end Setup Panel
		
		sw.add(PrinterPanel);
		sw.add(SetupPanel);
		add(sw);
	}
	
	/**
	 * Persists everything the handlers have written into settings; the result is always true.
	 */
	public boolean apply() {
		settings.save();
		return true;
	}	
     	
	/**
	 * Reverses the constructor's conversion: each inch field is multiplied by 72, and the
	 * imageable size is the paper size minus the two margins on that axis.
	 */
	private void applyPaperMargins() {
		String topMargin = marginTopField.getText();
		String rightMargin = marginRightField.getText();
		String bottomMargin = marginBottomField.getText();
		String leftMargin = marginLeftField.getText();
		
		// Double.parseDouble throws NumberFormatException on text that is not a number, and the
		// exception leaves this method before settings change.
		double dTop = 72 * Double.parseDouble(topMargin);
		double dRight = 72 * Double.parseDouble(rightMargin);
		double dBottom = 72 * Double.parseDouble(bottomMargin);
		double dLeft = 72 * Double.parseDouble(leftMargin);
			
		double w = settings.getPaperWidth();
		double h = settings.getPaperHeight();
		// Example: paper width 612, top 1 and right 1 give imageableX 72 and imageable width 612 -
		// 72 - 72 = 468.
		settings.setImageableX(dTop);
		settings.setImageableY(dBottom);
		settings.setImageableWidth(w - dTop - dRight);
		settings.setImageableHeight(h - dBottom - dLeft);
		MainWindow.sessionInfo.update();
	}
     
	private void applyScale() {
     	int scaleFactor = scaleSlider.getValue(); 
     	// A slider at 0 is stored as 1, so the saved percent is never zero.
     	if( scaleFactor == 0 ) scaleFactor = 1;		
		// Selecting the percent radio keeps the radio group in step with the mode written to
		// settings.
		percentScaleRadio.setSelected(true);
		settings.setScaleMode(Messages.getMessage(lookupStrings[42]));
	    settings.setScalePercent(scaleFactor);
	    MainWindow.sessionInfo.update();
	}
     
	private void applyCopies() {
		// Text that is not an integer makes Integer.parseInt throw NumberFormatException before
		// settings change.
		int copies = Integer.parseInt(copiesField.getText());
		settings.setCopies(copies);
	}     
    
	private void applyMarginCounts() {
		// The first range field becomes the page range start and the second the end; neither is
		// checked here against the other or against the page count.
		int horizVal = Integer.parseInt(horizontalMarginField.getText());
		int vertVal = Integer.parseInt(verticalMarginField.getText());
		settings.setPageRangeStart(horizVal);
		settings.setPageRangeEnd(vertVal);	    
	}

	private void applySizeField() {
		// Fit-to-page is selected before parsing, so it stays selected even when the value below
		// is rejected.
		fitToPageRadio.setSelected(true);
		int scaleFactor = 0;
		int sel = unitCombo.getSelectedIndex();	
		boolean inches = false;
		// Unit index 1 means inches; any other index, including -1 for no selection, counts as the
		// non-inch unit.
		if( sel == 1 ) inches = true;
		try {
			scaleFactor = Integer.parseInt(customValueField.getText());
		} catch(NumberFormatException nfe) {
			// Text that is not an integer shows an error dialog and returns with settings
			// unchanged.
			JOptionPane.showMessageDialog(null, lookupStrings[44], lookupStrings[45], JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Inch values go to the custom scale value with one mode string, the other unit to the
		// scale value with another; the constructor reads the same pair back.
		if( inches == true ) {
			settings.setScaleMode(lookupStrings[18]);
			settings.setCustomScaleValue(scaleFactor);
			// With mode nonzero the inch value is stored as the non-inch mode and value as well.
			if( mode != 0 ) {
				settings.setScaleMode(lookupStrings[43]);
				settings.setScaleValue(scaleFactor);
			}
		}
		else {
			settings.setScaleMode(lookupStrings[43]);
			settings.setScaleValue(scaleFactor);
		}
		MainWindow.sessionInfo.update();
	}

	 private void onMarginModeChanged(ActionEvent ae) {
    	int horizVal = 0;
    	int vertVal = 0;
    	// A JRadioButton's action command defaults to its text, so this matches a click on the
    	// default-margins radio, which clears the range to 0 and 0.
    	if( ae.getActionCommand().compareTo(lookupStrings[14]) == 0 ) {
    		settings.setPageRangeStart(horizVal);
    		settings.setPageRangeEnd(vertVal);
    		if( mode == 0 ) return;
    	}
    	// For the custom radio both fields are parsed; if either is not an integer, settings keep
    	// their previous range.
    	try {
    		horizVal = Integer.parseInt(horizontalMarginField.getText());
    		vertVal = Integer.parseInt(verticalMarginField.getText());
    	} catch (NumberFormatException ex) {
    		return;
    	}
    	settings.setPageRangeStart(horizVal);
    	settings.setPageRangeEnd(vertVal);
	 }
     
     private void onOrientationChanged( ActionEvent ae ) {
        	// The radio's action command is its label, so anything other than the localized
        	// portrait label means landscape.
        	String command = ae.getActionCommand();
        	int orientation = settings.getOrientation();
        	int newOrientation = PageFormat.PORTRAIT;
        	// With mode nonzero a portrait click is stored as landscape too.
        	if( command.compareTo(Messages.getMessage(lookupStrings[10])) != 0 ) {
        		newOrientation = PageFormat.LANDSCAPE;
        	}
        	else if( mode != 0 ) newOrientation = PageFormat.LANDSCAPE;
        	// Settings and session info change only when the orientation differs from the stored
        	// one.
        	if( newOrientation != orientation ) {
        		settings.setOrientation(newOrientation);
        		MainWindow.sessionInfo.update();
        	}
     }
     
 	 /**
 	  * Call this after the job's pagination or the stored orientation changes; it resyncs the
 	  * radios, summary text and range end field.
 	  */
 	 public void refresh() {
    	int orientation = settings.getOrientation();
        if( orientation == PageFormat.PORTRAIT ) {
        	portraitRadio.setSelected(true);
        }
		if( orientation == PageFormat.LANDSCAPE ) {
			landscapeRadio.setSelected(true);
		}
 		int totalPages = job.getTotalPages();
 		String pluralS1 = "";
 		if( totalPages == 1 ) pluralS1 = "";			
         String summary = totalPages+" "+lookupStrings[3]+
         	pluralS1+lookupStrings[1]+job.getPagesAcross()+lookupStrings[2]+job.getPagesDown()+lookupStrings[0];
         summaryLabel.setText(summary);
 		// This overwrites whatever the user typed as the range end with the current total page
 		// count.
 		verticalMarginField.setText(totalPages+"");
 	 }
     
	@Override
	public void paintComponent(Graphics g) {
		// Only delegates to the superclass; the panel draws nothing of its own.
		Graphics2D g2D = (Graphics2D)g;
		super.paintComponent(g2D);

	}
	
	/**
	 * Only swaps the reference; the summary and the service given to the job change only when
	 * refresh or selectService run.
	 */
	public void setJob( TablePrinter job ) {
		this.job = job;
	}
	
	/**
	 * The index must be within services; with no printers at all nothing happens and
	 * selectedService stays as it was.
	 */
	private void selectService(int index) {
		if( services.length > 0 ) {
			selectedService = services[index];
			job.setPrintService(selectedService);
			populateMedia(index);
		}
	}
	
	private void populateMedia(int index) {
    	// Converts the stored paper size from points to inches and asks for the closest standard
    	// size name, e.g. 612 by 792 points gives 8.5 by 11 inches.
    	MediaSizeName mediaSizeName = MediaSize.findMedia((float)(settings.getPaperWidth()/72),(float)(settings.getPaperHeight()/72), MediaSize.INCH);
        // The service may return null, in which case the list stays empty and the fallback size is
        // chosen.
        Media [] values = (Media[])services[index].getSupportedAttributeValues(Media.class, null, null);
    	// The combo and mediaByName are cleared together so names in the list always have entries
    	// in the map.
    	mediaCombo.removeAllItems();
    	mediaByName.clear();
        String defValue = "";
        boolean mediaSet = false;
        int ind = -1;
        boolean interrupted = false;
  	  	if( values != null ) {
   			for( Media media : values ) {
   				int value = media.getValue();
   				String className = media.getClass().toString();
   				// ind is -1 when the media's class name lacks the lookup string; only media whose
   				// class name contains it are listed.
   				ind = className.indexOf(lookupStrings[46]); 
   				// With mode nonzero the loop stops at the first media before adding anything.
   				if( mode != 0 ) {
   					interrupted = true;
   					break;
   				}
   				if( ind >= 0 ) {
   					String mediaName = media.toString();
   					String display = displayName(mediaName);
   					mediaCombo.addItem(display);
   					mediaByName.put(mediaName, media);
   					// Only the first listed media whose integer value matches the current paper's
   					// size name becomes the default.
   					if( mediaSet == false && mediaSizeName != null && value == mediaSizeName.getValue() ) {   						
   						defValue = display;
   						mediaSet = true;
   					}
   				}
   			}
  	  	}
  	  	// After a full pass ind is reused to hold the default's length, so ind > 0 means a
  	  	// supported size matched the current paper.
  	  	if( !interrupted ) ind = defValue.length();
   		if( ind > 0 ) {
    		mediaCombo.setSelectedItem(defValue);
   	    	selectMedia( defValue );
   			if( mode == 0 ) return;
   		}
   	    // Falls back to the entry registered with MediaSizeName.NA_LETTER when no supported size
   	    // matched, or when mode is nonzero.
   	    mediaCombo.setSelectedItem(lookupStrings[7]);
  	    selectMedia( lookupStrings[8] );
	}
	
	/**
	 * Resolves a size name first through the registered display names, otherwise through
	 * mediaByName, then resizes the paper in settings while keeping each margin.
	 */
	private void selectMedia(String mediaName) {
		MediaSizeName mediaSizeName = null;
		Media media = null;
		MediaSizeEntry mse = null;
		if( sizesByName.containsKey(mediaName) ) {
			mse = sizesByName.get(mediaName);
		}
		if( mse != null ) {
			mediaSizeName = mse.getSizeName(); 
			// With mode nonzero the registered entry is replaced by the media looked up in
			// mediaByName.
			if( mode != 0 ) {
		    	media = mediaByName.get(mediaName);
		    	mediaSizeName = (MediaSizeName)media;				
			}
		}
		else {
			media = mediaByName.get(mediaName);
	    	mediaSizeName = (MediaSizeName)media;				
		}
		// getMediaSizeForName returns null for a name with no known size; size.getSize then throws
		// inside the try below.
		MediaSize size = MediaSize.getMediaSizeForName(mediaSizeName); 
		float w = 8.5f;
		float h = 11f;
		// Any failure to get dimensions leaves the paper at 8.5 by 11 inches.
		try {		
			float [] dim = size.getSize(MediaPrintableArea.INCH);
			w = dim[0];
			h = dim[1];
		} catch(Exception ex) {
			w = 8.5f;
			h = 11f;
		}
		double left = paperLeftPadding, right = paperRightPadding, top = paperTopPadding, bottom = paperBottomPadding;
		// Once the margin fields exist, the current margins are derived from settings instead of
		// the default paddings.
		if( marginTopField != null ) {
			left = settings.getImageableX() / 72;
			top = settings.getImageableY() / 72;
			right = ( settings.getPaperWidth() - settings.getImageableWidth() ) / 72 - left;
			bottom = ( settings.getPaperHeight() - settings.getImageableHeight() ) / 72 - top;
		}
		// Example: 1-inch margins and A4 at about 8.27 inches wide give imageable width (8.27 - 2)
		// * 72, about 451 points; imageableX and imageableY are not changed.
		settings.setPaperWidth(w*72);
		settings.setPaperHeight(h*72);
		settings.setImageableHeight((h-top-bottom)*72);
		settings.setImageableWidth((w-left-right)*72);
		// MainWindow.sessionInfo may still be null while the first panel is being built, so the
		// update is skipped then.
		if( MainWindow.sessionInfo == null ) return;
		MainWindow.sessionInfo.update();
	}
	
	/**
	 * Maps a media's raw name to its registered display name, or returns the raw name when it has
	 * no entry.
	 */
	private String displayName( String mediaName ) {
       if( sizesById.containsKey(mediaName) ) {
    	   return sizesById.get(mediaName).getDisplayName();
       }
       return mediaName;
	}
	
	/**
	 * Indexes one entry under both its id and its display name; a repeated key replaces the
	 * earlier entry.
	 */
	private void registerMedia( String id, String displayName, MediaSizeName name) {
		   MediaSizeEntry entry = new MediaSizeEntry(this, id, displayName, name, null);
		   sizesById.put(id, entry);
		   sizesByName.put(displayName, entry);		
	}
	
	/**
	 * Fresh maps replace any from an earlier panel, then the three known sizes are registered.
	 */
	private void initMediaSizes() {
       sizesById = new HashMap<String, MediaSizeEntry>();
	   sizesByName = new HashMap<String, MediaSizeEntry>();
       mediaByName = new HashMap<String, Media>();

	   // populateMedia's fallback and selectMedia's lookups rely on this letter entry.
	   registerMedia(lookupStrings[8], lookupStrings[7], MediaSizeName.NA_LETTER);
	   registerMedia(lookupStrings[9], lookupStrings[6], MediaSizeName.NA_LEGAL);
	   registerMedia(lookupStrings[4], lookupStrings[5], MediaSizeName.ISO_A4);
	}

	/**
	 * Returns null until a printer has been selected.
	 */
	public PrintService getService() {
		return selectedService;
	}

	/**
	 * These static bridges give other classes in the package access to the panel's private
	 * handlers.
	 */
	static void invokeSelectService(PrintSetupPanel panel, int index) {
		panel.selectService(index);
	}

	static void invokeMarginModeChanged(PrintSetupPanel panel, ActionEvent ae) {
		panel.onMarginModeChanged(ae);
	}

	static void invokeSelectMedia(PrintSetupPanel panel, String mediaName) {
		panel.selectMedia(mediaName);
	}

	static void invokeOrientationChanged(PrintSetupPanel panel, ActionEvent ae) {
		panel.onOrientationChanged(ae);
	}

	static void invokeApplyScale(PrintSetupPanel panel) {
		panel.applyScale();
	}

	static void invokeApplySizeField(PrintSetupPanel panel) {
		panel.applySizeField();
	}

	static void invokeApplyPaperMargins(PrintSetupPanel panel) {
		panel.applyPaperMargins();
	}

	static void invokeApplyMarginCounts(PrintSetupPanel panel) {
		panel.applyMarginCounts();
	}

	/** Set while the margins are checked one after another (the 017 version's margin verifier reads it). */
	public static boolean skipChecks = false;

	/** Applies the paper margins (the 017 version's margin verifier's name). */
	static void applyMarginsFor(PrintSetupPanel panel) {
		// Same effect as invokeApplyPaperMargins.
		panel.applyPaperMargins();
	}

	static void invokeApplyCopies(PrintSetupPanel panel) {
		panel.applyCopies();
	}
	
	// Decodes the XOR-obfuscated lookup strings
	private static String [] getLookupStrings(String [] inputStrings) {
		// The result always has 47 entries; input positions beyond the given array become empty
		// strings.
		String [] result = new String [47];
		int inputLength = inputStrings.length;
		for( int c = 0; c < result.length; c++ ) {
			String input = "";
			if( c < inputLength ) input = inputStrings[c];
			
			// toCharArray returns a new array, so the changes below do not touch the input
			// strings.
			char[] inputChars = input.toCharArray();
			char [] results = inputChars;
			for( int n = 0; n < results.length; n++ ) {
				char _single = results[n];
				// The key repeats every five characters: 8, 48, 54, 52, and 105 from the default
				// for n % 5 == 4; e.g. the character at index 6 uses 48.
				int intx = 105;
				switch( n % 5 ) {
				case 0: intx = 8;
					break;
				case 1: intx = 48;
					break;
				case 2: intx = 54;
					break;
				case 3: intx = 52;
					break;
				}
				_single = (char)(_single^intx);
				results[n] = _single;
			}
			// intern returns the shared canonical instance of each resulting string.
			result[c] = new String(results).intern();
		}
		return result;
	}
}
