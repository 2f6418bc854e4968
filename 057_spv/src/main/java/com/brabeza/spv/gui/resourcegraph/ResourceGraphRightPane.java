package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.PointConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * ResourceGraphRightPane class is used to draw Resource Graph View. Extends java.JPanel class   
 */
public class ResourceGraphRightPane extends JPanel
{

    /**
     * Float, so unit positions are stepped without integer rounding.
     */
    private static final  float UNIT_WIDTH		 = 40.0f;   // Width of one date unit horizontally
    /**
     * A bar is 3 pixels narrower than a unit. Starting 2 pixels into the unit, it leaves a 1-pixel
     * gap before the next unit.
     */
    private static final int   BAR_WIDTH			=37;         //Width of the single bar, which will be plotted
    private static final int   AFTER_HEADER       = 10;      //After header position of the Resource Graph pane
    /**
     * The bottom 13 pixels hold the peak-units strip. Bars and dividers stay above it.
     */
    private static final int    PEAK_HEIGHT     =13;         //Height of the peak value box, below graph values
    private static final int    DEFAULT_PERCENTAGE         = 100;     //Default percentage value
    private static final int    DEFAULT_PARTITIONS        =5;       //Default partition values  
	private static final int    WEEK_END=7;          //weekends value
	private static final int 	MONTH_QTR=3;			//Month Quarters value
	private static final int 	YEAR_END =12;
	private static final int DEFAULT_START =0;

	
    // Values to calculate divider position and other properties
    private float allocated = 0;					//Allocated value in float
    private float overAllocated = 0;				//Over allocated value in float
    private int   units = 0;						//Unit value
    private int   noOfPartitions = DEFAULT_PARTITIONS;				//No Of partition value
    private int   maxPercentage = DEFAULT_PERCENTAGE ;						//Maximum percentage value
    private int   panelHeight = 0;					//Panel height value

    /**
     * Static, so setDirty on any right pane affects every instance.
     */
    private static boolean     dirty = true;

	private static final boolean TAIL = false;
	private static final boolean HEAD = true; 

    //Reference to main object
    ResourceGraphView resourceGraphView = null;
	ResourceGraphChartScale resourceGraphChartScale = null;
	ResourceGraphChartHeader resourceGraphChartHeader	 =null;

    //GPipe to draw lines over task bars
    GPipeline   pipe        = null;


    private HashMap dayHourMap      =null;
  
	//color values
    private Color   color_text      = null;
    private Color   color_bg        = null;
    private Color   color_allocated_border = null;
    private Color   color_allocated_filled     = null;
    private Color   color_divider       = null;   
	private Color   color_today         = null;
	private Color	color_gridlines		= null;
	private Color color_overAllocated_border = null; 
   private Color color_overAllocaed_filled = null;

    //Point converter used for calculating the position of graphics or over all drawing
    //finishOfDrawingScale is used for getting the end of scale of chart
    PointConverter px = null;
    Date finishOfDrawingScale = null;
   
    /**Only Constructor
     * @param resourceGraphView Only parameter*/
    public ResourceGraphRightPane( ResourceGraphView resourceGraphView )
    {
        this.resourceGraphView = resourceGraphView;
		resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        
        pipe = new GPipeline();
    }

   /**
    * Initializes Resource Graph View Right Pane Panel
    */
    public void initialize()
    {
        color_divider = new Color(195,195,195);
        color_text = new Color(0,0,0);
        color_bg = new Color(255,255,255);
        color_allocated_border = new Color(0,0,255);
        color_allocated_filled = new Color(200,200,255);
		color_today = new Color(255,0,0);
		color_gridlines = new Color(120,120,120);
		color_overAllocated_border = new Color(255,0,0); 
		color_overAllocaed_filled = new Color(255,200,200);
		
        setDoubleBuffered( false );

		resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
		resourceGraphChartHeader = new ResourceGraphChartHeader();
		dayHourMap=new HashMap();
       
    }

