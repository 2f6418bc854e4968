/*
 * Draws a time-based bar chart of one data series from a ChartModel onto a Swing panel. Painting
 * has two phases: while the static ready flag is set, paintComponent clears the DrawList, rebuilds
 * it through loadSeries, drawLabel, drawBar, drawGrid, drawNowLine and drawVerticalLines, and then
 * clears the flag. Every paint replays the recorded list onto the Graphics. Bar x positions come
 * from the chart's TimeAxis and snap to 40-pixel columns, and heights grow upward from a baseline
 * 13 pixels above the bottom edge. init must run before the first paint, because it sets the
 * colours, the series list and the time format.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;

public class BarChartPanel extends JPanel {
  private float xOffset = 0.0f;
  private float yOffset = 0.0f;
  private int index = 0;
  private int tickSize = 5;
  private int maxValue = 100;
  private int padding = 0;
  /**
   * This flag is static, so a finished rebuild or a setReady call affects every instance of this
   * panel.
   */
  private static boolean ready = true;
    
  ChartModel model = null;
  ChartData chartData = null;
  TimeFormat timeFormat = null;
  DrawList painter = null;  
  private LinkedList dates = null;
  private LinkedList series = null;
  private HashMap current = null;
  
  private Color textColor = null;
  private Color backgroundColor = null;
  private Color barBorderColor = null;
  private Color barFillColor = null;
  private Color gridColor = null;
  private Color nowLineColor = null;
  private Color axisColor = null;
  private Color highBorderColor = null;
  private Color highFillColor = null;
  
  TimeAxis timeScale = null;
  Date endDate = null;  
  /**
   * Built once at class load by passing each literal through decode. labels[0] is drawn left of
   * the axis, and labels[1] stands in for values longer than four characters.
   */
  private static final String[] labels = { decode(""), decode("") };
  
  public BarChartPanel(ChartModel model)
  {
    this.model = model;
    chartData = model.getChartData();
    painter = new DrawList();
  }
  
  /**
   * Fills the state that paintComponent and the draw methods read. The new LinkedList objects are
   * replaced at once by the model's own lists.
   */
  public void init()
  {
    gridColor = new Color(195, 195, 195);
    textColor = new Color(0, 0, 0);
    backgroundColor = new Color(255, 255, 255);
    barBorderColor = new Color(0, 0, 255);
    barFillColor = new Color(200, 200, 255);
    nowLineColor = new Color(255, 0, 0);
    axisColor = new Color(120, 120, 120);
    highBorderColor = new Color(255, 0, 0);
    highFillColor = new Color(255, 200, 200);
    
    setDoubleBuffered(false);

    chartData = model.getChartData();    
    
    dates = new LinkedList();
    dates = model.getDates();
           
    timeFormat = new TimeFormat();
    
    series = new LinkedList();
    series = model.getSeries();
    
    current = new HashMap();
  } 
  
  protected synchronized void paintComponent(Graphics g) {    
    // Read on every paint, even when the list is only replayed, so getPreferredSize and the axis
    // width follow the model.
    endDate = chartData.getEndDate();

    Graphics2D g2d = (Graphics2D) g;
    
    // clear everything
    setBackground(this.backgroundColor);
    super.paintComponent(g2d);
    
    timeScale = chartData.getTimeAxis();    
    g2d.getFont();    
    
    if (timeScale != null)
    {
    	// When the flag is clear, the old list is replayed as it stands, so model changes show
    	// only after setReady(true).
    	if (ready)
    	{
    	  SPVFrame.beginUpdate();
    	  painter.clear();
    	  
    	  // draw something
    	  if (model.getDataSets().size() != 0)
    	  {
    	    loadSeries(model.getSelectedSeries());
    	  }
    	  else
    	  {
    	    drawLabel("", (40f*0));
    	    drawGrid(100);
    	  }  
    	  
    	  // draw a now line
    	  drawNowLine();    	  
    	  
    	  // now draw one of possible scales
    	  switch(chartData.scale)
    	  {
    	      case 0 : drawVerticalLines( 7); break;
    	      case 3 : drawVerticalLines( 3); break;
    	      case 4 : drawVerticalLines(12); break;    	      
    	  }
    		
    		ready = false;
    		SPVFrame.endUpdate();
    	}    	
    	painter.draw(g2d);
    }
  }
  
  public void loadSeries(int seriesIndex) // loads which ever data series is needed
  {
    // Each series is a map from millisecond timestamps (Long) to Integer values.
    current = (HashMap)series.get(seriesIndex);
    
    maxValue = 100;
    updateTickSize(maxValue);
    
    if (current.size() != 0)
    {
    	maxValue = model.getMaxValue(current);
    	
      Iterator it = current.entrySet().iterator();
      
      updateTickSize(maxValue);    
      
      // start drawing      
      while (it.hasNext()) 
      {
        Map.Entry pairs = (Map.Entry)it.next();
        
        Date d = new Date((Long)pairs.getKey());
        
        // Giving every date the same time of day from timeFormat makes entries from one day land
        // in the same column.
        d.setHours(timeFormat.getHours());
        d.setSeconds(timeFormat.getSeconds());
        d.setMinutes(timeFormat.getMinutes());
        
        float res = 40.0f;
        float x = 0f;
        // If toX gives 95, then 95/40 = 2.375 rounds to 2, so the bar starts at x 82, two pixels
        // into its column.
        x = timeScale.toX(d);
        // snap the bar to the 40 pixel time grid
        x = Math.round(x/res) * res + 2;

        drawLabel(((Integer)pairs.getValue()).toString(), x);
        drawBar(((Integer)pairs.getValue()).intValue(), x);
      }  
     }
     else
     {
    	drawLabel("", (40f*0));    	
     }
     
     drawGrid(maxValue);    
  }
  
  /**
   * Re-adds the axis strip (lines at the baseline and at 12 pixels below it, plus a tick every 40
   * pixels up to endDate) on each call, and then the value text at xx.
   */
  public void drawLabel(String str, float xx)
  {
    float x = 0f;
    float y = getHeight() - 13;

    float xUpper = timeScale.toX(endDate);

    painter.addEllipse(true, x, y, xUpper, y);
    painter.addEllipse(true, x, y+13f-1, xUpper, y+13f-1);
    painter.addString(true, labels[0], -60, getHeight() - 2);
    
    float increment = (40f);
    
    while (x <= xUpper) 
    {      	
      painter.addColor(true, textColor);
      painter.addEllipse(true, x, y, x, getHeight());
    	
      x += increment;
    }
    
    if (!str.equals(""))
    {
    	// Longer strings show labels[1]. Shorter ones shift right by half their length in whole
    	// pixels, so "123" shifts by 1.
    	if (str.length() > 4) painter.addString(true, labels[1], xx, getHeight() - 2);
    	else painter.addString(true, str + "", xx + (str + "").length()/2, getHeight() - 2);
    	
        painter.addColor(true, textColor);
    }    
  }
 
  /**
   * At 100 or below there are 5 ticks. For 250 with a multiplier of 50, ceil(250/50) gives 5.
   */
  public void updateTickSize(int max)
  {
  	if (max > 100)
  	{
    	float multiplier = model.getMultiplier(max);    	
    	tickSize = (int)Math.ceil( ((float)max)/multiplier );
    }
    else tickSize = 5;
  }

  /**
   * Height is a ticks per multiplier step: with h 200 and tickSize 5, a is 40. If exp were 20,
   * value 50 gives g 2 and f 10, so b = 80 + 40/20*10 = 100 pixels.
   */
  public void drawBar(int value, float x) 
  {  
    float width = 37;
    
    int h = getHeight() - 13;
    int y = 0 + h;         
    h -= 2;
    
    int exp = model.getMultiplier(maxValue);

    if (value > 100)
    {
      // b is the pixel height of value 100. h/tickSize is integer division, so it is truncated
      // before scaling.
      int b = (int)( h/tickSize * ( 100.0/((float)exp) ));
      
      painter.addLine(true, x, y - b, width, b);
      painter.addColor(true, barBorderColor);
      painter.addRect(true, x, y - b, width, b);
      painter.addColor(true, barFillColor);
      
      int g = value / exp;
      int f = value % exp;
      int a = h/tickSize;
      
      // This is the full height of the value. The slice from b up to total is stacked above the
      // normal bar.
      int total = (int)( a*g + ((float)a / exp)*f );
      
      // the part above 100 is drawn in the highlight colours
      painter.addLine(true, x, y - total, width, total - b);
      painter.addColor(true, highBorderColor);
      painter.addRect(true, x, y - total, width, total - b);

      painter.addColor(true, highFillColor);

      return;
    }

    // Values below 10 are raised to 10, so small bars stay visible.
    if (value < 10) value = 10;

    int g = value / exp;
    int f = value % exp;
    int a = (h/tickSize);

    int b = (int) ((a)*g + ((float)a / exp)*f);

    painter.addLine(true, x, y-b, width, b);
    painter.addColor(true, barBorderColor);
    painter.addRect(true, x, y - b, width, b);
    painter.addColor(true, barFillColor);
  }

  /**
   * Sets tickSize the same way updateTickSize does. The 100-level line, however, uses the field
   * maxValue, not the parameter.
   */
  public void drawGrid(int maxValue)
  {
    if (maxValue > 100)
    {
      float multiplier = model.getMultiplier(maxValue);
      tickSize = (int)Math.ceil( ((float)maxValue)/multiplier );
    }
    else tickSize = 5; // drawing just 5 lines

    int h = getHeight() - 13;
    int y = 0 + h;
         
    h -= 2;
    double ratio = 100.0/model.getMultiplier(this.maxValue);
    int b = (int)( h/tickSize * ratio ); 
    
    for (int j=1; j<=tickSize; j++)
    {    	
      int a = h/tickSize*j;

      // A tick line at the same height as the 100 level is skipped here, since that level gets its
      // own thicker line below.
      if (y-b!=y-a) painter.addEllipse(true, -5, y - a, timeScale.toX(endDate), y - a);
      painter.addColor(true, gridColor);
    }    

    // highlight maximum value in data-series
    painter.addEllipse(true, -5, y - b + 1, timeScale.toX(endDate), y - b + 1);    
    // With the line above, this gives a two-pixel line at height b, the level of value 100.
    painter.addEllipse(true, -5, y - b, timeScale.toX(endDate), y - b);    
    painter.addColor(true, Color.BLACK);
  }
  
  public void refresh()
  {
    revalidate();
    repaint();
  }
  
  /**
   * This writes the static field through the instance, so it re-arms rebuilding for every panel.
   */
  public void setReady(boolean ready) { this.ready = ready; }
  
  /**
   * With num 7, lines fall at x 0, 280, 560 and so on, up to the endDate position.
   */
  void drawVerticalLines(int num) {
    int xUpper = (int)timeScale.toX(endDate);
    int yUpper = getHeight()-13;
    
    for (int i=0; i<=xUpper; i=(int)(i+40f*num)) {        
      painter.addEllipse(true, i, 0, i, yUpper);    
      painter.addColor(true, gridColor);
    }
  }

  // plot a line that marks the current time on the graph
  void drawNowLine() {
    // Uses the clock time at rebuild, so the line moves only when the list is rebuilt.
    painter.addColor(true, backgroundColor);

    float x = timeScale.toX(new Date());
    float y = 0;
    float xUpper = x;
    
    int yUpper = getHeight()-13;    
    float yLower = yUpper;

    painter.addEllipse(true, x, y, xUpper, yLower);
    painter.addColor(true, nowLineColor);
  }
  
  /**
   * The width is the x of the end date, so a scroll pane can show the whole axis. The height stays
   * the current height.
   */
  public Dimension getPreferredSize()
  {
  	TimeAxis timeAxis = chartData.getTimeAxis();
  	
  	if (timeAxis != null)
  	{    	
  	  int w = (int)timeAxis.toX(chartData.getEndDate());
  	  int h = getHeight();
  	  return new Dimension(w, h);
  	}
  	
  	return super.getPreferredSize();
  }
  
  // decodes the XOR-masked label strings
  private static String decode(String s) {
    // Each char is XORed with a key chosen by its index mod 5, so running the result through again
    // restores the input. The result is interned.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 40; break;
        case 1: key = 100; break;
        case 2: key = 5; break;
        case 3: key = 100; break;
        default: key = 72; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
