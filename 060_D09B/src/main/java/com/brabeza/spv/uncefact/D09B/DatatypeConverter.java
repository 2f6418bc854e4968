package com.brabeza.spv.uncefact.D09B;

import com.brabeza.spv.uncefact.D09B.schema.DurationMeasureType;
import com.brabeza.spv.uncefact.D09B.schema.MeasurementUnitCommonCodeDurationContentType;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

/**
 * Converts D09B data values (duration measures, their unit codes and indicators) to and from the
 * types MPXJ uses.
 */
public final class DatatypeConverter
{
   /**
    * Maps a duration unit code to an MPXJ time unit. A missing code counts as days.
    */
   public static final TimeUnit parseDurationTimeUnits(MeasurementUnitCommonCodeDurationContentType value)
   {
      TimeUnit result = TimeUnit.DAYS;
      if (value != null)
      {
         switch (value)
         {
            case ANN:
               result = TimeUnit.YEARS;
               break;
            case MON:
               result = TimeUnit.MONTHS;
               break;
            case WEE:
               result = TimeUnit.WEEKS;
               break;
            case HUR:
               result = TimeUnit.HOURS;
               break;
            case MIN:
               result = TimeUnit.MINUTES;
               break;
            default:
               result = TimeUnit.DAYS;
               break;
         }
      }
      return result;
   }

   /**
    * Reads a duration measure in its own unit code and converts it to the given units, using the
    * project's minutes per day and per week. With no units given, the measure keeps its own; a
    * measure without a unit code is taken to be in the given units. A missing measure gives null.
    */
   public static final Duration parseDuration(ProjectFile file, TimeUnit units, DurationMeasureType measure)
   {
      Duration result = null;
      if (measure != null && measure.getValue() != null)
      {
         TimeUnit measureUnits = (measure.getUnitCode() == null && units != null) ? units : parseDurationTimeUnits(measure.getUnitCode());
         result = Duration.getInstance(measure.getValue().doubleValue(), measureUnits);
         if (units != null && units != measureUnits)
         {
            result = result.convertUnits(units, file.getProjectHeader());
         }
      }
      return result;
   }

   /**
    * Wraps a plain amount, such as an hour quantity, as a duration in the given units.
    */
   public static final Duration parseDuration(ProjectFile file, TimeUnit units, double value)
   {
      return Duration.getInstance(value, units);
   }

   /**
    * Reads an indicator: "true" or "1" (any case, surrounding spaces ignored) is true, other text is
    * false, and a missing value stays null.
    */
   public static final Boolean parseBoolean(String value)
   {
      if (value == null)
      {
         return null;
      }
      String text = value.trim();
      return Boolean.valueOf(text.equalsIgnoreCase("true") || text.equals("1"));
   }

   public static final String printBoolean(Boolean value)
   {
      return value == null ? null : value.toString();
   }
}