    /***********************************************************************
     * Method paintComponent
     * @param g the specified java.awt.Graphics object
     * Resource Graph View right panel, paints body of Resource Graph View.    
     **********************************************************************/
    @Override
    protected synchronized void paintComponent(Graphics g)
    {
         
    	finishOfDrawingScale = resourceGraphChartScale.getFinishOfScale();
        
        Graphics2D g2 = (Graphics2D) g;
        
		setBackground(color_bg);
        super.paintComponent(g2);

        px = resourceGraphChartScale.getPointConverter();
       
        g2.getFont();

        if ( px != null )
        {

            if ( dirty )
            {
				//sets cursor to wait cursor, change back to default when done
				SPVFrame.setWaitCursor();
                pipe.clear();
                
                //if selected resource count not zero 
                if(resourceGraphView.getResourceCount()!= 0 )
                {
                	//draw right pane of the Resource Graph View 
                    drawRightPane(resourceGraphView.getResourceIncrement());
                }
                else
                {                 	
                	//if selected resource count is zero, draw peak units
                    draw_peakUnits("", 0f );
                    //draw partition of Resource Graph View
                    draw_partition( DEFAULT_PERCENTAGE );
                }
                	
                //draw the today line of Resource Graph View
                draw_today();
               
				//draw the divider between week,month etc. each week, each month, each quarter, each year 
				switch (resourceGraphChartScale.scale){
					// Only scales 0, 3 and 4 get divider lines. They come every 7, 3 or 12 units,
					// so 280, 120 or 480 pixels apart. Other scales get none.
					case 0:
						//use week_end value 7
						draw_week_mQtr_years(WEEK_END);
						break;
					case 3:
						//use month quarter value 3
						draw_week_mQtr_years(MONTH_QTR);
						break;
					case 4:
						//use year end value 12
						draw_week_mQtr_years(YEAR_END);
						break;
				}


                // Cleared only after the full pipeline is queued. Until something sets it again,
                // later paints replay the same drawing.
                dirty = false;
                //change back the default mouse cursor
                SPVFrame.setDefaultCursor();
            }

            pipe.render(g2);

        }
    }

    /***********************************************************************
     * Method drawRightPane
     * @param index value
     * Draws right panel of the Resource Graph View
     **********************************************************************/
    public void drawRightPane(int index)
    {
    	
        dayHourMap=resourceGraphView.getResourceDayPercentage(index);
        // Reset before the map is checked, so an empty map draws the default five-partition scale.
        maxPercentage=DEFAULT_PERCENTAGE;
        calculatePartitionMap(maxPercentage);

        //if day hour map size not equal to 0 for to be drawn resource
        if(dayHourMap.size()!=0)
        {
        	//Set maximum percentage of resource
        	maxPercentage=resourceGraphView.getMaximumPercentage(dayHourMap);
        	
        	//Iterates over the day/percentage entries of the map
        	Iterator mapIt=dayHourMap.entrySet().iterator();
			// Must run before any draw_bar, which reads noOfPartitions and maxPercentage.
			calculatePartitionMap(maxPercentage);

        	while(mapIt.hasNext())
            {

            	//Hold a map entry (key and value pair)
                Map.Entry mapEntry=(Map.Entry)mapIt.next();
                //Key of entry will be a date, return date key of the mapEntry
                Date mapDate=(Date)mapEntry.getKey();
                
                //Hours, seconds and minutes of the date are set to the header time
                mapDate.setHours(resourceGraphChartHeader.getHeaderHours());
                mapDate.setSeconds(resourceGraphChartHeader.getHeaderSeconds());
                mapDate.setMinutes(resourceGraphChartHeader.getHeaderMinutes());

            	// Calculate the x position of the map date, and format px for drawing
				float dateToPoint = px.dateToPoint(mapDate);
				// The x is snapped to the nearest unit boundary plus 2 pixels. A point of 118
				// gives round(2.95) = 3 units, so 122.
				float mapX=(Math.round(dateToPoint/UNIT_WIDTH))*UNIT_WIDTH+2;

				//draw the percentage label and the bar of the day
                draw_peakUnits(((Integer)mapEntry.getValue()).toString() ,mapX);
                draw_bar((Integer)mapEntry.getValue(),mapX);
            }
        }
        else
        { 
            draw_peakUnits("",0f);
        }
        //reset partition for new map peak value
        draw_partition(maxPercentage);
    }

    /**
     * Method is used to parse string
     * @param s
     * @return float value of string variable
     */
    public float getDur(String s)
    {
        // Drops the last character before parsing, so "12.5d" gives 12.5. An empty string throws,
        // as the substring end would be -1.
        s = s.substring(0, s.length() - 1);
        return Float.parseFloat(s);
    }

