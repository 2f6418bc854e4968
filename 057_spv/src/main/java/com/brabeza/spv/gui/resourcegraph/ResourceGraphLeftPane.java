package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.PointConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JPanel;

/**This class draws the left side resource name panel and peak percentage of ResourceGraph View
 */
public class ResourceGraphLeftPane extends JPanel {

	private final int UNIT_WIDTH = 40;              //One unit of date measurement horizontally
	private final int LEFT_MARGIN = 10;             //constant value for drawing box left inset
	private final int RIGHT_MARGIN = 10;            //constant value for drawing box right inset
	private final int BOX_MIN_WIDTH = 110;          //constant value for drawing box minimum width
	private final int BOX_NORMAL_WIDTH = 130;       //constant value for drawing box width for big length words
	private final int RIGHT_INSERTS = 5;
	private final int LEFT_INSERTS = 10;            //constant value for drawing box left inset after adjustment
	private final int positionY = 250;               //constant value for drawing box vertical starting point
	private final int MIN_WIDTH_SMALL_BOX = 10;     //figure width of the overloaded filled bar box for minimum case
	private final int MAX_WIDTH_SMALL_BOX = 25;     //figure width of the overloaded filled bar box for maximum case
	private static final int HEADER_HEIGHT = 30;    //short constant for ResourceGraph View Chart Header

	private static final int PEAK_HEIGHT = 30;      //Height for detect the left pane bottom (peak)

	/**
	 * Static, so every left pane shares this value. paintComponent reloads it from the view before
	 * each rebuild, and draw_peakUnitsPct then shifts it by dividerIncrement.
	 */
	private static int dividerLocation;             //horizontal position of the split pane divider
	private static int dividerIncrement = 0;        //variable changes when divider location is changed
	/**
	 * Static and initially true, so the first paint of any left pane builds the pipeline. Later
	 * paints only replay it until someone sets this back to true.
	 */
	private static boolean dirty = true;            //if true, repaint everything
												   
	private static final boolean TAIL = false;
	private static final boolean HEAD = true;
	
	//References
	private ResourceGraphView resourceGraphView = null;
	private ResourceGraphChartScale resourceGraphChartScale = null;
	
	Date finishOfDrawingScale = null;               //finish Of scale
	PointConverter px = null;
	
	//Gpipeline
	GPipeline pipe = null;
	
	private Font overAllocatedTaskFont = null;      //font of over allocated task
	private Font allocatedTaskFont = null;          //font of normal alloc. task
	private Font regularFont = null;                //font of regular labels

	//Colors
	private Color color_text = null;                //color of the text
	private Color color_bg = null;                  //color of the background
	private Color color_allocated_border = null;    //color of the border of normal task
	private Color color_allocated_filled = null;    //color of the background of normal task
	private Color color_overAllocated_border = null; //color of the border of over allocated  task
	private Color color_overAllocated_filled = null; //color of the background of over allocated task
	                                                      
	//name of the resource, over allocated or not allocated
	boolean isOverAllocated = true;
	String currentResourceName = "";

	/** Only Constructor
	 * @param resourceGraphView No other parameter */
	public ResourceGraphLeftPane(ResourceGraphView resourceGraphView){
		this.resourceGraphView = resourceGraphView;
		resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
		pipe= new GPipeline();
	}

	/**
	 * Will set colors, fonts initially
	 */
	public void initialize(){

		// Passed as the style argument below, 0 is Font.PLAIN.
		int defaultAlignment = 0;

		color_text = new Color(0,0,0);
		color_bg = new Color(255,255,255);
		color_allocated_border = new Color(0,0,255);
		color_allocated_filled = new Color(200,200,255);
		color_overAllocated_border = new Color(255,0,0);
		color_overAllocated_filled = new Color(255,200,200);

		overAllocatedTaskFont = new Font(SPVUtils.getLocalizedFont().getName(),Font.BOLD, 12);
		allocatedTaskFont = new Font(SPVUtils.getLocalizedFont().getName(),defaultAlignment, 12);
		regularFont = new Font(SPVUtils.getLocalizedFont().getName(),defaultAlignment, 11);

		setDoubleBuffered(false);
	}

	/** Invoked externally from several classes when the visible area of the chart needs to be repainted*/
	public void update() {
		revalidate();
		repaint();
	}

	/********************************************************************
	 * Method isDirty
	 * @return dirty
	 *******************************************************************/
	public static boolean isDirty()
	{
		return dirty;
	}

