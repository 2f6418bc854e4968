/*
 * Draws a fixed-size hexagon for an item, with a two-line name, two detail lines and progress
 * hatching, and keeps the last drawn polygon as its hit area. paintShape prepares a highlight
 * outline one pixel lower and hands off to drawShape. drawShape computes the outline and draws the
 * label, fill, divider lines, hatching and border, then records which polygon counts for hits.
 * isInside tests a point against that polygon after scaling its corners, so it returns false until
 * the shape has been drawn once.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class ShapeButton extends ShapeComponent
{
    private int lineSpacing = 10;
    private int lineOffset = 5;
    private int textWidth = 20;
    private boolean flipped = false;
    private Polygon hitPolygon = null;

    /**
     * Body width 180 plus 87; with left at 37 the drawn hexagon spans x 0 to 254.
     */
    public static int width = 180 + 87;
    public static int height = 76;
    public ListTab owner = null;

    @Override
    public int getShapeWidth()
    {
        return width;
    }

    @Override
    public int getShapeHeight()
    {
        return height;
    }

    public ShapeButton(ShapeHost host, ListTab window)
    {
        super(host, window);
        setPreferredSize(new Dimension(width, height));
        // With left 37 and right 217, the pointed ends at left-37 and right+37 fall at x 0 and
        // 254. Bottom at top+74 puts the points at mid-height, top+37.
        left = 37;
        right = left + 180;
        bottom = top + 74;
    }

    public void drawLabel(Graphics g)
    {
        boolean dbg = ShapeComponent.debug;
        int offsetUp = 10;
        int jobLine = 15;
        int activeLine = 35;
        int textPadding = 85;
        int paperMaxLen = 220;
        // Width available for the name's first line: 220 minus 85 gives 135.
        int paperWidth = paperMaxLen - textPadding;
        String text = item.getName();
        String text1 = "";
        String text2 = "";
        FontMetrics metrics = this.getFontMetrics(labelFont);
        // split the name into a first line that fits and the remainder
        if (text != null)
        {
            text1 = fitText(metrics, g, text, paperWidth);
            if (dbg)
            {
                text = "";
            }
        }
        else
        {
            text = "";
        }
        // Whatever follows the first line becomes the second line. When it is longer than the
        // first, it is cut to characters 1 through text1.length()-1, dropping its first character:
        // a 10-character first line and a 25-character remainder give a 9-character second line.
        text2 = text.substring(text1.length(), text.length());
        if (text2.length() > text1.length())
        {
            text2 = text2.substring(1, text1.length());
        }
        // A single line is drawn at top+27. Two lines sit at top+17 and top+32, all starting at
        // left+80 because (180-20)/2 is 80.
        if (text2.length() == 0)
        {
            painter.drawString(true, text1, left + (180 - textWidth)/2, top + 37 - offsetUp);
        }
        if (text2.length() != 0 || dbg)
        {
            painter.drawString(true, text1, left + (180 - textWidth)/2, top + 37 - offsetUp - lineSpacing);
            painter.drawString(true, text2, left + (180 - textWidth)/2, top + 37 - offsetUp + lineOffset);
        }

        painter.setFont(true, detailFont);
        // Detail lines start at left+90 and sit at top+52 and top+72, below the dividers drawn in
        // drawShape.
        painter.drawString(true,  labels[1] +  item.getUpperDetail(), left+90, top+37+jobLine);
        painter.drawString(true, labels[0] +  item.getLowerDetail(), left+90, top+37+activeLine);
        painter.setColor(true, Color.BLACK);

        // Restores the label font so later drawing does not stay in the detail font.
        painter.setFont(true, labelFont);
    }


    @Override
    public void paintShape(Graphics g)
    {
        // Setting flipped makes drawShape fill the highlight polygon and use it as the hit area.
        flipped = true;
        // Same hexagon as the shape outline, shifted down one pixel.
        highlightX = new int[] {left + 0, right + 0, right + 37, right + 0, left + 0, left - 37};
        highlightY = new int[] {top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1};
        drawShape(g, fillColor, outlineColor);
    }

    @Override
    public void drawShape(Graphics g, Color drawColor, Color lineColor)
    {
        boolean dbg = ShapeComponent.debug;
        int numPoints = 6;
        shapeX = new int[] {left + 0, right + 0, right + 37, right + 0, left + 0, left - 37};
        shapeY = new int[] {top + 0, top + 0, top + 37, bottom + 0, bottom + 0, top + 37};
        drawLabel(g);
        painter.fillPolygon(true, shapeX, shapeY, numPoints);
        // establish the hit area for the shape
        hitPolygon = new Polygon(shapeX, shapeY, numPoints);
        if (flipped)
        {
            painter.fillPolygon(true, highlightX, highlightY, numPoints);
            hitPolygon = new Polygon(highlightX, highlightY, numPoints);
        }
        // Dividers run across the body at top+37 and top+57, ending at the flat sides rather than
        // at the points.
        painter.drawLine(true, left + 0, top + 37, right + 0, top + 37);
        painter.drawLine(true, left + 0, top + 37 + 20, right + 0, top + 37 + 20);
        drawHatching();
        painter.setColor(true, lineColor);
        painter.drawPolygon(true, shapeX, shapeY, numPoints);
        finishShape();
        if (dbg)
        {
            SPVFrame.dialogCount++;
        }
    }

    // Looks for the given point in the scaled shape
    @Override
    public boolean isInside(int x, int y)
    {
        boolean dbg = ShapeComponent.debug;
        if (hitPolygon == null)
        {
            return false;
        }
        // Polygon copies the point arrays, so scaling the copy leaves hitPolygon in unscaled shape
        // coordinates. The six points match the hexagon built in drawShape.
        Polygon scaledPolygon = new Polygon(hitPolygon.xpoints, hitPolygon.ypoints, 6);
        for (int i = 0; i < scaledPolygon.xpoints.length; i++)
        {
            scaledPolygon.xpoints[i] = scale(scaledPolygon.xpoints[i]);
            if (dbg)
            {
                break;
            }
            scaledPolygon.ypoints[i] = scale(scaledPolygon.ypoints[i]);
        }
        // x and y are expected in the scaled coordinates that scale produces.
        return scaledPolygon.contains(x, y);
    }

    private void drawHatching()
    {
        // fully complete: cross out the shape
        if (item.getProgress() == 100)
        {
            // Progress of exactly 100 draws both body diagonals.
            painter.drawLine(true, left, top, right, bottom);
            painter.drawLine(true, left, bottom, right, top);
        }
        // partially complete: single diagonal
        if (item.getProgress() > 0 && item.getProgress() < 100)
        {
            // Progress from 1 to 99 draws one diagonal; 0 or values outside 0 to 100 draw nothing.
            painter.drawLine(true, left, top, right, bottom);
        }
    }

    private static final String[] labels;
    static
    {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        labels = decoded;
    }

    // strings are stored XOR-encoded with a rotating five-value key
    private static String decode(String encoded)
    {
        // XORs each character with one of five keys picked by its index modulo 5 and interns the
        // result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 10;
                break;
            case 1:
                key = 97;
                break;
            case 2:
                key = 78;
                break;
            case 3:
                key = 41;
                break;
            default:
                key = 49;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
