/*
 * A JAXB-bound data class for a project resource, mapped field by field to the XML type
 * ProjectResourceType1. Its four elements are written in the order ID, Name, CostCategoryCode,
 * ScheduleProjectScheduleCalendar, and ID and CostCategoryCode are marked required. The accessors
 * only read and write those fields.
 */
package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleCalendarRefType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectResourceType1", propOrder = {
  "id",
  "name",
  "costCategoryCode",
  "scheduleProjectScheduleCalendar"
})
public class ProjectResource {

  @XmlElement(name = "ID", required = true)
  protected IDType id;
  @XmlElement(name = "Name")
  protected EmptyTextDescription name;
  @XmlElement(name = "CostCategoryCode", required = true)
  protected ResourceCostCategoryCode costCategoryCode;
  @XmlElement(name = "ScheduleProjectScheduleCalendar")
  protected ProjectScheduleCalendarRefType scheduleProjectScheduleCalendar;

  public IDType getId() {
    return id;
  }

  public void setId(IDType value) {
    this.id = value;
  }

  public EmptyTextDescription getName() {
    return name;
  }

  public void setName(EmptyTextDescription value) {
    this.name = value;
  }

  public ResourceCostCategoryCode getCostCategoryCode() {
    return costCategoryCode;
  }

  public void setCostCategoryCode(ResourceCostCategoryCode value) {
    this.costCategoryCode = value;
  }

  // Field access takes the XML names from the field annotations, so these shorter accessor names
  // do not change the ScheduleProjectScheduleCalendar element.
  public ProjectScheduleCalendarRefType getScheduleCalendar() {
    return scheduleProjectScheduleCalendar;
  }

  public void setScheduleCalendar(ProjectScheduleCalendarRefType value) {
    this.scheduleProjectScheduleCalendar = value;
  }
}
