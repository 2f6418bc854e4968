package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.PointConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JPanel;

/**
 * This is the class responsible for the panel on the left side of the chart
 * which will display the current resource associated with the chart display.
 *
 * This class will be used when switching to a different resource in case the
 * currently displayed resource is too wide and the other resource can use a
 * smaller box or will require it to be larger.
 * The information for each of these panes will come from {@link com.brabeza.spv.gui.resourcegraph}
 */
public class ResourceGraphLeftPane extends JPanel {
    // size of each peak panel (panel constructed at initialization)
    // NOTE: Units is directly proportional to number of partitions each partition will have equal number of units
    private final int UNIT_WIDTH = 40;

    // Above is set to a width of 40 which will be computed as the distance of the rectangle starting point from the left border
    // Set the left and right margins
    private final int LEFT_MARGIN = 10;
    private final int RIGHT_MARGIN = 10;

    // Set the minimum box width (used with computation)
    private final int BOX_MIN_WIDTH = 110;

    // Set normal box width (used with computation)
    private final int BOX_NORMAL_WIDTH = 130;

    // Set the Inserts for the boxes (used with computation)
    private final int RIGHT_INSERTS = 5;
    private final int LEFT_INSERTS = 10;

    // Vertical position of the resource box
    private final int positionY = 250;

    // For unselected small box
    private final int MIN_WIDTH_SMALL_BOX = 10;
    private final int MAX_WIDTH_SMALL_BOX = 25;

    /**
     * Together with PEAK_HEIGHT, subtracted from the panel height to leave the area the percentage
     * scale is spread over.
     */
    private static final int HEADER_HEIGHT = 30;
    private static final int PEAK_HEIGHT = 30;

    /**
     * Static, so shared by every instance. It is reloaded from the view at each paint and shifted
     * by dividerIncrement when the scale is rebuilt.
     */
    private static int dividerLocation;
    private static int dividerIncrement = 0;

    /**
     * Static and shared, so setDirty on one pane affects every pane. The drawing pipeline is
     * rebuilt only while this is true; otherwise each paint replays the recorded commands.
     */
    private static boolean dirty = true;  // if the window has been resized then repaint
    private static final boolean TAIL = false;
    private static final boolean HEAD = true;

    private ResourceGraphView resourceGraphView = null;
    private ResourceGraphChartScale resourceGraphChartScale = null;
    Date finishOfDrawingScale = null;
    PointConverter px = null;
    GPipeline pipe = null;

    /** Font for over allocated task */
    private Font overAllocatedTaskFont = null;

    /** Font for allocated task */
    private Font allocatedTaskFont = null;

    /** Font for displaying information in small box */
    private Font regularFont = null;
    private Color color_text = null;
    private Color color_bg = null;

    private Color color_allocated_border = null;
    private Color color_allocated_filled = null;
    private Color color_overAllocated_border = null;
    private Color color_overAllocated_filled = null;

    /**
     * Stays true, and currentResourceName stays empty, until a resource has been drawn. With no
     * resources, neither changes.
     */
    boolean isOverAllocated = true;
    String currentResourceName = "";

    /**
     * Initializes the left panel.
     */
    public ResourceGraphLeftPane(ResourceGraphView resourceGraphView) {
        super();
        this.resourceGraphView = resourceGraphView;
        resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        // Fonts and colors stay null until initialize() runs, so it must be called before the
        // first paint that measures a resource name.
        pipe = new GPipeline();
    }

