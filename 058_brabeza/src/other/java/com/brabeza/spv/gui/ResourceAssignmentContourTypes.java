package com.brabeza.spv.gui;

/**
 * There are visual 'shapes' or 'contour' used to assign resources as loading
 * and unloading over an assignment or selection of the timephase. This class provides
 * these values and values for leveling resources, etc.
 */
public class ResourceAssignmentContourTypes {
  /**
   * Weights as fractions of full allocation, where 1.0 is 100%. Each contour array below lists ten
   * weights in order from start to end, except AVERAGES, which has nine. getType never returns
   * AVERAGES.
   */
  private static final double ONE_HUNDRED_PERCENT = 1d;
  private static final double EIGHTY_PERCENT = .80d;
  private static final double SEVENTY_FIVE_PERCENT = .75d;
  private static final double SEVENTY_PERCENT = .70d;
  private static final double SIXTY_PERCENT = .60d;
  private static final double FIFTY_PERCENT = .50d;
  private static final double FORTY_PERCENT = .40d;
  private static final double TWENTY_FIVE_PERCENT = .25d;
  private static final double TWENTY_PERCENT = .20d;
  private static final double FIFTEEN_PERCENT = .15d;
  private static final double TEN_PERCENT = .10d;
  
  /**
   *  Returns the average usage for a resource.
   */
  public final static double [] AVERAGES = {                
      ONE_HUNDRED_PERCENT, SIXTY_PERCENT, SIXTY_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT,
      FIFTY_PERCENT, FIFTY_PERCENT, SEVENTY_PERCENT, FIFTY_PERCENT
  };

  /**
   *  Returns equal usage for a resource.
   */
  public final static double [] FLAT = {                
      //equal usage over schedule
      ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT,
      ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT
  };

  /**
   * Returns low usage in beginning usage that builds toward the tail.
   */
  public final static double [] BACK_LOADED = {  
      TEN_PERCENT, FIFTEEN_PERCENT, TWENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT,
      SEVENTY_FIVE_PERCENT, SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT
  };

  /**
   * Returns high usage in beginning usage tapering to the tail.
   */
  public final static double [] FRONT_LOADED = {  
      ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT, SEVENTY_FIVE_PERCENT, 
      FIFTY_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT, FIFTEEN_PERCENT, TEN_PERCENT
  };

  /**
   * Returns two peaks of usage over the schedule, each shaping down.
   */
  public final static double [] DOUBLE_PEAK = {      
      TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT,
      TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT
  };

  /**
   * Returns a peak of usage slightly after the start of the schedule.
   */
  public final static double [] EARLY_PEAK = {       
      TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT,
      FIFTY_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT, FIFTEEN_PERCENT, TEN_PERCENT
  };
  
  /**
   * Returns a peak of usage just before the end of the schedule.
   */
  public final static double [] LATE_PEAK = {       
	  TEN_PERCENT, FIFTEEN_PERCENT, TWENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT,
	  SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT
  };

  /**
   * Returns a distribution graph which looks like a bell curve. 
   */
  public final static double [] BELL = {  
      TEN_PERCENT, TWENTY_PERCENT, FORTY_PERCENT, EIGHTY_PERCENT, ONE_HUNDRED_PERCENT,
      ONE_HUNDRED_PERCENT, EIGHTY_PERCENT, FORTY_PERCENT, TWENTY_PERCENT, TEN_PERCENT
  };

  /**
   * Returns a distribution graph which looks like a turtle. 
   */
  public final static double [] TURTLE = {  
      TWENTY_FIVE_PERCENT, FIFTY_PERCENT, SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT,
      ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT
  };

  /**
   * Gets the resource contour type.
   * @param type
   * @return the contour values.
   */
  public static final double [] getType(int type) {
	  // Codes 1 to 7 select a shape. Zero, negative and unknown codes all give FLAT. The shared
	  // public arrays are returned as they are, so writing into one changes it for every caller.
	  switch(type) {
	  case 1:
		  return BACK_LOADED;
	  case 2:
		  return FRONT_LOADED;
	  case 3:
		  return DOUBLE_PEAK;
	  case 4:
		  return EARLY_PEAK;
	  case 5:
		  return LATE_PEAK;
	  case 6:
		  return BELL;
	  case 7:
		  return TURTLE;
	  default:
		  return FLAT;
	  }
  }


  
}
