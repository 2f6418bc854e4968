/*
 * JAXB binding of a progress-monitored project's header data: its identifier, name, description,
 * sub-project IDs, four plan periods and baseline calendars. Fields are bound directly, because
 * access is by field, and the getters return them. The two list getters create an empty list on
 * first use, so they never return null.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProgressMonitoredProjectType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressMonitoredProjectType", propOrder = {
    "id",
    "description",
    "name",
    "subProjectID",
    "baselinePlanProjectPeriod",
    "actualPlanProjectPeriod",
    "estimatedPlanProjectPeriod",
    "reportingPlanProjectPeriod",
    "baselineProjectScheduleCalendar"
})
public class ProgressMonitoredProjectType {

    // The required flag describes the schema. Without a schema set on the unmarshaller it is not
    // enforced, so this field and the other required ones can still be null.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Description")
    protected Description description;
    @XmlElement(name = "Name", required = true)
    protected Name name;
    // Each repeated SubProjectID element becomes one entry. If none appear, the field stays null
    // until getSubProjectID is called.
    @XmlElement(name = "SubProjectID")
    protected List<IDType> subProjectID;
    // The four plan periods use three period types that differ only in which dates are required.
    @XmlElement(name = "BaselinePlanProjectPeriod")
    protected ProjectPeriodType1 baselinePlanProjectPeriod;
    @XmlElement(name = "ActualPlanProjectPeriod")
    protected ProjectPeriodType2 actualPlanProjectPeriod;
    @XmlElement(name = "EstimatedPlanProjectPeriod")
    protected ProjectPeriodType3 estimatedPlanProjectPeriod;
    // Shares ProjectPeriodType1 with the baseline period, so both of its dates are required.
    @XmlElement(name = "ReportingPlanProjectPeriod", required = true)
    protected ProjectPeriodType1 reportingPlanProjectPeriod;
    @XmlElement(name = "BaselineProjectScheduleCalendar", required = true)
    protected List<ProjectScheduleCalendarType> baselineProjectScheduleCalendar;

    public IDType getID() {
        return id;
    }

    public Description getDescription() {
        return description;
    }

    public Name getName() {
        return name;
    }

    // Returns the live list, not a copy, so adding to it changes this object.
    public List<IDType> getSubProjectID() {
        if (subProjectID == null) {
            subProjectID = new ArrayList<IDType>();
        }
        return this.subProjectID;
    }

    public ProjectPeriodType1 getBaselinePlanProjectPeriod() {
        return baselinePlanProjectPeriod;
    }

    public ProjectPeriodType2 getActualPlanProjectPeriod() {
        return actualPlanProjectPeriod;
    }

    public ProjectPeriodType3 getEstimatedPlanProjectPeriod() {
        return estimatedPlanProjectPeriod;
    }

    public ProjectPeriodType1 getReportingPlanProjectPeriod() {
        return reportingPlanProjectPeriod;
    }

    /**
     * Live list, created empty on first call. The reader takes its calendars from here.
     */
    public List<ProjectScheduleCalendarType> getBaselineProjectScheduleCalendar() {
        if (baselineProjectScheduleCalendar == null) {
            baselineProjectScheduleCalendar = new ArrayList<ProjectScheduleCalendarType>();
        }
        return this.baselineProjectScheduleCalendar;
    }


    // Description and Name are empty subclasses of TextType with anonymous types (name ""). Each
    // element keeps its own Java class while its content comes from TextType.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Description
        extends TextType
    {


    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Name
        extends TextType
    {


    }

}
