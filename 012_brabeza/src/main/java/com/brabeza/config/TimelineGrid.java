/*
 * Draws the date range as a bar with task marks through a GPipeline canvas, and answers tooltips
 * from the marks' hit boxes. The constructor registers the grid with the TimelineState singleton,
 * so a range change there calls setDateRange. setDateRange and recompute only set the changed
 * flag. The next paintComponent then rebuilds the canvas and the hit boxes, so the drawing work
 * happens at most once per change.
 */
package com.brabeza.config;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import com.brabeza.Record;
import com.brabeza.spv.gui.GPipeline;

/**
 * The bar of the 012 version's timeline below its header: the date range as a bar, and the tasks
 * the timeline shows as marks on it with their names.
 */
public class TimelineGrid implements RangeListener {

    private int gridWidth;
    private int gridHeight;
    private final int top;
    private Date startDate = null;
    private Date endDate = null;
    private boolean changed = true;
    private final GPipeline canvas = new GPipeline();
    /**
     * Parallel to marked: index i of both lists is the same mark, because layout always adds to
     * both together.
     */
    private final Vector<Rectangle> markBounds = new Vector<Rectangle>();
    private final Vector<Record> marked = new Vector<Record>();

    final TimelinePanel owner;

    public TimelineGrid(int width, int height, int top, TimelinePanel owner) {
        this.gridWidth = width;
        this.gridHeight = height;
        this.top = top;
        this.owner = owner;
        TimelineState.getInstance().addListener(this);
    }

    public void setDateRange(Date start, Date end) {
        startDate = start;
        endDate = end;
        changed = true;
    }

    /** Forgets the date range. */
    public void reset() {
        setDateRange(null, null);
    }

    public void setGridWidth(int width) {
        gridWidth = width;
    }

    public void setGridHeight(int height) {
        gridHeight = height;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Lays the marks out again at the next paint. */
    public void recompute() {
        changed = true;
    }

    public Rectangle getBounds() {
        return new Rectangle(0, top, gridWidth, gridHeight);
    }

    /** The name of the task whose mark is under the mouse. */
    public String getToolTipText(MouseEvent event) {
        // Returns the first hit box that contains the point, so where staggered labels overlap the
        // earlier task wins.
        for (int i = 0; i < markBounds.size(); i++) {
            if (markBounds.get(i).contains(event.getPoint())) {
                return marked.get(i).getName();
            }
        }
        return null;
    }

    public void paintComponent(Graphics g) {
        if (changed) {
            layout();
        }
        canvas.render((Graphics2D) g);
    }

    private void layout() {
        canvas.clear();
        markBounds.clear();
        marked.clear();
        // The flag is cleared before the range check, so an unusable range is not laid out again
        // on every paint.
        changed = false;
        // End must be strictly after start, or span below would be zero or negative.
        if (null == startDate || null == endDate || !endDate.after(startDate)) {
            return;
        }
        float left = 30f;
        float width = gridWidth - 2 * left;
        float barY = top + gridHeight / 2f;
        double span = endDate.getTime() - startDate.getTime();
        canvas.setPaint(GPipeline.TAIL, new Color(200, 200, 255));
        canvas.drawFilledRectangle(GPipeline.TAIL, left, barY - 10, width, 20);
        canvas.setPaint(GPipeline.TAIL, Color.BLACK);
        int row = 0;
        for (Record track : TimelineState.getInstance().getTracks()) {
            // Only tasks whose field 2 holds a Date inside the range get a mark.
            Object start = track.getField(2);
            if (!(start instanceof Date) || ((Date) start).before(startDate) || ((Date) start).after(endDate)) {
                continue;
            }
            // Example: gridWidth 660 gives width 600, and a date a quarter into the span gives x =
            // 30 + 0.25 * 600 = 180.
            float x = left + (float) ((((Date) start).getTime() - startDate.getTime()) / span * width);
            // Labels step up in four levels 15 px apart: 20, 35, 50 and 65 px above the bar's
            // centre, then the cycle repeats.
            float y = barY - 20 - 15 * (row % 4);
            canvas.drawLine(GPipeline.TAIL, x, barY - 10, x, y);
            canvas.drawString(GPipeline.TAIL, track.getName(), x + 2, y);
            // The hit box is a fixed 100 by 14 area around the label, not its measured text width.
            markBounds.add(new Rectangle((int) x - 3, (int) y - 12, 100, 14));
            marked.add(track);
            row++;
        }
    }
}
