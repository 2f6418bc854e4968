/*
 * Draws a timeline bar through a GPipeline as two filled rounded rectangles: first the outer shape
 * in the border color, then a lighter fill inset by one pixel on every side, so a thin border
 * stays visible. The orientation decides whether the bar's length runs along x or y. The offset,
 * length and thickness come from the setters and must be set before drawTimelineBar is called.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.gui.GPipeline;

import java.awt.Color;
import java.awt.Point;

public class TimelineBarComponent
{
    public static final float TIMELINE_ARC_WIDTH = 15f;
    public static final float TIMELINE_ARC_HEIGHT = 15f;

    public static final Color TIMELINE_BORDER_COLOR = Color.blue;
    public static final Color TIMELINE_BAR_COLOR = new Color(164, 164, 255);

    /**
     * Top-left corner of the outer rectangle; it is read directly while drawing, so it must be set
     * first.
     */
    private Point barOffset;
    private float totalBarLength;
    private float barThickness;


    /* Public instance methods */

    public void drawTimelineBar(GPipeline pipeline, TimelineDrawingPrefereceListener.Orientation orientation)
    {
        pipeline.setPaint(false, TIMELINE_BORDER_COLOR);

        // Landscape puts the length on the x axis and the thickness on y; the other branch swaps
        // them and produces a vertical bar.
        if (orientation == TimelineDrawingPrefereceListener.Orientation.LANDSCAPE)
        {
            pipeline.drawFilledRoundRectangle(false,
                    barOffset.x, barOffset.y,
                    totalBarLength, barThickness,
                    TIMELINE_ARC_WIDTH, TIMELINE_ARC_HEIGHT);
        }
        else
        {
            pipeline.drawFilledRoundRectangle(false,
                    barOffset.x, barOffset.y,
                    barThickness, totalBarLength,
                    TIMELINE_ARC_WIDTH, TIMELINE_ARC_HEIGHT);
        }

        // The fill is painted over the border shape, so this order matters; reversing it would
        // hide the inner color.
        pipeline.setPaint(false, TIMELINE_BAR_COLOR);
        // With offset (10,10), length 200 and thickness 20 in landscape, the inner shape is at
        // (11,11) with size 198x18, which leaves a one-pixel ring of border color.
        float inset = 1f;

        if (orientation == TimelineDrawingPrefereceListener.Orientation.LANDSCAPE)
        {
            pipeline.drawFilledRoundRectangle(false,
                    barOffset.x + inset, barOffset.y + inset,
                    totalBarLength - (2 * inset), barThickness - (2 * inset),
                    TIMELINE_ARC_WIDTH, TIMELINE_ARC_HEIGHT);
        }
        else
        {
            pipeline.drawFilledRoundRectangle(false,
                    barOffset.x + inset, barOffset.y + inset,
                    barThickness - (2 * inset), totalBarLength - (2 * inset),
                    TIMELINE_ARC_WIDTH, TIMELINE_ARC_HEIGHT);
        }
    }


    /* Simple property accessors */

    public Point getBarOffset()
    {
        return barOffset;
    }

    public void setBarOffset(Point barOffset)
    {
        this.barOffset = barOffset;
    }

    public float getTotalBarLength()
    {
        return totalBarLength;
    }

    public void setTotalBarLength(float totalBarLength)
    {
        this.totalBarLength = totalBarLength;
    }

    public float getBarThickness()
    {
        return barThickness;
    }

    public void setBarThickness(float barThickness)
    {
        this.barThickness = barThickness;
    }
}
