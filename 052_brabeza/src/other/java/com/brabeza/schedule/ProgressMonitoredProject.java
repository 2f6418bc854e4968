package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressMonitoredProjectType", propOrder = {"id", "description", "name", "subProjectID", "baselinePlanProjectPeriod", "actualPlanProjectPeriod", "estimatedPlanProjectPeriod", "reportingPlanProjectPeriod", "baselineProjectScheduleCalendar"})
public class ProgressMonitoredProject
{
    @XmlElement(name = "ID", required = true)
    protected Identifier id;
    @XmlElement(name = "Description")
    protected DefaultResourceAssignment description;
    @XmlElement(name = "Name", required = true)
    protected ResourceRecord name;
    @XmlElement(name = "SubProjectID")
    protected List<Identifier> subProjectID;
    @XmlElement(name = "BaselinePlanProjectPeriod")
    protected ProjectPeriod baselinePlanProjectPeriod;
    @XmlElement(name = "ActualPlanProjectPeriod")
    protected ProjectPeriod2 actualPlanProjectPeriod;
    @XmlElement(name = "EstimatedPlanProjectPeriod")
    protected ProjectPeriod3 estimatedPlanProjectPeriod;
    @XmlElement(name = "ReportingPlanProjectPeriod", required = true)
    protected ProjectPeriod reportingPlanProjectPeriod;
    @XmlElement(name = "BaselineProjectScheduleCalendar", required = true)
    protected List<ProjectScheduleCalendar> baselineProjectScheduleCalendar;

    public Identifier getId()
    {
        return id;
    }

    public void setId(Identifier value)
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

    public List<Identifier> getSubProjectIds()
    {
        if (subProjectID == null) {
            subProjectID = new ArrayList();
        }
        return subProjectID;
    }

    public ProjectPeriod getBaselinePeriod()
    {
        return baselinePlanProjectPeriod;
    }

    public void setBaselinePeriod(ProjectPeriod value)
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

    public ProjectPeriod getReportingPeriod()
    {
        return reportingPlanProjectPeriod;
    }

    public void setReportingPeriod(ProjectPeriod value)
    {
        reportingPlanProjectPeriod = value;
    }

    public List<ProjectScheduleCalendar> getBaselineCalendars()
    {
        if (baselineProjectScheduleCalendar == null) {
            baselineProjectScheduleCalendar = new ArrayList();
        }
        return baselineProjectScheduleCalendar;
    }
}
