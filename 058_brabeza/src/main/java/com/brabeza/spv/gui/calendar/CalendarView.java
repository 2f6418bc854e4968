/*
 * Wraps an SPVCalendar so it can act as an application view and react to file loads. initialize
 * builds a vertical box holding a header with prev and next buttons above the scrolled calendar,
 * and getView returns that box. It must run before the other methods, since the calendar and box
 * fields stay null until then. Loaded files and update requests are passed on to the calendar; the
 * grid model, SteelJ view and scale have no calendar meaning here, so null or -1 is returned.
 */
package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

public class CalendarView implements SPVView, FileLoadListener {

	SPVCalendar spvCalendar = null;
	JScrollPane scroller = null;
	Box mainVBox = null; 
	
	public void initialize() {
		mainVBox = Box.createVerticalBox();
		spvCalendar = new SPVCalendar();
		spvCalendar.initialize();
		scroller = new JScrollPane( spvCalendar );
		// Both children of the vertical box use left alignment, so BoxLayout lines them up at the
		// left edge instead of offsetting one against the other.
		scroller.setAlignmentX( JComponent.LEFT_ALIGNMENT );

		JPanel headerPanel = createHeader();
		
	
		mainVBox.add( headerPanel );
		
		// remove the scroll pane's border
		scroller.setBorder( BorderFactory.createEmptyBorder() );
		
		mainVBox.add( scroller );		
	}
	
	/**
	 * Indexed like GregorianCalendar months, so index 0 holds the January name and index 11 the
	 * December name.
	 */
	static public String[] months = {
		SPVStrings.getString("MONTH_JAN"),
		SPVStrings.getString("MONTH_FEB"),
		SPVStrings.getString("MONTH_MAR"),
		SPVStrings.getString("MONTH_APR"),
		SPVStrings.getString("MONTH_MAY"),
		SPVStrings.getString("MONTH_JUN"),
		SPVStrings.getString("MONTH_JUL"),
		SPVStrings.getString("MONTH_AUG"),
		SPVStrings.getString("MONTH_SEP"),
		SPVStrings.getString("MONTH_OCT"),
		SPVStrings.getString("MONTH_NOV"),
		SPVStrings.getString("MONTH_DEC")
	};
	
	private JPanel createHeader() {	
		JPanel headerPanel = new JPanel() {
			// Fixes the header at the calendar's component width and 30 pixels high, so it spans
			// the same width as the calendar below it.
			public Dimension getPreferredSize() {
				return new Dimension( SPVCalendar.componentWidth, 30 );
			}
		};
		
		headerPanel.setLayout( new BoxLayout( headerPanel, BoxLayout.X_AXIS ) );
		headerPanel.setOpaque( true );
		headerPanel.setBackground( Color.WHITE );

		Box headerHBox = Box.createHorizontalBox();
		headerHBox.add( Box.createHorizontalStrut( 15 ) );

		JButton prevButton = new JButton("prev");
		prevButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each button moves the shared calendar one month, backward here and forward in
				// the next button.
				spvCalendar.prevMonth();
			}
		});		
		headerHBox.add( prevButton );
		headerHBox.add( Box.createHorizontalStrut( 15 ) );

		JButton nextButton = new JButton("next");
		nextButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spvCalendar.nextMonth();
			}
		});
		headerHBox.add( nextButton );
		
		// The glue takes up the spare width, keeping both buttons packed at the left after the
		// 15-pixel struts.
		headerHBox.add( Box.createHorizontalGlue() );
		headerPanel.add( headerHBox );
		
		headerPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
		return headerPanel;
	}

	public void update() {
		spvCalendar.update();		
	}

	public void retrieveData(SteelJFile mpp) {
		spvCalendar.retrieveData(mpp);
	}

	public AbstractTableModel getGridModel() {
		return null;
	}

	public int getScale() {
		return -1;
	}

	public JComponent getView() {
		return mainVBox;
	}

	// view number of the calendar view
	public int getViewNum() {
		return SPVFrame.VIEW_CALENDAR;
	}

	public SPVCalendar chart() {
		return spvCalendar;
	}

	public SteelJView getSteelJView() {
		return null;
	}

	/**
	 * Any exception or memory error from loading the calendar data propagates to whoever fired the
	 * load event.
	 */
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError,
			Exception {
		retrieveData(steeljFile);
	}

	/** noop */
	public void expandCollapse(SteelJTask task) {
	}

}