	/********************************************************************
	 * Method setDirty
	 * If true paints Resource Graph completely
	 * @param dirty true or false
	 *******************************************************************/
	public void setDirty(boolean dirty)
	{
		// This writes the static field, so it marks every left pane dirty or clean, not just this
		// one.
		this.dirty=dirty;
	}

	/***********************************************************************
	 * Method refresh
	 * Set increment value if divider position is changed
	 * @param dI integer value shows increment
	 **********************************************************************/
	public void refresh(int dI)
	{
		dividerIncrement=dI;
	}

	/***********************************************************************
	 * Method getDividerIncrement
	 * @return dividerIncrement integer value
	 **********************************************************************/
	public int getDividerIncrement()
	{
		return dividerIncrement;
	}

	/***********************************************************************
	 * Method paintComponent
	 * Left Pane of ResourceGraph View initially draws the header ResourceGraph and Partition of the Chart
	 * @param g java.awt.Graphics is sent by paint command with related dimension information
	 *******************************************************************************************/
	@Override
	protected synchronized void paintComponent(Graphics g) {

		Graphics2D g2D = (Graphics2D) g;

		//resourceGraphView.getDividerLocation() locates divider of Splitpane of ResourceGraph View
		dividerLocation=resourceGraphView.getDividerLocation();

		//Background color is set to default white
		setBackground(color_bg);
		// setBackground must come first: the opaque JPanel fill in super.paintComponent uses the
		// current background colour.
		super.paintComponent(g2D);
		
		//used for getting end of scale of chart
		finishOfDrawingScale = resourceGraphChartScale.getFinishOfScale();

		//Point converter used for calculating the position in graphics
		px = resourceGraphChartScale.getPointConverter();

		//if px not null
		if ( px != null )
		{
			//Repaints everything if dirty variable is true
			if (dirty)
			{
				//Set the mouse cursor to wait
				SPVFrame.setWaitCursor();
				
				//Clear the GPipeline to draw and be able to update graph
				pipe.clear();
				
				//Selected resource count not zero. We get the selected resource value
				if (resourceGraphView.getResourceCount() != 0 )
				{
					// The name box and peak scale are only rebuilt into the pipeline while dirty.
					// Otherwise the pipeline from the last rebuild is rendered unchanged.
					drawResourceName(g,resourceGraphView.getResourceIncrement());
				}
				//If selected resource count is zero, draws the default peak units scale
				else
				{
					// With no selected resource the scale is built as for 100%, which always gives
					// five partitions.
					draw_peakUnitsPct(100);
				}
				//Dirty becomes false after actions completed
				dirty = false;
				//Set the default cursor again
				SPVFrame.setDefaultCursor();
			}

			//GPipeline render is used for drawing and redrawing the pane
			pipe.render(g2D);

		}

	}

	/***********************************************************************
	 * Method getResourceName
	 * @return resource Name in String
	 **********************************************************************/
	public String getResourceName()
	{
		return currentResourceName;
	}

	/***********************************************************************
	 * Method isOverAllocated
	 * @return if the resource is not over allocated return false else return
	 * true
	 **********************************************************************/
	public boolean isOverAllocated()
	{
		return isOverAllocated;
	}

