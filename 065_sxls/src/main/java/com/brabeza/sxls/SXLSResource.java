/*
 * Pairs a resource name with its numeric id; every resource returns the same default calendar,
 * held in a static field.
 */
package com.brabeza.sxls;

public class SXLSResource {
    private String name=null;
    private Integer id=null;
    /**
     * Static, so all resources share this one calendar and none can hold its own.
     */
    private static SXLSCalendar resourceCalendar = SXLSCalendar.defaultCalendar;

    public SXLSResource (int anID, String aName) {
        name = aName;
        id = anID;
    }
    
    public String getName() {
    	return name;
    }
    
    public Integer getId() {
    	return id;
    }
    
    public SXLSCalendar getResourceCalendar() {
    	return resourceCalendar;
    }
    
}
