/*
 * JAXB binding for the XML type ProgressMonitoredProjectType: each protected field maps to one
 * child element, plain getters and setters expose the single-valued elements, and the two
 * repeating elements are reached only through getters that create their list on first use. Field
 * access means marshalling and unmarshalling read and write the fields directly, so the accessors
 * matter only to Java callers.
 */
package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPeriodType1;

/**
 * propOrder fixes the order of child elements in the XML and lists field names, not element names,
 * so renaming a field means updating this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressMonitoredProjectType", propOrder = {"id", "description", "name", "subProjectID", "baselinePlanProjectPeriod", "actualPlanProjectPeriod", "estimatedPlanProjectPeriod", "reportingPlanProjectPeriod", "baselineProjectScheduleCalendar"})
public class ProgressMonitoredProject
{
    // required = true marks the element as mandatory in a generated schema, but the setters still
    // accept null.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Description")
    protected DefaultResourceAssignment description;
    @XmlElement(name = "Name", required = true)
    protected ResourceRecord name;
    // Repeating element with no setter; JAXB fills the field directly when reading.
    @XmlElement(name = "SubProjectID")
    protected List<IDType> subProjectID;
    @XmlElement(name = "BaselinePlanProjectPeriod")
    protected ProjectPeriodType1 baselinePlanProjectPeriod;
    @XmlElement(name = "ActualPlanProjectPeriod")
    protected ProjectPeriod2 actualPlanProjectPeriod;
    @XmlElement(name = "EstimatedPlanProjectPeriod")
    protected ProjectPeriod3 estimatedPlanProjectPeriod;
    @XmlElement(name = "ReportingPlanProjectPeriod", required = true)
    protected ProjectPeriodType1 reportingPlanProjectPeriod;
    @XmlElement(name = "BaselineProjectScheduleCalendar", required = true)
    protected List<ProjectScheduleCalendar> baselineProjectScheduleCalendar;

    public IDType getId()
    {
        return id;
    }

    public void setId(IDType value)
    {
        id = value;
    }

    public DefaultResourceAssignment getDescription()
    {
        return description;
    }

    public void setDescription(DefaultResourceAssignment value)
    {
        description = value;
    }

    public ResourceRecord getName()
    {
        return name;
    }

    public void setName(ResourceRecord value)
    {
        name = value;
    }

    // Returns the live list, never null, so callers add or remove sub-project IDs on it directly;
    // a missing list becomes an empty one on the first call.
    public List<IDType> getSubProjectIds()
    {
        if (subProjectID == null) {
            subProjectID = new ArrayList();
        }
        return subProjectID;
    }

    public ProjectPeriodType1 getBaselinePeriod()
    {
        return baselinePlanProjectPeriod;
    }

    public void setBaselinePeriod(ProjectPeriodType1 value)
    {
        baselinePlanProjectPeriod = value;
    }

    public ProjectPeriod2 getActualPeriod()
    {
        return actualPlanProjectPeriod;
    }

    public void setActualPeriod(ProjectPeriod2 value)
    {
        actualPlanProjectPeriod = value;
    }

    public ProjectPeriod3 getEstimatedPeriod()
    {
        return estimatedPlanProjectPeriod;
    }

    public void setEstimatedPeriod(ProjectPeriod3 value)
    {
        estimatedPlanProjectPeriod = value;
    }

    public ProjectPeriodType1 getReportingPeriod()
    {
        return reportingPlanProjectPeriod;
    }

    public void setReportingPeriod(ProjectPeriodType1 value)
    {
        reportingPlanProjectPeriod = value;
    }

    // Same lazy creation as getSubProjectIds; the element is marked required, yet an empty list is
    // allowed here.
    public List<ProjectScheduleCalendar> getBaselineCalendars()
    {
        if (baselineProjectScheduleCalendar == null) {
            baselineProjectScheduleCalendar = new ArrayList();
        }
        return baselineProjectScheduleCalendar;
    }
}