	/***********************************************************************
	 * Method drawResourceName
	 * Sets variables for drawing and calls necessary functions. That will
	 * help draw resource name and/or rectangles containing it.
	 * @param g java.awt.Graphics object of paint method
	 * @param index Increment value of resource
	 **********************************************************************/
    private void drawResourceName(Graphics g, int index)
    {
    	//find total width of the dividerLocation of splitpane
    	int totalWidth  = resourceGraphView.getDividerLocation();
    	//get resources textAttribute by index parameter
        String resourceName = resourceGraphView.getResourceName(index);
        // Kept so getResourceName reports the resource drawn by the latest rebuild.
        currentResourceName=resourceName;

        //Get Resource Max Percent by index parameter
        int percentage = resourceGraphView.getResourceMaxPercentage(index);

        // The scale is queued before the name box, and this call also applies dividerIncrement to
        // dividerLocation once per rebuild.
        draw_peakUnitsPct(percentage);

        //Total Width length minus 60
        totalWidth = totalWidth - HEADER_HEIGHT-30;

        // totalWidth is now the divider location minus 60. A divider at 200 gives 140 and the
        // 130-pixel box. At 180 it gives 120 and the 110-pixel box. Below 170 it falls to the
        // bare-text branch.
        Font currentFont = allocatedTaskFont;

        //Checks if the percentage is greater than 100,
        if(percentage > 100)
        	{
        	currentFont = overAllocatedTaskFont;
        	// Only a peak strictly above 100 counts as over-allocated. Exactly 100 uses the plain
        	// font.
        	isOverAllocated=true;
        	}
        else
        	isOverAllocated=false;

        //Width of text in pixels
        FontMetrics currentFontMetrics = getFontMetrics(currentFont);
        Rectangle2D stringBounds = currentFontMetrics.getStringBounds(resourceName,g);
        // The pixel width is truncated to int, so a 79.6-pixel name counts as 79.
        int resourceNameLength = (int)stringBounds.getWidth();

        //if totalWidth larger then BOX_NORMAL_WIDTH
        if( totalWidth >= BOX_NORMAL_WIDTH)
        	drawResourceRectangle(g, resourceName, resourceNameLength, totalWidth, BOX_NORMAL_WIDTH, currentFont, MAX_WIDTH_SMALL_BOX);
        //if totalWidth in between BOX_MIN_WIDTH,BOX_NORMAL_WIDTH
        else if(( totalWidth >= BOX_MIN_WIDTH) && (totalWidth < BOX_NORMAL_WIDTH) )
        	drawResourceRectangle(g, resourceName, resourceNameLength, totalWidth, BOX_MIN_WIDTH,currentFont, MIN_WIDTH_SMALL_BOX);
        //if totalWidth smaller then BOX_MIN_WIDTH
        else if(totalWidth < BOX_MIN_WIDTH)
        {

        	int var = RIGHT_INSERTS ;

              // The bare-text layout needs the name width plus 25 pixels. For an 80-pixel name
              // that is 105, and when totalWidth is 105 or less nothing is drawn.
              if( totalWidth <= ( var + LEFT_INSERTS + resourceNameLength + RIGHT_INSERTS + var ))
                return;
            // The text starts at x 25 with its baseline at 290. That places it inside the box
            // queued below at x 10, y 270, 30 pixels high.
            pipe.drawString(HEAD,resourceName, ( 10 + LEFT_INSERTS ) + var , positionY + 40 );

              pipe.setFont(HEAD,currentFont);
              if (currentFont == overAllocatedTaskFont)
              {
  		    pipe.setFont(HEAD,currentFont);
              pipe.setPaint(HEAD,Color.RED);
              }

            //=OK to draw rectangle around the text
            int boxWidth = var + LEFT_INSERTS + resourceNameLength + RIGHT_INSERTS + var;
            // The box spans from x 10 to 10 + name width + 25. Its shadow adds 5 more pixels right
            // and below.
            drawShadowRectangle(10, positionY + 20, boxWidth, 30);
        }
    }

    /***********************************************************************
     * Method drawResourceRectangle
     * @param g java.awt.Graphics object of paint method
	 * @param name Resource name text attribute
	 * @param textLength Length of text drawn to chart pane
	 * @param boxWidth Panel divider location
	 * @param boxDefaultSize Minimum and default sizes of the rectangle
	 * @param font Font type of drawing
	 * @param subBoxWidth Filled rectangle width over total width of the dividerLocation
	 * Draws rectangles around the text attribute if the space is enough to draw the chart
     **********************************************************************/
    private void drawResourceRectangle(Graphics g, String name, int textLength, int boxWidth, int boxDefaultSize, Font font, int subBoxWidth)
    {

        // start is the middle of the available width shifted right by LEFT_MARGIN. The box is
        // centred on it unless the text needs more room.
        int start = boxWidth /2 + LEFT_MARGIN;
        // The box must be at least the text width plus 15. The default size is only a minimum.
        int end = RIGHT_MARGIN + textLength + 5 ;

        //GETS THE GREATER VALUE ......
        if( end > boxDefaultSize )
            boxDefaultSize = end;

        // Example: with boxWidth 140 and a 60-pixel name, start is 80, the box stays 130, and
        // lMargin is 80 - 65 = 15. With a 150-pixel name the box would be 165 and lMargin -2.
        int lMargin = start - boxDefaultSize /2;
        if( lMargin < 10 )
        {
            // When the centred box would start left of x 10, it is pinned there and shrunk to
            // boxWidth - 10. The name is then clipped to fit that smaller box.
            lMargin = 10;
            boxDefaultSize = boxWidth - 10;
        }

        //LEFT MARGIN
        lMargin += LEFT_INSERTS;
        //CLIPPING THE STRING TO SUIT TO THE BOX SIZE .....
        String tempString = getClipedString(g, name, (boxDefaultSize-15) , font);
        // The name baseline is at y 270, 20 pixels below the box top at positionY.
        pipe.drawString(HEAD,tempString, lMargin, positionY+20);

        //Set font type
        pipe.setFont(HEAD,font);
        // In this class each drawString or shape is queued before its setFont/setPaint. Keep that
        // order when adding calls.
        if (font == overAllocatedTaskFont)
        {
            pipe.setFont(HEAD,font);
            pipe.setPaint(HEAD,Color.RED);
        }

        //Draws rectangle around the text with rectangle size
        drawShadowRectangle( lMargin-10, positionY, boxDefaultSize, 70 );
        // The legend swatches sit 80 pixels right of the text start. subBoxWidth (25 or 10)
        // follows the chosen box size.
        drawBox(lMargin, positionY, subBoxWidth );
    }

