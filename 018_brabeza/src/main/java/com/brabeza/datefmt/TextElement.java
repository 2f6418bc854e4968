/*
 * Canvas element that draws a string at a baseline point, skipping it when Settings.isVisible
 * reports its area hidden.
 */
package com.brabeza.datefmt;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

class TextElement
		extends CanvasElement
{
	final Settings canvas ;
	String text;
	float x;
	float y;
	Shape clip;

	public TextElement (Settings canvas, String text, float x, float y)
	{
		this.canvas = canvas ;
		this.text = text;
		this.x = x;
		this.y = y;
		this.clip = null;
	}

	public TextElement (Settings canvas, String text, float x, float y, Shape clip)
	{
		this.canvas = canvas;
		this.text = text;
		this.x = x;
		this.y = y;
		this.clip = clip;
	}

	@Override
	void paint (Graphics2D grf)
	{
		if (clip != null)
		{
			if (!Settings.isVisible(canvas, grf, clip))
			{
				return;
			}
			// Clipping a copy keeps the clip off the shared Graphics2D, and the copy is disposed
			// after drawing.
			Graphics2D tmp = (Graphics2D) grf.create();
			tmp.clip(clip);
			tmp.drawString(text, x, y);
			tmp.dispose();
		}
		else
		{
			// Without a clip, test the text's own bounds instead
			FontMetrics fm = grf.getFontMetrics(grf.getFont());
			int width = fm.stringWidth(text);
			int height = fm.getHeight();
			// drawString's y is the baseline, so the box's top is y minus the ascent. Two extra
			// pixels pad both the width and the height.
			Rectangle bounds = new Rectangle((int) x, (int) y - fm.getAscent(), width + 2, height + 2);
			if (Settings.isVisible(canvas, grf, bounds))
				grf.drawString(text, x, y);
		}
	}
}
