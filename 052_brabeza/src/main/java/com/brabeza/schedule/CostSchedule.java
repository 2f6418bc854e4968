package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleTaskRelationshipType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleTaskType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectNoteType;

/**
 * <p>Java class for CostScheduleType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CostScheduleType", namespace = "urn:un:unece:uncefact:data:standard:CostSchedule:3", propOrder = {
    "costScheduleReportDocument",
    "reportedHierarchicalStructure",
    "progressMonitoredContract",
    "projectScheduleTaskRelationship",
    "projectResource",
    "projectScheduleTask",
    "projectSoftwareConfiguration",
    "projectNote"
})
public class CostSchedule {

    @XmlElement(name = "CostScheduleReportDocument", required = true)
    protected CostScheduleReportDocument costScheduleReportDocument;
    @XmlElement(name = "ReportedHierarchicalStructure")
    protected ReportedHierarchy reportedHierarchicalStructure;
    @XmlElement(name = "ProgressMonitoredContract", required = true)
    protected ProgressMonitoredContract progressMonitoredContract;
    @XmlElement(name = "ProjectScheduleTaskRelationship")
    protected List<ProjectScheduleTaskRelationshipType> projectScheduleTaskRelationship;
    @XmlElement(name = "ProjectResource")
    protected List<ProjectResource> projectResource;
    @XmlElement(name = "ProjectScheduleTask", required = true)
    protected List<ProjectScheduleTaskType> projectScheduleTask;
    @XmlElement(name = "ProjectSoftwareConfiguration")
    protected ProjectSoftwareConfiguration projectSoftwareConfiguration;
    @XmlElement(name = "ProjectNote")
    protected List<ProjectNoteType> projectNote;

    /**
     * Gets the value of the costScheduleReportDocument property.
     *
     * @return
     *     possible object is
     *     {@link CostScheduleReportDocument }
     *
     */
    public CostScheduleReportDocument getCostScheduleReportDocument() {
        return costScheduleReportDocument;
    }

    /**
     * Sets the value of the costScheduleReportDocument property.
     *
     * @param value
     *     allowed object is
     *     {@link CostScheduleReportDocument }
     *
     */
    public void setCostScheduleReportDocument(CostScheduleReportDocument value) {
        this.costScheduleReportDocument = value;
    }

    /**
     * Gets the value of the reportedHierarchicalStructure property.
     *
     * @return
     *     possible object is
     *     {@link ReportedHierarchy }
     *
     */
    public ReportedHierarchy getReportedHierarchicalStructure() {
        return reportedHierarchicalStructure;
    }

    /**
     * Sets the value of the reportedHierarchicalStructure property.
     *
     * @param value
     *     allowed object is
     *     {@link ReportedHierarchy }
     *
     */
    public void setReportedHierarchicalStructure(ReportedHierarchy value) {
        this.reportedHierarchicalStructure = value;
    }

    /**
     * Gets the value of the progressMonitoredContract property.
     *
     * @return
     *     possible object is
     *     {@link ProgressMonitoredContract }
     *
     */
    public ProgressMonitoredContract getProgressMonitoredContract() {
        return progressMonitoredContract;
    }

    /**
     * Sets the value of the progressMonitoredContract property.
     *
     * @param value
     *     allowed object is
     *     {@link ProgressMonitoredContract }
     *
     */
    public void setProgressMonitoredContract(ProgressMonitoredContract value) {
        this.progressMonitoredContract = value;
    }

    /**
     * Gets the value of the projectScheduleTaskRelationship property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projectScheduleTaskRelationship property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProjectScheduleTaskRelationship().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TaskRelationship }
     *
     *
     */
    public List<ProjectScheduleTaskRelationshipType> getProjectScheduleTaskRelationship() {
        if (projectScheduleTaskRelationship == null) {
            projectScheduleTaskRelationship = new ArrayList<ProjectScheduleTaskRelationshipType>();
        }
        return this.projectScheduleTaskRelationship;
    }

    /**
     * Gets the value of the projectResource property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projectResource property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProjectResource().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectResource }
     *
     *
     */
    public List<ProjectResource> getProjectResource() {
        if (projectResource == null) {
            projectResource = new ArrayList<ProjectResource>();
        }
        return this.projectResource;
    }

    /**
     * Gets the value of the projectScheduleTask property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projectScheduleTask property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProjectScheduleTask().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectScheduleTask }
     *
     *
     */
    public List<ProjectScheduleTaskType> getProjectScheduleTask() {
        if (projectScheduleTask == null) {
            projectScheduleTask = new ArrayList<ProjectScheduleTaskType>();
        }
        return this.projectScheduleTask;
    }

    /**
     * Gets the value of the projectSoftwareConfiguration property.
     *
     * @return
     *     possible object is
     *     {@link ProjectSoftwareConfiguration }
     *
     */
    public ProjectSoftwareConfiguration getProjectSoftwareConfiguration() {
        return projectSoftwareConfiguration;
    }

    /**
     * Sets the value of the projectSoftwareConfiguration property.
     *
     * @param value
     *     allowed object is
     *     {@link ProjectSoftwareConfiguration }
     *
     */
    public void setProjectSoftwareConfiguration(ProjectSoftwareConfiguration value) {
        this.projectSoftwareConfiguration = value;
    }

    /**
     * Gets the value of the projectNote property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projectNote property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProjectNote().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectNote }
     *
     *
     */
    public List<ProjectNoteType> getProjectNote() {
        if (projectNote == null) {
            projectNote = new ArrayList<ProjectNoteType>();
        }
        return this.projectNote;
    }

}