    /******************************************************************************
	 * Method drawShadowRectangle
	 * @param x x position of the rectangle
	 * @param y y position of the rectangle
	 * @param width the width of the rectangle
	 * @param height height of the rectangle
	 * Draws rectangle with 5 pixel shades
	 *****************************************************************************/
    private void drawShadowRectangle(int x, int y, int width, int height)
    {
    	//Draws a rectangle
        pipe.drawRectangle(HEAD,x,y,width,height);
        //Draws a shade that will appear in the end of the rectangle
        pipe.drawFilledRectangle(HEAD,x+5,y+height, width, 5);
        //Draws a shade that will appear by the side of the rectangle
        pipe.drawFilledRectangle(HEAD,x+width,y+5, 5, height);

    }

    /******************************************************************************
   	 * Method drawBox
   	 * @param x x position of the rectangle
   	 * @param y y position of the rectangle
   	 * @param width the width of the rectangle
   	 * Draws boxes with specific paint colors
   	 *****************************************************************************/
    private void drawBox( int x, int y, int width )
    {
    	//Draws text in the positioned box in a specific position
        pipe.drawString(HEAD,"Overallocated:",x, y + 40);
        // The label baselines (y+40, y+60) fall inside the 15-pixel swatches queued below at y+30
        // and y+50.
        pipe.drawString(HEAD,"Allocated:", x, y + 60);

        //Sets font type of the tasks
        pipe.setFont(HEAD,regularFont);

        //Overallocated task box with background colors
        pipe.setPaint(TAIL,color_overAllocated_filled);
        // Legend order is fixed: the over-allocated swatch above, the allocated swatch below.
        pipe.drawFilledRectangle(TAIL,x + 80, y + 30, width, 15);
        pipe.setPaint(TAIL,color_overAllocated_border);
        pipe.drawRectangle(TAIL,x + 80, y + 30, width, 15);

        //Allocated task box with background colors
        pipe.setPaint(TAIL,color_allocated_filled);
        pipe.drawFilledRectangle(TAIL,x + 80, y + 50, width, 15);
        pipe.setPaint(TAIL,color_allocated_border);
        pipe.drawRectangle(TAIL,x + 80, y + 50, width, 15);
    }

    /***********************************************************************
	 * Method getClipedString
	 * @param g the specified java.awt.Graphics object
	 * @param text is the text to be drawn
	 * @param maxWidth is the maximum width the text can be fit within
	 * @param font is the font used to draw the text
	 * Returns the given text clipped to fit within the specified width using given font and rendering context.
	 * This method checks if the string can be fit into maxWidth size, or else shorten the string
	 **********************************************************************/
    private String getClipedString(Graphics g, String text, int maxWidth, Font font )
    {
    	//Text attribute
        String temp = text;

        //FontMetrics are used to determine how many pixels wide some string is in a font
        FontMetrics currentFontMetrics = getFontMetrics(font);

        //Gives the Bounds of a string using given Graphics object(g)
        Rectangle2D stringBounds = currentFontMetrics.getStringBounds(text,g);
        //text length computed
        int textLength = (int) stringBounds.getWidth();

        //if text fits particular space return text
        if( textLength <= maxWidth )
            return text;

        //if text length is wider the maxWidth, text string shortened
        for( int i = text.length(); i >= 0; i-- )
        {
            // Prefixes are tried from the full length downward. The first one strictly narrower
            // than maxWidth is used.
            if( (int) getFontMetrics(font).getStringBounds(text, 0, i, g ).getWidth() < maxWidth )
            {
                temp =  text.substring( 0, i );
                // Setting i to -1 ends the loop after the first prefix that fits.
                i = -1;
            }
        }
        // If maxWidth is 0 or less, no prefix is narrower and the text comes back unclipped.
        return temp;
    }