    /**
     * Initializes the fonts and colors.
     */
    public void initialize() {
        color_text = new Color(0, 0, 0);
        color_bg = new Color(255, 255, 255);
        color_allocated_border = new Color(0, 0, 255);
        color_allocated_filled = new Color(200, 200, 255);
        color_overAllocated_border = new Color(255, 0, 0);
        color_overAllocated_filled = new Color(255, 200, 200);
        overAllocatedTaskFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.BOLD, 12);
        allocatedTaskFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 12);
        regularFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 11);

        setDoubleBuffered(false);  // turn off Double buffering
    }  // End method

	/**
	 * Does not set dirty, so unless a caller does, the repaint replays the existing pipeline.
	 * revalidate lets a new getPreferredSize width take effect.
	 */
	public void update() {
		revalidate();
		repaint();
	}

	public static boolean isDirty() { return dirty; }
	public void setDirty(boolean value) { dirty = value; }
    public void refresh(int divLocation) {
        dividerIncrement = divLocation;
    }
    public int getDividerIncrement() {
        return dividerIncrement;
    }

	protected synchronized void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		dividerLocation = this.resourceGraphView.getDividerLocation();
        // Set before super.paintComponent so the cleared background uses color_bg.
        this.setBackground(color_bg);
		super.paintComponent(g2);

		finishOfDrawingScale = resourceGraphChartScale.getFinishOfScale();
		px = resourceGraphChartScale.getPointConverter();
		// Until the chart scale has run update() there is no converter, and only the background is
		// painted.
		if (px != null) {
			if (dirty) {
				SPVFrame.setWaitCursor();
				// Cleared first so the rebuilt commands replace the previous set instead of adding
				// to it.
				pipe.clear();
                // In case of no resources in resource graph
                if (resourceGraphView.getResourceCount() != 0) {
                    drawResourceName(g, resourceGraphView.getResourceIncrement());
                } else {
                    // With no resources the scale is still drawn, as for a 100% peak.
                    draw_peakUnitsPct(100);
                }
                dirty = false;
				SPVFrame.setDefaultCursor();
			}
			pipe.render(g2);
		}
	}

    /**
     * Returns the name of the resource currently on display in the candybox
     */
    public String getResourceName()
    {
        return currentResourceName;
    }

    public boolean isOverAllocated()
    {
        return isOverAllocated;
    }

    /**
     * Drawing resource name
     * @param g - The reference for the Graphics object
     * @param currentResource - The increment of the current resource
     */
    private void drawResourceName(Graphics g, int currentResource) {
        // Create a reference to the position of the divider
        int dividerPosition = resourceGraphView.getDividerLocation();
        String resourceName = resourceGraphView.getResourceName(currentResource);
        currentResourceName = resourceName;
        int percentage = resourceGraphView.getResourceMaxPercentage(currentResource);
        // The scale is recorded before the name box.
        draw_peakUnitsPct(percentage);

        // Need to subtract the unit width and the left and right margins
        int drawAreaWidth = dividerPosition - (UNIT_WIDTH + LEFT_MARGIN + RIGHT_MARGIN);
        Font resourceNameFont;
        // Only values above 100% count as over-allocated; exactly 100% uses the plain font.
        if (percentage > 100) {
            resourceNameFont = overAllocatedTaskFont;
            isOverAllocated = true;
        } else {
            resourceNameFont = allocatedTaskFont;
            isOverAllocated = false;
        }
        Rectangle2D rectangleOfFont = this.getFontMetrics(resourceNameFont).getStringBounds(resourceName, g);
        int fontWidth = (int)rectangleOfFont.getWidth();

        // Taking the three QA boundary cases:
        // 1. If the draw area is at least BOX_NORMAL_WIDTH
        if (drawAreaWidth >= BOX_NORMAL_WIDTH) {
            drawResourceRectangle(g, resourceName, fontWidth, drawAreaWidth, BOX_NORMAL_WIDTH, resourceNameFont, MAX_WIDTH_SMALL_BOX);
            return;
        }
           // 2. If the draw area is over BOX_MIN_WIDTH but does not exceed BOX_NORMAL_WIDTH
        else if (drawAreaWidth >= BOX_MIN_WIDTH && drawAreaWidth < BOX_NORMAL_WIDTH) {
            // Widths from 110 to 129 use the minimum box with 10-wide legend swatches.
            drawResourceRectangle(g, resourceName, fontWidth, drawAreaWidth, BOX_MIN_WIDTH, resourceNameFont, MIN_WIDTH_SMALL_BOX);
            return;
        }
           // 3. Does not meet the minimum box width requested
        else if (drawAreaWidth < BOX_MIN_WIDTH) {
            // depending on the size of the font, adjust the rectangle accordingly...
            // adjust till the end...
            final int ADD_EXTRA_MARGIN = 5;
            // This works out to fontWidth + 25, so a 60-wide name needs 85. If the area is not
            // wider than that, nothing is drawn for the name. This narrow form has no legend.
            int widthOfRequiredRectangle = ADD_EXTRA_MARGIN + (LEFT_MARGIN) + fontWidth + RIGHT_INSERTS + ADD_EXTRA_MARGIN;
            // If the width of the draw area exceeds the width of the rectangle size required, draw with
            // data placed in the next sizeable panel area...
            if (drawAreaWidth > widthOfRequiredRectangle) {
                int xPositionOfName = (LEFT_MARGIN) + ADD_EXTRA_MARGIN + LEFT_INSERTS;
                // Baseline at 290, inside the 30-high box drawn from 270.
                pipe.drawString(HEAD, resourceName, (int)xPositionOfName, HEADER_HEIGHT + (float)PEAK_HEIGHT + 230);
                pipe.setFont(HEAD, resourceNameFont);
                if (resourceNameFont == overAllocatedTaskFont) {
                    pipe.setFont(HEAD, resourceNameFont);
                    pipe.setPaint(HEAD, Color.RED);
                }
                drawShadowRectangle((LEFT_MARGIN), (int)(HEADER_HEIGHT + PEAK_HEIGHT + 210), widthOfRequiredRectangle, 30);
            }
        }
    }

    /**
     * Method for drawing the actual Resource Rectangle while composing
     * the methods in it to create the Rectangle.
     * This method calls the following methods:
     * 1. drawShadowRectangle(...)
     * 2. drawString
     * 3. drawBox(...)
     * These will be used to compute the drawing of the items.
     *
     * @param g - The Graphics object to pass to other methods
     * @param resourceName - The name for the resource
     * @param resourceNameWidth - The width of the resource name
     * @param drawAreaWidth - The width of this panel's drawing area
     * @param rectangleWidth - The width of the rectangle
     */
    private void drawResourceRectangle(Graphics g, String resourceName, int resourceNameWidth, int drawAreaWidth, int rectangleWidth, Font nameFont, int widthOfSmallBox) {

        // Start halfway through the width with the left
        int midPointOfDrawArea = (LEFT_MARGIN) + (drawAreaWidth / 2);
        // Name width plus margin and right inset, widened to at least rectangleWidth and then
        // centered in the draw area.
        int widthOfRectangle = (LEFT_MARGIN) + (resourceNameWidth) + RIGHT_INSERTS;
        // Set the width for minimum box width if necessary
        if (widthOfRectangle <= rectangleWidth) {
            widthOfRectangle = rectangleWidth;
        }
        // 1. Draw Drop Shadow
        int xPointOfRectangle = midPointOfDrawArea - (widthOfRectangle / 2);

        // Set the rectangle against the left margin if exceeds width of left margin
        if (xPointOfRectangle < LEFT_MARGIN) {
            xPointOfRectangle = LEFT_MARGIN;
            widthOfRectangle = drawAreaWidth - (LEFT_MARGIN);
        }
        // for second piece of rectangle
        // Go 10 to the right to start - this is based on mid point of drawing area
        int xPointOfName = xPointOfRectangle + LEFT_INSERTS;
        // Leaves 15 for the left and right insets. The name baseline is at 270, the box spans 250
        // to 320, and the legend rows sit at 290 and 310.
        int drawAreaOfName = widthOfRectangle - (LEFT_INSERTS + RIGHT_INSERTS);
        // Remove String if it exceeds width of clip area
        String clipedName = getClipedString(g, resourceName, drawAreaOfName, nameFont);
        // Draw String
        pipe.drawString(HEAD, clipedName, xPointOfName, HEADER_HEIGHT + (float)PEAK_HEIGHT + 210);
        pipe.setFont(HEAD, nameFont);
        // Draw string in red if OverAllocated
        if (nameFont == overAllocatedTaskFont) {
            pipe.setFont(HEAD, nameFont);
            pipe.setPaint(HEAD, Color.RED);
        }
        // Shadow part
        drawShadowRectangle(xPointOfRectangle, (PEAK_HEIGHT) + HEADER_HEIGHT + 190, widthOfRectangle, 70);
        // Draw boxes
        drawBox(xPointOfName, (PEAK_HEIGHT + HEADER_HEIGHT + 190), widthOfSmallBox);
    }

    /**
     * Method to draw the shadow rectangle for the data...
     * @param xPointOfRectangle - The x position of the drawing area
     * @param positionY - The y position of the drawing area
     * @param width - The width of the drawing area
     * @param height - The height of the drawing area
     */
    private void drawShadowRectangle(int xPointOfRectangle, int positionY, int width, int height) {
        // Draws the outline plus two 5-pixel bars, offset by 5 along the bottom and right edges,
        // forming a drop shadow.
        pipe.drawRectangle(HEAD, xPointOfRectangle, positionY, width, height);
        pipe.drawFilledRectangle(HEAD, xPointOfRectangle + 5, positionY + height, width, 5);
        pipe.drawFilledRectangle(HEAD, xPointOfRectangle + width, positionY + 5, 5, height);
    }

    /**
     * Method for drawing the small boxes in the resource box
     * @param xPointOfName - The x Position of the first point of drawing area
     * @param positionY - The y position of the draw area
     * @param width - The width to draw the boxes
     */
    private void drawBox(int xPointOfName, int positionY, int width) {
        pipe.drawString(HEAD, "Overallocated:", xPointOfName, positionY + 40);
        pipe.drawString(HEAD, "Allocated:", xPointOfName, positionY + 60);
        pipe.setFont(HEAD, regularFont);
        pipe.setPaint(TAIL, color_overAllocated_filled);
        // Each swatch is filled first and outlined second, so the border lies on top of the fill.
        pipe.drawFilledRectangle(TAIL, xPointOfName + 80, positionY + 30, width, 15);
        pipe.setPaint(TAIL, color_overAllocated_border);
        pipe.drawRectangle(TAIL, xPointOfName + 80, positionY + 30, width, 15);
        pipe.setPaint(TAIL, color_allocated_filled);
        pipe.drawFilledRectangle(TAIL, xPointOfName + 80, positionY + 50, width, 15);
        pipe.setPaint(TAIL, color_allocated_border);
        pipe.drawRectangle(TAIL, xPointOfName + 80, positionY + 50, width, 15);
    }

    /**
     * Method responsible for clipping the String if it exceeds the width of the
     * box completely
     */
    private String getClipedString(Graphics g, String resourceName, int clipWidth, Font nameFont) {
        // Edge case protection
        String displayName = resourceName;
        Rectangle2D rectangleOfName = this.getFontMetrics(nameFont).getStringBounds(resourceName, g);
        int displayNameWidth = (int)rectangleOfName.getWidth();
        // return resourceName when resourceNameWidth is smaller than clipWidth
        if (displayNameWidth <= clipWidth) {
            return resourceName;
        }
        // go backwards in search of edge point
        for (int i = resourceName.length(); i >= 0; i--) {
            rectangleOfName = this.getFontMetrics(nameFont).getStringBounds(resourceName, 0, i, g);
            displayNameWidth = (int)rectangleOfName.getWidth();
            // Scanning down from the full length, the first prefix narrower than clipWidth is used.
            if (displayNameWidth < clipWidth) {
                displayName = resourceName.substring(0, i);
                i = -1;
            }
        }
        return displayName;
    }

    /**
     * Draw the peak percentage of Units/Partitions/Dither to the right of
     * the highest point
     */
    private void draw_peakUnitsPct(int percentage) {

        // A zero peak is drawn as 100%.
        if (percentage == 0) { percentage = 100; }

        // store units and percentage of units
        int unitPercentage = resourceGraphView.getUnitPartition(percentage); // associate percentage/partition
        float tmpNoOfPartitions = (float)percentage / (float)unitPercentage;    // to number of partitions
        // Partitions round up: 250 with a unit of 50 gives 5, and 260 gives 6.
        int noOfPartitions = (int)Math.ceil((double)tmpNoOfPartitions);
        // Set minimum limit to Partition
        if (percentage <= 100) {
            // At or below 100% the scale always has 5 partitions.
            noOfPartitions = 5; // Fixed 100 percent marks
        }

        // variable for holding the increment of the percentage
        int percentageDisplay = unitPercentage;
        // Fixed for positioning of the percentages
        int panelHeight = (this.getHeight() - (HEADER_HEIGHT) - (PEAK_HEIGHT)); // This is the boundary limit for drawing

        // The increment is added on top of the divider position read at the start of the paint.
        dividerLocation += getDividerIncrement();

        // Temporary fix to keep the spacing of the partitions equal:
        // Get the actual height of the panels and get approximately where the 100 % line is
        // by computing the height of the Left Panel and divide the height by the partition...
        // thereafter, increase by that percentage and print it at that location and
		// draw line for its equivalent value but in reverse order
        int units = ((this.getHeight() - (HEADER_HEIGHT) - (PEAK_HEIGHT)) / noOfPartitions);

        // Draw it in reverse... based on number of partitions
        // we just adjust accordingly...
        for (int i = 1; i <= noOfPartitions; i++) {
            // units uses integer division: a 400-high panel leaves 340, giving 68 per partition.
            // The tick y works out to height - 30 - w1, so i = 1 sits at 304 and i = 5 at 32, just
            // below the header.
            float w1 = (i * units) - 2;
            String strPercentage = (String)(percentageDisplay + "%");
            // Normal formatting for 3 numbers up to 99
            int multiple = (int)(30 + (strPercentage.length() * 2));
            // if there are four (4) digits, change the multiple
            if (strPercentage.length() > 4) {
                multiple = (int)(30 + (strPercentage.length() * 3));
            } else if (strPercentage.length() == 3) {
				// Three chars - take the string length and multiple it by 2 and add 25...
                multiple = (int)(25 + (strPercentage.length() * 2));
            }

            // Labels are right-aligned by length: "50%" sits 31 left of the divider, "100%" 38 and
            // "1000%" 45. The tick spans the last 8 pixels up to the divider.
            pipe.drawString(TAIL, strPercentage, dividerLocation - multiple, panelHeight + HEADER_HEIGHT - w1 + 5);
            pipe.drawLine(TAIL, dividerLocation - 8, panelHeight + HEADER_HEIGHT - w1, dividerLocation, panelHeight + HEADER_HEIGHT - w1);
            pipe.setPaint(TAIL, color_text);
            // increment the percentage accordingly
            percentageDisplay += unitPercentage;
        }
        // Draw the string, "Peak Units:"
        pipe.drawString(HEAD, "Peak Units:", dividerLocation - 60, this.getHeight() - 22);
        pipe.setFont(HEAD, regularFont);
        pipe.setPaint(HEAD, color_text);
    }  // End method

    /**
     * Returns the preferred size, whose width reaches the end of the scale.
     * If there is not a convertor yet, then it uses the default.
     *
     * @return the preferred Dimension (Width is determined by convertor)
     */
    public Dimension getPreferredSize() {
        // The width is the point offset of the scale finish, so the pane spans the whole padded
        // scale. The height is kept as is.
        PointConverter px = resourceGraphChartScale.getPointConverter();
        if (px != null) {
            int w = (int)px.dateToPoint(resourceGraphChartScale.getFinishOfScale());
            int h = getHeight();                    // default, pane-defined value
            return new Dimension(w, h);
        }
        return super.getPreferredSize();         // no convertor yet, use default
    }
}
