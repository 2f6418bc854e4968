package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * A panel that draws a timeline header.
 * <p>
 * This panel displays the date labels and grid lines.  It reads from the TimelineRange
 * to determine the current range and zoom level.
 *
 */
public class TimelineHeaderPanel extends JPanel {

	TimelineRange model;		// time panel's data model
	PageView owner;		// provides the timeline range

	Color background = null;			// header background color
	Color gridColor = null;			// grid line color
	Color textColor = null;				// label text color

	SimpleDateFormat dayFormat = null;
	SimpleDateFormat weekFormat = null;
	SimpleDateFormat monthFormat = null;
	SimpleDateFormat quarterFormat = null;
	SimpleDateFormat yearFormat = null;

	Font labelFont = null;

	// encoded label patterns, decoded once when the class is loaded
	private static final String[] strings;

	static
	{
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];

		for ( int n = 0; n < encoded.length; n++ )
		{
			char[] chars = encoded[n].toCharArray();
			int pos = 0;

			if (chars.length > 0) do
			{
				int key;

				switch ( pos % 5 )
				{
					case 0:
						key = 58;
						break;
					case 1:
						key = 5;
						break;
					case 2:
						key = 83;
						break;
					case 3:
						key = 103;
						break;
					default:
						key = 15;
						break;
				}

				chars[pos] = (char)( chars[pos] ^ key );
				pos++;
			}
			while ( pos < chars.length );

			decoded[n] = new String( chars ).intern();
		}

		strings = decoded;
	}