    /***********************************************************************
     * Method draw_peakUnitsPct
     * Draws the percentage labels of the partitions and the text "Peak Units:"
     * @param units maximum percentage of the resource, 0 is treated as 100
     **********************************************************************/
    private void draw_peakUnitsPct(int units)
    {
        // A peak of 0 is drawn on the same scale as 100.
        if( units == 0 )
            units = 100;

        // u is both the first label and the step between labels.
        int u = resourceGraphView.getUnitPartition(units);

        //Get the ceiling of the percentage / u to convert the task percent to unit partition
        int noOfPartitions = (int)Math.ceil( (float)units /  u );

        // At or under 100 the scale always has five partitions, whatever the ceiling gave.
        // Example: 250 with a unit of 50 gives ceil(5.0) = 5 partitions labelled 50% up to 250%.
        if(units <= 100 )
            noOfPartitions = 5;

        int partition = u;
        //drawable height: pane height - 30 - HEADER_HEIGHT
        int factor = getHeight()  - 30 - HEADER_HEIGHT;
        // This applies the static increment to the location paintComponent just reloaded. Calling
        // this twice in one rebuild would shift it twice.
        dividerLocation = dividerLocation + getDividerIncrement();
        //Height of one partition
        int increment = ( getHeight() - 30 - HEADER_HEIGHT  ) / noOfPartitions;

        //Loops through partitions from 1 to noOfPartitions
        for( int i = 1 ; i <= noOfPartitions; i++ )
        {
            //Vertical offset of the current partition from the bottom
            float temp =  ( increment ) * i   -2;
            // Example: with a pane height of 300 each partition is (300 - 60) / 5 = 48 pixels.
            // Label i sits 48*i - 2 pixels above the bottom of the drawable area.
            String text1 = (partition)+"%";
            //label is shifted left of the divider depending on its char length
            int totalWidth = 30+(text1.length()*2);
            // The label is pushed further left the longer it is. "5%" sits 34 pixels left of the
            // divider, "20%" 31, "100%" 38 and "1000%" 45.
            if(text1.length()>4)
            	totalWidth = 30+(text1.length()*3);
            else if(text1.length()==3)
            	totalWidth = 25+(text1.length()*2);
            //Draws percentage text in desired position
            pipe.drawString(TAIL,""+partition+"%",dividerLocation - totalWidth, factor + HEADER_HEIGHT + 5 - temp );
            //short tick mark ending at the divider location
            pipe.drawLine(TAIL,(dividerLocation -8),factor + HEADER_HEIGHT - temp,dividerLocation,factor + HEADER_HEIGHT -temp);
            // Each paint call follows the draw it belongs to.
            pipe.setPaint(TAIL,color_text);
            //next label is increased by one unit partition
            partition += u;
        }

        // PEAK UNITS text is drawn at the bottom of the service graph
        pipe.drawString(HEAD,"Peak Units:", dividerLocation - 60, (getHeight() -22) );
        // "Peak Units:" goes 60 pixels left of the shifted divider, 22 pixels above the pane
        // bottom.
        pipe.setFont(HEAD, regularFont );
        pipe.setPaint(HEAD,color_text);
    }
    
    /**Resource Graph View GUI Preferred Size Value
     * Will return a dimension with the width up to the end of the chart scale
     * and the current height.
     * @return dimension object with related values*/
	@Override
	public Dimension getPreferredSize(){
		
		// The width reaches the x of the scale's finish date and the height is kept as it is.
		// Until the scale has a converter, the JPanel default size is used.
		PointConverter pointConverter = resourceGraphChartScale.getPointConverter();
		
		if( pointConverter != null ){
			int width =(int)pointConverter.dateToPoint(resourceGraphChartScale.getFinishOfScale());
			int height = this.getHeight();
			return new Dimension(width,height);
		}
		return super.getPreferredSize();
		
	}
	
	}
