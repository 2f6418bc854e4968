/*
 * Label locked to one size: each constructor stores a Dimension that the preferred, minimum and
 * maximum size getters all return, so layouts can neither grow nor shrink it.
 */
package com.brabeza.spv.gui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/* ----------------------------------------------------------------------
 * 			Class: SPVLabel   
 * ---------------------------------------------------------------------- 
 * 
 * SPVLabel is used throughout SPV.
 * 
 * ---------------------------------------------------------------------- */

public class SPVLabel extends JLabel
{
	/**
	 * Null only until a constructor sets it; the size-only constructor leaves the label text
	 * empty.
	 */
	private Dimension dimSize = null; 						// desired/maximum label size
	
	public SPVLabel(int maxWidth, int maxHeight)
	{
		dimSize = new Dimension(maxWidth, maxHeight);
		setPreferredSize(dimSize);
	}
	
	public SPVLabel(String title, int maxWidth, int maxHeight)
	{
		//calls JLabel constructor
		super(title);

		dimSize = new Dimension(maxWidth, maxHeight);
		setPreferredSize(dimSize);
	}

	public SPVLabel(String title, Dimension size)
	{
		//calls JLabel constructor
		super(title);

		// The caller's Dimension is stored as is, so changing it later changes the size this label
		// reports.
		dimSize = size;
		setPreferredSize(dimSize);
	}
	
	public SPVLabel(String title, Dimension size, Font labelFont)
	{
		//calls JLabel constructor
		super(title);

		dimSize = size;
		setFont(labelFont);
		setPreferredSize(dimSize);
	}

	public Dimension getPreferredSize()
	{
		return dimSize;
	}
	
	public Dimension getMinimumSize()
	{
		return dimSize;
	}
	
	public Dimension getMaximumSize()
	{
		return dimSize;
	}
}