    /***********************************************************************
     * Method draw_peakUnits
     * @param percentText text value of percentage
	 * @param x position
     * Draws Text Peak Units and forms divider pane
     **********************************************************************/
public void draw_peakUnits(String percentText,float x)
{
		float startX = DEFAULT_START;
		// The strip occupies the bottom 13 pixels, from height - 13 to the last pixel row.
		float startY = getHeight()-PEAK_HEIGHT;
		float endX = px.dateToPoint(finishOfDrawingScale);
		float endY = startY;

		//main partition line
		pipe.drawLine(HEAD,startX,startY,endX,endY);
		//bottom line of the peak units box
		endY=getHeight();
		pipe.drawLine(HEAD,startX,startY+PEAK_HEIGHT-1,endX,endY-1);

		//DRAW PEAK Texts
		pipe.drawString(HEAD,"Peak Units:",-60,(getHeight()-2) );
        
		//vertical lines of the peak units box, one per unit
		for( float i = 0; i <= endX; i+=UNIT_WIDTH )
		{
			pipe.setPaint(HEAD,color_text);
			pipe.drawLine(HEAD,i,startY,i,endY);
		}

        // An empty text draws only the strip lines. This is used when there is no resource or no
        // data.
        if( ! percentText.equals("") )
        {
			//write percentage text in PEAK UNITS, too long values are shown as ######
			if(percentText.length()>4)
				pipe.drawString(HEAD,""+"######",x,(getHeight()-2) );
			else
				pipe.drawString(HEAD,""+percentText+"%",x+(percentText+"%").length()/2,(getHeight()-2) );
            pipe.setPaint(HEAD,color_text);

        }
}

	/**
	 * Method is used to calculate number of partitions
	 * @param maxValue getting the maximum value as integer
	 */
	public void calculatePartitionMap(int maxValue){


	if( maxValue > 100 )
	{
		// This is the same partition rule as draw_partition: the ceiling of max over unit above
		// 100, else five.
		noOfPartitions = (int) Math.ceil((float) maxValue / resourceGraphView.getUnitPartition(maxValue));
	} else
	{
		noOfPartitions = DEFAULT_PARTITIONS;
	}
	}

    /***********************************************************************
	 * Method draw_bar
	 * @param value integer value of task
	 * Method draws Resource Graph View main bars
     **********************************************************************/
   public void draw_bar(int value,float x)
    {
				// Allocated bars
				float filled_x1 = x;
				float filled_width =BAR_WIDTH;
				// Bars are measured up from the top of the strip, using 2 pixels less than that
				// height.
				int panelHeight=  0 + this.getHeight()-PEAK_HEIGHT;
				int barHeight= panelHeight-2;

				// Figure unit
				int tempU = resourceGraphView.getUnitPartition(maxPercentage);

				//Set colors if the value is >100
				if(value > 100 )
				{
					// Height of the 100% mark. With barHeight 248, five partitions and a unit of
					// 50: 49 * (100 / 50) = 98 pixels.
					int  heightCalc = (int) ((barHeight / noOfPartitions) * ( (double)100 /  tempU));
					pipe.drawRectangle(HEAD,filled_x1,panelHeight - heightCalc,filled_width,heightCalc);
					pipe.setPaint(HEAD,color_allocated_border);
					pipe.drawFilledRectangle(HEAD,filled_x1,panelHeight - heightCalc,filled_width,heightCalc);
					pipe.setPaint(HEAD,color_allocated_filled);

					// Height for overalloc.
					int  tValue = ( value / tempU);
					int  tValue2 = ( value % tempU);

					// Full units plus the fraction of the next one. For 180 with a unit of 50:
					// 49*3 + 49/50*30 = 176 pixels. The over-allocated part covers 98 to 176.
					int overHeightCalc= (int)  (( barHeight / noOfPartitions*tValue ) + ( (float)(barHeight / noOfPartitions) / tempU*tValue2 ));

					pipe.drawRectangle(HEAD,filled_x1,panelHeight - overHeightCalc,filled_width,overHeightCalc - heightCalc);
					pipe.setPaint(HEAD,color_overAllocated_border);

					//Draw the overallocated bar
					pipe.drawFilledRectangle(HEAD,filled_x1,panelHeight -overHeightCalc,filled_width ,overHeightCalc - heightCalc);
					pipe.setPaint(HEAD,color_overAllocaed_filled);
				}
				else
				{
					//set values to normal coloring
					if(value<10)
						value=10;

					int tVal = (value / tempU);
					int tVal2 =(value % tempU);
					int heightCalc= (int)  (( barHeight / noOfPartitions*tVal ) + ( (float)(barHeight / noOfPartitions) / tempU*tVal2));

					// Allocated Filled bar
					pipe.drawRectangle(HEAD,filled_x1,panelHeight - heightCalc,filled_width,heightCalc);
					pipe.setPaint(HEAD,color_allocated_border);
					pipe.drawFilledRectangle(HEAD,filled_x1,panelHeight - heightCalc,filled_width,heightCalc);
					pipe.setPaint(HEAD,color_allocated_filled);
				}


        }
 
