/*
 * Records drawing steps as a list of command objects and replays them in list order onto a
 * Graphics2D. Each add method builds one command, passes this list to it, and puts it at the front
 * when initial is true or at the back otherwise; commands drawn first lie under later ones. The
 * draw and set methods forward to these add methods. Commands reach the private bounds and
 * visibility helpers through package-level static methods, and the culling flag decides whether
 * the visibility checks can ever answer false.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Extends LinkedList directly, so callers can also add, remove or reorder commands with the
 * ordinary list methods.
 */
public class PaintCommandList extends LinkedList<PaintCommand>
{
	
	/**
	 * Off by default; while it is off, both isVisible methods answer true for any bounds.
	 */
	public boolean culling = false;
	
    private boolean isVisible(Graphics2D g, Rectangle bounds)
    {
    	// The check only does work when culling is on, the bounds are known and the current clip
    	// is a plain Rectangle; in every other case the bounds count as visible.
    	if(!culling)
    	{
    		return true;
    	}
        if(null == bounds)
        {
            return true;
        }

        Rectangle clip = null;
        Shape newsh = g.getClip();
        // A null clip, meaning no clipping, or a non-rectangular clip fails this test and is
        // treated as showing everything.
        if(newsh instanceof Rectangle)
        {
            clip = (Rectangle)newsh;
        }
        else
        {
            return true;
        }
        return bounds.intersects(clip);
    }

    private boolean isVisible(Graphics2D g, Shape bounds)
    {
    	if(!culling)
    	{
    		return true;
    	}
        // Same rules as the Rectangle form, except that the bounds are not tested for null, so
        // culling with null bounds throws NullPointerException.
        Rectangle clip = null;

        Shape newsh = g.getClip();
        if(newsh instanceof Rectangle)
        {
            clip = (Rectangle)newsh;
        }
        else
        {
            return true;
        }
        return bounds.intersects(clip);
    }
    
    private Rectangle boundsOf(int xPoints[], int yPoints[], int nPoints)
    {
        // The flag is read once; when it is set, the loop stops after the first point, so the
        // result covers only that point.
        boolean stop = AppSettings.stop;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        
        // For example, points (2,5), (7,1) and (4,9) give minimums 2 and 1 and maximums 7 and 9,
        // so the result is Rectangle(2, 1, 5, 8).
        for(int i = 0; i < nPoints; i++)
        {
            int x = xPoints[i];
            int y = yPoints[i];
            if(x < minX)
            {
                minX = x;
            }
            if(x > maxX)
            {
                maxX = x;
            }
            if(y < minY)
            {
                minY = y;
            }
            if(y > maxY)
            {
                maxY = y;
            }
            if(stop)
            {
                break;
            }
        }
        Rectangle r = null;
        try
        {
        	// With nPoints 0 the extremes keep their start values, and Integer.MIN_VALUE -
        	// Integer.MAX_VALUE wraps to 1, giving a 1 by 1 rectangle at (Integer.MAX_VALUE,
        	// Integer.MAX_VALUE).
        	r =  new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }
        catch(Exception e)
        {
        	// On an exception the message string is logged and null is returned, so callers must
        	// allow for a null rectangle.
        	Logger2.logSevere(strings);
        }
        return r;
    }
    
    private Rectangle expandedBounds(int x1, int y1, int x2, int y2)
    {
    	// One pixel of margin on each side gives even a horizontal or vertical line a nonzero
    	// area: (3,4) to (1,8) gives Rectangle(0, 3, 4, 6).
    	int minX = Math.min(x1, x2) - 1;
        int maxX = Math.max(x1, x2) + 1;
        int minY = Math.min(y1, y2) - 1;
        int maxY = Math.max(y1, y2) + 1;
        
        Rectangle r = null;
        try
        {
        	r = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }
        catch(Exception e)
        {
        	Logger2.logSevere(strings);
        }
        return r;
    }
	
	public void addImage(boolean initial, Image img, float x, float y, ImageObserver observer)
	{
        ImageCommand c = new ImageCommand(this, img, x, y, observer);
        // An initial command goes to the front; when AppSettings.stop is set, the same object is
        // also appended, so it sits at both ends and is drawn twice. Every add method below
        // follows this rule.
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
	}
	
	public void addText(boolean initial, String str, double x, double y, double rotation, Font font, Double textLength, Double textHeight)
	{
		TextCommand c = new TextCommand(this, str, x, y, rotation, font, textLength, textHeight);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
	}