final String dayLetters   = LocalizedStrings.getLocalized( strings[6] );
final String monthLetters = LocalizedStrings.getLocalized( strings[4] );

	/**
	 * Creates a TimelineHeaderPanel for the owner provided.
	 *
	 * @param owner  the settings object providing the timeline range
	 */
	public TimelineHeaderPanel( PageView owner )
	{
		super();

		int controlFlag = Settings.controlFlag;

		// see if the ribbon look and feel has been applied
		if ( BaseFrame.isRibbonMode() && controlFlag == 0 )
		{
			background = new Color( 223, 227, 232 );
		}
		else
		{
			background = new Color( 200, 200, 200 );
		}

		gridColor = new Color( 120, 120, 120 );
		textColor = Color.BLACK;

		dayFormat = new SimpleDateFormat( strings[3] );
		weekFormat = new SimpleDateFormat( strings[2] );
		monthFormat = new SimpleDateFormat( strings[5] );
		quarterFormat = new SimpleDateFormat( strings[1] );
		yearFormat = new SimpleDateFormat( strings[0] );

		// determine the default system label font
		labelFont = new Font( AppUtils.strings().getName(), Font.PLAIN, 10 );

		this.owner = owner;
		this.model = owner.getTimelineRange();

		setDoubleBuffered( false );

		if ( BaseFrame.controlFlag != 0 )
		{
			controlFlag++;
			Settings.controlFlag = controlFlag;
		}
	}

	/**
	 * Refreshes the display to reflect the panels underlying data model.
	 */
	public void refresh()
	{
		model = owner.getTimelineRange();

		revalidate();
		repaint();
	}

	/**
	 * The actual drawing routine for the content of a TimelineHeaderPanel component.
	 * <p>
	 * When the control flag is set, each level stops after its first entry and
	 * drawing continues with the next level.
	 *
	 * @param g  a Graphics2D object used to guide the drawing
	 */
	@Override
	protected void paintComponent( Graphics g )
	{
		int controlFlag = Settings.controlFlag;

		Graphics2D g2 = (Graphics2D)g;

		setBackground( background );

		super.paintComponent( g2 );

		GregorianCalendar cal = null;
		Date currentDate;

		DateScale dateScale;
		dateScale = model.getGrid();

		if ( dateScale == null )
			return;

		currentDate = dateScale.toDate( 0 );
        cal=new GregorianCalendar();
        cal.setTime(currentDate);

		// paint our panel
		float toX;
		int endCnt;

		Date rangeEnd = model.getEnd();

		int labelHt = 15;

		Line2D line;

		//------------------------
		Date labelDate;
		String label;
		float lx;
		float offsetX = 3;
		float dotturpleY = 28;
		float gridline_y1;
		float gridline_y2;
		Color col = textColor;

		//------------------------
		int cnt7;
		int mm;
		int lowerTop;

		switch ( model.getLevel() )
		{
			case 0:		// day level

				toX = dateScale.toCoordinate( rangeEnd );

				// draw basic horizontal line, which will be the base for our grid.
				g2.setPaint( gridColor );

				line = new Line2D.Float( 0, 15, toX, 15 );

				g2.draw( line );

				// determine how far to the right our content can be painted.
				endCnt = (int)dateScale.toCoordinate( rangeEnd );

				// setup our font usage
				g2.setFont( labelFont );

				cnt7 = 0;

				gridline_y1 = 0;
				gridline_y2 = 30;

				currentDate = dateScale.toDate( 0 );

				lx = 0;
				for ( ; ; )
				{
					if ( lx > endCnt )
					{
						// draw grid line again, so it is always on right side of last entry
						g2.setPaint( gridColor );

						line.setLine( lx, gridline_y1, lx, gridline_y2 );

						g2.draw( line );

						gridline_y1 = labelHt;
						break;
					}

					label = dayFormat.format( currentDate );

                    g2.setPaint(col);

					g2.drawString( label, lx + 2, labelHt - 2 );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, gridline_y2 );

					g2.draw( line );

					// increment to next week
					cal.add( Calendar.DAY_OF_MONTH, 7 );

					currentDate = cal.getTime();
					lx += 7.0f * model.getScale( cal );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// ----------
				// draw day letters at the bottom
				lx = 0;

				for ( ; ; )
				{
					if ( lx > endCnt )
						return;

					mm = cnt7 % 7;

                    g2.setPaint(col);

					g2.drawString( dayLetters.substring( mm, mm + 1 ), lx + offsetX, dotturpleY );

					// draw grid line
					g2.setPaint( gridColor );
					line.setLine( lx, gridline_y1, lx, gridline_y2 );
					g2.draw( line );

					cnt7++;
					cal.setTime( dateScale.toDate( lx ) );

					lx += model.getScale( cal );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// continues with the next level

			//--------------------
			case 1:		// week level

				toX = dateScale.toCoordinate( rangeEnd );

				// draw basic horizontal line, which will be the base for our grid.
				g2.setPaint( gridColor );

				line = new Line2D.Float( 0, 15, toX, 15 );

				g2.draw( line );

				// determine how far to the right our content can be painted.
				endCnt = (int)( dateScale.toCoordinate( rangeEnd ) );

				// setup our font usage
				g2.setFont( labelFont );

				gridline_y1 = 0;
				gridline_y2 = 30;

				currentDate = dateScale.toDate( 0 );

				lx = 0;
				for ( ; ; )
				{
					if ( lx > endCnt )
					{
						// draw grid line again, so it is always on right side of last entry
						g2.setPaint( gridColor );

						line.setLine( endCnt, gridline_y1, endCnt, gridline_y2 );

						g2.draw( line );

						gridline_y1 = labelHt;
						break;
					}

					label = weekFormat.format( currentDate );
                    g2.setPaint(col);
					g2.drawString( label, lx + 2, labelHt - 2 );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, labelHt );

					g2.draw( line );

					cal.setTime( currentDate );

					// increment to next month
					cal.set( Calendar.MONTH, cal.get( Calendar.MONTH ) + 1 );
					CalendarUtil.normalize( cal, true );
					currentDate = cal.getTime();
					lx = dateScale.toCoordinate( currentDate );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// ----------
				// draw marker at the bottom using Date of Month
				lx = 0;

				for ( ; ; )
				{
					if ( lx > endCnt )
						return;

					// set cal to correct date for this grid line,
					// this is so that next increment will be correct.
					cal.setTime( dateScale.toDate( lx ) );

					// get day of the month
					mm = cal.get( Calendar.DAY_OF_MONTH );

					label = Integer.toString( mm );

                    g2.setPaint(col);

					g2.drawString( label, lx + offsetX, dotturpleY );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, gridline_y2 );

					g2.draw( line );

					lx += 3.0f * model.getScale( cal );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// continues with the next level

			//--------------------
			case 2:		// month level

				toX = dateScale.toCoordinate( rangeEnd );

				// draw basic horizontal line, which will be the base for our grid.
				g2.setPaint( gridColor );

				line = new Line2D.Float( 0, 15, toX, 15 );

				g2.draw( line );

				// determine how far to the right our content can be painted.
				endCnt = (int)dateScale.toCoordinate( rangeEnd );

				// setup our font usage
				g2.setFont( labelFont );

				gridline_y1 = 0;
				gridline_y2 = 30;

				currentDate = dateScale.toDate( 0 );

				lx = 0;
				for ( ; ; )
				{
					if ( lx > endCnt )
					{
						// draw grid line again, so it is always on right side of last entry
						g2.setPaint( gridColor );

						line.setLine( endCnt, gridline_y1, endCnt, gridline_y2 );

						g2.draw( line );

						gridline_y1 = labelHt;
						break;
					}

					label = monthFormat.format( currentDate );
                    g2.setPaint(col);
					g2.drawString( label, lx + 2, labelHt - 2 );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, labelHt );

					g2.draw( line );

					cal.setTime( currentDate );

					// increment to next month
					cal.set( Calendar.MONTH, cal.get( Calendar.MONTH ) + 1 );
					CalendarUtil.normalize( cal, true );
					currentDate = cal.getTime();
					lx = dateScale.toCoordinate( currentDate );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// ----------
				// draw marker at the bottom using Date of Month
				lx = 0;

				for ( ; ; )
				{
					if ( lx > endCnt )
						return;

					// set cal to correct date for this grid line,
					// this is so that next increment will be correct.
					cal.setTime( dateScale.toDate( lx ) );

					mm = cal.get( Calendar.DAY_OF_MONTH );

					label = Integer.toString( mm );

                    g2.setPaint(col);

					g2.drawString( label, lx + offsetX, dotturpleY );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, gridline_y2 );

					g2.draw( line );

					lx += 7.0f * model.getScale( cal );  // next WEEK (1 WEEK)

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// continues with the next level

			//--------------------
			case 3:		// quarter level

				toX = dateScale.toCoordinate( rangeEnd );

				// draw basic horizontal line, which will be the base for our grid.
				g2.setPaint( gridColor );

				line = new Line2D.Float( 0, 15, toX, 15 );

				g2.draw( line );

				// determine how far to the right our content can be painted.
				endCnt = (int)( dateScale.toCoordinate( rangeEnd ) );

				// setup our font usage
				g2.setFont( labelFont );

				gridline_y1 = 0;
				gridline_y2 = 30;

				currentDate = dateScale.toDate( 0 );

				lx = 0;
				for ( ; ; )
				{
					if ( lx > endCnt )
					{
						// draw grid line again, so it is always on right side of last entry
						g2.setPaint( gridColor );
						line.setLine( endCnt, gridline_y1, endCnt, gridline_y2 );
						g2.draw( line );

						lowerTop = labelHt;
						break;
					}

					cal.setTime( currentDate );

					mm = CalendarUtil.quarterOf( cal.get( Calendar.MONTH ) );

					label = LocalizedStrings.formatCount( mm, cal.get( Calendar.YEAR ) );

                    g2.setPaint(col);

					g2.drawString( label, lx + 2, labelHt - 2 );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, labelHt );

					g2.draw( line );

					mm++;

					lowerTop = mm;

					if ( controlFlag != 0 )
					{
						break;
					}

					// increment to next quarter
					if ( mm > 4 )
					{
						cal.add( Calendar.YEAR, 1 );

						cal.set( Calendar.MONTH, Calendar.JANUARY );

						if ( controlFlag != 0 )
						{
							mm = mm * 3 - 3;

							cal.set( Calendar.MONTH, mm );
						}
					}
					else
					{
						mm = mm * 3 - 3;

						cal.set( Calendar.MONTH, mm );
					}

					CalendarUtil.normalize( cal, true );

					currentDate = cal.getTime();

					lx = dateScale.toCoordinate( currentDate );
				} // end of for

				// --------------
				// lower grid lines
				lx = 0;

				for ( ; ; )
				{
					if ( lx > endCnt )
						return;

					// create date object to format month against
					labelDate = dateScale.toDate( lx );

					cal.setTime( labelDate );

					label = quarterFormat.format( labelDate );

                    g2.setPaint(col);

					g2.drawString( label, lx + offsetX, dotturpleY );

					// draw grid line
					g2.setPaint( gridColor );
					line.setLine( lx, lowerTop, lx, gridline_y2 );
					g2.draw( line );

					// increment to next month
					cal.add( Calendar.MONTH, 1 );
					currentDate = cal.getTime();
					lx = dateScale.toCoordinate( currentDate );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// continues with the next level

			//--------------------
			case 4:		// year level

				toX = dateScale.toCoordinate( rangeEnd );

				// draw basic horizontal line, which will be the base for our grid.
				g2.setPaint( gridColor );

				line = new Line2D.Float( 0, 15, toX, 15 );

				g2.draw( line );

				// determine how far to the right our content can be painted.
				endCnt = (int)dateScale.toCoordinate( rangeEnd );

				// setup our font usage
				g2.setFont( labelFont );

				gridline_y1 = 0;
				gridline_y2 = 30;

				currentDate = dateScale.toDate( 0 );

				lx = 0;
				for ( ; ; )
				{
					if ( lx > endCnt )
					{
						// draw grid line again, so it is always on right side of last entry
						g2.setPaint( gridColor );

						line.setLine( endCnt, gridline_y1, endCnt, gridline_y2 );

						g2.draw( line );

						gridline_y1 = labelHt;
						break;
					}

					cal.setTime( currentDate );

					// draw year
					label = yearFormat.format( currentDate );
                    g2.setPaint(col);
					g2.drawString( label, lx + 2, labelHt - 2 );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, labelHt );

					g2.draw( line );

					// increment to the start of the next year
					cal.add( Calendar.YEAR, 1 );

					cal.set( Calendar.MONTH, Calendar.JANUARY );

					CalendarUtil.normalize( cal, true );

					currentDate = cal.getTime();
					lx = dateScale.toCoordinate( currentDate );

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				// ----------
				// draw month letters at the bottom of timescale
				lx = 0;

				for ( ; ; )
				{
					if ( lx > endCnt )
						return;

					labelDate = dateScale.toDate( lx );

					// set cal to correct date for this grid line,
					// this is so that next increment will be correct.
					cal.setTime( labelDate );

					mm = cal.get( Calendar.MONTH );

					label= monthLetters.substring( mm, mm+1 );

                    g2.setPaint(col);

					g2.drawString( label, lx + 5, dotturpleY );

					// draw grid line
					g2.setPaint( gridColor );

					line.setLine( lx, gridline_y1, lx, gridline_y2 );

					g2.draw( line );

					cal.add ( Calendar.MONTH,1 ); // next month
					currentDate = cal.getTime();
					lx = dateScale.toCoordinate( currentDate );  // next MONTH

					if ( controlFlag != 0 )
					{
						break;
					}
				}

				break;

		} // end of switch

	} // end of paintComponent()

	/**
	 * Returns the preferred size of this panel.
	 *
	 * @return  the preferred size of this panel.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension size;

		if ( model.getGrid() == null )
			size = super.getPreferredSize();
		else
		{
			DateScale grid = model.getGrid();

			Date end = model.getEnd();
			int width = (int)( grid.toCoordinate( end ) );

			size = new Dimension( width, 30 );
		}

		return size;
	} // end of getPreferredSize()

}
