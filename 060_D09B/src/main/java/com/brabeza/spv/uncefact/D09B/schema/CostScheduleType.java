package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Series AService Type is used to describe an Exchange Payload.
 * 
 * <p>Java class for CostScheduleType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CostScheduleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CostScheduleReportDocument" type="{urn:un:unece:uncefact:data:standard:CostSchedule:3}CostScheduleReportDocumentType"/>
 *         &lt;element name="ReportedHierarchicalStructure" type="{urn:un:unece:uncefact:data:standard:Project:3}ReportedHierarchicalStructureType" minOccurs="0"/>
 *         &lt;element name="ProgressMonitoredContract" type="{urn:un:unece:uncefact:data:standard:Project:3}ProgressMonitoredContractType"/>
 *         &lt;element name="ProjectScheduleTaskRelationship" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectScheduleTaskRelationshipType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ProjectResource" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectResourceType1" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ProjectScheduleTask" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectScheduleTaskType" maxOccurs="unbounded"/>
 *         &lt;element name="ProjectSoftwareConfiguration" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectSoftwareConfigurationType" minOccurs="0"/>
 *         &lt;element name="ProjectNote" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectNoteType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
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
public class CostScheduleType {

  // Elements are written in propOrder sequence. That list names these fields, so renaming a field
  // without updating propOrder makes JAXB reject the class.
  @XmlElement(name = "CostScheduleReportDocument", required = true)
  protected CostScheduleReportDocumentType costScheduleReportDocument;
  // Optional single elements such as this one are simply omitted when null.
  @XmlElement(name = "ReportedHierarchicalStructure")
  protected ReportedHierarchicalStructureType reportedHierarchicalStructure;
  @XmlElement(name = "ProgressMonitoredContract", required = true)
  protected ProgressMonitoredContractType progressMonitoredContract;
  // Repeating elements are lists that start null and are created on first get. They have no
  // setters.
  @XmlElement(name = "ProjectScheduleTaskRelationship")
  protected List<ProjectScheduleTaskRelationshipType> projectScheduleTaskRelationship;
  @XmlElement(name = "ProjectResource")
  protected List<ProjectResourceType1> projectResource;
  // The schema needs at least one ProjectScheduleTask, but nothing here enforces that. An empty or
  // untouched list writes no elements.
  @XmlElement(name = "ProjectScheduleTask", required = true)
  protected List<ProjectScheduleTaskType> projectScheduleTask;
  @XmlElement(name = "ProjectSoftwareConfiguration")
  protected ProjectSoftwareConfigurationType projectSoftwareConfiguration;
  @XmlElement(name = "ProjectNote")
  protected List<ProjectNoteType> projectNote;

  /**
   * Gets the value of the costScheduleReportDocument property.
   * 
   * @return possible object is {@link CostScheduleReportDocumentType }
   * 
   */
  public CostScheduleReportDocumentType getCostScheduleReportDocument() {
    return costScheduleReportDocument;
  }

  /**
   * Sets the value of the costScheduleReportDocument property.
   * 
   * @param value allowed object is {@link CostScheduleReportDocumentType }
   * 
   */
  public void setCostScheduleReportDocument(CostScheduleReportDocumentType value) {
    this.costScheduleReportDocument = value;
  }

  /**
   * Gets the value of the reportedHierarchicalStructure property.
   * 
   * @return possible object is {@link ReportedHierarchicalStructureType }
   * 
   */
  public ReportedHierarchicalStructureType getReportedHierarchicalStructure() {
    return reportedHierarchicalStructure;
  }

  /**
   * Sets the value of the reportedHierarchicalStructure property.
   * 
   * @param value allowed object is {@link ReportedHierarchicalStructureType }
   * 
   */
  public void setReportedHierarchicalStructure(ReportedHierarchicalStructureType value) {
    this.reportedHierarchicalStructure = value;
  }

  /**
   * Gets the value of the progressMonitoredContract property.
   * 
   * @return possible object is {@link ProgressMonitoredContractType }
   * 
   */
  public ProgressMonitoredContractType getProgressMonitoredContract() {
    return progressMonitoredContract;
  }

  /**
   * Sets the value of the progressMonitoredContract property.
   * 
   * @param value allowed object is {@link ProgressMonitoredContractType }
   * 
   */
  public void setProgressMonitoredContract(ProgressMonitoredContractType value) {
    this.progressMonitoredContract = value;
  }

  /**
   * Gets the value of the projectScheduleTaskRelationship property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
   * there is not a <CODE>set</CODE> method for the projectScheduleTaskRelationship property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getProjectScheduleTaskRelationship().add(newItem);
   * </pre>Objects of the following type(s) are allowed in the list {@link ProjectScheduleTaskRelationshipType }
   * 
   * 
   */
  public List<ProjectScheduleTaskRelationshipType> getProjectScheduleTaskRelationship() {
    // Lazy creation means this getter never returns null. The list it returns is the one
    // marshalled, so items added to it are kept.
    if (projectScheduleTaskRelationship == null) {
      projectScheduleTaskRelationship = new ArrayList<ProjectScheduleTaskRelationshipType>();
    }
    return this.projectScheduleTaskRelationship;
  }

  /**
   * Gets the value of the projectResource property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
   * there is not a <CODE>set</CODE> method for the projectResource property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getProjectResource().add(newItem);
   * </pre>Objects of the following type(s) are allowed in the list {@link ProjectResourceType1 }
   * 
   * 
   */
  public List<ProjectResourceType1> getProjectResource() {
    // Same lazy pattern: never null, and the caller edits the live list.
    if (projectResource == null) {
      projectResource = new ArrayList<ProjectResourceType1>();
    }
    return this.projectResource;
  }

  /**
   * Gets the value of the projectScheduleTask property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
   * there is not a <CODE>set</CODE> method for the projectScheduleTask property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getProjectScheduleTask().add(newItem);
   * </pre>Objects of the following type(s) are allowed in the list {@link ProjectScheduleTaskType }
   * 
   * 
   */
  public List<ProjectScheduleTaskType> getProjectScheduleTask() {
    // Live list, created empty on first call. An empty list still marshals to no
    // ProjectScheduleTask elements.
    if (projectScheduleTask == null) {
      projectScheduleTask = new ArrayList<ProjectScheduleTaskType>();
    }
    return this.projectScheduleTask;
  }

  /**
   * Gets the value of the projectSoftwareConfiguration property.
   * 
   * @return possible object is {@link ProjectSoftwareConfigurationType }
   * 
   */
  public ProjectSoftwareConfigurationType getProjectSoftwareConfiguration() {
    return projectSoftwareConfiguration;
  }

  /**
   * Sets the value of the projectSoftwareConfiguration property.
   * 
   * @param value allowed object is {@link ProjectSoftwareConfigurationType }
   * 
   */
  public void setProjectSoftwareConfiguration(ProjectSoftwareConfigurationType value) {
    this.projectSoftwareConfiguration = value;
  }

  /**
   * Gets the value of the projectNote property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
   * there is not a <CODE>set</CODE> method for the projectNote property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getProjectNote().add(newItem);
   * </pre>Objects of the following type(s) are allowed in the list {@link ProjectNoteType }
   * 
   * 
   */
  public List<ProjectNoteType> getProjectNote() {
    // Same lazy pattern: never null, and the caller edits the live list.
    if (projectNote == null) {
      projectNote = new ArrayList<ProjectNoteType>();
    }
    return this.projectNote;
  }

}
