package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Polygon;

import com.brabeza.AppWindow;

public class PolygonButton extends ShapeComponent 
{
	private int upperOffset = 10;
	private int lowerOffset = 5;
	private int textWidth = 20;

	private  boolean alternate  = false;
	private static int boxWidth = 87;
	public static int width = 180 + boxWidth;
	public static int boxHeight = 76;

	public int getBoxWidth() { return width; }
	public int getBoxHeight() { return boxHeight; }
	
	private Polygon hitShape = null;
	public ShapeModel state = null;
	
	private static final String[] labels = {
		decodeLabel(""),
		decodeLabel("")
	};
	
	public PolygonButton(AppWindow owner, ShapeModel state)
	{
		super(owner, state);
		
  		// Initialize the dimensions for the button
		setPreferredSize(new Dimension(width, boxHeight));
	
		left = 37;
		right = left + 180;
		bottom = top + 74;
	}
	
	public void drawLabels() 
	{
		String text, text2; 

		FontMetrics metrics = getFontMetrics(textFont);

		int goalWidth = 220 - 85; // 135
		String name = model.getText();
		if (name != null) 
		{
			// Split the text into the part that fits and the remainder
			text = fitText(metrics, getGraphics(), name,
			    goalWidth);
			text2 = name.substring(text.length(), name
			    .length());
			if (text2.length() > text.length()) {
				text2 = text2.substring(1, text.length());
			}
		} else {
			text = "";
			text2 = "";
		}

		if (text2.length() == 0) {
			painter.drawString(true, text, left + (180 - textWidth)
			    / 2, top + 37 - 10);
		} else {
			painter.drawString(true, text, left + (180 - textWidth)
			    / 2, top + 37 - 10 - upperOffset);
			painter.drawString(true, text2, left + (180 - textWidth)
			    / 2, top + 37 - 10 + lowerOffset);
		}

		painter.setColor(true, labelColor);

		painter.drawString(true, labels[0] + model.getFirstValue(),
		    left + 8 + 82, top + 37 + 15);
		painter.drawString(true, labels[1] + model.getSecondValue(),
		    left + 8 + 82, top + 37 + 35);

		// Restore black text and the base font
		painter.setColor(true, Color.BLACK);
		painter.setFont(true, textFont);
	}
	
	@Override
	public void prepareShapes()
	{
		alternate = true;
	
		// Inner polygon, one pixel lower than the main polygon
		innerXPoints	= new int[] { left, right, right + 37, right, left, left - 37 };	
	    innerYPoints	= new int[] { top+1, top+1, top + 37 + 1, bottom+1, bottom+1, top + 37 + 1 }; 	
 
	    drawShape(defaultFillColor, defaultLineColor);
	}
	

	/*************************************************************************************************************
	 * Draws the button, outlining the main polygon in the given top color
	 ********************************************************************************************************** */
	@Override
	public void drawShape(Color fillColor, Color topColor)
	{
		// Build the main button polygon
		xPoints	= new int[] { left, right, right + 37, right, left, left - 37 };
	  	yPoints	= new int[] { top, top, top + 37, bottom, bottom, top + 37 };

		// Draw the text for the key
		drawLabels();
  		
		painter.fillPolygon(true, xPoints, yPoints, 6);
		// Build the mouse hot spot shape for the button
		hitShape = new Polygon(xPoints, yPoints, 6);
		
		if ( alternate == true )
		{
			painter.fillPolygon(true, innerXPoints, innerYPoints, 6);
			
			// Build the mouse hot spot shape for the button
			hitShape = new Polygon(innerXPoints, innerYPoints, 6);
		}
		
		// Horizontal lines across the button
		painter.drawLine(true, left, top + 37, right, top + 37);
	
		painter.drawLine(true, left, 20 + (top + 37), right, 20 + (top + 37));
		
		drawDividers();
				
		// Outline the main polygon in the specified color
		painter.setColor(true, topColor);
		painter.drawPolygon(true, xPoints, yPoints, 6);
		
		finishDrawing();
		
		if ( SPVFrame.invertFlags )
			controlFlag = !controlFlag;

	}
	
	// Determine if x and y lie within the button's hot spot shape
	@Override
	public boolean hitTest(int x, int y)
	{	
		if ( hitShape == null )
			return false;
		
		// Make a copy of the component's defining coordinates and then adjust
		Polygon tempShape = new Polygon(hitShape.xpoints, hitShape.ypoints, 6);
		
		for ( int i = 0; i < tempShape.xpoints.length; i++ )
		{
			tempShape.xpoints[i] =  scale(tempShape.xpoints[i]);
			tempShape.ypoints[i] = scale(tempShape.ypoints[i]);
		}
		
		return tempShape.contains(x, y);
	}
	
	// Draw diagonal lines depending on the model's percentage
	private void drawDividers()
	{
  		if ( model.getPercent() == 100 ) 
 		{
			painter.drawLine(true, left, top, right, bottom);
			painter.drawLine(true, left, bottom, right, top);
		}
	
		if ( model.getPercent() > 0 && model.getPercent() < 100 )
 		{	
			painter.drawLine(true, left, top, right,bottom);
		}
 	}
	
	// XOR every character with a repeating five-value key
	private static String decodeLabel(String text)
	{
		char[] chars = text.toCharArray();
		for ( int i = 0; i < chars.length; i++ )
		{
			int key;
			switch ( i % 5 )
			{
				case 0: key = 72; break;
				case 1: key = 115; break;
				case 2: key = 101; break;
				case 3: key = 106; break;
				default: key = 84; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
