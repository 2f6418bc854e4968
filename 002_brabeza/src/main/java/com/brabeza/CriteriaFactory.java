/*
 * Builds an active condition that field 23 does not equal zero hours, and counts each such build
 * in ChangeMonitor.counter while DebugSwitch.enabled is set.
 */
package com.brabeza;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

public class CriteriaFactory
{

  public static FilterCriteria zeroHoursCriteria() {
	boolean f = DebugSwitch.enabled;
	        FilterCriteria result = new FilterCriteria(
	        23,
	        FilterOperator.DOES_NOT_EQUAL,
	        Duration.getInstance(0, TimeUnit.HOURS),
	        null,
	        true);
	        if (f) {
	          ChangeMonitor.counter++;
	        }
	        return result;
	  }
	  
}