    public void addColor(boolean initial, Color color)
    {
        ColorCommand c = new ColorCommand(this, color);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addFont(boolean initial, Font font)
    {
        FontCommand c = new FontCommand(this, font);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }
    
    public void addIntPoints(boolean initial, int[] xPoints, int[] yPoints, int nPoints)
    {
        PolygonCommand c = new PolygonCommand(this, xPoints, yPoints, nPoints);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addIntShape(boolean initial, int[] xPoints, int[] yPoints, int nPoints)
    {
        ShapeCommand c = new ShapeCommand(this, xPoints, yPoints, nPoints);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }
    
    public void addLine(boolean initial, float f1, float f2, float f3, float f4)
    {
        LineCommand c = new LineCommand(this, f1, f2, f3, f4);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addCircle(boolean initial, float x, float y, float r)
    {
        CircleCommand c = new CircleCommand(this, x, y, r);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addRect(boolean initial, float x, float y, float f2, float f3)
    {
        RectCommand c = new RectCommand(this, x, y, f2, f3);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addCurve(boolean initial, float f1, float f2, float f3, float f4, float f5, float f6)
    {
        CurveCommand c = new CurveCommand(this, f1, f2, f3, f4, f5, f6);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addTransform(boolean initial, float tx, float ty, float sx, float sy, float shx, float shy)
    {
        TransformCommand c = new TransformCommand(this, tx, ty, sx, sy, shx, shy);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addString(boolean initial, String str, float x, float y)
    {
        StringCommand c = new StringCommand(this, str, x, y);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addStringClipped(boolean initial, String str, float x, float y, Shape clip)
    {
        StringCommand c = new StringCommand(this, str, x, y, clip);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addLabel(boolean initial, String str, float x, float y)
    {
        LabelCommand c = new LabelCommand(this, str, x, y);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    public void addEllipse(boolean initial, float f1, float f2, float f3, float f4)
    {
        EllipseCommand c = new EllipseCommand(this, f1, f2, f3, f4);
        if(initial)
        {
            addFirst(c);
            if(!AppSettings.stop)
            {
                return;
            }
        }
        addLast(c);
    }

    /** Records a text at a point (the drawing names the network boxes of this version use). */
    public void drawString(boolean initial, String str, float x, float y)
    {
        addString(initial, str, x, y);
    }

    /** Records the paint of the later steps. */
    public void setColor(boolean initial, Color color)
    {
        addColor(initial, color);
    }

    /** Records the font of the later steps. */
    public void setFont(boolean initial, Font font)
    {
        addFont(initial, font);
    }

    /** Records a filled polygon. */
    public void fillPolygon(boolean initial, int[] xPoints, int[] yPoints, int nPoints)
    {
        // Goes through addIntShape, so a fill becomes a ShapeCommand, while drawPolygon becomes a
        // PolygonCommand.
        addIntShape(initial, xPoints, yPoints, nPoints);
    }

    /** Records the outline of a polygon. */
    public void drawPolygon(boolean initial, int[] xPoints, int[] yPoints, int nPoints)
    {
        addIntPoints(initial, xPoints, yPoints, nPoints);
    }

    /** Records a line from (x1, y1) to (x2, y2). */
    public void drawLine(boolean initial, float x1, float y1, float x2, float y2)
    {
        addEllipse(initial, x1, y1, x2, y2);
    }

    /** Whether the bounds are visible in the list's graphics (for its commands). */
    static boolean isVisibleFor(PaintCommandList list, Graphics2D g, Rectangle bounds)
    {
        return list.isVisible(g, bounds);
    }

    static boolean isVisibleFor(PaintCommandList list, Graphics2D g, Shape bounds)
    {
        // Shape form of the check; it reaches the isVisible overload that does not test its bounds
        // for null.
        return list.isVisible(g, bounds);
    }

    /** The bounds of the points, or of a line with one pixel round it (for the list's commands). */
    static Rectangle boundsFor(PaintCommandList list, int xPoints[], int yPoints[], int nPoints)
    {
        return list.boundsOf(xPoints, yPoints, nPoints);
    }

    static Rectangle boundsFor(PaintCommandList list, int x1, int y1, int x2, int y2)
    {
        return list.expandedBounds(x1, y1, x2, y2);
    }

    /**
     * Synchronized on the list itself, so two threads cannot replay it at the same time.
     */
    public synchronized void draw(Graphics2D g)
	{
        // stop is read once; when it is set, only the first command is drawn.
        boolean stop = AppSettings.stop;
		if(isEmpty())
		{
			return;
		}
		// An empty list returns before any iterator is made; otherwise each of the size() commands
		// is drawn once, in list order.
		Iterator it = iterator();
		int count = size();
		for(int i = 0; i < count; i++)
		{
			PaintCommand cmd = (PaintCommand)it.next();
			cmd.draw(g);
			if(stop)
			{
				break;
			}
		}
	}
    
    private static final String strings;

    // Decodes the XOR-masked message string.
    static
    {
        // A single string, decoded in place: the character at position p is XORed with the key
        // chosen by p % 5 (59, 89, 74, 11, 56), and the result is interned into the field.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;
        if(length <= 1)
        {
            mode = 0;
        }
        else
        {
            mode = 1;
        }
        // Mode 0 XORs the character at pos and advances; mode 1 stops once pos reaches the length.
        while(true)
        {
            if(mode == 0)
            {
                char[] work = buffer;
                int index = pos;
                while(true)
                {
                    char ch = work[index];
                    int mask;
                    switch(pos % 5)
                    {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    default:
                        mask = 56;
                        break;
                    }
                    work[index] = (char)(ch ^ mask);
                    pos++;
                    if(limit != 0)
                    {
                        break;
                    }
                    work = buffer;
                    index = limit;
                }
                mode = 1;
                continue;
            }
            if(limit <= pos)
            {
                String decoded = new String(buffer).intern();
                strings = decoded;
                break;
            }
            mode = 0;
        }
    }
}
