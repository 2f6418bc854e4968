package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Implementation of a {@link javax.swing.JTextField} with a fixed width.
 * <p>
 */
public class FixedWidthTextField extends JTextField
{
	int columnWidth = 25;

	public String text = "";

  //----------------------------------------------------------------------------
  /**
   * Instantiates a FixedWidthTextField with the specified text and number of columns.
   * <p>
   * @param text                the actual text to display
   * @param columns             the number of columns to use
   */
	public FixedWidthTextField( String text, int columns )
	{
		// invoke the parent constructor
		super( text, columns );

		// right-justify the text
		setHorizontalAlignment( SwingConstants.RIGHT );

		// set the default size
		columnWidth = columns * (int) AppUtils.accentColor( 10.0f );

		setMaximumSize( new Dimension( columnWidth, 20 ) );

		setMinimumSize( new Dimension( columnWidth, 20 ) );
	}

	/**
	 * Gets the preferred Dimension of this item.
	 * <p>
	 * @return 				a Dimension object with the fixed width specified.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension( columnWidth, 20 );
	}

}
