package com.brabeza.schedule;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;

import com.brabeza.spv.uncefact.D09B.schema.DurationMeasureType;
import com.brabeza.spv.uncefact.D09B.schema.MeasurementUnitCommonCodeDurationContentType;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.TimeUnit;

public final class ProjectConverter
{
   private static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>();
   private static final ThreadLocal<DateFormat> timeFormat = new ThreadLocal<DateFormat>();
   private static final ThreadLocal<NumberFormat> numberFormat = new ThreadLocal<NumberFormat>();

   private static final BigDecimal ONE = BigDecimal.valueOf(1);
	//---------------------------------------------------------------------------------------------------------------

	private static final ThreadLocal<ProjectFile> currentFile = new ThreadLocal<ProjectFile>();

   public static boolean trace = false;

	/**
	 * Converts a measure into an MPXJ duration.
	 *
   * @param file Current project
	 * @param target Units of the result, or null for the project's default duration units
	 * @param measure measure to convert
	 * @return Converted duration
	 */
	public static final Duration toDuration(ProjectFile file, TimeUnit target, DurationMeasureType measure) {
		Duration duration = null;
		double value = 0.0;

		final TimeUnit units = parseTimeUnit(measure.getUnitCode());
		try{
			final java.math.BigDecimal divider = measure.getValue();
			value = divider.doubleValue();
		} catch(Exception ignored) { /* continue */ };

		final ProjectHeader projectHeader = file.getProjectHeader();
		if(target == null) {
			target = projectHeader.getDefaultDurationUnits();
		};
		if (target.getValue() == units.getValue())
		{
			duration = Duration.getInstance(value, target);
		}
		else
		{
			duration = Duration.convertUnits(value, units, target, projectHeader);
		}

		if(BaseFrame.pendingTasks != 0) {
			trace = !trace;
		};
		return (duration);
	}

   public static final Duration toWorkDuration(ProjectFile file, TimeUnit target, double value)
   {
      Duration result = null;

      ProjectHeader projectHeader = file.getProjectHeader();
      TimeUnit defaultUnit = projectHeader.getDefaultWorkUnits();
      if (defaultUnit.getValue() == target.getValue())
      {
         result = Duration.getInstance(value, defaultUnit);
      }
      else
      {
         result = Duration.convertUnits(value, target, defaultUnit, projectHeader);
      }

      return (result);
   }

	
	/**
	 * Converts a time unit code into MPXJ representation.
	 *
	 * @param code time unit code
	 * @return MPXJ time unit representation, hours if the code is not recognised
	 */
	public static final TimeUnit parseTimeUnit(MeasurementUnitCommonCodeDurationContentType code)
	{
      boolean tempTrace = ProjectConverter.trace;
		TimeUnit result  = TimeUnit.HOURS;
		try{
			if(code.value().equals(MeasurementUnitCommonCodeDurationContentType.DAY.value())) {
				result = TimeUnit.DAYS;
            if(!tempTrace) return result;
         };
         if(code.value().equals(MeasurementUnitCommonCodeDurationContentType.HUR.value())) {
            result = TimeUnit.HOURS;
            if(!tempTrace) return result;
         };
			if(code.value().equals(MeasurementUnitCommonCodeDurationContentType.MIN.value())) {
				result = TimeUnit.MINUTES;
            if(!tempTrace) return result;
         };
         if(code.value().equals(MeasurementUnitCommonCodeDurationContentType.WEE.value())) {
            result = TimeUnit.WEEKS;
            if(!tempTrace) return result;
         };
         if(code.value().equals(MeasurementUnitCommonCodeDurationContentType.MON.value())) result = TimeUnit.MONTHS;
		} catch(Exception e) { /* fall back to hours */ };

		return (result);
	}


	
	/**
	 * Converts a boolean into 1 or 0
	 *
	 * @param value Boolean to convert
	 * @return 0 for false or null and 1 for true
	 */
	public static final String formatBoolean(Boolean value) {
		return (value == null || value.booleanValue() == false ? "0" : "1");
	}

	/**
	 * Converts text into a boolean
	 *
	 * @param value Text to convert
	 * @return true if the text starts with 't', false otherwise
	 */
	public static final Boolean parseBoolean(String value) {
		return value != null && !value.isEmpty() && value.charAt(0) == 't' ? Boolean.TRUE : Boolean.FALSE;
	}

}
