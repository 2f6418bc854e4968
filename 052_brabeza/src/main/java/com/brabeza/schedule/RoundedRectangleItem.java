package com.brabeza.schedule;

import java.awt.Graphics2D;
import java.awt.Rectangle;

//******************************************************************
/**
 * Implementation of a <code>RoundedRectangleItem</code> draw command.
 * <p>
 */
class RoundedRectangleItem extends DrawCommand
{
	final ClipChecker owner;

	// Rectangles x,y and width and height 
	float x;
	float y;

	float width;
	float height;

	// arcWidth,arcHeight are the arc's horizontal and vertical diameters,
	// respectively
	float arcWidth;
	float arcHeight;

	//******************************************************************
	/**
	 * Instantiates a <code>RoundedRectangleItem</code> draw command.
	 *
	 * @param x  Rectangle's x location
	 * @param y  Rectangle's y location
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 *
	 * @param arcWidth horizontal diameter of the arc at the four corners
	 * @param arcHeight vertical diameter of the arc at the four corners
	 */
	public RoundedRectangleItem( final ClipChecker owner, final float x, float y, 
                               final float width, float height, float arcWidth, 
                               float arcHeight )
	{
		super();

		this.owner = owner;

		this.x = x;
		this.y = y;

		this.width = width + .5f;
		this.height = height + .5f;

		this.arcWidth = arcWidth + .5f;
		this.arcHeight = arcHeight + .5f;
	}

	//******************************************************************
	/**
	 * Draws this <code>RoundedRectangleItem</code> with the
	 * graphics context specified.
	 * <p>
	 * @param g2 the graphics context
	 */
	@Override
	void draw( final Graphics2D g2 )                       
	{
		Rectangle rect = new Rectangle( (int)x, (int)y, (int)width, (int)height );

		// make sure this rectangle isn't out of clipping area
		if ( ClipChecker.intersectsClip( owner, g2, rect ) )
			g2.drawRoundRect( (int)x, (int)y, (int)width, (int)height, (int)arcWidth, (int)arcHeight );
	}
}