    /***********************************************************************
 	 * Method draw_partition
 	 * @param maxPercentage int value of maximum percentage
 	 * Draws the resource partition lines
     **********************************************************************/
    public void draw_partition( int maxPercentage)
    {

		//sets partition value if 100+
		if( maxPercentage > 100 ) {
			// The partition count and the unit below both come from the parameter.
			noOfPartitions = (int) Math.ceil((float) maxPercentage / resourceGraphView.getUnitPartition(maxPercentage));

		} else {
			noOfPartitions = DEFAULT_PARTITIONS;
		}

		int panelHeight = 0 + this.getHeight()-PEAK_HEIGHT;
		int barHeight = panelHeight-2;

		//unit partition of the current maximum percentage of the resource
		int maxPercentUnits=resourceGraphView.getUnitPartition(maxPercentage);
        double maxPercentageAsNum =(double) 100 /  maxPercentUnits;

		//height of the 100% line
		int heightCalc= (int)( (barHeight/noOfPartitions)*maxPercentageAsNum);

		// HORIZONTAL LINE
		for( int i = 1; i <= noOfPartitions; i++ ){
			float hLine2X1 = DEFAULT_START - 5;
			// Gridline i is (barHeight / noOfPartitions) * i above the base, so 49, 98, 147... for
			// barHeight 248.
			int hLine2Y1 = barHeight / noOfPartitions * i;

			// Draw horizontal line
			// Not where it coincides with the 100% line
			if( panelHeight - heightCalc != panelHeight - hLine2Y1 ){
				pipe.drawLine(HEAD,hLine2X1, panelHeight - hLine2Y1,px.dateToPoint( finishOfDrawingScale),panelHeight - hLine2Y1);
			}
			pipe.setPaint(HEAD, color_divider);
		}

		// 100% line, drawn two pixels thick
		pipe.drawLine(HEAD, DEFAULT_START - 5, panelHeight - heightCalc+1, px.dateToPoint( finishOfDrawingScale),panelHeight - heightCalc+1);

		pipe.drawLine(HEAD, -5-DEFAULT_START, panelHeight - heightCalc, px.dateToPoint(finishOfDrawingScale),panelHeight - heightCalc);
		pipe.setPaint(HEAD,Color.black);
	}

    /***********************************************************************
	 * Method update
	 * Revalidates and repaints the panel
    **********************************************************************/
    public void update()
    {
        revalidate();
        repaint();
    }

   /***********************************************************************
	* Method isDirty
	* Method to check if resource graph view dimension changes
	 * @return dirty true
	**********************************************************************/
    public static boolean isDirty()
    {
        return dirty;
    }

   /***********************************************************************
     * Method setDirty
     * @param dirty boolean true or false
    **********************************************************************/
    public void setDirty( boolean dirty )
    {
        this.dirty = dirty;
    }

	/***********************************************************************
	 * Method draw_week_mQtr_years
	 * @param weekEnd value, indicates if resource chart scaling in weekly, monthly, or yearly
	 * scale to draw dividers between these scale special cases
	**********************************************************************/
	void draw_week_mQtr_years(int weekEnd){

		float startX = DEFAULT_START;
		float startY = DEFAULT_START;
		int endX = (int) px.dateToPoint(finishOfDrawingScale);
		int panelHeight = 0 + this.getHeight()-PEAK_HEIGHT;
		float endY =   panelHeight;

		//iterate to draw form start and increment by calculating (units * (number of weekdays))
		for (int i = 0; i<=endX;i=(int)(i+(UNIT_WIDTH)*weekEnd)){
			pipe.drawLine(HEAD,i,startY,i,endY);
			pipe.setPaint(HEAD,color_divider);
		}

	}

	/***********************************************************************
	 * Method draw_today
	 * Draws the line marking today
	**********************************************************************/
	void draw_today()
    {
		float panelHeight;
		pipe.setPaint(HEAD, color_bg);
		// Taken from the clock at rebuild time, so the line moves only when the pane is dirty
		// again.
		float todayLineStart = px.dateToPoint(new Date());
		panelHeight = 0 + this.getHeight()-PEAK_HEIGHT;
		pipe.drawLine(HEAD, todayLineStart, DEFAULT_START, todayLineStart, panelHeight);
		pipe.setPaint(HEAD,color_today);
    }
    
    /**
	 * Resource Graph View Resource Graph Preferred Size Value
	 * Will return a dimension with the width up to the end of the chart scale
	 * and the current height.
	 * @return dimension object
	 */
	@Override
	public Dimension getPreferredSize(){
		
		PointConverter pointConverter = resourceGraphChartScale.getPointConverter();
		
		if( pointConverter != null ){
			// The same sizing rule as the left pane: the scale-end x by the current height.
			int width =(int)pointConverter.dateToPoint(resourceGraphChartScale.getFinishOfScale());
			int height = this.getHeight();
			return new Dimension(width,height);
		}else
		return super.getPreferredSize();
		
	}
}
