/*
 * Holds one task's values as read from a spreadsheet row, plus its child tasks. The constructor
 * stores the row-derived values, builds both duration and work from the same day count, and
 * allocates thirty custom text slots and an empty child list. Outline level, milestone, critical,
 * id, WBS and predecessors stay null until their setters are called. Custom text reads and writes
 * are bounds-checked instead of throwing.
 */
package com.brabeza.sxls;

import java.util.ArrayList;
import java.util.Date;

public class SXLSTask {

	
    /**
     * Matches the thirty custom columns SXLSFile can map, and sizes customText.
     */
    public static final int NUM_CUSTOM_TEXT_FIELDS = 30;
    /**
     * The unique ID comes from the constructor argument, while id is a separate value set through
     * setID.
     */
    Integer uniqueID = null;
    String name = null;
    String outlineNumber = null;
    /**
     * The only flag here with a non-null default.
     */
    Boolean summary = Boolean.FALSE;
    Date start = null;
    Date finish = null;
    Integer outlineLevel = null;
    SXLSDuration duration = null;
    SXLSDuration work     = null;
    Boolean milestone = null;
    Boolean critical = null;
    String notes = null;
    Integer percentageComplete = null;
    SXLSRelationList predecessors = null;
    Integer id = null;
	String wbs = null;
	
	/**
	 * Slots start null. SXLSFile fills only the slots it claimed, so the others stay null.
	 */
	String[] customText = null;
	
	/**
	 * Children in the order addChildTask is called; getChildTasks returns this live list.
	 */
	ArrayList<SXLSTask> childTasks = null;
	
    /**
     * Constructor
     */
    public SXLSTask (
        int uniqueID,
        String outlineNumber,
        String name_,
        Date start,
        Date finish,
        double durationDays,
        String notes,
        int percentageComplete
    ) {
        this.finish = finish;
        name          = name_;
        this.outlineNumber = outlineNumber;
        this.start      = start;
        this.uniqueID     = uniqueID;
        // Two distinct objects built from the same day count, which setDuration and setWork
        // replace independently.
        duration      = new SXLSDuration(durationDays);
        work          = new SXLSDuration(durationDays);
        this.notes          = notes;

        // instantiate non-null values: right now just Percentage Complete
        // Need to be set...just in case user doesn't have a % complete
        // column in their spreadsheet

        this.percentageComplete = percentageComplete;
        
        customText = new String[NUM_CUSTOM_TEXT_FIELDS];
        childTasks = new ArrayList<SXLSTask>();
    }

    
    // Getter/setter methods
    public String getName() {
    	return name;
    }
    
    public Integer getUniqueID() {
    	return uniqueID;
    }
    
    public Integer getID() {
    	return id;
    }
    
    public String getOutlineNumber() {
    	// Rewrites the stored value, so "4.0" becomes "4" for this read and every later one.
    	if (outlineNumber.endsWith(".0")) {
    		outlineNumber = outlineNumber.substring(0,outlineNumber.length()-2);
    	}
    	return outlineNumber;
    }
    
    public Boolean getSummary() {
    	return summary;
    }
    
    public Date getFinish() {
    	return finish;
    }
    
    public Date getStart() {
    	return start;
    }

    public Integer getOutlineLevel() {
    	return outlineLevel;
    }
    
    public SXLSDuration getDuration() {
    	return duration;
    }
    
    public Boolean getMilestone() {
    	return milestone;
    }
    
    public SXLSDuration getWork() {
    	return work;
    }
    
    public String getNotes() {
    	return notes;
    }
    
    public Integer getPercentageComplete() {
    	return percentageComplete;
    }
    
    public void setDuration (SXLSDuration d) {
    	duration = d;
    }

    public void setFinish (Date d) {
    	finish = d;
    }

    public void setMilestone (Boolean b) {
    	milestone = b;
    }

    public void setName (String n) {
    	name = n;
    }

    public void setNotes (String n) {
    	notes = n;
    }

    public void setOutlineLevel (Integer i) {
    	outlineLevel = i;
    }

    public void setOutlineNumber (String s) {
    	outlineNumber = s;
    }

    public void setPercentageComplete (Integer i) {
    	percentageComplete = i;
    }

    public void setStart (Date d) {
    	start = d;
    }
    
    public void setSummary (Boolean b) {
    	summary = b;
    }

    public void setUniqueID (Integer i) {
    	uniqueID = i;
    }
    
    public void setWork (SXLSDuration d) {
    	work = d;
    }
    
    public SXLSRelationList getPredecessors () {
    	return predecessors;
    }
    
    public void setPredecessors (SXLSRelationList p) {
    	predecessors = p;
    }
    
    public void setID (Integer anID) {
    	id = anID;
    }
    
    public String getWBS() {
    	return wbs;
    }
    
    public void setWBS (String w) {
    	wbs = w;
    }
    
    /**
     * Valid slots are 0 to 29. Outside that range getCustomText returns null and setCustomText
     * does nothing.
     */
    private boolean isCustomTextIndexWithinRange (int t) {
    	return ((t >= 0) && (t < customText.length));
    }
    
    public String getCustomText (int t) {
    	return (isCustomTextIndexWithinRange(t) ? customText[t] : null);
    }
    
    public void setCustomText (int t, String s) {
    	if (isCustomTextIndexWithinRange(t)) {
    		customText[t] = s;
    	}
    }
    
    public Boolean getCritical() {
    	return critical;
    }
    
    public void setCritical(Boolean critical) {
    	this.critical = critical;
    }
    
    public void addChildTask (SXLSTask child) {
    	childTasks.add(child);
    }
    
    public ArrayList<SXLSTask> getChildTasks () {
    	return childTasks;
    }
    
}
